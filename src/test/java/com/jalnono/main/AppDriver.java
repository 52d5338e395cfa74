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
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;


/** Runs activities the way the platform would: follows started activities, idles the looper. */
public class AppDriver {
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Volley requests queued and not yet finished: the app is not quiet while one is out. */
    final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    /** Activities started for a result: the intent that started each, and the activity it answers. */
    final java.util.Map<Activity, Intent> startedBy = new java.util.HashMap<>();
    final java.util.Map<Activity, Activity> answers = new java.util.HashMap<>();

    public static AppDriver launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), launcher);
        AppDriver driver = new AppDriver();
        com.jalnono.eccore.network.RequestQueueManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestEventListener((request, event) -> {
                    if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) driver.inFlight.incrementAndGet();
                    if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) driver.inFlight.decrementAndGet();
                });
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
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) below.pause();
        System.out.println("-> " + type.getName());
        stack.push(controller);
        controller.setup();
        // An activity started with FLAG_ACTIVITY_NO_HISTORY is finished once another covers it.
        if (below != null && (below.get().getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
            stack.remove(below);
            below.get().finish();
            below.stop().destroy();
        }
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
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A frame is drawn when the screen changed: scrolls and animations move on in draw.
            View root = stack.isEmpty() ? null : current().getWindow().getDecorView();
            if (root != null && root.isDirty() && root.getWidth() > 0) {
                android.graphics.Picture frame = new android.graphics.Picture();
                root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
                frame.endRecording();
            }
            if (inFlight.get() > 0) quietSince = System.currentTimeMillis();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(current()).peekNextStartedActivityForResult();
                Activity requester = forResult != null && forResult.intent == next ? current() : null;
                if (requester != null) shadowOf(requester).getNextStartedActivityForResult();
                open(next);
                if (requester != null) {
                    startedBy.put(current(), next);
                    answers.put(current(), requester);
                }
                quietSince = System.currentTimeMillis();
                continue;
            }
            boolean top = current().isFinishing();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (stack.size() > 1 && c.get().isFinishing()) {
                    stack.remove(c);
                    if (c == stack.peek()) c.pause();
                    c.stop().destroy();
                    Activity requester = answers.remove(c.get());
                    if (requester != null && stack.stream().anyMatch(o -> o.get() == requester)) {
                        shadowOf(requester).receiveResult(startedBy.remove(c.get()),
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    quietSince = System.currentTimeMillis();
                }
            }
            if (top && !current().isFinishing()) {
                stack.peek().resume();
                reportTask();
            }
        }
    }

    public void step(String step) throws Exception {
        if (step.equals("back")) {
            // A shown dialog takes the key first, as on a device.
            if (dialog() != null) dialog().onBackPressed();
            else current().onBackPressed();
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            if (v == null) throw new IllegalArgumentException("no view " + step);
            tap(v);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv[1]);
        } else if (step.startsWith("menu:")) {
            // The options menu as the action bar holds it; a tap on an item runs its click
            // listener, else the activity's onOptionsItemSelected.
            List<Menu> menus = new ArrayList<>();
            if (shadowOf(current()).getOptionsMenu() != null) menus.add(shadowOf(current()).getOptionsMenu());
            for (View v : shown()) if (v instanceof androidx.appcompat.widget.Toolbar) menus.add(((androidx.appcompat.widget.Toolbar) v).getMenu());
            String name = step.substring(5);
            for (Menu menu : menus) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (name.equals(String.valueOf(item.getTitle())) || name.equals(idName(item.getItemId()))) {
                        menu.performIdentifierAction(item.getItemId(), 0);
                        menus.clear();
                        break;
                    }
                }
                if (menus.isEmpty()) break;
            }
        } else if (step.startsWith("scan:")) {
            // The camera's part: the capture screen reads this text as a QR code and answers
            // with the result the scanner library builds.
            Intent result = com.journeyapps.barcodescanner.CaptureManager.resultIntent(new com.journeyapps.barcodescanner.BarcodeResult(
                    new com.google.zxing.Result(step.substring(5), null, null, com.google.zxing.BarcodeFormat.QR_CODE), null), null);
            current().setResult(Activity.RESULT_OK, result);
            current().finish();
        } else if (step.startsWith("network:")) {
            network(step.equals("network:on"));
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

    /** The backend the app reaches while the device has a network. */
    String backend;

    /**
     * The device's network going down or coming back: the connectivity the platform reports, the
     * backend out of reach while down (a closed port), and the broadcast the platform sends.
     */
    void network(boolean on) throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (backend == null) backend = System.getProperty("eventapp.backend");
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                on ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, on);
        shadowOf(cm).setActiveNetworkInfo(info);
        if (on) {
            System.setProperty("eventapp.backend", backend);
        } else {
            try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
                System.setProperty("eventapp.backend", backend.replaceFirst(":\\d+$", ":" + closed.getLocalPort()));
            }
        }
        Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, info);
        change.putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
    }

    /** A finger down and up on the middle of the view, as the screen would send it. */
    void tap(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.app.Dialog dialog = dialog();
        android.view.Window window = dialog != null && v.getRootView() == dialog.getWindow().getDecorView() ? dialog.getWindow() : current().getWindow();
        window.getCallback().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.getCallback().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The dialog the current activity shows, if any: it is in front of the activity's views. */
    android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.content.Context owner = d != null && d.isShowing() ? d.getContext() : null;
        while (owner instanceof android.content.ContextWrapper && owner != current()) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return owner == current() ? d : null;
    }

    /** The views in front: those of a shown dialog first, then the activity's. */
    List<View> shown() {
        List<View> all = new ArrayList<>();
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), all);
        collect(current().getWindow().getDecorView(), all);
        return all;
    }

    /** A shown view by its id name, else by its text. */
    public View find(String name) {
        List<View> all = shown();
        // One in sight first (not on another page of a pager), else one further down.
        List<View> inSight = new ArrayList<>();
        for (View v : all) if (v.getGlobalVisibleRect(new android.graphics.Rect())) inSight.add(v);
        for (List<View> views : java.util.Arrays.asList(inSight, all)) {
            for (View v : views) if (name.equals(idName(v.getId()))) return v;
            for (View v : views) if (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText()))) return v;
        }
        return null;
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
        List<View> all = shown();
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
