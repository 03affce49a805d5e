/*
 * Gathers named integer identifiers into one table of public static int fields, with no methods
 * and no logic. Values climb strictly from the first field to the last while the names run in
 * character-code order, so position and value move together and a new name has exactly one place
 * where both orders hold. The fields are mutable and shared across the whole class, so each reader
 * sees the current value rather than one fixed when the reader was compiled.
 */
package unnamed;

/**
 * Declared abstract and given no constructor, so new DrawableResources() does not compile; every
 * field is static and is reached through the class name, as in DrawableResources.button_add. The
 * class holds no behavior, only the int table below.
 */
public abstract class DrawableResources {
    /**
     * Without final, none of these fields is a constant expression: none can serve as a switch
     * case label or an annotation element, and javac does not copy the values into classes that
     * read them. A value edited here reaches readers without rebuilding them, and an assignment at
     * run time changes it for every reader at once.
     */
    public static int button_add = 2131230866;
    /**
     * The button_ names run from 2131230866 at button_add to 2131230919 at button_warning: 54
     * names on consecutive values. button_add sits just before button_add_blue because a name
     * sorts ahead of any longer name that begins with it.
     */
    public static int button_add_blue = 2131230867;
    public static int button_attachment = 2131230868;
    public static int button_bar_attachment = 2131230869;
    public static int button_bar_important = 2131230870;
    public static int button_bar_location = 2131230871;
    public static int button_bar_subtask = 2131230872;
    public static int button_bar_time = 2131230873;
    public static int button_calendar = 2131230874;
    public static int button_check = 2131230875;
    public static int button_check_overdue = 2131230876;
    public static int button_clear_text = 2131230877;
    public static int button_cloud = 2131230878;
    public static int button_collapse = 2131230879;
    public static int button_colorselector = 2131230880;
    public static int button_context = 2131230881;
    public static int button_done = 2131230882;
    public static int button_dots_orange = 2131230883;
    public static int button_down = 2131230884;
    public static int button_duplicate = 2131230885;
    public static int button_edit = 2131230886;
    public static int button_enter = 2131230887;
    public static int button_expand = 2131230888;
    public static int button_fast_clock = 2131230889;
    public static int button_firebase = 2131230890;
    public static int button_flip = 2131230891;
    public static int button_google_calendar = 2131230892;
    public static int button_google_drive = 2131230893;
    public static int button_google_task = 2131230894;
    public static int button_invisibile = 2131230895;
    public static int button_microphone = 2131230896;
    public static int button_my_location = 2131230897;
    public static int button_note = 2131230898;
    public static int button_padlock_lock = 2131230899;
    public static int button_padlock_open = 2131230900;
    public static int button_pause = 2131230901;
    public static int button_play = 2131230902;
    public static int button_remove_item = 2131230903;
    public static int button_right = 2131230904;
    public static int button_search_blue = 2131230905;
    public static int button_send = 2131230906;
    public static int button_settings_blue = 2131230907;
    public static int button_settings_blue_alarm = 2131230908;
    public static int button_share = 2131230909;
    public static int button_sort = 2131230910;
    public static int button_stop = 2131230911;
    public static int button_subtask = 2131230912;
    public static int button_today = 2131230913;
    public static int button_trash = 2131230914;
    public static int button_trash_white = 2131230915;
    public static int button_up = 2131230916;
    public static int button_update = 2131230917;
    public static int button_visibile = 2131230918;
    public static int button_warning = 2131230919;
    /**
     * calendar_selector_dark takes the next value, 2131230921, but card_shape below is 2131230923,
     * two higher. Values are not gap-free across the table, so no field can be computed as a
     * neighbor plus one; each has to be read by its own name.
     */
    public static int calendar_selector = 2131230920;
    public static int calendar_selector_dark = 2131230921;
    public static int card_shape = 2131230923;
    /**
     * The five cat_ names hold consecutive values from 2131230924 to 2131230928, in alphabetical
     * order from meow through walk.
     */
    public static int cat_meow_right = 2131230924;
    public static int cat_rubs_with_paws_right = 2131230925;
    public static int cat_sit_right = 2131230926;
    public static int cat_stand_right = 2131230927;
    public static int cat_walk = 2131230928;
    public static int check_box = 2131230929;
    /**
     * The circle_ names fill 30 consecutive values, 2131230930 through 2131230959, ending just
     * before clear_vector at 2131230960.
     */
    public static int circle_black = 2131230930;
    public static int circle_blue = 2131230931;
    public static int circle_m_blue = 2131230932;
    public static int circle_m_default = 2131230933;
    public static int circle_m_gray = 2131230934;
    public static int circle_m_green = 2131230935;
    public static int circle_m_green_no_stroke = 2131230936;
    public static int circle_m_lemon = 2131230937;
    public static int circle_m_orange = 2131230938;
    public static int circle_m_pink = 2131230939;
    public static int circle_m_purple = 2131230940;
    public static int circle_m_red = 2131230941;
    public static int circle_m_sky = 2131230942;
    public static int circle_m_yellow = 2131230943;
    /**
     * circle_m_yellow (2131230943) comes right before circle_mojave_blue (2131230944). After the
     * shared "circle_m", the underscore has a lower character code than 'o', so the whole
     * circle_m_ run precedes the circle_mojave_ run.
     */
    public static int circle_mojave_blue = 2131230944;
    public static int circle_mojave_brown = 2131230945;
    public static int circle_mojave_green = 2131230946;
    public static int circle_mojave_orange = 2131230947;
    public static int circle_mojave_red = 2131230948;
    public static int circle_mojave_white = 2131230949;
    public static int circle_mojave_yellow = 2131230950;
    public static int circle_pink = 2131230951;
    public static int circle_semi = 2131230952;
    /**
     * The suffixes sort as text, not as numbers: circle_semi_0 is 2131230953, _100 is 2131230954,
     * _25 is 2131230955 and _75 is 2131230956, because '0' and '1' precede '2' and '7'. Each later
     * set that uses these four suffixes keeps the same 0, 100, 25, 75 order.
     */
    public static int circle_semi_0 = 2131230953;
    public static int circle_semi_100 = 2131230954;
    public static int circle_semi_25 = 2131230955;
    public static int circle_semi_75 = 2131230956;
    public static int circle_transparent = 2131230957;
    public static int circle_white = 2131230958;
    public static int circle_yellow = 2131230959;
    public static int clear_vector = 2131230960;
    /**
     * dot_blue at 2131230988 is 28 above clear_vector at 2131230960. dot_red (2131230990) precedes
     * dotted (2131230991) because the names agree through "dot" and '_' sorts before 't'.
     */
    public static int dot_blue = 2131230988;
    public static int dot_green = 2131230989;
    public static int dot_red = 2131230990;
    public static int dotted = 2131230991;
    public static int dotted_dark = 2131230992;
    public static int frame_black = 2131230993;
    public static int frame_mojave = 2131230994;
    /**
     * The eight gif_ names take consecutive values, 2131230995 through 2131231002.
     */
    public static int gif_bomb = 2131230995;
    public static int gif_bot_typing = 2131230996;
    public static int gif_flame = 2131230997;
    public static int gif_help_human = 2131230998;
    public static int gif_leaf = 2131230999;
    public static int gif_location = 2131231000;
    public static int gif_ocean = 2131231001;
    public static int gif_sunset = 2131231002;
    /**
     * The ic_ names span 2131231026 to 2131231320, 295 values, but there are only 270 of them. The
     * run therefore has holes, such as ic_archive_cloud_pressed at 2131231035 followed by
     * ic_attachment at 2131231038.
     */
    public static int ic_add_button = 2131231026;
    public static int ic_add_button_blue = 2131231027;
    public static int ic_add_button_blue_pressed = 2131231028;
    /**
     * A _pressed name sits at no fixed offset from its base. ic_add_button is 2131231026 and
     * ic_add_button_pressed is 2131231029, three apart, because both ic_add_button_blue names sort
     * between them. ic_edit and ic_edit_pressed, at 2131231102 and 2131231103, are adjacent.
     */
    public static int ic_add_button_pressed = 2131231029;
    public static int ic_add_reminder_shortcut = 2131231030;
    public static int ic_alarm_launcher = 2131231031;
    public static int ic_all_bar = 2131231032;
    public static int ic_archive = 2131231033;
    public static int ic_archive_cloud = 2131231034;
    public static int ic_archive_cloud_pressed = 2131231035;
    public static int ic_attachment = 2131231038;
    public static int ic_attachment_pressed = 2131231039;
    public static int ic_attention = 2131231040;
    public static int ic_attention_blue = 2131231041;
    public static int ic_attention_gray = 2131231042;
    public static int ic_bar_attachment = 2131231043;
    public static int ic_bar_attachment_pressed = 2131231044;
    public static int ic_bar_important = 2131231045;
    public static int ic_bar_important_pressed = 2131231046;
    public static int ic_bar_location = 2131231047;
    public static int ic_bar_location_pressed = 2131231048;
    public static int ic_bar_subtask = 2131231049;
    public static int ic_bar_subtask_pressed = 2131231050;
    public static int ic_bar_time = 2131231051;
    public static int ic_bar_time_pressed = 2131231052;
    public static int ic_bell = 2131231053;
    public static int ic_bell_white = 2131231054;
    public static int ic_birthday = 2131231055;
    public static int ic_birthday_notification = 2131231056;
    public static int ic_black_widget_preview = 2131231057;
    public static int ic_bookmark = 2131231058;
    public static int ic_calendar = 2131231059;
    public static int ic_calendar_gray = 2131231060;
    public static int ic_calendar_pressed = 2131231061;
    public static int ic_calendar_widget_preview = 2131231062;
    public static int ic_cancel = 2131231069;
    public static int ic_cat_smile = 2131231070;
    public static int ic_chatgpt_color = 2131231071;
    public static int ic_check = 2131231072;
    public static int ic_chrome = 2131231073;
    public static int ic_clear_text = 2131231075;
    public static int ic_clear_text_pressed = 2131231076;
    public static int ic_clock = 2131231077;
    public static int ic_clock_gray = 2131231079;
    public static int ic_clock_gray_notification = 2131231080;
    public static int ic_clock_small = 2131231081;
    public static int ic_clock_white = 2131231082;
    public static int ic_collapse = 2131231083;
    public static int ic_collapse_pressed = 2131231084;
    public static int ic_color_picker_selector = 2131231085;
    public static int ic_color_picker_selector_pressed = 2131231086;
    public static int ic_context_menu = 2131231087;
    public static int ic_context_menu_pressed = 2131231088;
    public static int ic_disable_adblock = 2131231089;
    public static int ic_done = 2131231090;
    public static int ic_done_item = 2131231091;
    public static int ic_done_item_blue = 2131231092;
    public static int ic_done_item_dark = 2131231093;
    public static int ic_done_pressed = 2131231094;
    public static int ic_dots_orange = 2131231095;
    public static int ic_dots_orange_pressed = 2131231096;
    public static int ic_down = 2131231097;
    public static int ic_down_pressed = 2131231098;
    public static int ic_drag = 2131231099;
    public static int ic_duplicate_gray = 2131231100;
    public static int ic_duplicate_white = 2131231101;
    public static int ic_edit = 2131231102;
    public static int ic_edit_pressed = 2131231103;
    public static int ic_empty = 2131231104;
    public static int ic_empty_item = 2131231105;
    public static int ic_empty_item_dark = 2131231106;
    public static int ic_enter_button = 2131231107;
    public static int ic_enter_button_pressed = 2131231108;
    public static int ic_expand = 2131231109;
    public static int ic_expand_pressed = 2131231112;
    /**
     * The 28 ic_falling_ names fill 2131231113 through 2131231140. The autumn, spring, summer and
     * winter sets each have a _bg name plus _petal_1 to _petal_3. The bomb, fire, sunset and wave
     * sets have pental1 to pental3 with no underscore before the digit and no _bg, so no single
     * name pattern covers all eight sets.
     */
    public static int ic_falling_autumn_bg = 2131231113;
    public static int ic_falling_autumn_petal_1 = 2131231114;
    public static int ic_falling_autumn_petal_2 = 2131231115;
    public static int ic_falling_autumn_petal_3 = 2131231116;
    public static int ic_falling_bomb_pental1 = 2131231117;
    public static int ic_falling_bomb_pental2 = 2131231118;
    public static int ic_falling_bomb_pental3 = 2131231119;
    public static int ic_falling_fire_pental1 = 2131231120;
    public static int ic_falling_fire_pental2 = 2131231121;
    public static int ic_falling_fire_pental3 = 2131231122;
    public static int ic_falling_spring_bg = 2131231123;
    public static int ic_falling_spring_petal_1 = 2131231124;
    public static int ic_falling_spring_petal_2 = 2131231125;
    public static int ic_falling_spring_petal_3 = 2131231126;
    public static int ic_falling_summer_bg = 2131231127;
    public static int ic_falling_summer_petal_1 = 2131231128;
    public static int ic_falling_summer_petal_2 = 2131231129;
    public static int ic_falling_summer_petal_3 = 2131231130;
    public static int ic_falling_sunset_pental1 = 2131231131;
    public static int ic_falling_sunset_pental2 = 2131231132;
    public static int ic_falling_sunset_pental3 = 2131231133;
    public static int ic_falling_wave_pental1 = 2131231134;
    public static int ic_falling_wave_pental2 = 2131231135;
    public static int ic_falling_wave_pental3 = 2131231136;
    public static int ic_falling_winter_bg = 2131231137;
    public static int ic_falling_winter_petal_1 = 2131231138;
    public static int ic_falling_winter_petal_2 = 2131231139;
    public static int ic_falling_winter_petal_3 = 2131231140;
    public static int ic_fast_clock_white = 2131231141;
    public static int ic_fast_clock_white_pressed = 2131231142;
    public static int ic_fingerprint = 2131231143;
    public static int ic_firebase = 2131231144;
    public static int ic_firebase_pressed = 2131231145;
    public static int ic_flip = 2131231146;
    public static int ic_flip_pressed = 2131231147;
    public static int ic_floating_view = 2131231148;
    public static int ic_folder = 2131231149;
    public static int ic_folder_back = 2131231150;
    public static int ic_google_calendar = 2131231151;
    public static int ic_google_calendar_pressed = 2131231152;
    public static int ic_google_drive = 2131231153;
    public static int ic_google_drive_pressed = 2131231154;
    public static int ic_google_task = 2131231155;
    public static int ic_google_task_pressed = 2131231156;
    public static int ic_history = 2131231157;
    public static int ic_human = 2131231158;
    /**
     * The ic_icon names cover the numbers 1 to 35, and 18 of those numbers also have a
     * _notification name. Together they fill 53 consecutive values, 2131231159 through 2131231211,
     * ordered as text, so ic_icon10 (2131231160) directly follows ic_icon1.
     */
    public static int ic_icon1 = 2131231159;
    public static int ic_icon10 = 2131231160;
    public static int ic_icon10_notification = 2131231161;
    public static int ic_icon11 = 2131231162;
    public static int ic_icon11_notification = 2131231163;
    public static int ic_icon12 = 2131231164;
    public static int ic_icon13 = 2131231165;
    public static int ic_icon14 = 2131231166;
    public static int ic_icon14_notification = 2131231167;
    public static int ic_icon15 = 2131231168;
    public static int ic_icon15_notification = 2131231169;
    public static int ic_icon16 = 2131231170;
    public static int ic_icon16_notification = 2131231171;
    public static int ic_icon17 = 2131231172;
    public static int ic_icon17_notification = 2131231173;
    public static int ic_icon18 = 2131231174;
    public static int ic_icon18_notification = 2131231175;
    public static int ic_icon19 = 2131231176;
    /**
     * Lands at 2131231177, after ic_icon19 (2131231176) rather than next to ic_icon1 (2131231159),
     * because comparing character by character puts '9' before '_'. ic_icon2 has no such twin, so
     * adding "_notification" to a base name does not always name a field that exists.
     */
    public static int ic_icon1_notification = 2131231177;
    public static int ic_icon2 = 2131231178;
    public static int ic_icon20 = 2131231179;
    public static int ic_icon20_notification = 2131231180;
    public static int ic_icon21 = 2131231181;
    public static int ic_icon21_notification = 2131231182;
    public static int ic_icon22 = 2131231183;
    public static int ic_icon23 = 2131231184;
    public static int ic_icon24 = 2131231185;
    public static int ic_icon25 = 2131231186;
    public static int ic_icon26 = 2131231187;
    public static int ic_icon26_notification = 2131231188;
    public static int ic_icon27 = 2131231189;
    public static int ic_icon28 = 2131231190;
    public static int ic_icon29 = 2131231191;
    public static int ic_icon3 = 2131231192;
    public static int ic_icon30 = 2131231193;
    public static int ic_icon31 = 2131231194;
    public static int ic_icon31_notification = 2131231195;
    public static int ic_icon32 = 2131231196;
    public static int ic_icon32_notification = 2131231197;
    public static int ic_icon33 = 2131231198;
    public static int ic_icon33_notification = 2131231199;
    public static int ic_icon34 = 2131231200;
    public static int ic_icon34_notification = 2131231201;
    public static int ic_icon35 = 2131231202;
    public static int ic_icon35_notification = 2131231203;
    public static int ic_icon4 = 2131231204;
    public static int ic_icon5 = 2131231205;
    public static int ic_icon5_notification = 2131231206;
    public static int ic_icon6 = 2131231207;
    public static int ic_icon7 = 2131231208;
    public static int ic_icon8 = 2131231209;
    public static int ic_icon8_notification = 2131231210;
    public static int ic_icon9 = 2131231211;
    public static int ic_important = 2131231212;
    public static int ic_info = 2131231213;
    public static int ic_info_dark = 2131231214;
    public static int ic_info_large = 2131231215;
    public static int ic_info_pressed = 2131231216;
    public static int ic_info_white = 2131231217;
    public static int ic_invisible = 2131231218;
    public static int ic_invisible_pressed = 2131231219;
    public static int ic_lamp_notification = 2131231221;
    public static int ic_launcher_background = 2131231222;
    public static int ic_launcher_monochrome = 2131231223;
    public static int ic_launcher_pro = 2131231224;
    public static int ic_lock = 2131231225;
    public static int ic_microphone = 2131231229;
    public static int ic_microphone_dark = 2131231230;
    public static int ic_microphone_pressed = 2131231231;
    public static int ic_microphone_white = 2131231232;
    public static int ic_microphone_white_pressed = 2131231233;
    public static int ic_missed_call_gray = 2131231234;
    public static int ic_my_location = 2131231240;
    public static int ic_my_location_pressed = 2131231241;
    public static int ic_new_list = 2131231242;
    public static int ic_not_done_item = 2131231243;
    public static int ic_not_done_item_dark = 2131231244;
    public static int ic_not_done_item_dark_red = 2131231245;
    public static int ic_not_done_item_red = 2131231246;
    public static int ic_note = 2131231247;
    public static int ic_note_pressed = 2131231248;
    public static int ic_overdue_bar = 2131231250;
    public static int ic_padlock_lock = 2131231251;
    public static int ic_padlock_lock_pressed = 2131231252;
    public static int ic_padlock_open = 2131231253;
    public static int ic_padlock_open_pressed = 2131231254;
    public static int ic_pause_button = 2131231257;
    public static int ic_pause_button_pressed = 2131231258;
    public static int ic_pebble_red = 2131231259;
    public static int ic_planning = 2131231260;
    public static int ic_play_button = 2131231261;
    public static int ic_play_button_pressed = 2131231262;
    public static int ic_remove = 2131231263;
    public static int ic_remove_pressed = 2131231264;
    public static int ic_restore = 2131231265;
    public static int ic_right = 2131231266;
    public static int ic_right_pressed = 2131231267;
    public static int ic_robot = 2131231268;
    public static int ic_scheduled_bar = 2131231269;
    public static int ic_schedulled = 2131231270;
    public static int ic_search = 2131231271;
    public static int ic_search_button_blue = 2131231273;
    public static int ic_search_button_blue_pressed = 2131231274;
    public static int ic_search_pressed = 2131231275;
    public static int ic_send_card = 2131231276;
    public static int ic_send_card_pressed = 2131231277;
    public static int ic_send_email = 2131231278;
    public static int ic_setting_button_blue = 2131231279;
    /**
     * ic_setting_button_blue_pressed (2131231281) precedes ic_settings (2131231282): after the
     * shared "setting", '_' ranks below 's'.
     */
    public static int ic_setting_button_blue_alarm = 2131231280;
    public static int ic_setting_button_blue_pressed = 2131231281;
    public static int ic_settings = 2131231282;
    public static int ic_settings_alert = 2131231283;
    public static int ic_settings_pressed = 2131231284;
    public static int ic_share = 2131231285;
    public static int ic_share_card = 2131231286;
    public static int ic_share_pressed = 2131231287;
    public static int ic_small_widget_preview = 2131231288;
    public static int ic_snooze = 2131231289;
    public static int ic_sort = 2131231290;
    public static int ic_sort_pressed = 2131231291;
    public static int ic_splash = 2131231292;
    public static int ic_stop_button = 2131231293;
    public static int ic_stop_button_pressed = 2131231294;
    public static int ic_subtask = 2131231295;
    public static int ic_subtask_pressed = 2131231296;
    public static int ic_timer = 2131231297;
    public static int ic_timer_gray = 2131231298;
    public static int ic_timers = 2131231299;
    public static int ic_timers_notification = 2131231300;
    public static int ic_today = 2131231301;
    public static int ic_today_bar = 2131231302;
    public static int ic_today_pressed = 2131231303;
    public static int ic_toolbar_widget_preview = 2131231304;
    public static int ic_trash = 2131231305;
    public static int ic_trash_gray = 2131231306;
    public static int ic_trash_round = 2131231307;
    public static int ic_trash_round_pressed = 2131231308;
    public static int ic_trash_white = 2131231309;
    public static int ic_trash_white_pressed = 2131231310;
    /**
     * ic_up, ic_up_pressed and ic_update_button hold 2131231311, 2131231312 and 2131231313. Since
     * '_' ranks below 'd', every ic_up_ name comes before ic_update_.
     */
    public static int ic_up = 2131231311;
    public static int ic_up_pressed = 2131231312;
    public static int ic_update_button = 2131231313;
    public static int ic_update_button_pressed = 2131231314;
    public static int ic_visible = 2131231315;
    public static int ic_visible_pressed = 2131231316;
    public static int ic_wait = 2131231317;
    public static int ic_warning = 2131231318;
    public static int ic_widet_preview = 2131231319;
    public static int ic_widget_speak = 2131231320;
    /**
     * icon_on_launch (2131231322) follows every ic_ name because at the third character 'o'
     * outranks '_', even though both prefixes begin with "ic".
     */
    public static int icon_on_launch = 2131231322;
    public static int im_message_right_white = 2131231323;
    public static int info_button = 2131231324;
    public static int launch_background = 2131231325;
    /**
     * Jumps to 2131231409, 84 above launch_background at 2131231325. The values that follow keep
     * rising but have larger holes than the ic_ run.
     */
    public static int microphone_button = 2131231409;
    public static int microphone_button_gray = 2131231410;
    public static int mojave_red_selector = 2131231411;

