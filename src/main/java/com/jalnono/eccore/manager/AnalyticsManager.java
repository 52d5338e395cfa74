/*
 * Counts app usage in the Firebase Realtime Database. Each call to logEvent or
 * getFirebaseAnaliticsName turns a menu tag or a screen class name into a segment (menus or
 * screens) and a node name, then increments that node's count in a transaction. Menu tags are
 * checked first, and the class name is used only when no tag matched. Most paths also bump an
 * aggregate count at analytics/<eventId>/menus or analytics/<eventId>/screens, and detail
 * activities add a per-item node below the screen name. Install and open counts go to shared nodes
 * that do not depend on any event.
 */
package com.jalnono.eccore.manager;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import java.util.HashMap;

/**
 * Lazily created singleton. Apart from a reference it rebuilds on every update, it holds only
 * string constants that drive the path mapping.
 */
public class AnalyticsManager {

    /**
     * Created on the first getInstance call and reused afterwards, whatever Context later calls
     * pass.
     */
    private static AnalyticsManager instance = null;

    /**
     * Reassigned at the start of each update method before it is used, so no value carries over
     * from one call to the next.
     */
    private DatabaseReference firebaseReference;

    /**
     * Tags compared against fragmentName. They only pick a branch; the database receives the
     * screen-name strings below instead.
     */
    public String menuAttendees = "menu_attendees";
    public String menuSpeakers = "menu_speakers";
    public String menuSponsors = "menu_sponosrs";
    public String menuExhibitors = "menu_exhibitors";
    public String menuAgenda = "menu_agenda";
    public String menuMyAgenda = "menu_myagenda";
    public String menuMyFavorites = "menu_myfavs";
    public String menuFloorMap = "menu_floormap";
    public String menuFeed = "menu_feed";
    public String menuChat = "menu_chat";
    public String menuTab = "menu_tab";
    public String menuMyProfile = "menu_myprofile";
    public String menuQr = "menu_qr";
    public String menuLogin = "menu_login";
    public String menuPostSurvey = "menu_postsurvey";
    public String menuOneToOne = "menu_onetoone";
    public String menuEvents = "menu_events";
    public String menuLeads = "menu_leads";
    public String installsEvent = "installs";

    /**
     * Fully qualified class names compared against fragmentClassName, which callers pass as a
     * plain string, when no menu tag matched.
     */
    String menuFragmentClass = "com.jalnono.main.fragment.MenuFragment";
    String splashActivityClass = "com.jalnono.main.fragment.SplashActivity";
    String loginFragmentClass = "com.jalnono.main.fragment.LoginFragment";
    String mapsFragmentClass = "com.jalnono.maps.fragment.MapsFragment";
    String myFavoritesFragmentClass = "com.jalnono.myfavorites.fragment.MyFavoritesFragment";
    String myProfileFragmentClass = "com.jalnono.myprofile.MyProfileFragment";
    String myScheduleFragmentClass = "com.jalnono.myschedule.fragment.MyScheduleFragment";
    String speakersFragmentClass = "com.jalnono.ponents.fragments.PonentsFragment";
    String qrFragmentClass = "com.jalnono.qrview.fragments.QRFragment";
    String myRegistrationFragmentClass = "com.jalnono.main.fragment.MyRegistrationFragment";
    String scheduleFragmentClass = "com.jalnono.schedule.fragments.ScheduleFragment";
    String sponsorFragmentClass = "com.jalnono.sponsors.fragments.SponsorFragment";
    String exhibitorFragmentClass = "com.jalnono.exhibitors.fragment.ExhibitorFragment";
    String attendeesFragmentClass = "com.jalnono.attendees.fragment.AttendeesFragment";
    String eventsFragmentClass = "com.jalnono.events.fragment.EventsFragment";
    /**
     * Names that callers pass as fragmentClassName for generic detail views. They map to the
     * screens segment without a per-item child.
     */
    public String attendeesGeneralDetail = "ATTENDEES_GENERAL_DETAIL";
    public String exhibitorsGeneralDetail = "EXHIBITORS_GENERAL_DETAIL";
    public String sponsorsGeneralDetail = "SPONSORS_GENERAL_DETAIL";
    public String speakersGeneralDetail = "SPEAKERS_GENERAL_DETAIL";
    public String feedGeneralDetail = "FEED_GENERAL_DETAIL";
    public String chatGeneralDetail = "CHAT_GENERAL_DETAIL";
    public String agendaGeneralDetail = "AGENDA_GENERAL_DETAIL";
    /**
     * Matching one of these four sends the call through updateFirebaseDetail, which appends
     * fragmentName as a per-item key under the screen name.
     */
    String exhibitorDetailActivityClass = "com.jalnono.exhibitors.ExhibitorDetailActivity";
    String sponsorsDetailActivityClass = "com.jalnono.sponsors.SponsorsDetailActivity";
    String speakerDetailActivityClass = "com.jalnono.ponents.SpeakerDetailActivity";
    String sessionDetailActivityClass = "com.jalnono.schedule.SessionDetailActivity";

