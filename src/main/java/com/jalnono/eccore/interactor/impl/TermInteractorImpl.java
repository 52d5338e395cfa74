/*
 * TermService over Term where getList, isAnyPendingTerm and saveTerm forward to
 * TermsRequestHandler methods with the Context stored at construction, each passing the caller's
 * callback through. The remaining methods have empty bodies, so they return without calling the
 * callback.
 */
package com.jalnono.eccore.interactor.impl;

import android.content.Context;

import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.TermService;
import com.jalnono.eccore.request.TermsRequestHandler;

import java.util.ArrayList;

public class TermInteractorImpl implements TermService<Term> {

    private Context context;

    public TermInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getList(String id, DefaultResponseCallback callback) {
        // The id is handed on unchanged as the identifier for the terms list request.
        TermsRequestHandler.getTermsListsRequest(context, id, callback);
    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String id, DefaultResponseCallback callback) {

    }

    @Override
    public void isAnyMandatoryPendingTerm(DefaultResponseCallback callback) {

    }

    @Override
    public void isAnyPendingTerm(String currentEvent, DefaultResponseCallback callback) {
        // currentEvent is passed on as the event for the pending-terms request.
        TermsRequestHandler.getTermsNeedToAccepRequest(context, currentEvent, callback);
    }

    @Override
    public void getListByType(String type, String currentEvent, DefaultResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<Term> list, DefaultResponseCallback callback) {

    }

    @Override
    public void saveList(Term.ListTerms listTerms, DefaultResponseCallback callback) {

    }

    @Override
    public void saveTerm(String eventId, Term terms, String userId, DefaultResponseCallback callback) {
        // eventId, the term, userId and the callback go through in the same order, with the
        // Context placed first.
        TermsRequestHandler.postAcceptTermRequest(context, eventId, terms, userId, callback);
    }
}
