/*
 * Receives the positive-button and cancel-button presses of a dialog.
 */
package com.jalnono.eccore.support;

public interface DialogListener {
    public void OnPositiveButton();

    public void OnCancelButton();
}
