/*
 * Gathers the identifiers that screens, network calls, the local database and caches share: menu
 * action tokens, extra and argument keys, fragment-type and origin codes, request parameter names,
 * table and column names, cache keys and status numbers. Most members are compile-time constants.
 * Column names are built by joining a per-table prefix to a suffix, and HM_PREFIX_TABLE records
 * which prefix goes with which table name. A static block loads the native library eclib, which
 * backs the four native String accessors. The class also holds process-wide mutable state (the
 * chosen event id, the current User and an authorization string), which is read and replaced
 * through static getters and setters.
 */
package com.jalnono.eccore;

import com.jalnono.eccore.base.TablePrefixMap;
import com.jalnono.eccore.model.User;

import java.util.Arrays;
import java.util.List;

/**
 * Only static members are declared and there is no constructor, so the compiler supplies a public
 * no-argument one. Every static final String or int initialised from literals or from other such
 * constants is a compile-time constant. javac copies its value into each class that reads it, so
 * changing a value here has no effect on callers until they are recompiled. Reading one of these
 * constants also does not initialise this class or run the native-library load below.
 */
public class StaticResources {

    //Actions
    public static final String ACTION_121 = "121" ;
    /**
     * A token that arrives at run time is a separate String object, so compare it with equals; ==
     * only holds between interned literals such as these constants.
     */
    public static final String ACTION_ATTENDEES = "attendees";
    public static final String ACTION_CHAT = "chats";
    public static final String ACTION_EMBEBED_WEB = "embed_web";
    public static final String ACTION_EVENTS = "events";
    public static final String ACTION_EXHIBITORS = "exhibitors";
    public static final String ACTION_EXHIBITOR_GAME = "exhibitor_game";
    public static final String ACTION_FEED = "feeds";
    /**
     * ACTION_FLOOR_MAP carries "floor_plan" while ACTION_MAPS below carries "floor_map"; the two
     * tokens differ, so choose the constant by its value, not by its name.
     */
    public static final String ACTION_FLOOR_MAP = "floor_plan";
    public static final String ACTION_GAME = "game";
    public static final String ACTION_LEADERBOARD = "leaderboard";
    public static final String ACTION_LEADS = "leads";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_MAIN = "main";
    public static final String ACTION_MAPS = "floor_map";
    public static final String ACTION_MYFAVS = "my_favourites";
    public static final String ACTION_MYPROFILE = "my_profile";
    public static final String ACTION_MYSCHEDULE = "my_schedule";
    /**
     * The value is "speakers", and ACTION_SCHEDULE below is "agenda"; constant names and token
     * values do not always match, so matching has to go by the value.
     */
    public static final String ACTION_PONENTS = "speakers";
    public static final String ACTION_POST_SURVEY = "post_survey";
    public static final String ACTION_QA = "qa";
    public static final String ACTION_QR = "qr";
    public static final String ACTION_SCHEDULE = "agenda";
    public static final String ACTION_SPONSORS = "sponsors";
    public static final String ACTION_TABS = "tabs";
    public static final String ACTION_TWITTER = "twitter_feeds";
    public static final String ACTION_WEB = "web";

    //================
    //ACTIVITY PARAMS
    //================
    public static final String ACTIVITY_ATTENDEE_DETAIL_ATTENDEE = "attendee";
    /**
     * Extra keys are case-sensitive: ACTIVITY_ATTENDEE_DETAIL_EVENTID is "eventID" while
     * ACTIVITY_EVENTID below is "eventId", so a value stored under one is not found under the
     * other, and sender and receiver must use the same constant.
     */
    public static final String ACTIVITY_ATTENDEE_DETAIL_EVENTID = "eventID";
    public static final String ACTIVITY_ATTENDEE_DETAIL_SPONSOR = "sponsor";
    public static final String ACTIVITY_COMMENTPOS = "position";
    public static final String ACTIVITY_EVENTID = "eventId";
    /**
     * Holds the same "from" string as ACTIVITY_SURVEY_FROM and WEB_FROM, so in one set of extras
     * these keys address the same slot and a later put replaces an earlier one.
     */
    public static final String ACTIVITY_EXDETAIL_FROM = "from";
    /**
     * The stored key is the literal "exhibiotr"; writers and readers both have to go through this
     * constant, because a hand-typed "exhibitor" would address a different entry.
     */
    public static final String ACTIVITY_EXHIBITOR_DETAIL = "exhibiotr";
    public static final String ACTIVITY_FEED_LISTENER = "listener";
    public static final String ACTIVITY_FROM_FAVS = "fromfavs";
    public static final String ACTIVITY_LEAD_HIDE_BUTTONS = "hide";
    public static final String ACTIVITY_MAIN_PARAM_CLIENT = "client";
    public static final String ACTIVITY_MAIN_PARAM_FORCE_REFRESH_MENU = "forcemenurefresh";
    /**
     * This is one of the fragment-type codes despite its different name, and it occupies 20 in
     * their numbering.
     */
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_MY_ROUNTING_ATTENDEES = 20;
    public static final String ACTIVITY_MAIN_PARAM_FRAGMENT_PAGINATION = "pagination";
    /**
     * Key for the integer fragment-type code. The int FRAGMENT_TYPE_ constants around it, together
     * with the routing code above, use each number from 1 to 30 exactly once. A new type should
     * therefore take 31 or higher, because Java rejects duplicate case constants in a switch.
     */
    public static final String ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE = "fragmenttype";
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_ATTENDEES = 3;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_ATTENDEES_FROMFAVS = 10;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_ATTENDEES_FROMLEADS = 18;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_ATTENDEES_FROM_CHAT = 19;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_CAT_EVENTS = 15;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_CHAT_LIST = 5;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_EVENTS = 4;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_EXHIBITOR = 8;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_EXHIBITORS_FROMFAVS = 14;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_EXHIBITORS_FROMVISITED = 28;
    /**
     * Unlike the neighbouring codes this one is a String, "feed", so it cannot be passed where the
     * int fragment type is expected and cannot be a case in a switch on that int.
     */
    public static final String ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_FEED = "feed";
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_LOGIN = 1;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_LOGIN_FROM_ATTENDEES = 21;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_LOGIN_FROM_EXHIBITORS = 24;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_LOGIN_FROM_SESSION = 25;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_LOGIN_FROM_SPEAKERS = 22;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_LOGIN_FROM_SPONSORS = 23;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_MENU = 2;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_MY_LEADS = 17;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_MY_SCHEDULE = 27;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_PROFILE = 13;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_QR = 26;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_QR_FROM_LEADS = 30;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_SCHEDULE = 6;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_SESSION_FROMFAVS = 16;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_SPEAKERS = 7;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_SPEAKERS_FROMFAVS = 11;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_SPONSOR = 9;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_SPONSOR_FROMFAVS = 12;
    public static final int ACTIVITY_MAIN_PARAM_FRAGMENT_TYPE_WEBFRAGMENT = 29;
    public static final String ACTIVITY_MAIN_PARAM_MENUCONFIG = "menuconfig";
    /**
     * Shares the value "object" with PARAM_OBJECT, so either constant reads the same extra.
     */
    public static final String ACTIVITY_MAIN_PARAM_OBJECT = "object";
    /**
     * Has the same value, "client", as ACTIVITY_MAIN_PARAM_CLIENT. Both names refer to one key, so
     * storing a session and a client under them in the same extras keeps only whichever was put
     * last.
     */
    public static final String ACTIVITY_MAIN_PARAM_SESSION = "client";
    public static final String ACTIVITY_PARAM_SURVEY_WEB = "web";
    public static final String ACTIVITY_SURVEY_FROM = "from";


    //==============
    //OTHER Consts
    //==============
    public static final String APP_HAS_ROUTING = "routing";
    /**
     * Time filter codes: ALL 0, PAST 1, INCOMING 2, INCOMING_NOFILTER 3 and ALL_NOFILTER -1 are
     * all distinct, so each can be a switch case. The strings FILTER_ALL, FILTER_PAST and
     * FILTER_INCOMING near the end of the class are a separate representation and are not derived
     * from these numbers.
     */
    public static final int ALL = 0;
    public static final int INCOMING = 2;
    public static final int PAST = 1;
    public static final int INCOMING_NOFILTER = 3;
    public static final int ALL_NOFILTER = -1;
    /**
     * Key under which one of the three ask codes that follow is stored: ASK_FOR_REFRESH 0,
     * ASK_FOR_ACCESS 1 and NOT_ASK 2.
     */
    public static final String PARAM_ASK_STATUS = "asktodatus";
    public static final int ASK_FOR_REFRESH = 0;
    public static final int ASK_FOR_ACCESS = 1;
    public static final int NOT_ASK = 2;
    /**
     * Preference keys for permission and lifecycle flags. Changing a value means anything saved
     * under the old key is no longer reached through this constant.
     */
    public static final String SHARED_APP_ACCESS_ASKED = "granted";
    public static final String SHARED_APP_ACCESS_CALENDAR_ASKED = "grantedCalendar";
    public static final String SHARED_APP_ACCESS_ACCESS_MEMORY_GRANTED = "access_granted";
    public static final String SHARED_APP_ACCESS_CAMERA_GRANTED = "camera_granted";
    public static final String SHARED_APP_BACKGROUNDED = "app_backgrounded";
    public static final String SHARED_APP_HAS_ROUNTING = "hasrouting";
    public static final String SHARED_APP_INSTALLED = "installled";
    /**
     * File-type codes 0 to 3, one per resource kind. The TYPE_ ints further down number the same
     * kinds differently (sponsor is 0 here but TYPE_SPONSOR is 4), so one set cannot stand in for
     * the other.
     */
    public static final int FILES_TYPE_SPONSOR = 0;
    public static final int FILES_TYPE_SPEAKER = 1;
    public static final int FILES_TYPE_SESSION  = 2;
    public static final int FILES_TYPE_EXHIBITOR  = 3;
    /**
     * Result request codes: PICK_IMAGE 124, PLACE_PICKER_REQUEST 123 and
     * START_FULLBANNER_FOR_RESULT 12358, plus FIREBASE_RESULT_CODE 1234 further down. The four
     * differ from one another, which a result handler needs in order to tell the replies apart.
     */
    public static final int PICK_IMAGE = 124;
    public static final int PLACE_PICKER_REQUEST = 123;
    public static final int START_FULLBANNER_FOR_RESULT = 12358;
    public static final String PARAM_BUNDLE = "bundle";
    public static final String PARAM_OBJECT = "object";
    /**
     * A relative path that starts with "/"; joined to a base that already ends in "/", it yields
     * "//".
     */
    public static final String BACK_DEFAULT_USER_IMAGE_PATH = "/img/user2.png";
    /**
     * Query selectors held as strings: attendees "0", speakers "1", schedule "2", notes "3",
     * favourites "4". Being Strings, they are compared with equals, not numerically.
     */
    public static final String QUERY_SPEAKERS = "1";
    public static final String QUERY_SCHEDULE = "2";
    public static final String QUERY_NOTES = "3";
    public static final String QUERY_FAVS = "4";
    public static final String QUERY_ATTENDEES = "0";
    /**
     * PARAM_SIGNATURE and PARAM_TOKEN_SIGNATURE further down are both "signature". PARAM_EVENTID
     * has the same value as PARAM_EVENT_ID, PARAM_PONENT_EVENT_ID and PARAM_BANNER_EVENT_ID, all
     * "eventId", so any of them produces the same parameter name.
     */
    public static final String PARAM_SIGNATURE = "signature";
    public static final String PARAM_EVENTID = "eventId";
    /**
     * Paging parameter names. The numeric defaults declared for paging are LIMIT 100 and OFFSET 1
     * in the pagination block.
     */
    public static final String PARAM_EVENT_LIMIT = "limit";
    public static final String PARAM_EVENT_OFFSET = "offset";
    public static final String PARAM_EVENT_OWNER_ID = "owner_id";
    public static final String PARAM_EVENT_TYPE = "eventType";
    public static final String PARAM_EVENT_WHERE_IN = "id_where_in";
    public static final String PARAM_EVENT_USER_ID = "user_id";
    public static final String PARAM_STATUS = "status";
    public static final String DATA_FILTERS_SET = "data";
    public static final String NUM_FILTERS_SET = "numFilter";
    public static final String ID_OPTIONS_FILTER = "ids";
    /**
     * Keys naming which detail screen is meant. DETAIL_SPEAKER carries "detailPonentes", so its
     * value does not follow its name.
     */
    public static final String DETAIL_ATTENDEE = "detailAttendee";
    public static final String DETAIL_SPEAKER = "detailPonentes";
    public static final String DETAIL_SESSION = "detailSession";
    public static final String DETAIL_EXHIBITOR = "detailExhibitor";
    public static final String DETAIL_SPONSOR = "detailSponsor";
    public static final String DETAIL_lEADS = "detailLeads" ;
    /**
     * Favourites tab positions, consecutive from 0: attendees 0, speakers 1, sponsors 2.
     */
    public static final int TAB_FAV_ATTENDEES = 0;
    public static final int TAB_FAV_SPEAKERS = 1;
    public static final int TAB_FAV_SPONSORS = 2;
    /**
     * Two leaderboard views, 0 and 1. LEADERBOARD_CLASSIFICATION_LIMIT fixes the classification
     * page at 20 entries.
     */
    public static final int LEADERBOARD_MY_CLASSIFICATION = 0;
    public static final int LEADERBOARD_CLASSIFICATION = 1;
    public static final int LEADERBOARD_CLASSIFICATION_LIMIT = 20;
    /**
     * EXHIBITOR_VISITED_TYPE and LEADERBOARD_FRAGMENT_TYPE are both "type", as are
     * PARAM_LIKES_TYPE and PARAM_PONENT_TYPE. The visited filter values are ALL 0, VISITED 1 and
     * NOT_VISITED 2.
     */
    public static final String EXHIBITOR_VISITED_TYPE = "type";
    public static final int EXHIBITOR_VISITED_ALL = 0;
    public static final int EXHIBITOR_VISITED_VISITED = 1;
    public static final int EXHIBITOR_VISITED_NOT_VISITED = 2;
    public static final String LEADERBOARD_FRAGMENT_TYPE = "type";
    /**
     * Fragment tags for the favourites lists. All six values differ, so a lookup by tag finds only
     * the fragment added under that exact string.
     */
    public static final String FRAGMENT_FROM_FAVS_ATTENDEES = "FavsAttendees.TAG";
    public static final String FRAGMENT_FROM_FAVS_SPEAKERS = "FavsSpeakers.TAG";
    public static final String FRAGMENT_FROM_FAVS_SPONSOR = "FavsSponsor.TAG";
    public static final String FRAGMENT_FROM_FAVS_EXHIBITOR = "FavsExhibitor.TAG";
    public static final String FRAGMENT_FROM_FAVS_EXHIBITOR_GAME = "FavsExhibitorGame.TAG";
    public static final String FRAGMENT_FROM_FAVS_SESSION = "FavsSession.TAG";