    /**
     * Node names written into paths. The same name can be reached from a menu tag (menus segment)
     * and from a class name (screens segment), for example agenda.
     */
    String menuScreenName = "menu";
    String loginScreenName = "login";
    String floorPlanScreenName = "floor_plan";
    String myFavouritesScreenName = "my_favourites";
    String myProfileScreenName = "my_profile";
    String myScheduleScreenName = "my_schedule";
    String agendaScreenName = "agenda";
    String speakersScreenName = "speakers";
    String qrScreenName = "qr";
    String myRegistrationScreenName = "my_registration";
    String sponsorsScreenName = "sponsors";
    String exhibitorsScreenName = "exhibitors";
    String attendeesScreenName = "attendees";
    String feedsScreenName = "feeds";
    String chatsScreenName = "chats";
    String speakersDetailScreenName = "speakers_detail";
    String sponsorsDetailScreenName = "sponsors_detail";
    String exhibitorsDetailScreenName = "exhibitors_detail";
    String sessionsDetailScreenName = "sessions_detail";
    String postSurveyScreenName = "post_survey";
    /**
     * Pieces of the event counter path analytics/<eventId>/<segment>/<name>.
     */
    String analyticsRoot = "analytics";
    String screensSegment = "screens";
    String menusSegment = "menus";
    /**
     * The %s is filled with installs or opens. The second format nests an android child under the
     * shared node.
     */
    String sharedPathFormat = "/analytics/shared/%s";
    String sharedAndroidPathFormat = "/analytics/shared/%s/android";


    /**
     * Fetching the FirebaseAnalytics instance initialises it with this context. The returned
     * object is not kept.
     */
    protected AnalyticsManager(Context context) {
        FirebaseAnalytics.getInstance(context);
    }

