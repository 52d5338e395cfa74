/*
 * Routes the app between screens. Each open method either builds an Intent for a target activity
 * or swaps a fragment into ViewIds.content_frame through a FragmentTransaction. The Intents carry
 * extras such as "eventId" and an integer "fragmenttype" that MainActivity reads. RouteByStatus
 * reads a stored global status and picks the start screen; for several statuses it first makes the
 * first configured event the current one and queues menu and banner requests. Many fragment
 * methods first offer the call to the static overrideHandler and fall back to their built-in
 * fragment when that returns false. Chat and feed screens report back through the two
 * ChatRequestListener implementations, which turn an integer origin code into one of the open
 * methods. Navigator objects are shared through the static instance field that the constructor
 * sets.
 */
package com.jalnono.main.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.google.zxing.integration.android.IntentIntegrator;

import app.config.BuildFlags;
import app.events.list.CategoryEventsFragment;
import app.events.list.EventsFragment;
import app.favorites.fragment.FavoritesTabsFragment;
import app.maps.ui.MapsFragment;
import app.myprofile.MyProfileFragment2;
import app.onetoone.OneToOneFragment;
import app.qrcode.QrCodeFragment;

import com.jalnono.attendees.MainAttendeeTabActivity;
import com.jalnono.attendees.fragment.AttendeesFragment;
import com.jalnono.attendees.fragment.AttendeesTabsFragment;
import com.jalnono.banner.FullBannerActivity;
import com.jalnono.chat.MainChatActivity;
import com.jalnono.chat.MainListRoomActivity;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.Themes;
import com.jalnono.eccore.base.AnyOrientationCaptureActivity;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ChatRequestListener;
import com.jalnono.eccore.support.NavigationHandler;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.BannerRequests;
import com.jalnono.eccore.request.EventCategoryRequest;
import com.jalnono.eccore.request.MenuRequestHandler;
import com.jalnono.exhibitors.ExhibitorDetailActivity;
import com.jalnono.exhibitors.MainExhibitorsTabActivity;
import com.jalnono.exhibitors.fragments.ExhibitorTabsFragment;
import com.jalnono.exhibitorsVisited.ExhibitorVisitedContainerActivity;
import com.jalnono.feed.activity.MainFeedActivity;
import com.jalnono.leaderboard.LeaderBoardContainerActivity;
import com.jalnono.linkedin.LinkedinActivity;
import com.jalnono.main.MainActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.MainProfileActivity;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.login.LoginFragment;
import com.jalnono.myleads.LeadsDetail;
import com.jalnono.myleads.LeadsFragment;
import com.jalnono.myleads.platform.LeadsMainActivity;
import com.jalnono.myschedule.fragments.ScheduleDaysFragment;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.schedule.agenda.ScheduleFragment;
import com.jalnono.speakers.MainSpeakerTabActivity;
import com.jalnono.speakers.SpeakerDetailActivity;
import com.jalnono.speakers.fragments.SpeakersTabFragment;
import com.jalnono.sponsors.MainSponsorTabActivity;
import com.jalnono.sponsors.favorites.SponsorsTabFragment;
import com.jalnono.survey.SurveyActivity;
import com.jalnono.terms.platform.TermsMainActivity;
import com.jalnono.twitter.TwitterActivity;
import com.jalnono.web.WebActivity;
import com.jalnono.web.WebFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both listener interfaces so this object can be handed to the chat room list and feed
 * screens as the "s" extra, and they can call back into it. Putting this into an Intent extra
 * relies on one of those interfaces making it Serializable or Parcelable, since Navigator declares
 * neither itself.
 */
public class Navigator implements UserRegistrationListener, ChatRequestListener {
    /**
     * When non-null, the methods that check it ask this handler first, and a true return skips the
     * built-in fragment or activity. It is static, so a handler set anywhere affects every
     * Navigator and every caller of getInstance.
     */
    public static NavigationHandler overrideHandler;

    /**
     * Each construction replaces the shared instance, so getInstance returns the most recently
     * built Navigator, not necessarily the first one.
     */
    public Navigator() {
        instance = this;
    }

    /**
     * Static listener handed to MainChatActivity as "s" by openChatActivity. It maps the origin
     * code from to a destination through getInstance rather than any captured Navigator. Codes 11,
     * 12, 13 and 19 depend on whether the menu includes the attendees, chats or leads tab, and
     * fall back to the menu with fragmenttype 2 and a forced refresh. Codes not listed here do
     * nothing.
     */
    static ChatRequestListener chatRequestListener = new ChatRequestListener() {
        @Override
        public void onChatRequestBack(int from, Context context, String eventId) {
            if (from == 0) {
                Navigator.getInstance().openMainActivityAndAttendees(context);
            } else if (from == 1) {
                Navigator.getInstance().openMainActivityAndMenu(context, 2);
            } else if (from == 2) {
                Navigator.getInstance().openListChatActivity(context, eventId);
            } else if (from == 11) {
                // With the attendees tab present, the tabbed attendees activity opens for the
                // event; without it the user returns to the menu.
                if (MenuRepository.getInstance(context).isTabIncluded("attendees")) {
                    Navigator.getInstance().openAttendeesTabActivityFragment(context, eventId, false, 0);
                } else {
                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                }
            } else if (from == 12) {
                // The test is negated: a missing chats tab sends the user to the menu, and a
                // present one opens the attendees list reached from chat.
                if (!MenuRepository.getInstance(context).isTabIncluded("chats")) {
                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                } else {
                    Navigator.getInstance().openMainActivityAndAttendeesFromChat(context);
                }
            } else if (from == 13) {
                if (MenuRepository.getInstance(context).isTabIncluded("leads")) {
                    Navigator.getInstance().openMainMyLeadsFragment(context, eventId);
                } else {
                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                }
            } else if (from == 19) {
                // Code 19 routes exactly like code 12.
                if (!MenuRepository.getInstance(context).isTabIncluded("chats")) {
                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                } else {
                    Navigator.getInstance().openMainActivityAndAttendeesFromChat(context);
                }
            } else if (from == 123) {
                // Code 123 opens the attendees-from-chat screen without any tab check.
                Navigator.getInstance().openMainActivityAndAttendeesFromChat(context);
            }
        }
    };
    /**
     * Shared singleton slot. It is public and non-final, so outside code can replace it as well as
     * the constructor.
     */
    public static Navigator instance;