    //================
    //ORIGIN FLAGS
    //================
    public static final String FROM_WHERE = "from_where";
    /**
     * A separate key for the attendee-screen origin, paired with ATTENDEE_FROM_ATTENDEES 0,
     * ATTENDEE_FROM_FAVS 1 and ATTENDEE_FROM_LEADS 2.
     */
    public static final String ATTENDEE_ACTIVITY_FROM = "AttendeesFrom";
    public static final int ATTENDEE_FROM_ATTENDEES = 0;
    public static final int ATTENDEE_FROM_FAVS = 1;
    public static final int ATTENDEE_FROM_LEADS = 2;
    public static final int SPEAKER_DETAIL = 3;
    public static final int SPEAKER_FROM_SPEAKER = 3;
    public static final int SPEAKER_FROM_FAVS = 4;
    public static final int SPONSOR_DETAIL = 4;
    public static final int FLAG_FROM_MENU = 3;
    public static final int FLAG_FROM_LEADS = 4;
    public static final int EXHIBITOR_FROM_EXHIBITOR = 5;
    public static final int EXHIBITOR_FROM_FAVS = 6;
    public static final int EXHIBITOR_FROM_VISITED = 9;
    public static final int SESSION_FROM_SESSION = 7;
    public static final int SESSION_FROM_FAVS = 8;
    public static final int WEB = 5;
    /**
     * Banner origins run 1 to 5 and chat origins 11 to 13. The banner numbers reuse values that
     * the origin sets above also use.
     */
    public static final int BANNER_FROM_EVENTS_FRAGMENT = 1;
    public static final int BANNER_FROM_SPEAKERS_DETAIL = 2;
    public static final int BANNER_FROM_SPONSORS_DETAIL = 3;
    public static final int BANNER_FROM_ATTENDEES_DETAIL = 4;
    public static final int BANNER_FROM_LEADS_DETAIL = 5;
    public static final int CHAT_FROM_ATTENDEE_DETAIL = 11;
    public static final int CHAT_FROM_CHATFRAGMENT = 12;
    public static final int CHAT_FROM_LEADS_DETAIL = 13;

    //================
    //DETAIL MENU ITEMS
    //================
    public static final int ITEM_FAVS = 1;
    public static final int ITEM_NOTES = 2;
    public static final int ITEM_CHAT = 3;
    public static final int ITEM_MORE = 4;
    public static final int ITEM_SHARE = 5;
    public static final int ITEM_CAL = 6;
    public static final int ITEM_WEBSITE = 7;
    public static final int ITEM_SURVEY = 8;
    public static final int ITEM_MAIL = 9;
    public static final int ITEM_LINKEDIN = 10;
    public static final int ITEM_TWITTER = 11;
    public static final int ITEM_FACEBOOK = 12;
    public static final int ITEM_GOOGLE = 13;
    public static final int ITEM_YOUTUBE = 14;
    public static final int ITEM_INSTAGRAM = 15;
    public static final int ITEM_SESSION_ONLINE = 16;
    //================
    //INTEGER PARAMS
    //================
    public static final int TYPE_SESSION = 0;
    public static final int TYPE_SPEAKER = 1;
    public static final int TYPE_ATTENDEE = 2;
    public static final int TYPE_MYSESSION = 3;
    public static final int TYPE_SPONSOR = 4;
    public static final int TYPE_EXHIBITOR = 5;
    public static final String TYPE_CLIENT = "client";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_ORGANIZER = "organizer";
    public static final String TYPE_GROUP = "group" ;
    public static final String TYPE_DIALOG = "dialog" ;
    public static final String TYPE_NONE = "" ;
    public static final String TAG_FRAGMENT_XXX = "XX.TAG";
    public static final String TAG_FRAGMENT_XXXX = "XX.TAG";
    public static final String TAG_FRAGMENT_XXXXX = "XX.TAG";
    /**
     * TAG_FRAGMENT_QR and TAG_FRAGMENT_QR_FROM_LEADS differ, so the two QR screens can be found by
     * tag independently.
     */
    public static final String TAG_FRAGMENT_PONENTS = "ponentsFragment.TAG";
    public static final String TAG_FRAGMENT_SCHEDULE = "scheduleFragment.TAG";
    public static final String TAG_FRAGMENT_MYSCHEDULE = "myScheduleFragment.TAG";
    public static final String TAG_FRAGMENT_EXHIBITORS = "exhibitorsFragment.TAG";
    public static final String TAG_FRAGMENT_SPONSOR = "sponsorFragment.TAG";
    public static final String TAG_FRAGMENT_QR = "qrFragment.TAG";
    public static final String TAG_FRAGMENT_QR_FROM_LEADS = "qrFragmentFromLeads.TAG";

    public static final String FRAGMENT_EXHIBITORS_ISGAME = "isgame";


    /**
     * Implemented in native code. Calling any of the four first initialises this class, which runs
     * the static block below, so the library is loaded before the call executes. If the loaded
     * library has no matching symbol, the call throws UnsatisfiedLinkError.
     */
    public static native String getCredentials();
    public static native String getRegEx();
    public static native String twitterKey();
    public static native String twitterSecret();

    /**
     * Runs once, when the class is first initialised, in textual order with the static field
     * initialisers. It therefore completes before bannedErrors, HM_PREFIX_TABLE, the event-id
     * columns and the mutable state below are assigned.
     */
    static
    {
        // Looks the library up by its short name on the library path. If it cannot be found,
        // UnsatisfiedLinkError escapes the initialiser and the class is left unusable. Later
        // access to any non-constant member then throws NoClassDefFoundError.
        System.loadLibrary("eclib");
    }
    //====================================================================================================================


    public static final List<String> bannedErrors =
            Arrays.asList( "400" );

    /**
     * Keys for saved client and menu data, followed by preference keys.
     */
    public static final String KEY_CLIENT = "save_client";
    public static final String KEY_MENU = "save_menu";
    public static final String SHARED_PREFERENCES_A = "aut";
    /**
     * Same "eventId" value as ACTIVITY_EVENTID and several parameter names. Within one store, this
     * key and any other "eventId" key are the same entry.
     */
    public static final String SHARED_PREFERENCES_EVENTIDCHOOSED = "eventId";
    public static final String SHARED_PREFERENCES_LANGUAGE = "language";
    public static final String SHARED_PREFERENCES_LOGIN_PROCESS = "onLoginProcess";
    public static final String SHARED_PREFERENCES_IS_MULTIEVENT = "ismultievent";
    public static final String SHARED_PREFERENCES_HAS_CATEGORIES = "hasCategories";
    public static final String SHARED_PREFERENCES_SCAN_EXHIBITOR_GIVE_DETAILS = "givedetailswhenscan";
    public static final String SHARED_PREFERENCES_DEVICE_LANGUAGE = "language_Device";
    public static final String SHARED_PREFERENCES_SIGNATURE = "signatureCodified";
    public static final String SHARED_PREFERENCES_CHAT_TIMESTAMP = "timeStampChat";
    public static final String SHARED_PREFERENCES_FEED_TIMESTAMP = "timeStamp";
    public static final String SHARED_PREFERENCES_SPECIAL_STATUS = "specialStatus";
    public static final String SHARED_PREFERENCES_FIREBASE_TOKEN = "firebaseToken";
    public static final String SHARED_PREFERENCES_IS_PRIVATE = "ISPRIVATE";
    public static final String SHARED_PREFERENCES_HAS_FILTERATTENDEE_SET = "filteratttende";
    public static final String SHARED_PREFERENCES_TERMS_ON = "termson";
    public static final String SHARED_PREFERENCES_GLOBAL_STATUS = "globalstatus";
    public static final String SHARED_PREFERENCES_OFFSET_LEADERBOARD_CLASSIFICATION = "leaderclassification";
    /**
     * A boolean value rather than a key, and a compile-time constant false. Blocks guarded by it
     * are compiled but never taken, and changing it affects only classes recompiled afterwards.
     */
    public static final boolean SHARED_PREFERENCES_CHAT_ALERT = false;
    /**
     * Origin codes for user-status requests. The 21 values are distinct and cover 0 to 21 except
     * 8, so a switch can hold all of them; the free numbers are 8 and 22.
     */
    public static final int USER_REQUEST_STATUS_FROM_MYPROFILE = 1;
    public static final int USER_REQUEST_STATUS_FROM_MYLEADS = 9;
    public static final int USER_REQUEST_STATUS_FROM_MYFVS = 2;
    public static final int USER_REQUEST_STATUS_FROM_EXTWEB = 12;
    public static final int USER_REQUEST_STATUS_FROM_FEEDS = 4;
    public static final int USER_REQUEST_STATUS_FROM_ATTENDEES = 0;
    public static final int USER_REQUEST_STATUS_FROM_SPEAKERS = 14;
    public static final int USER_REQUEST_STATUS_FROM_MYSCHEDULE = 6;
    public static final int USER_REQUEST_STATUS_FROM_QR = 5;
    public static final int USER_REQUEST_STATUS_FROM_TWIITER = 10;
    public static final int USER_REQUEST_STATUS_FROM_WEB = 11;
    public static final int USER_REQUEST_STATUS_FROM_TAB = 13;
    public static final int USER_REQUEST_STATUS_FROM_ONETWOONE = 7;
    public static final int USER_REQUEST_STATUS_FROM_CHATS = 3;
    public static final int USER_REQUEST_STATUS_FROM_EXHIBITORS = 15;
    public static final int USER_REQUEST_STATUS_FROM_EXHIBITORS_GAME = 20;
    public static final int USER_REQUEST_STATUS_FROM_SPONSORS = 16;
    public static final int USER_REQUEST_STATUS_FROM_MAPS = 17;
    public static final int USER_REQUEST_STATUS_FROM_SCHEDULE = 18;
    public static final int USER_REQUEST_STATUS_FROM_POSTSURVEY = 19;
    public static final int USER_REQUEST_STATUS_FROM_LEADERBOARD = 21;

    /**
     * Login states in rising order: 0 not logged in, 1 logged in but not an attendee, 2 logged in
     * and an attendee.
     */
    public static final int USER_NOT_LOGGED = 0;
    public static final int USER_LOGGED_BUT_NOT_ATTENDEE = 1;
    public static final int USER_LOGGED_AND_ATTENDEE = 2;

    public static final String EXIT = "EXIT";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_TERM = "term";


    /**
     * Survey origins 0 to 2, for session, speaker and post surveys.
     */
    public static final int FROM_SURVEY_SESSION = 0;
    public static final int FROM_SURVEY_SPEAKER = 1;
    public static final int FROM_SURVEY_POST = 2;

    public static final int SESSION_REMINDER = 2;
    /**
     * Keys for a feed message text and its image.
     */
    public static final String PARAM_MESSAGE_FEED = "msg" ;
    public static final String FEED_IMAGE = "feedImage" ;

    //==============
    //INTEGER PARAMS
    //==============
    public static final int SERVICE_SPEAKERS = 1;
    public static final int SERVICE_SPONSORS = 2;
    public static final int SERVICE_ATTENDEE = 0;
    public static final int SERVICE_FAVS = 3;
    public static final int SERVICE_CLIENT = 4;
    public static final int SERVICE_CONFIG = 5;
    public static final int SERVICE_EVENTS = 6;
    public static final int SERVICE_EXHIBITORS = 7;
    public static final int SERVICE_MAPS = 8;
    public static final int SERVICE_MENU = 9;
    public static final int SERVICE_NOTES = 10;
    public static final int SERVICE_RATE = 11;
    public static final int SERVICE_ROOM = 12;
    public static final int SERVICE_SESSIONS = 13;
    public static final int SERVICE_SHARE = 14;
    public static final int SERVICE_STREAM = 15;
    public static final int SERVICE_TAB = 16;
    public static final int SERVICE_TOKEN = 17;
    public static final int SERVICE_USER = 18;
    public static final int SERVICE_DAYS = 19;
    public static final int SERVICE_SPEAKERS_SURVEYS = 20;
    public static final int SERVICE_POSTSESSION_SURVEYS = 21;
    public static final int SERVICE_HAS_POST_SURVEYS = 22;
    public static final int SERVICE_MY_REGISTRATION = 23;
    public static final int SERVICE_SESSIONS_SURVEYS = 24;
    public static final int SERVICE_MEDIA = 25;
    public static final int SERVICE_LANGUAGES = 26;
    public static final int SERVICE_BANNERS = 27;
    public static final int SERVICE_CHAT = 28;
    public static final int SERVICE_LEADS = 29;
    public static final int SERVICE_MEETINGS = 30;
    public static final int SERVICE_CLIENT_OFFLINE = 31;
    public static final int SERVICE_MENU_OFFLINE = 32;
    public static final int SERVICE_TYPE_ERROR_ON_SHARE = 33;
    public static final int SERVICE_TWITTER = 34;
    public static final int SERVICE_CHAT_GRUPAL = 35;
    public static final int SERVICE_SPONSORS_CAT = 36;
    public static final int SERVICE_MY_ATTENDEE = 37;
    public static final int SERVICE_USER_INFO = 38;
    public static final int SERVICE_FILTER_EXHIBITORS = 39;
    public static final int SERVICE_MY_ATTENDEE_FOUND = 40;
    public static final int SERVICE_MY_ATTENDEE_NOT_FOUND = 41;
    public static final int SERVICE_REFRESH_TOKEN = 42;
    public static final int SERVICE_EXHIBITOR_VISITED = 43;
    public static final int SERVICE_LEADERBOARD = 44;
    public static final int SERVICE_MY_LEADERBOARD = 45;
    public static final int SERVICE_MENU_REFRESH = 46;
    public static final int SERVICE_CHECKIN = 47;
    /**
     * This is the only member of the run without the SERVICE_ prefix, yet it holds 48 in the same
     * sequence, so that number must not be reused for another service.
     */
    public static final int RESPONSE_SAVE_LEADS = 48;
    public static final int SERVICE_TERMS_OPTIONS_PENDING = 49;
    public static final int SERVICE_TERMS_OPTIONS_CLEAR = 50;
    public static final int SERVICE_TERMS = 51;
    public static final int SERVICE_ATTENDEE_QUESTIONS = 52;
    public static final int CHAT_MESSAGE = 0;
    public static final int GENERAL_MESSAGE = 1;

    //==============
    //LIKES
    //==============
    public static final int LIKE_POST_TYPE_SESSION = 0;
    public static final int LIKE_DELETE_TYPE_SESSION = 1;
    public static final int LIKE_POST_TYPE_SPEAKER = 2;
    public static final int LIKE_DELETE_TYPE_SPEAKER = 3;
    public static final int LIKE_POST_TYPE_SPONSOR = 4;
    public static final int LIKE_DELETE_TYPE_SPONSOR = 5;
    public static final int LIKE_POST_TYPE_ATTENDEE = 6;
    public static final int LIKE_DELETE_TYPE_ATTENDEE = 7;
    public static final int LIKE_DELETE_TYPE_EXHIBITOR = 8;
    public static final int LIKE_POST_TYPE_EXHIBITOR = 9;
    /**
     * Like states as strings: "0" confirmed, "1" pending, "2" delete pending. The notes states
     * below reuse the same three strings, and there "2" is named as an update pending.
     */
    public static final String LIKE_STATUS_CONFIRMED = "0";
    public static final String LIKE_STATUS_PENDING = "1";
    public static final String LIKE_STATUS_DELETE_PENDING = "2";

