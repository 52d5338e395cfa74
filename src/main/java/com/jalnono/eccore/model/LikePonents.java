package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of a speaker the user liked or unliked offline. The speaker likes sync sends a list of
 * these as the JSON array in the "likes" form field.
 */
public class LikePonents {

    @SerializedName("id")
    String id;

    public LikePonents(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
