/*
 * Holds int ids for string resources so other code can refer to each text by a name instead of a
 * bare number. The final class has only public static final int fields set from literals, with no
 * methods and no state that changes. Because these are compile-time constants, the compiler copies
 * each value into the code that reads it, so a changed number takes effect in callers only after
 * they are recompiled; the constants also work as switch case labels. Values rise with the ASCII
 * order of the names, while declaration order follows grouping, so a constant's numeric neighbours
 * may be declared far away.
 */
package com.jalnono.main;

/** String resource ids. */
public final class StringResources {

    /**
     * Though ACTION_SCHEDULE comes first, the twenty ACTION_ values fill 2131755008 through
     * 2131755027 without a gap, in the ASCII order of their names: ACTION_121 is 2131755008,
     * ACTION_ATTENDEES 2131755009, ACTION_CHAT 2131755010, and ACTION_TWITTER ends the run at
     * 2131755027.
     */
    public static final int ACTION_SCHEDULE = 2131755025;
    public static final int ACTION_EVENTS = 2131755011;
    public static final int ACTION_LEADS = 2131755015;
    public static final int ACTION_MAPS = 2131755018;
    public static final int ACTION_LOGIN = 2131755016;
    public static final int ACTION_PONENTS = 2131755022;
    public static final int ACTION_FEED = 2131755013;
    public static final int ACTION_EXHIBITORS = 2131755012;
    public static final int ACTION_MAIN = 2131755017;
    public static final int ACTION_SPONSORS = 2131755026;
    public static final int ACTION_QR = 2131755024;
    public static final int ACTION_LEADERBOARD = 2131755014;
    public static final int ACTION_MYFAVS = 2131755019;
    public static final int ACTION_MYPROFILE = 2131755020;
    public static final int ACTION_MYSCHEDULE = 2131755021;
    /**
     * At 2131755008 this is the lowest id in the class; every other constant here is larger.
     */
    public static final int ACTION_121 = 2131755008;
    public static final int ACTION_CHAT = 2131755010;
    public static final int ACTION_ATTENDEES = 2131755009;
    public static final int ACTION_TWITTER = 2131755027;
    public static final int ACTION_POST_SURVEY = 2131755023;
    /**
     * The TAB_ pair holds 2131755030 and 2131755031, just above the ERROR_ pair at 2131755028 and
     * 2131755029, even though it is declared before them.
     */
    public static final int TAB_MYPROFILE_MYPROFILE = 2131755030;
    public static final int TAB_MYPROFILE_MYREGISTRATION = 2131755031;
    public static final int ERROR_INCORRECT_DETAILS = 2131755028;
    public static final int ERROR_YOU_DONT_HAVE_PERMISSIONS_TO_ACCCES_EVENT_ATTENDEES = 2131755029;

    /**
     * Sits at 2131755207, between save_contact at 2131755206 and search_menu_title at 2131755208,
     * which are declared elsewhere in the class.
     */
    public static final int scan_lead_string = 2131755207;

    /**
     * app_name, app_name_title and app_offline take 2131755063 to 2131755065 in a row, because an
     * underscore sorts before the letter b in appbar_scrolling_view_behavior at 2131755066.
     */
    public static final int app_name = 2131755063;
    public static final int app_name_title = 2131755064;

