/*
 * Holds one user's profile as plain strings, filled either by Gson from a server reply or by the
 * long constructor from a stored row, and read back through getters that return each field as it
 * is. Every value, including id and the coordinates, stays text, and nothing in the class parses,
 * checks or converts it. After construction, only delegateType, eventLoggedIn, photo_url and
 * ticketId can change, each through its own setter. A field the source left out stays null, so
 * callers must expect null from any getter.
 */
package com.jalnono.eccore.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user, as sent inside UserInfo. The whole object is kept as Gson JSON in the
 * preferences, so the unannotated fields travel under their own names. eventLoggedIn, ticketId
 * and delegateType are never sent by the server: ticketId and delegateType are copied from the
 * user's attendee record (its ticket_id and category_id) and decide which private menu items
 * are shown.
 */
public class User {

    @SerializedName("id")
    String id;

    @SerializedName("username")
    String username;

    @SerializedName("email")
    String email;

    @SerializedName("forgotten_password_time")
    String forgotten_password_time;

    @SerializedName("created_on")
    String created_on;

    @SerializedName("active")
    String active;

    @SerializedName("linkedin_id")
    String linkedin_id;

    @SerializedName("last_login")
    String last_login;

    @SerializedName("twitter_id")
    String twitter_id;

    @SerializedName("moderate")
    String moderate;

    @SerializedName("user_alias")
    String user_alias;

    @SerializedName("first_name")
    String first_name;

    @SerializedName("last_name")
    String last_name;

    @SerializedName("role")
    String role;

    @SerializedName("company")
    String company;

    @SerializedName("linkedin_url")
    String linkedin_url;

    @SerializedName("twitter_user")
    String twitter_user;

    @SerializedName("public_account")
    String public_account;

    @SerializedName("facebook_url")
    String facebook_url;

    @SerializedName("googleplus_url")
    String googleplus_url;

    @SerializedName("site_url")
    String site_url;

    @SerializedName("photo_url")
    String photo_url;

    @SerializedName("motto")
    String motto;

    @SerializedName("longitude")
    String longitude;

    @SerializedName("latitude")
    String latitude;

    @SerializedName("long_bio")
    String long_bio;

    @SerializedName("user_token")
    String user_token;

    @SerializedName("qr")
    String qr;

    @SerializedName("phone")
    String phone;

    String eventLoggedIn;

    String ticketId;

    String delegateType;

    /**
     * A placeholder user holding only an id. StaticResources starts with one whose id is "-1",
     * which AppPreferences reads as "no user cached".
     */
    public User(String id) {
        // Every other field stays null, so on this placeholder each getter except getId returns
        // null, getUser_token included.
        this.id = id;
    }

    /**
     * The argument order must match the cursor reads in UserDao.getEntity, which reads
     * us_linkedin_id for both linkedin_id and last_login.
     */
    public User(String id, String username, String email, String forgotten_password_time, String created_on, String active, String linkedin_id, String last_login, String twitter_id, String moderate, String user_alias, String first_name, String last_name, String role, String company, String linkedin_url, String twitter_user, String public_account, String facebook_url, String googleplus_url, String site_url, String photo_url, String motto, String longitude, String latitude, String long_bio, String user_token, String qr, String phone, String eventLoggedIn, String ticketId, String delegateType) {
        // A straight field-by-field copy with no checks: null arguments stay null, and two swapped
        // arguments of the same type would compile and silently land in the wrong fields.
        this.id = id;
        this.username = username;
        this.email = email;
        this.forgotten_password_time = forgotten_password_time;
        this.created_on = created_on;
        this.active = active;
        this.linkedin_id = linkedin_id;
        this.last_login = last_login;
        this.twitter_id = twitter_id;
        this.moderate = moderate;
        this.user_alias = user_alias;
        this.first_name = first_name;
        this.last_name = last_name;
        this.role = role;
        this.company = company;
        this.linkedin_url = linkedin_url;
        this.twitter_user = twitter_user;
        this.public_account = public_account;
        this.facebook_url = facebook_url;
        this.googleplus_url = googleplus_url;
        this.site_url = site_url;
        this.photo_url = photo_url;
        this.motto = motto;
        this.longitude = longitude;
        this.latitude = latitude;
        this.long_bio = long_bio;
        this.user_token = user_token;
        this.qr = qr;
        this.phone = phone;
        // These three come only from the stored row or the setters, because a server reply never
        // fills them.
        this.eventLoggedIn = eventLoggedIn;
        this.ticketId = ticketId;
        this.delegateType = delegateType;
    }

    /**
     * Like every getter here, this returns the stored string as is, so "1", "true" or null are all
     * possible and the caller decides what counts as active.
     */
    public String getActive() {
        return active;
    }

    public String getCompany() {
        return company;
    }

    public String getCreated_on() {
        return created_on;
    }

    /**
     * Null until setDelegateType or the long constructor supplies a value, which a caller should
     * treat as no category rather than as an error.
     */
    public String getDelegateType() {
        return delegateType;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGoogleplus_url() {
        return googleplus_url;
    }

    /**
     * Compare the id as a string; the placeholder's "-1" would fail a plain numeric test for
     * absence only if it were parsed.
     */
    public String getId() {
        return id;
    }

    public String getLast_name() {
        return last_name;
    }

    /**
     * Latitude and longitude keep the exact text received, so a caller must parse them and cope
     * with null or a non-numeric value.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLinkedin_id() {
        return linkedin_id;
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public String getLong_bio() {
        return long_bio;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModerate() {
        return moderate;
    }

    public String getMotto() {
        return motto;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getPublic_account() {
        return public_account;
    }

    public String getQr() {
        return qr;
    }

    public String getRole() {
        return role;
    }

    public String getSite_url() {
        return site_url;
    }

    /**
     * Null until setTicketId or the long constructor fills it, since the server reply never
     * carries it.
     */
    public String getTicketId() {
        return ticketId;
    }

    public String getTwitter_id() {
        return twitter_id;
    }

    public String getTwitter_user() {
        return twitter_user;
    }

    /**
     * The token that identifies the user to the backend (user_token and User-Token). The context
     * is not used.
     */
    public String getUser_token(Context context) {
        return user_token;
    }

    public String getUser_alias() {
        return user_alias;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The setters only assign the field, with no checks, so a null clears the value; nothing here
     * writes the change back to the preferences.
     */
    public void setDelegateType(String delegateType) {
        this.delegateType = delegateType;
    }

    public void setEventLoggedIn(String eventLoggedIn) {
        this.eventLoggedIn = eventLoggedIn;
    }

    /**
     * Replaces the picture address in place and leaves every other field untouched.
     */
    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
