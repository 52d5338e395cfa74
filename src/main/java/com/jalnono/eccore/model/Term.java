package com.jalnono.eccore.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A terms-and-conditions text the user has to accept, either of the client (type "client") or of
 * an event (type "event", referenceId holding the event id). accepted is the text "true" or
 * "false". The fields are those of termsTable. Serializable because TermsMainActivity hands it to
 * TermsDetailActivity as an Intent extra.
 */
public class Term implements Serializable {

    /**
     * Reply of the terms list: the "data" array holds the terms.
     */
    public class ListTerms {
        @SerializedName("data")
        ArrayList<Term> terms;

        public ArrayList<Term> getTerms() {
            return terms;
        }
    }

    /**
     * Reply of the OPTIONS request on the terms: the "data" array holds the terms that still wait
     * for the user's acceptance.
     */
    public class NeedAcceptTerms {
        @SerializedName("data")
        ArrayList<Term> terms;

        public ArrayList<Term> getTerms() {
            return terms;
        }
    }

    /**
     * The acceptance of one term by one user. Static, so it is built without a Term instance.
     * toString gives the JSON sent in the "terms" form field, for example
     * {"id":"7","version":"2","user_id":"15","accepted":"true"}.
     */
    public static class AcceptTerms {
        @SerializedName("id")
        String id;

        @SerializedName("version")
        String version;

        @SerializedName("user_id")
        String userId;

        @SerializedName("accepted")
        String accepted = "true";

        /**
         * The version accepted is the term's current version.
         */
        public AcceptTerms(Term term, String userId) {
            this.id = term.getId();
            this.version = term.getCurrentVersion();
            this.userId = userId;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    @SerializedName("id")
    String id;

    @SerializedName("eventTitle")
    String eventTitle;

    @SerializedName("content")
    String content;

    @SerializedName("version")
    String version;

    @SerializedName("currentVersion")
    String currentVersion;

    @SerializedName("eventDescription")
    String eventDescription;

    @SerializedName("eventShortDescription")
    String eventShortDescription;

    @SerializedName("requirement")
    String requirement;

    @SerializedName("purpose")
    String purpose;

    @SerializedName("type")
    String type;

    @SerializedName("message")
    String message;

    @SerializedName("accepted")
    String accepted;

    @SerializedName("referenceId")
    String referenceId;

    /**
     * The argument order follows the termsTable column names in StaticResources.
     */
    public Term(String id, String eventTitle, String content, String version, String currentVersion, String eventDescription, String eventShortDescription, String requirement, String purpose, String type, String message, String accepted, String referenceId) {
        this.id = id;
        this.eventTitle = eventTitle;
        this.content = content;
        this.version = version;
        this.currentVersion = currentVersion;
        this.eventDescription = eventDescription;
        this.eventShortDescription = eventShortDescription;
        this.requirement = requirement;
        this.purpose = purpose;
        this.type = type;
        this.message = message;
        this.accepted = accepted;
        this.referenceId = referenceId;
    }

    public String getAccepted() {
        return accepted;
    }

    public String getContent() {
        return content;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventShortDescription() {
        return eventShortDescription;
    }

    /**
     * "" for a term without event title, such as a client term, because TermAdapter calls equals
     * on it for every row.
     */
    public String getEventTitle() {
        if (eventTitle == null) return "";
        return eventTitle;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }
}
