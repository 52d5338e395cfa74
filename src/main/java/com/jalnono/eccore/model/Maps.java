package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * One floor map image. MapDao stores and filters maps by event_id.
 */
public class Maps {

    @SerializedName("id")
    String id;

    @SerializedName("image")
    String image;

    @SerializedName("event_id")
    String event_id;

    /**
     * The argument order follows MapDao's cursor reads: id, image, event id.
     */
    public Maps(String id, String image, String event_id) {
        this.id = id;
        this.image = image;
        this.event_id = event_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
