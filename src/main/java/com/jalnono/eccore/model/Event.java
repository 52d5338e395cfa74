/*
 * Gson model of one event as the backend sends it and as the events table stores it, plus a nested
 * wrapper for the list response. Fields are filled either by Gson through the field annotations on
 * the no-argument constructor, or by the long constructor when rows are read back. The getters
 * hand back the raw text unchanged, so callers do any parsing of times, coordinates or flags.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One event. Times are epoch seconds kept as text. Some names keep the spelling the backend and
 * the getters use (webisite, venue_addess, default_languaje).
 */
public class Event {

    /**
     * Wrapper for the events response, whose "data" array holds the events.
     */
    public class ListEventDTO {
        /**
         * Gson reads the events from the top-level "data" key; a response without that key leaves
         * events null rather than an empty list.
         */
        @SerializedName("data")
        ArrayList<Event> events;

        /**
         * Because this is a non-static inner class, Java code can only construct it through an
         * enclosing Event instance.
         */
        public ListEventDTO() {
        }

        public ArrayList<Event> getEvents() {
            return events;
        }

        public void setEvents(ArrayList<Event> events) {
            this.events = events;
        }
    }

    @SerializedName("id")
    String id;
    @SerializedName("owner_id")
    String owner_id;
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("image")
    String image;
    @SerializedName("start_time")
    String start_time;
    @SerializedName("end_time")
    String end_time;
    @SerializedName("webisite")
    String webisite;
    /**
     * closed and isprivate stay as the text received, so any check against them is a string
     * comparison, not a boolean test.
     */
    @SerializedName("closed")
    String closed;
    @SerializedName("timezone")
    String timezone;
    @SerializedName("venue_addess")
    String venue_addess;
    @SerializedName("venue_name")
    String venue_name;
    /**
     * Coordinates stay as text; a caller placing the venue on a map must parse them and handle
     * null or non-numeric values.
     */
    @SerializedName("latitude")
    String latitude;
    @SerializedName("longitude")
    String longitude;
    @SerializedName("default_languaje")
    String default_languaje;
    @SerializedName("url")
    String url;
    @SerializedName("isprivate")
    String isprivate;
    @SerializedName("categoryId")
    String categoryId;
    @SerializedName("twitterTag")
    String twitterTag;
    /**
     * Only sent by the backend; the events table does not keep it, so an event read from the
     * database has none.
     */
    @SerializedName("languages")
    ArrayList<Languages> languages;

    /**
     * Used by Gson; every field stays null until deserialization fills it.
     */
    public Event() {
    }

    /**
     * Argument order is the column order of eventsTable.
     */
    public Event(String id, String owner_id, String title, String description, String image, String start_time, String end_time, String webisite, String closed, String timezone, String venue_addess, String venue_name, String latitude, String longitude, String default_languaje, String url, String isprivate, String categoryId, String twitterTag) {
        this.id = id;
        this.owner_id = owner_id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.start_time = start_time;
        this.end_time = end_time;
        this.webisite = webisite;
        this.closed = closed;
        this.timezone = timezone;
        this.venue_addess = venue_addess;
        this.venue_name = venue_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.default_languaje = default_languaje;
        this.url = url;
        this.isprivate = isprivate;
        this.categoryId = categoryId;
        // languages is not among the arguments, so it keeps its default of null here.
        this.twitterTag = twitterTag;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getClosed() {
        return closed;
    }

    public String getDefault_languaje() {
        return default_languaje;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * May be null, both for events built from the database and for responses that omit the key, so
     * check before iterating.
     */
    public ArrayList<Languages> getLanguages() {
        return languages;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOwner_id() {
        return owner_id;
    }

    /**
     * Returns the raw epoch-seconds text; after parsing, multiply by 1000 before handing it to
     * Date or Calendar, which count milliseconds.
     */
    public String getStart_time() {
        return start_time;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTitle() {
        return title;
    }

    public String getTwitterTag() {
        return twitterTag;
    }

    public String getUrl() {
        return url;
    }

    public String getVenue_addess() {
        return venue_addess;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public String getWebisite() {
        return webisite;
    }
}
