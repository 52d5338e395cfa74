/*
 * Queues attendee requests on the shared request queue. Each request comes from the api-layer
 * class of the same name, paired with a success listener and an error listener from a database
 * singleton, which stores the reply and reports to the callback. The info, list and basic list
 * requests go out only when CacheDao says table C_ATTENDEES is stale for the event. The question,
 * question-response and user attendee info requests are queued on every call. Nothing is returned,
 * so results arrive only through the callback, and a fresh cache means the callback is not invoked
 * at all.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.AttendeeQuestionDao;
import com.jalnono.eccore.database.AttendeeQuestionDao2;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.network.RequestQueueManager;

public class AttendeeRequests {

    /**
     * Refreshes one attendee; its success listener comes from updateAttendeeSuccessListener, so
     * the reply updates a stored attendee rather than inserting a list.
     */
    public static void handleRequestAttendeeInfo(Context context, String eventId, String attendeeId, ResponseCallback callback) {
        if (CacheDao.getInstance(context).doRefreshTable("C_ATTENDEES", eventId)) {
            RequestQueueManager.getInstance(context).addToRequestQueue(
                    com.jalnono.eccore.api.AttendeeRequests.getAttendeeInfoRequest(
                            AttendeeManager.getInstance(context).updateAttendeeSuccessListener(callback),
                            AttendeeManager.getInstance(context).createErrorListener(callback),
                            context, eventId, attendeeId)


            );
        }
    }

    /**
     * Same C_ATTENDEES gate and error listener as the single-attendee request, but the success
     * listener comes from insertAttendeeListSuccessListener.
     */
    public static void handleRequestAttendeeList(Context context, String eventId, ResponseCallback callback) {
        if (CacheDao.getInstance(context).doRefreshTable("C_ATTENDEES", eventId)) {
            RequestQueueManager.getInstance(context).addToRequestQueue(
                    com.jalnono.eccore.api.AttendeeRequests.getAttendeeListRequest(
                            AttendeeManager.getInstance(context).insertAttendeeListSuccessListener(callback),
                            AttendeeManager.getInstance(context).createErrorListener(callback),
                            context, eventId)
            );
        }
    }


    /**
     * No freshness check here, so every call queues a new request and refetches the questions.
     */
    public static void handleRequestAttendeeQuestions(Context context, String eventId, ResponseCallback callback) {

        RequestQueueManager.getInstance(context).addToRequestQueue(
                com.jalnono.eccore.api.AttendeeRequests.getAttendeeQuestionRequest(
                        AttendeeQuestionDao.getInstance(context).insertAtendeeQuestionSuccessListener(callback),
                        AttendeeQuestionDao.getInstance(context).createErrorListener(callback),
                        context, eventId));

    }


    /**
     * The cast turns the listener into the raw Volley Response.Listener type; both listeners come
     * from AttendeeQuestionDao2, not AttendeeQuestionDao.
     */
    public static void handleRequestAttendeeQuestionsResponse(Context context, String eventId, ResponseCallback callback) {
        RequestQueueManager.getInstance(context).addToRequestQueue(
                com.jalnono.eccore.api.AttendeeRequests.getAttendeeQuestionResponsesRequest(
                        (com.android.volley.Response.Listener) AttendeeQuestionDao2.getInstance(context).insertAtendeeQuestionResponseSuccessListener(callback),
                        AttendeeQuestionDao2.getInstance(context).createErrorListener(callback),
                        context, eventId));
    }


    /**
     * Shares the C_ATTENDEES gate and the insert listener with handleRequestAttendeeList; only the
     * api request builder differs.
     */
    public static void handleRequestBasicAttendeeList(Context context, String eventId, ResponseCallback callback) {
        if (CacheDao.getInstance(context).doRefreshTable("C_ATTENDEES", eventId)) {
            RequestQueueManager.getInstance(context).addToRequestQueue(
                    com.jalnono.eccore.api.AttendeeRequests.getBasicAttendeeListRequest(
                            AttendeeManager.getInstance(context).insertAttendeeListSuccessListener(callback),
                            AttendeeManager.getInstance(context).createErrorListener(callback), context, eventId));
        }
    }

    /**
     * Always queued, and its success listener is attendeeListSuccessListener rather than the
     * insert listener used by the list methods.
     */
    public static void handleRequestGetUserAttendeeInfo(Context context, String eventId, ResponseCallback callback) {
        RequestQueueManager.getInstance(context).addToRequestQueue(
                com.jalnono.eccore.api.AttendeeRequests.getUserAttendeeInfoRequest(
                        AttendeeManager.getInstance(context).attendeeListSuccessListener(callback),
                        AttendeeManager.getInstance(context).createErrorListener(callback), context, eventId));

    }

    /**
     * Fetches the full attendee list with a listener that is also given eccId. With isUser false
     * it acts like handleRequestAttendeeList apart from that listener; with isUser true the
     * request goes out even when the table is fresh.
     */
    public static void handleRequestMyAttendeeAndInsertIfFound(Context context, String eventId, ResponseCallback callback, String eccId, boolean isUser) {

        // isUser skips the cache freshness check
        if (isUser || CacheDao.getInstance(context).doRefreshTable("C_ATTENDEES", eventId)) {
            RequestQueueManager.getInstance(context).addToRequestQueue(
                    com.jalnono.eccore.api.AttendeeRequests.getAttendeeListRequest(
                            AttendeeManager.getInstance(context).insertAndMyAttendeeSuccessListener(callback, eccId),
                            AttendeeManager.getInstance(context).createErrorListener(callback), context, eventId));
        }
    }
}
