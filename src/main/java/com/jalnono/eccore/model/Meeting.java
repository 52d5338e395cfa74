package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A confirmed one-to-one meeting. SessionDao stores it as a session row, so the id must contain
 * "MT", and timeStamp must equal the day value of one of the event days.
 */
public class Meeting {

    @SerializedName("id")
    String id;

    @SerializedName("members")
    ArrayList<MeetingMember> members;

    @SerializedName("timeStamp")
    String timeStamp;

    @SerializedName("timeStart")
    String timeStart;

    @SerializedName("timeEnd")
    String timeEnd;

    @SerializedName("tableId")
    String tableId;

    public String getId() {
        return id;
    }

    public ArrayList<MeetingMember> getMembers() {
        return members;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTimeStart() {
        return timeStart;
    }
}
