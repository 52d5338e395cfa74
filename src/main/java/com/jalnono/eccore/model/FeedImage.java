package com.jalnono.eccore.model;

import java.io.Serializable;

/**
 * The picture of a feed post: its download URL and size in pixels. A text-only post has an
 * empty URL and 0x0.
 */
public class FeedImage implements Serializable {

    private String url;
    private int width;
    private int height;

    public FeedImage() {
    }

    public FeedImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
