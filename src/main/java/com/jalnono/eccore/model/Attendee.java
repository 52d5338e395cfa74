/*
 * Holds one event attendee as read from JSON, with getters that turn missing text into empty
 * strings and relative photo paths into absolute addresses. ListAttendeesDTO wraps a response
 * whose "data" array holds the attendees. Ticket and category ids are returned raw, so callers
 * such as the topic manager must check them for null or empty themselves.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Attendee extends BaseModel implements Serializable {

    /**
     * Returns null; an attendee isn't built from a database cursor here.
     */
    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Attendee; its attendees
     * field is filled from the JSON key "data".
     */
    public class ListAttendeesDTO{

        @SerializedName("data")
        ArrayList<Attendee> attendees;

        public ListAttendeesDTO(){

        }

        public ArrayList<Attendee> getAttendees() {
            return attendees;
        }

        public void setAttendees(ArrayList<Attendee> attendees) {
            this.attendees = attendees;
        }

        /**
         * Returns null whatever class is given; only the list form is provided.
         */
        public HashMap getHashOfObjects(Class classs) {
            return null;
        }

        /**
         * Ignores the class argument and returns the attendee list as is, which stays null until
         * it is set.
         */
        public ArrayList getListOfObjects(Class classs) {
            return getAttendees();
        }
    }

    /**
     * Has no SerializedName, so Gson matches it by its field name "eventId"; updated below works
     * the same way.
     */
    String eventId;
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
    @SerializedName("user_id")
    String user_id;
    @SerializedName("id")
    String id;
    String updated;
    @SerializedName("qr_code")
    String qr_code;
    @SerializedName("motto")
    String motto;
    @SerializedName("long_bio")
    String long_bio;
    @SerializedName("public_account")
    String public_account;
    @SerializedName("linkedin_url")
    String linkedin;
    @SerializedName("googleplus_url")
    String googleplus;
    @SerializedName("facebook_url")
    String facebook;
    @SerializedName("twitter_user")
    String twitter;
    @SerializedName("category_id")
    String category_id;
    @SerializedName("ticket_id")
    String ticket_id;
    /**
     * Primitive, so it is 0 when the JSON has no confirmed key.
     */
    @SerializedName("confirmed")
    int confirmed;

    public Attendee() {
    }

    /**
     * Argument order differs from field order: twitter comes before facebook and ticket_id before
     * category_id, so positional callers must follow this signature.
     */
    public Attendee(String eventId, String first_name, String last_name, String role, String company, String photo_url, String email, String user_id, String id, String updated, String qr_code, String motto, String long_bio, String public_account, String linkedin, String twitter, String facebook, String ticket_id, String category_id, int confirmed) {
        this.eventId = eventId;
        this.first_name = first_name;
        this.last_name = last_name;
        this.role = role;
        this.company = company;
        this.photo_url = photo_url;
        this.email = email;
        this.user_id = user_id;
        this.id = id;
        this.updated = updated;
        this.qr_code = qr_code;
        this.motto = motto;
        this.long_bio = long_bio;
        this.public_account = public_account;
        this.linkedin = linkedin;
        this.googleplus = googleplus;
        this.facebook = facebook;
        this.twitter = twitter;
        this.category_id = category_id;
        this.ticket_id = ticket_id;
        this.confirmed = confirmed;
    }

    public String getAttendeeFacebook() {
        return nonullLink(facebook);
    }

    public String getAttendeeGoogleplus() {
        return nonullLink(googleplus);
    }

    public String getAttendeeTwitter() {
        return nonullLink(twitter);
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCompany() {
        return checkforNull(company);
    }

    public String getCompanyString(){
        return AppUtils.getStringNotNull(getCompany());
    }

    public int getConfirmed() {
        return confirmed;
    }

    public String getEmail() {
        return email;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFirst_name() {
        // Null becomes "" and surrounding spaces are trimmed, so getFullName gets clean parts;
        // getLast_name does the same.
        return first_name != null ? first_name.trim() : "";
    }


    public String getFullName() {
        return AppUtils.getNameString(getFirst_name(), getLast_name());
    }

    public String getFullNameLastNameFirst() {
        // Passes the last name first to AppUtils.getFormattedName, the reverse of getFullName.
        return AppUtils.getFormattedName(getLast_name(), getFirst_name());
    }


    public String getId() {
        return id;
    }

    public String getLast_name() {
        return last_name != null ? last_name.trim() : "";
    }

    public String getLinkedin() {
        // Null becomes "", unlike getEmail or getQr_code, which return the raw field.
        return linkedin == null ? "" : linkedin;
    }

    public String getLong_bio() {
        // A null bio is replaced by "" and stored, so later reads see the empty string.
        if(long_bio!=null){
            return long_bio;
        } else {
            long_bio = "";
            return long_bio;
        }
    }

    public String getMotto() {
        return motto != null ? motto : "";
    }

    public String getPhoto_url() {
        // Null gives the bare base address. A value containing "http" anywhere is kept as is. Any
        // other value is treated as a path and appended, so "/img/a.png" becomes the base address
        // followed by "/img/a.png".
        if (photo_url == null) return "https://www.media-host.example";
        return photo_url.contains("http") ? photo_url : "https://www.media-host.example" + photo_url;
    }

    public String getPublic_account() {
        return public_account;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getRole() {
        return role;
    }

    public String getRoleString(){
        return AppUtils.getStringNotNull(getRole());
    }

    /**
     * May be null or empty; no default is applied.
     */
    public String getTicket_id() {
        return ticket_id;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAttendeeFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setAttendeeGoogleplus(String googleplus) {
        this.googleplus = googleplus;
    }

    public void setAttendeeTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }


    public void setLong_bio(String long_bio) {
        this.long_bio = long_bio;
    }

    public void setMotto(String motto) { this.motto = motto; }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPublic_account(String public_account) {
        this.public_account = public_account;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
