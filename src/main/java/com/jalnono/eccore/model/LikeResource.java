package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the /likes lists: the ids the user liked, one list per kind. Each request reads only
 * its own list; a list missing from the reply is null.
 */
public class LikeResource {

    @SerializedName("speakers")
    ArrayList<String> speakers;

    @SerializedName("sessions")
    ArrayList<String> sessions;

    @SerializedName("sponsors")
    ArrayList<String> sponsors;

    @SerializedName("exhibitors")
    ArrayList<String> exhibitors;

    public ArrayList<String> getExhibitorsIdLikesList() {
        return exhibitors;
    }

    public ArrayList<String> getSesionesIdLikesList() {
        return sessions;
    }

    public ArrayList<String> getSpeakersIdLikesList() {
        return speakers;
    }

    public ArrayList<String> getSponsorsIdLikesList() {
        return sponsors;
    }
}
