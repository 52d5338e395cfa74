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
    /** Requests the app's Volley queue holds that have not finished yet. */
    static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    static boolean counting;
    /** Activities started for a result, with the activity that started them. */
    final java.util.Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers = new java.util.HashMap<>();
    /** The intents started for other apps (browser, picker, mail...), in order. */
    public final List<Intent> external = new ArrayList<>();
    /** The same, with a chooser's wrapped intent unwrapped. */
    public final List<Intent> outside = new ArrayList<>();
    /** The activities started so far, in order. */
    public final List<String> opened = new ArrayList<>();

    public static AppDriver launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), launcher);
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
        if (!stack.isEmpty() && startedForResult(stack.peek().get(), intent)) callers.put(controller, stack.peek());
        if (!stack.isEmpty()) stack.peek().pause();
        System.out.println("-> " + type.getName());
        opened.add(type.getName());
        stack.push(controller);
        controller.setup();
        reportTask();
    }

    /** Whether the intent was started with a request code: the platform hands a result back only then. */
    static boolean startedForResult(Activity caller, Intent intent) {
        boolean found = false;
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            if (started.requestCode >= 0 && started.intent.filterEquals(intent)) found = true;
        }
        return found;
    }

    /** A finished activity started for a result hands its result to the activity that started it. */
    void deliverResult(ActivityController<? extends Activity> finished) {
        ActivityController<? extends Activity> caller = callers.remove(finished);
        if (caller != null && stack.contains(caller)) {
            shadowOf(caller.get()).receiveResult(finished.get().getIntent(),
                    shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
        }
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
                open(next);
                quietSince = System.currentTimeMillis();
                quietTurns = 0;
                continue;
            }
            boolean top = current().isFinishing();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (stack.size() > 1 && c.get().isFinishing()) {
                    stack.remove(c);
                    if (c == stack.peek()) c.pause();
                    deliverResult(c);
                    c.stop().destroy();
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
            // The user waits: real time passes, and with it the app's cache ages.
            long until = System.currentTimeMillis() + 1000L * Integer.parseInt(step.substring(5));
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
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
                    // as a touch on the item: its click listener, then the screen's handler
                    menu.performIdentifierAction(item.getItemId(), 0);
                }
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

    /** A finger down and up on the middle of the view, as the screen would send it. */
    void tap(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        if (v.getRootView() != current().getWindow().getDecorView()) {
            // a view of a dialog's window
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The dialog shown over the screen, if any. */
    static android.app.Dialog dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** A shown view by its id name, else by its text; a shown dialog's views first. */
    public View find(String name) {
        List<View> all = new ArrayList<>();
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), all);
        collect(current().getWindow().getDecorView(), all);
        for (View v : all) if (name.equals("web:") && v instanceof android.webkit.WebView) return v;
        for (View v : all) if (name.equals(idName(v.getId()))) return v;
        for (View v : all) if (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText()))) return v;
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
