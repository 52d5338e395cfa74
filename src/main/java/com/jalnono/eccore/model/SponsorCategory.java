package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sponsor category of one event. Sponsors point to it through their categoryId.
 */
public class SponsorCategory {

    @SerializedName("id")
    String id;

    @SerializedName("eventId")
    String eventId;

    @SerializedName("name")
    String name;

    @SerializedName("translation_of")
    String translation_of;

    /**
     * The argument order follows the columns of sponsorCatTable: id, event id, name, translation.
     */
    public SponsorCategory(String id, String eventId, String name, String translation_of) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.translation_of = translation_of;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
