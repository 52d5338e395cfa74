package com.jalnono.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.ClientRequests;
import com.jalnono.eccore.request.TokenRequestHandler;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.navigation.Navigator;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetui.TweetUi;

/**
 * Application singleton that also acts as its own ResponseCallback and app-state listener. Its
 * onResponse and onError are empty, so anything that passes this instance as a callback drops the
 * result.
 */
public class MainApplication extends MultiDexApplication implements ResponseCallback,MainLifecycleHandler.AppStateListener {
    private static MainApplication mInstance;
    public int userStatus;

    @Override
    public void onAppBackground() {
        // called when the app goes from foreground to background
    }

    @Override
    public void onAppForeground() {
        // called when the app goes from background to foreground
        AnalyticsManager.getInstance(getApplicationContext()).updateFirebaseOpenOrInstall(true);
    }

    public static MainApplication getCurrent() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else runs so that getCurrent() returns this instance to code
        // started later in onCreate. Before onCreate, getCurrent() returns null.
        mInstance = this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        TwitterAuthConfig authConfig = new TwitterAuthConfig(StaticResources.twitterKey(), StaticResources.twitterSecret());
        TwitterConfig config = new TwitterConfig.Builder(this)
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build();
        Twitter.initialize(config);

            // initialise TweetUi off the main thread
            new Thread(()-> TweetUi.getInstance()).start();



        // FirebaseApp has to be initialised before FirebaseDatabase.getInstance() is called below.
        FirebaseApp.initializeApp(this);
        // Enable firebase database persistence
        try {
            // Persistence can only be enabled before the database instance is first used,
            // otherwise Firebase throws. The catch lets startup continue in either case.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch (Exception e){e.printStackTrace();}

        // Constructing the helper is enough to create the databases. A failure is only logged, and
        // startup continues.
        try {
            // creates databases if need it.
            DatabaseHelper databaseHandler = new DatabaseHelper(getApplicationContext());
        }catch (Exception error){error.printStackTrace();}


        // create the global request queue early
        RequestQueueManager.getInstance(getApplicationContext()).getRequestQueue();

        // get user and his status for the current event if has something stored
        userStatus = UserDao.getInstance(this).statusOfUserForThisEvent(AppPreferences.getString("eventId","",this),this);

        // pass MainApplication to MainLifecycleHandler Constructor
        MainLifecycleHandler handler = new MainLifecycleHandler(this);

        // One handler receives both the activity and the component callbacks, so both kinds of
        // event update the same app state.
        this.registerActivityLifecycleCallbacks(handler);
        this.registerComponentCallbacks(handler);
    }

    /**
     * This recomputes userStatus for the stored eventId. Call it after the stored event changes,
     * because onCreate reads the status only once.
     */
    public void setUserStatus(){

        userStatus = UserDao.getInstance(this).statusOfUserForThisEvent(AppPreferences.getString("eventId","",this),this);
    }

    /**
     * Chooses the startup path from whether a token exists and whether the device is online. When
     * there is no token and no connection, context must be an Activity, because the alert
     * listeners cast it.
     */
    public void manageToken(ResponseCallback callback,boolean NeedsToken,Context context) {
        // get isOnline status
        boolean isOnline = AppUtils.isOnline(this);
        // check if there is a valid token on device

            if (TokenManager.getInstance(context).isToken()) {
                if (isOnline) {
                    // clear cached responses and request the client data
                    RequestQueueManager.getInstance(this).getRequestQueue().getCache().clear();
                    // The cache is cleared first so that the client request cannot be answered
                    // from an old cached response.
                    ClientRequests.HandleRequestClient(this, callback);
                } else {
                    // update user status flag
                    AppUtils.setUserStatus(getBaseContext());
                    // app is set up, go on with the stored data
                    if (EventConfigDao.getInstance(context).isAppSetUp()) {
                        // Offline with a set-up app, the callback receives type 31 with a null
                        // response. SplashActivity handles that type by routing on the stored
                        // status.
                        callback.onResponse(null,31);
                    } else {
                        // app is not set up and is Offline
                        Navigator.getInstance().RouteByStatus(context, this);
                    }
                }
            } else {
                // Without a token, the callback receives the result of the token request instead
                // of the client data.
                if (isOnline) {
                    // a token will be requested
                    TokenRequestHandler.handleRequestToken(getApplicationContext(), callback);
                } else {
                    // Offline without a token, the app cannot go on. Both listener methods exit
                    // the activity.
                    AppUtils.showAlertDialogWithMessage("", context.getString(StringResources.services_no_internet),"OK", new UserRegistrationListener(){
                        @Override
                        public void onUserRegistrationRequest(Context context) {
                            // trigger an exit
                            Activity activity = (Activity) context;
                            Navigator.getInstance().exit(activity);
                        }

                        @Override
                        public void onUserRegistrationRequestWithEventId(Context context) {
                            Activity activity = (Activity) context;
                            Navigator.getInstance().exit(activity);
                        }
                    }, context);

                }
        }
    }

    public String getEventId() {
        // if there is a temporary event to open use it, else use current event stored
        // in preferences

        String id  = EventActualCache.getInstance(this).getEventActual();
        // A temporary event from EventActualCache takes priority. Null or empty falls back to the
        // stored id, which is "" if nothing was saved.
        if(id == null || id.equals(""))
            return  AppPreferences.getString("eventId", "", this);
        return id;
    }

    public boolean isMultievent(){
        return AppPreferences.getBoolean("ismultievent", false, getApplicationContext());
    }

    @Override
    public void onResponse(Object responseObject, int type) {


    }

    @Override
    public void onError(String message) {

    }


    public void saveEvent(Event selectedEvent) {

        // selectedEvent must not be null. Both its id and the whole event object are stored.
        AppPreferences.put("eventId", selectedEvent.getId(), this);
        AppPreferences.putEvent(selectedEvent, this);

    }
    public void saveEvent(String eventId) {
        // eventId must not be null. An empty id leaves the stored id unchanged, but the event is
        // still looked up and is saved only if it is found.
        if(!eventId.equals(""))
            AppPreferences.put("eventId", eventId, this);

        Event selectedEvent = EventStore.getInstance(this).getEventById(eventId);
        if(selectedEvent != null) {
            AppPreferences.putEvent(selectedEvent, this);
        }
    }


    public void clearEvent() {
        SharedPreferences prefs = AppPreferences.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("eventId", "");
        // commit writes synchronously, so the cleared id is persisted when this method returns.
        editor.commit();
        // AppPreferences keeps the chosen event in a cache; dropping it makes the next read take
        // the cleared id.
        StaticResources.setEventChoosed("-1");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed right after the base context is attached, before classes from
        // secondary dex files are loaded.
        MultiDex.install(this);

    }

    }
