/*
 * Holds a flat table of named int values, one public static field per name, with no methods and no
 * logic. Other code reads each value by name through the class, so this class only supplies data
 * and takes no part in control flow. The field values as written rise strictly from top to bottom,
 * so no two fields start with the same value. Several families of related names have consecutive
 * values, which the comments below spell out with worked offsets.
 */
package unnamed;

/**
 * The class is abstract and declares no constructor or methods, so it is never instantiated with
 * new and is used only as ViewIds.name. None of the fields is final, so none is a compile-time
 * constant. A reader gets the field's current value at run time rather than a copy fixed when it
 * was compiled. For the same reason, a Java switch cannot use these names as case labels, so
 * callers have to compare them with if/else or equals. Assigning to any field changes the value
 * every later reader in the process sees.
 */
public abstract class ViewIds {
    /**
     * This is the smallest value in the table, 2131427398. Values climb from here to year_wheel at
     * the end, but the steps are not uniform: the next value is 2131427402, a gap of four. So a
     * field can be computed from a neighbour by adding one only inside the runs that are
     * contiguous.
     */
    public static int action_buttons_row = 2131427398;
    public static int action_holder = 2131427402;
    public static int actions_holder = 2131427413;
    /**
     * The four add_ values run consecutively from 2131427416 to 2131427419. They are ordered by
     * the text of their names, not by the length of time the names mention: add_15min_id,
     * add_1day_id, add_1hour_id, add_5min_id. So add_5min_id is add_15min_id plus 3, and stepping
     * through the run does not go from shortest to longest.
     */
    public static int add_15min_id = 2131427416;
    public static int add_1day_id = 2131427417;
    public static int add_1hour_id = 2131427418;
    public static int add_5min_id = 2131427419;
    public static int add_button = 2131427420;
    public static int add_button_bar = 2131427421;
    public static int add_holder = 2131427422;
    public static int add_time_text = 2131427423;
    /**
     * admob_banner (2131427428) and adview_holder (2131427430) are two apart, so no field lies
     * between them and an offset of one lands on a value no name here holds.
     */
    public static int admob_banner = 2131427428;
    public static int adview_holder = 2131427430;
    public static int adview_stub = 2131427431;
    public static int alarm_time_view = 2131427432;
    public static int alarm_toggle_holder = 2131427433;
    public static int alarm_toggle_view = 2131427434;
    /**
     * The button, its _background and its _content take three consecutive values: 2131427439,
     * 2131427440 and 2131427441. The same triple pattern repeats for overdue_button (2131428117 to
     * 2131428119), scheduled_button (2131428308 to 2131428310) and today_button (2131428516 to
     * 2131428518). In each case background is button + 1 and content is button + 2.
     */
    public static int all_button = 2131427439;
    public static int all_button_background = 2131427440;
    public static int all_button_content = 2131427441;
    /**
     * The all_day_ group is contiguous from 2131427442 to 2131427445 in the order holder,
     * seek_bar, text, toggle. For example, all_day_toggle is all_day_holder + 3.
     */
    public static int all_day_holder = 2131427442;
    public static int all_day_seek_bar = 2131427443;
    public static int all_day_text = 2131427444;
    public static int all_day_toggle = 2131427445;
    public static int am_view = 2131427447;
    public static int ampm_wheel = 2131427448;
    public static int animator = 2131427452;
    public static int archive_list = 2131427456;
    public static int arrival_holder = 2131427457;
    public static int arrive_text = 2131427458;
    public static int attachment_button = 2131427461;
    public static int attachment_holder = 2131427462;
    public static int attachment_text = 2131427463;
    public static int autorepeat_toggle = 2131427490;
    public static int back_layout = 2131427493;
    /**
     * background1 through background5 run from 2131427494 to 2131427498, and background7 takes the
     * very next value, 2131427499. So background1 + 5 gives background7. Adding the digit in a
     * name minus one to background1 only works for the first five.
     */
    public static int background1 = 2131427494;
    public static int background2 = 2131427495;
    public static int background3 = 2131427496;
    public static int background4 = 2131427497;
    public static int background5 = 2131427498;
    public static int background7 = 2131427499;
    public static int basement = 2131427502;
    public static int before_holder = 2131427503;
    public static int before_text = 2131427504;
    public static int bottom_bar = 2131427513;
    public static int bottom_card = 2131427514;
    public static int button_divider = 2131427525;
    public static int button_down = 2131427526;
    public static int button_holder = 2131427527;
    public static int button_up = 2131427528;
    public static int button_update = 2131427529;
    public static int by_time_holder = 2131427530;
    public static int calendar = 2131427532;
    public static int calendar_button = 2131427533;
    public static int cancel = 2131427535;
    public static int cancel_button = 2131427536;
    public static int cancel_text = 2131427537;
    /**
     * The card_ fields from card_circle to card_view are contiguous from 2131427538 to 2131427544,
     * seven values in name order. For example, card_view is card_circle + 6.
     */
    public static int card_circle = 2131427538;
    public static int card_holder = 2131427539;
    public static int card_icon = 2131427540;
    public static int card_icon_holder = 2131427541;
    public static int card_select_holder = 2131427542;
    public static int card_spinner = 2131427543;
    public static int card_view = 2131427544;
    public static int cell_holder = 2131427546;
    public static int center = 2131427547;
    public static int change_color_selector = 2131427555;
    public static int chat_view = 2131427558;
    public static int check_before = 2131427559;
    public static int check_view = 2131427560;
    /**
     * Although this name sits among fields starting with c, its value 2131427563 still falls
     * between check_view (2131427560) and chrome_button (2131427564). The rising order of values
     * therefore holds here too.
     */
    public static int minedorAd = 2131427563;
    public static int chrome_button = 2131427564;
    /**
     * These four are ordered as text, so circle_100 (2131427567) comes before circle_25
     * (2131427568) and circle_75 (2131427569). The value order does not follow the numbers in the
     * names.
     */
    public static int circle_0 = 2131427566;
    public static int circle_100 = 2131427567;
    public static int circle_25 = 2131427568;
    public static int circle_75 = 2131427569;
    public static int circle_black = 2131427570;
    public static int circle_blue = 2131427571;
    public static int circle_container = 2131427573;
    public static int circle_holder = 2131427574;
    public static int circle_holder1 = 2131427575;
    public static int circle_holder2 = 2131427576;
    public static int circle_holder_dark = 2131427577;
    public static int circle_holder_dark_stub = 2131427578;
    public static int circle_holder_stub = 2131427579;
    /**
     * The eleven circle_m_ fields run consecutively from 2131427580 to 2131427590. The seven
     * circle_mojave_ fields follow straight on, from 2131427591 to 2131427597. So circle_m_blue +
     * i stays in the first family only for i from 0 to 10. With i = 11 the result is
     * circle_mojave_blue.
     */
    public static int circle_m_blue = 2131427580;
    public static int circle_m_default = 2131427581;
    public static int circle_m_gray = 2131427582;
    public static int circle_m_green = 2131427583;
    public static int circle_m_lemon = 2131427584;
    public static int circle_m_orange = 2131427585;
    public static int circle_m_pink = 2131427586;
    public static int circle_m_purple = 2131427587;
    public static int circle_m_red = 2131427588;
    public static int circle_m_sky = 2131427589;
    public static int circle_m_yellow = 2131427590;
    public static int circle_mojave_blue = 2131427591;
    public static int circle_mojave_brown = 2131427592;
    public static int circle_mojave_green = 2131427593;
    public static int circle_mojave_orange = 2131427594;
    public static int circle_mojave_red = 2131427595;
    public static int circle_mojave_white = 2131427596;
    public static int circle_mojave_yellow = 2131427597;
    public static int circle_pink = 2131427598;
    public static int circle_semi = 2131427599;
    public static int circle_view = 2131427600;
    public static int circle_white = 2131427601;
    public static int circle_yellow = 2131427602;
    /**
     * clear_attachment_button, clear_button and clear_id take 2131427603 to 2131427605.
     * clickRemove follows at 2131427607, after a gap of two.
     */
    public static int clear_attachment_button = 2131427603;
    public static int clear_button = 2131427604;
    public static int clear_id = 2131427605;
    public static int clickRemove = 2131427607;
    public static int clock_button = 2131427610;
    public static int close_button = 2131427612;
    public static int cloud_button = 2131427614;
    public static int cloud_holder = 2131427615;
    public static int color_button_holder = 2131427621;
    public static int color_holder = 2131427622;
    public static int color_select_holder = 2131427623;
    public static int color_slider1 = 2131427624;
    public static int color_slider2 = 2131427625;
    public static int color_slider_holder = 2131427626;
    public static int colors_holder = 2131427627;
    public static int comment_view = 2131427628;
    public static int conection_holder = 2131427630;
    public static int conection_text = 2131427631;
    public static int content_holder = 2131427642;
    public static int conter_holder = 2131427643;
    public static int count_view = 2131427649;
    public static int custom_id = 2131427655;
    public static int data_holder = 2131427658;
    public static int date_holder = 2131427659;
    /**
     * The five date_picker_ fields are contiguous from 2131427661 to 2131427665.
     * date_picker_month_and_day sorts between month and year because names are compared character
     * by character.
     */
    public static int date_picker_day = 2131427661;
    public static int date_picker_header = 2131427662;
    public static int date_picker_month = 2131427663;
    public static int date_picker_month_and_day = 2131427664;
    public static int date_picker_year = 2131427665;
    public static int date_view = 2131427666;
    public static int date_wheel = 2131427667;
    public static int datepicker = 2131427668;
    public static int day_picker_selected_date_layout = 2131427670;
    public static int day_up = 2131427671;
    public static int day_wheel = 2131427672;
    public static int default_before_holder = 2131427677;
    public static int default_before_holder_stub = 2131427678;
    public static int default_before_title = 2131427679;
    public static int default_before_value = 2131427680;
    public static int default_important_holder = 2131427681;
    public static int default_important_holder_stub = 2131427682;
    public static int delete_button = 2131427683;
    public static int description = 2131427686;
    public static int description_view = 2131427687;
    public static int dialog_holder = 2131427694;
    public static int dialog_root = 2131427695;
    public static int dialog_surface = 2131427696;
    /**
     * The three disable_ad_ fields take 2131427703 to 2131427705. They are separated from done at
     * 2131427709 by a gap.
     */
    public static int disable_ad_fragment = 2131427703;
    public static int disable_ad_holder = 2131427704;
    public static int disable_ad_text = 2131427705;
    /**
     * done through dotted form one contiguous run, from 2131427709 to 2131427716, eight values.
     * For example, done_view is done + 5.
     */
    public static int done = 2131427709;
    public static int done_button = 2131427710;
    public static int done_color_button = 2131427711;
    public static int done_text = 2131427712;
    public static int done_text_placeholder = 2131427713;
    public static int done_view = 2131427714;
    public static int dots_button = 2131427715;
    public static int dotted = 2131427716;
    /**
     * The drag_ names and draggable_content_holder run from 2131427725 to 2131427730. dummy then
     * jumps to 2131427732.
     */
    public static int drag_holder = 2131427725;
    public static int drag_image = 2131427726;
    public static int drag_item = 2131427727;
    public static int drag_layer = 2131427728;
    public static int drag_list = 2131427729;
    public static int draggable_content_holder = 2131427730;
    public static int dummy = 2131427732;
    public static int duplicate_button = 2131427733;
    public static int duration_holder = 2131427734;
    public static int duration_seek_bar = 2131427735;
    public static int duration_seek_container = 2131427736;
    public static int duration_stub = 2131427737;
    public static int duration_text = 2131427738;
    public static int duration_value = 2131427739;
    public static int edit_button = 2131427745;
    public static int edit_holder = 2131427746;
    public static int edit_list_view = 2131427747;
    public static int edit_text = 2131427749;
    public static int edit_text_stub = 2131427751;
    public static int edit_view_stub = 2131427752;
    public static int email_view = 2131427754;
    public static int empty_view = 2131427756;
    public static int enter_button = 2131427761;
    public static int enter_edit_mode = 2131427762;
    public static int enter_password = 2131427763;
    public static int exact_text = 2131427769;
    public static int expand_button = 2131427772;
    public static int falling_bg_holder = 2131427777;
    public static int falling_bg_image = 2131427778;
    public static int falling_stub = 2131427779;
    public static int fast_clock_button = 2131427780;
    public static int fingerprint_image = 2131427787;
    public static int first_day_text = 2131427788;
    public static int first_day_toggle = 2131427789;
    public static int flingRemove = 2131427796;
    public static int floating_bar_holder = 2131427799;
    /**
     * The font_size_ group runs from 2131427801 to 2131427805 in the order holder, seek_bar, stub,
     * title, value. font_size_value is font_size_holder + 4.
     */
    public static int font_size_holder = 2131427801;
    public static int font_size_seek_bar = 2131427802;
    public static int font_size_stub = 2131427803;
    public static int font_size_title = 2131427804;
    public static int font_size_value = 2131427805;
    public static int fragment_holder = 2131427808;
    public static int frame_holder = 2131427809;
    public static int front_holder = 2131427810;
    public static int front_layout = 2131427811;
    public static int funk_frame = 2131427817;
    public static int geo_right = 2131427822;
    public static int geo_text = 2131427823;
    public static int geo_toggle = 2131427824;
    public static int geoholder = 2131427825;
    public static int geolocation_text = 2131427826;
    public static int google_map = 2131427832;
    public static int header_holder = 2131427842;
    public static int help_human = 2131427844;
    public static int holder_view = 2131427848;
    public static int hour_text = 2131427854;
    public static int hour_up = 2131427855;
    public static int hour_wheel = 2131427856;
    public static int icon = 2131427859;
    public static int icon_button = 2131427860;
    public static int icon_holder = 2131427863;
    public static int icon_view = 2131427865;
    public static int image_button = 2131427870;
    public static int image_view = 2131427872;
    public static int important_button = 2131427874;
    public static int important_text = 2131427875;
    public static int important_toggle = 2131427876;
    /**
     * info1 to info4 are consecutive, 2131427881 to 2131427884, so info1 + n - 1 gives infon for n
     * from 1 to 4. info_button (2131427885) comes directly after, so n = 5 reaches it.
     */
    public static int info1 = 2131427881;
    public static int info2 = 2131427882;
    public static int info3 = 2131427883;
    public static int info4 = 2131427884;
    public static int info_button = 2131427885;
    public static int info_holder = 2131427886;
    public static int item_holder = 2131427891;
    public static int last_day_text = 2131427896;
    public static int last_day_toggle = 2131427897;
    public static int last_location_button = 2131427898;
    public static int last_location_holder = 2131427899;
    public static int last_location_text = 2131427900;
    public static int last_path_lines = 2131427901;
    public static int leave_text = 2131427903;
    public static int left = 2131427904;
    /**
     * The line fields are ordered as text, not by number: line1, line10, line11, line12, line13,
     * line15, line2, at 2131427913 to 2131427919. So line1 + 1 is line10, and line2 is line1 + 6.
     */
    public static int line1 = 2131427913;
    public static int line10 = 2131427914;
    public static int line11 = 2131427915;
    public static int line12 = 2131427916;
    public static int line13 = 2131427917;
    public static int line15 = 2131427918;
    public static int line2 = 2131427919;
    public static int line_default_before = 2131427921;
    public static int line_default_important = 2131427922;
    public static int line_holder = 2131427923;
    public static int line_simple_auto_reset = 2131427924;
    public static int lines_holder = 2131427926;
    public static int lines_left_holder = 2131427927;
    public static int list_holder = 2131427929;
    public static int list_scrim = 2131427934;
    public static int list_text = 2131427935;
    public static int list_view = 2131427936;
    public static int location_button = 2131427941;
    public static int lock = 2131427942;
    public static int logo_view = 2131427943;
    public static int lower_text = 2131427944;
    public static int mad_cat = 2131427947;
    public static int main_frame = 2131427950;
    public static int main_holder = 2131427951;
    public static int message_layout = 2131427980;
    public static int message_text = 2131427981;
    public static int microphone_button = 2131427982;
    public static int minimized = 2131427985;
    public static int minute_text = 2131427986;
    public static int minute_up = 2131427987;
    public static int minute_wheel = 2131427988;
    public static int month_bar = 2131427989;
    public static int month_holder = 2131427991;
    public static int month_label = 2131427992;
    public static int month_section = 2131427997;
    public static int month_text_view = 2131427998;
    public static int month_up = 2131428000;
    public static int month_wheel = 2131428001;
    public static int my_location = 2131428031;
    public static int name_view = 2131428032;
    public static int native_ad_stub = 2131428033;
    public static int negative_button = 2131428044;
    public static int newitem_holder = 2131428048;
    public static int no = 2131428051;
    public static int none = 2131428055;
    public static int note_button = 2131428058;
    public static int note_edit = 2131428059;
    public static int note_text = 2131428060;
    public static int note_view = 2131428061;
    public static int notification_view = 2131428065;
    /**
     * number0 to number9 take the ten consecutive values 2131428066 to 2131428075. So number0 + d
     * is the field for digit d, from 0 to 9. For example, number0 + 7 = 2131428073 = number7.
     * number_edit and number_wheel follow directly, so d = 10 would give number_edit.
     */
    public static int number0 = 2131428066;
    public static int number1 = 2131428067;
    public static int number2 = 2131428068;
    public static int number3 = 2131428069;
    public static int number4 = 2131428070;
    public static int number5 = 2131428071;
    public static int number6 = 2131428072;
    public static int number7 = 2131428073;
    public static int number8 = 2131428074;
    public static int number9 = 2131428075;
    public static int number_edit = 2131428076;
    public static int number_wheel = 2131428077;
    /**
     * Names with an upper-case letter sort ahead of lower-case ones, so onDown, onLongPress and
     * onMove come before once_button. Their values, 2131428080, 2131428082 and 2131428083, keep
     * the rising order with a gap after onDown.
     */
    public static int onDown = 2131428080;
    public static int onLongPress = 2131428082;
    public static int onMove = 2131428083;
    public static int once_button = 2131428084;
    public static int once_holder = 2131428085;
    public static int option_text = 2131428114;
    public static int overdue_button = 2131428117;
    public static int overdue_button_background = 2131428118;
    public static int overdue_button_content = 2131428119;
    public static int overdue_color_button = 2131428120;
    public static int overdue_view = 2131428121;
    public static int parent = 2131428128;
    public static int passcode_holder = 2131428132;
    public static int passcode_holder_stub = 2131428133;
    public static int passcode_view = 2131428134;
    public static int place_and_time_holder = 2131428146;
    public static int place_and_time_spinner = 2131428147;
    public static int place_autocomplete_fragment = 2131428148;
    public static int play_button = 2131428219;
    public static int positive_button = 2131428225;
    public static int preference_holder = 2131428227;
    public static int progressBar = 2131428234;
    public static int progress_holder = 2131428236;
    public static int progress_holder_stub = 2131428237;
    public static int progressshape = 2131428239;
    public static int pw_wait_image = 2131428242;
    public static int ratingBar = 2131428244;
    public static int recycled_view = 2131428254;
    public static int reminder_counter = 2131428256;
    public static int reminder_counter_holder = 2131428257;
    public static int reminder_sound_stub = 2131428258;
    public static int reminder_text = 2131428259;
    public static int repeat_button = 2131428260;
    public static int repeat_holder = 2131428261;
    public static int repeat_id = 2131428262;
    public static int repeat_text = 2131428263;
    public static int repeat_value = 2131428264;
    public static int right = 2131428293;
    public static int right_icon = 2131428295;
    public static int ripple_layout = 2131428297;
    /**
     * row_container and row_holder are consecutive (2131428299 and 2131428300), even though the
     * values cross a hundreds boundary there.
     */
    public static int row_container = 2131428299;
    public static int row_holder = 2131428300;
    /**
     * The scheduled_button triple is followed at once by scheduled_holder (2131428311), so
     * scheduled_button + 3 is that holder.
     */
    public static int scheduled_button = 2131428308;
    public static int scheduled_button_background = 2131428309;
    public static int scheduled_button_content = 2131428310;
    public static int scheduled_holder = 2131428311;
    public static int scrollView = 2131428316;
    public static int search_button = 2131428323;
    public static int search_button_bar = 2131428324;
    public static int search_compat = 2131428326;
    public static int search_empty_view = 2131428328;
    public static int search_holder = 2131428330;
    public static int search_list_view = 2131428331;
    public static int search_text = 2131428335;
    public static int search_view = 2131428336;
    public static int second_wheel = 2131428338;
    public static int seek_bar = 2131428342;
    public static int seek_container = 2131428343;
    public static int select_card_holder = 2131428346;
    public static int select_card_stub = 2131428347;
    public static int select_day_date_holder = 2131428348;
    public static int select_day_holder = 2131428349;
    /**
     * From selected_day onward the run is not contiguous. selected_day is 2131428352, self is
     * 2131428355, and send_button through shape_item1 then go without a gap from 2131428356 to
     * 2131428366.
     */
    public static int selected_day = 2131428352;
    public static int self = 2131428355;
    public static int send_button = 2131428356;
    public static int separator = 2131428357;
    public static int settings_button = 2131428358;
    public static int settings_button2 = 2131428359;
    public static int settings_button_bar = 2131428360;
    public static int shadow_bottom = 2131428361;
    public static int shadow_chat_view = 2131428362;
    public static int shadow_top = 2131428363;
    public static int shadow_view = 2131428364;
    public static int shape_item = 2131428365;
    public static int shape_item1 = 2131428366;
    public static int share_contact = 2131428367;
    public static int share_holder = 2131428368;
    public static int share_image = 2131428369;
    public static int share_selector = 2131428370;
    public static int share_title = 2131428371;
    public static int share_view = 2131428372;
    public static int show_completed_holder = 2131428379;
    public static int show_list_button = 2131428380;
    /**
     * The simple_auto_reset_ group has holder, holder_stub, title and value at 2131428381 to
     * 2131428384. The default_before_ group earlier in the table uses the same holder, stub,
     * title, value layout at 2131427677 to 2131427680.
     */
    public static int simple_auto_reset_holder = 2131428381;
    public static int simple_auto_reset_holder_stub = 2131428382;
    public static int simple_auto_reset_title = 2131428383;
    public static int simple_auto_reset_value = 2131428384;
    public static int snooze_button = 2131428393;
    public static int snooze_view = 2131428394;
    public static int soon_id = 2131428395;
    public static int sort_button = 2131428396;
    public static int sort_holdel_stub = 2131428397;
    public static int sort_holder = 2131428398;
    public static int sort_spinner = 2131428399;
    public static int sort_title = 2131428400;
    /**
     * sound_holder, sound_holder_stub, sound_name and sound_title are consecutive from 2131428401
     * to 2131428404. The same holder-and-stub pairing appears in several other groups, where the
     * stub value is always holder + 1 (for example passcode_holder 2131428132 and
     * passcode_holder_stub 2131428133).
     */
    public static int sound_holder = 2131428401;
    public static int sound_holder_stub = 2131428402;
    public static int sound_name = 2131428403;
    public static int sound_title = 2131428404;
    public static int speak_in_voice_spinner = 2131428408;
    public static int speak_in_voice_title = 2131428409;
    public static int speech_button = 2131428411;
    public static int spinner = 2131428412;
    public static int spinner_holder = 2131428413;
    public static int stop_button = 2131428434;
    public static int substrate = 2131428438;
    public static int substrate_view = 2131428439;
    public static int subtask_button = 2131428440;
    public static int subtask_button_holder = 2131428441;
    /**
     * The subtask_ fields from subtask_button to subtasks_select_holder run without a gap from
     * 2131428440 to 2131428446. subtasks_ sorts after subtask_ because the letter s comes after
     * the underscore.
     */
    public static int subtask_count_view = 2131428442;
    public static int subtask_holder = 2131428443;
    public static int subtask_line_path = 2131428444;
    public static int subtask_text = 2131428445;
    public static int subtasks_select_holder = 2131428446;
    public static int swipe_refresh_layout = 2131428449;
    public static int swipe_view_holder = 2131428450;
    public static int switch_complected = 2131428452;
    public static int tag_holder = 2131428462;
    public static int tag_view = 2131428472;
    public static int text = 2131428476;
    public static int text1 = 2131428477;
    public static int text2 = 2131428478;
    /**
     * text_clock, text_clock1 and text_clock2 are consecutive at 2131428484 to 2131428486, so
     * text_clock + k gives text_clockk for k of 1 or 2.
     */
    public static int text_clock = 2131428484;
    public static int text_clock1 = 2131428485;
    public static int text_clock2 = 2131428486;
    public static int text_holder = 2131428487;
    public static int text_view = 2131428491;
    public static int thumbnail_view = 2131428498;
    public static int time_button = 2131428500;
    public static int time_view = 2131428501;
    public static int timer_holder = 2131428502;
    public static int timer_text = 2131428503;
    public static int title = 2131428504;
    public static int title_by_time = 2131428506;
    public static int title_divider = 2131428507;
    public static int title_edit = 2131428508;
    public static int title_holder = 2131428509;
    public static int title_holder2 = 2131428510;
    public static int title_text = 2131428512;
    public static int title_view = 2131428513;
    public static int to_do_today_view = 2131428514;
    public static int toast_holder = 2131428515;
    public static int today_button = 2131428516;
    public static int today_button_background = 2131428517;
    public static int today_button_content = 2131428518;
    public static int today_color_button = 2131428519;
    public static int today_id = 2131428520;
    public static int today_label = 2131428521;
    public static int toggle = 2131428522;
    public static int toggle_holder = 2131428523;
    public static int toggle_view = 2131428524;
    public static int tomorrow_id = 2131428525;
    /**
     * For each of the four toolbar tabs, the label value is the count value plus one. For example,
     * toolbar_today_count is 2131428534 and toolbar_today_label is 2131428535. toolbar_frame
     * (2131428528) lies between the all and overdue pairs, and toolbar_stub (2131428533) lies
     * between the scheduled and today pairs, so the step from one count to the next is not the
     * same across tabs.
     */
    public static int toolbar_all_count = 2131428526;
    public static int toolbar_all_label = 2131428527;
    public static int toolbar_frame = 2131428528;
    public static int toolbar_overdue_count = 2131428529;
    public static int toolbar_overdue_label = 2131428530;
    public static int toolbar_scheduled_count = 2131428531;
    public static int toolbar_scheduled_label = 2131428532;
    public static int toolbar_stub = 2131428533;
    public static int toolbar_today_count = 2131428534;
    public static int toolbar_today_label = 2131428535;
    public static int top_banner_holder = 2131428538;
    public static int top_banner_host = 2131428539;
    public static int total_holder = 2131428541;
    public static int total_view = 2131428542;
    /**
     * Like the add_ group, the transfer times are ordered as text: 15m, 1d, 1h, 5m at 2131428544
     * to 2131428547. transfer_holder, transfer_holder1, transfer_holder2 and transfer_stop
     * continue the run without a gap up to 2131428551.
     */
    public static int transfer15m = 2131428544;
    public static int transfer1d = 2131428545;
    public static int transfer1h = 2131428546;
    public static int transfer5m = 2131428547;
    public static int transfer_holder = 2131428548;
    public static int transfer_holder1 = 2131428549;
    public static int transfer_holder2 = 2131428550;
    public static int transfer_stop = 2131428551;
    public static int trash_button = 2131428564;
    public static int trash_holder = 2131428565;
    public static int try_count = 2131428567;
    public static int type_wheel = 2131428569;
    public static int upper_text = 2131428574;
    public static int upper_text_bold = 2131428575;
    public static int value_holder = 2131428580;
    public static int view_holder = 2131428584;
    public static int visible_button = 2131428599;
    public static int week_holder = 2131428605;
    public static int week_up = 2131428606;
    public static int week_wheel = 2131428607;
    public static int weekdays_holder = 2131428608;
    public static int weekend_id = 2131428609;
    /**
     * wheelDay, wheelMonth and wheelYear come before wheel_holder because an upper-case letter
     * sorts ahead of the underscore. Their values, 2131428611 to 2131428613, lead straight into
     * the wheel_ run.
     */
    public static int wheelDay = 2131428611;
    public static int wheelMonth = 2131428612;
    public static int wheelYear = 2131428613;
    public static int wheel_holder = 2131428614;
    /**
     * wheel_holder2 (2131428615), wheel_holder_1 (2131428616) and wheel_holder_2 (2131428617) are
     * three separate fields whose names differ only by an underscore. Picking the wrong spelling
     * reads a different value.
     */
    public static int wheel_holder2 = 2131428615;
    public static int wheel_holder_1 = 2131428616;
    public static int wheel_holder_2 = 2131428617;
    public static int wheel_parent = 2131428618;
    public static int wheel_toggle = 2131428619;
    public static int year_up = 2131428631;
    /**
     * This last field has the largest value, 2131428632. The 509 fields spread across a range of
     * 1234 above the first value, 2131427398, so the table has many gaps. Adding a field with a
     * value already used elsewhere would break the rule that every name starts with its own value.
     */
    public static int year_wheel = 2131428632;
}
