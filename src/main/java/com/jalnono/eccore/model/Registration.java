package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answered question of an attendee's registration form. The fields are those of
 * registrationTable: id, question, type, language and response.
 */
public class Registration {

    @SerializedName("id")
    String id;

    @SerializedName("question")
    String question;

    @SerializedName("type")
    String type;

    @SerializedName("language")
    String language;

    @SerializedName("response")
    String response;

    public Registration(String id, String question, String type, String language, String response) {
        this.id = id;
        this.question = question;
        this.type = type;
        this.language = language;
        this.response = response;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getQuestion() {
        return question;
    }

    public String getResponse() {
        return response;
    }

    public String getType() {
        return type;
    }
}
