/*
 * Implements the check-in contract by handing the session, the attendee id and the callback,
 * together with the Context it was built with, to CheckinRequests.postRequestChecking.
 */
package com.jalnono.eccore.interactor.impl;

import android.content.Context;

import com.jalnono.eccore.interactor.CheckInInteractor;
import com.jalnono.eccore.model.SessionDTO;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.request.CheckinRequests;

public class CheckInInteractorImpl implements CheckInInteractor{
    /**
     * Kept from construction and reused on every check-in call.
     */
    Context context;

    public CheckInInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void doCheckInOnSession(SessionDTO sessionDTO, String attendeeId, DefaultResponseCallback callback) {
        CheckinRequests.postRequestChecking(context, sessionDTO, attendeeId, callback);
    }
}