    //==============
    //NOTES
    //==============
    public static final String NOTES_STATUS_CONFIRMED = "0";
    public static final String NOTES_STATUS_PENDING = "1";
    public static final String NOTES_STATUS_UPDATED_PENDING = "2";
    /**
     * Notes resource types. Attendee notes use "user", and NOTES_TYPE_SESSION and
     * NOTES_TYPE_SESSIONS are the same "session" string, so either constant matches the same
     * value.
     */
    public static final String NOTES_TYPE_ATTENDEE = "user";
    public static final String NOTES_TYPE_EXHIBITOR = "exhibitor";
    public static final String NOTES_TYPE_SESSION = "session";
    public static final String NOTES_TYPE_SESSIONS = "session";
    public static final String NOTES_TYPE_SPEAKER = "speaker";
    public static final String NOTES_TYPE_SPONSOR = "sponsor";

    //==============
    //SHARE TYPES
    //==============
    public static final String SHARE_TYPE_ATTENDEE = "attendee";
    public static final String SHARE_TYPE_EXHIBITORS = "exhibitor";
    public static final String SHARE_TYPE_LEADS = "leads";
    public static final String SHARE_TYPE_SESSION = "session";
    public static final String SHARE_TYPE_SPEAKERS = "speaker";
    public static final String SHARE_TYPE_SPONSOR = "sponsor";

    //============================
    //CHAT ERRORS
    //============================
    public final static String ERROR_401_INVALIDTOKEN = "Invalid token" ;
    public final static String ERROR_404_INCORRECTDETAILS= "Incorrect details";

    //==========================
    //NETWORK TYPES
    //==========================
    public final static int GPRS = 1;
    public final static int HSDPA = 8;
    public final static int HSPA = 10;
    public final static int HSUPA = 9;
    public final static int UMTS = 3;
    public final static int EDGE = 2;
    public final static int UNKNOWN = -1;


    //============================
    //FIREBASE DB CONSTS
    //============================
    public static final String FIREBASE_RESOURCE_TYPE_SESSIONS = "session" ;
    public static final String FIREBASE_RESOURCE_TYPE_SPEAKERS = "speaker" ;
    public static final String FIREBASE_RESOURCE_TYPE_SPONSORS = "sponsor" ;


    /**
     * Firebase database reference names. FEEDS_REFERENCE shares the value "feeds" with
     * ACTION_FEED, but the two are used in different roles.
     */
    public static final String USER_REFERENCE = "users";
    public static final String CHAT_REFERENCE = "messages";
    public static final String FEEDS_REFERENCE = "feeds";
    public static final String COMMENTS_REFERENCE = "comments";
    public static final String ORGANIZER_REFERENCE = "organizer";
    public static final String ROOM_REFERENCE = "rooms";


    /**
     * Node names matched in events XML. XML names are case-sensitive, so these must match the
     * document exactly.
     */
    public static final String NODE_XML_EVENTS = "events" ;
    public static final String NODE_XML_EVENT = "event" ;
    public static final String NODE_XML_ID = "id" ;
    public static final String NODE_XML_ISPRIVATE = "isprivate" ;
    /**
     * Small code sets that each start at 0: web origins 0 and 1, tag indices 0 and 1, and the scan
     * menu action 0. Their values overlap across sets.
     */
    public static final int WEB_FROM_MENU_FRAGMENT = 0 ;
    public static final int WEB_FROM_DETAIL_SESSION = 1 ;

    public static final int TAG_ISPRIVATE = 0 ;
    public static final int TAG_WEB = 1 ;
    public static final int MENU_ACTION_SCAN = 0;

    //======================
    //Pagination parameters
    //======================
    public static final int LIMIT = 100 ;
    public static final int OFFSET = 1 ;

    public static final int MESSAGE_FROM_ROOM = 0 ;
    public static final int MESSAGE_FROM_MESSAGES = 1 ;

    /**
     * If sent as HTTP headers, "X-App-Details" and "User-Token" match regardless of case, since
     * header field names are case-insensitive.
     */
    public static final String PARAM_X_APP_DETAILS = "X-App-Details" ;
    public static final String PARAM_APP_ID = "app_id" ;
    public static final String PARAM_TOKEN_REFRESH = "refresh" ;
    /**
     * Several names here share a value. PARAM_CLIENT_ACCESS_TOKEN, PARAM_TOKEN_ACCESS_TOKEN,
     * PARAM_LIKES_ACCESS_TOKEN and B_TOKEN_ACCESS_TOKEN are all "access_token", and
     * PARAM_CLIENT_ID equals PARAM_TOKEN_CLIENT_ID, so any of them yields the same key.
     */
    public static final String PARAM_CLIENT_ACCESS_TOKEN = "access_token" ;
    public static final String PARAM_CLIENT_ID = "client_id" ;
    public static final String PARAM_CLIENT_TOKEN = "client_token" ;
    public static final String PARAM_TOKEN_CLIENT_ID = "client_id" ;
    public static final String PARAM_TOKEN_CLIENT_SECRET = "client_secret" ;
    public static final String PARAM_TOKEN_GRANT = "grant_type" ;
    public static final String PARAM_TOKEN_ACCESS_TOKEN = "access_token" ;
    public static final String PARAM_TOKEN_SIGNATURE = "signature";
    public static final String PARAM_AUTHORIZATION = "authorization";
    public static final String PARAM_EVENT_USERTOKEN  = "User-Token";
    public static final String PARAM_USER_USER  = "user";
    public static final String PARAM_USER_PASSWORD = "password" ;
    public static final String PARAM_USER_ID = "user_id";
    /**
     * A dotted, table-qualified name, passed as one string with the dot included.
     */
    public static final String PARAM_USER_ACCOUNT_TYPE  = "users.public_account";
    public static final String PARAM_REFRESH_TOKEN  = "refresh_token";
    public static final String PARAM_REFRESH_EXHIBITORS  = "exhibitors";
    public static final String PARAM_LIKES_ACCESS_TOKEN  = "access_token" ;
    public static final String PARAM_LIKES_ACCESS_LIKE  = "like" ;
    public static final String PARAM_LIKES_TYPE  = "type";
    /**
     * Same "user_token" key as PARAM_NOTES_USER_TOKEN and PARAM_EVENT_USER_TOKEN.
     * PARAM_EVENT_USERTOKEN, "User-Token", is a different string.
     */
    public static final String PARAM_LIKES_USER_TOKEN  = "user_token";
    public static final String PARAM_PENDING  = "pending";
    public static final String PARAM_CHECKIN_CHECKIN  = "checkin";
    public static final String PARAM_CHECKIN_SESSION_ID  = "session_id";
    public static final String PARAM_RESULT  = "result";
    public static final String PARAM_ALLOWED_INFORMATION_SHARING  = "allowed_information_sharing";

    /**
     * The PARAM_PONENT_ values "type", "id", "limit" and "offset" repeat names used elsewhere in
     * this class, so they are interchangeable with those keys.
     */
    public static final String PARAM_PONENT_TYPE  = "type";
    public static final String PARAM_PONENT_TYPE_SPEAKER  = "speaker";
    public static final String PARAM_SESSION_TYPE  = "session";
    public static final String PARAM_SESSION_TYPE_MEETING  = "meeting";
    public static final String PARAM_PONENT_TYPE_EXHIBITOR  = "exhibitor";
    public static final String PARAM_PONENT_ID  = "id";
    public static final String PARAM_PONENT_EVENTID  = "event_id";
    /**
     * Spelled "languaje", as PARAM_LANGUAGE is too. Changing the spelling changes the key that
     * goes out with the request.
     */
    public static final String PARAM_PONENT_LANGUAGE  = "languaje";
    public static final String PARAM_PONENT_EVENT_ID  = "eventId";
    public static final String PARAM_PONENT_LIMIT  = "limit";
    public static final String PARAM_PONENT_OFFSET  = "offset";

    /**
     * Note parameters. PARAM_NOTES_USER is "user_id", the same as PARAM_USER_ID and
     * PARAM_UPDATE_USER_ID.
     */
    public static final String PARAM_NOTES_USER_TOKEN = "user_token" ;
    public static final String PARAM_NOTES_USER_RESOURCE_ID = "resource_id" ;
    public static final String PARAM_NOTES_USER_RESOURCE_TYPE = "resource_type" ;
    public static final String PARAM_NOTES_USER_MESSAGE = "note" ;
    public static final String PARAM_NOTES_USER = "user_id" ;

    /**
     * Apart from PARAM_UPDATE_USER_ID, each update field equals a user-table column with its "us_"
     * prefix removed. For example, "long_bio" corresponds to B_USER_LONG_BIO "us_long_bio", and
     * "latitude" to "us_latitude".
     */
    public static final String PARAM_UPDATE_USER_ID = "user_id";
    public static final String PARAM_UPDATE_USER_FIRST_NAME = "first_name";
    public static final String PARAM_UPDATE_USER_LAST_NAME = "last_name";
    public static final String PARAM_UPDATE_USER_COMPANY = "company";
    public static final String PARAM_UPDATE_USER_MOTTO = "motto";
    public static final String PARAM_UPDATE_USER_ROLE = "role";
    public static final String PARAM_UPDATE_USER_BIO = "long_bio";

    public static final String PARAM_UPDATE_USER_PHONE_ = "phone";

    public static final String PARAM_UPDATE_USER_LAT = "latitude";
    public static final String PARAM_UPDATE_USER_LON = "longitude";

    public static final String PARAM_UPDATE_USER_SITE_ = "site_url";
    public static final String PARAM_UPDATE_USER_FACEBOOK = "facebook_url";
    public static final String PARAM_UPDATE_USER_GOOGLE = "googleplus_url";
    public static final String PARAM_UPDATE_USER_TWITTER = "twitter_user";
    public static final String PARAM_UPDATE_USER_LKNDIN = "linkedin_url";

    public static final String PARAM_BANNER_EVENT_ID  = "eventId";
    public static final String PARAM_BANNER__ID  = "banner";

    /**
     * The session rate, speaker rate and PARAM_LEADS_RATE parameters are all "rate", so they
     * produce the same key.
     */
    public static final String PARAM_UPDATE_SESSION_RATE  = "rate";
    public static final String PARAM_UPDATE_ATTENDEE_ID  = "attendee_id";
    public static final String PARAM_UPDATE_SPEAKER_RATE  = "rate";

    public static final String PARAM_EVENT_USER_TOKEN  = "user_token";

    /**
     * Field selectors written as table.column pairs, such as "attendance.first_name" and
     * "users_data.linkedin_url". They differ from the local attendee columns, which use the at_
     * prefix, e.g. "at_first_name".
     */
    public static final String PARAM_ATTENDEE_FIELDS  = "fields";
    public static final String PARAM_ATTENDEE_ID  = "attendance.id";
    public static final String PARAM_ATTENDEE_FACEBOOK  = "users_data.facebook_url";
    public static final String PARAM_ATTENDEE_LINKEDIN  = "users_data.linkedin_url";
    public static final String PARAM_ATTENDEE_TWITTER  = "users_data.twitter_user";
    public static final String PARAM_ATTENDEE_ROLE  = "attendance.role";
    public static final String PARAM_ATTENDEE_LIMIT  = "limit";
    public static final String PARAM_ATTENDEE_OFFSET  = "offset";
    public static final String PARAM_ATTENDEE_FIRST_NAME  = "attendance.first_name";
    public static final String PARAM_ATTENDEE_LAST_NAME  = "attendance.last_name";
    public static final String PARAM_ATTENDEE_USER_ID  = "attendance.user_id";

    public static final String PARAM_EVENT_ID  = "eventId";
    public static final String PARAM_LANGUAGE  = "languaje";

    public static final String PARAM_LEADERBOARD_ATTENDEE = "attendeeId";
    public static final String PARAM_LEADERBOARD_OFFSET = "offset";
    public static final String PARAM_LEADERBOARD_LIMIT = "limit";
    public static final String PARAM_LEADERBOARD_ORDER_BY_POINTS = "order_by_points";

    public static final String PARAM_LEADS_NOTE = "note";
    public static final String PARAM_LEADS_ATTENDEE_ID = "attendee_id";
    public static final String PARAM_LEADS_RATE = "rate";
    public static final String PARAM_LEADS_SWAP = "swap_and_save";

    public static final String PARAM_FIREBASE_BACK = "s";

    //================
    //DB tables Names
    //================

    public static final String B_TOKEN_TABLE = "tokenTable" ;
    public static final String B_TOKEN_ACCESS_TOKEN = "access_token" ;

    //==============
    //USER TABLE
    //==============
    public static final String B_USER_TABLE = "userTable" ;
    public static final String B_USER_TABLE_PREFIX = "us_" ;
    public static final String B_USER_ID = B_USER_TABLE_PREFIX+"id" ;
    public static final String B_USER_FIRST_NAME = B_USER_TABLE_PREFIX+"first_name" ;
    public static final String B_USER_LAST_NAME = B_USER_TABLE_PREFIX+"last_name" ;
    public static final String B_USER_COMPANY = B_USER_TABLE_PREFIX+"company" ;
    public static final String B_USER_LAT = B_USER_TABLE_PREFIX+"latitude" ;
    public static final String B_USER_LON = B_USER_TABLE_PREFIX+"longitude" ;
    public static final String B_USER_MOTTO = B_USER_TABLE_PREFIX+"motto" ;
    /**
     * The value is "us_delegateId".
     */
    public static final String B_USER_DELEGATE_TYPE = B_USER_TABLE_PREFIX+"delegateId" ;
    public static final String B_USER_ROLE = B_USER_TABLE_PREFIX+"role" ;
    public static final String B_USER_PHONE = B_USER_TABLE_PREFIX+"phone" ;
    public static final String B_USER_SITE_URL = B_USER_TABLE_PREFIX+"site_url" ;
    public static final String B_USER_LONG_BIO = B_USER_TABLE_PREFIX+"long_bio" ;
    public static final String B_USER_PHOTO_URL = B_USER_TABLE_PREFIX+"photo_url" ;
    /**
     * B_USER_TWITTER ("us_twitter_id") and B_USER_TWITTER_USER ("us_twitter_user") are separate
     * columns, as are B_USER_LINKEDIN ("us_linkedin_id") and B_USER_LINKEDIN_URL.
     */
    public static final String B_USER_TWITTER = B_USER_TABLE_PREFIX+"twitter_id" ;
    public static final String B_USER_LINKEDIN = B_USER_TABLE_PREFIX+"linkedin_id" ;
    public static final String B_USER_FACEBBOK_URL = B_USER_TABLE_PREFIX+"facebook_url" ;
    public static final String B_USER_TWITTER_USER = B_USER_TABLE_PREFIX+"twitter_user" ;
    public static final String B_USER_LINKEDIN_URL = B_USER_TABLE_PREFIX+"linkedin_url" ;
    public static final String B_USER_GOOGLE_PLUS = B_USER_TABLE_PREFIX+"googleplus_url" ;
    public static final String B_USER_MODERATE = B_USER_TABLE_PREFIX+"moderate" ;
    public static final String B_USER_ACTIVO = B_USER_TABLE_PREFIX+"active" ;
    public static final String B_USER_USERNAME = B_USER_TABLE_PREFIX+"username" ;
    public static final String B_USER_EMAIL = B_USER_TABLE_PREFIX+"email" ;
    public static final String B_USER_LAST_LOGIN = B_USER_TABLE_PREFIX+"last_login" ;
    public static final String B_USER_CREATED = B_USER_TABLE_PREFIX+"created_on" ;
    public static final String B_USER_FORGOTTEN = B_USER_TABLE_PREFIX+"forgotten_password_time" ;
    public static final String B_USER_USER_TOKEN = B_USER_TABLE_PREFIX+"user_token" ;
    public static final String B_USER_QR = B_USER_TABLE_PREFIX+"user_qr" ;
    public static final String B_USER_TICKET_ID = B_USER_TABLE_PREFIX+"ticketId" ;
    public static final String B_USER_ALIAS = B_USER_TABLE_PREFIX+"user_alias" ;
    /**
     * B_USER_PUBLIC_ACCOUNT and B_USER_PUBLIC both resolve to "us_public_account", so they name
     * one column.
     */
    public static final String B_USER_PUBLIC_ACCOUNT = B_USER_TABLE_PREFIX+"public_account" ;
    public static final String B_USER_PUBLIC = B_USER_TABLE_PREFIX+"public_account" ;
    public static final String B_USER_EVENTLOGGEDIN = B_USER_TABLE_PREFIX+"eventid" ;

