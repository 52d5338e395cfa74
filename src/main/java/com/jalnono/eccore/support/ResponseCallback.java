/*
 * Base callback pair: a result object with its request code, or an error message.
 */
package com.jalnono.eccore.support;

public interface ResponseCallback {

    public void onResponse(Object object, int request_code);

    public void onError(String msg);
}
