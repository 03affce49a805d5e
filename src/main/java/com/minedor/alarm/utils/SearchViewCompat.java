/*
 * Builds, in code, a pill-shaped search box that rests as a 45 dp icon at the right end and
 * expands to this layout's full width. Tapping the icon alternates the two states. Expanding shows
 * the edit text and keyboard, widens the holder over 350 ms, swaps in the clear icon, then reveals
 * a completed-items toggle and reports onExpandFinished. Collapsing reports onCollapseStarted,
 * waits for the toggle to fade if it is shown, then clears the text, hides the keyboard, narrows
 * the holder and restores the search icon. Text changes, toggle clicks and these milestones all go
 * to one SearchViewCompatListener, and colours follow the theme active at construction.
 */
package com.minedor.alarm.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.EditTextBackEvent;

import unnamed.DrawableResources;
import unnamed.ImeBackListener;
import unnamed.StringIds;

public class SearchViewCompat extends RelativeLayout
        implements TextWatcher, OnFocusChangeListener, ImeBackListener, View.OnClickListener {
    /**
     * Length of each width animation; the icon swap uses two 175 ms halves that add up to the same
     * time.
     */
    private static final int ANIMATION_TIME = 350;
    private LinearLayout contentHolder;
    private EditTextBackEvent editText;
    private ImageView completedToggleView;
    private Drawable searchDrawable;
    private Drawable clearDrawable;
    private ImageView searchImage;
    /**
     * Field initialisers run after the super constructor, so getResources is already usable here.
     */
    private final int padding = dpToPx(8);
    /**
     * Flipped in toggleSearch as soon as an expand or collapse starts, not when its animations
     * end.
     */
    private boolean mCollapsed = true;
    private SearchViewCompatListener textChangeListener;
    /**
     * Set when a show or hide animation starts, so it reflects where the toggle is heading.
     */
    private boolean mCompletedToggleVisible;
    /**
     * Changed only through setCompletedToggleChecked. Clicking the toggle just notifies the
     * listener, which must call that setter to flip the icon.
     */
    private boolean mShowCompleted;
    /**
     * Both the collapsed holder width and the width of each icon slot.
     */
    private final int collapsedWidth = dpToPx(45);

    public SearchViewCompat(Context context) {
        this(context, null);
    }

    public SearchViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each frame writes the animated width back into the holder's layout params so it is laid out
     * again.
     */
    private void animateWidth(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = contentHolder.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = (Integer) animation.getAnimatedValue();
                    contentHolder.setLayoutParams(layoutParams);
                }
            }
        });
        valueAnimator.setDuration(ANIMATION_TIME);
        valueAnimator.start();
    }

    /**
     * Shrinks the icon to 10% in 175 ms, swaps the drawable, then grows it back. hideText is true
     * on the expand path, where the end adds right padding, reports onExpandFinished and shows the
     * toggle; false removes that padding.
     */
    private void animateIcon(Drawable drawable, boolean hideText) {
        searchImage.animate()
                .scaleX(0.1f)
                .scaleY(0.1f)
                .setDuration(175)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        searchImage.setImageDrawable(drawable);
                        searchImage.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(175)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hideText) {
                                            contentHolder.setPadding(0, 0, padding, 0);
                                            if (textChangeListener != null) {
                                                textChangeListener.onExpandFinished();
                                            }
                                            showCompletedToggle();
                                        } else {
                                            contentHolder.setPadding(0, 0, 0, 0);
                                        }
                                    }
                                })
                                .start();
                    }
                }).start();
    }

    /**
     * The holder holds the search icon, the edit text and the toggle in that order. It is aligned
     * to this layout's end and centred vertically, so it grows leftward.
     */
    private void init() {
        contentHolder = new LinearLayout(getContext());
        contentHolder.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = createPillBackground();
        searchImage = new ImageView(getContext());
        searchImage.setPadding(padding, padding, padding, padding);
        searchImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchImage.setLayoutParams(new LinearLayout.LayoutParams(collapsedWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // mutate gives each drawable its own state, so setTint does not recolour other users of
        // the same resource.
        searchDrawable = AppCompatResources.getDrawable(getContext(), DrawableResources.ic_search).mutate();
        clearDrawable = AppCompatResources.getDrawable(getContext(), DrawableResources.clear_vector).mutate();
        if (MainApplication.isDarkThemeActive()) {
            background.setColor(0xff1c1c1e);
            searchDrawable.setTint(0xffffffff);
            clearDrawable.setTint(0xffffffff);
        } else {
            background.setColor(0xffffffff);
            searchDrawable.setTint(0xff1c1c1e);
            clearDrawable.setTint(0xff1c1c1e);
        }
        searchImage.setImageDrawable(searchDrawable);
        contentHolder.setBackground(background);
        LayoutParams params = new LayoutParams(collapsedWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        contentHolder.setLayoutParams(params);
        completedToggleView = new ImageView(getContext());
        completedToggleView.setPadding(padding, padding, padding, padding);
        completedToggleView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        completedToggleView.setAlpha(0f);
        // INVISIBLE keeps the toggle's slot in the holder's layout while it is hidden.
        completedToggleView.setVisibility(INVISIBLE);
        completedToggleView.setClickable(true);
        completedToggleView.setFocusable(true);
        completedToggleView.setLayoutParams(new LinearLayout.LayoutParams(collapsedWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        completedToggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textChangeListener != null) {
                    textChangeListener.onCompletedToggleClick();
                }
            }
        });
        updateCompletedToggleAppearance();
        editText = new EditTextBackEvent(getContext());
        // Zero width with weight 1 lets the edit text fill whatever the two icon slots leave.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        editText.setLayoutParams(editParams);
        editText.setHint(StringIds.search);
        editText.setHintTextColor(0xff94a3b8);
        editText.setSingleLine(true);
        editText.setBackground(null);
        // Stays GONE while collapsed; expand shows it and collapse hides it again.
        editText.setVisibility(GONE);
        editText.setOnClickListener(this);
        editText.setTypeface(MainApplication.getFont());
        boolean checkTheme = MainApplication.isDarkThemeActive();
        if (checkTheme) {
            editText.setTextColor(Color.WHITE);
        } else {
            editText.setTextColor(0xff1c1c1e);
        }
        editText.setOnTouchListener(new EditTextShowKeyboard());
        editText.setOnEditTextImeBackListener(this);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        contentHolder.addView(searchImage);
        contentHolder.addView(editText);
        contentHolder.addView(completedToggleView);
        addView(contentHolder);
        searchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearch();
            }
        });
        // The whole control is drawn at 71% opacity.
        setAlpha(0.71f);
    }

    private void toggleSearch() {
        if (mCollapsed) {
            expand();
        } else {
            collapse();
        }
        mCollapsed = !mCollapsed;
    }

    private void expand() {
        // Drops a pending collapse queued on the toggle's hide animation.
        completedToggleView.animate().cancel();
        editText.setVisibility(VISIBLE);
        editText.requestFocus();
        Utils.showSoftInput(editText);
        // Animates from 45 dp to this layout's current width.
        animateWidth(collapsedWidth, getWidth());
        animateIcon(clearDrawable, true);
    }

    private void collapse() {
        if (textChangeListener != null) {
            // Fires before any animation, including the toggle fade.
            textChangeListener.onCollapseStarted();
        }
        Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                Utils.hideSoftInput(editText);
                // setText goes through the TextWatcher, so the listener's afterTextChanged sees
                // the empty text.
                editText.setText("");
                editText.setVisibility(GONE);
                // Starts from the holder's width at the moment the runnable runs, which may be a
                // partly expanded width.
                animateWidth(contentHolder.getWidth(), collapsedWidth);
                animateIcon(searchDrawable, false);
            }
        };
        // With the toggle shown, the rest of the collapse waits for its 175 ms fade.
        if (mCompletedToggleVisible) {
            hideCompletedToggle(hideRunnable);
        } else {
            hideRunnable.run();
        }
    }

    private GradientDrawable createPillBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpToPx(29));
        if (MainApplication.isDarkThemeActive()) {
            drawable.setColor(0xff1c1c1e);
        } else {
            drawable.setColor(0xffffffff);
        }
        return drawable;
    }

    private void showCompletedToggle() {
        // Repeated calls are no-ops, and mCompletedToggleVisible is set before the animation.
        if (completedToggleView == null || mCompletedToggleVisible) return;
        mCompletedToggleVisible = true;
        // Cancelling a running hide also drops its end action, such as a queued collapse.
        completedToggleView.animate().cancel();
        completedToggleView.setVisibility(VISIBLE);
        completedToggleView.setAlpha(0f);
        completedToggleView.setScaleX(0.85f);
        completedToggleView.setScaleY(0.85f);
        completedToggleView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(175)
                .start();
    }

    /**
     * When the toggle is already hidden, endAction runs at once; a null endAction is allowed.
     */
    private void hideCompletedToggle(final Runnable endAction) {
        if (completedToggleView == null || !mCompletedToggleVisible) {
            if (endAction != null) endAction.run();
            return;
        }
        // Cleared at the start of the fade, so showCompletedToggle can bring the toggle back
        // mid-fade.
        mCompletedToggleVisible = false;
        completedToggleView.animate().cancel();
        completedToggleView.animate()
                .alpha(0f)
                .scaleX(0.85f)
                .scaleY(0.85f)
                .setDuration(175)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        completedToggleView.setVisibility(INVISIBLE);
                        if (endAction != null) endAction.run();
                    }
                })
                .start();
    }

    /**
     * End of the toggle's hide animation (DeferredRunnable): hides it, then runs the caller's end
     * action.
     */
    public static void invokeHideToggleEnd(SearchViewCompat view, Runnable endAction) {
        view.completedToggleView.setVisibility(INVISIBLE);
        if (endAction != null) endAction.run();
    }

    private void updateCompletedToggleAppearance() {
        if (completedToggleView == null) return;
        // The icon and its accessibility text both follow mShowCompleted.
        completedToggleView.setImageResource(mShowCompleted ? DrawableResources.ic_done_item : DrawableResources.ic_not_done_item);
        completedToggleView.setContentDescription(getContext().getString(mShowCompleted ? StringIds.hide_complected : StringIds.show_complected));
    }

    /**
     * Rounds to the nearest pixel; 8 dp at density 2.75 gives 22.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Forwards every change, including ones from setText and the clear during collapse.
        if (textChangeListener != null) {
            textChangeListener.afterTextChanged(s);
        }
    }

    public void setText(CharSequence query) {
        editText.setText(query);
    }

    public void setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //no-op
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hides the cursor when focus is lost. Regaining focus does not bring it back; only a
        // click on the edit text does.
        if (!hasFocus) {
            editText.setCursorVisible(hasFocus);
        }
    }

    /**
     * Public collapse. It does nothing when already collapsed and sets the state directly rather
     * than toggling it.
     */
    public void collapseSearch() {
        if (mCollapsed) return;
        collapse();
        mCollapsed = true;
    }

    public boolean isExpanded() {
        return !mCollapsed;
    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
        // The first back press with the keyboard up only hides the keyboard and cursor; a back
        // press with the keyboard hidden collapses the search.
        if (isKeyboardVisible()) {
            Utils.hideSoftInput(editText);
            editText.clearFocus();
            editText.setCursorVisible(false);
        } else {
            collapseSearch();
        }
    }

    @Override
    public void onClick(View v) {
        editText.setCursorVisible(true);
    }

    public void setCompletedToggleChecked(boolean checked) {
        mShowCompleted = checked;
        updateCompletedToggleAppearance();
    }

    public interface SearchViewCompatListener {
        void afterTextChanged(Editable s);

        void onExpandFinished();

        void onCollapseStarted();

        void onCompletedToggleClick();
    }

    private boolean isKeyboardVisible() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        // With no root insets, for example before attachment, this reports hidden, so back
        // collapses the search.
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    public void setTextChangeListener(SearchViewCompatListener listener) {
        textChangeListener = listener;
    }
}