    /**
     * Returns the shared instance. The Context matters only on the first call.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }
        return instance;
    }

    // Counters are stored at analytics/<eventId>/<menus|screens>/<name> under the key count
    // installs and opens are counted at /analytics/shared/<installs|opens> and /analytics/shared/<installs|opens>/android
    public void getFirebaseAnaliticsName(String fragmentClassName, String eventID, String fragmentName) {
        // Both start empty so the check further down can tell whether any menu tag matched.
        String segment = "";
        String name = "";

        // fragmentName is tested first and must be non-null, since equals is called on it. For
        // example, menu_agenda gives menus/agenda, so analytics/<eventId>/menus/agenda is
        // incremented and then analytics/<eventId>/menus.
        if (fragmentName.equals(menuAgenda)) {
            segment = menusSegment;
            name = agendaScreenName;
        } else if (fragmentName.equals(menuAttendees)) {
            segment = menusSegment;
            name = attendeesScreenName;
        } else if (fragmentName.equals(menuChat)) {
            segment = menusSegment;
            name = chatsScreenName;
        } else if (fragmentName.equals(menuExhibitors)) {
            segment = menusSegment;
            name = exhibitorsScreenName;
        } else if (fragmentName.equals(menuSpeakers)) {
            segment = menusSegment;
            name = speakersScreenName;
        } else if (fragmentName.equals(menuSponsors)) {
            segment = menusSegment;
            name = sponsorsScreenName;
        } else if (fragmentName.equals(menuFeed)) {
            segment = menusSegment;
            name = feedsScreenName;
        } else if (fragmentName.equals(menuMyAgenda)) {
            segment = menusSegment;
            name = myScheduleScreenName;
        } else if (fragmentName.equals(menuMyProfile)) {
            segment = menusSegment;
            name = myProfileScreenName;
            // My profile increments only its own node and returns before the aggregate menus count
            // is touched.
            updateFirebase(eventID, segment, name);
            return;
        } else if (fragmentName.equals(menuMyFavorites)) {
            segment = menusSegment;
            name = myFavouritesScreenName;
        } else if (fragmentName.equals(menuFloorMap)) {
            segment = menusSegment;
            name = floorPlanScreenName;
        } else if (fragmentName.equals(menuQr)) {
            segment = menusSegment;
            name = qrScreenName;
        } else if (fragmentName.equals(menuPostSurvey)) {
            segment = menusSegment;
            name = postSurveyScreenName;
        } else if (fragmentName.equals(menuLogin)) {
            segment = menusSegment;
            name = loginScreenName;
        } else if (fragmentName.equals(installsEvent)) {
            segment = menusSegment;
            name = loginScreenName;
            updateFirebase(eventID, segment, name);
            return;
        }

        // Both values are still empty only when no tag matched. fragmentClassName then decides and
        // must be non-null here.
        if (name.equals("") && segment.equals("")) {

            if (fragmentClassName.equals(menuFragmentClass)) {
                segment = screensSegment;
                name = menuScreenName;
            } else if (fragmentClassName.equals(scheduleFragmentClass)) {
                segment = screensSegment;
                name = agendaScreenName;
            } else if (fragmentClassName.equals(attendeesFragmentClass)) {
                // Attendees bumps the screens aggregate before its own node, then returns so the
                // shared tail below does not count the aggregate a second time.
                updateFirebaseScreens(eventID);
                segment = screensSegment;
                name = attendeesScreenName;
                updateFirebase(eventID, segment, name);
                return;
            } else if (fragmentClassName.equals(eventsFragmentClass)) {
                // The events screen is never counted.
                return;
            } else if (fragmentClassName.equals(exhibitorFragmentClass)) {
                segment = screensSegment;
                name = exhibitorsScreenName;
            } else if (fragmentClassName.equals(loginFragmentClass)) {
                segment = screensSegment;
                name = loginScreenName;
            } else if (fragmentClassName.equals(mapsFragmentClass)) {
                segment = screensSegment;
                name = floorPlanScreenName;
            } else if (fragmentClassName.equals(menuFragmentClass)) {
                segment = screensSegment;
                name = menuScreenName;
            } else if (fragmentClassName.equals(myScheduleFragmentClass)) {
                segment = screensSegment;
                name = myScheduleScreenName;
            } else if (fragmentClassName.equals(myFavoritesFragmentClass)) {
                segment = screensSegment;
                name = myFavouritesScreenName;
            } else if (fragmentClassName.equals(myProfileFragmentClass)) {
                segment = screensSegment;
                name = myProfileScreenName;
            } else if (fragmentClassName.equals(myRegistrationFragmentClass)) {
                segment = screensSegment;
                name = myRegistrationScreenName;
            } else if (fragmentClassName.equals(qrFragmentClass)) {
                segment = screensSegment;
                name = qrScreenName;
            } else if (fragmentClassName.equals(speakersFragmentClass)) {
                segment = screensSegment;
                name = speakersScreenName;
            } else if (fragmentClassName.equals(splashActivityClass)) {
                // does nothing
                return;
            } else if (fragmentClassName.equals(sponsorFragmentClass)) {
                segment = screensSegment;
                name = sponsorsScreenName;
            } else if (fragmentClassName.equals(sessionDetailActivityClass)) {
                segment = screensSegment;
                name = sessionsDetailScreenName;
                updateFirebaseDetail(eventID, segment, name, fragmentName);
                updateFirebaseScreens(eventID);
                return;
            } else if (fragmentClassName.equals(speakerDetailActivityClass)) {
                segment = screensSegment;
                name = speakersDetailScreenName;
                updateFirebaseDetail(eventID, segment, name, fragmentName);
                updateFirebaseScreens(eventID);
                return;
            } else if (fragmentClassName.equals(sponsorsDetailActivityClass)) {
                segment = screensSegment;
                name = sponsorsScreenName;
                updateFirebaseDetail(eventID, segment, name, fragmentName);
                updateFirebaseScreens(eventID);
                return;
            } else if (fragmentClassName.equals(exhibitorDetailActivityClass)) {
                segment = screensSegment;
                name = exhibitorsDetailScreenName;
                updateFirebaseDetail(eventID, segment, name, fragmentName);
                updateFirebaseScreens(eventID);
                return;
            } else if (fragmentClassName.equals(speakersGeneralDetail)) {
                segment = screensSegment;
                name = speakersDetailScreenName;
            } else if (fragmentClassName.equals(sponsorsGeneralDetail)) {
                segment = screensSegment;
                name = sponsorsDetailScreenName;
            } else if (fragmentClassName.equals(exhibitorsGeneralDetail)) {
                segment = screensSegment;
                name = exhibitorsDetailScreenName;
            } else if (fragmentClassName.equals(feedGeneralDetail)) {
                segment = screensSegment;
                name = feedsScreenName;
            } else if (fragmentClassName.equals(chatGeneralDetail)) {
                segment = screensSegment;
                name = chatsScreenName;
            } else {
                // does nothing
                return;
            }

            // Shared tail for class-matched screens: the named node first, then the screens
            // aggregate.
            updateFirebase(eventID, segment, name);
            updateFirebaseScreens(eventID);
        } else {
            // Menu tags that did not return early: the named node first, then the menus aggregate.
            updateFirebase(eventID, segment, name);
            updateFirebaseMenus(eventID);
        }
    }

    /**
     * Public entry point. It only forwards its three arguments unchanged.
     */
    public void logEvent(String fragmentClassName, String eventID, String fragmentName) {
        getFirebaseAnaliticsName(fragmentClassName, eventID, fragmentName);
    }

