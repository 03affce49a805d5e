/*
 * Holds integer ids of array resources as public static fields. Each field is declared as 0 and
 * gets its real value in the static initializer, which runs when the class is first initialized,
 * so reads through normal class access see the assigned ids. The fields are not final, so any code
 * can still overwrite them at run time.
 */
package unnamed;

/**
 * Array resource ids.
 */
public abstract class ArrayResourceIds {

    /** 0x7f030000 */
    public static int after_morning_array = 0;
    /** 0x7f030004 */
    public static int first_week_day = 0;
    /** 0x7f030005 */
    public static int frequency_arrray = 0;
    /** 0x7f030006 */
    public static int led_colors = 0;
    /** 0x7f030007 */
    public static int missed_calls = 0;
    /** 0x7f030008 */
    public static int mounth_voice_array = 0;
    /** 0x7f030009 */
    public static int positive_responce = 0;
    /** 0x7f03000a */
    public static int post_morning_array = 0;
    /** 0x7f03000b */
    public static int sort_type = 0;
    /** 0x7f03000c */
    public static int speak_in_voice = 0;
    /** 0x7f03000d */
    public static int step_arrray = 0;
    /** 0x7f03000e */
    public static int theme_modes = 0;
    /** 0x7f03000f */
    public static int week_days = 0;
    /** 0x7f030010 */
    public static int when_remove_names = 0;

    static {
        // Every field declared above gets its value here; a field added without a line in this
        // block stays 0.
        after_morning_array = 0x7f030000;
        first_week_day = 0x7f030004;
        frequency_arrray = 0x7f030005;
        led_colors = 0x7f030006;
        missed_calls = 0x7f030007;
        mounth_voice_array = 0x7f030008;
        positive_responce = 0x7f030009;
        post_morning_array = 0x7f03000a;
        sort_type = 0x7f03000b;
        speak_in_voice = 0x7f03000c;
        step_arrray = 0x7f03000d;
        theme_modes = 0x7f03000e;
        week_days = 0x7f03000f;
        when_remove_names = 0x7f030010;
    }
}
