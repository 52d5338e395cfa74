package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the oauth token endpoint, for both the client_credentials and the refresh_token grant.
 * expires_in is in seconds.
 */
public class Token {

    @SerializedName("access_token")
    String access_token;

    @SerializedName("refresh_token")
    String refresh_token;

    @SerializedName("token_type")
    String token_type;

    @SerializedName("expires_in")
    long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }
}
