/*
 * Navigation contract for opening the app's screens. One method starts a speaker detail from a
 * plain Context, and the rest open fragments through a FragmentManager or a FragmentActivity.
 * Every method returns a boolean whose meaning is left to the implementer.
 */
package com.jalnono.eccore.support;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalnono.eccore.model.Speaker;

public interface NavigationHandler {
    /**
     * Takes a Context and a Speaker rather than a fragment host, plus a returnResult flag that the
     * implementer interprets.
     */
    public boolean openSpeakerDetailActivity(Context mainActivity, Speaker speaker,
                                             boolean returnResult);

    public boolean openMyScheduleFragment(FragmentManager mainActivity, String eventId);

    /**
     * type is an int that the implementer interprets; cleanFragments is the same kind of flag that
     * openPonentsFragment takes.
     */
    public boolean openAttendeesFragment(FragmentManager mainActivity, String eventId,
                                         boolean cleanFragments, int type);

    public boolean openPonentsFragment(FragmentManager mainActivity, String eventId,
                                       boolean cleanFragments);

    public boolean openCategoryEventsFragment(FragmentManager mainActivity);

    /**
     * This is the only opener that takes a FragmentActivity; all the others take an FragmentManager.
     */
    public boolean openMainMyProfileFragment(FragmentActivity mainActivity, String userId);

    public boolean openMyProfileFragment(FragmentManager mainActivity, String userId);

    public boolean openEventsFragment(FragmentManager mainActivity);

    public boolean openScheduleFragment(FragmentManager mainActivity, String eventId);

    public boolean openFavsFragment(FragmentManager mainActivity, String eventId);
}