    /**
     * The four progress_ names are consecutive, 2131231483 to 2131231486, 72 above
     * mojave_red_selector at 2131231411. The bar names precede the circle names.
     */
    public static int progress_bar_circular_black = 2131231483;
    public static int progress_bar_circular_white = 2131231484;
    public static int progress_circle_shape_black = 2131231485;
    public static int progress_circle_shape_white = 2131231486;
    public static int red_selector = 2131231494;
    public static int search_button = 2131231497;
    public static int search_vector = 2131231498;
    /**
     * The seek_thumb_ names (2131231499, 2131231500) precede the seekbar_ names (2131231501 to
     * 2131231504) because '_' ranks below 'b'.
     */
    public static int seek_thumb_normal = 2131231499;
    public static int seek_thumb_pressed = 2131231500;
    public static int seekbar_progress = 2131231501;
    public static int seekbar_shadow = 2131231502;
    public static int seekbar_style = 2131231503;
    public static int seekbar_thumb = 2131231504;
    /**
     * The 18 selector_ names take consecutive values from 2131231505 to 2131231522. The
     * selector_text_ names come last because 't' follows 'b', 'c', 'g' and 'm'.
     */
    public static int selector_blue = 2131231505;
    public static int selector_blue_gray = 2131231506;
    public static int selector_blue_reverse = 2131231507;
    public static int selector_blue_white = 2131231508;
    public static int selector_blue_white_frame = 2131231509;
    public static int selector_blue_white_frame_dark = 2131231510;
    public static int selector_circle = 2131231511;
    public static int selector_gray = 2131231512;
    public static int selector_mojave = 2131231513;
    public static int selector_mojave_dark = 2131231514;
    public static int selector_text_black = 2131231515;
    public static int selector_text_blue = 2131231516;
    public static int selector_text_gray = 2131231517;
    public static int selector_text_mojave = 2131231518;
    public static int selector_text_mojave_orange = 2131231519;
    public static int selector_text_mojave_red = 2131231520;
    public static int selector_text_red = 2131231521;
    public static int selector_text_substrate = 2131231522;
    public static int settings_button = 2131231523;
    public static int settings_button_alarm = 2131231524;
    public static int shadow = 2131231525;
    public static int shadow_bottom = 2131231526;
    public static int shadow_frame = 2131231527;
    public static int shadow_frame_dark = 2131231528;
    public static int shadow_top = 2131231529;
    /**
     * The 76 shape_ names fill 2131231530 through 2131231605 with no holes: 7 circle, 10 clear, 4
     * dialog, 3 rectangle and 52 rounded names, in that order.
     */
    public static int shape_circle = 2131231530;
    public static int shape_circle_blue = 2131231531;
    public static int shape_circle_border = 2131231532;
    public static int shape_circle_mojave = 2131231533;
    public static int shape_circle_mojave_borded = 2131231534;
    public static int shape_circle_one = 2131231535;
    public static int shape_circle_select = 2131231536;
    public static int shape_clear = 2131231537;
    public static int shape_clear_dark = 2131231538;
    public static int shape_clear_dark_black = 2131231539;
    public static int shape_clear_dialog_round = 2131231540;
    public static int shape_clear_dot = 2131231541;
    public static int shape_clear_left = 2131231542;
    public static int shape_clear_no_padding = 2131231543;
    public static int shape_clear_right = 2131231544;
    public static int shape_clear_round = 2131231545;
    public static int shape_clear_round_no_padding = 2131231546;
    public static int shape_dialog = 2131231547;
    public static int shape_dialog_black = 2131231548;
    public static int shape_dialog_dark = 2131231549;
    public static int shape_dialog_gray = 2131231550;
    public static int shape_rectangle = 2131231551;
    public static int shape_rectangle_dark = 2131231552;
    public static int shape_rectangle_mojave = 2131231553;
    public static int shape_rounded = 2131231554;
    public static int shape_rounded_blue = 2131231555;
    public static int shape_rounded_blue_no_padding = 2131231556;
    public static int shape_rounded_dark_black = 2131231557;
    public static int shape_rounded_dark_no_left_padding = 2131231558;
    public static int shape_rounded_dark_no_padding = 2131231559;
    public static int shape_rounded_dark_no_padding_left_right = 2131231560;
    public static int shape_rounded_dark_no_padding_semi = 2131231561;
    public static int shape_rounded_dark_press = 2131231562;
    public static int shape_rounded_dark_press_semi = 2131231563;
    public static int shape_rounded_dark_press_semi_0 = 2131231564;
    public static int shape_rounded_dark_press_semi_100 = 2131231565;
    public static int shape_rounded_dark_press_semi_25 = 2131231566;
    public static int shape_rounded_dark_press_semi_75 = 2131231567;
    /**
     * Here each _no_padding name follows its base at the next value, as with _0 at 2131231569 and
     * _0_no_padding at 2131231570. _100 (2131231571) has no _no_padding twin, so _25 comes right
     * after it.
     */
    public static int shape_rounded_dark_semi = 2131231568;
    public static int shape_rounded_dark_semi_0 = 2131231569;
    public static int shape_rounded_dark_semi_0_no_padding = 2131231570;
    public static int shape_rounded_dark_semi_100 = 2131231571;
    public static int shape_rounded_dark_semi_25 = 2131231572;
    public static int shape_rounded_dark_semi_25_no_padding = 2131231573;
    public static int shape_rounded_dark_semi_75 = 2131231574;
    public static int shape_rounded_dark_semi_75_no_padding = 2131231575;
    public static int shape_rounded_dark_semi_no_padding_2 = 2131231576;
    public static int shape_rounded_dark_small_radius = 2131231577;
    public static int shape_rounded_green = 2131231578;
    public static int shape_rounded_green_no_padding = 2131231579;
    public static int shape_rounded_group_light = 2131231580;
    public static int shape_rounded_left_right = 2131231581;
    public static int shape_rounded_no_left_padding = 2131231582;
    public static int shape_rounded_no_padding = 2131231583;
    public static int shape_rounded_no_padding_letf_right = 2131231584;
    public static int shape_rounded_no_padding_semi = 2131231585;
    public static int shape_rounded_press = 2131231586;
    public static int shape_rounded_press_white_semi_0 = 2131231587;
    public static int shape_rounded_press_white_semi_100 = 2131231588;
    public static int shape_rounded_press_white_semi_25 = 2131231589;
    public static int shape_rounded_press_white_semi_75 = 2131231590;
    public static int shape_rounded_red = 2131231591;
    public static int shape_rounded_red_no_padding = 2131231592;
    public static int shape_rounded_scheduled = 2131231593;
    public static int shape_rounded_semi_dd = 2131231594;
    /**
     * In this set all four suffixes have a _no_padding twin. The names alternate base and twin
     * across the eight values from 2131231595 to 2131231602.
     */
    public static int shape_rounded_semi_white_0 = 2131231595;
    public static int shape_rounded_semi_white_0_no_padding = 2131231596;
    public static int shape_rounded_semi_white_100 = 2131231597;
    public static int shape_rounded_semi_white_100_no_padding = 2131231598;
    public static int shape_rounded_semi_white_25 = 2131231599;
    public static int shape_rounded_semi_white_25_no_padding = 2131231600;
    public static int shape_rounded_semi_white_75 = 2131231601;
    public static int shape_rounded_semi_white_75_no_padding = 2131231602;
    public static int shape_rounded_white = 2131231603;
    public static int shape_rounded_white_no_padding = 2131231604;
    public static int shape_rounded_yellow_no_padding = 2131231605;

