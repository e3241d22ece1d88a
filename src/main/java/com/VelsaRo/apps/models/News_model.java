/*
 * Holds one news item's id, heading, image path and timestamp as plain strings with paired
 * accessors. Nothing is checked or converted, so the timestamp keeps whatever text form it was set
 * with. Unlike the menu model it is not Serializable.
 */
package com.VelsaRo.apps.models;

public class News_model {
    String id;
    String news_heading;
    String image_path;
    String timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNews_heading() {
        return news_heading;
    }

    public void setNews_heading(String news_heading) {
        this.news_heading = news_heading;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
