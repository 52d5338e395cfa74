/*
 * Carries one exhibitor as text fields, filled either by Gson from the backend JSON keys or by the
 * 22-argument row constructor, which never sets categories. The nested ListExhibitor unwraps a
 * response's "data" array into these objects. Most getters return fields exactly as stored.
 * getCompany, getCompanyString and getRoleString are the exceptions: they add null handling before
 * display code reads the value.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One exhibitor of an event. qrCode is matched against scanned codes; categories holds the ids of
 * the filter categories it belongs to.
 */
public class Exhibitor implements Serializable {

    /**
     * Wrapper for the exhibitors response, whose "data" array holds the exhibitors.
     */
    public class ListExhibitor {
        /**
         * Gson fills this from the "data" key. There is no initializer, so a response without that
         * key leaves it null and getExhibitors returns null.
         */
        @SerializedName("data")
        ArrayList<Exhibitor> exhibitors;

        public ListExhibitor() {
        }

        /**
         * Returns the list Gson built, not a copy, so changes made through it show up in this
         * wrapper.
         */
        public ArrayList<Exhibitor> getExhibitors() {
            return exhibitors;
        }
    }

    @SerializedName("name")
    String name;
    @SerializedName("last_name")
    String last_name;
    @SerializedName("role")
    String role;
    @SerializedName("company")
    String company;
    @SerializedName("photo_url")
    String photo_url;
    @SerializedName("email")
    String email;
    @SerializedName("id")
    String id;
    @SerializedName("type")
    String type;
    @SerializedName("event_id")
    String event_id;
    /**
     * The JSON key really is spelled "languaje". Changing the annotation value would stop Gson
     * from filling this field.
     */
    @SerializedName("languaje")
    String languaje;
    @SerializedName("translation_of")
    String translation_of;
    /**
     * order, num_sessions and rate are kept as text even when they hold numbers, so sorting or
     * arithmetic on them must parse them first.
     */
    @SerializedName("order")
    String order;
    @SerializedName("num_sessions")
    String num_sessions;
    @SerializedName("description")
    String description;
    @SerializedName("rate")
    String rate;
    @SerializedName("twitter")
    String twitter;
    @SerializedName("linkedin")
    String linkedin;
    @SerializedName("youtube")
    String youtube;
    @SerializedName("instagram")
    String instagram;
    @SerializedName("stand")
    String stand;
    @SerializedName("link")
    String link;
    @SerializedName("qrCode")
    String qrCode;
    /**
     * Only sent by the backend; an exhibitor read from exhibitorTable has none.
     */
    @SerializedName("categories")
    ArrayList<String> categories;

    /**
     * Gson uses this constructor, so every field stays null unless its key is in the JSON.
     */
    public Exhibitor() {
    }

    /**
     * Argument order is the column order of exhibitorTable.
     */
    public Exhibitor(String name, String last_name, String role, String company, String photo_url, String email, String id, String type, String event_id, String languaje, String translation_of, String order, String num_sessions, String description, String rate, String twitter, String linkedin, String youtube, String instagram, String stand, String link, String qrCode) {
        // Plain assignments with no checks: a null column value stays null here, and categories is
        // left null.
        this.name = name;
        this.last_name = last_name;
        this.role = role;
        this.company = company;
        this.photo_url = photo_url;
        this.email = email;
        this.id = id;
        this.type = type;
        this.event_id = event_id;
        this.languaje = languaje;
        this.translation_of = translation_of;
        this.order = order;
        this.num_sessions = num_sessions;
        this.description = description;
        this.rate = rate;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.youtube = youtube;
        this.instagram = instagram;
        this.stand = stand;
        this.link = link;
        this.qrCode = qrCode;
    }

    public ArrayList<String> getCategories() {
        // Returns the stored list itself. It is null for an exhibitor built with the row
        // constructor.
        return categories;
    }

    /**
     * "" for null, as the detail screen calls equals("") on it.
     */
    public String getCompany() {
        return company != null ? company : "";
    }

    public String getCompanyString() {
        // getCompany never returns null, so AppUtils.getStringNotNull always receives at least "".
        return AppUtils.getStringNotNull(getCompany());
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getId() {
        return id;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getLanguaje() {
        return languaje;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLink() {
        return link;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRate() {
        return rate;
    }

    public String getRole() {
        return role;
    }

    public String getRoleString() {
        // Unlike getCompanyString, role gets no null guard first, so it may reach
        // AppUtils.getStringNotNull as null.
        return AppUtils.getStringNotNull(getRole());
    }

    public String getStand() {
        return stand;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getYoutube() {
        return youtube;
    }
}