    /**
     * Increments the count field of the given node in a Realtime Database transaction, so
     * concurrent increments from many devices are retried rather than overwritten. The empty
     * onComplete ignores errors and uncommitted results.
     */
    public void updateCount(DatabaseReference count) {

        count.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                // The node is read as a map. A missing node gives null and becomes a new map, and
                // any other fields already in the map are written back unchanged. For example,
                // {count: 4} becomes {count: 5} and an empty node becomes {count: 1}.
                HashMap value = (HashMap) currentData.getValue();
                Number newCount = 1;
                if (value == null) {
                    value = new HashMap<>();
                } else if (value.get("count") != null) {
                    // The database returns whole numbers as Long, hence the cast before adding 1L.
                    newCount = (Long) value.get("count") + 1L;
                }
                value.put("count", newCount);
                // Set value and report transaction success
                currentData.setValue(value);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
            }
        });


    }

    /**
     * Builds analytics/<eventId>/<segment>/<name> by concatenation, so a null eventID becomes the
     * literal key null.
     */
    public void updateFirebase(String eventID, String segment, String name) {

        firebaseReference = FirebaseDatabase.getInstance().getReference();
        String path = analyticsRoot + "/" + eventID + "/" + segment + "/" +name;
        // Debug print of the database root and the relative path. The reference is then rebuilt at
        // that child.
        System.out.println("FIREBASE :: " +firebaseReference.getRef()+ " " + path);
        firebaseReference = FirebaseDatabase.getInstance().getReference().child(path);
        updateCount(firebaseReference);

    }

    /**
     * Like updateFirebase, but one level deeper, with detail (taken from fragmentName) as the last
     * key.
     */
    public void updateFirebaseDetail(String eventID, String segment, String name, String detail) {

        String path = analyticsRoot + "/" + eventID + "/" + segment + "/" + name + "/" + detail;
        firebaseReference = FirebaseDatabase.getInstance().getReference(path);
        updateCount(firebaseReference);
    }

    /**
     * Aggregate node for all menu taps of an event. Its count field sits beside the per-menu
     * children.
     */
    public void updateFirebaseMenus(String eventID) {

        String path = analyticsRoot + "/" + eventID + "/" + menusSegment;
        firebaseReference = FirebaseDatabase.getInstance().getReference(path);
        updateCount(firebaseReference);

    }


    /**
     * false counts an install and true counts an open. Each call increments two nodes: the shared
     * total and its android child.
     */
    public void updateFirebaseOpenOrInstall(boolean openOrInstall) {
        firebaseReference = FirebaseDatabase.getInstance().getReference();

        String evento;
        if (!openOrInstall) {
            evento = "installs";
        } else {
            evento = "opens";
        }
        Log.d("LifecycleEvent", evento);

        String path = String.format(sharedPathFormat, evento);

        String pathPreview = FirebaseDatabase.getInstance().getReference() + path;
        updateCount(FirebaseDatabase.getInstance().getReference(path));

        String pathAndroid = String.format(sharedAndroidPathFormat, evento);
        // The android node is a child of the shared node, so the shared node ends up holding its
        // own count plus the android count map.
        updateCount(FirebaseDatabase.getInstance().getReference(pathAndroid));
    }

    /**
     * Aggregate count for all screens of an event, built the same way as the menus aggregate.
     */
    public void updateFirebaseScreens(String eventID) {

        String path = analyticsRoot + "/" + eventID + "/" + screensSegment;
        firebaseReference = FirebaseDatabase.getInstance().getReference(path);
        updateCount(firebaseReference);
    }


}