    /**
     * From here to textWithHtml the constants follow neither numeric nor name order: cancel is
     * 2131755070, the next line jumps to 2131755096, and loadingChatList is 2131755153.
     */
    public static final int cancel = 2131755070;
    public static final int could_be_an_exhibitor = 2131755096;
    public static final int loadingChatList = 2131755153;
    public static final int do_you_want_to_share_information = 2131755106;
    public static final int could_be_an_attendee = 2131755095;
    public static final int exhibitor_not_found = 2131755119;
    public static final int attendee_not_found = 2131755068;
    /**
     * login (2131755155) and ACTION_LOGIN (2131755016) are separate ids, so one cannot stand in
     * for the other.
     */
    public static final int login = 2131755155;
    public static final int you_must_be_logged = 2131755260;
    public static final int app_offline = 2131755065;
    public static final int error_no_hashtag = 2131755115;
    public static final int sending_data = 2131755212;
    public static final int error_no_name_on_myprofile = 2131755116;
    public static final int error_bad_link_myprofile = 2131755109;
    /**
     * password is 2131755190; the next id, 2131755191, belongs to
     * password_toggle_content_description in the lower section.
     */
    public static final int password = 2131755190;
    public static final int email = 2131755107;
    public static final int myprofile_updated = 2131755178;
    /**
     * zxing_button_ok holds 2131755262, between zxing_app_name at 2131755261 and the zxing_msg_
     * pair at 2131755263 and 2131755264, all of which are declared at the end of the class.
     */
    public static final int zxing_button_ok = 2131755262;
    public static final int general = 2131755144;
    public static final int maps_no_results = 2131755156;
    /**
     * The tw__ constants make one unbroken run from 2131755233 to 2131755250 only when these two,
     * 2131755241 and 2131755247, are counted together with those in the lower section.
     */
    public static final int tw__post_tweet = 2131755241;
    public static final int tw__share_subject_format = 2131755247;
    public static final int survey = 2131755222;
    public static final int registration_label = 2131755203;
    public static final int error_empty_feed = 2131755110;
    public static final int error_empty_feed_post = 2131755111;
    public static final int feed_likes = 2131755129;
    public static final int feed_comments = 2131755128;
    public static final int filter_name = 2131755136;
    public static final int filter_company = 2131755135;
    public static final int filter_role = 2131755137;
    public static final int filter_search_word = 2131755138;
    public static final int filter_stream = 2131755139;
    /**
     * filter_stream (2131755139) and filter_stream_none (2131755140) are distinct ids next to each
     * other, so a slip between the two names still compiles.
     */
    public static final int filter_stream_none = 2131755140;
    public static final int filter_title = 2131755141;
    public static final int feed_no_results = 2131755131;
    public static final int reset_filter = 2131755204;
    public static final int ok = 2131755188;
    public static final int missing_note_content = 2131755160;
    public static final int detail_instagram = 2131755101;
    public static final int detail_facebook = 2131755100;
    public static final int detail_twitter = 2131755104;
    public static final int detail_youtube = 2131755105;
    public static final int detail_linkedin = 2131755102;
    public static final int detail_session_online = 2131755103;
    public static final int error_bad_connection = 2131755108;
    public static final int notes_read = 2131755185;
    public static final int add_feed = 2131755060;
    public static final int feed_text_label = 2131755132;
    public static final int my_profile_profile_label = 2131755171;
    public static final int progress_dialog_sending = 2131755199;
    public static final int my_profile_bio = 2131755163;
    public static final int my_profile_first_name = 2131755168;
    public static final int my_profile_last_name = 2131755169;
    public static final int my_profile_role = 2131755172;
    public static final int my_profile_company = 2131755164;
    public static final int message_hint_note = 2131755159;
    public static final int terms_title = 2131755230;
    public static final int no_data_available = 2131755181;
    public static final int terms_label_event = 2131755226;
    /**
     * The terms_ ids span 2131755224 to 2131755230 with 2131755227 unassigned;
     * terms_lacel_terms_updated takes 2131755229, after terms_label_next at 2131755228, because b
     * sorts before c.
     */
    public static final int terms_lacel_terms_updated = 2131755229;
    public static final int terms_label_accept = 2131755224;
    public static final int terms_label_client = 2131755225;
    public static final int terms_label_next = 2131755228;
    public static final int error_no_share = 2131755117;
    public static final int share = 2131755218;
    public static final int session_already_exist_in_the_calendar = 2131755217;
    public static final int session_added_to_cal = 2131755216;
    public static final int retrieving_info = 2131755205;
    public static final int notes_save = 2131755186;
    public static final int my_profile_coose_picture = 2131755165;
    public static final int takepic = 2131755223;
    public static final int opengallery = 2131755189;
    public static final int please_wait = 2131755197;
    /**
     * servces_generic_error (2131755213), services_generic_server_down (2131755214) and
     * services_no_internet (2131755215) are three separate ids with similar names, so choosing the
     * wrong one compiles without complaint.
     */
    public static final int servces_generic_error = 2131755213;
    public static final int user_registration_required = 2131755254;
    public static final int user_attendance_required = 2131755253;
    public static final int no_data_registration = 2131755182;
    public static final int loadingData = 2131755154;
    public static final int newmessages = 2131755179;
    /**
     * no is 2131755180 and yes is 2131755258; dialog code must pass each one to its own button.
     */
    public static final int no = 2131755180;
    public static final int yes = 2131755258;
    public static final int chat = 2131755073;
    public static final int quit_without_saving = 2131755202;
    public static final int you = 2131755259;
    public static final int message = 2131755158;
    public static final int chat_list_room_noresults = 2131755074;
    public static final int are_you_sure_you_want_to_leave_without_saving_the_contact_information = 2131755067;
    public static final int save_contact = 2131755206;
    public static final int media_label = 2131755157;
    public static final int notes = 2131755184;
    /**
     * all (2131755061), filter_all (2131755133), favorites_all (2131755123) and all_visited
     * (2131755062) are four different ids.
     */
    public static final int all = 2131755061;
    public static final int not_visited = 2131755183;
    public static final int filter_all = 2131755133;
    /**
     * visited (2131755255) and visited_xx_from_xx (2131755256) are adjacent but separate ids.
     */
    public static final int visited = 2131755255;
    public static final int visited_xx_from_xx = 2131755256;
    public static final int favorites = 2131755122;
    public static final int incoming = 2131755150;
    public static final int past = 2131755192;
    /**
     * label_speaker (2131755151) and label_speakers (2131755152) are consecutive ids.
     */
    public static final int label_speaker = 2131755151;
    public static final int label_speakers = 2131755152;
    public static final int favs_noresults = 2131755125;
    /**
     * favs_xx_noresults (2131755126) follows favs_noresults (2131755125) and is a separate id.
     */
    public static final int favs_xx_noresults = 2131755126;
    public static final int error_no_connection = 2131755112;
    /**
     * error_no_connection_first_time (2131755113) directly follows error_no_connection
     * (2131755112); the lowercase error_ ids run without a gap from 2131755108 to 2131755118.
     */
    public static final int error_no_connection_first_time = 2131755113;
    public static final int error_no_events_founds = 2131755114;
    public static final int favorites_all = 2131755123;
    public static final int my_profile_email = 2131755166;
    public static final int my_profile_telefono = 2131755175;
    public static final int my_profile_url = 2131755177;
    public static final int clear_filter = 2131755075;
    public static final int filter_cleared = 2131755134;
    public static final int my_profile_facebook = 2131755167;
    public static final int my_profile_social_networks = 2131755174;
    public static final int my_profile_twitter = 2131755176;
    public static final int my_profile_selectplace = 2131755173;
    public static final int upload_your_photo_or = 2131755251;
    public static final int skip_linkedin = 2131755220;
    public static final int services_no_internet = 2131755215;
    public static final int description_speaker_session = 2131755099;
    public static final int description_label = 2131755098;
    public static final int select_option = 2131755210;
    public static final int null_calendar = 2131755187;
    public static final int services_generic_server_down = 2131755214;
    public static final int see_my_qr = 2131755209;
    public static final int share_information = 2131755219;
    public static final int use_linkedin = 2131755252;
    /**
     * favourito takes 2131755124, between favorites_all at 2131755123 and favs_noresults at
     * 2131755125.
     */
    public static final int favourito = 2131755124;
    public static final int all_visited = 2131755062;
    public static final int qr_instructions = 2131755201;
    public static final int more = 2131755161;
    public static final int connect = 2131755094;
    public static final int pointsLabel = 2131755198;
    /**
     * textWithHtml at 2131755231 falls between terms_title at 2131755230 and title at 2131755232,
     * because mixed-case names sort by character code too.
     */
    public static final int textWithHtml = 2131755231;

