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
    /** Requests the app's Volley queue holds that have not finished yet. */
    static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    static boolean counting;
    /** The intents started for other apps (browser, picker, mail...), in order. */
    public final List<Intent> external = new ArrayList<>();
    /** The same, with a chooser's wrapped intent unwrapped. */
    public final List<Intent> outside = new ArrayList<>();
    /** The activities started so far, in order. */
    public final List<String> opened = new ArrayList<>();
    /** Activities started for a result: the intent that started each, and the activity it answers. */
    final java.util.Map<Activity, Intent> startedBy = new java.util.HashMap<>();
    final java.util.Map<Activity, Activity> answers = new java.util.HashMap<>();

    public static AppDriver launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), launcher);
        // The installed app carries its signing certificate, as on a device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        // The device's shared storage is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        if (!counting) {
            counting = true;
            com.jalnono.eccore.network.RequestQueueManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                    .addRequestEventListener((request, event) -> {
                        if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
                        if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
                    });
        }
        Robolectric.setupContentProvider(DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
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
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                System.out.println("-> " + type.getName() + " (brought to front)");
                stack.peek().newIntent(intent).resume();
                reportTask();
                return;
            }
            // A standard activity is finished and started again with the new intent.
            stack.pop().pause().stop().destroy();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) below.pause();
        System.out.println("-> " + type.getName());
        opened.add(type.getName());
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

    /**
     * Lets the app run: time moves on, background replies arrive, started activities open. It
     * returns once nothing has started for 1.5 s and 4 s of the app's time, with no request of
     * the app's queue in flight, so a slow machine gets as far as a fast one.
     */
    public void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 30000;
        int quietTurns = 0;
        while (System.currentTimeMillis() < deadline && (System.currentTimeMillis() - quietSince < 1500 || quietTurns < 40)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A frame is drawn when the screen changed: scrolls and animations move on in draw.
            View root = stack.isEmpty() ? null : current().getWindow().getDecorView();
            if (root != null && root.isDirty() && root.getWidth() > 0) {
                android.graphics.Picture frame = new android.graphics.Picture();
                root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
                frame.endRecording();
            }
            quietTurns++;
            if (inFlight.get() > 0) {
                quietSince = System.currentTimeMillis();
                quietTurns = 0;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // Another app's screen (share sheet, browser, mail): the app stays where it is.
                Intent shown = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                System.out.println("-> outside the app: " + shown.getAction() + " "
                        + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
                outside.add(shown);
                external.add(next);
            }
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
                quietTurns = 0;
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
                    quietTurns = 0;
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
            // A shown dialog takes the back key first, as on the device.
            if (dialog() != null) dialog().onBackPressed();
            else current().onBackPressed();
        } else if (step.startsWith("wait:")) {
            // The user waits: the device's clock moves N seconds, the app's looper time and its
            // wall clock, which is the host's, so real time passes as well.
            long wait = 1000L * Integer.parseInt(step.substring(5)), until = System.currentTimeMillis() + wait;
            for (long moved = 0; moved < wait || System.currentTimeMillis() < until; moved += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(Math.max(0, Math.min(100, until - System.currentTimeMillis())));
            }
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
        } else if (step.equals("allow")) {
            // The user allows what the screen's permission dialog asked for.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (step.startsWith("pick:")) {
            // The picker the screen opened hands back that picture file.
            Intent picked = new Intent().setData(android.net.Uri.fromFile(new java.io.File(step.substring(5)).getAbsoluteFile()));
            shadowOf(current()).receiveResult(external.get(external.size() - 1), Activity.RESULT_OK, picked);
        } else if (step.startsWith("web:")) {
            // The shown page goes to that address, as a link or a form on it would.
            android.webkit.WebView web = (android.webkit.WebView) find("web:");
            String url = step.substring(4);
            android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
        } else if (step.startsWith("scan:")) {
            // What the zxing capture screen does with a decoded code: its result intent, then finish.
            Intent result = com.journeyapps.barcodescanner.CaptureManager.resultIntent(new com.journeyapps.barcodescanner.BarcodeResult(
                    new com.google.zxing.Result(step.substring(5), null, null, com.google.zxing.BarcodeFormat.QR_CODE), null), null);
            current().setResult(Activity.RESULT_OK, result);
            current().finish();
        } else if (step.startsWith("push:")) {
            push(step.substring(5));
        } else if (step.equals("notification")) {
            // The user taps the last notification posted.
            List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
            posted.get(posted.size() - 1).contentIntent.send();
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

    /**
     * A push message as the platform delivers it: an intent of action MESSAGING_EVENT to the
     * service that the manifest declares for it, extras "KEY=VALUE&KEY=VALUE". Prints the
     * notifications posted then.
     */
    @SuppressWarnings("unchecked")
    public void push(String extras) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (String kv : extras.split("&")) {
            String[] p = kv.split("=", 2);
            push.putExtra(p[0], p[1]);
        }
        String service = app.getPackageManager().queryIntentServices(push, 0).get(0).serviceInfo.name;
        push.setClassName(app, service);
        Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(service), push).create().startCommand(0, 1);
        settle();
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("  notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                    + " -> " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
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


    /** A shown view by its id name, else by its text; a shown dialog's views first. */
    public View find(String name) {
        List<View> all = shown();
        for (View v : all) if (name.equals("web:") && v instanceof android.webkit.WebView) return v;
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

    static String webAddress(android.webkit.WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        return url != null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? url : shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
    }

    /** The activity and its visible texts, each with its view's id name. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== " + current().getClass().getName() + "\n");
        List<View> all = new ArrayList<>();
        collect(current().getWindow().getDecorView(), all);
        if (dialog() != null) {
            all.add(null);
            collect(dialog().getWindow().getDecorView(), all);
        }
        for (View v : all) {
            if (v == null) sb.append("-- dialog\n");
            if (v instanceof android.webkit.WebView) {
                sb.append("  ").append(idName(v.getId())).append(": web: ").append(webAddress((android.webkit.WebView) v)).append('\n');
            }
            if (v instanceof android.webkit.WebView) {
                org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) v);
                if (web.getLastLoadData() != null) {
                    String data = web.getLastLoadData().data;
                    if ("base64".equals(web.getLastLoadData().encoding)) data = new String(android.util.Base64.decode(data, 0));
                    sb.append("  webview: ").append(data.replace('\n', ' ')).append('\n');
                } else {
                    sb.append("  webview: ").append(web.getLastLoadedUrl()).append(' ').append(web.getLastAdditionalHttpHeaders()).append('\n');
                }
            }
            if (!(v instanceof TextView)) continue;
            CharSequence text = ((TextView) v).getText();
            if (text == null || text.length() == 0) text = v instanceof EditText ? "[" + ((EditText) v).getHint() + "]" : "";
            if (text.length() == 0) continue;
            sb.append("  ").append(idName(v.getId())).append(": ").append(text.toString().replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }
}
