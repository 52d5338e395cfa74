package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A speaker of one event. Serializable because SpeakerDetailActivity receives it as an Intent
 * extra.
 */
public class Speaker implements Serializable {

    /**
     * Wrapper for a response whose "data" array holds the speakers.
     */
    public class ListSpeakerDTO {
        @SerializedName("data")
        ArrayList<Speaker> speakers;

        public ArrayList<Speaker> getSpeakers() {
            return speakers;
        }
    }

    @SerializedName("first_name")
    String first_name;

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

    @SerializedName("languaje")
    String languaje;

    @SerializedName("translation_of")
    String translation_of;

    @SerializedName("order")
    String order;

    @SerializedName("num_sessions")
    String num_sessions;

    @SerializedName("description")
    String description;

    @SerializedName("rate")
    String rate;

    @SerializedName("link")
    String link;

    @SerializedName("facebook_url")
    String facebook_url;

    @SerializedName("youtube_url")
    String youtube_url;

    @SerializedName("instagram_url")
    String instagram_url;

    @SerializedName("twitter_url")
    String twitter_url;

    @SerializedName("linkedin_url")
    String linkedin_url;

    /**
     * The name stored for searching (sp_fullname). It is not sent by the server, only read back
     * from the database.
     */
    String fullname;

    /**
     * getType ignores this field and always returns "speaker", the resource type notes use.
     */
    String type = "speaker";

    /**
     * The argument order must match the cursor reads in SpeakerDao.getEntity.
     */
    public Speaker(String first_name, String last_name, String role, String company, String photo_url, String email, String id, String languaje, String translation_of, String order, String num_sessions, String description, String rate, String link, String fullname, String facebook_url, String youtube_url, String instagram_url, String twitter_url, String linkedin_url) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.role = role;
        this.company = company;
        this.photo_url = photo_url;
        this.email = email;
        this.id = id;
        this.languaje = languaje;
        this.translation_of = translation_of;
        this.order = order;
        this.num_sessions = num_sessions;
        this.description = description;
        this.rate = rate;
        this.link = link;
        this.fullname = fullname;
        this.facebook_url = facebook_url;
        this.youtube_url = youtube_url;
        this.instagram_url = instagram_url;
        this.twitter_url = twitter_url;
        this.linkedin_url = linkedin_url;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyString() {
        return AppUtils.getStringNotNull(getCompany());
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The five social links return "" instead of null, because SpeakerDetailActivity calls equals
     * on them directly.
     */
    public String getFacebook_url() {
        return facebook_url == null ? "" : facebook_url;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getFullName() {
        return AppUtils.getNameString(getFirst_name(), getLast_name());
    }

    public String getId() {
        return id;
    }

    public String getInstagram_url() {
        return instagram_url == null ? "" : instagram_url;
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

    public String getLinkedin_url() {
        return linkedin_url == null ? "" : linkedin_url;
    }

    public String getNum_sessions() {
        return num_sessions;
    }

    public String getOrder() {
        return order;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getRate() {
        return rate;
    }

    public String getRole() {
        return role;
    }

    public String getRoleString() {
        return AppUtils.getStringNotNull(getRole());
    }

    /**
     * The stored search name when there is one; for a speaker parsed from the server, the full
     * name, so "first last" is what the search matches.
     */
    public String getSearchableName() {
        if (fullname != null) return fullname;
        return getFullName();
    }

    public String getTranslation_of() {
        return translation_of;
    }

    public String getTwitter_url() {
        return twitter_url == null ? "" : twitter_url;
    }

    public String getType() {
        return "speaker";
    }

    public String getYoutube_url() {
        return youtube_url == null ? "" : youtube_url;
    }
}
