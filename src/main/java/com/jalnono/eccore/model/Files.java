package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a speaker, sponsor, session or exhibitor: its title, URL and MIME type.
 */
public class Files {

    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("url")
    String url;
    @SerializedName("mime")
    String mime;

    public Files() {
    }

    public Files(String id, String title, String url, String mime) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.mime = mime;
    }

    public String getId() {
        return id;
    }

    public String getMime() {
        return mime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL to open for this user: with a user, their id is added as the user_id query
     * parameter, as the other user requests send it; without one, the plain URL.
     */
    public String getUrl(User user) {
        if (user == null || user.getId() == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "user_id=" + user.getId();
    }
}
