package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the leaderboard. The server sends id, names, photo and points, and the rank with the
 * rows of the user's own classification. fromClassification is set locally: LeaderboardCache
 * numbers the pages of the general classification and marks their rows with 1, and rows of the
 * user's own classification with 0.
 */
public class LeaderboardAttendee {

    @SerializedName("id")
    String id;

    @SerializedName("first_name")
    String first_name;

    @SerializedName("last_name")
    String last_name;

    @SerializedName("photo_url")
    String photo_url;

    @SerializedName("points")
    int points;

    int rank;

    String eventId;

    /**
     * Stored as it goes into ld_isFromClassification: 1 or 0.
     */
    int fromClassification;

    /**
     * Blank entry that LeaderboardAdapter puts first as the podium row. Its id is null.
     */
    public LeaderboardAttendee() {
    }

    public LeaderboardAttendee(String id, String first_name, String last_name, String photo_url, int points, int rank, String eventId, int fromClassification) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.photo_url = photo_url;
        this.points = points;
        this.rank = rank;
        this.eventId = eventId;
        this.fromClassification = fromClassification;
    }

    public String getFirst_name() {
        return first_name;
    }

    public int getFromClassification() {
        return fromClassification;
    }

    public String getId() {
        return id;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getPoints() {
        return points;
    }

    public String getPointsAsString() {
        return String.valueOf(points);
    }

    public int getRank() {
        return rank;
    }

    public void setFromClassification(boolean fromClassification) {
        this.fromClassification = fromClassification ? 1 : 0;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
