/*
 * Holds int ids, grouped as strings and one style, that other code passes to Android resource
 * lookups such as Resources.getString, as LocaleUtils does with ACTION_EVENTS. Most fields get a
 * literal value at their declaration; the rest are blank finals that the static initializer at the
 * end assigns, and dialogs is copied from R.style.dialogs. The class has no methods or instance
 * state: reading a blank final first runs class initialization, while literal fields are
 * compile-time constants read without it.
 */
package com.jalnono.eccore;

/**
 * Declared final so it cannot be subclassed; with no explicit constructor Java supplies a public
 * no-argument one, and nothing here needs an instance because every member is static.
 */
public final class ResourceIds {

    //strings
    public static final int ACTION_121 = 2131755008;
    /**
     * Fields with a literal initializer are compile-time constants: javac copies their values into
     * the classes that read them, so changing a number here only takes effect in callers that are
     * recompiled, and these fields may be used as switch case labels.
     */
    public static final int ACTION_ATTENDEES = 2131755009;
    public static final int ACTION_CHAT = 2131755010;
    /**
     * Blank final: it has no initializer here and gets its value once in the static block. Because
     * of that it is not a constant expression, so it cannot appear as a switch case label, and
     * callers read it at run time after class initialization instead of having it inlined.
     */
    public static final int ACTION_EVENTS;
    public static final int ACTION_EXHIBITORS = 2131755012;
    public static final int ACTION_FEED = 2131755013;
    public static final int ACTION_LEADERBOARD = 2131755014;
    public static final int ACTION_LEADS = 2131755015;
    public static final int ACTION_LOGIN = 2131755016;
    public static final int ACTION_MAIN = 2131755017;
    public static final int ACTION_MAPS = 2131755018;
    public static final int ACTION_MYFAVS = 2131755019;
    public static final int ACTION_MYPROFILE = 2131755020;
    public static final int ACTION_MYSCHEDULE = 2131755021;
    public static final int ACTION_PONENTS = 2131755022;
    public static final int ACTION_POST_SURVEY = 2131755023;
    public static final int ACTION_QR = 2131755024;
    public static final int ACTION_SCHEDULE = 2131755025;
    public static final int ACTION_SPONSORS = 2131755026;
    public static final int ACTION_TWITTER = 2131755027;
    public static final int ERROR_INCORRECT_DETAILS = 2131755028;
    public static final int ERROR_YOU_DONT_HAVE_PERMISSIONS_TO_ACCCES_EVENT_ATTENDEES = 2131755029;
    /**
     * Both tab fields are blank finals assigned in the static block; Java rejects the class if any
     * such field is left unassigned there or assigned twice.
     */
    public static final int TAB_MYPROFILE_MYPROFILE;
    public static final int TAB_MYPROFILE_MYREGISTRATION;
    /**
     * Values rise in declaration order across the whole string group, blank finals included once
     * their static-block numbers are read, so neighbouring declarations bound each field's value;
     * for example ACTION_EVENTS, set to 2131755011 below, sits between ACTION_CHAT at 2131755010
     * and ACTION_EXHIBITORS at 2131755012.
     */
    public static final int abc_action_bar_home_description = 2131755032;
    public static final int abc_action_bar_up_description = 2131755033;
    public static final int abc_action_menu_overflow_description = 2131755034;
    public static final int abc_action_mode_done = 2131755035;
    public static final int abc_activity_chooser_view_see_all = 2131755036;
    public static final int abc_activitychooserview_choose_application = 2131755037;
    public static final int abc_capital_off = 2131755038;
    public static final int abc_capital_on = 2131755039;
    public static final int abc_menu_alt_shortcut_label = 2131755040;
    public static final int abc_menu_ctrl_shortcut_label = 2131755041;
    public static final int abc_menu_delete_shortcut_label = 2131755042;
    public static final int abc_menu_enter_shortcut_label = 2131755043;
    public static final int abc_menu_function_shortcut_label = 2131755044;
    public static final int abc_menu_meta_shortcut_label = 2131755045;
    public static final int abc_menu_shift_shortcut_label = 2131755046;
    public static final int abc_menu_space_shortcut_label = 2131755047;
    public static final int abc_menu_sym_shortcut_label = 2131755048;
    public static final int abc_prepend_shortcut_label = 2131755049;
    public static final int abc_search_hint = 2131755050;
    public static final int abc_searchview_description_clear = 2131755051;
    public static final int abc_searchview_description_query = 2131755052;
    public static final int abc_searchview_description_search = 2131755053;
    public static final int abc_searchview_description_submit = 2131755054;
    public static final int abc_searchview_description_voice = 2131755055;
    public static final int abc_shareactionprovider_share_with = 2131755056;
    public static final int abc_shareactionprovider_share_with_application = 2131755057;
    public static final int abc_toolbar_collapse_description = 2131755058;
    /**
     * addToCalendar is blank here and assigned in the static block, which is why its value appears
     * only there; Java reports an error if a final field is given a value both here and in the
     * block.
     */
    public static final int addToCalendar;
    public static final int add_feed = 2131755060;
    public static final int all = 2131755061;
    public static final int all_visited = 2131755062;
    /**
     * app_name holds a literal while app_name_title right after it is blank, so adjacent fields
     * can take their values from different places.
     */
    public static final int app_name = 2131755063;
    public static final int app_name_title;
    public static final int app_offline = 2131755065;
    public static final int appbar_scrolling_view_behavior = 2131755066;
    public static final int are_you_sure_you_want_to_leave_without_saving_the_contact_information = 2131755067;
    public static final int attendee_not_found = 2131755068;
    public static final int bottom_sheet_behavior = 2131755069;
    /**
     * cancel, chat and every later blank final are assigned in the static block in the same order
     * they are declared here, so the block reads top to bottom alongside this list.
     */
    public static final int cancel;
    public static final int character_counter_content_description = 2131755071;
    public static final int character_counter_pattern = 2131755072;
    public static final int chat;
    public static final int chat_list_room_noresults = 2131755074;
    public static final int clear_filter = 2131755075;
    /**
     * Passing any of these ids to Resources.getString when the running app defines no string
     * resource with that id throws Resources.NotFoundException rather than returning null.
     */
    public static final int common_google_play_services_enable_button = 2131755076;
    public static final int common_google_play_services_enable_text = 2131755077;
    public static final int common_google_play_services_enable_title = 2131755078;
    public static final int common_google_play_services_install_button = 2131755079;
    public static final int common_google_play_services_install_text = 2131755080;
    public static final int common_google_play_services_install_title = 2131755081;
    public static final int common_google_play_services_notification_channel_name = 2131755082;
    public static final int common_google_play_services_notification_ticker = 2131755083;
    public static final int common_google_play_services_unknown_issue = 2131755084;
    public static final int common_google_play_services_unsupported_text = 2131755085;
    public static final int common_google_play_services_update_button = 2131755086;
    public static final int common_google_play_services_update_text = 2131755087;
    public static final int common_google_play_services_update_title = 2131755088;
    public static final int common_google_play_services_updating_text = 2131755089;
    public static final int common_google_play_services_wear_update_text = 2131755090;
    public static final int common_open_on_phone = 2131755091;
    public static final int common_signin_button_text = 2131755092;
    public static final int common_signin_button_text_long = 2131755093;
    public static final int connect = 2131755094;
    public static final int could_be_an_attendee = 2131755095;
    public static final int could_be_an_exhibitor = 2131755096;
    public static final int description_label = 2131755098;
    public static final int description_speaker_session = 2131755099;
    /**
     * The six detail_ fields are consecutive blank finals; the static block gives them six
     * consecutive values in the same order.
     */
    public static final int detail_facebook;
    public static final int detail_instagram;
    public static final int detail_linkedin;
    public static final int detail_session_online;
    public static final int detail_twitter;
    public static final int detail_youtube;
    public static final int do_you_want_to_share_information = 2131755106;
    public static final int email = 2131755107;
    public static final int error_bad_connection;
    public static final int error_bad_link_myprofile = 2131755109;
    public static final int error_empty_feed = 2131755110;
    public static final int error_empty_feed_post = 2131755111;
    public static final int error_no_connection;
    public static final int error_no_connection_first_time = 2131755113;
    public static final int error_no_events_founds = 2131755114;
    public static final int error_no_hashtag = 2131755115;
    public static final int error_no_name_on_myprofile = 2131755116;
    public static final int error_no_share = 2131755117;
    public static final int error_on_login;
    public static final int exhibitor_not_found = 2131755119;
    public static final int fab_transformation_scrim_behavior = 2131755120;
    public static final int fab_transformation_sheet_behavior = 2131755121;
    public static final int favorites = 2131755122;
    public static final int favorites_all = 2131755123;
    public static final int favourito;
    public static final int favs_noresults = 2131755125;
    public static final int favs_xx_noresults = 2131755126;
    public static final int fcm_fallback_notification_channel_label = 2131755127;
    public static final int feed_comments = 2131755128;
    public static final int feed_likes = 2131755129;
    public static final int feed_no_results = 2131755131;
    public static final int feed_text_label = 2131755132;
    public static final int filter_all = 2131755133;
    public static final int filter_cleared = 2131755134;
    public static final int filter_company = 2131755135;
    public static final int filter_name = 2131755136;
    public static final int filter_role = 2131755137;
    public static final int filter_search_word = 2131755138;
    public static final int filter_stream = 2131755139;
    public static final int filter_stream_none = 2131755140;
    public static final int filter_title;
    public static final int general = 2131755144;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755149;
    public static final int incoming = 2131755150;
    public static final int label_speaker;
    public static final int label_speakers;
    public static final int loadingChatList = 2131755153;
    /**
     * loadingData and login are adjacent blank finals, assigned consecutive values in the static
     * block.
     */
    public static final int loadingData;
    public static final int login;
    public static final int maps_no_results = 2131755156;
    public static final int media_label = 2131755157;
    public static final int message = 2131755158;
    /**
     * message_hint_note, missing_note_content and more form a run of three blank finals between
     * two literal fields.
     */
    public static final int message_hint_note;
    public static final int missing_note_content;
    public static final int more;
    public static final int mtrl_chip_close_icon_content_description = 2131755162;
    public static final int my_profile_bio = 2131755163;
    public static final int my_profile_company = 2131755164;
    public static final int my_profile_coose_picture = 2131755165;
    public static final int my_profile_email;
    public static final int my_profile_facebook = 2131755167;
    public static final int my_profile_first_name = 2131755168;
    public static final int my_profile_last_name = 2131755169;
    public static final int my_profile_linkedn = 2131755170;
    public static final int my_profile_profile_label = 2131755171;
    public static final int my_profile_role = 2131755172;
    public static final int my_profile_selectplace = 2131755173;
    public static final int my_profile_social_networks = 2131755174;
    public static final int my_profile_telefono = 2131755175;
    public static final int my_profile_twitter = 2131755176;
    public static final int my_profile_url = 2131755177;
    public static final int myprofile_updated;
    public static final int newmessages = 2131755179;
    /**
     * no and, further down, yes are both blank finals; as plain int fields they compare with ==
     * and carry no text until passed to a resource lookup.
     */
    public static final int no;
    public static final int no_data_available;
    public static final int no_data_registration = 2131755182;
    public static final int not_visited = 2131755183;
    public static final int notes;
    public static final int notes_read;
    public static final int notes_save = 2131755186;
    public static final int null_calendar;
    public static final int ok = 2131755188;
    public static final int opengallery = 2131755189;
    public static final int password = 2131755190;
    public static final int password_toggle_content_description = 2131755191;
    public static final int past = 2131755192;
    public static final int path_password_eye = 2131755193;
    public static final int path_password_eye_mask_strike_through = 2131755194;
    public static final int path_password_eye_mask_visible = 2131755195;
    public static final int path_password_strike_through = 2131755196;
    public static final int please_wait = 2131755197;
    public static final int pointsLabel = 2131755198;
    public static final int progress_dialog_sending = 2131755199;
    public static final int qr_instructions = 2131755201;
    public static final int quit_without_saving = 2131755202;
    public static final int registration_label = 2131755203;
    public static final int reset_filter = 2131755204;
    public static final int retrieving_info = 2131755205;
    public static final int save_contact = 2131755206;
    public static final int scan_lead_string = 2131755207;
    public static final int search_menu_title = 2131755208;
    public static final int see_my_qr = 2131755209;
    public static final int select_option = 2131755210;
    public static final int send = 2131755211;
    public static final int sending_data = 2131755212;
    public static final int servces_generic_error = 2131755213;
    public static final int services_generic_server_down = 2131755214;
    public static final int services_no_internet = 2131755215;
    /**
     * The two session_ fields, like share and share_information after them, are assigned in the
     * static block; code that branches on these ids must use if-else comparisons, since blank
     * finals are not constant expressions and cannot be case labels.
     */
    public static final int session_added_to_cal;
    public static final int session_already_exist_in_the_calendar;
    public static final int share;
    public static final int share_information;
    public static final int skip_linkedin = 2131755220;
    public static final int status_bar_notification_info_overflow = 2131755221;
    public static final int survey;
    public static final int takepic = 2131755223;
    public static final int terms_label_accept = 2131755224;
    public static final int terms_label_client = 2131755225;
    public static final int terms_label_event = 2131755226;
    /**
     * terms_label_next and terms_title are blank finals interleaved with literal fields, so a
     * field's declaration alone does not show whether its value lives on this line or in the
     * static block.
     */
    public static final int terms_label_next;
    public static final int terms_lacel_terms_updated = 2131755229;
    public static final int terms_title;
    public static final int textWithHtml = 2131755231;
    public static final int title = 2131755232;
    public static final int upload_your_photo_or = 2131755251;
    public static final int use_linkedin = 2131755252;
    /**
     * The two user_ fields are adjacent blank finals assigned consecutive values below.
     */
    public static final int user_attendance_required;
    public static final int user_registration_required;
    public static final int visited = 2131755255;
    public static final int visited_xx_from_xx = 2131755256;
    public static final int website;
    public static final int yes;
    public static final int you = 2131755259;
    public static final int you_must_be_logged;
    public static final int zxing_app_name = 2131755261;
    public static final int zxing_button_ok = 2131755262;
    public static final int zxing_msg_camera_framework_bug = 2131755263;
    /**
     * Last string id; the dialogs field that follows is the only style entry and takes its value
     * from R.style.dialogs during class initialization, so it is a compile-time constant only if
     * that source field is one itself.
     */
    public static final int zxing_msg_default_status = 2131755264;