    //===============
    //STATUS TABLE
    //===============
    public static final String B_STATUS_TABLE = "statusTable" ;
    /**
     * The status table uses "st_", the same prefix as the stream table further down. Most columns
     * still differ by suffix ("st_feedStatus" here, "st_id" there). B_SATUS_EVENTID and
     * B_STREAM_EVENT_ID, however, both come out as "st_eventId".
     */
    public static final String B_STATUS_TABLE_PREFIX = "st_" ;
    public static final String B_STATUS_FEED = B_STATUS_TABLE_PREFIX+"feedStatus" ;


    //===============
    //ATTENDEE TABLE
    //===============
    public static final String B_ATTENDEES_TABLE = "attendeesTable" ;
    /**
     * A separate table name, "attendeesFTS", with no prefix constant and no entry in
     * HM_PREFIX_TABLE.
     */
    public static final String B_ATTENDEES_TABLE_FTS = "attendeesFTS" ;
    public static final String B_ATTENDEES_TABLE_PREFIX ="at_" ;
    public static final String B_ATTENDEE_ID = B_ATTENDEES_TABLE_PREFIX+"id" ;
    public static final String B_ATTENDEE_USER_ID = B_ATTENDEES_TABLE_PREFIX+"user_id" ;
    public static final String B_ATTENDEE_FIRST_NAME = B_ATTENDEES_TABLE_PREFIX+"first_name" ;
    public static final String B_ATTENDEE_LAST_NAME = B_ATTENDEES_TABLE_PREFIX+"last_name" ;
    public static final String B_ATTENDEE_COMPANY = B_ATTENDEES_TABLE_PREFIX+"company" ;
    public static final String B_ATTENDEE_PHOTO_URL = B_ATTENDEES_TABLE_PREFIX+"photo_url" ;
    public static final String B_ATTENDEE_EMAIL = B_ATTENDEES_TABLE_PREFIX+"email" ;
    public static final String B_ATTENDEE_MOTTO = B_ATTENDEES_TABLE_PREFIX+"motto" ;
    /**
     * The value is "at_category_id", which also differs from the user table's "us_delegateId".
     */
    public static final String B_ATTENDEE_DELEGATE_ID = B_ATTENDEES_TABLE_PREFIX+"category_id" ;
    public static final String B_ATTENDEE_GUEST_OF = B_ATTENDEES_TABLE_PREFIX+"guest_of" ;
    public static final String B_ATTENDEE_CONFIRMED = B_ATTENDEES_TABLE_PREFIX+"confirmed" ;
    public static final String B_ATTENDEE_QR = B_ATTENDEES_TABLE_PREFIX+"qr_code" ;
    public static final String B_ATTENDEE_TICKET_ID = B_ATTENDEES_TABLE_PREFIX+"ticket_id" ;
    public static final String B_ATTENDEE_LONG_BIO = B_ATTENDEES_TABLE_PREFIX+"longbio" ;
    public static final String B_ATTENDEE_TWITTER = B_ATTENDEES_TABLE_PREFIX+"twitter_user" ;
    public static final String B_ATTENDEE_LINKEDIN = B_ATTENDEES_TABLE_PREFIX+"linkedin_url" ;
    public static final String B_ATTENDEE_UPDATED = B_ATTENDEES_TABLE_PREFIX+"updated" ;
    public static final String B_ATTENDEE_ROLE = B_ATTENDEES_TABLE_PREFIX+"role" ;
    public static final String B_ATTENDEE_FACEBOOK = B_ATTENDEES_TABLE_PREFIX+"facebook_url" ;
    public static final String B_ATTENDEE_GOOGLEPLUS = B_ATTENDEES_TABLE_PREFIX+"googleplus_url" ;
    public static final String B_ATTENDEE_PUBLIC_PROFILE = B_ATTENDEES_TABLE_PREFIX+"public_profile" ;
    //ATTENDEE LIKE TABLE
    public static final String B_ATTENDEE_LIKE_TABLE = "attendeeLikeTable" ;
    /**
     * Like tables share one layout: a prefix followed by "id" and "status". Here that gives
     * "atlk_id" and "atlk_status".
     */
    public static final String B_ATTENDEE_LIKE_TABLE_PREFIX = "atlk_" ;
    public static final String B_ATTENDEE_LIKE_ID = B_ATTENDEE_LIKE_TABLE_PREFIX+"id" ;
    public static final String B_ATTENDEE_LIKE_STATUS = B_ATTENDEE_LIKE_TABLE_PREFIX+"status" ;

    //==========================
    //SHARE TABLE
    //==========================
    public static final String B_SHARE_TABLE = "shareTable" ;
    public static final String B_SHARETABLE_PREFIX = "sh_" ;
    public static final String B_SHARE_PRIMID = B_SHARETABLE_PREFIX+"shareid" ;
    /**
     * The column is "sh_resourde_id" as spelled; queries must use this constant rather than a
     * hand-typed name.
     */
    public static final String B_SHARE_RESOURCE_ID = B_SHARETABLE_PREFIX+"resourde_id" ;
    public static final String B_SHARE_RESOURCE_TYPE = B_SHARETABLE_PREFIX+"resource_type" ;
    public static final String B_SHARE_URL = B_SHARETABLE_PREFIX+"url" ;

    //==================
    //MENU TABLE
    //==================

    public static final String B_MENU_TABLE = "menuTable" ;
    /**
     * Menu columns are "mn_" plus a suffix. B_MENU_WIDTH is "mn_witdh" and B_MENU_HEIGHT is
     * "mn_heigth", and these exact spellings are the column names.
     */
    public static final String B_MENU_TABLE_PREFIX = "mn_" ;
    public static final String B_MENU_ORDER = B_MENU_TABLE_PREFIX+"withorder" ;
    public static final String B_MENU_ICON = B_MENU_TABLE_PREFIX+"icon" ;
    public static final String B_MENU_COLOR_CONF = B_MENU_TABLE_PREFIX+"colortxt" ;
    public static final String B_MENU_ACTION = B_MENU_TABLE_PREFIX+"action" ;
    public static final String B_MENU_TITLE = B_MENU_TABLE_PREFIX+"title" ;
    public static final String B_MENU_WIDTH = B_MENU_TABLE_PREFIX+"witdh" ;
    public static final String B_MENU_HEIGHT = B_MENU_TABLE_PREFIX+"heigth" ;
    public static final String B_MENU_BGCOLOR = B_MENU_TABLE_PREFIX+"color" ;
    public static final String B_MENU_ISPRIVATE = B_MENU_TABLE_PREFIX+"is_private" ;
    public static final String B_MENU_VISIBLE = B_MENU_TABLE_PREFIX+"visible" ;
    /**
     * B_MENU_OBJECT ("mn_object") and B_MENU_OBJECTS ("mn_sobject") are different columns.
     */
    public static final String B_MENU_OBJECT = B_MENU_TABLE_PREFIX+"object" ;
    public static final String B_MENU_OBJECTS = B_MENU_TABLE_PREFIX+"sobject" ;
    public static final String B_MENU_SECOND_IMAGE = B_MENU_TABLE_PREFIX+"second_image" ;
    public static final String B_MENU_SECOND_TITLE = B_MENU_TABLE_PREFIX+"secondTitle" ;
    public static final String B_MENU_DELEGATE_RIGHTS = B_MENU_TABLE_PREFIX+"delegateRight" ;
    public static final String B_MENU_TICKET_RIGHTS = B_MENU_TABLE_PREFIX+"ticketRight" ;

    //MENU CONFIG
    public static final String B_MENU_CONF_TABLE = "menuconfigTable" ;
    /**
     * Menu configuration columns use "mncf_", e.g. "mncf_color", which is distinct from the menu
     * table's "mn_color".
     */
    public static final String B_MENU_CONF_TABLE_PREFIX = "mncf_" ;
    public static final String B_MENU_CONF_BGCOLOR = B_MENU_CONF_TABLE_PREFIX+"color" ;
    public static final String B_MENU_CONF_HEADER_IMAGE = B_MENU_CONF_TABLE_PREFIX+"header" ;
    public static final String B_MENU_CONF_BACK_IMAGE = B_MENU_CONF_TABLE_PREFIX+"backimage" ;
    public static final String B_MENU_CONF_COLOR = B_MENU_CONF_TABLE_PREFIX+"colortext" ;
    //=============
    //CONFIG TABLE
    //=============
    public static final String B_CONFIG_TABLE = "configTable" ;
    /**
     * Config columns use "co_". B_CONFIG_JSONMENU_STRING ("co_jsonmenu_string") and
     * B_CONFIG_JSONMENU ("co_jsonmenu") are separate columns.
     */
    public static final String B_CONFIG_TABLE_PREFIX = "co_" ;
    public static final String B_CONFIG_HAS_POST_SURVEY = B_CONFIG_TABLE_PREFIX+"survey_post" ;
    public static final String B_CONFIG_HAS_SPEACKER_SURVEY= B_CONFIG_TABLE_PREFIX+"survey_speacker" ;
    public static final String B_CONFIG_HAS_SESSION_SURVEY = B_CONFIG_TABLE_PREFIX+"survey_session"  ;
    public static final String B_CONFIG_COLOR_MAIN = B_CONFIG_TABLE_PREFIX+"main_color" ;
    public static final String B_CONFIG_COLOR_SECONDARY = B_CONFIG_TABLE_PREFIX+"secondary_color" ;
    /**
     * The value is "co_backgorund_color" as spelled.
     */
    public static final String B_CONFIG_COLOR_BACKGROUND = B_CONFIG_TABLE_PREFIX+"backgorund_color" ;
    public static final String B_CONFIG_COLOR_BARCOLOR = B_CONFIG_TABLE_PREFIX+"barcolor_color" ;
    public static final String B_CONFIG_COLOR_BARTINT = B_CONFIG_TABLE_PREFIX+"bartint_color" ;
    public static final String B_CONFIG_JSONMENU_STRING = B_CONFIG_TABLE_PREFIX+"jsonmenu_string" ;
    public static final String B_CONFIG_URLMENU = B_CONFIG_TABLE_PREFIX+"urlmenu" ;
    public static final String B_CONFIG_JSONMENU = B_CONFIG_TABLE_PREFIX+"jsonmenu" ;
    public static final String B_CONFIG_HAS_BANNERS = B_CONFIG_TABLE_PREFIX+"hasbanners" ;
    public static final String B_CONFIG_ISMULTILANGUAGE = B_CONFIG_TABLE_PREFIX+"multilanguage" ;
    public static final String B_CONFIG_PRIVILEGES_HASLINKEDIN = B_CONFIG_TABLE_PREFIX+"privi_linkedin" ;
    public static final String B_CONFIG_PRIVILEGES_FAVS = B_CONFIG_TABLE_PREFIX+"privi_favs" ;
    public static final String B_CONFIG_PRIVILEGES_NOTES = B_CONFIG_TABLE_PREFIX+"privi_notes" ;
    public static final String B_CONFIG_PRIVILEGES_RATE = B_CONFIG_TABLE_PREFIX+"privi_rate" ;
    public static final String B_CONFIG_ISPRIVATE = B_CONFIG_TABLE_PREFIX+"private" ;
    public static final String B_CONFIG_WL = B_CONFIG_TABLE_PREFIX+"wl" ;
    public static final String B_CONFIG_DEFAULTLANGUAGE = B_CONFIG_TABLE_PREFIX+"defaultlanguage" ;

    //=================
    //SPEAKERS(PONENT)
    //=================
    public static final String B_SPEAKERS_TABLE = "ponentsTable" ;
    public static final String B_SPEAKERS_TABLE_FTS = "ponentsFTS" ;
    public static final String B_SPEAKERS_TABLE_PREFIX = "sp_" ;
    /**
     * Speaker columns are "sp_" plus a suffix, e.g. "sp_first_name" and "sp_porder".
     */
    public static final String B_SPEAKERS_ID = B_SPEAKERS_TABLE_PREFIX+"id" ;
    public static final String B_SPEAKERS_FIRST_NAME = B_SPEAKERS_TABLE_PREFIX+"first_name" ;
    public static final String B_SPEAKERS_LAST_NAME = B_SPEAKERS_TABLE_PREFIX+"last_name" ;
    public static final String B_SPEAKERS_EMAIL = B_SPEAKERS_TABLE_PREFIX+"email" ;
    public static final String B_SPEAKERS_ROLE = B_SPEAKERS_TABLE_PREFIX+"role" ;
    public static final String B_SPEAKERS_COMPANY = B_SPEAKERS_TABLE_PREFIX+"company" ;
    public static final String B_SPEAKERS_PHOTO_URL = B_SPEAKERS_TABLE_PREFIX+"photo_url" ;
    public static final String B_SPEAKERS_SEARCHNAME = B_SPEAKERS_TABLE_PREFIX+"fullname" ;
    public static final String B_SPEAKERS_DESCRIPTION = B_SPEAKERS_TABLE_PREFIX+"description" ;
    public static final String B_SPEAKERS_FACEBOOK = B_SPEAKERS_TABLE_PREFIX+"facebook_url" ;
    public static final String B_SPEAKERS_INSTAGRAM = B_SPEAKERS_TABLE_PREFIX+"instagram_url" ;
    public static final String B_SPEAKERS_TWITTER = B_SPEAKERS_TABLE_PREFIX+"twitter_url" ;
    public static final String B_SPEAKERS_LINKEDIN = B_SPEAKERS_TABLE_PREFIX+"linkedin_url" ;
    public static final String B_SPEAKERS_YOUTUBE = B_SPEAKERS_TABLE_PREFIX+"youtube_url" ;
    public static final String B_SPEAKERS_ORDER= B_SPEAKERS_TABLE_PREFIX+"porder" ;
    /**
     * Refers to B_SPEAKERSESSION_TABLE_PREFIX, which is declared further down. The forward
     * reference compiles because it is qualified with the class name. Because both parts are
     * constants, the value is "sps_sessionId", under the speaker-session prefix rather than "sp_".
     */
    public static final String B_SPEAKERS_SESSIONID= StaticResources.B_SPEAKERSESSION_TABLE_PREFIX+"sessionId" ;
    public static final String B_SPEAKERS_NUMSESSION= B_SPEAKERS_TABLE_PREFIX+"numsession" ;
    public static final String B_SPEAKERS_TYPE= B_SPEAKERS_TABLE_PREFIX+"type" ;
    public static final String B_SPEAKERS_LINK= B_SPEAKERS_TABLE_PREFIX+"link" ;
    public static final String B_SPEAKERS_TRANSLATION_OF= B_SPEAKERS_TABLE_PREFIX+"translation_of" ;
    public static final String B_SPEAKERS_RATE= B_SPEAKERS_TABLE_PREFIX+"rate" ;
    public static final String B_SPEAKERS_LANGUAGE= B_SPEAKERS_TABLE_PREFIX+"language" ;
    //=================
    //SPONSORS
    //=================
    public static final String B_SPONSOR_TABLE = "sponsorTable" ;
    public static final String B_SPONSOR_TABLE_PREFIX = "spo_" ;
    /**
     * The sponsor id column is "spo_if" as written.
     */
    public static final String B_SPONSOR_ID = B_SPONSOR_TABLE_PREFIX+"if" ;
    public static final String B_SPONSOR_TITLE = B_SPONSOR_TABLE_PREFIX+"title" ;
    public static final String B_SPONSOR_CATEGORY_ID = B_SPONSOR_TABLE_PREFIX+"categoryId" ;
    public static final String B_SPONSOR_DESCRIPTION = B_SPONSOR_TABLE_PREFIX+"description" ;
    public static final String B_SPONSOR_IMAGE = B_SPONSOR_TABLE_PREFIX+"image" ;
    public static final String B_SPONSOR_LINK = B_SPONSOR_TABLE_PREFIX+"link" ;



