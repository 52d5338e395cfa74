/*
 * Marker interface that the activity implements and passes to the leads presenter.
 */
package com.jalnono.myleads.presentation.view;

public interface LeadsActions {
}
