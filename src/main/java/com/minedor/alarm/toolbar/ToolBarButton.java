/*
 * Builds a clickable vertical tile with a top row holding a 30dp icon on the left and a large bold
 * count on the right, and a single-line label below it. The XML constructors fill the fields
 * through loadAttributes and only then call init, because init reads those fields to pick images,
 * text and colors. When both surface start and end colors are non-zero, the background is a state
 * list of gradients; otherwise a light or dark rounded drawable is chosen by the current theme.
 * After construction, setCount only changes the number shown in countView.
 */
package com.minedor.alarm.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.StyleableIds;

public class ToolBarButton extends LinearLayout {

    public int surfaceStartColor;
    public int surfaceEndColor;
    public int surfacePressedStartColor;
    public int surfacePressedEndColor;
    public int surfaceTextColor;
    public int imageResId;
    public int textResId;
    public TextView countView;

    /**
     * Makes a top-to-bottom two-color gradient with the shared corner radius; init calls it once
     * per state, so each state gets its own drawable.
     */
    public final GradientDrawable createGradient(int startColor, int endColor) {
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});

        // Apply corner radius from resources
        gradient.setCornerRadius(getResources().getDimension(DimenIds.corner_radius));
        return gradient;
    }

    /**
     * Reads every field set by loadAttributes, so it must run after it; the one-argument
     * constructor calls it with all fields still zero, which selects the theme branch.
     */
    public final void init() {
        setOrientation(VERTICAL);
        // Detect dark theme
        boolean isDarkTheme = MainApplication.isDarkThemeActive();

        // Основной фон
        boolean hasCustomColors = (surfaceStartColor != 0 && surfaceEndColor != 0);
        if (hasCustomColors) {
            // Кастомные цвета имеют максимальный приоритет, независимо от темы
            StateListDrawable states = new StateListDrawable();
            // Pressed state (заменяет градиент при нажатии)
            states.addState(new int[]{android.R.attr.state_pressed},
                    createGradient(surfacePressedStartColor, surfacePressedEndColor));
            // Selected state
            states.addState(new int[]{android.R.attr.state_selected},
                    createGradient(surfacePressedStartColor, surfacePressedEndColor));
            // Состояние по умолчанию
            states.addState(new int[]{},
                    createGradient(surfaceStartColor, surfaceEndColor));
            setBackground(states);
        } else if (isDarkTheme) {
            setBackgroundResource(DrawableResources.shape_rounded_dark_press);
        } else {
            setBackgroundResource(DrawableResources.shape_rounded_press);
        }
        // Being clickable lets the view enter the pressed state, which the state-list background
        // reacts to.
        setClickable(true);
        int p16 = Utils.dpToPx(16);
        int p15 = Utils.dpToPx(15);
        setPadding(p16, p15, p16, p15);

        // A RelativeLayout lets the icon pin to the left edge and the count to the right edge of
        // the same row, both centered vertically.
        RelativeLayout layout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(Utils.dpToPx(30),
                Utils.dpToPx(30));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setImageResource(imageResId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        layout.addView(imageView);


        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        countView = new TextView(getContext());
        countView.setGravity(Gravity.RIGHT);
        countView.setLayoutParams(textLayoutParams);
        countView.setTypeface(MainApplication.getFontBold());
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        // Shows "0" until setCount is called.
        countView.setText("0");
        if (hasCustomColors) {
            // Кастомные цвета для текста
            countView.setTextColor(surfaceTextColor != 0 ? surfaceTextColor : getResources().getColor(ColorIds.white));
        } else {
            if (isDarkTheme) {
                countView.setTextColor(getResources().getColor(ColorIds.mojave_light));
            } else {
                countView.setTextColor(getResources().getColor(ColorIds.m_black));
            }
        }
        layout.addView(countView);
        addView(layout);

        TextView tv = new TextView(getContext());
        // Reuses the row's params: full width, height wrapping the text.
        tv.setLayoutParams(layoutParams);
        tv.setPadding(0, Utils.dpToPx(10), 0, 0);
        tv.setText(textResId);
        tv.setSingleLine();
        tv.setTypeface(MainApplication.getFontBold());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        if (hasCustomColors) {
            // Кастомные цвета для текста
            tv.setTextColor(surfaceTextColor != 0 ? surfaceTextColor : getResources().getColor(ColorIds.white));
        } else if (isDarkTheme) {
            tv.setTextColor(getResources().getColor(ColorIds.mojave_light));
        } else {
            tv.setTextColor(getResources().getColor(ColorIds.m_black));
        }
        addView(tv);
    }

    public ToolBarButton(Context context) {
        super(context);
        init();
    }

    public ToolBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads this view's styleable attributes; loadAttributes recycles the array.
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, StyleableIds.ToolBarButton);
        loadAttributes(styledAttributes);
        init();
    }

    public ToolBarButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, StyleableIds.ToolBarButton);
        loadAttributes(styledAttributes);
        init();
    }

    /**
     * Every missing attribute defaults to 0, which init treats as "not set". The array is recycled
     * at the end, so the caller must not use it afterwards.
     */
    public final void loadAttributes(TypedArray array) {
        imageResId = array.getResourceId(StyleableIds.ToolBarButton_image, 0);
        textResId = array.getResourceId(StyleableIds.ToolBarButton_text, 0);
        surfaceStartColor = array.getColor(StyleableIds.ToolBarButton_surfaceStartColor, 0);
        surfaceEndColor = array.getColor(StyleableIds.ToolBarButton_surfaceEndColor, 0);
        surfacePressedStartColor = array.getColor(StyleableIds.ToolBarButton_surfacePressedStartColor, 0);
        surfacePressedEndColor = array.getColor(StyleableIds.ToolBarButton_surfacePressedEndColor, 0);
        surfaceTextColor = array.getColor(StyleableIds.ToolBarButton_surfaceTextColor, 0);
        array.recycle();
    }


    /**
     * Converts the number to decimal text, e.g. 7 gives "7" and -1 gives "-1"; countView exists
     * once init has run, which every constructor does.
     */
    public void setCount(int cnt) {
        countView.setText(cnt + "");
    }

}
