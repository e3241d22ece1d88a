/*
 * getUrlFromVideoId puts the video id and a file name from getName into a fixed address pattern
 * ending in .jpg. FIRST to FOURTH map to the digits 0 to 3, the named qualities to their size
 * names, and DEFAULT or any other value to "default".
 */
package com.VelsaRo.apps.youtube;

/**
 * Builds the address of a video's thumbnail on YouTube's image host.
 */
public class YouTubeThumbnail {

    public static String getUrlFromVideoId(String videoId, Quality quality) {
        return "http://img.youtube.com/vi/" + videoId + "/" + getName(quality) + ".jpg";
    }

    private static String getName(Quality quality) {
        switch (quality) {
            case FIRST:
                return "0";
            case SECOND:
                return "1";
            case THIRD:
                return "2";
            case FOURTH:
                return "3";
            case MAXIMUM:
                return "maxresdefault";
            case STANDARD_DEFINITION:
                return "sddefault";
            case MEDIUM:
                return "mqdefault";
            case HIGH:
                return "hqdefault";
            default:
                return "default";
        }
    }
}
