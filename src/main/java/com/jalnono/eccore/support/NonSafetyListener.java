/*
 * Callback with no arguments, OnNonSafetyContext, for the implementer to handle.
 */
package com.jalnono.eccore.support;

public interface NonSafetyListener {
    public void OnNonSafetyContext();
}