    //styles
    public static final int dialogs = R.style.dialogs;

    static {
        // Static initializers run in textual order, so dialogs is set before this block; each
        // blank final must be assigned here exactly once, and since every line stores an
        // independent literal, reordering the lines leaves all values unchanged.
        ACTION_EVENTS = 2131755011;
        TAB_MYPROFILE_MYPROFILE = 2131755030;
        TAB_MYPROFILE_MYREGISTRATION = 2131755031;
        addToCalendar = 2131755059;
        app_name_title = 2131755064;
        cancel = 2131755070;
        chat = 2131755073;
        detail_facebook = 2131755100;
        detail_instagram = 2131755101;
        detail_linkedin = 2131755102;
        detail_session_online = 2131755103;
        detail_twitter = 2131755104;
        detail_youtube = 2131755105;
        error_bad_connection = 2131755108;
        error_no_connection = 2131755112;
        error_on_login = 2131755118;
        favourito = 2131755124;
        filter_title = 2131755141;
        label_speaker = 2131755151;
        label_speakers = 2131755152;
        loadingData = 2131755154;
        login = 2131755155;
        message_hint_note = 2131755159;
        missing_note_content = 2131755160;
        more = 2131755161;
        my_profile_email = 2131755166;
        myprofile_updated = 2131755178;
        no = 2131755180;
        no_data_available = 2131755181;
        notes = 2131755184;
        notes_read = 2131755185;
        null_calendar = 2131755187;
        session_added_to_cal = 2131755216;
        session_already_exist_in_the_calendar = 2131755217;
        share = 2131755218;
        share_information = 2131755219;
        survey = 2131755222;
        terms_label_next = 2131755228;
        terms_title = 2131755230;
        user_attendance_required = 2131755253;
        user_registration_required = 2131755254;
        website = 2131755257;
        yes = 2131755258;
        // Last blank-final assignment; once it runs, class initialization is complete and every
        // field holds its final value.
        you_must_be_logged = 2131755260;
    }
}
