package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login and profile endpoints: {"user":{...}}.
 */
public class UserInfo {

    @SerializedName("user")
    User user;

    public User getUser() {
        return user;
    }
}
