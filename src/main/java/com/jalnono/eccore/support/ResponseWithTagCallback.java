/*
 * Like ResponseCallback, but the response also carries a string tag; it is not a subtype of
 * ResponseCallback.
 */
package com.jalnono.eccore.support;

public interface ResponseWithTagCallback {
    public void onResponse(Object object, int request_code, String tag);
    public void onError(String msg);
}
