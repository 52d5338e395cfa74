/*
 * Serializable refresh callback with two paths: one takes an action id and an extra object, the
 * other a Context for the non-user case.
 */
package com.jalnono.eccore.support;

import android.content.Context;

import java.io.Serializable;

public interface UserRefreshListener extends Serializable {
    public void onRefreshRequest(boolean fromOutside, int actionId, Object extraObject);
    public void onRefreshRequestIsNotUser(int actionId, Context context);
}
