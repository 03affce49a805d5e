/*
 * Integer ids of the app's string resources, one per static field, for code to pass wherever a
 * string resource id is expected.
 */
package unnamed;

public abstract class StringResourceIds {
    public static int add_share = 2131951616;
    public static int alert = 2131951617;
    public static int cat1 = 2131951618;
    public static int cat2 = 2131951619;
    public static int mapstyle_night = 2131951625;
    public static int rington = 2131951627;
    public static int silent = 2131951628;
    /**
     * The voice dictionary ids take consecutive values, one per suffix.
     */
    public static int voice_dictionary_ar = 2131951629;
    public static int voice_dictionary_de = 2131951630;
    public static int voice_dictionary_en = 2131951631;
    public static int voice_dictionary_es = 2131951632;
    public static int voice_dictionary_fr = 2131951633;
    public static int voice_dictionary_it = 2131951634;
    public static int voice_dictionary_nl = 2131951635;
    public static int voice_dictionary_pl = 2131951636;
    public static int voice_dictionary_pt = 2131951637;
    public static int voice_dictionary_ru = 2131951638;
    public static int voice_dictionary_tr = 2131951639;
    public static int words_ad = 2131951640;

}
