package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An additional tab of the event menu: HTML content shown by TabsActivity under an optional
 * header image. Serializable because the menu hands it to TabsActivity as an Intent extra.
 */
public class Tabs implements Serializable {

    @SerializedName("id")
    String id;

    /**
     * Not sent by the server; TabsDao sets it from the current event.
     */
    String eventId;

    @SerializedName("name")
    String name;

    @SerializedName("headerImage")
    String headerImage;

    @SerializedName("content")
    String content;

    /**
     * The argument order must match TabsDao.getEntity.
     */
    public Tabs(String id, String eventId, String name, String headerImage, String content) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.headerImage = headerImage;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
