/*
 * Declares named int constants, each a fixed number that other code passes to refer to one element
 * instead of writing the literal. The class holds nothing but public static final int fields with
 * literal initializers, so every field is a compile-time constant, and Java copies its value into
 * each class that reads it; there is no state, method or required call order. The first run of
 * fields is in character-code name order with values rising in that same order. The second run,
 * after the blank line, follows neither order, and its values fill holes in the first run's
 * numbering, so that no two constants in the class share a value.
 */
package app.res;

/**
 * Marked final so it cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public one, but an instance would hold nothing because every member is static; read
 * fields through the class name, as in ViewIds.toolbar.
 */
public final class ViewIds {
    /**
     * Sorts ahead of every lowercase name because ordering is by character code, and uppercase 'E'
     * (69) precedes lowercase 'a' (97). It also holds the smallest value in the class, 2131230726,
     * and no constant here takes any value from there up to 2131230742 on the next line.
     */
    public static final int Emoji_GridView = 2131230726;
    /**
     * As a constant variable, this value is embedded directly in the bytecode of any class
     * compiled against it. Changing the number here has no effect on such a caller until that
     * caller is recompiled too, so a value edit needs a full rebuild.
     */
    public static final int accessibility_action_clickable_span = 2131230742;
    /**
     * The numbered accessibility_custom_action fields run from 0 to 31 and are ordered as strings,
     * not as numbers: _19 (2131230754) precedes _2 (2131230755) because '1' sorts before '2' at
     * the first differing character. Code holding an index n cannot add n to the value of _0,
     * because _0 plus 2 gives 2131230745, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131230743;
    public static final int accessibility_custom_action_1 = 2131230744;
    public static final int accessibility_custom_action_10 = 2131230745;
    public static final int accessibility_custom_action_11 = 2131230746;
    public static final int accessibility_custom_action_12 = 2131230747;
    public static final int accessibility_custom_action_13 = 2131230748;
    public static final int accessibility_custom_action_14 = 2131230749;
    public static final int accessibility_custom_action_15 = 2131230750;
    public static final int accessibility_custom_action_16 = 2131230751;
    public static final int accessibility_custom_action_17 = 2131230752;
    public static final int accessibility_custom_action_18 = 2131230753;
    public static final int accessibility_custom_action_19 = 2131230754;
    public static final int accessibility_custom_action_2 = 2131230755;
    public static final int accessibility_custom_action_20 = 2131230756;
    public static final int accessibility_custom_action_21 = 2131230757;
    public static final int accessibility_custom_action_22 = 2131230758;
    public static final int accessibility_custom_action_23 = 2131230759;
    public static final int accessibility_custom_action_24 = 2131230760;
    public static final int accessibility_custom_action_25 = 2131230761;
    public static final int accessibility_custom_action_26 = 2131230762;
    public static final int accessibility_custom_action_27 = 2131230763;
    public static final int accessibility_custom_action_28 = 2131230764;
    public static final int accessibility_custom_action_29 = 2131230765;
    public static final int accessibility_custom_action_3 = 2131230766;
    public static final int accessibility_custom_action_30 = 2131230767;
    public static final int accessibility_custom_action_31 = 2131230768;
    /**
     * With the tens, twenties and thirties placed earlier by string order, the single digits 4
     * through 9 take the last six values of the group, 2131230769 to 2131230774.
     */
    public static final int accessibility_custom_action_4 = 2131230769;
    public static final int accessibility_custom_action_5 = 2131230770;
    public static final int accessibility_custom_action_6 = 2131230771;
    public static final int accessibility_custom_action_7 = 2131230772;
    public static final int accessibility_custom_action_8 = 2131230773;
    public static final int accessibility_custom_action_9 = 2131230774;
    /**
     * 'action0' precedes 'action_bar' because the digit '0' (48) has a lower character code than
     * the underscore (95).
     */
    public static final int action0 = 2131230775;
    public static final int action_bar = 2131230776;
    public static final int action_bar_activity_content = 2131230777;
    public static final int action_bar_btn = 2131230778;
    public static final int action_bar_container = 2131230779;
    public static final int action_bar_root = 2131230780;
    public static final int action_bar_spinner = 2131230781;
    public static final int action_bar_subtitle = 2131230782;
    public static final int action_bar_title = 2131230783;
    public static final int action_container = 2131230784;
    public static final int action_context_bar = 2131230785;
    public static final int action_divider = 2131230786;
    public static final int action_image = 2131230787;
    public static final int action_menu_divider = 2131230788;
    public static final int action_menu_presenter = 2131230789;
    public static final int action_mode_bar = 2131230790;
    public static final int action_mode_bar_stub = 2131230791;
    public static final int action_mode_close_button = 2131230792;
    public static final int action_text = 2131230793;
    public static final int actions = 2131230794;
    public static final int activity_chooser_view_content = 2131230795;
    public static final int activity_main = 2131230796;
    public static final int activity_main_background = 2131230797;
    /**
     * The value jumps from 2131230797 to 2131230799 here; no constant in this class holds
     * 2131230798, so a lookup of that number finds no name in this file.
     */
    public static final int add = 2131230799;
    public static final int adjust_height = 2131230801;
    public static final int adjust_width = 2131230802;
    public static final int alertTitle = 2131230803;
    public static final int always = 2131230805;
    public static final int async = 2131230807;
    /**
     * Field names must stay exactly as spelled, including attendee_detail_description_laypout.
     * Renaming one breaks compilation of every class that refers to it by name, while callers that
     * are already compiled keep the old number embedded.
     */
    public static final int attendee_detail_buttons = 2131230809;
    public static final int attendee_detail_description = 2131230810;
    public static final int attendee_detail_description_laypout = 2131230811;
    public static final int attendee_detail_subtitle = 2131230812;
    public static final int attendee_detail_subtitle2 = 2131230813;
    public static final int attendee_detail_title = 2131230814;
    public static final int attendee_image = 2131230821;
    public static final int auto = 2131230826;
    public static final int background_color_view = 2131230828;
    public static final int baseline = 2131230830;
    public static final int beginning = 2131230831;
    public static final int bgnotes = 2131230832;
    public static final int bgnotesframe = 2131230833;
    public static final int blocking = 2131230834;
    public static final int bottom_container = 2131230838;
    /**
     * btn_leaderboard at 2131230843 is followed by the btn_menu fields, which take consecutive
     * values 2131230845 through 2131230868, one per name in alphabetical order; no constant holds
     * 2131230844.
     */
    public static final int btn_leaderboard = 2131230843;
    public static final int btn_menu_attendees = 2131230845;
    public static final int btn_menu_chat = 2131230846;
    public static final int btn_menu_events = 2131230847;
    public static final int btn_menu_exhibitor_game = 2131230848;
    public static final int btn_menu_exhibitors = 2131230849;
    public static final int btn_menu_extweb = 2131230850;
    public static final int btn_menu_feed = 2131230851;
    public static final int btn_menu_game = 2131230852;
    public static final int btn_menu_leads = 2131230853;
    public static final int btn_menu_login = 2131230854;
    public static final int btn_menu_maps = 2131230855;
    public static final int btn_menu_myfavorites = 2131230856;
    public static final int btn_menu_myprofile = 2131230857;
    public static final int btn_menu_myschedule = 2131230858;
    public static final int btn_menu_onetwoone = 2131230859;
    public static final int btn_menu_ponents = 2131230860;
    public static final int btn_menu_postsurvey = 2131230861;
    public static final int btn_menu_qa = 2131230862;
    public static final int btn_menu_qr = 2131230863;
    public static final int btn_menu_schedule = 2131230864;
    public static final int btn_menu_sponsors = 2131230865;
    public static final int btn_menu_tabs = 2131230866;
    public static final int btn_menu_twitter = 2131230867;
    public static final int btn_menu_web = 2131230868;
    /**
     * The two values just below this one, 2131230869 and 2131230870, belong to buttonEmoji and
     * buttonMessage in the second run. They also fall between btn_menu_web and buttonPanel by
     * name, since 't' sorts before 'u' and 'E' and 'M' sort before 'P'.
     */
    public static final int buttonPanel = 2131230871;
    /**
     * In the gap before this value, 2131230872 and 2131230874 belong to button_camera and
     * button_send in the second run; 2131230873, 2131230875 and 2131230876 belong to no constant
     * in this class.
     */
    public static final int cancel_action = 2131230877;
    public static final int category_label = 2131230878;
    public static final int center = 2131230880;
    public static final int centerCrop = 2131230881;
    public static final int chatlist_noresults = 2131230887;
    public static final int checkbox = 2131230888;
    public static final int chronometer = 2131230891;
    public static final int collapseActionView = 2131230894;
    /**
     * comment_edit_text (2131230895), declared in the second run, takes the value just below this
     * one, which matches its name position after collapseActionView and before container.
     */
    public static final int container = 2131230896;
    public static final int content = 2131230897;
    public static final int contentPanel = 2131230899;
    public static final int content_banner_txt1 = 2131230902;
    public static final int content_banner_txt2 = 2131230903;
    public static final int content_detail = 2131230904;
    public static final int content_tabs = 2131230906;
    public static final int coordinator = 2131230907;
    public static final int custom = 2131230908;
    public static final int customPanel = 2131230909;
    public static final int custom_actionbar_layout = 2131230911;
    public static final int cw_attendee_guest = 2131230912;
    public static final int cw_ll = 2131230913;
    public static final int cw_text_layout = 2131230914;
    public static final int dark = 2131230915;
    public static final int dataBinding = 2131230916;
    public static final int decor_content_parent = 2131230917;
    public static final int default_activity_button = 2131230918;
    public static final int design_bottom_sheet = 2131230919;
    public static final int design_menu_item_action_area = 2131230920;
    public static final int design_menu_item_action_area_stub = 2131230921;
    public static final int design_menu_item_text = 2131230922;
    public static final int design_navigation_view = 2131230923;
    public static final int detail_calendar = 2131230925;
    public static final int detail_chat = 2131230926;
    public static final int detail_facebook = 2131230927;
    public static final int detail_fav = 2131230928;
    public static final int detail_google = 2131230929;
    public static final int detail_instagram = 2131230930;
    public static final int detail_linkedin = 2131230933;
    public static final int detail_mail = 2131230934;
    public static final int detail_more = 2131230935;
    public static final int detail_note = 2131230936;
    public static final int detail_session_online = 2131230938;
    public static final int detail_share = 2131230939;
    public static final int detail_survey = 2131230940;
    public static final int detail_twitter = 2131230941;
    public static final int detail_web = 2131230942;
    public static final int detail_youtube = 2131230943;
    public static final int dialog_button = 2131230944;
    public static final int disableHome = 2131230947;
    /**
     * editTextMessage (2131230949) from the second run sits just below this value, and
     * edittext_feed_comment (2131230951) sits just above it, because uppercase 'T' sorts before
     * the underscore and lowercase 't' sorts after it.
     */
    public static final int edit_query = 2131230950;
    public static final int emojicon_icon = 2131230952;
    public static final int emojis_backspace = 2131230953;
    public static final int emojis_pager = 2131230954;
    public static final int emojis_tab = 2131230955;
    /**
     * The emojis_tab fields carry an index digit after 'tab_' and take consecutive values
     * 2131230956 to 2131230963 in index order. Unlike the accessibility group, index n here is the
     * _0 value plus n, as in 2131230956 + 7 = 2131230963 for emojis_tab_7_sym; this holds only for
     * indexes 0 through 7.
     */
    public static final int emojis_tab_0_recents = 2131230956;
    public static final int emojis_tab_1_people = 2131230957;
    public static final int emojis_tab_2_nature = 2131230958;
    public static final int emojis_tab_3_food = 2131230959;
    public static final int emojis_tab_4_sport = 2131230960;
    public static final int emojis_tab_5_cars = 2131230961;
    public static final int emojis_tab_6_elec = 2131230962;
    public static final int emojis_tab_7_sym = 2131230963;
    public static final int end = 2131230964;
    public static final int end_context = 2131230965;
    public static final int end_padder = 2131230966;
    public static final int et_message = 2131230969;
    public static final int et_title = 2131230970;
    public static final int exhibitor_detail_description_label = 2131230974;
    public static final int exhibitor_detail_image = 2131230976;
    public static final int exhibitor_detail_media_label = 2131230977;
    public static final int expand_activities_button = 2131230989;
    public static final int expanded_menu = 2131230992;
    public static final int fake_session_tittle = 2131230994;
    /**
     * The values between fake_session_tittle (2131230994) and this one, 2131230995 to 2131231001,
     * all belong to feed fields in the second run, such as feed_comments_button at 2131230995 and
     * feed_ic_likes at 2131231001.
     */
    public static final int feed_item_container = 2131231002;
    public static final int feed_item_title = 2131231007;
    /**
     * feedcontent sorts after every feed_ name because 'c' (99) has a higher code than the
     * underscore (95). feed_showimage_rotate (2131231014) from the second run sits directly below
     * it, and feedimage (2131231016) directly above it.
     */
    public static final int feedcontent = 2131231015;
    public static final int fill = 2131231019;
    public static final int filled = 2131231022;
    public static final int fitCenter = 2131231023;
    public static final int fitXY = 2131231024;
    public static final int fixed = 2131231025;
    public static final int forever = 2131231026;
    public static final int fragment_add_feed = 2131231027;
    public static final int ghost_view = 2131231028;
    public static final int gone = 2131231029;
    public static final int group_divider = 2131231030;
    public static final int home = 2131231035;
    public static final int homeAsUp = 2131231036;
    public static final int ic_alert = 2131231037;
    public static final int ic_ishere = 2131231038;
    public static final int icon = 2131231041;
    public static final int icon_addnotedialog = 2131231042;
    public static final int icon_group = 2131231043;
    public static final int icon_only = 2131231044;
    public static final int ifRoom = 2131231045;
    public static final int image = 2131231046;
    public static final int info = 2131231052;
    public static final int invisible = 2131231055;
    public static final int italic = 2131231056;
    public static final int item_favourite = 2131231060;
    public static final int item_has_notes = 2131231061;
    public static final int item_image = 2131231062;
    /**
     * Of the values between item_image (2131231062) and this one, only 2131231064 is held, by
     * item_ishere in the second run.
     */
    public static final int item_text1 = 2131231077;
    public static final int item_text2 = 2131231078;
    public static final int item_text3 = 2131231079;
    public static final int item_touch_helper_previous_elevation = 2131231082;
    public static final int labeled = 2131231087;
    public static final int largeLabel = 2131231088;
    public static final int layout_banner = 2131231089;
    public static final int layout_dialog = 2131231090;
    public static final int left = 2131231108;
    public static final int left_overlay = 2131231109;
    public static final int light = 2131231110;
    /**
     * No line2 constant exists, yet line3 takes the very next value after line1, so values step by
     * one per declared name and not per numeral in a name.
     */
    public static final int line1 = 2131231111;
    public static final int line3 = 2131231112;
    public static final int line_above_descrip = 2131231113;
    public static final int listMode = 2131231116;
    public static final int list_item = 2131231118;
    public static final int ll_buttons = 2131231119;
    public static final int ll_buttons_first = 2131231120;
    public static final int main = 2131231125;
    public static final int main_activity = 2131231127;
    public static final int main_scroll = 2131231128;
    public static final int mainlayout = 2131231130;
    public static final int mainlayout_bot_margin = 2131231131;
    public static final int masked = 2131231136;
    public static final int media_actions = 2131231137;
    public static final int menu_btn = 2131231138;
    public static final int menu_txt = 2131231139;
    public static final int message = 2131231141;
    public static final int message_layout = 2131231144;
    public static final int middle = 2131231145;
    public static final int mini = 2131231146;
    public static final int mtrl_child_content_container = 2131231147;
    public static final int mtrl_internal_children_alpha_tag = 2131231148;
    public static final int multiply = 2131231149;
    public static final int my_linear_layout = 2131231151;
    /**
     * Twenty-five values, 2131231152 to 2131231176, lie between my_linear_layout and this field,
     * and no constant in this class holds any of them.
     */
    public static final int navigation_header_container = 2131231177;
    public static final int never = 2131231178;
    public static final int none = 2131231179;
    public static final int normal = 2131231180;
    public static final int notes_fragment_cancel = 2131231181;
    public static final int notes_fragment_send = 2131231182;
    public static final int notes_title = 2131231183;
    public static final int notification_background = 2131231184;
    public static final int notification_main_column = 2131231185;
    public static final int notification_main_column_container = 2131231186;
    public static final int onAttachStateChangeListener = 2131231190;
    public static final int onDateChanged = 2131231191;
    public static final int outline = 2131231194;
    public static final int packed = 2131231195;
    public static final int parallax = 2131231197;
    public static final int parent = 2131231198;
    public static final int parentPanel = 2131231199;
    public static final int parent_matrix = 2131231200;
    public static final int percent = 2131231201;
    public static final int pin = 2131231203;
    /**
     * progressBar (2131231219) and progressbar (2131231223) differ only in letter case. Java names
     * are case-sensitive, so these are separate constants with separate values, and uppercase 'B'
     * puts progressBar first.
     */
    public static final int progressBar = 2131231219;
    public static final int progress_circular = 2131231220;
    public static final int progress_horizontal = 2131231221;
    public static final int progressbar = 2131231223;
    public static final int radio = 2131231229;
    public static final int rb_all = 2131231233;
    public static final int rb_incoming = 2131231234;
    public static final int rb_past = 2131231235;
    public static final int rg_group = 2131231237;
    public static final int right = 2131231238;
    public static final int right_icon = 2131231239;
    public static final int right_overlay = 2131231240;
    public static final int right_side = 2131231241;
    public static final int rlparent = 2131231249;
    public static final int rlstream = 2131231250;
    /**
     * s_action_filter (2131231251) sorts before this name because it is a prefix of it, and
     * s_action_search (2131231253) sorts after it. Both are declared in the second run, so the
     * three values are consecutive across the two runs.
     */
    public static final int s_action_filterbytime = 2131231252;
    public static final int save_image_matrix = 2131231254;
    public static final int save_non_transition_alpha = 2131231255;
    public static final int save_scale_type = 2131231256;
    public static final int screen = 2131231258;
    public static final int scrollIndicatorDown = 2131231260;
    public static final int scrollIndicatorUp = 2131231261;
    public static final int scrollView = 2131231262;
    public static final int scrollable = 2131231264;
    public static final int search_badge = 2131231265;
    public static final int search_bar = 2131231266;
    public static final int search_button = 2131231267;
    public static final int search_close_btn = 2131231268;
    public static final int search_edit_frame = 2131231269;
    public static final int search_go_btn = 2131231270;
    public static final int search_mag_icon = 2131231271;
    public static final int search_plate = 2131231272;
    public static final int search_src_text = 2131231273;
    public static final int search_view_layout = 2131231274;
    public static final int search_voice_btn = 2131231275;
    public static final int select_dialog_listview = 2131231276;
    public static final int selected = 2131231277;
    /**
     * separator (2131231278), from the second run, is a prefix of this name and so takes the value
     * one below it.
     */
    public static final int separator_line = 2131231279;
    public static final int session_date = 2131231281;
    public static final int session_detail_description_label = 2131231283;
    public static final int session_detail_myregistration_label = 2131231287;
    public static final int session_favourite = 2131231295;
    public static final int session_hasnotes = 2131231296;
    public static final int session_online = 2131231297;
    public static final int session_ponents = 2131231298;
    public static final int session_room = 2131231299;
    public static final int session_schedule = 2131231300;
    public static final int session_stream = 2131231301;
    public static final int session_tittle = 2131231302;
    public static final int shortcut = 2131231303;
    public static final int showCustom = 2131231304;
    public static final int showHome = 2131231305;
    public static final int showTitle = 2131231306;
    public static final int smallLabel = 2131231307;
    public static final int snackbar_action = 2131231308;
    public static final int snackbar_text = 2131231309;
    public static final int spacer = 2131231313;
    public static final int split_action_bar = 2131231320;
    public static final int sponsor_category_line = 2131231321;
    public static final int sponsor_detail_buttons = 2131231322;
    public static final int sponsor_detail_description = 2131231323;
    public static final int sponsor_detail_description_layout = 2131231324;
    public static final int sponsor_detail_media_label = 2131231325;
    public static final int sponsor_detail_media_layout = 2131231326;
    public static final int sponsor_detail_name = 2131231327;
    public static final int sponsor_files = 2131231329;
    public static final int spread = 2131231334;
    public static final int spread_inside = 2131231335;
    public static final int src_atop = 2131231336;
    public static final int src_in = 2131231337;
    public static final int src_over = 2131231338;
    public static final int standard = 2131231339;
    public static final int start = 2131231340;
    public static final int start_context = 2131231341;
    public static final int status_bar_latest_event_content = 2131231342;
    public static final int stream_filter_cancel = 2131231344;
    public static final int stream_filter_ok = 2131231345;
    public static final int stretch = 2131231346;
    public static final int submenuarrow = 2131231347;
    public static final int submit_area = 2131231348;
    public static final int swipe_container = 2131231349;
    public static final int tabMode = 2131231351;
    public static final int tab_webview = 2131231352;
    public static final int tag_accessibility_actions = 2131231355;
    public static final int tag_accessibility_clickable_spans = 2131231356;
    public static final int tag_accessibility_heading = 2131231357;
    public static final int tag_accessibility_pane_title = 2131231358;
    /**
     * The two values below this one, 2131231359 and 2131231360, belong to tag_feed_comment and
     * tag_feed_like in the second run. This matches name order, with 'comment' before 'like', both
     * after tag_accessibility_pane_title and before tag_private.
     */
    public static final int tag_private = 2131231361;
    public static final int tag_screen_reader_focusable = 2131231362;
    public static final int tag_state_description = 2131231363;
    public static final int tag_transition_group = 2131231364;
    public static final int tag_unhandled_key_event_manager = 2131231365;
    public static final int tag_unhandled_key_listeners = 2131231366;
    public static final int tag_web = 2131231367;
    /**
     * Twelve values, 2131231368 to 2131231379, fall between tag_web and text with no constant
     * here.
     */
    public static final int text = 2131231380;
    public static final int text2 = 2131231381;
    public static final int textSpacerNoButtons = 2131231382;
    public static final int textSpacerNoTitle = 2131231383;
    public static final int textView1 = 2131231385;
    public static final int textWatcher = 2131231386;
    public static final int text_input_password_toggle = 2131231387;
    public static final int textinput_counter = 2131231388;
    public static final int textinput_error = 2131231389;
    public static final int textinput_helper_text = 2131231390;
    public static final int time = 2131231391;
    public static final int title = 2131231393;
    public static final int titleDividerNoCustom = 2131231394;
    public static final int title_template = 2131231395;
    /**
     * title_text (2131231396) from the second run is a prefix of these names and takes the value
     * just below. The suffixes jump from _0 to _2 with no _1 constant, and _2 still takes the next
     * value, 2131231398.
     */
    public static final int title_text_0 = 2131231397;
    public static final int title_text_2 = 2131231398;
    public static final int title_text_3 = 2131231399;
    public static final int toolbar = 2131231401;
    public static final int top = 2131231403;
    public static final int topPanel = 2131231404;
    public static final int touch_outside = 2131231405;
    public static final int transition_current_scene = 2131231406;
    public static final int transition_layout_save = 2131231407;
    public static final int transition_position = 2131231408;
    public static final int transition_scene_layoutid_cache = 2131231409;
    public static final int transition_transform = 2131231410;
    /**
     * Thirty-seven values, 2131231411 to 2131231447, lie between transition_transform and this
     * field with no constant in the class.
     */
    public static final int tx_offline = 2131231448;
    /**
     * txtMessage (2131231449) and txtSubMessage (2131231450) from the second run follow tx_offline
     * in value, since the underscore sorts before 't'. No constant holds 2131231451 or 2131231452.
     */
    public static final int uniform = 2131231453;
    public static final int unlabeled = 2131231454;
    public static final int up = 2131231455;
    public static final int useLogo = 2131231456;
    /**
     * view_banner (2131231465) and view_offline (2131231466) from the second run come just below
     * this value; 'offline' precedes 'offset' because 'l' sorts before 's'.
     */
    public static final int view_offset_helper = 2131231467;
    public static final int visible = 2131231471;
    public static final int wide = 2131231473;
    public static final int withText = 2131231475;
    public static final int wrap = 2131231476;
    public static final int wrap_content = 2131231477;
    /**
     * The zxing fields take consecutive values 2131231478 to 2131231490 in name order, and no
     * constant in the class is greater than zxing_viewfinder_view.
     */
    public static final int zxing_back_button = 2131231478;
    public static final int zxing_barcode_scanner = 2131231479;
    public static final int zxing_barcode_surface = 2131231480;
    public static final int zxing_camera_closed = 2131231481;
    public static final int zxing_camera_error = 2131231482;
    public static final int zxing_decode = 2131231483;
    public static final int zxing_decode_failed = 2131231484;
    public static final int zxing_decode_succeeded = 2131231485;
    public static final int zxing_possible_result_points = 2131231486;
    public static final int zxing_preview_failed = 2131231487;
    public static final int zxing_prewiew_size_ready = 2131231488;
    public static final int zxing_status_view = 2131231489;
    /**
     * Largest value in the class. Every value lies between 2131230726 and 2131231490, a span of
     * 764, so the difference between any two of them fits easily in an int.
     */
    public static final int zxing_viewfinder_view = 2131231490;

