package com.jalnono.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;


/** Runs activities the way the platform would: follows started activities, idles the looper. */
public class AppDriver {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The last intent the app sent to another app. */
    public Intent outside;

    public static AppDriver launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), launcher);
        Robolectric.setupContentProvider(DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
        AppDriver driver = new AppDriver();
        driver.open(main);
        driver.settle();
        return driver;
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(c -> c.get().getClass() == type)) {
            while (current().getClass() != type) stack.pop().pause().stop().destroy();
            System.out.println("-> " + type.getName() + " (brought to front)");
            stack.peek().newIntent(intent).resume();
            reportTask();
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) stack.peek().pause();
        System.out.println("-> " + type.getName());
        stack.push(controller);
        controller.setup();
        reportTask();
    }

    /** The platform's view of the task: its top activity is the one in front. */
    void reportTask() {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = current().getComponentName();
        android.app.ActivityManager manager = (android.app.ActivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(java.util.Collections.singletonList(task));
    }

    public Activity current() {
        return stack.peek().get();
    }

    /** Lets the app run: time moves on, background replies arrive, started activities open. */
    public void settle() throws Exception {
        watchRequests();
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (IN_FLIGHT.get() > 0) quietSince = System.currentTimeMillis();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (next != null) {
                // An intent for another app (share sheet, browser, dialer): kept and shown.
                outside = next;
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("-> outside: " + next.getAction() + " " + (inner != null ? inner.getAction() + " " + inner.getExtras() : next.getDataString()));
            }
            boolean top = current().isFinishing();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (stack.size() > 1 && c.get().isFinishing()) {
                    stack.remove(c);
                    if (c == stack.peek()) c.pause();
                    c.stop().destroy();
                    quietSince = System.currentTimeMillis();
                }
            }
            if (top && !current().isFinishing()) {
                stack.peek().resume();
                reportTask();
            }
        }
    }

    /** Counts the app's Volley requests between queued and finished: a reply still on its way is not quiet. */
    static final java.util.concurrent.atomic.AtomicInteger IN_FLIGHT = new java.util.concurrent.atomic.AtomicInteger();
    static com.android.volley.RequestQueue watched;

    static void watchRequests() {
        com.android.volley.RequestQueue queue = com.jalnono.eccore.network.RequestQueueManager
                .getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        if (queue == watched) return;
        watched = queue;
        IN_FLIGHT.set(0);
        queue.addRequestEventListener((request, event) -> {
            if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) IN_FLIGHT.incrementAndGet();
            if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) IN_FLIGHT.decrementAndGet();
        });
    }

    public void step(String step) throws Exception {
        if (step.equals("back")) {
            current().onBackPressed();
        } else if (step.startsWith("wait:")) {
            // The user waits: real time passes, and with it the app's cache ages.
            long until = System.currentTimeMillis() + 1000L * Integer.parseInt(step.substring(5));
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        } else if (step.equals("allow")) {
            // The user allows the permissions the activity asked for last.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            if (v == null) throw new IllegalArgumentException("no view " + step);
            tap(v);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv[1]);
        } else if (step.startsWith("menu:")) {
            Menu menu = shadowOf(current()).getOptionsMenu();
            String name = step.substring(5);
            for (int i = 0; menu != null && i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (name.equals(String.valueOf(item.getTitle())) || name.equals(idName(item.getItemId()))) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                }
            }
        } else if (step.startsWith("png:")) {
            View root = current().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(step.substring(4))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        settle();
    }

    /** A finger down and up on the middle of the view, as the screen would send it. */
    void tap(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        if (v.getRootView() != current().getWindow().getDecorView()) {
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A shown view by its id name, else by its text. */
    public View find(String name) {
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View v : all) if (name.equals(idName(v.getId()))) return v;
        for (View v : all) if (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText()))) return v;
        return null;
    }

    /** The window in front: a dialog the app shows, else the activity's. */
    View root() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String idName(int id) {
        if (id == View.NO_ID) return "";
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }

    /** The activity and its visible texts, each with its view's id name. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== " + current().getClass().getName() + "\n");
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View v : all) {
            if (!(v instanceof TextView)) continue;
            CharSequence text = ((TextView) v).getText();
            if (text == null || text.length() == 0) text = v instanceof EditText ? "[" + ((EditText) v).getHint() + "]" : "";
            if (text.length() == 0) continue;
            sb.append("  ").append(idName(v.getId())).append(": ").append(text.toString().replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }
}
