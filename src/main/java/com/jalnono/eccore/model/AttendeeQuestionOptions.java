package com.jalnono.eccore.model;

/**
 * One option of an attendee filter question, with the id of the question it belongs to.
 */
public class AttendeeQuestionOptions {

    String title;
    String optionId;
    String questionId;

    public AttendeeQuestionOptions(String title, String optionId, String questionId) {
        this.title = title;
        this.optionId = optionId;
        this.questionId = questionId;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }
}
