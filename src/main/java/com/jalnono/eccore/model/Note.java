package com.jalnono.eccore.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * The user's note on one resource. resource_type is one of session, speaker, sponsor, exhibitor or
 * user, and resource_id the id of that item.
 */
public class Note {

    @SerializedName("id")
    String id;

    @SerializedName("note")
    String note;

    @SerializedName("resource_type")
    String resource_type;

    @SerializedName("resource_id")
    String resource_id;

    /**
     * transient, so Gson neither writes nor reads it.
     */
    transient Context context;

    /**
     * A note written offline. Its id is "", the mark NotesDialogFragment uses for a note the
     * server has not numbered yet.
     */
    public Note(String note, String resource_type, String resource_id) {
        this("", note, resource_type, resource_id);
    }

    public Note(String id, String note, String resource_type, String resource_id) {
        this.id = id;
        this.note = note;
        this.resource_type = resource_type;
        this.resource_id = resource_id;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
