/*
 * Single callback receiving a terms result object and its request code.
 */
package com.jalnono.eccore.support;

public interface TermsRequestListener {
    public void OnTermsRequstDone(Object obj, int request_code);
}
