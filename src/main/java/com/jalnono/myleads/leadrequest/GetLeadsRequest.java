/*
 * Asks a single list service for an event's leads and passes the caller's callback straight
 * through, so responses and errors reach it unchanged; execute returns null.
 */
package com.jalnono.myleads.leadrequest;

import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.banner.BannerByIdTask;

import java.util.ArrayList;

public class GetLeadsRequest implements LeadRequest<ArrayList<Lead>> {

    private String eventId;
    private ListService service;

    public GetLeadsRequest(String eventId, ListService service) {
        this.eventId = eventId;
        this.service = service;
    }

    @Override
    public BannerByIdTask execute(final DefaultResponseCallback callback) {
        service.getList(eventId, callback);
        return null;
    }
}
