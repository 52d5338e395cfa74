package com.jalnono.eccore.model;

/**
 * Value class of the question-responses request. The responses themselves arrive as arrays of
 * user ids, which the request parses as List<String>, so nothing is read from this class.
 */
public class AttendeeQuestionResponse {

    public AttendeeQuestionResponse() {
    }
}