    public static int speech_listener = 2131231606;
    /**
     * The eight toggle_ names take 2131231608 through 2131231615. Each _dark name directly follows
     * its base, as with toggle_on at 2131231610 and toggle_on_dark at 2131231611.
     */
    public static int toggle_off = 2131231608;
    public static int toggle_off_pressed = 2131231609;
    public static int toggle_on = 2131231610;
    public static int toggle_on_dark = 2131231611;
    public static int toggle_on_pressed = 2131231612;
    public static int toggle_on_pressed_dark = 2131231613;
    public static int toggle_selector = 2131231614;
    public static int toggle_selector_dark = 2131231615;

    public static int v_bell_red = 2131231619;
    public static int v_launcher_background = 2131231620;
    public static int v_launcher_foreground = 2131231621;
    public static int v_splash_screen = 2131231622;
    /**
     * The 35 widget_ names fill 2131231623 through 2131231657 with no holes and close the table.
     */
    public static int widget_black_surface_dark = 2131231623;
    public static int widget_black_surface_light = 2131231624;
    /**
     * The four light surfaces (2131231625 to 2131231628) precede the four dark ones (2131231629 to
     * 2131231632): after "surface_", digits rank below 'd'.
     */
    public static int widget_calendar_surface_0 = 2131231625;
    public static int widget_calendar_surface_100 = 2131231626;
    public static int widget_calendar_surface_25 = 2131231627;
    public static int widget_calendar_surface_75 = 2131231628;
    public static int widget_calendar_surface_dark_0 = 2131231629;
    public static int widget_calendar_surface_dark_100 = 2131231630;
    public static int widget_calendar_surface_dark_25 = 2131231631;
    public static int widget_calendar_surface_dark_75 = 2131231632;
    public static int widget_primary_surface = 2131231633;
    public static int widget_primary_surface_blue = 2131231634;
    public static int widget_primary_surface_green = 2131231635;
    public static int widget_primary_surface_red = 2131231636;
    public static int widget_primary_surface_semi = 2131231637;
    public static int widget_small_surface_dark = 2131231638;
    public static int widget_small_surface_light = 2131231639;
    public static int widget_speak_surface_dark = 2131231640;
    public static int widget_speak_surface_light = 2131231641;
    public static int widget_toolbar_all_button = 2131231642;
    public static int widget_toolbar_all_button_dark = 2131231643;
    public static int widget_toolbar_overdue_button = 2131231644;
    public static int widget_toolbar_overdue_button_dark = 2131231645;
    public static int widget_toolbar_scheduled_button = 2131231646;
    public static int widget_toolbar_scheduled_button_dark = 2131231647;
    /**
     * The toolbar surfaces (2131231648 to 2131231655) sit between the scheduled buttons and the
     * today buttons, because "surface" sorts after "scheduled" and before "today".
     */
    public static int widget_toolbar_surface_0 = 2131231648;
    public static int widget_toolbar_surface_100 = 2131231649;
    public static int widget_toolbar_surface_25 = 2131231650;
    public static int widget_toolbar_surface_75 = 2131231651;
    public static int widget_toolbar_surface_dark_0 = 2131231652;
    public static int widget_toolbar_surface_dark_100 = 2131231653;
    public static int widget_toolbar_surface_dark_25 = 2131231654;
    public static int widget_toolbar_surface_dark_75 = 2131231655;
    public static int widget_toolbar_today_button = 2131231656;
    /**
     * At 2131231657 this is the largest value in the table, leaving 16,251,990 below
     * Integer.MAX_VALUE (2147483647). An int literal above that limit does not compile.
     */
    public static int widget_toolbar_today_button_dark = 2131231657;
}
