/*
 * A deferred step that the presenter runs once a save path finishes.
 */
package com.jalnono.myleads.presentation.view;

public interface SaveAction {

    void execute();
}
