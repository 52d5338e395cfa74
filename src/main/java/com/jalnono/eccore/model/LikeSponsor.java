package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of a sponsor the user liked. The sponsor likes sync sends a list of these as the JSON
 * array in the "likes" form field.
 */
public class LikeSponsor {

    @SerializedName("id")
    String id;

    public LikeSponsor(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
