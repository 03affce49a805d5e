package unnamed;

/**
 * The declare-styleable groups of res/values/attrs.xml, laid out as R.styleable lays them out:
 * each group is an array of attr ids (type 0x7f01, fixed in res/values/public.xml) in rising
 * order, and each Group_attr field is that attr's index in the array, for use with
 * obtainStyledAttributes and the TypedArray getters.
 */
public abstract class StyleableIds {
    public static int[] BoundedView = {2130772035, 2130772036};
    public static int BoundedView_bounded_height = 0;
    public static int BoundedView_bounded_width = 1;
    public static int[] ToolBarButton = {2130772185, 2130772330, 2130772331, 2130772332, 2130772333, 2130772334, 2130772343};
    public static int ToolBarButton_image = 0;
    public static int ToolBarButton_surfaceEndColor = 1;
    public static int ToolBarButton_surfacePressedEndColor = 2;
    public static int ToolBarButton_surfacePressedStartColor = 3;
    public static int ToolBarButton_surfaceStartColor = 4;
    public static int ToolBarButton_surfaceTextColor = 5;
    public static int ToolBarButton_text = 6;
}
