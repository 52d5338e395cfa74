/*
 * Tests AppUtils.setUserStatus and Navigator.RouteByStatus on a bare Activity, with no backend.
 * statusFor writes the three app-kind flags, lets AppUtils compute the status and reads
 * globalstatus back from the shared preferences. routed writes a status there, routes, and reads
 * the intent that was started. Flags written in one case stay in the preferences for the next, so
 * onLoginProcess and specialStatus are set last, after the cases they would change.
 */
package com.jalnono.main.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.linkedin.LinkedinActivity;
import com.jalnono.main.MainActivity;
import com.jalnono.terms.platform.TermsMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The start's routing: the status AppUtils derives from the app's kind, and where each status leads. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    /**
     * A plain Activity built fresh for each test gives the code a context and an ActivityManager
     * whose tasks can be set.
     */
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Example: multi-event, public and without categories gives 3, while adding categories gives
     * 14.
     */
    int statusFor(boolean multiEvent, boolean privateApp, boolean categories) {
        AppPreferences.put("ismultievent", multiEvent, activity);
        AppPreferences.put("ISPRIVATE", privateApp, activity);
        AppPreferences.put("hasCategories", categories, activity);
        AppUtils.setUserStatus(activity);
        // -1 shows that setUserStatus stored no globalstatus.
        return activity.getSharedPreferences("", Context.MODE_PRIVATE).getInt("globalstatus", -1);
    }

    @Test
    public void statusWithoutUserFollowsTheKindOfApp() {
        // Each call overwrites all three flags, so these cases do not depend on their order.
        assertEquals(3, statusFor(true, false, false));
        assertEquals(14, statusFor(true, false, true));
        assertEquals(0, statusFor(true, true, false));
        assertEquals(9, statusFor(false, false, false));
        assertEquals(5, statusFor(false, true, false));
    }

    /** The screen RouteByStatus opens for a status: its class and, for MainActivity, its fragment type. */
    String routed(int status) {
        activity.getSharedPreferences("", Context.MODE_PRIVATE).edit().putInt("globalstatus", status).commit();
        // The started intent is read from the application's shadow, not from the activity.
        Navigator.getInstance().RouteByStatus(activity, null);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each routed call
        // sees only its own.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String screen = next.getComponent().getClassName();
        // Example: status 3 gives MainActivity's class name followed by " 4"; an intent without
        // fragmenttype gives the class name alone.
        return next.hasExtra("fragmenttype") ? screen + " " + next.getIntExtra("fragmenttype", 0) : screen;
    }

    @Test
    public void eachStatusOpensItsScreen() {
        String main = MainActivity.class.getName();
        // Statuses do not always equal the fragment type they open: 0 gives 1, 3 gives 4 and 4
        // gives 2, while 15 gives 15.
        assertEquals(main + " 1", routed(0));
        assertEquals(main + " 4", routed(3));
        assertEquals(main + " 15", routed(15));
        assertEquals(main + " 2", routed(4));
        // a login still in progress resumes at the profile step
        AppPreferences.put("onLoginProcess", true, activity);
        // onLoginProcess stays set from here on, so the same status 4 now opens LinkedinActivity
        // instead of MainActivity.
        assertEquals(LinkedinActivity.class.getName(), routed(4));
        // pending terms come before any status
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A single running task with this activity on top is set together with specialStatus 17;
        // with both in place, status 4 routes to TermsMainActivity.
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        AppPreferences.put("specialStatus", 17, activity);
        assertEquals(TermsMainActivity.class.getName(), routed(4));
    }
}
