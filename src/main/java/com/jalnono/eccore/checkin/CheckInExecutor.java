/*
 * Hands a check-in for one session and event to the interactor given at construction, passing the
 * caller's callback through unchanged so results go straight to it.
 */
package com.jalnono.eccore.checkin;

import com.jalnono.eccore.model.SessionDTO;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.interactor.CheckInInteractor;

public class CheckInExecutor {

    private CheckInInteractor checkInManager;

    public CheckInExecutor(CheckInInteractor manager){
        this.checkInManager = manager;
    }

    public void execute(SessionDTO session, String eventId, DefaultResponseCallback callback){
        checkInManager.doCheckInOnSession(session,
                eventId,
                callback);
    }
}
