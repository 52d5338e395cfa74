/*
 * Serializable callback told, through a Context, that the chat login succeeded.
 */
package com.jalnono.eccore.support;

import android.content.Context;

import java.io.Serializable;

public interface ChatLoginListener extends Serializable {
    public void onChatLoggedOK(Context context);
}
