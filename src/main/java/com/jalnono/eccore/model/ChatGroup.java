package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A group chat room the backend lists for the user. Its id is the chat room id.
 */
public class ChatGroup {

    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("imageurl")
    String imageurl;

    public ChatGroup() {
    }

    public ChatGroup(String id, String name, String imageurl) {
        this.id = id;
        this.name = name;
        this.imageurl = imageurl;
    }

    public String getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getName() {
        return name;
    }
}