    //==================
    //SPONSOR CATEGORY
    //==================
    public static final String B_SPONSOR_CATEGORY_TABLE = "sponsorCatTable" ;
    public static final String B_SPONSOR_CATEGORY_TABLE_PREFIX = "sc_" ;
    /**
     * The values are "sc_id", "sc_name" and "sc_translateof", each with a single prefix.
     */
    public static final String B_SPONSOR_CATEGORY__ID = B_SPONSOR_CATEGORY_TABLE_PREFIX+"id" ;
    public static final String B_SPONSOR_CATEGORY__NAME = B_SPONSOR_CATEGORY_TABLE_PREFIX+"name" ;
    public static final String B_SPONSOR_CATEGORY__TRANSLATEOF = B_SPONSOR_CATEGORY_TABLE_PREFIX+"translateof" ;


    //=================
    //SPEAKERSESSION TABLE
    //=================
    public static final String B_SPEAKERSESSION_TABLE = "speakersessionTable" ;
    /**
     * Only the prefix is declared for this table. The one column built from it is
     * B_SPEAKERS_SESSIONID, "sps_sessionId", in the speakers block.
     */
    public static final String B_SPEAKERSESSION_TABLE_PREFIX = "sps_" ;

    //=================
    //SESSIONPONENT TABLE
    //=================
    public static final String B_SESSIONSPEAKER_TABLE = "sessionponentTable" ;
    /**
     * Session-speaker columns are "ss_" plus a suffix. B_SESSIONSPEAKER_SESSION_EVENTID near the
     * end of the class is "ss_eventId".
     */
    public static final String B_SESSIONSPEAKER_TABLE_PREFIX = "ss_" ;
    public static final String B_SESSIONSPEAKER_DESCRIPTION = B_SESSIONSPEAKER_TABLE_PREFIX+"description" ;
    public static final String B_SESSIONSPEAKER_ID = B_SESSIONSPEAKER_TABLE_PREFIX+"id" ;
    public static final String B_SESSIONSPEAKER_EVENTDAY = B_SESSIONSPEAKER_TABLE_PREFIX+"eventday" ;
    public static final String B_SESSIONSPEAKER_TIME = B_SESSIONSPEAKER_TABLE_PREFIX+"time" ;
    public static final String B_SESSIONSPEAKER_SESSION_SPEAKERID = B_SESSIONSPEAKER_TABLE_PREFIX+"speaker_id" ;
    public static final String B_SESSIONSPEAKER_SESSION_VIDEO_URL = B_SESSIONSPEAKER_TABLE_PREFIX+"urlVideo" ;
    public static final String B_SESSIONSPEAKER_SESSION_TITLE = B_SESSIONSPEAKER_TABLE_PREFIX+"title" ;
    public static final String B_SESSIONSPEAKER_SESSION_SHORT_DESCRIPTION = B_SESSIONSPEAKER_TABLE_PREFIX+"short_description" ;
    public static final String B_SESSIONSPEAKER_SESSION_IMAGE = B_SESSIONSPEAKER_TABLE_PREFIX+"image" ;
    public static final String B_SESSIONSPEAKER_SESSION_ROOM = B_SESSIONSPEAKER_TABLE_PREFIX+"room" ;
    public static final String B_SESSIONSPEAKER_SESSION_ISONLINE = B_SESSIONSPEAKER_TABLE_PREFIX+"isOnline" ;
    public static final String B_SESSIONSPEAKER_SESSION_STREAMID = B_SESSIONSPEAKER_TABLE_PREFIX+"streamId" ;
    public static final String B_SESSIONSPEAKER_SESSION_TRANSLATION = B_SESSIONSPEAKER_TABLE_PREFIX+"translation" ;
    public static final String B_SESSIONSPEAKER_SESSION_PRIVATES = B_SESSIONSPEAKER_TABLE_PREFIX+"session_private" ;
    public static final String B_SESSIONSPEAKER_SESSION_MAX_ATTENDEE = B_SESSIONSPEAKER_TABLE_PREFIX+"max_attendee" ;
    public static final String B_SESSIONSPEAKER_SESSION_SPEAKER_ALIAS = B_SESSIONSPEAKER_TABLE_PREFIX+"speaker_alias" ;

    public static final String B_SESSIONSPEAKER_SESSION_COLOR = B_SESSIONSPEAKER_TABLE_PREFIX+"color" ;
    public static final String B_SESSIONSPEAKER_SESSION_LANGUAGE = B_SESSIONSPEAKER_TABLE_PREFIX+"language" ;
    public static final String B_SESSIONSPEAKER_SESSION_TYPE = B_SESSIONSPEAKER_TABLE_PREFIX+"type" ;
    public static final String B_SESSIONSPEAKER_SESSION_OPENING = B_SESSIONSPEAKER_TABLE_PREFIX+"opening" ;
    public static final String B_SESSIONSPEAKER_SESSION_CLOSING = B_SESSIONSPEAKER_TABLE_PREFIX+"closing" ;
    public static final String B_SESSIONSPEAKER_SESSION_REGISTERPERSESSION = B_SESSIONSPEAKER_TABLE_PREFIX+"register_session" ;
    //=================
    //NOTES
    //=================
    public static final String B_NOTES_TABLE = "notesTable" ;
    /**
     * Notes columns are "no_" plus a suffix, e.g. "no_resource_type" and "no_note".
     */
    public static final String B_NOTES_TABLE_PREFIX = "no_" ;
    public static final String B_NOTES_ID = B_NOTES_TABLE_PREFIX+"id" ;
    public static final String B_NOTES_STATUS = B_NOTES_TABLE_PREFIX+"status" ;
    public static final String B_NOTES_USER_ID = B_NOTES_TABLE_PREFIX+"user_id" ;
    public static final String B_NOTES_RESOURCE_TYPE = B_NOTES_TABLE_PREFIX+"resource_type" ;
    public static final String B_NOTES_RESOURCE_ID = B_NOTES_TABLE_PREFIX+"resource_id" ;
    public static final String B_NOTES_NOTE = B_NOTES_TABLE_PREFIX+"note" ;


    //=================
    //SCHEDULE(DAY,ROOM,STREAM)
    //=================
    public static final String B_DAY_TABLE = "dayTable";
    /**
     * Day columns use "da_", e.g. "da_opening" and "da_closing".
     */
    public static final String B_DAY_TABLE_PREFIX = "da_" ;
    public static final String B_DAY_ID = B_DAY_TABLE_PREFIX+"id" ;
    public static final String B_DAY_DAY = B_DAY_TABLE_PREFIX+"day" ;
    public static final String B_DAY_OPENING = B_DAY_TABLE_PREFIX+"opening" ;
    public static final String B_DAY_CLOSING = B_DAY_TABLE_PREFIX+"closing" ;

    //=================
    //BANNER TABLE
    //=================
    public static final String B_BANNER_TABLE = "bannerTable" ;
    /**
     * Banner columns use "bn_". B_BANNER_TYPE_FULL and B_BANNER_TYPE_SMALL at the end have no
     * prefix, so they are the plain strings "full" and "small", not names built like the columns.
     */
    public static final String B_BANNER_TABLE_PREFIX = "bn_" ;
    public static final String B_BANNER_ID = B_BANNER_TABLE_PREFIX+"id" ;
    public static final String B_BANNER_TYPE = B_BANNER_TABLE_PREFIX+"type" ;
    public static final String B_BANNER_IMAGE = B_BANNER_TABLE_PREFIX+"imagePath" ;
    public static final String B_BANNER_TIME_PREVIEW = B_BANNER_TABLE_PREFIX+"timePreview" ;
    public static final String B_BANNER_TIME_ROTATION = B_BANNER_TABLE_PREFIX+"timeRotation" ;
    public static final String B_BANNER_TYPE_FULL = "full" ;
    public static final String B_BANNER_TYPE_SMALL = "small" ;

    //=================
    //SUBSCRI. TABLE
    //=================
    public static final String B_FIREBASE_SUBSCRIBED_TABLE = "firebaseSubscribed";
    /**
     * Table and column names with no prefix; the column value is spelled "suscription".
     */
    public static final String B_FIREBASE_SUBSCRIBED = "suscription" ;

    //=================
    //USER MEDIA TABLE
    //=================
    public static final String B_MEDIA_TABLE = "mediaTable";
    /**
     * Media columns use "me_", the same prefix value as the member table. Their suffixes differ
     * ("me_mediaId" versus "me_meetingId"), so no column name coincides.
     */
    public static final String B_MEDIA_TABLE_PREFIX = "me_" ;
    public static final String B_MEDIA_ID = B_MEDIA_TABLE_PREFIX+"mediaId" ;
    public static final String B_MEDIA_TYPE = B_MEDIA_TABLE_PREFIX+"mediaType" ;
    public static final String B_MEDIA_FILE_ID = B_MEDIA_TABLE_PREFIX+"mediafileId" ;
    public static final String B_MEDIA_FILE_TITLE = B_MEDIA_TABLE_PREFIX+"mediafileTitle" ;
    public static final String B_MEDIA_FILE_MIME = B_MEDIA_TABLE_PREFIX+"mediafileMime" ;
    public static final String B_MEDIA_FILE_URL = B_MEDIA_TABLE_PREFIX+"mediafileurl" ;

    //=================
    //MULTILANGUAGE TABLE
    //=================
    public static final String B_MULTILANGUAGE_TABLE = "multilanguageTable";
    public static final String B_MULTILANGUAGE_TABLE_PREFIX = "mu_" ;
    public static final String B_MULTILANGUAGE_ID = B_MULTILANGUAGE_TABLE_PREFIX+"id" ;
    public static final String B_MULTILANGUAGE_LANGUAGE = B_MULTILANGUAGE_TABLE_PREFIX+"language" ;

    //===========
    //ROOM TABLE
    //===========
    public static final String B_ROOM_TABLE = "roomTable";
    /**
     * Room columns are "ro_id" and "ro_name".
     */
    public static final String B_ROOM_TABLE_PREFIX = "ro_";
    public static final String B_ROOM_ID = B_ROOM_TABLE_PREFIX+"id";
    public static final String B_ROOM_NAME = B_ROOM_TABLE_PREFIX+"name";

    //===========
    //MEMBERS TABLE
    //===========
    public static final String B_MEMBER_TABLE = "memberTable";
    /**
     * Member columns also use "me_". B_MEMBER_REAL_USER_ID is "me_userIs".
     */
    public static final String B_MEMBER_TABLE_PREFIX = "me_";
    public static final String B_MEMBER_PHOTO = B_MEMBER_TABLE_PREFIX+"photo";
    public static final String B_MEMBER_MEETING_ID = B_MEMBER_TABLE_PREFIX+"meetingId";
    public static final String B_MEMBER_COMPANY = B_MEMBER_TABLE_PREFIX+"company";
    public static final String B_MEMBER_FIRST_NAME = B_MEMBER_TABLE_PREFIX+"firstName";
    public static final String B_MEMBER_LAST_NAME = B_MEMBER_TABLE_PREFIX+"lastName";
    public static final String B_MEMBER_ROLE = B_MEMBER_TABLE_PREFIX+"role";
    public static final String B_MEMBER_REAL_USER_ID = B_MEMBER_TABLE_PREFIX+"userIs";
    //====================
    //SESSION(Agenda)TABLE
    //====================
    public static final String B_SESSION_TABLE = "sessionTable";
    /**
     * Session columns are "se_" plus a suffix. B_SESSION_ONLINE_VIDEO_URL ("se_urlVideo") and
     * B_SESSIONSPEAKER_SESSION_VIDEO_URL ("ss_urlVideo") share a suffix but not a prefix.
     */
    public static final String B_SESSION_TABLE_PREFIX = "se_" ;
    public static final String B_SESSION_ID = B_SESSION_TABLE_PREFIX+"id" ;
    public static final String B_SESSION_ROOM = B_SESSION_TABLE_PREFIX+"room" ;
    public static final String B_SESSION_TITLE= B_SESSION_TABLE_PREFIX+"title" ;
    public static final String B_SESSION_ONLINE_IMAGE = B_SESSION_TABLE_PREFIX+"onlineImage" ;
    public static final String B_SESSION_ONLINE_VIDEO_URL = B_SESSION_TABLE_PREFIX+"urlVideo" ;

    public static final String B_SESSION_DESCRIPTION = B_SESSION_TABLE_PREFIX+"description" ;
    public static final String B_SESSION_SHORT_DESC = B_SESSION_TABLE_PREFIX+"shortdesc" ;
    public static final String B_SESSION_TRANSLATION = B_SESSION_TABLE_PREFIX+"translation" ;
    public static final String B_SESSION_EVENT_DAY = B_SESSION_TABLE_PREFIX+"eventday" ;
    public static final String B_SESSION_TIME = B_SESSION_TABLE_PREFIX+"time" ;
    public static final String B_SESSION_OPENING = B_SESSION_TABLE_PREFIX+"opening" ;
    public static final String B_SESSION_CLOSING = B_SESSION_TABLE_PREFIX+"closing" ;
    public static final String B_SESSION_ORDER = B_SESSION_TABLE_PREFIX+"sorder" ;
    public static final String B_SESSION_EVENT_STREAM_ID = B_SESSION_TABLE_PREFIX+"stream" ;
    public static final String B_SESSION_ISMEETING = B_SESSION_TABLE_PREFIX+"isMeeting" ;
    public static final String B_SESSION_RATE= B_SESSION_TABLE_PREFIX+"rate";
    public static final String B_SESSION_NUM_SPEAKERS = B_SESSION_TABLE_PREFIX+"numspeakers";
    public static final String B_SESSION_ISONLINE= B_SESSION_TABLE_PREFIX+"isOnline";