	/**
	 * From here on, fields follow neither name nor value order, and each value fills a hole in the
	 * sequence above; buttonMessage at 2131230870 lies between btn_menu_web (2131230868) and
	 * buttonPanel (2131230871). A value added here must differ from every value already in the
	 * class so that each number stays tied to one name, because Java itself does not check that
	 * two int constants differ.
	 */
	public static final int buttonMessage = 2131230870;
	public static final int button_camera = 2131230872;
	public static final int editTextMessage = 2131230949;
	public static final int button_send = 2131230874;
	public static final int divider = 2131230948;
	/**
	 * 2131230836 falls in the gap between blocking (2131230834) and bottom_container (2131230838).
	 * This matches name order, since 'bottom' is a prefix of 'bottom_container'.
	 */
	public static final int bottom = 2131230836;
	public static final int contentRoot = 2131230900;
	public static final int buttonEmoji = 2131230869;
	public static final int edittext_feed_comment = 2131230951;
	/**
	 * Sits between time (2131231391) and title (2131231393), so these three values are consecutive
	 * across the two runs.
	 */
	public static final int timestamp = 2131231392;
	public static final int mainchat_layout = 2131231129;
	public static final int user_image = 2131231459;
	/**
	 * messageRecyclerView (2131231143) is declared before messageList (2131231142), against value
	 * order. In the numbering above, both sit between message (2131231141) and message_layout
	 * (2131231144).
	 */
	public static final int messageRecyclerView = 2131231143;
	public static final int messageList = 2131231142;
	public static final int margin_layout = 2131231135;
	/**
	 * Declared like-before-comment, yet tag_feed_comment holds the lower value, 2131231359, in
	 * keeping with name order; declaration order in this run says nothing about the numbers.
	 */
	public static final int tag_feed_like = 2131231360;
	public static final int tag_feed_comment = 2131231359;
	public static final int s_action_search = 2131231253;
	public static final int s_action_filter = 2131231251;
	public static final int separator = 2131231278;
	public static final int txtSubMessage = 2131231450;
	public static final int comment_edit_text = 2131230895;
	public static final int item_ishere = 2131231064;
	public static final int txtMessage = 2131231449;
	public static final int feed_item_image_user = 2131231005;
	public static final int feed_message = 2131231011;
	public static final int title_text = 2131231396;
	public static final int item_text_feed_message = 2131231080;
	/**
	 * ivUserChat sorts before ivbadget because uppercase 'U' has a lower code than lowercase 'b',
	 * and their values 2131231085 and 2131231086 keep that order. No constant holds 2131231083 or
	 * 2131231084.
	 */
	public static final int ivUserChat = 2131231085;
	public static final int ivbadget = 2131231086;
	/**
	 * Together with the first run's feed_item_container (2131231002), feed_item_title (2131231007)
	 * and feedcontent (2131231015), the feed fields here fill the whole range 2131230995 to
	 * 2131231016 with no gap.
	 */
	public static final int feed_item_user_name = 2131231008;
	public static final int feed_item_timestamp = 2131231006;
	public static final int feed_likes_button = 2131231009;
	/**
	 * feed_ic_likes (2131231001) is declared before feed_ic_comments (2131231000), but as with the
	 * tag pair, value order follows name order rather than source order.
	 */
	public static final int feed_ic_likes = 2131231001;
	public static final int feed_count_likes = 2131230997;
	public static final int feed_comments_button = 2131230995;
	public static final int feed_ic_comments = 2131231000;
	public static final int feed_count_comments = 2131230996;
	public static final int feed_item_header = 2131231003;
	public static final int feed_header_divider = 2131230999;
	public static final int feed_item_image = 2131231004;
	public static final int feed_footer_divider = 2131230998;
	public static final int feedimage = 2131231016;
	public static final int feed_main_scroll = 2131231010;
	public static final int feed_showimage_rotate = 2131231014;
	public static final int feed_showimage = 2131231013;
	public static final int view_offline = 2131231466;
	public static final int view_banner = 2131231465;
	/**
	 * 2131231012 lies between feed_message (2131231011) and feed_showimage (2131231013),
	 * consistent with 'n' sorting between 'm' and 's'.
	 */
	public static final int feed_no_results = 2131231012;
	public static final int content_banner = 2131230901;
	/**
	 * 2131230898 sits just below contentPanel (2131230899) from the first run. With contentRoot
	 * (2131230900) and content_banner (2131230901), also in this run, the four values form one
	 * consecutive range.
	 */
	public static final int contentMessageChat = 2131230898;
}
