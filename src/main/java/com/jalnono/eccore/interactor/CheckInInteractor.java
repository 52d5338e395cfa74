/*
 * Contract for checking an attendee in to a session, with the outcome reported through a
 * DefaultResponseCallback.
 */
package com.jalnono.eccore.interactor;

import com.jalnono.eccore.model.SessionDTO;
import com.jalnono.eccore.support.DefaultResponseCallback;

public interface CheckInInteractor {
    void doCheckInOnSession(SessionDTO sessionDTO, String attendeeId, DefaultResponseCallback callback);
}
