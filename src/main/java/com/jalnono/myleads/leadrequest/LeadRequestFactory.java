/*
 * Builds the lead requests from a shared event id, data source, remote service and callback, so
 * callers only choose which request to run. Each method returns a new request object, and nothing
 * runs until its execute is called.
 */
package com.jalnono.myleads.leadrequest;

import com.jalnono.eccore.database.AttendeeQrLookup;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.myleads.data.LeadsDataSource;

public class LeadRequestFactory {

    private LeadsDataSource database;
    private ListService remoteService;
    private DefaultResponseCallback callback;
    private String eventId;

    public LeadRequestFactory(String eventId, LeadsDataSource database, ListService remoteService, DefaultResponseCallback callback) {
        this.database = database;
        this.remoteService = remoteService;
        this.callback = callback;
        this.eventId = eventId;
    }

    public LeadRequest checkQRLead(AttendeeQrLookup attendeeQrLookup, ListService listService, String qrContent) {
        return new QrLeadRequest(attendeeQrLookup, listService, qrContent, callback);
    }

    public LeadRequest fetchLeads() {
        // The shared callback is given to FetchLeadsRequest for its save step, separate from the
        // callback later passed to execute.
        return new FetchLeadsRequest(eventId, database, remoteService, callback);
    }

    public LeadRequest getLeads() {
        return new GetLeadsRequest(eventId, remoteService);
    }

    /**
     * Uses the event id argument rather than the one given to the constructor.
     */
    public LeadRequest getLeadsBySearchWord(String searchWord, String eventId) {
        return new SearchLeadsRequest(searchWord, eventId, remoteService);
    }
}
