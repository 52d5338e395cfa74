package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stream (track) of the agenda. color is a "#RRGGBB" string for Color.parseColor. Serializable
 * because a Session, which is passed in Intents, can hold one.
 */
public class Stream implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("color")
    String color;

    @SerializedName("languaje")
    String languaje;

    @SerializedName("translation_of")
    String translation_of;

    @SerializedName("event_id")
    String event_id;

    @SerializedName("order")
    String order;

    /**
     * The argument order must match the cursor reads in StreamDao.getEntity.
     */
    public Stream(String id, String name, String color, String languaje, String translation_of, String event_id, String order) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.languaje = languaje;
        this.translation_of = translation_of;
        this.event_id = event_id;
        this.order = order;
    }

    public String getColor() {
        return color;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getId() {
        return id;
    }

    public String getLanguaje() {
        return languaje;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getTranslation_of() {
        return translation_of;
    }
}
