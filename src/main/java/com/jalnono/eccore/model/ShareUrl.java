package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the share_url endpoints: {"url":"..."}.
 */
public class ShareUrl {

    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
