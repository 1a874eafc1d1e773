/*
 * Holds named int constants with values in a higher range than DrawableIds. They are listed in
 * ASCII name order, and their values increase along that order. Each static final int with a
 * literal initializer is copied at compile time into the classes that read it, so a change here
 * takes effect only once those classes are recompiled.
 */
package app.ui.gallery;

public final class IdRes {
    public static final int accessibility_action_clickable_span = 2131296267;

    public static final int accessibility_custom_action_0 = 2131296268;

    public static final int accessibility_custom_action_1 = 2131296269;

    /**
     * Ordering is by string, not by numeric suffix. accessibility_custom_action_1 is 2131296269,
     * then _10 through _19 take 2131296270 to 2131296279, and _2 comes only after them, at
     * 2131296280.
     */
    public static final int accessibility_custom_action_10 = 2131296270;

    public static final int accessibility_custom_action_11 = 2131296271;

    public static final int accessibility_custom_action_12 = 2131296272;

    public static final int accessibility_custom_action_13 = 2131296273;

    public static final int accessibility_custom_action_14 = 2131296274;

    public static final int accessibility_custom_action_15 = 2131296275;

    public static final int accessibility_custom_action_16 = 2131296276;

    public static final int accessibility_custom_action_17 = 2131296277;

    public static final int accessibility_custom_action_18 = 2131296278;

    public static final int accessibility_custom_action_19 = 2131296279;

    public static final int accessibility_custom_action_2 = 2131296280;

    public static final int accessibility_custom_action_20 = 2131296281;

    public static final int accessibility_custom_action_21 = 2131296282;

    public static final int accessibility_custom_action_22 = 2131296283;

    public static final int accessibility_custom_action_23 = 2131296284;

    public static final int accessibility_custom_action_24 = 2131296285;

    public static final int accessibility_custom_action_25 = 2131296286;

    public static final int accessibility_custom_action_26 = 2131296287;

    public static final int accessibility_custom_action_27 = 2131296288;

    public static final int accessibility_custom_action_28 = 2131296289;

    public static final int accessibility_custom_action_29 = 2131296290;

    public static final int accessibility_custom_action_3 = 2131296291;

    public static final int accessibility_custom_action_30 = 2131296292;

    public static final int accessibility_custom_action_31 = 2131296293;

    public static final int accessibility_custom_action_4 = 2131296294;

    public static final int accessibility_custom_action_5 = 2131296295;

    public static final int accessibility_custom_action_6 = 2131296296;

    public static final int accessibility_custom_action_7 = 2131296297;

    public static final int accessibility_custom_action_8 = 2131296298;

    public static final int accessibility_custom_action_9 = 2131296299;

    /**
     * Values are not contiguous: accessibility_custom_action_9 is 2131296299 and action0 is
     * 2131296303, so a value cannot be inferred from the entry before it. action0 precedes
     * action_bar because the digit 0 sorts below the underscore.
     */
    public static final int action0 = 2131296303;

    public static final int action_bar = 2131296304;

    public static final int action_bar_activity_content = 2131296305;

    public static final int action_bar_container = 2131296306;

    public static final int action_bar_root = 2131296307;

    public static final int action_bar_spinner = 2131296308;

    public static final int action_bar_subtitle = 2131296309;

    public static final int action_bar_title = 2131296310;

    public static final int action_container = 2131296311;

    public static final int action_context_bar = 2131296312;

    public static final int action_divider = 2131296313;

    public static final int action_image = 2131296314;

    public static final int action_menu_divider = 2131296315;

    public static final int action_menu_presenter = 2131296316;

    public static final int action_mode_bar = 2131296317;

    public static final int action_mode_bar_stub = 2131296318;

    public static final int action_mode_close_button = 2131296319;

    public static final int action_text = 2131296320;

    /**
     * action_text is 2131296320 and actions is 2131296322; no field in this table has the value
     * between them.
     */
    public static final int actions = 2131296322;

    public static final int activity_chooser_view_content = 2131296323;

    public static final int add = 2131296324;

    public static final int alertTitle = 2131296326;

    public static final int async = 2131296349;

    public static final int blocking = 2131296367;

    public static final int bottom = 2131296387;

    public static final int buttonPanel = 2131296393;

    public static final int cancel_action = 2131296394;

    public static final int checkbox = 2131296406;

    public static final int checked = 2131296407;

    public static final int chronometer = 2131296410;

    public static final int content = 2131296430;

    public static final int contentPanel = 2131296431;

    public static final int custom = 2131296436;

