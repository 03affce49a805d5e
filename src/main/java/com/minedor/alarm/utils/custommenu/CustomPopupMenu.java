/*
 * Shows a list-style popup menu anchored to a view. Its items come from a menu resource through
 * inflate, or from a list given to the constructor. mData holds every item and mDataDisplayed
 * holds the ones that pass the current filter. The adapter wraps mDataDisplayed itself, so
 * setFilter only refills that list and notifies the adapter. show measures every row to size the
 * popup, capped at half the screen width, then attaches the adapter and displays it. Tapping a row
 * hands its MenuItem to the listener and dismisses the popup, so set the listener before the user
 * can tap.
 */
package com.minedor.alarm.utils.custommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableResources;

/**
 * 自定义弹窗菜单（支持筛选、自适应宽度）
 */
public class CustomPopupMenu {
    /** 上下文 */
    private final Context mContext;
    /** 弹窗控件 */
    private final ListPopupWindow mPopup;
    /** 适配器 */
    private final MenuAdapter mAdapter;
    /** 原始数据列表 */
    private final List<MenuItem> mData;
    /** 当前显示的数据（经过筛选后） */
    private final List<MenuItem> mDataDisplayed;
    /** 弹窗最大宽度（屏幕宽度的一半） */
    private final int mPopupMaxWidth;

    /** 上次创建的菜单 */
    private Menu mMenu;
    /** 菜单项点击事件监听器 */
    private PopupMenu.OnMenuItemClickListener mListener;
    /** 筛选关键字 */
    private String mFilter;

    /**
     * 构造一个 CustomPopupMenu。
     * @param context 上下文
     * @param anchor 锚定视图
     * @param d 可选的初始数据列表，可传 null
     */
    public CustomPopupMenu(Context context, View anchor, List<MenuItem> d) {
        mContext = context;
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(anchor); // 设置锚定视图
        // This plain background is replaced by a rounded drawable each time show runs.
        mPopup.setBackgroundDrawable(new ColorDrawable(MainApplication.isDarkThemeActive() ? Color.BLACK : Color.WHITE));

        mDataDisplayed = new ArrayList<>();
        if (d == null) {
            mData = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, not copied, so a later inflate also clears
            // the caller's list.
            mData = d;
        }
        mDataDisplayed.addAll(mData);
        mAdapter = new MenuAdapter(context, mDataDisplayed);

        // On a screen 1080 px wide, for example, the popup is at most 540 px wide.
        mPopupMaxWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * 使用单个锚定视图创建一个 CustomPopupMenu。
     * @param context 上下文
     * @param anchor 锚定视图
     */
    public CustomPopupMenu(Context context, View anchor) {
        this(context, anchor, null);
    }

    /**
     * 预测量内容宽度和高度，考虑最大长度
     * @param adapter 适配器
     * @return 测量后的内容宽度和高度
     */
    private Point measureContent(ArrayAdapter<MenuItem> adapter) {
        int width = 0;
        int height = 0;

        // Unspecified specs let each row report its natural size, with no limit from the popup.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        final int count = adapter.getCount();
        View itemView = null;
        int itemType = 0;
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A row view is reused only for rows of the same view type, and is dropped when the
            // type changes; MenuAdapter's getView builds a new TextView on every call anyway.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, null);

            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int margin = Utils.dpToPx(5);
            // Width is the widest row plus a 5dp margin, and height is the sum of all rows: two
            // rows 80 and 120 px wide and 40 px high give width 120 px plus the margin and height
            // 80 px.
            width = Math.max(width, itemView.getMeasuredWidth() + margin);
            height += itemView.getMeasuredHeight();
        }

        return new Point(width, height);
    }

    /**
     * 设置弹窗的垂直偏移量
     */
    private void setVerticalOffset() {
        Point p = measureContent(mAdapter);

        mPopup.setContentWidth(Math.min(p.x, mPopupMaxWidth));

        int[] loc = new int[2];
        mPopup.getAnchorView().getLocationOnScreen(loc);

        loc[1] += mPopup.getAnchorView().getBottom();

        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        // The test position is the anchor's top on screen plus its bottom coordinate. Past half
        // the screen height, the popup is shifted up by the content height plus 24dp plus the
        // anchor's bottom, so it opens above the anchor; otherwise it is pushed down by half the
        // anchor's bottom.
        if (loc[1] > height / 2) { // 在屏幕下半部分
            int extra = p.y + Utils.dpToPx(24);
            mPopup.setVerticalOffset(-(extra + mPopup.getAnchorView().getBottom()));
        } else {  // 在屏幕上半部分
            mPopup.setVerticalOffset(mPopup.getAnchorView().getBottom() / 2);
        }
    }

