package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Look of the event menu: header image, background color and image, and the tint used for the
 * item texts. backgorundColor keeps the spelling of its getter.
 */
public class Config implements Serializable {

    @SerializedName("headerImage")
    String headerImage;
    /**
     * Not kept in the menu config table, so a config read back from the database has "" here.
     */
    @SerializedName("headerLink")
    String headerLink;
    @SerializedName("backgorundColor")
    String backgorundColor;
    @SerializedName("tintColor")
    String tintColor;
    @SerializedName("backgroundImage")
    String backgroundImage;

    public Config() {
    }

    public Config(String headerImage, String headerLink, String backgorundColor, String tintColor, String backgroundImage) {
        this.headerImage = headerImage;
        this.headerLink = headerLink;
        this.backgorundColor = backgorundColor;
        this.tintColor = tintColor;
        this.backgroundImage = backgroundImage;
    }

    public String getBackgorundColor() {
        return backgorundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getTintColor() {
        return tintColor;
    }
}