    public static final int customPanel = 2131296437;

    public static final int decor_content_parent = 2131296445;

    public static final int default_activity_button = 2131296446;

    public static final int dialog_button = 2131296453;

    public static final int edit_query = 2131296474;

    public static final int end = 2131296475;

    public static final int end_padder = 2131296476;

    public static final int expand_activities_button = 2131296483;

    public static final int expanded_menu = 2131296484;

    public static final int forever = 2131296495;

    public static final int glide_custom_view_target_tag = 2131296499;

    public static final int group_divider = 2131296505;

    public static final int home = 2131296513;

    public static final int icon = 2131296523;

    public static final int icon_group = 2131296524;

    public static final int image = 2131296528;

    public static final int info = 2131296535;

    public static final int italic = 2131296537;

    public static final int left = 2131296565;

    public static final int line1 = 2131296566;

    public static final int line3 = 2131296567;

    /**
     * listMode comes before list_item because an uppercase M sorts below the underscore in ASCII.
     */
    public static final int listMode = 2131296570;

    public static final int list_item = 2131296571;

    public static final int media_actions = 2131296590;

    public static final int message = 2131296591;

    public static final int multiply = 2131296605;

    public static final int none = 2131296620;

    public static final int normal = 2131296621;

    public static final int notification_background = 2131296623;

    public static final int notification_main_column = 2131296624;

    public static final int notification_main_column_container = 2131296625;

    public static final int off = 2131296628;

    public static final int on = 2131296629;

    public static final int parentPanel = 2131296635;

    public static final int pb = 2131296643;

    public static final int progress_circular = 2131296664;

    public static final int progress_horizontal = 2131296665;

    public static final int pv = 2131296685;

    public static final int radio = 2131296686;

    public static final int right = 2131296702;

    public static final int right_icon = 2131296703;

    public static final int right_side = 2131296704;

    public static final int screen = 2131296713;

    public static final int scrollIndicatorDown = 2131296715;

    public static final int scrollIndicatorUp = 2131296716;

    public static final int scrollView = 2131296717;

    public static final int search_badge = 2131296719;

    public static final int search_bar = 2131296720;

    public static final int search_button = 2131296722;

    public static final int search_close_btn = 2131296723;

    public static final int search_edit_frame = 2131296724;

    public static final int search_go_btn = 2131296725;

    public static final int search_mag_icon = 2131296727;

    public static final int search_plate = 2131296728;

    public static final int search_src_text = 2131296729;

    public static final int search_voice_btn = 2131296730;

    public static final int select_dialog_listview = 2131296732;

    public static final int shortcut = 2131296740;

    public static final int spacer = 2131296752;

    public static final int split_action_bar = 2131296754;

    public static final int src_atop = 2131296758;

    public static final int src_in = 2131296759;

    public static final int src_over = 2131296760;

    public static final int start = 2131296762;

    public static final int status_bar_latest_event_content = 2131296767;

    public static final int submenuarrow = 2131296770;

    public static final int submit_area = 2131296771;

    public static final int tabMode = 2131296772;

    public static final int tag_accessibility_actions = 2131296776;

    public static final int tag_accessibility_clickable_spans = 2131296777;

    public static final int tag_accessibility_heading = 2131296778;

    public static final int tag_accessibility_pane_title = 2131296779;

    public static final int tag_screen_reader_focusable = 2131296780;

    public static final int tag_transition_group = 2131296781;

    public static final int tag_unhandled_key_event_manager = 2131296782;

    public static final int tag_unhandled_key_listeners = 2131296783;

    public static final int text = 2131296785;

    /**
     * text2 comes before textSpacerNoButtons because the digit 2 sorts below uppercase letters.
     * The same rule puts titleDividerNoCustom before title_template.
     */
    public static final int text2 = 2131296786;

    public static final int textSpacerNoButtons = 2131296787;

    public static final int textSpacerNoTitle = 2131296788;

    public static final int time = 2131296794;

    public static final int title = 2131296796;

    public static final int titleDividerNoCustom = 2131296797;

    public static final int title_template = 2131296800;

    public static final int top = 2131296803;

    public static final int topPanel = 2131296804;

    public static final int tv_num = 2131296824;

    public static final int unchecked = 2131296829;

    public static final int uniform = 2131296830;

    public static final int up = 2131296836;

    public static final int vp = 2131296861;

    /**
     * The last entry holds the highest value, 2131296869, which fits the ascending order kept
     * through the whole table.
     */
    public static final int wrap_content = 2131296869;

}