    /**
     * Returns the stored instance or constructs one. The constructor stores the new object, so
     * later calls reuse it.
     */
    public static Navigator getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return new Navigator();
        }
    }

    /**
     * Thin wrapper so routing code here can show an offline message through AppUtils with a single
     * call.
     */
    public static void showAlertOffline(String message, Context context) {

        AppUtils.showAlert(message, context);
    }

    // Opens the start screen that matches the stored global status of the app
    public void RouteByStatus(final Context context, ResponseCallback callback) {
        // The global status lives in the private preferences file with an empty name, under
        // "globalstatus"; -1 means it was never written. specialStatus comes from AppPreferences
        // instead and is checked before the global status.
        SharedPreferences mPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        int currentStatus = mPrefs.getInt("globalstatus", -1);
        int specialStatus = AppPreferences.getInt("specialStatus", -1, context);
        // eventActual holds the id of the current event. It is compared with an empty string below
        // to choose between the event list and the menu.
        String eventActual = EventActualCache.getInstance(context).getEventActual();
        boolean isOnline = AppUtils.isOnline(context);
        // Offline first launch shows a non-cancelable alert whose only button sends the user home
        // and finishes the activity. The method does not return here, so the checks below still
        // run. With status -1 only specialStatus 17 leads anywhere; otherwise the chain ends at
        // the final else.
        if (currentStatus == -1 && !isOnline) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, Themes.dialogs);

            String mensake = context.getResources().getString(StringResources.app_name_title);
            alertDialogBuilder.setTitle(mensake);
            String messageText = context.getString(StringResources.error_no_connection_first_time);
            alertDialogBuilder.setMessage(messageText);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setPositiveButton("OK", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The cast requires the context passed to RouteByStatus to be an
                            // Activity, because exit finishes it.
                            Activity activity = (Activity) context;
                            Navigator.getInstance().exit(activity);

                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();

        }

        // specialStatus 17 overrides every global status. For example specialStatus 17 with
        // globalstatus 5 opens only the terms screen, and no event is selected and no request is
        // queued.
        if (specialStatus == 17) {
            Navigator.getInstance().openTermAndConditionActivity(context, eventActual);
            return;
        }
        if (currentStatus == 0) {
            // Status 0 starts MainActivity with fragmenttype 1 through the login intent, which
            // clears activities above an existing MainActivity.
            Navigator.getInstance().openMainActivityAndLogin(context, 1);
        } else if (currentStatus == 1) {
            // Both branches route the same way whether or not a user is stored. With no current
            // event the event list opens; otherwise the menu opens with a forced refresh.
            if (UserDao.getInstance(context).getUser() != null) {
                if (eventActual.equals("")) {
                    Navigator.getInstance().openMainActivityAndEvents(context);
                } else {
                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                }
            } else {
                if (eventActual.equals("")) {
                    Navigator.getInstance().openMainActivityAndEvents(context);
                } else {
                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                }
            }


        } else if (currentStatus == 3) {
            // Status 3 always goes to the event list. openMainActivityAndEvents does its own
            // connectivity and cached-event check.
            Navigator.getInstance().openMainActivityAndEvents(context);
        } else if (currentStatus == 16) {
            // Statuses 16 and 14 first fetch the event category list through the shared Volley
            // queue. The category events screen opens only from onResponse, so only a successful
            // response moves the user on.
            RequestQueue mRequestQueue = RequestQueueManager.getInstance(context).getRequestQueue();
            ResponseCallback myCallback = new ResponseCallback() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onResponse(Object response, int strIdResponse) {
                    Navigator.getInstance().openMainActivityAndCAtegoryEvents(context);
                }
            };

            mRequestQueue.add(EventCategoryRequest.getEventCategoryListRequest(context, myCallback));
        } else if (currentStatus == 14) {
            // Status 14 is handled exactly like status 16: fetch the categories, then open the
            // category screen on response.
            RequestQueue mRequestQueue = RequestQueueManager.getInstance(context).getRequestQueue();
            ResponseCallback myCallback = new ResponseCallback() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onResponse(Object response, int strIdResponse) {
                    Navigator.getInstance().openMainActivityAndCAtegoryEvents(context);
                }
            };

            mRequestQueue.add(EventCategoryRequest.getEventCategoryListRequest(context, myCallback));
        } else if (currentStatus == 15) {
            // Status 15 opens the category events screen directly, without fetching the category
            // list first.
            Navigator.getInstance().openMainActivityAndCAtegoryEvents(context);
        } else if (currentStatus == 4) {
            // When a login flow is marked in progress, it resumes in LinkedinActivity with status
            // "2" for the current event. Otherwise the menu opens with a refresh.
            // Boolean.TRUE.equals treats a null preference as false.
            Boolean loginProcess = AppPreferences.getBoolean("onLoginProcess", false, context);
            if (Boolean.TRUE.equals(loginProcess)) {
                Navigator.getInstance().openLinkedInActivity(context, eventActual, "2");
            } else {
                Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
            }


        } else if (currentStatus == 5) {
            // Status 5 makes the first EventConfig the current event, in both EventActualCache and
            // MainApplication. Online, banner and menu requests start with the caller's callback.
            // Offline, a cached menu lets it go straight to login; without one, an offline alert
            // is shown.
            ArrayList<EventConfig> configList = EventConfigDao.getInstance(context).getConfigList();
            if (configList != null && configList.size() > 0) {
                EventActualCache.getInstance(context).inserEventActual(configList.get(0).getEventId());
                MainApplication.getCurrent().saveEvent(configList.get(0).getEventId());

                if (isOnline) {
                    BannerRequests.getRequestBanner(context, configList.get(0).getEventId(), callback);
                    MenuRequestHandler.handleRequestMenu(context, configList.get(0).getEventId(), callback);

                } else {
                    if (MenuRepository.getInstance(context).getMenu(configList.get(0).getEventId()) != null) {
                        // Offline with a cached menu, login opens here and the early return stops
                        // the shared login call below from opening it a second time.
                        Navigator.getInstance().openMainActivityAndLogin(context, 1);
                        return;

                    } else {
                        showAlertOffline(context.getString(StringResources.error_no_connection), context);
                    }
                }
            }
            // Reached in every status-5 case except the offline cached-menu return: after the
            // requests, after the alert, and when no config exists.
            Navigator.getInstance().openMainActivityAndLogin(context, 1);
        } else if (currentStatus == 10) {
            // Status 10 selects the first event like status 5, but requests only the menu,
            // whatever the connectivity, and always opens login afterwards.
            ArrayList<EventConfig> configList = EventConfigDao.getInstance(context).getConfigList();
            if (configList != null && configList.size() > 0) {
                EventActualCache.getInstance(context).inserEventActual(configList.get(0).getEventId());
                configList.get(0).getEventId();
                MainApplication.getCurrent().saveEvent(configList.get(0).getEventId());
                MenuRequestHandler.handleRequestMenu(context, configList.get(0).getEventId(), callback);
            }
            Navigator.getInstance().openMainActivityAndLogin(context, 1);

        } else if (currentStatus == 11) {
            // Status 11 selects the first event, requests the menu with the caller's callback and
            // banners with no callback, then opens the menu even when no config exists.
            ArrayList<EventConfig> configList = EventConfigDao.getInstance(context).getConfigList();
            if (configList != null && configList.size() > 0) {
                EventActualCache.getInstance(context).inserEventActual(configList.get(0).getEventId());
                MainApplication.getCurrent().saveEvent(configList.get(0).getEventId());

                MenuRequestHandler.handleRequestMenu(context, configList.get(0).getEventId(), callback);
                BannerRequests.getRequestBanner(context, configList.get(0).getEventId(), null);
            }
            Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
        } else if (currentStatus == 6) {

            // Status 6 does not change the current event. Online, it requests menu and banners and
            // may divert into LinkedinActivity for an unfinished login. Otherwise, and when
            // offline, it opens the menu. With no config list nothing is opened.
            ArrayList<EventConfig> configList = EventConfigDao.getInstance(context).getConfigList();
            if (configList != null && configList.size() > 0) {

                if (isOnline) {
                    MenuRequestHandler.handleRequestMenu(context, configList.get(0).getEventId(), callback);
                    BannerRequests.getRequestBanner(context, configList.get(0).getEventId(), null);
                    Boolean loginProcess = AppPreferences.getBoolean("onLoginProcess", false, context);
                    if (Boolean.TRUE.equals(loginProcess)) {
                        Navigator.getInstance().openLinkedInActivity(context, configList.get(0).getEventId(), "2");
                        return;
                    }
                }

                Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
            }


        } else if (currentStatus == 13) {
            // Status 13 is handled exactly as status 11: select the first event, request menu and
            // banners, then always open the menu.
            ArrayList<EventConfig> configList = EventConfigDao.getInstance(context).getConfigList();
            if (configList != null && configList.size() > 0) {
                EventActualCache.getInstance(context).inserEventActual(configList.get(0).getEventId());
                MainApplication.getCurrent().saveEvent(configList.get(0).getEventId());

                MenuRequestHandler.handleRequestMenu(context, configList.get(0).getEventId(), callback);
                BannerRequests.getRequestBanner(context, configList.get(0).getEventId(), null);
            }
            Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
        } else if (currentStatus == 9) {
            // Status 9 selects the first event. Online it also requests menu and banners before
            // opening the menu. The menu opens in both branches, but nothing opens when no config
            // exists.
            ArrayList<EventConfig> configList = EventConfigDao.getInstance(context).getConfigList();
            if (configList != null && configList.size() > 0) {
                String eventId = configList.get(0).getEventId();

                EventActualCache.getInstance(context).inserEventActual(eventId);
                MainApplication.getCurrent().saveEvent(configList.get(0).getEventId());

                if (!isOnline) {

                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                } else {

                    MenuRequestHandler.handleRequestMenu(context, configList.get(0).getEventId(), callback);
                    BannerRequests.getRequestBanner(context, configList.get(0).getEventId(), null);
                    Navigator.getInstance().openMainActivityAndMenu(context, 2, true);
                }

            }
        } else if (currentStatus == 8) {
            // Status 8 resumes an unfinished login first and returns. Otherwise an empty current
            // event is filled from the first config and stored in the cache. Banners and menu are
            // then requested for that id, and the menu opens.
            Boolean loginProcess = AppPreferences.getBoolean("onLoginProcess", false, context);
            if (Boolean.TRUE.equals(loginProcess)) {
                Navigator.getInstance().openLinkedInActivity(context, eventActual, "2");
                return;
            }
            ArrayList<EventConfig> configList = EventConfigDao.getInstance(context).getConfigList();
            if ("".equals(eventActual) && configList != null && configList.size() > 0) {
                eventActual = configList.get(0).getEventId();
                EventActualCache.getInstance(context).inserEventActual(eventActual);
            }
            BannerRequests.getRequestBanner(context, eventActual, null);
            MenuRequestHandler.handleRequestMenu(context, eventActual, callback);
            Navigator.getInstance().openMainActivityAndMenu(context, 2, true);


        } else {
            // Any other status, including -1, only prints a message and routes nowhere.
            System.out.println("DO EXIT");
        }
    }

    /**
     * Sends the user to the launcher home screen, then finishes the given activity so returning
     * does not land on it. A null activity makes this a no-op.
     */
    public void exit(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (activity != null) {
            activity.startActivity(intent);

            activity.finish();
        }
    }

    /**
     * Starts a ZXing scan restricted to QR codes, with no beep and no saved image.
     * AnyOrientationCaptureActivity with an unlocked orientation lets the scanner rotate with the
     * device. The scan result comes back through the activity's onActivityResult.
     */
    public void initScanFromActivity(Activity activity) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        Collection<String> formats = new ArrayList<String>();

        formats.add("QR_CODE");
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(false);
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.initiateScan(formats);
    }


    /**
     * Instance version of the chat callback, used when this Navigator was passed as "s" to the
     * room list or feed. It differs from the static listener: code 3 opens the feed, 11 opens the
     * attendees list from chat instead of the tabbed activity, 12 opens the chat screen with no
     * tab check, and 19 does nothing.
     */
    @Override
    public void onChatRequestBack(int from, Context context, String eventId) {
        if (from == 0) {
            openMainActivityAndAttendees(context);
        } else if (from == 1) {
            openMainActivityAndMenu(context, 2);
        } else if (from == 2) {
            openListChatActivity(context, eventId);
        } else if (from == 3) {

            openMainFeedActivity(context, eventId);
        } else if (from == 12) {
            Navigator.getInstance().openMainActivityAndChat(context);
        } else if (from == 11) {
            if (MenuRepository.getInstance(context).isTabIncluded("attendees")) {
                getInstance().openMainActivityAndAttendeesFromChat(context);
            } else {
                getInstance().openMainActivityAndMenu(context, 2, true);
            }
        } else if (from == 123) {
            Navigator.getInstance().openMainActivityAndAttendeesFromChat(context);
        } else if (from == 13) {
            if (MenuRepository.getInstance(context).isTabIncluded("leads")) {
                getInstance().openMainMyLeadsFragment(context, eventId);
            } else {
                getInstance().openMainActivityAndMenu(context, 2, true);
            }

        }
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // A registration request sends the user to the login path with fragmenttype 1.
        openMainActivityAndLogin(context, 1);
    }

    /**
     * The body is empty, so this request produces no navigation.
     */
    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }

    /**
     * Opens the chat room list in a new task, passing this Navigator as "s" so the list can call
     * onChatRequestBack with its origin code.
     */
    public void openListChatActivity(Context context, String eventId_registered) {
        Intent i;

        i = new Intent(context, MainListRoomActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("s", this);
        i.putExtra("eventId", eventId_registered);
        context.startActivity(i);
    }

    /**
     * A true return from the override handler counts as handled. Otherwise the tabbed attendees
     * fragment for appId and from replaces the contents of content_frame. isFromStatus reaches
     * only the handler.
     */
    public void openAttendeesFragment(FragmentManager fm, String appId, boolean isFromStatus, int from) {
        if (overrideHandler != null && overrideHandler.openAttendeesFragment(fm, appId, isFromStatus, from)) {
            overrideHandler.openAttendeesFragment(fm, appId, isFromStatus, from);
        } else {
            AttendeesTabsFragment fragment = AttendeesTabsFragment.newInstance(appId, from);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, "attendeesFragment.TAG");
            ft.commit();
        }

    }


    /**
     * Uses the application context, which is not an Activity, so MainActivity must start in a new
     * task; the three-argument overload adds NEW_TASK.
     */
    public void openDefaultActivty() {
        openMainActivityAndMenu(MainApplication.getCurrent().getApplicationContext(), 2, true);
    }

    /**
     * Three outcomes: the override handler, a relaunch of the app when
     * BuildFlags.relaunchOnEventList is TRUE, or the events fragment replacing content_frame. The
     * relaunch first sends the user home and finishes the activity, then starts the package's
     * launch intent with CLEAR_TOP. A null flag counts as false.
     */
    public void openEventsFragment(FragmentManager mFragment, String eventId, Activity activity) {
        if (overrideHandler != null && overrideHandler.openEventsFragment(mFragment)) {
            overrideHandler.openEventsFragment(mFragment);
        } else if (Boolean.TRUE.equals(BuildFlags.relaunchOnEventList)) {
            Navigator.getInstance().exit(activity);

            Intent mStartActivity = activity
                    .getPackageManager()
                    .getLaunchIntentForPackage(activity.getPackageName());

            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mStartActivity);
        } else {
            EventsFragment fragment = EventsFragment.newInstance(eventId);
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, "eventsFragment.TAG");
            ft.commit();
        }

    }

    /**
     * Same three-way choice as openEventsFragment, with the category list as the default fragment.
     * It is registered under the same "eventsFragment.TAG" tag as the plain event list.
     */
    public void openCategoryEventsFragment(FragmentManager mFragment, Activity activity) {
        if (overrideHandler != null && overrideHandler.openCategoryEventsFragment(mFragment)) {
            overrideHandler.openCategoryEventsFragment(mFragment);
        } else if (Boolean.TRUE.equals(BuildFlags.relaunchOnEventList)) {
            Navigator.getInstance().exit(activity);

            Intent mStartActivity = activity
                    .getPackageManager()
                    .getLaunchIntentForPackage(activity.getPackageName());

            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mStartActivity);
        } else {
            CategoryEventsFragment fragment = CategoryEventsFragment.newInstance();
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, "eventsFragment.TAG");
            ft.commit();
        }

    }

    /**
     * The override handler goes first; otherwise the profile fragment for the event replaces the
     * contents of content_frame.
     */
    public void openMyProfileFragment(FragmentManager mFragment, String eventId) {
        if (overrideHandler != null && overrideHandler.openMyProfileFragment(mFragment, eventId)) {
            overrideHandler.openMyProfileFragment(mFragment, eventId);
        } else {
            MyProfileFragment2 fragment = MyProfileFragment2.newInstance(eventId);
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, "myprofileFragment.TAG");
            ft.commit();
        }

    }

    /**
     * WebActivity opens only when online, carrying the URL and origin code under StaticResources
     * keys. Offline, a non-cancelable alert is shown whose OK button only dismisses it. This
     * differs from the first-launch alert in RouteByStatus, which exits the app.
     */
    public void openWebctivity(Context context, String eventId, String web, int from) {
        if (AppUtils.isOnline(context)) {
            Intent i;
            i = new Intent(context, WebActivity.class);
            i.putExtra("eventId", eventId);
            i.putExtra(StaticResources.FRAGMENT_WEB_PARAM_WEB, web);
            i.putExtra(StaticResources.WEB_FROM, from);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, Themes.dialogs);

            String mensake = context.getResources().getString(StringResources.app_name_title);
            alertDialogBuilder.setTitle(mensake);
            String messageText = context.getString(StringResources.error_no_connection_first_time);
            alertDialogBuilder.setMessage(messageText);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setPositiveButton("OK", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }

    }


    /**
     * Replaces the contents of content_frame with the sponsors tabs for the event.
     */
    public void openSponsorsFragment(FragmentManager mFragment, String idEvent) {
        SponsorsTabFragment fragment = SponsorsTabFragment.newInstance(idEvent);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.replace(ViewIds.content_frame, fragment, "aponsorsFragment.TAG");
        ft.commit();
    }

    /**
     * Uses add rather than replace, so the sponsors tabs sit on top of whatever content_frame
     * already holds, under their own tag.
     */
    public void openSponsorFragment(FragmentManager mFragment, String idEvent, boolean addToBackStack) {
        SponsorsTabFragment fragment = SponsorsTabFragment.newInstance(idEvent);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.add(ViewIds.content_frame, fragment, "sponsorFragment.TAG");
        ft.commit();
    }

    /**
     * Leads live in their own activity, started in a new task with the event id. The chat
     * listeners use it for origin code 13 when the leads tab exists.
     */
    public void openMainMyLeadsFragment(Context context, String idEvent) {
        Intent intent = new Intent(context, LeadsMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", idEvent);
        context.startActivity(intent);

    }

    /**
     * The override handler goes first; otherwise MainProfileActivity starts in a new task with
     * fragmenttype 13 and the event id.
     */
    public void openMainMyProfileFragment(FragmentActivity activity, String idEvent) {
        if (overrideHandler != null && overrideHandler.openMainMyProfileFragment(activity, idEvent)) {
            overrideHandler.openMainMyProfileFragment(activity, idEvent);
        } else {
            Intent intent = new Intent(activity, MainProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("eventId", idEvent);
            intent.putExtra("fragmenttype", 13);
            activity.startActivity(intent);
        }

    }

    /**
     * Replaces the contents of content_frame with the leads list for the event.
     */
    public void openMyLeadsFragment(FragmentManager mFragment, String idEvent) {
        LeadsFragment fragment = LeadsFragment.newInstance(idEvent);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.replace(ViewIds.content_frame, fragment, "leadsFragment.TAG");
        ft.commit();
    }

    /**
     * The origin code picks the tag: 3 uses "qrFragment.TAG" and 4 uses "qrFragmentFromLeads.TAG",
     * so the two entry points can be found separately. Any other value of from shows nothing.
     */
    public void openQRFragment(FragmentManager mFragment, String idEvent, int from) {
        QrCodeFragment fragment = QrCodeFragment.newInstance(idEvent, from);
        FragmentTransaction ft;
        switch (from) {
            case 3:
                ft = mFragment.beginTransaction();
                ft.replace(ViewIds.content_frame, fragment, "qrFragment.TAG");
                ft.commit();
                break;
            case 4:
                ft = mFragment.beginTransaction();
                ft.replace(ViewIds.content_frame, fragment, "qrFragmentFromLeads.TAG");
                ft.commit();
                break;
        }


    }

    /**
     * Passes the attendee under "attendee", "hide" as false, and the event id under "eventID".
     * That key differs in case from the "eventId" key used by the other screens.
     */
    public void openLeadsDetailActivity(Activity activity, Attendee item, String eventId) {
        Intent intent = new Intent(activity, LeadsDetail.class);
        intent.putExtra("hide", false);
        intent.putExtra("attendee", item);
        intent.putExtra("eventID", eventId);
        activity.startActivity(intent);

    }

    /**
     * Replaces the contents of content_frame with the maps fragment for the event.
     */
    public void openMapsFragment(FragmentManager mFragment, String idEvent) {
        MapsFragment fragment = MapsFragment.newInstance(idEvent);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.replace(ViewIds.content_frame, fragment, "mapsFragment.TAG");
        ft.commit();
    }

    /**
     * Like openWebctivity, but without an online check, and using the plain "web" and "from" keys.
     */
    public void openSurveyActivity(Context context, String eventId, String web, int from) {
        Intent i;
        i = new Intent(context, SurveyActivity.class);
        i.putExtra("eventId", eventId);
        i.putExtra("web", web);
        i.putExtra("from", from);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * The override handler goes first. The default adds the schedule fragment on top of
     * content_frame instead of replacing what is there.
     */
    public void openScheduleFragment(FragmentManager mFragment, String idEvent) {
        if (overrideHandler != null && overrideHandler.openScheduleFragment(mFragment, idEvent)) {
            overrideHandler.openScheduleFragment(mFragment, idEvent);
        } else {
            ScheduleFragment fragment = ScheduleFragment.newInstance(idEvent);
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.add(ViewIds.content_frame, fragment, "scheduleFragment.TAG");
            ft.commit();
        }

    }

    /**
     * The override handler goes first; otherwise the personal schedule days view replaces the
     * contents of content_frame.
     */
    public void openMyScheduleFragment(FragmentManager mFragment, String idEvent) {
        if (overrideHandler != null && overrideHandler.openMyScheduleFragment(mFragment, idEvent)) {
            overrideHandler.openMyScheduleFragment(mFragment, idEvent);
        } else {
            ScheduleDaysFragment fragment = ScheduleDaysFragment.newInstance(idEvent);
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, "myScheduleFragment.TAG");
            ft.commit();
        }

    }

    /**
     * The session travels whole under "client", so Session must be Parcelable or Serializable for
     * this to compile; b is the "fromfavs" flag. setFlags replaces all flags, leaving only
     * CLEAR_TOP.
     */
    public void openScheduleDetailActivity(Context context, Session session, boolean b) {
        Intent intent = new Intent(context, SessionDetailActivity.class);
        Session client = (Session) session;
        intent.putExtra("client", client);
        intent.putExtra("fromfavs", b);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    /**
     * eventType is 2 when a user is stored and 1 otherwise. A random full-size banner for the
     * event is chosen, and only its id travels in the intent. The result returns to the caller's
     * onActivityResult with request code 12358.
     */
    public void openFullBanner(FragmentActivity context, String idEvent) {
        int eventType;

        if (UserDao.getInstance(context).getUser() != null) {
            eventType = 2;
        } else {
            eventType = 1;
        }

        BannerDao bannerDao = BannerDao.getInstance(context);
        Banner banner = bannerDao.getRandomBanner(idEvent, "full");
        Intent intent = new Intent(context, FullBannerActivity.class);

        intent.putExtra("banner", banner.getId());
        intent.putExtra("eventType", eventType);

        intent.putExtra("eventId", idEvent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivityForResult(intent, 12358);
    }

    /**
     * Online, MainActivity opens with fragmenttype 4. Offline it opens only when more than one
     * event is stored locally. For example one cached event gives size 1, so the offline alert is
     * shown and nothing starts.
     */
    public void openMainActivityAndEvents(Context context) {
        Intent i;
        if (AppUtils.isOnline(context)) {
            i = new Intent(context, MainActivity.class);

        } else {
            int size = EventDao.getInstance(context).getEventsList().size();
            if (size > 1) {
                i = new Intent(context, MainActivity.class);

            } else {
                showAlertOffline(context.getString(StringResources.error_no_connection), context);
                return;
            }

        }

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragmenttype", 4);

        context.startActivity(i);
    }

    /**
     * Starts the terms screen for the event in a new task. CLEAR_TOP removes activities above an
     * existing instance, and RESET_TASK_IF_NEEDED brings the task to its root state.
     */
    public void openTermAndConditionActivity(Context context, String eventId) {
        ComponentName componentInfo;
        ActivityManager mngr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        componentInfo = mngr.getRunningTasks(1).get(0).topActivity;
        Boolean isTermsScreen = componentInfo.toString().toLowerCase().contains("terms");
        Boolean.FALSE.equals(isTermsScreen);
        Intent i;
        i = new Intent(context, TermsMainActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        i.putExtra("eventId", eventId);

        context.startActivity(i);
    }

    /**
     * Always builds a new MenuFragment with flag b and replaces the contents of content_frame with
     * it.
     */
    public void openMenuFragment(FragmentManager mFragment, boolean b) {
        List<Fragment> list = mFragment.getFragments();
        MenuFragment fragment = MenuFragment.newInstance(b);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.replace(ViewIds.content_frame, fragment, "menuFragment.TAG");
        ft.commit();
    }

    /**
     * Reuses the MenuFragment already registered under "menuFragment.TAG" if there is one;
     * otherwise it creates one with flag false. Either way the fragment goes into content_frame by
     * replace. Transaction exceptions are caught and printed, and a null manager only logs.
     */
    public void openMenuFragment(FragmentManager mFragment) {
        AppUtils.printMessage("RM openMenuFragment");
        try {
            if (mFragment != null) {
                FragmentTransaction ft;
                if (mFragment.findFragmentByTag("menuFragment.TAG") == null) {
                    MenuFragment fragment = MenuFragment.newInstance(false);
                    ft = mFragment.beginTransaction();
                    ft.replace(ViewIds.content_frame, fragment, "menuFragment.TAG");
                } else {
                    MenuFragment fragment1 = (MenuFragment) mFragment.findFragmentByTag("menuFragment.TAG");
                    ft = mFragment.beginTransaction();
                    ft.replace(ViewIds.content_frame, fragment1, "menuFragment.TAG");
                }

                ft.commit();
            } else {
                AppUtils.printMessage("RM openMenuFragment fm NULL");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the exhibitor tabs on top of content_frame and commits with commitNow, so the fragment
     * is attached when this returns. commitNow cannot be combined with adding the transaction to
     * the back stack.
     */
    public void openExhibitorsFragment(FragmentManager mFragment, String idEvent, String result, HashMap<String, ArrayList<String>> blackList) {
        ExhibitorTabsFragment fragment = ExhibitorTabsFragment.newInstance(false, idEvent, result, blackList);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.add(ViewIds.content_frame, fragment, "exhibitorsFragment.TAG");
        ft.commitNow();
    }

    /**
     * NO_HISTORY keeps this activity off the back stack once the user leaves it. The black list
     * map is nested in a Bundle under "map", the result path travels under the attendees result
     * key, and "isgame" is false.
     */
    public void openExhibitorsTabActivity(Activity activity, String idEvent, String result, HashMap<String, ArrayList<String>> blackList) {
        Intent intent = new Intent(activity, MainExhibitorsTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("eventId", idEvent);
        intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
        intent.putExtra("isgame", false);
        Bundle args = new Bundle();
        args.putSerializable("map", blackList);
        intent.putExtra("bundle", args);
        activity.startActivity(intent);

    }

    /**
     * Opens the detail screen for one exhibitor, which travels under the key "exhibiotr". The
     * black list goes under "resultHM" only when it is non-null. setFlags leaves NO_HISTORY as the
     * only flag.
     */
    public void openExhibitorsDetail(Exhibitor exhibiotr, Context context, String eventId, int from, HashMap<String, ArrayList<String>> blackList, boolean isgame) {
        Intent intent = new Intent(context, ExhibitorDetailActivity.class);
        intent.putExtra("exhibiotr", exhibiotr);
        intent.putExtra("eventId", eventId);
        intent.putExtra("from", from);
        intent.putExtra("isgame", isgame);
        if (blackList != null) {
            intent.putExtra("resultHM", blackList);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);

    }

    /**
     * No NEW_TASK flag is added, so callers should pass an Activity context.
     */
    public void openActivityAndLeaderboardActivity(Context context, String eventId) {
        Intent i = new Intent(context, LeaderBoardContainerActivity.class);
        i.putExtra("eventId", eventId);
        context.startActivity(i);
    }

    /**
     * Opens the visited-exhibitors container with fragmenttype 28 and "isgame" true. The black
     * list uses the same nested-Bundle layout as openExhibitorsTabActivity.
     */
    public void openActivityAndExhibitorsVisitedActivity(Context context, String eventId, String resultPath, HashMap<String, ArrayList<String>> blackList) {
        Intent i = new Intent(context, ExhibitorVisitedContainerActivity.class);
        i.putExtra("eventId", eventId);
        i.putExtra("fragmenttype", 28);
        Bundle args = new Bundle();
        args.putSerializable("map", blackList);
        i.putExtra("bundle", args);
        i.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, resultPath);
        i.putExtra("isgame", true);
        context.startActivity(i);
    }

    /**
     * Opens one chat room by room key and receiver key. The static chatRequestListener goes in as
     * "s" so the chat screen can route back by the from code. CLEAR_TOP and NO_HISTORY keep the
     * chat out of the back stack.
     */
    public void openChatActivity(Context context, String idRoom, String receiverKey, String eventId, int from) {
        Intent i;
        i = new Intent(context, MainChatActivity.class);

        i.putExtra("ROOMKEY", idRoom);
        i.putExtra("USERKEY", receiverKey);
        i.putExtra("FROM", from);
        i.putExtra("eventId", eventId);
        i.putExtra("s", chatRequestListener);
        i.putExtra("FROM", from);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(i);
    }

    /**
     * Starts MainActivity in a new task with fragmenttype 3; the static listener uses this for
     * origin code 0.
     */
    public void openMainActivityAndAttendees(Context context) {
        Intent i;
        i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragmenttype", 3);
        context.startActivity(i);
    }

    /**
     * Starts MainActivity in a new task with fragmenttype 19 and NO_HISTORY. Both chat listeners
     * use it for their attendees-from-chat codes.
     */
    public void openMainActivityAndAttendeesFromChat(Context context) {
        Intent i;
        i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.putExtra("fragmenttype", 19);
        context.startActivity(i);
    }

    /**
     * Builds the plain attendees list with the search filter and origin code, and replaces the
     * contents of content_frame under its own chat tag.
     */
    public void openAttendeesChatFragment(FragmentManager mFragment, String idEvent, int searchFilter, int from) {

        AttendeesFragment fragment = AttendeesFragment.newInstance(idEvent, from, searchFilter);
        List<Fragment> list = mFragment.getFragments();


        FragmentTransaction ft = mFragment.beginTransaction();

        ft.replace(ViewIds.content_frame, fragment, "AttendeesChatFragment.TAG");
        ft.commit();
    }

    /**
     * The override handler goes first; otherwise the favourites tabs for the event replace the
     * contents of content_frame.
     */
    public void openFavsFragment(FragmentManager mFragment, String idEvent) {
        if (overrideHandler != null && overrideHandler.openFavsFragment(mFragment, idEvent)) {
            overrideHandler.openFavsFragment(mFragment, idEvent);
        } else {
            FavoritesTabsFragment fragment = FavoritesTabsFragment.newInstance(idEvent);
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, "myFavoritesFragment.TAG");
            ft.commit();
        }

    }

    /**
     * Starts the speaker tabs activity in a new task with fragmenttype 7 and the event id.
     */
    public void openPonentsTabActivity(Activity activity, String idEvent, boolean b) {
        Intent intent;
        intent = new Intent(activity, MainSpeakerTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", idEvent);
        intent.putExtra("fragmenttype", 7);
        activity.startActivity(intent);
    }

    /**
     * Starts the attendee tabs activity in a new task, passing the event id as its only extra.
     */
    public void openAttendeesTabActivityFragment(Context context, String idEvent, boolean isFromStatus, int from) {
        Intent intent;
        intent = new Intent(context, MainAttendeeTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", idEvent);
        context.startActivity(intent);
    }

    /**
     * Sends the text through the system chooser. An empty title leaves out the subject. title must
     * be non-null, since equals is called on it.
     */
    public void shareIntent(Context context, String uri, String title) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        if (!title.equals("")) {
            share.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        share.putExtra(Intent.EXTRA_TEXT, uri);
        context.startActivity(Intent.createChooser(share, context.getResources().getString(StringResources.share)));
    }

    /**
     * Replaces the contents of content_frame with the one-to-one fragment for the event and user
     * ids.
     */
    public void openOneTwoOneFragment(FragmentManager mFragment, String idEvent, String idUser) {
        OneToOneFragment fragment = OneToOneFragment.newInstance(idEvent, idUser);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.replace(ViewIds.content_frame, fragment, "OneTwoOneFragment.TAG");
        ft.commit();

    }

    /**
     * The override handler goes first. Otherwise the speaker travels under the key "attendee" with
     * the favourites flag, and setFlags leaves only CLEAR_TOP.
     */
    public void openSpeakerDetailActivity(Context context, Speaker speaker, boolean fromFavs) {
        if (overrideHandler != null && overrideHandler.openSpeakerDetailActivity(context, speaker, fromFavs)) {
            overrideHandler.openSpeakerDetailActivity(context, speaker, fromFavs);
        } else {
            Intent intent = new Intent(context, SpeakerDetailActivity.class);
            Speaker client = (Speaker) speaker;
            intent.putExtra("attendee", client);
            intent.putExtra("fromfavs", fromFavs);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }

    /**
     * The override handler's openPonentsFragment goes first; otherwise the speakers tabs for the
     * event replace the contents of content_frame.
     */
    public void openSpeakersFragment(FragmentManager mFragment, String idEvent, boolean b) {
        if (overrideHandler != null && overrideHandler.openPonentsFragment(mFragment, idEvent, b)) {
            overrideHandler.openPonentsFragment(mFragment, idEvent, b);
        } else {
            SpeakersTabFragment fragment = SpeakersTabFragment.newInstance(idEvent);
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, "ponentsFragment.TAG");
            ft.commit();
        }

    }

    /**
     * The password screen is a WebFragment built from the event id and the from string, replacing
     * the contents of content_frame.
     */
    public void openPasswordForgottedFragment(FragmentManager mFragment, String idEvent, String from) {
        WebFragment fragment = WebFragment.newInstance(idEvent, from);
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.replace(ViewIds.content_frame, fragment, "PasswordForgottenFragment.TAG");
        ft.commit();

    }


    /**
     * A null context is ignored. The status extra carries the caller's marker; every call in
     * RouteByStatus passes "2".
     */
    public void openLinkedInActivity(Context context, String eventId, String isFrom) {
        if (context != null) {
            Intent intent = new Intent(context, LinkedinActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("eventId", eventId);
            intent.putExtra("status", isFrom);
            context.startActivity(intent);
        }

    }

    /**
     * Replaces the contents of content_frame with a new login fragment under "LoginFragment.TAG".
     */
    public void openLoginFragment(FragmentManager mFragment) {
        LoginFragment fragment = LoginFragment.newInstance();
        FragmentTransaction ft = mFragment.beginTransaction();
        ft.replace(ViewIds.content_frame, fragment, "LoginFragment.TAG");
        ft.commit();

    }

    /**
     * Registers the login fragment under the caller's tag so it can later be found by it. A null
     * manager does nothing.
     */
    public void openLoginFragmentFromFavs(FragmentManager mFragment, String TAG) {
        if (mFragment != null) {
            LoginFragment fragment = LoginFragment.newInstance();
            FragmentTransaction ft = mFragment.beginTransaction();
            ft.replace(ViewIds.content_frame, fragment, TAG);
            ft.commit();
        }

    }

    /**
     * Starts the sponsor tabs activity in a new task with fragmenttype 9 and the event id.
     */
    public void openSponsorsTabActivity(Activity activity, String idEvent) {

        Intent intent;
        intent = new Intent(activity, MainSponsorTabActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", idEvent);
        intent.putExtra("fragmenttype", 9);
        activity.startActivity(intent);
    }

    /**
     * Opens the feed in a new task without history, passing this Navigator as "s". Code 3 in
     * onChatRequestBack routes back here.
     */
    public void openMainFeedActivity(Context context, String eventId) {

        Intent intent;
        intent = new Intent(context, MainFeedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("eventId", eventId);
        intent.putExtra("s", this);

        context.startActivity(intent);
    }

    /**
     * The chat list needs the network. Online, MainActivity opens with fragmenttype 5; offline,
     * AlertHelper shows the first-time connection message instead.
     */
    public void openMainActivityAndChat(Context context) {
        if (AppUtils.isOnline(context)) {
            Intent i = new Intent(context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.putExtra("fragmenttype", 5);
            context.startActivity(i);
        } else {
            AlertHelper.showAlertOffline(context.getString(StringResources.error_no_connection_first_time), context);

        }

    }

    /**
     * Exports the database first, then applies the same rule as openMainActivityAndEvents. Online,
     * or offline with more than one stored event, MainActivity opens with fragmenttype 15;
     * otherwise the offline alert is shown.
     */
    public void openMainActivityAndCAtegoryEvents(Context context) {
        AppUtils.exportDatabase(context);
        Intent i;
        if (AppUtils.isOnline(context)) {
            i = new Intent(context, MainActivity.class);

        } else {
            int size = EventDao.getInstance(context).getEventsList().size();
            if (size > 1) {
                i = new Intent(context, MainActivity.class);

            } else {
                showAlertOffline(context.getString(StringResources.error_no_connection), context);
                return;
            }

        }

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragmenttype", 15);

        context.startActivity(i);
    }

    /**
     * Two-argument form: no NO_HISTORY and no menu-refresh extra. Any failure to start is caught
     * and printed.
     */
    public void openMainActivityAndMenu(Context context, int from) {

        try {
            Intent i;
            i = new Intent(context, MainActivity.class);


            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fragmenttype", from);

            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the "forcemenurefresh" extra alongside fragmenttype. This is the fall-back route used
     * throughout RouteByStatus and the chat listeners.
     */
    public void openMainActivityAndMenu(Context context, int from, boolean forcemenu) {
        Intent i;
        i = new Intent(context, MainActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragmenttype", from);
        i.putExtra("forcemenurefresh", forcemenu);
        context.startActivity(i);
    }

    /**
     * Variant that carries a "pagination" int instead of the refresh flag, again with NO_HISTORY
     * and NEW_TASK.
     */
    public void openMainActivityAndMenu(Context context, int from, int flagPagination) {
        Intent i;
        i = new Intent(context, MainActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragmenttype", from);
        i.putExtra("pagination", flagPagination);
        context.startActivity(i);
    }


    /**
     * SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity in the task and delivers the
     * intent to onNewIntent instead of recreating it. No NEW_TASK flag is added, so it expects an
     * Activity context.
     */
    public void openMainActivityAndLogin(Context context, int fragmenttype) {
        Intent i;
        i = new Intent(context, MainActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.putExtra("fragmenttype", fragmenttype);
        context.startActivity(i);

    }

    /**
     * Builds the same intent as openMainActivityAndLogin.
     */
    public void openMainActivityAndLoginFromFavs(Context context, int fragmenttype) {
        Intent i;
        i = new Intent(context, MainActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.putExtra("fragmenttype", fragmenttype);
        context.startActivity(i);

    }

    /**
     * Starts TwitterActivity in a new task, with the twitter string under "object" and the event
     * id.
     */
    public void openTwitterActivity(Activity activity, String eventId, String twitter) {
        Intent intent = new Intent(activity, TwitterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", eventId);
        intent.putExtra("object", twitter);
        activity.startActivity(intent);
    }

    /**
     * setFlags leaves CLEAR_TOP as the only flag, so an existing splash instance in the task is
     * brought back with the activities above it removed.
     */
    public void openSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Maps the QR origin code to a fragmenttype: 3 becomes 26 and 4 becomes 30. Any other value
     * starts MainActivity with no fragmenttype extra.
     */
    public void openMainActivityAndQR(Context context, int from) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        switch (from) {
            case 3:
                intent.putExtra("fragmenttype", 26);
                break;
            case 4:
                intent.putExtra("fragmenttype", 30);
                break;
        }

        context.startActivity(intent);
    }
}
