package com.jalnono.eccore.support;

import android.content.Context;

import androidx.fragment.app.c_2;
import androidx.fragment.app.h_2;

import com.jalnono.eccore.model.Speaker;

/**
 * Each opener returns a boolean to report whether the navigation was handled.
 */
public interface NavigationHandler {
    /**
     * Takes a plain Context, unlike the fragment openers that follow.
     */
    public boolean openSpeakerDetailActivity(Context mainActivity, Speaker speaker,
                                             boolean returnResult);

    public boolean openMyScheduleFragment(h_2 mainActivity, String eventId);

    /**
     * cleanFragments and type are passed through to the implementation.
     */
    public boolean openAttendeesFragment(h_2 mainActivity, String eventId,
                                         boolean cleanFragments, int type);

    public boolean openPonentsFragment(h_2 mainActivity, String eventId,
                                       boolean cleanFragments);

    public boolean openCategoryEventsFragment(h_2 mainActivity);

    /**
     * This is the only opener that takes a c_2; all the others take an h_2.
     */
    public boolean openMainMyProfileFragment(c_2 mainActivity, String userId);

    public boolean openMyProfileFragment(h_2 mainActivity, String userId);

    public boolean openEventsFragment(h_2 mainActivity);

    public boolean openScheduleFragment(h_2 mainActivity, String eventId);

    public boolean openFavsFragment(h_2 mainActivity, String eventId);
}
