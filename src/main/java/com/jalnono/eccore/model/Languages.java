package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of an event's "languages" array, such as {"id":"en"}. Only the id is kept.
 */
public class Languages {

    @SerializedName("id")
    String id;

    public String getId() {
        return id;
    }
}
