/*
 * Holds five color strings that Gson fills from the JSON keys named in each annotation, or that
 * the five-argument constructor sets directly. Each getter returns its field unchanged, and
 * nothing here checks that the text is in "#RRGGBB" form.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The five colors of an event (or of the whole app), as "#RRGGBB" text.
 */
public class EventStyle implements Serializable {

    @SerializedName("mainColor")
    String mainColor;
    @SerializedName("secondaryColor")
    String secondaryColor;
    @SerializedName("backgroundColor")
    String backgroundColor;
    @SerializedName("barTintColor")
    String barTintColor;
    @SerializedName("barColor")
    String barColor;

    /**
     * Gson uses this constructor, so any color key missing from the JSON leaves its field null.
     */
    public EventStyle() {
    }

    public EventStyle(String mainColor, String secondaryColor, String backgroundColor, String barTintColor, String barColor) {
        this.mainColor = mainColor;
        this.secondaryColor = secondaryColor;
        this.backgroundColor = backgroundColor;
        this.barTintColor = barTintColor;
        this.barColor = barColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBarColor() {
        return barColor;
    }

    public String getBarTintColor() {
        return barTintColor;
    }

    public String getMainColor() {
        return mainColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }
}
