/*
 * Holds one fixed integer id per name as a public static int and has no other members. Callers
 * read these fields by name to get the id.
 */
package unnamed;

/**
 * The class is abstract and has only static members, so it is never instantiated. The fields are
 * not final, so the Java compiler does not inline them into callers. Every use reads the current
 * field value at run time, and any class may reassign one, which changes the id for every later
 * reader.
 */
public abstract class DimenIds {
    /**
     * The values rise with the alphabetical order of the names but skip numbers. For example,
     * 0x7f070053 is absent between alarm_text_big and banner_size. The ids are therefore not
     * contiguous, and one id can't be derived from another by adding an offset.
     */
    public static int alarm_text = 0x7f070051;
    public static int alarm_text_big = 0x7f070052;
    public static int banner_size = 0x7f070054;
    public static int before_dialog_height = 0x7f070055;
    public static int big_text = 0x7f070056;
    public static int card_icon_size = 0x7f070059;
    public static int card_padding_left = 0x7f07005a;
    public static int card_padding_right = 0x7f07005b;
    public static int circle_button_size = 0x7f07005f;
    public static int color_circle = 0x7f070061;
    public static int context_button_size = 0x7f070069;
    public static int corner_radius = 0x7f07006a;
    public static int counter_text = 0x7f07006b;
    public static int date_picker_view_animator_height = 0x7f07006c;
    public static int day_number_select_circle_radius = 0x7f07006d;
    public static int day_number_size = 0x7f07006e;
    public static int function_button_size = 0x7f0700a9;
    public static int function_button_size_thin = 0x7f0700aa;
    public static int google_dialog_actions_top_padding = 0x7f0700c9;
    public static int google_dialog_button_min_height = 0x7f0700ca;
    public static int google_dialog_button_spacing = 0x7f0700cb;
    public static int google_dialog_button_text = 0x7f0700cc;
    public static int google_dialog_max_width = 0x7f0700cd;
    public static int google_dialog_message_text = 0x7f0700ce;
    public static int google_dialog_min_width = 0x7f0700cf;
    public static int google_dialog_padding_bottom = 0x7f0700d0;
    public static int google_dialog_padding_horizontal = 0x7f0700d1;
    public static int google_dialog_padding_top = 0x7f0700d2;
    public static int group_title_text = 0x7f0700d3;
    public static int header_text = 0x7f0700d4;
    public static int headers_height = 0x7f0700d5;
    public static int list_line_height = 0x7f0700e8;
    public static int list_line_height_thin = 0x7f0700e9;
    public static int lower_text = 0x7f0700ea;
    /**
     * The gap here, from 0x7f07006e to 0x7f0703d4, is far larger than the step of one between most
     * neighbours. Gaps of any size occur, so code must not assume a range of ids.
     */
    public static int month_day_hirji_label_text_size = 0x7f0703d4;
    public static int month_day_label_text_size = 0x7f0703d5;
    public static int month_label_size = 0x7f0703d6;
    public static int month_list_item_header_height = 0x7f0703d7;
    public static int option_button_size = 0x7f0704af;
    public static int picture_dialog_height = 0x7f0704ba;
    public static int question_dialog_height = 0x7f0704dc;
    public static int question_dialog_width = 0x7f0704dd;
    public static int rate_dialog_height = 0x7f0704de;
    public static int rate_dialog_width = 0x7f0704df;
    public static int search_height = 0x7f0704e4;
    public static int select_button_size = 0x7f0704e5;
    public static int separator_margin = 0x7f0704e6;
    public static int settings_divider_height = 0x7f0704e7;
    public static int small_button_size = 0x7f0704e8;
    public static int small_text = 0x7f0704e9;
    public static int small_text11 = 0x7f0704ea;
    public static int speech_circle_size = 0x7f0704eb;
    public static int substrates_height = 0x7f0704f3;
    public static int swipe_padding = 0x7f0704f4;
    public static int time_picker_calendar_height = 0x7f0704f5;
    public static int time_picker_calendar_hijri_height = 0x7f0704f6;
    public static int time_picker_title_height = 0x7f0704f7;
    public static int time_picker_wheel_min_height = 0x7f0704f8;
    public static int title_text = 0x7f0704f9;
    public static int toggle_selector_height = 0x7f0704fa;
    public static int toggle_selector_widht = 0x7f0704fb;
    public static int upper_text = 0x7f070504;
    public static int wait_side = 0x7f070505;
    public static int wheel_height = 0x7f070506;
    public static int widget_black_header_padding_bottom = 0x7f070507;
    public static int widget_black_header_padding_top = 0x7f070508;
    public static int widget_black_title_text = 0x7f070509;
    public static int widget_calendar_cell_padding_vertical = 0x7f07050a;
    public static int widget_calendar_day_text = 0x7f07050b;
    public static int widget_calendar_grid_padding_horizontal = 0x7f07050c;
    public static int widget_calendar_header_padding_bottom = 0x7f07050d;
    public static int widget_calendar_header_padding_horizontal = 0x7f07050e;
    public static int widget_calendar_header_padding_top = 0x7f07050f;
    public static int widget_calendar_header_row_height = 0x7f070510;
    public static int widget_calendar_month_text = 0x7f070511;
    public static int widget_calendar_nav_button_padding = 0x7f070512;
    public static int widget_calendar_nav_button_size = 0x7f070513;
    public static int widget_calendar_outer_margin_horizontal = 0x7f070514;
    public static int widget_calendar_outer_margin_vertical = 0x7f070515;
    public static int widget_calendar_secondary_text = 0x7f070516;
    public static int widget_calendar_subtitle_text = 0x7f070517;
    public static int widget_calendar_surface_padding_bottom = 0x7f070518;
    public static int widget_calendar_surface_radius = 0x7f070519;
    public static int widget_calendar_week_row_height = 0x7f07051a;
    public static int widget_calendar_week_row_hijri_height = 0x7f07051b;
    public static int widget_calendar_weekday_text = 0x7f07051c;
    public static int widget_header_text = 0x7f07051d;
    public static int widget_list_line_height = 0x7f07051e;
    public static int widget_lower_text = 0x7f07051f;
    public static int widget_primary_check_size = 0x7f070520;
    public static int widget_primary_compact_header_padding_bottom = 0x7f070521;
    public static int widget_primary_compact_header_padding_top = 0x7f070522;
    public static int widget_primary_counter_padding_bottom = 0x7f070523;
    public static int widget_primary_counter_padding_horizontal = 0x7f070524;
    public static int widget_primary_divider_height = 0x7f070525;
    public static int widget_primary_header_action_padding = 0x7f070526;
    public static int widget_primary_header_action_size = 0x7f070527;
    public static int widget_primary_header_padding_bottom = 0x7f070528;
    public static int widget_primary_header_padding_horizontal = 0x7f070529;
    public static int widget_primary_header_padding_top = 0x7f07052a;
    public static int widget_primary_row_content_padding = 0x7f07052b;
    public static int widget_primary_row_min_height = 0x7f07052c;
    public static int widget_primary_row_padding_horizontal = 0x7f07052d;
    public static int widget_primary_row_padding_vertical = 0x7f07052e;
    public static int widget_primary_side_action_padding = 0x7f07052f;
    public static int widget_primary_side_action_size = 0x7f070530;
    public static int widget_primary_surface_padding_bottom = 0x7f070531;
    public static int widget_primary_surface_radius = 0x7f070532;
    public static int widget_primary_title_text = 0x7f070533;
    public static int widget_select_button_size = 0x7f070534;
    public static int widget_small_card_padding_horizontal = 0x7f070535;
    public static int widget_small_card_padding_vertical = 0x7f070536;
    public static int widget_small_inner_padding = 0x7f070537;
    public static int widget_small_surface_radius = 0x7f070538;
    public static int widget_speak_button_padding = 0x7f070539;
    public static int widget_speak_button_size = 0x7f07053a;
    public static int widget_toolbar_action_padding = 0x7f07053b;
    public static int widget_toolbar_action_size = 0x7f07053c;
    public static int widget_toolbar_button_padding_horizontal = 0x7f07053d;
    public static int widget_toolbar_button_padding_vertical = 0x7f07053e;
    public static int widget_toolbar_button_radius = 0x7f07053f;
    public static int widget_toolbar_count_text = 0x7f070540;
    public static int widget_toolbar_grid_gap = 0x7f070541;
    public static int widget_toolbar_icon_size = 0x7f070542;
    public static int widget_toolbar_label_text = 0x7f070543;
    public static int widget_toolbar_label_top_spacing = 0x7f070544;
    public static int widget_toolbar_list_title_text = 0x7f070545;
    public static int widget_toolbar_outer_padding = 0x7f070546;
    public static int widget_toolbar_section_spacing = 0x7f070547;
    public static int widget_toolbar_surface_padding = 0x7f070548;
    public static int widget_toolbar_surface_radius = 0x7f070549;
    public static int widget_upper_text = 0x7f07054a;
    public static int year_label_height = 0x7f07054b;
    public static int year_label_text_size = 0x7f07054c;
}
