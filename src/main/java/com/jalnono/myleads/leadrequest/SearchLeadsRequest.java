/*
 * Asks a list service for an event's leads matching a search word, forwarding the caller's
 * callback unchanged; execute returns null instead of a task.
 */
package com.jalnono.myleads.leadrequest;

import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.banner.BannerByIdTask;

import java.util.ArrayList;

class SearchLeadsRequest implements LeadRequest<ArrayList<Lead>> {

    private String eventId;
    private ListService service;

    private String searchWord;

    public SearchLeadsRequest(String searchWord, String eventId, ListService service) {
        this.eventId = eventId;
        this.searchWord = searchWord;
        this.service = service;
    }

    @Override
    public BannerByIdTask execute(final DefaultResponseCallback callback) {
        // The search word goes first and the event id second, in the order
        // getListBySearchwordAndEventid takes them.
        service.getListBySearchwordAndEventid(searchWord, eventId, callback);
        return null;
    }
}
