/*
 * Continuation for the token refresh started on a client_id mismatch: a success goes to the owning
 * DaoErrorListener's callback, or the process ends with exit code -1 when that callback is null.
 */
package com.jalnono.eccore.database;

import com.jalnono.eccore.support.ResponseCallback;

class ClientIdRetryCallback implements ResponseCallback {

    final DaoErrorListener listener;

    ClientIdRetryCallback(DaoErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj, int caseValue) {
        ResponseCallback callback = listener.callback;
        if (callback != null)
            callback.onResponse(obj, caseValue);
        else
            System.exit(-1);
    }

    @Override
    public void onError(String message) {

    }
}
