package com.jalnono.myleads.helper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalnono.myleads.LeadsDetail;

/**
 * Gives a lead detail screen the event id its base class works with. LeadsDetail keeps the event
 * of the "eventID" extra to itself, while BaseDetailActivity builds the buttons with the
 * privileges of its own eventId field. Created with the activity, the helper waits until the
 * activity has been created and copies the extra into that field, before the buttons are built
 * in onResume.
 */
public class LeadsDetailHelper {

    public LeadsDetailHelper(final LeadsDetail activity) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_CREATE) {
                    Bundle extras = activity.getIntent().getExtras();
                    if (extras != null && extras.get("eventID") != null) {
                        activity.eventId = (String) extras.get("eventID");
                    }
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }
}
