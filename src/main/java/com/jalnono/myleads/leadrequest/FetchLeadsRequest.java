/*
 * Reads an event's leads from one list service, saves them through a second and hands them to the
 * caller. Errors from the read go only to the callback passed to execute, and execute returns null
 * instead of a task.
 */
package com.jalnono.myleads.leadrequest;

import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.banner.BannerByIdTask;

import java.util.ArrayList;

public class FetchLeadsRequest implements LeadRequest<ArrayList<Lead>> {

    private String eventId;
    private ListService remoteService;
    private ListService localService;
    private DefaultResponseCallback callback;

    public FetchLeadsRequest(String eventId, ListService remoteService, ListService localService, DefaultResponseCallback callback) {
        this.eventId = eventId;
        this.remoteService = remoteService;
        this.localService = localService;
        this.callback = callback;
    }

    @Override
    public BannerByIdTask execute(final DefaultResponseCallback callback) {

        remoteService.getList(eventId, new DefaultResponseCallback() {
            @Override
            public void onResponse(Object obj, int cookie) {
                // The response is cast to a lead list and saved with the callback given to the
                // constructor. The same list and cookie are then forwarded to the callback passed
                // to execute.
                ArrayList<Lead> remoteLeads = (ArrayList<Lead>) obj;
                localService.saveList(remoteLeads, FetchLeadsRequest.this.callback);
                callback.onResponse(remoteLeads, cookie);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
        return null;
    }
}
