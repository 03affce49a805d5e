package unnamed;

/**
 * Style and theme resource ids (type 0x7f15), fixed in res/values/public.xml to the ids aapt gives
 * the styles of the same name in res/values/styles.xml.
 */
public abstract class StyleIds {
    public static int DialogThemeFade = 2132082862;
    public static int FadeThemeDialog = 2132082863;
    public static int FastEnterDialogWidgetTheme = 2132082864;
    public static int PopupDialog = 2132082875;
    public static int PopupDialogDown = 2132082876;
    public static int RemindersBaseTheme = 2132082908;
    public static int SlideDialog = 2132082928;
    public static int SlideDialogTopDown = 2132082929;
}
