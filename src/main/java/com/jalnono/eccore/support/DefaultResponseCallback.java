/*
 * Redeclares both ResponseCallback methods unchanged, giving callers a distinctly named type with
 * the same contract.
 */
package com.jalnono.eccore.support;

public interface DefaultResponseCallback extends ResponseCallback{

    @Override
    public void onResponse(Object object, int request_code);

    @Override
    public void onError(String msg);
}
