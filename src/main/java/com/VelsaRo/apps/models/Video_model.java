/*
 * Holds one video item's id, heading and video link as strings, filled through setters. Nothing is
 * checked or converted on the way in.
 */
package com.VelsaRo.apps.models;

public class Video_model {
    String id;
    String news_heading;
    String video_link;

    public void setId(String id) {
        this.id = id;
    }

    public String getNews_heading() {
        return news_heading;
    }

    public void setNews_heading(String news_heading) {
        this.news_heading = news_heading;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }
}