    //====================
    //SESSION(Agenda)LIKETABLE
    //====================
    public static final String B_SESSION_LIKE_TABLE = "sessionLikeTable";
    /**
     * Session like columns: "selk_id" and "selk_status".
     */
    public static final String B_SESSION_LIKE_TABLE_PREFIX = "selk_" ;
    public static final String B_SESSION_LIKE_ID = B_SESSION_LIKE_TABLE_PREFIX+"id";
    public static final String B_SESSION_LIKE_STATUS = B_SESSION_LIKE_TABLE_PREFIX+"status";

    //====================
    //RESGISTRATION TABLE
    //====================
    public static final String B_REGISTRATION_TABLE = "registrationTable";
    /**
     * Registration columns use "re_". B_REGISTRATION_LANGUAJE resolves to "re_language".
     */
    public static final String B_REGISTRATION_TABLE_PREFIX = "re_" ;
    public static final String B_REGISTRATION_ID = B_REGISTRATION_TABLE_PREFIX+"id" ;
    public static final String B_REGISTRATION_LANGUAJE = B_REGISTRATION_TABLE_PREFIX+"language" ;
    public static final String B_REGISTRATION_ATTENDEE = B_REGISTRATION_TABLE_PREFIX+"attendeId" ;
    public static final String B_REGISTRATION_QUESTION = B_REGISTRATION_TABLE_PREFIX+"question" ;
    public static final String B_REGISTRATION_RESPONSE = B_REGISTRATION_TABLE_PREFIX+"response" ;
    public static final String B_REGISTRATION_TYPE = B_REGISTRATION_TABLE_PREFIX+"type" ;

    //====================
    //STREAM TABLE
    //====================
    public static final String B_STREAM_TABLE = "streamTable";
    /**
     * Stream columns, e.g. "st_name"; the language column value is "st_languaje".
     */
    public static final String B_STREAM_TABLE_PREFIX = "st_" ;
    public static final String B_STREAM_ID = B_STREAM_TABLE_PREFIX+"id" ;
    public static final String B_STREAM_NAME = B_STREAM_TABLE_PREFIX+"name" ;
    public static final String B_STREAM_COLOR = B_STREAM_TABLE_PREFIX+"color" ;
    public static final String B_STREAM_ORDER = B_STREAM_TABLE_PREFIX+"sorder" ;
    public static final String B_STREAM_TRANSLATION_OF = B_STREAM_TABLE_PREFIX+"translationof" ;
    public static final String B_STREAM_LANGUAGE = B_STREAM_TABLE_PREFIX+"languaje" ;

    //====================
    //EVENT TABLE
    //====================
    public static final String B_EVENTS_TABLE = "eventsTable";
    /**
     * Event columns use "ev_"; B_EVENTS_TITTLE resolves to "ev_title".
     */
    public static final String B_EVENTS_TABLE_PREFIX = "ev_" ;
    public static final String B_EVENTS_ID = B_EVENTS_TABLE_PREFIX+"id" ;
    public static final String B_EVENTS_IMAGE = B_EVENTS_TABLE_PREFIX+"image" ;
    public static final String B_EVENTS_TITTLE = B_EVENTS_TABLE_PREFIX+"title" ;
    public static final String B_EVENTS_DESCRIPTION = B_EVENTS_TABLE_PREFIX+"description" ;
    public static final String B_EVENTS_CATEGORYID = B_EVENTS_TABLE_PREFIX+"categoriId" ;
    public static final String B_EVENTS_STARTTIME = B_EVENTS_TABLE_PREFIX+"startTime" ;
    public static final String B_EVENTS_ENDTIME = B_EVENTS_TABLE_PREFIX+"endTime" ;
    public static final String B_EVENTS_LATITUDE = B_EVENTS_TABLE_PREFIX+"latitude" ;
    public static final String B_EVENTS_LONGITUDE = B_EVENTS_TABLE_PREFIX+"longitude" ;
    public static final String B_EVENTS_ISPRIVATE = B_EVENTS_TABLE_PREFIX+"isprivate" ;
    public static final String B_EVENTS_VENUENAME = B_EVENTS_TABLE_PREFIX+"venueName" ;
    public static final String B_EVENTS_URL = B_EVENTS_TABLE_PREFIX+"url" ;
    public static final String B_EVENTS_WEBSITE = B_EVENTS_TABLE_PREFIX+"webSite" ;
    public static final String B_EVENTS_VENUEADDRESS = B_EVENTS_TABLE_PREFIX+"venueAddress" ;
    public static final String B_EVENTS_OWNER_ID = B_EVENTS_TABLE_PREFIX+"ownerId" ;
    public static final String B_EVENTS_TIMEZONE = B_EVENTS_TABLE_PREFIX+"timezone" ;
    public static final String B_EVENTS_CLOSED = B_EVENTS_TABLE_PREFIX+"closed" ;
    public static final String B_EVENTS_LANGUAGE = B_EVENTS_TABLE_PREFIX+"language" ;
    public static final String B_EVENTS_TWITTER_TAG = B_EVENTS_TABLE_PREFIX+"twitterTag" ;


    public static final String B_EVENTS_CATEGORY_TABLE = "eventsCategoryTable";
    /**
     * This prefix is "evc" with no underscore, so the columns are "evcid", "evcname" and
     * "evcstatus".
     */
    public static final String B_EVENTS_CAT_TABLE_PREFIX = "evc" ;
    public static final String B_EVENTS_CATEGORY_ID = B_EVENTS_CAT_TABLE_PREFIX+"id" ;
    public static final String B_EVENTS_CATEGORY_NAME = B_EVENTS_CAT_TABLE_PREFIX+"name" ;
    public static final String B_EVENTS_CATEGORY_STATUS = B_EVENTS_CAT_TABLE_PREFIX+"status" ;

    //================
    //LIKE SPONSOR
    //================
    public static final String B_SPONSOR_LIKE_TABLE = "sponsorLikeTable" ;
    /**
     * Sponsor, speaker and exhibitor like tables follow the attendee like layout, with id and
     * status columns under "spolk_", "spklk_" and "exlk_" respectively.
     */
    public static final String B_SPONSOR_LIKE_TABLE_PREFIX = "spolk_" ;
    public static final String B_SPONSOR_LIKE_ID = B_SPONSOR_LIKE_TABLE_PREFIX+"id" ;
    public static final String B_SPONSOR_LIKE_STATUS = B_SPONSOR_LIKE_TABLE_PREFIX+"status" ;

    //================
    //LIKE SPEAKERS
    //================
    public static final String B_SPEAKER_LIKE_TABLE = "speakerLikeTable" ;
    public static final String B_SPEAKER_LIKE_TABLE_PREFIX = "spklk_" ;
    public static final String B_SPEAKER_LIKE_ID = B_SPEAKER_LIKE_TABLE_PREFIX+"id" ;
    public static final String B_SPEAKER_LIKE_STATUS = B_SPEAKER_LIKE_TABLE_PREFIX+"status" ;

    //================
    //LIKE EXHIBITORS
    //================
    public static final String B_EXHIBITOR_LIKE_TABLE = "exhibitorLikeTable" ;
    public static final String B_EXHIBITOR_LIKE_TABLE_PREFIX = "exlk_" ;
    public static final String B_EXHIBITOR_LIKE_ID = B_EXHIBITOR_LIKE_TABLE_PREFIX+"id" ;
    public static final String B_EXHIBITOR_LIKE_STATUS = B_EXHIBITOR_LIKE_TABLE_PREFIX+"status" ;

    //================
    //MAPS
    //================
    public static final String B_MAPS_TABLE = "mapsTable" ;
    /**
     * Map columns are "map_id" and "map_image".
     */
    public static final String B_MAPS_TABLE_PREFIX = "map_" ;
    public static final String B_MAPS_ID = B_MAPS_TABLE_PREFIX+"id" ;
    public static final String B_MAPS_IMAGE = B_MAPS_TABLE_PREFIX+"image" ;

    //================
    //TAB - CONTENT
    //================
    public static final String B_TABS_TABLE = "tabsTable" ;
    /**
     * Tab columns use "tb_", e.g. "tb_content" and "tb_header".
     */
    public static final String B_TABS_TABLE_PREFIX = "tb_" ;
    public static final String B_TABS_ID = B_TABS_TABLE_PREFIX+"id" ;
    public static final String B_TABS_NAME = B_TABS_TABLE_PREFIX+"name" ;
    public static final String B_TABS_CONTENT = B_TABS_TABLE_PREFIX+"content" ;
    public static final String B_TABS_HEADER = B_TABS_TABLE_PREFIX+"header" ;

    //================
    //CHAT
    //================
    public static final String B_CHAT_TABLE = "chatTable" ;
    /**
     * Chat columns use "ch_". The LM_ constants resolve to "ch_lmmessage", "ch_lmread",
     * "ch_lmuser" and "ch_lmtimestamp", while B_CHAT_LM_TOPIC and B_CHAT_LM_TOPIC_ID are
     * "ch_topic" and "ch_topicId", with no "lm" in their values.
     */
    public static final String B_CHAT_TABLE_PREFIX = "ch_" ;
    public static final String B_CHAT_ID = B_CHAT_TABLE_PREFIX+"chatid" ;
    public static final String B_CHAT_SENDER = B_CHAT_TABLE_PREFIX+"sender" ;
    public static final String B_CHAT_RECEIVER = B_CHAT_TABLE_PREFIX+"receiver" ;
    public static final String B_CHAT_TYPE = B_CHAT_TABLE_PREFIX+"type" ;
    public static final String B_CHAT_LM_MESSAGE = B_CHAT_TABLE_PREFIX+"lmmessage" ;
    public static final String B_CHAT_LM_READ = B_CHAT_TABLE_PREFIX+"lmread" ;
    public static final String B_CHAT_LM_TOPIC = B_CHAT_TABLE_PREFIX+"topic" ;
    public static final String B_CHAT_LM_TOPIC_ID = B_CHAT_TABLE_PREFIX+"topicId" ;
    public static final String B_CHAT_LM_USER = B_CHAT_TABLE_PREFIX+"lmuser" ;
    public static final String B_CHAT_LM_TIMESTAMP = B_CHAT_TABLE_PREFIX+"lmtimestamp" ;

    //================
    //CHATROOM
    //================
    public static final String B_CHATROOM_TABLE = "chatroom" ;
    /**
     * The chatroom table has no prefix; its column is "lmmessa" as written.
     */
    public static final String B_CHATROOM_LM_MESSAGE = "lmmessa" ;

    //===================
    //CHATOSEND TABLE
    //===================
    public static final String B_TOSEND_CHAT_TABLE = "chatToSendTable" ;
    /**
     * Pending chat columns are "ts_topic" and "ts_body", and the event column built later is
     * "ts_eventId".
     */
    public static final String B_TOSEND_CHAT_TABLE_PREFIX = "ts_" ;
    public static final String B_TOSEND_CHAT_TOPIC = B_TOSEND_CHAT_TABLE_PREFIX+"topic" ;
    public static final String B_TOSEND_CHAT_BODY = B_TOSEND_CHAT_TABLE_PREFIX+"body" ;

    //===================
    //EXHIBITORS TABLE
    //===================
    public static final String B_EXHIBITOR_TABLE = "exhibitorTable" ;
    public static final String B_EXHIBITOR_TABLE_PREFIX = "ex_" ;
    /**
     * Exhibitor columns are "ex_" plus a suffix, e.g. "ex_stand" and "ex_porder".
     */
    public static final String B_EXHIBITOR_ID = B_EXHIBITOR_TABLE_PREFIX+"id" ;
    public static final String B_EXHIBITOR_FIRST_NAME = B_EXHIBITOR_TABLE_PREFIX+"first_name" ;
    public static final String B_EXHIBITOR_LAST_NAME = B_EXHIBITOR_TABLE_PREFIX+"last_name" ;
    public static final String B_EXHIBITOR_EMAIL = B_EXHIBITOR_TABLE_PREFIX+"email" ;
    public static final String B_EXHIBITOR_ROLE = B_EXHIBITOR_TABLE_PREFIX+"role" ;
    public static final String B_EXHIBITOR_COMPANY = B_EXHIBITOR_TABLE_PREFIX+"company" ;
    public static final String B_EXHIBITOR_PHOTO_URL = B_EXHIBITOR_TABLE_PREFIX+"photo_url" ;
    public static final String B_EXHIBITOR_DESCRIPTION = B_EXHIBITOR_TABLE_PREFIX+"description" ;
    public static final String B_EXHIBITOR_INSTAGRAM = B_EXHIBITOR_TABLE_PREFIX+"instagram" ;
    public static final String B_EXHIBITOR_TWITTER = B_EXHIBITOR_TABLE_PREFIX+"twitter" ;
    public static final String B_EXHIBITOR_LINKEDIN = B_EXHIBITOR_TABLE_PREFIX+"linkedin" ;
    public static final String B_EXHIBITOR_YOUTUBE = B_EXHIBITOR_TABLE_PREFIX+"youtube" ;
    public static final String B_EXHIBITOR_TYPE = B_EXHIBITOR_TABLE_PREFIX+"type" ;
    public static final String B_EXHIBITOR_STAND = B_EXHIBITOR_TABLE_PREFIX+"stand" ;
    public static final String B_EXHIBITOR_ORDER = B_EXHIBITOR_TABLE_PREFIX+"porder" ;
    public static final String B_EXHIBITOR_NUMSESSION = B_EXHIBITOR_TABLE_PREFIX+"numsession" ;
    public static final String B_EXHIBITOR_RATE = B_EXHIBITOR_TABLE_PREFIX+"rate" ;
    public static final String B_EXHIBITOR_LANGUAGE = B_EXHIBITOR_TABLE_PREFIX+"language" ;
    public static final String B_EXHIBITOR_TRANSLATION_OF = B_EXHIBITOR_TABLE_PREFIX+"translation_of" ;
    /**
     * B_EXHIBITOR_QR and B_EXHIBITOR_LINK are the bare "qr" and "link", without the "ex_" prefix
     * the other exhibitor columns carry.
     */
    public static final String B_EXHIBITOR_QR = "qr" ;
    public static final String B_EXHIBITOR_LINK = "link" ;

    //===================
    //EXHIBITORS CATEGORIES TABLE
    //===================
    public static final String B_EXHIBITOR_CATEGORIES_TABLE = "exhibitorCategoryTable" ;
    /**
     * The prefix "excp" has no underscore, so the columns are "excpcategoryId" and "excpid", and
     * the event column built later is "excpeventId".
     */
    public static final String B_EXHIBITOR_CATEGORIES_TABLE_PREFIX = "excp" ;
    public static final String B_EXHIBITOR_CATEGORIES_ID = B_EXHIBITOR_CATEGORIES_TABLE_PREFIX+"categoryId" ;
    public static final String B_EXHIBITOR_CATEGORIES_EX_ID = B_EXHIBITOR_CATEGORIES_TABLE_PREFIX+"id" ;

