/*
 * Holds one meeting participant, either parsed from JSON through Gson's @SerializedName keys or
 * built with the constructor. Getters return the stored strings with two exceptions. Company and
 * role read as an empty string when unset. The full name is delegated to AppUtils.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;

public class MeetingMember implements Serializable {

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("photo_url")
    String photo;

    @SerializedName("company")
    String company;

    @SerializedName("real_user_id")
    String realUserId;

    @SerializedName("role")
    String role;

    /**
     * Argument order differs from field order: the photo URL comes first, then first and last
     * name, user id, company and role.
     */
    public MeetingMember(String photo, String firstName, String lastName, String realUserId, String company, String role) {
        this.photo = photo;
        this.firstName = firstName;
        this.lastName = lastName;
        this.realUserId = realUserId;
        this.company = company;
        this.role = role;
    }

    public String getCompany() {
        // Null becomes an empty string so callers can show or compare the company without a null
        // check; getRole does the same for role.
        if(company == null) return "";
        return company;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return AppUtils.getNameString(getFirstName(),getLastName());
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRealUserId() {
        return realUserId;
    }

    public String getRole() {
        if(role == null) return "";
        return role;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRealUserId(String realUserId) {
        this.realUserId = realUserId;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
