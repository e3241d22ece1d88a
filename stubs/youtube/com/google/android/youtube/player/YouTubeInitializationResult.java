/*
 * Stand-in for the YouTube Android Player API, which no reachable registry serves and whose
 * YouTube service is not to be had here: only the members that the app calls.
 * The stand-in's player always initializes, so it reports none of these.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING, INTERNAL_ERROR
}