    //===================
    //LEADS
    //===================
    public static final String B_LEADS_TABLE = "leadsTable" ;
    /**
     * Leads columns use "lds_", e.g. "lds_attendeeId" and "lds_rate".
     */
    public static final String B_LEADS_TABLE_PREFIX = "lds_" ;
    public static final String B_LEADS_ID = B_LEADS_TABLE_PREFIX+"id" ;
    public static final String B_LEADS_ATTENDEEID = B_LEADS_TABLE_PREFIX+"attendeeId" ;
    public static final String B_LEADS_USERID = B_LEADS_TABLE_PREFIX+"userId" ;
    public static final String B_LEADS_NOTE = B_LEADS_TABLE_PREFIX+"note" ;
    public static final String B_LEADS_RATE = B_LEADS_TABLE_PREFIX+"rate" ;

    //===================
    //LEADERBOARD TABLE
    //===================
    public static final String B_LEADERBOARD_TABLE = "leaderBoardTable" ;
    /**
     * Leaderboard columns use "ld_"; B_LEADERBOARD_IS_CLASSIFICATION is "ld_isFromClassification".
     */
    public static final String B_LEADERBOARD_TABLE_PREFIX = "ld_" ;
    public static final String B_LEADERBOARD_ATTENDEE_ID = B_LEADERBOARD_TABLE_PREFIX+"attendeeId" ;
    public static final String B_LEADERBOARD_FIRST_NAME = B_LEADERBOARD_TABLE_PREFIX+"firstName" ;
    public static final String B_LEADERBOARD_LAST_NAME = B_LEADERBOARD_TABLE_PREFIX+"lastName" ;
    public static final String B_LEADERBOARD_PHOTO = B_LEADERBOARD_TABLE_PREFIX+"photo" ;
    public static final String B_LEADERBOARD_POINTS = B_LEADERBOARD_TABLE_PREFIX+"points" ;
    public static final String B_LEADERBOARD_RANK = B_LEADERBOARD_TABLE_PREFIX+"rank" ;
    public static final String B_LEADERBOARD_IS_CLASSIFICATION = B_LEADERBOARD_TABLE_PREFIX+"isFromClassification" ;

    //=================
    //CHAT GRUPAL
    //=================
    public static final String B_CHATGROUP_TABLE = "chatGrupalTable" ;
    /**
     * Group chat columns use "chg_", e.g. "chg_imageurl".
     */
    public static final String B_CHATGROUP_TABLE_PREFIX = "chg_" ;
    public static final String B_CHATGROUP_ID = B_CHATGROUP_TABLE_PREFIX+"id" ;
    public static final String B_CHATGROUP_IMAGEURL = B_CHATGROUP_TABLE_PREFIX+"imageurl" ;
    public static final String B_CHATGROUP_NAME = B_CHATGROUP_TABLE_PREFIX+"name" ;
    public static final String B_CHATGROUP_ATTENDEE_ID = B_CHATGROUP_TABLE_PREFIX+"attendeeId" ;

    //=================
    //BEACON TABLE
    //=================
    public static final String B_BEACON_TABLE = "beaconTable" ;
    /**
     * Beacon columns carry no prefix ("id", "eventId", "uuid", "minor", "major", "uuidmm"). The
     * same names recur in the game pieces table, and "id" and "eventId" recur in other prefix-less
     * tables.
     */
    public static final String B_BEACON_ID = "id" ;
    public static final String B_BEACON_EVENTID = "eventId" ;
    public static final String B_BEACON_UUID = "uuid" ;
    public static final String B_BEACON_MINOR = "minor" ;
    public static final String B_BEACON_MAJOR = "major" ;
    public static final String B_BEACON_UUID_M_M = "uuidmm" ;

    //=================
    //CACHE TABLE
    //=================
    public static final String B_CACHE_TABLE = "cacheTable" ;
    /**
     * Cache columns are the bare "id" and "timestamp"; B_CACHE_EVENT_ID below is the bare
     * "eventId".
     */
    public static final String B_CACHE_ID = "id" ;
    public static final String B_CACHE_TIMESTAMP = "timestamp" ;

    //================
    //CACHE KEY VALUE
    //================
    public static final String CACHE_ATTENDEES_QUESTION = "C_ATTENDEEQUESTION";
    public static final String CACHE_ATTENDEES = "C_ATTENDEES";
    public static final String CACHE_ONETOONE = "C_ONE";
    public static final String CACHE_LANGUAGES = "C_LANGUAGES";
    public static final String CACHE_TABS = "C_TABS";
    public static final String CACHE_ROOMS = "C_ROOMS";
    public static final String CACHE_STREAMS = "C_STREAMS";
    public static final String CACHE_SPONSOR = "C_SPON";
    public static final String CACHE_SPONSOR_CAT = "C_SPON_CAT";
    public static final String CACHE_SPEAKERS = "C_SPEAKERS";
    public static final String CACHE_SESSIONS = "C_SESSIONS";
    public static final String CACHE_DAYS = "C_DAYS";
    public static final String CACHE_SURVEYS = "C_SURVEYS";
    public static final String CACHE_BANNERS = "C_BANNERS";
    public static final String CACHE_GRUPAL = "C_GRUPALCHAT";
    public static final String CACHE_NOTES = "C_NOTES";
    public static final String CACHE_TOKEN = "C_TOKEN";
    public static final String CACHE_LEADERBOARD = "C_LEADERBOARD";
    public static final String CACHE_MY_LEADERBOARD = "C_MY_LEADERBOARD";
    public static final String CACHE_LIKES_SPEAKERS = "C_LIKES_SPEAKERS";
    public static final String CACHE_LIKES_SESSIONS = "C_LIKES_SESSIONS";
    public static final String CACHE_LIKES_ATTENDEES = "C_LIKES_ATTENDEES";
    public static final String CACHE_LIKES_EXHIBITORS = "C_LIKES_EXHIBITORS";
    public static final String CACHE_MENU = "C_MENU";


    //====================
    //SURVEYS_RESPONSE
    //====================
    public static final String B_SURVEYS_RESPONSE_TABLE = "surveysResponseTable" ;
    /**
     * Survey response columns with no prefix. B_SURVEYS_RESPONSE_TITLE is "response", and the
     * event column is the bare "eventId".
     */
    public static final String B_SURVEYS_RESPONSE_QUESTION = "question" ;
    public static final String B_SURVEYS_RESPONSE_TITLE = "response" ;

    //====================
    //USER VISITED
    //====================
    public static final String B_EXHIBITOR_VISITED_TABLE = "exhibitorsVisitedTable" ;
    /**
     * Visited-exhibitor columns use "exv_": "exv_exhibitorsvisitedId" and "exv_date".
     */
    public static final String B_EXHIBITOR_VISITED_TABLE_PREFIX = "exv_" ;
    public static final String B_EXHIBITOR_VISITED_ID = B_EXHIBITOR_VISITED_TABLE_PREFIX+"exhibitorsvisitedId" ;
    public static final String B_EXHIBITOR_VISITED_AT = B_EXHIBITOR_VISITED_TABLE_PREFIX+"date" ;

    //=============
    //GAME
    //=============
    public static final String B_GAME_PIECES_TABLE = "gamePiecesTable";
    /**
     * Game piece columns repeat the beacon column names exactly and add "name".
     */
    public static final String B_GAME_PIECES_ID = "id" ;
    public static final String B_GAME_PIECES_EVENTID = "eventId";
    public static final String B_GAME_PIECES_NAME = "name";
    public static final String B_GAME_PIECES_UUID = "uuid";
    public static final String B_GAME_PIECES_MINOR = "minor";
    public static final String B_GAME_PIECES_MAJOR = "major";
    public static final String B_GAME_PIECES_UUID_M_M = "uuidmm";

    //INFO
    public static final String B_INFO_TABLE = "info";
    private static final String B_INFO_FEED_NOTREAD = "feednotread";

    //INFO EVENT ID FIELD
    public static final String B_INFO_EVENT_ID = "eventId";

    //EXHIBITORS FILTERS
    public static final String B_EXHIBITOR_FILTER_TABLE = "ex_exhibitorFilterTable" ;

    //EXHIBITORS FILTERS GROUP
    public static final String B_EXHIBITOR_FILTER_GROUP_TABLE = "ExhibitorsFilterGroup";
    /**
     * The group prefix "exf" has no underscore. The id and name columns are written out whole,
     * "exfgroupId" and "exfname", rather than built from the prefix; the event column built later
     * is "exfeventId".
     */
    public static final String B_EXHIBITOR_FILTER_GROUP_PREFIX = "exf" ;
    public static final String B_EXHIBITOR_FILTER_GROUP_ID = "exfgroupId";
    public static final String B_EXHIBITOR_FILTER_GROUP_NAME = "exfname";

    //EXHIBITORS FILTERS CATEGORY
    public static final String B_EXHIBITOR_FILTER_CAT_TABLE = "ExhibitorsFilterCategory";
    /**
     * Filter category columns use "exct_", e.g. "exct_groupId" and "exct_selected".
     */
    public static final String B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX = "exct_" ;
    public static final String B_EXHIBITOR_FILTER_CAT_ID = B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX + "categoryId";
    public static final String B_EXHIBITOR_FILTER_CAT_NAME = B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX + "name";
    public static final String B_EXHIBITOR_FILTER_CAT_GROUP_ID = B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX + "groupId";
    public static final String B_EXHIBITOR_FILTER_CAT_DESCRIPCION = B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX + "descripcion";
    public static final String B_EXHIBITOR_FILTER_CAT_SELECTED = B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX + "selected";

    //TERMS & CONDITIONS
    public static final String B_TERMS_TABLE = "termsTable";
    /**
     * Terms columns use "tc_". B_TERMS_VERSION and B_TERMS_CURRENT_VERSION are separate columns,
     * "tc_version" and "tc_currentVersion".
     */
    public static final String B_TERMS_TABLE_PREFIX = "tc_";
    public static final String B_TERMS_ID = B_TERMS_TABLE_PREFIX+"id";
    public static final String B_TERMS_EVENT_TITLE = B_TERMS_TABLE_PREFIX+"eventTitle";
    public static final String B_TERMS_CONTENT = B_TERMS_TABLE_PREFIX+"content";
    public static final String B_TERMS_VERSION = B_TERMS_TABLE_PREFIX+"version";
    public static final String B_TERMS_CURRENT_VERSION = B_TERMS_TABLE_PREFIX+"currentVersion";
    public static final String B_TERMS_EVENT_DESC = B_TERMS_TABLE_PREFIX+"eventDescription";
    public static final String B_TERMS_EVENT_SHORTDESC = B_TERMS_TABLE_PREFIX+"eventShortDescription";
    public static final String B_TERMS_REQUIREMENT = B_TERMS_TABLE_PREFIX+"requirement";
    public static final String B_TERMS_PURPOSE = B_TERMS_TABLE_PREFIX+"purpose";
    public static final String B_TERMS_TYPE = B_TERMS_TABLE_PREFIX+"type";
    public static final String B_TERMS_MESSAGE = B_TERMS_TABLE_PREFIX+"message";
    public static final String B_TERMS_ACCEPTED = B_TERMS_TABLE_PREFIX+"accepted";
    public static final String B_TERMS_REFID = B_TERMS_TABLE_PREFIX+"referenceId";
    //ATTENDEE QUESTION
    public static final String B_ATTENDEE_QUESTION_TABLE = "attendeeQuestionTable";
    /**
     * Question prefixes have no underscore. The question columns are "aqqid", "aqtitle", "aqorder"
     * and "aqeventId".
     */
    public static final String B_ATTENDEE_QUESTION_TABLE_PREFIX = "aq";
    public static final String B_ATTENDEE_QUESTION_ID = B_ATTENDEE_QUESTION_TABLE_PREFIX+"qid";
    public static final String B_ATTENDEE_QUESTION_TITLE = B_ATTENDEE_QUESTION_TABLE_PREFIX+"title";
    public static final String B_ATTENDEE_QUESTION_ORDER = B_ATTENDEE_QUESTION_TABLE_PREFIX+"order";
    public static final String B_ATTENDEE_QUESTION_EVENTID = B_ATTENDEE_QUESTION_TABLE_PREFIX+"eventId";
    //ATTENDEE QUESTION OPTIONS
    public static final String B_ATTENDEE_QUESTION_OPTIONS_TABLE = "attendeeQuestionOptionsTable";
    /**
     * The option columns are "aqoname", "aqoeventId", "aqooid" and "aqoqopid".
     */
    public static final String B_ATTENDEE_QUESTION_OPTIONS_TABLE_PREFIX = "aqo";
    public static final String B_ATTENDEE_QUESTION_OPTIONS_NAME = B_ATTENDEE_QUESTION_OPTIONS_TABLE_PREFIX+"name";
    public static final String B_ATTENDEE_QUESTION_OPTIONS_EVENT_ID = B_ATTENDEE_QUESTION_OPTIONS_TABLE_PREFIX+"eventId";
    public static final String B_ATTENDEE_QUESTION_OPTIONS_ID = B_ATTENDEE_QUESTION_OPTIONS_TABLE_PREFIX+"oid";
    public static final String B_ATTENDEE_QUESTION_OPTIONS_QID = B_ATTENDEE_QUESTION_OPTIONS_TABLE_PREFIX+"qopid";
    //ATTENDEE QUESTION RESPONSE
    public static final String B_ATTENDEE_RESPONSE_TABLE = "attendeeResponseTable";
    /**
     * The response columns are "rpuid" and "rpname".
     */
    public static final String B_ATTENDEE_RESPONSE_TABLE_PREFIX = "rp";
    public static final String B_ATTENDEE_RESPONSE_USERID = B_ATTENDEE_RESPONSE_TABLE_PREFIX+"uid";
    public static final String B_ATTENDEE_RESPONSE_USERID_OID = B_ATTENDEE_RESPONSE_TABLE_PREFIX+"name";
    //====================================================================================
    //====================================================================================
    //                           constants And Global Stuff
    //====================================================================================
    //====================================================================================
    public static final int FIREBASE_RESULT_CODE = 1234 ;

    /**
     * Terms scopes "client" and "event", the same strings as TYPE_CLIENT and TYPE_EVENT.
     */
    public static final String TERMS_CLIENT = "client";
    public static final String TERMS_EVENT = "event";

    //====================================================================================
    //====================================================================================
    //                           STATUS WORD CONSTANTS
    //====================================================================================
    //====================================================================================

    public final static int EVENT_MUL_PRIVATE_NL = 1 ;
    public final static int EVENT_MUL_PRIVATE_L = 2 ;
    public final static int EVENT_MUL_PUBLIC = 3 ;
    /**
     * Global status codes are all distinct but not contiguous: 2 and 7 are not assigned. In both
     * E_PU pairs, plain and _CAT, the _L code is lower than the _NL code (8 vs 9, 12 vs 13), the
     * reverse of the E_PR pairs. So no arithmetic on the parts of a name gives its number.
     */
    public static final int GLOBAL_STATUS_M_PR_NL = 0;
    public static final int GLOBAL_STATUS_M_PR_L = 1;
    public static final int GLOBAL_STATUS_M_PU_NL = 3;
    public static final int GLOBAL_STATUS_M_PU_L = 4;
    public static final int GLOBAL_STATUS_E_PR_NL = 5;
    public static final int GLOBAL_STATUS_E_PR_L = 6;
    public static final int GLOBAL_STATUS_E_PU_NL = 9;
    public static final int GLOBAL_STATUS_E_PU_L = 8;
    public static final int GLOBAL_STATUS_E_PR_NL_CAT = 10;
    public static final int GLOBAL_STATUS_E_PR_L_CAT = 11;
    public static final int GLOBAL_STATUS_E_PU_L_CAT = 12;
    public static final int GLOBAL_STATUS_E_PU_NL_CAT = 13;
    public static final int GLOBAL_STATUS_M_PU_NL_CAT = 14;
    public static final int GLOBAL_STATUS_M_PR_L_CAT = 15;
    public static final int GLOBAL_STATUS_M_PU_L_CAT = 16;
    public static final int GLOBAL_STATUS_PENDING_TERMS = 17;

