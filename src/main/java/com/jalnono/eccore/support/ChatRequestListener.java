/*
 * Serializable callback that receives a chat request type code, a Context and a title.
 */
package com.jalnono.eccore.support;

import android.content.Context;

import java.io.Serializable;

public interface ChatRequestListener extends Serializable {
    public void onChatRequestBack(int request_type, Context fm, String title);
}
