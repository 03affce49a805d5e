/*
 * Shows one of three dialogs chosen by the constructor: a short message with one button, a
 * location permission explanation, or a grid of icons. Each constructor fixes mode, the window
 * style and what data holds (a String, a PermissionCallback or a ReferenceHolder), and the methods
 * cast data back according to mode. In mode 1, show reports 0 to the callback and dismisses at
 * once when location permissions are already held, and the back key reports 0 or -1 through
 * proceed. The message and icon layouts come from resources, while the permission layout is built
 * in code.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;

public final class PermissionDialog extends Dialog {

    /**
     * Only mode 0 has a named constant; the permission and icon constructors set 1 and 2 as
     * literals.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Fixed per constructor and read by show, onBackPressed and onCreate to pick behaviour and
     * layout.
     */
    public final int mode;
    /**
     * Holds the constructor's second argument; mode 0 casts it to String for the title and mode 1
     * casts it to PermissionCallback, so the pairing set by the constructors must be kept.
     */
    public final Object data;

    /**
     * Mode 1: location permission explanation; the callback later receives 0 or -1.
     */
    public PermissionDialog(Activity activity, PermissionCallback callback)
    {
        super(activity, StyleIds.PopupDialogDown);

        this.mode = 1;
        this.data = callback;
    }

    /**
     * Mode 0: a message dialog whose title shows text.
     */
    public PermissionDialog(Context context, String text)
    {
        super(context, StyleIds.FadeThemeDialog);

        this.mode = DEFAULT_MODE;
        this.data = text;
    }

    /**
     * Mode 2: the icon grid, with its holder kept in data.
     */
    public PermissionDialog(Activity activity, ReferenceHolder referenceHolder)
    {
        super(activity, StyleIds.PopupDialog);

        this.mode = 2;
        this.data = referenceHolder;
    }

    /**
     * Asks PermissionRequestFragment.hasAllPermissions about a permission pair that depends on the
     * platform version.
     */
    public boolean hasLocationPermission()
    {
        boolean hasPermissionLocation = false;

        // Background location is a separate permission from Android 10 (Q), so there it is checked
        // alongside coarse location; older versions check coarse plus fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            hasPermissionLocation = PermissionRequestFragment.hasAllPermissions(getContext(), Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        else
            hasPermissionLocation = PermissionRequestFragment.hasAllPermissions(getContext(), Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));

        return hasPermissionLocation;
    }

    // Reports 0 when the location permissions are held, -1 otherwise
    public void proceed()
    {
        // The local mode shadows the field; it starts at -1, so a missing permission reports -1.
        int mode = -1;
        if (hasLocationPermission())
            mode = 0;

        ((PermissionCallback) data).onResult(mode);
    }

    @Override
    public void show()
    {
        switch (mode)
        {
            case 1:
                // When permission is already held there is nothing to explain: the callback gets 0
                // and the dialog is dismissed without ever appearing.
                if (hasLocationPermission())
                {
                    ((PermissionCallback) data).onResult(0);
                    dismiss();
                }
                else
                {
                    super.show();
                }
            break;

            default:
                super.show();
        }
    }

    @Override
    public void onBackPressed()
    {
        switch (mode)
        {
            // Mode 0 dismisses explicitly after the default back handling.
            case 0:
                super.onBackPressed();
                dismiss();
            break;

            // Mode 1 turns the back key into an answer: proceed rechecks permissions, so the
            // callback gets 0 if they were granted meanwhile and -1 otherwise.
            case 1:
                super.onBackPressed();
                proceed();
            break;

            // Mode 2 keeps only the default back handling, which cancels when the dialog is
            // cancelable.
            default:
                super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        switch (mode)
        {
            case 0:
            {
                // The title feature must be removed before content is set, and the transparent
                // window background lets the layout's own rounded background show.
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                super.onCreate(savedInstanceState);

                setContentView(LayoutResources.info_dialog);
                setCancelable(true);

                TextView mTitleField = findViewById(ViewIds.title_view);
                TextView mAgreeActionEditText = findViewById(ViewIds.positive_button);

                mTitleField.setText((String) data);

                mTitleField.setTypeface(MainApplication.getFont());
                mAgreeActionEditText.setTypeface(MainApplication.getFont());

                // The single button's clicks go to ClickRouter with code 12.
                mAgreeActionEditText.setOnClickListener(new ClickRouter(this, 12));

                // Dark theme swaps the holder background, makes the title light and loads the
                // button colours from an XML selector.
                if (MainApplication.isDarkThemeActive())
                {
                    ViewGroup mDialogHolder = findViewById(ViewIds.dialog_holder);
                    mDialogHolder.setBackgroundResource(DrawableResources.shape_dialog_dark);

                    mTitleField.setTextColor(0xfff5f5f7);

                    XmlResourceParser parser = null;
                    try
                    {
                        parser = getContext().getResources().getXml(DrawableResources.selector_text_mojave_orange);
                        // If parsing the selector fails, the error is only printed and the button
                        // keeps its default colour; the parser is closed in finally either way.
                        ColorStateList xmlStateList = ColorStateList.createFromXml(getContext().getResources(), parser);

                        mAgreeActionEditText.setTextColor(xmlStateList);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (parser != null)
                            parser.close();
                    }
                }
            }
            break;

            case 1:
            {
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                super.onCreate(savedInstanceState);

                // The layout is built in code: a vertical root holds a card, the card holds a
                // RelativeLayout, and that holds a ScrollView for the text stacked above a button
                // bar at the bottom.
                LinearLayout mainLayout = new LinearLayout(getContext());
                mainLayout.setOrientation(LinearLayout.VERTICAL);

                setContentView(mainLayout);

                int padding = Utils.dpToPx(12f);
                // Dark theme gives a 0xff1c1c1e card with white text; light theme gives a white
                // card with 0xff1c1c1e text. isDarkTextColor is true for the dark card, and that
                // is what selects white text.
                int colorRes = MainApplication.isDarkThemeActive() ? 0xff1c1c1e : 0xffffffff;
                boolean isDarkTextColor = colorRes == 0xffffffff ? false : true;
                int textColor = isDarkTextColor ? 0xffffffff : 0xff1c1c1e;

                CardView cardView = new CardView(getContext());
                cardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The app's corner radius setting is in dp and is converted to pixels here.
                cardView.setRadius(Utils.dpToPx(MainApplication.getCornerRadiusDp()));
                cardView.setPreventCornerOverlap(true);
                cardView.setCardBackgroundColor(colorRes);
                mainLayout.addView(cardView);

                RelativeLayout contentLayout = new RelativeLayout(getContext());
                contentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cardView.addView(contentLayout);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 0x100 is the id given to the button bar below, so the scroll area ends at the
                // bar's top; both ids are set by hand and must stay in step.
                layoutParams.addRule(RelativeLayout.ABOVE, 0x100);

                ScrollView scrollView = new ScrollView(getContext());
                scrollView.setLayoutParams(layoutParams);
                scrollView.setId(0x101);
                contentLayout.addView(scrollView);

                LinearLayout contentHolder = new LinearLayout(getContext());
                contentHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                contentHolder.setOrientation(LinearLayout.VERTICAL);
                // padding is 12dp in pixels, so the text block gets 24dp on every side.
                contentHolder.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
                contentHolder.setLayoutParams(layoutParams);
                contentHolder.setGravity(Gravity.CENTER_HORIZONTAL);
                scrollView.addView(contentHolder);

                View empty1CardView = new View(getContext());
                // A spacer of zero width and 12dp height; it is added after the animated icon, so
                // it separates the icon from the title.
                empty1CardView.setLayoutParams(new LinearLayout.LayoutParams(0, Utils.dpToPx(12f)));

                GifImageView gifImageView = new GifImageView(getContext());
                gifImageView.setImageResource(DrawableResources.gif_location);
                gifImageView.setLayoutParams(new LinearLayout.LayoutParams(Utils.dpToPx(50f), Utils.dpToPx(50f)));

                contentHolder.addView(gifImageView);
                contentHolder.addView(empty1CardView);

                TextView mTitleField = new TextView(getContext());
                // The title uses the upper font size and the paragraphs below use the lower one.
                mTitleField.setTextSize(Utils.getGlobalUpperFontSize());
                mTitleField.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mTitleField.setTypeface(MainApplication.getFontBold());
                mTitleField.setTextColor(textColor);
                mTitleField.setGravity(Gravity.CENTER);
                mTitleField.setText(StringIds.lc_line1);
                contentHolder.addView(mTitleField);

                View empty2View = new View(getContext());
                empty2View.setLayoutParams(new LinearLayout.LayoutParams(0, Utils.dpToPx(12f)));
                contentHolder.addView(empty2View);

                TextView mContentField = new TextView(getContext());
                mContentField.setTextSize(Utils.getGlobalLowerFontSize());
                mContentField.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mContentField.setTypeface(MainApplication.getFontBold());
                mContentField.setTextColor(textColor);
                mContentField.setGravity(Gravity.LEFT);
                mContentField.setText(StringIds.lc_line1_1);
                contentHolder.addView(mContentField);

                View empty3 = new View(getContext());
                empty3.setLayoutParams(new LinearLayout.LayoutParams(0, Utils.dpToPx(12f)));
                contentHolder.addView(empty3);

                TextView mContent2Field = new TextView(getContext());
                mContent2Field.setTextSize(Utils.getGlobalLowerFontSize());
                mContent2Field.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mContent2Field.setTypeface(MainApplication.getFontBold());
                mContent2Field.setTextColor(textColor);
                mContent2Field.setGravity(Gravity.LEFT);
                mContent2Field.setText(StringIds.lc_line2);
                contentHolder.addView(mContent2Field);

                View empty4View = new View(getContext());
                empty4View.setLayoutParams(new LinearLayout.LayoutParams(0, Utils.dpToPx(12f)));
                contentHolder.addView(empty4View);

                TextView mContent3Field = new TextView(getContext());
                mContent3Field.setTextSize(Utils.getGlobalLowerFontSize());
                mContent3Field.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mContent3Field.setTypeface(MainApplication.getFontBold());
                mContent3Field.setTextColor(textColor);
                mContent3Field.setGravity(Gravity.LEFT);

                // The third paragraph follows the same version split as hasLocationPermission, so
                // its text matches the permissions being checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    mContent3Field.setText(StringIds.lc_line3_29);
                else
                    mContent3Field.setText(StringIds.lc_line3_28);

                contentHolder.addView(mContent3Field);

                LinearLayout buttonHolder = new LinearLayout(getContext());
                buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
                buttonHolder.setId(0x100);
                // 12dp on each side and 24dp below keep the buttons off the card's edges.
                buttonHolder.setPadding(padding, 0, padding, padding * 2);
                RelativeLayout.LayoutParams buttonHolderParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Pinned to the bottom of contentLayout, which is what the scroll view's ABOVE
                // rule relies on.
                buttonHolderParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                buttonHolder.setLayoutParams(buttonHolderParam);
                contentLayout.addView(buttonHolder);

                // A state list is matched in order: pressed gives 0xfff5f5f7, and the empty state
                // set, which matches any state, gives red otherwise, so it must come last.
                int[][] mColorStates = new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { } };
                ColorStateList mColorStateList = new ColorStateList(mColorStates, new int[] { 0xfff5f5f7, 0xffdc2626 });

                TextView mNegativeButton = new TextView(getContext());
                mNegativeButton.setTextSize(Utils.getGlobalUpperFontSize());
                mNegativeButton.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                mNegativeButton.setTypeface(MainApplication.getFontBold());
                mNegativeButton.setGravity(Gravity.CENTER);
                mNegativeButton.setTextColor(mColorStateList);
                mNegativeButton.setText(StringIds.lc_refuse);
                // Refusal is routed to ClickRouter with code 15.
                mNegativeButton.setOnClickListener(new ClickRouter(this, 15));
                buttonHolder.addView(mNegativeButton);

                int[][] mPositiveColorStates = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
                ColorStateList mPositiveColorStateList = new ColorStateList(mPositiveColorStates, new int[]{0xfff5f5f7, 0xff2563eb});

                TextView mPositiveButton = new TextView(getContext());
                mPositiveButton.setTextSize(Utils.getGlobalUpperFontSize());
                mPositiveButton.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                mPositiveButton.setTypeface(MainApplication.getFontBold());
                mPositiveButton.setTextColor(mPositiveColorStateList);
                mPositiveButton.setGravity(Gravity.CENTER);
                mPositiveButton.setText(StringIds.lc_agree);
                // Agreeing is handled by LocationPermissionClickListener, which receives this
                // dialog, the content holder, the text colour, the scroll view and both buttons.
                mPositiveButton.setOnClickListener(new LocationPermissionClickListener(this, contentHolder, textColor, scrollView, mPositiveButton, mNegativeButton, 1));
                buttonHolder.addView(mPositiveButton);

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // The dialog fills the screen and the soft keyboard starts hidden.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            break;

            default:
            {
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                super.onCreate(savedInstanceState);

                setContentView(LayoutResources.picture_dialog_view);

                if (MainApplication.isDarkThemeActive())
                {
                    View mHolder = findViewById(ViewIds.view_holder);
                    // mutate gives this view its own drawable state, so restyling the shape layer
                    // does not change other views using the same resource.
                    LayerDrawable mLayerDrawable = (LayerDrawable) mHolder.getBackground().mutate();
                    GradientDrawable mIcon = (GradientDrawable) mLayerDrawable.findDrawableByLayerId(ViewIds.shape_item);
                    mIcon.setStroke(Utils.dpToPx(1.5f), 0xff000000);
                    mIcon.mutate();
                    mIcon.setColor(0xff1c1c1e);
                }

                // Rows of icons are added to this holder at run time.
                LinearLayout mPrincipalHolder = findViewById(ViewIds.title_holder);
                // One ClickRouter with code 20 serves the clear button and every icon; the icons
                // differ by tag.
                ClickRouter mClickRouter = new ClickRouter(this, 20);

                findViewById(ViewIds.clear_button).setOnClickListener(mClickRouter);

                // One animation object is shared by all rotating icons: a full turn about each
                // view's centre every 20 seconds, repeated forever at constant speed.
                RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(20000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setInterpolator(new LinearInterpolator());

                // Tags of the icons that keep rotating
                ArrayList<Integer> mAnimateIds = new ArrayList<Integer>();
                // Tag t belongs to icon t - 262, so tags 289 to 297 are icons 27 to 35: the last
                // four of the sixth row and the whole seventh row.
                mAnimateIds.add(289);
                mAnimateIds.add(290);
                mAnimateIds.add(291);
                mAnimateIds.add(292);
                mAnimateIds.add(293);
                mAnimateIds.add(294);
                mAnimateIds.add(295);
                mAnimateIds.add(296);
                mAnimateIds.add(297);

                // i runs through 1, 6, 11, 16, 21, 26 and 31, giving seven rows; each row's inner
                // loop adds icons i to i + 4, so icons 1 to 35 in all.
                for (int i = 1; i <= 35; i += 5)
                {
                    LinearLayout mSubHolder = new LinearLayout(getContext());
                    LinearLayout.LayoutParams mSubHolderLP = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each row gets 10dp of padding on every side.
                    int mSubHolderPadding = Utils.dpToPx(10f);

                    mSubHolder.setPadding(mSubHolderPadding, mSubHolderPadding, mSubHolderPadding, mSubHolderPadding);
                    mSubHolder.setLayoutParams(mSubHolderLP);

                    mPrincipalHolder.addView(mSubHolder);

                    for (int j = 0; j < 5; j++)
                    {
                        Resources mResources = getContext().getResources();
                        // The drawable is looked up by name at run time, e.g. icon 7 becomes
                        // ic_icon7 in this package; getIdentifier returns 0 when no such resource
                        // exists.
                        int resourceId = mResources.getIdentifier("ic_icon" + (i + j), "drawable", getContext().getPackageName());

                        ImageView mImageView = new ImageView(getContext());
                        // Tags run from 263 to 297, one per icon, and are compared with the list
                        // above.
                        mImageView.setTag(262 + (i + j));

                        int imageViewWidthHeight = Utils.dpToPx(40f);
                        // 40dp with weight 1 in a row of five, so the icons share the row width
                        // equally.
                        mImageView.setLayoutParams(new LinearLayout.LayoutParams(imageViewWidthHeight, imageViewWidthHeight, 1f));
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mImageView.setImageResource(resourceId);
                        mImageView.setAdjustViewBounds(true);
                        mImageView.setBackgroundResource(DrawableResources.shape_clear_round);
                        mImageView.setOnClickListener(mClickRouter);
                        mSubHolder.addView(mImageView);

                        // The int tag is boxed, so contains compares by Integer value.
                        if (mAnimateIds.contains(262 + (i + j)))
                        {
                            mImageView.startAnimation(animation);
                        }
                    }
                }
            }
        }
    }
}