    //====================================================================================
    //====================================================================================
    //                           FRAGMENT STATES AND PARAMS
    //====================================================================================
    //====================================================================================

    public static int STATE_ATTENDEES = 3;
    public static int STATE_SPEAKERS = 7;
    public static int STATE_AGENDA = 6;
    public static int STATE_MENU = 2;
    public static int STATE_EXHIBITORS = 8;
    public static int STATE_MYFAVS_ATTENDEES = 10;
    public static int STATE_MYFAVS_ESHIBITORS = 14;
    public static int STATE_MYFAVS_SPEAKERS = 11 ;
    public static int STATE_MYFAVS_SPONSORS = 12;
    public static int STATE_MYLEADS = 17;
    public static int STATE_MYPROFILE = 13;
    public static int STATE_SPONSOR = 9;
    public static int STATE_QR = 26;
    public static int STATE_MYSCHEDULE = 27;
    public static int STATE_CHAT = 5;

    /**
     * Argument keys held in non-final fields. Unlike the constants above, they are read at run
     * time, can be reassigned and are not copied into calling classes.
     * FRAGMENT_STREAMFILTER_PARAM_EVENTID, FRAGMENT_ATTENDEES_PARAM_EVENTID, FRAGMENT_WEB_EVENTID
     * and FRAGMENT_ONETWOONE_PARAM_EVENTID are all "eventID".
     */
    public static String FRAGMENT_STREAMFILTER_PARAM_EVENTID = "eventID" ;
    public static String FRAGMENT_STREAMFILTER_PARAM_STREAMSELECTEDID = "streamID" ;
    public static String FRAGMENT_ATTENDEES_PARAM_EVENTID = "eventID" ;
    public static String FRAGMENT_ATTENDEES_PARAM_PAGINATION = "pagination" ;
    public static String FRAGMENT_WEB_EVENTID = "eventID" ;
    public static String FRAGMENT_WEB_PARAM_WEB = "web" ;

    public static String FRAGMENT_ATTENDEES_PARAM_RESULT = "result" ;
    public static String FRAGMENT_ATTENDEES_PARAM_FROM_SECTION = "fromsection" ;
    public static String WEB_FROM = "from";
    public static String FRAGMENT_ATTENDEES_PARAM_ISFIRST = "isFirst";
    public static String FRAGMENT_ATTENDEES_PARAM_NOTES = "notes";
    public static String FRAGMENT_ONETWOONE_PARAM_EVENTID = "eventID" ;
    public static String FRAGMENT_ONETWOONE_PARAM_WEB = "web" ;
    public static String FRAGMENT_EVENT_WITH_CATEGORY = "categoryId";
    public static String FRAGMENT_EVENT_WITH_FILTER_STATUS = "filterstatus";
    /**
     * Because this field is not final, every event-id column built from it below is computed
     * during class initialisation rather than at compile time. Its value is read at that moment
     * only, so assigning a new value later leaves those columns unchanged.
     */
    public static String columNameEventId = "eventId" ;

    /**
     * String forms of the time filters, compared with equals and separate from the int ALL, PAST
     * and INCOMING codes.
     */
    public static final String FILTER_ALL = "ALL";
    public static final String FILTER_PAST = "PAST";
    public static final String FILTER_INCOMING = "INCOMING";

    //=============================================================
    //=============================================================
    //                          PERMISOS CALENDARIO
    //=============================================================
    //=============================================================
    public final static int PERMISSION_WRITE_CALENDAR = 1 ;
    public final static int PERMISSION_READ_CALENDAR = 2 ;


    //====================================================================================
    //====================================================================================
    //                           HashMap: PREFIX TABLE AND COLOM NAME
    //====================================================================================
    //====================================================================================
    public static TablePrefixMap<String, String> HM_PREFIX_TABLE = new TablePrefixMap<String, String >("") {

        {
            // Keys are table-name constants and values are prefix constants. Prefix-less tables
            // such as the token, beacon, cache and game-pieces tables have no entry.
            put(B_USER_TABLE, B_USER_TABLE_PREFIX);
            put(B_STATUS_TABLE, B_STATUS_TABLE_PREFIX);
            put(B_ATTENDEES_TABLE, B_ATTENDEES_TABLE_PREFIX);
            put(B_CONFIG_TABLE, B_CONFIG_TABLE_PREFIX);
            put(B_SHARE_TABLE, B_SHARETABLE_PREFIX);
            put(B_SPEAKERS_TABLE, B_SPEAKERS_TABLE_PREFIX);
            put(B_SPEAKERSESSION_TABLE, B_SPEAKERSESSION_TABLE_PREFIX);
            put(B_NOTES_TABLE, B_SPEAKERSESSION_TABLE_PREFIX);
            put(B_SESSION_TABLE, B_SESSION_TABLE_PREFIX);
            put(B_SESSION_LIKE_TABLE, B_SESSION_LIKE_TABLE_PREFIX);
            put(B_MEMBER_TABLE, B_MEMBER_TABLE);
            put(B_SPEAKER_LIKE_TABLE, B_SPEAKER_LIKE_TABLE_PREFIX);
            put(B_EXHIBITOR_LIKE_TABLE, B_EXHIBITOR_LIKE_TABLE_PREFIX);
            put(B_SPONSOR_LIKE_TABLE, B_SPONSOR_LIKE_TABLE_PREFIX);
            put(B_ATTENDEE_LIKE_TABLE, B_ATTENDEE_LIKE_TABLE_PREFIX);
            put(B_DAY_TABLE, B_DAY_TABLE_PREFIX);
            put(B_ROOM_TABLE, B_ROOM_TABLE_PREFIX);
            // This entry and the status entry both map to "st_".
            put(B_STREAM_TABLE, B_STREAM_TABLE_PREFIX);
            put(B_SESSIONSPEAKER_TABLE, B_SESSIONSPEAKER_TABLE_PREFIX);
            put(B_SPONSOR_CATEGORY_TABLE, B_SPONSOR_CATEGORY_TABLE_PREFIX);
            put(B_SPONSOR_TABLE, B_SPONSOR_TABLE_PREFIX);
            put(B_REGISTRATION_TABLE, B_REGISTRATION_TABLE_PREFIX);
            put(B_EVENTS_TABLE, B_EVENTS_TABLE_PREFIX);
            put(B_MAPS_TABLE, B_MAPS_TABLE_PREFIX);
            put(B_TABS_TABLE, B_TABS_TABLE_PREFIX);
            put(B_CHAT_TABLE, B_CHAT_TABLE_PREFIX);
            put(B_TOSEND_CHAT_TABLE, B_TOSEND_CHAT_TABLE_PREFIX);
            put(B_EXHIBITOR_TABLE, B_EXHIBITOR_TABLE_PREFIX);
            put(B_LEADERBOARD_TABLE, B_LEADERBOARD_TABLE_PREFIX);
            put(B_BANNER_TABLE, B_BANNER_TABLE_PREFIX);
            put(B_MEDIA_TABLE, B_MEDIA_TABLE_PREFIX);
            put(B_MULTILANGUAGE_TABLE, B_MULTILANGUAGE_TABLE_PREFIX);
            put(B_MENU_TABLE, B_MENU_TABLE_PREFIX);
            put(B_MENU_CONF_TABLE, B_MENU_CONF_TABLE_PREFIX);
            put(B_LEADS_TABLE, B_LEADS_TABLE_PREFIX);
            put(B_EXHIBITOR_VISITED_TABLE, B_EXHIBITOR_VISITED_TABLE_PREFIX);
            put(B_CHATGROUP_TABLE, B_CHATGROUP_TABLE_PREFIX);
            put(B_EXHIBITOR_FILTER_CAT_TABLE, B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX);
            put(B_EXHIBITOR_CATEGORIES_TABLE, B_EXHIBITOR_CATEGORIES_TABLE_PREFIX);
            put(B_TERMS_TABLE, B_TERMS_TABLE_PREFIX);
            put(B_ATTENDEE_QUESTION_OPTIONS_TABLE, B_ATTENDEE_QUESTION_OPTIONS_TABLE_PREFIX);
            put(B_ATTENDEE_QUESTION_TABLE, B_ATTENDEE_QUESTION_TABLE_PREFIX);
            put(B_ATTENDEE_RESPONSE_TABLE, B_ATTENDEE_RESPONSE_TABLE_PREFIX);
        }
    };

    //====================================================================================
    //====================================================================================
    //                                      COLOMNS IN TABLES
    //====================================================================================
    //====================================================================================

    //
    // EVENT ID COLUMN PER TABLE (FORMAT PREFIX + EVENT ID COLUMN NAME)
    //
    public static final String B_SATUS_EVENTID = B_STATUS_TABLE_PREFIX + columNameEventId;
    public static final String B_ATTENDEE_EVENT_ID = B_ATTENDEES_TABLE_PREFIX + columNameEventId;
    public static final String B_CONFIG_EVENT_ID = B_CONFIG_TABLE_PREFIX + columNameEventId;
    public static final String B_SPEAKERS_EVENT_ID = B_SPEAKERS_TABLE_PREFIX + columNameEventId;
    public static final String B_SESSION_EVENT_ID = B_SESSION_TABLE_PREFIX + columNameEventId;
    public static final String B_DAY_EVENT_ID = B_DAY_TABLE_PREFIX + columNameEventId;
    public static final String B_ROOM_EVENTID = B_ROOM_TABLE_PREFIX + columNameEventId;
    public static final String B_STREAM_EVENT_ID = B_STREAM_TABLE_PREFIX + columNameEventId;
    /**
     * Resolves to "ss_eventId".
     */
    public static final String B_SESSIONSPEAKER_SESSION_EVENTID = B_SESSIONSPEAKER_TABLE_PREFIX + columNameEventId;
    public static final String B_SPONSOR_CATEGORY__EVENTID = B_SPONSOR_CATEGORY_TABLE_PREFIX + columNameEventId;
    public static final String B_SPONSOR_EVENTID = B_SPONSOR_TABLE_PREFIX + columNameEventId;
    public static final String B_MAPS_EVENT_ID = B_MAPS_TABLE_PREFIX + columNameEventId;
    public static final String B_TABS_EVENT_ID = B_TABS_TABLE_PREFIX + columNameEventId;
    public static final String B_CHAT_EVENTID = B_CHAT_TABLE_PREFIX + columNameEventId;
    public static final String B_TOSEND_CHAT_EVENTID = B_TOSEND_CHAT_TABLE_PREFIX + columNameEventId;
    public static final String B_EXHIBITOR_EVENT_ID = B_EXHIBITOR_TABLE_PREFIX + columNameEventId;
    /**
     * The exhibitor-category prefix has no underscore, so this column is "excpeventId".
     */
    public static final String B_EXHIBITOR_CATEGORIES_EVENT_ID = B_EXHIBITOR_CATEGORIES_TABLE_PREFIX + columNameEventId;
    public static final String B_LEADERBOARD_EVENT_ID = B_LEADERBOARD_TABLE_PREFIX + columNameEventId;
    public static final String B_BANNER_EVENTID = B_BANNER_TABLE_PREFIX + columNameEventId;
    public static final String B_MEDIA_EVENTID = B_MEDIA_TABLE_PREFIX + columNameEventId;
    public static final String B_MULTILANGUAGE_EVENTID = B_MULTILANGUAGE_TABLE_PREFIX + columNameEventId;
    public static final String B_MENU_EVENT_ID = B_MENU_TABLE_PREFIX + columNameEventId;
    public static final String B_MENU_CONF_EVENT_ID = B_MENU_CONF_TABLE_PREFIX + columNameEventId;
    public static final String B_LEADS_EVENTID = B_LEADS_TABLE_PREFIX + columNameEventId;
    /**
     * The cache and survey-response tables have no prefix, so their event column is the bare
     * "eventId"; B_SURVEYS_RESPONSE_EVENT_ID copies the cache value.
     */
    public static final String B_CACHE_EVENT_ID = columNameEventId ;
    public static final String B_SURVEYS_RESPONSE_EVENT_ID = B_CACHE_EVENT_ID;
    public static final String B_EXHIBITOR_VISITED_EVENT_ID = B_EXHIBITOR_VISITED_TABLE_PREFIX+columNameEventId;
    public static final String B_CHATGROUP_EVENT_ID = B_CHATGROUP_TABLE_PREFIX + columNameEventId;
    /**
     * Resolves to "exfeventId", and the next one to "exct_eventId".
     */
    public static final String B_EXHIBITOR_FILTER_GROUP_EVENT_ID = B_EXHIBITOR_FILTER_GROUP_PREFIX+columNameEventId;
    public static final String B_EXHIBITOR_FILTER_CAT_EVENT_ID = B_EXHIBITOR_FILTER_CAT_TABLE_PREFIX+columNameEventId;
    public static final String B_TERMS_EVENTID = B_TERMS_TABLE_PREFIX+columNameEventId;

    /**
     * Id of the currently chosen event, as a string, starting as "-1". The field is public and
     * non-final, so it can also be assigned directly, bypassing setEventChoosed.
     */
    public static String eventChoosed = "-1";
    /**
     * Created during class initialisation, with "-1" as the constructor argument. A later
     * setEventChoosed changes only the eventChoosed field and does not rebuild or update this
     * User; only setCurrentUser, or a direct assignment, replaces it.
     */
    public static User currentUser = new User(eventChoosed);
    /**
     * Authorization value, "-1" until setAuthorization is called. Like the two fields above it is
     * public and non-final, so code may also assign it directly.
     */
    public static String authorization = "-1";

    /**
     * Returns the shared field as it stands. There is no synchronisation, so a value written on
     * one thread is not guaranteed to be visible to another without some other happens-before
     * link.
     */
    public static String getEventChoosed() {
        return eventChoosed;
    }

    /**
     * Replaces the event id for the whole process. There is no check, so null or any string is
     * stored as given.
     */
    public static void setEventChoosed(String eventChoosed) {
        StaticResources.eventChoosed = eventChoosed;
    }

    /**
     * Returns the shared User object itself, so changes made through the returned reference are
     * seen by every other caller.
     */
    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Swaps in a new User for all callers. It neither reads nor changes eventChoosed, so keeping
     * the two consistent is up to the caller.
     */
    public static void setCurrentUser(User currentUser) {
        StaticResources.currentUser = currentUser;
    }


    /**
     * Returns the stored string as is, which is "-1" until something sets it.
     */
    public static String getAuthorization() {
        return authorization;
    }

    /**
     * Stores the value for the whole process without any check; null is accepted.
     */
    public static void setAuthorization(String authorization) {
        StaticResources.authorization = authorization;
    }

}