    /**
     * The uppercase names end at 2131755031, and this section's first id continues at 2131755032,
     * in line with uppercase letters sorting before lowercase ones in ASCII.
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
     * addToCalendar (2131755059) comes before add_feed (2131755060) because uppercase T sorts
     * before the underscore.
     */
    public static final int addToCalendar = 2131755059;
    public static final int appbar_scrolling_view_behavior = 2131755066;
    public static final int bottom_sheet_behavior = 2131755069;
    public static final int character_counter_content_description = 2131755071;
    public static final int character_counter_pattern = 2131755072;
    /**
     * The fifteen common_google_play_services_ ids run from 2131755076 to 2131755090 without a
     * gap, and common_open_on_phone follows at 2131755091.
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
    /**
     * error_on_login (2131755118) closes the run of lowercase error_ ids that are otherwise
     * declared in the first section.
     */
    public static final int error_on_login = 2131755118;
    public static final int fab_transformation_scrim_behavior = 2131755120;
    public static final int fab_transformation_sheet_behavior = 2131755121;
    public static final int fcm_fallback_notification_channel_label = 2131755127;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755149;
    public static final int mtrl_chip_close_icon_content_description = 2131755162;
    /**
     * my_profile_linkedn fills 2131755170 within the my_profile_ run from 2131755163 to
     * 2131755177; the rest of that run is declared in the first section.
     */
    public static final int my_profile_linkedn = 2131755170;
    public static final int password_toggle_content_description = 2131755191;
    /**
     * The four path_password_ ids take 2131755193 to 2131755196, right after past at 2131755192.
     */
    public static final int path_password_eye = 2131755193;
    public static final int path_password_eye_mask_strike_through = 2131755194;
    public static final int path_password_eye_mask_visible = 2131755195;
    public static final int path_password_strike_through = 2131755196;
    public static final int search_menu_title = 2131755208;
    public static final int send = 2131755211;
    public static final int status_bar_notification_info_overflow = 2131755221;
    public static final int title = 2131755232;
    public static final int tw__composer_hint = 2131755233;
    public static final int tw__like_tweet = 2131755234;
    public static final int tw__liked_tweet = 2131755235;
    public static final int tw__loading_tweet = 2131755236;
    public static final int tw__login_btn_txt = 2131755237;
    public static final int tw__max_tweet_chars = 2131755238;
    public static final int tw__pause = 2131755239;
    public static final int tw__play = 2131755240;
    /**
     * The long and short relative date formats are the adjacent ids 2131755242 and 2131755243.
     */
    public static final int tw__relative_date_format_long = 2131755242;
    public static final int tw__relative_date_format_short = 2131755243;
    public static final int tw__replay = 2131755244;
    public static final int tw__retweeted_by_format = 2131755245;
    public static final int tw__share_content_format = 2131755246;
    public static final int tw__share_tweet = 2131755248;
    public static final int tw__tweet_content_description = 2131755249;
    public static final int tw__tweet_media = 2131755250;
    public static final int website = 2131755257;
    /**
     * The ids from 2131755008 to 2131755264 cover a span of 257 values, but not every value in it
     * is declared; for example, nothing here uses 2131755097.
     */
    public static final int zxing_app_name = 2131755261;
    public static final int zxing_msg_camera_framework_bug = 2131755263;
    /**
     * At 2131755264 this is the highest id in the class, well below Integer.MAX_VALUE
     * (2147483647), so each literal fits in an int.
     */
    public static final int zxing_msg_default_status = 2131755264;
}
