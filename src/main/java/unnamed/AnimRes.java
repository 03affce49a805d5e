package unnamed;

/**
 * View animation resource ids (type 0x7f02), fixed in res/values/public.xml to the ids aapt gives
 * the files of the same name in res/anim.
 */
public abstract class AnimRes {
    public static int nothing = 2130837529;
    public static int shake = 2130837530;
    public static int slide_in_bottom_long = 2130837531;
    public static int slide_out_bottom_long = 2130837532;
}
