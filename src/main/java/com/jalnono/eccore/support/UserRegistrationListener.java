/*
 * Two callbacks asking for user registration; both variants are given only a Context.
 */
package com.jalnono.eccore.support;

import android.content.Context;

public interface UserRegistrationListener {

    public void onUserRegistrationRequest(Context fm);

    public void onUserRegistrationRequestWithEventId(Context fm);
}
