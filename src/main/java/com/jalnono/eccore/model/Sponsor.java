package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A sponsor of one event. An entry built with the (title, isSection) constructor is not a sponsor
 * but a category heading that SponsorAdapter puts in the list.
 */
public class Sponsor {

    /**
     * Wrapper for a response whose "data" array holds the sponsors.
     */
    public class ListSponsorDTO {
        @SerializedName("data")
        ArrayList<Sponsor> sponsors;

        public ArrayList<Sponsor> getSponsors() {
            return sponsors;
        }
    }

    @SerializedName("id")
    String id;

    /**
     * Not sent by the server; SponsorDao sets it from the current event.
     */
    String eventId;

    @SerializedName("title")
    String title;

    @SerializedName("image")
    String image;

    @SerializedName("link")
    String link;

    @SerializedName("languaje")
    String languaje;

    @SerializedName("categoryId")
    String categoryId;

    @SerializedName("translation_of")
    String translation_of;

    @SerializedName("description")
    String description;

    boolean isSection;

    /**
     * A category heading: only the title is set.
     */
    public Sponsor(String title, boolean isSection) {
        this.title = title;
        this.isSection = isSection;
    }

    /**
     * The argument order must match SponsorDao.getEntity, which has no column for languaje and
     * translation_of and passes "" for them.
     */
    public Sponsor(String id, String eventId, String title, String image, String link, String languaje, String categoryId, String translation_of, String description) {
        this.id = id;
        this.eventId = eventId;
        this.title = title;
        this.image = image;
        this.link = link;
        this.languaje = languaje;
        this.categoryId = categoryId;
        this.translation_of = translation_of;
        this.description = description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
