/*
 * Continuation for the token refresh started on an "Invalid token" error: a success goes to the
 * owning DaoErrorListener's callback, or the process exits with code -1 when that callback is
 * null.
 */
package com.jalnono.eccore.database;

import com.jalnono.eccore.support.ResponseCallback;

class TokenRetryCallback implements ResponseCallback {

    final DaoErrorListener listener;

    TokenRetryCallback(DaoErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj, int caseValue) {
        ResponseCallback callback = listener.callback;
        if (callback != null) {
            callback.onResponse(obj, caseValue);
        }
        else {
            System.exit(-1);
        }
    }

    @Override
    public void onError(String message) {

    }
}