    /**
     * 关闭弹窗菜单
     */
    public void dismiss() {
        // Exceptions while dismissing are printed and swallowed, so dismiss does not throw on a
        // popup whose window is gone.
        try {
            if (mPopup.isShowing()) {
                mPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取经过筛选后的菜单项数量
     * @return 菜单项数量
     */
    public int getCount() {
        return mDataDisplayed.size();
    }

    /**
     * 从菜单资源加载菜单项（替换现有菜单项）
     * @param menuRes 菜单资源ID
     */
    public void inflate(int menuRes) {
        // Both lists are cleared first, so a repeated inflate replaces the items rather than
        // appending to them.
        mData.clear();
        mDataDisplayed.clear();

        // This PopupMenu is never shown and only parses the resource; mMenu keeps the Menu that
        // owns the parsed items.
        PopupMenu m = new PopupMenu(mContext, null);
        m.inflate(menuRes);
        mMenu = m.getMenu();
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem mi = mMenu.getItem(i);
            mData.add(mi);
        }
        mDataDisplayed.addAll(mData);
    }

    /**
     * 设置筛选关键字
     * @param filter 筛选关键字
     */
    public void setFilter(String filter) {
        mFilter = filter;

        mDataDisplayed.clear();
        // A null or empty filter restores every item.
        if (TextUtils.isEmpty(mFilter)) {
            mDataDisplayed.addAll(mData);
        } else {
            for (MenuItem mi : mData) {
                // The match is a case-insensitive substring test on the title: filter "al" keeps
                // both "Alarm" and "Calendar".
                if (mi.getTitle().toString().toLowerCase().contains(mFilter.toLowerCase())) {
                    mDataDisplayed.add(mi);
                }
            }
        }

        // This call is required because the adapter's backing list was changed in place.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置菜单项点击监听器
     * @param listener 菜单项点击监听器
     */
    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 显示弹窗菜单
     */
    public void show() {
        Point p = measureContent(mAdapter);
        // Width is recomputed from the current, possibly filtered, items on every show.
        mPopup.setContentWidth(Math.min(p.x, mPopupMaxWidth));

        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard, for example while
        // filter text is being typed.
        mPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        mPopup.setAdapter(mAdapter);
        mPopup.setBackgroundDrawable(MainApplication.isDarkThemeActive() ? AppCompatResources.getDrawable(mContext, DrawableResources.shape_rounded_dark_no_padding_left_right) : AppCompatResources.getDrawable(mContext, DrawableResources.shape_rounded_no_padding_letf_right));
        mPopup.show();

        // The list view exists only after the popup is shown, so it is styled after show and only
        // when it is not null.
        ListView l = mPopup.getListView();
        if (l != null) {
            l.setSelector(new ColorDrawable(Color.TRANSPARENT));
            l.setDivider(null);
        }
    }

    /**
     * 菜单适配器：用于处理菜单项的创建和点击事件
     */
    public class MenuAdapter extends ArrayAdapter<MenuItem> {

        public MenuAdapter(Context context, List<MenuItem> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem menuItem = getItem(position);

            // 创建 TextView 来展示菜单项的标题
            final TextView title = new TextView(getContext());
            title.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
            title.setTypeface(MainApplication.getFont());
            title.setPadding(Utils.dpToPx(12), Utils.dpToPx(8), Utils.dpToPx(12), Utils.dpToPx(8));
            // The row's id is the menu item id, and the item itself is stored as the tag that the
            // click handler reads back.
            title.setId(menuItem.getItemId());

            // 设置筛选文本（如果存在筛选项）
            final String titleText = menuItem.getTitle().toString();
            SpannableString spanString = new SpannableString(titleText);

            if (mFilter != null) {
                // The highlight uses case-sensitive indexOf and colors only the first exact-case
                // occurrence. With filter "al", "Calendar" gets characters 1 to 3 colored, while
                // "Alarm" passes the filter but gets no highlight.
                int start = titleText.indexOf(mFilter);
                if (start != -1) {
                    spanString.setSpan(new ForegroundColorSpan(0xFF2563EB), start, start + mFilter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            title.setText(spanString);
            title.setTextSize(16);
            title.setTag(menuItem);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The row is recolored at once, and the listener call and dismissal are posted
                    // to the list view's queue, so the color change is applied before they run.
                    title.setTextColor(0xFFCA8A04);

                    mPopup.getListView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onMenuItemClick((MenuItem) v.getTag());
                            }
                            mPopup.dismiss();
                        }
                    });
                }
            });

            return title;
        }
    }
}
