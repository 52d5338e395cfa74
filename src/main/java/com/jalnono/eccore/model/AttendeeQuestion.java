package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One attendee filter question. The backend sends the questions as an object keyed by question
 * id, so id is not in the JSON: it comes from the database or from the map key.
 */
public class AttendeeQuestion {

    String id;
    @SerializedName("title")
    String title;
    @SerializedName("order")
    int order;
    /**
     * Option id to option name.
     */
    @SerializedName("options")
    HashMap<String, String> options;

    public AttendeeQuestion() {
    }

    public AttendeeQuestion(String id, String title, int order) {
        this.id = id;
        this.title = title;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public HashMap<String, String> getOptions() {
        return options;
    }

    /**
     * The options as objects that carry this question's id, in the map's iteration order. Null
     * options give an empty list.
     */
    public ArrayList<AttendeeQuestionOptions> getOptionsAsArray() {
        ArrayList<AttendeeQuestionOptions> list = new ArrayList<AttendeeQuestionOptions>();
        if (options != null) {
            for (String optionId : options.keySet()) {
                list.add(new AttendeeQuestionOptions(options.get(optionId), optionId, id));
            }
        }
        return list;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public void setOptions(HashMap<String, String> options) {
        this.options = options;
    }
}
