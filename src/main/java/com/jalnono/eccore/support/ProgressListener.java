/*
 * Start and end hooks around a progress span, with the end hook receiving an ECError.
 */
package com.jalnono.eccore.support;

import com.jalnono.eccore.model.ECError;

public interface ProgressListener {
    public void OnStartProgressContext();

    public void OnEndProgressContext(ECError error);
}
