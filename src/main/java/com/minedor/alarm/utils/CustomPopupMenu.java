/*
 * Shows the items of a menu resource in a ListPopupWindow as styled text rows, instead of in the
 * platform popup menu. inflate must run before show. It parses the resource through a throwaway
 * PopupMenu, copies the items into a list that the adapters share, and sets the popup width to the
 * widest row, capped at half the screen width. A tap on a row is posted to the list view, passes
 * the item to the registered listener and then dismisses the popup.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableResources;

public class CustomPopupMenu {

    private final Context mContext;
    private final ListPopupWindow mPopup;
    private final MenuAdapter mAdapter;
    private final int mPopupMaxWidth;
    private final List<MenuItem> mData;
    private Menu mMenu;
    private PopupMenu.OnMenuItemClickListener mListener;

    public CustomPopupMenu(final Context context, View anchor) {
        mContext = context;
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(anchor);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mData = new ArrayList<>();
        mAdapter = new MenuAdapter(context, mData);
        // Width cap: on a 1080 px wide display this is 540 px.
        mPopupMaxWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * Lays out every row with no size limit and returns the largest natural width; the view is
     * reused only while consecutive rows share a view type.
     */
    private int measureContentWidth(ArrayAdapter<MenuItem> adapter) {
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;
        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, null);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();
            maxWidth = Math.max(maxWidth, itemWidth);
        }
        return maxWidth;
    }

    public void inflate(int menuId) {
        mData.clear();
        // The PopupMenu is never shown; with a null anchor it only parses the resource into a
        // Menu.
        PopupMenu temp = new PopupMenu(mContext, null);
        temp.inflate(menuId);
        mMenu = temp.getMenu();
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            mData.add(item);
        }
        // The width is measured with mAdapter, which reads the same mData list as the adapter the
        // popup is given.
        mPopup.setContentWidth(Math.min(measureContentWidth(mAdapter), mPopupMaxWidth));
        mPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        mPopup.setAdapter(new MenuAdapter(mContext, mData));
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mPopup.show();
        // The list view exists only once the popup is showing, so the selector and divider can
        // only be removed after show().
        ListView lv = mPopup.getListView();
        if (lv != null) {
            lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            lv.setDivider(null);
        }
    }

    private class MenuAdapter extends ArrayAdapter<MenuItem> {

        public MenuAdapter(Context context, List<MenuItem> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = getItem(position);
            TextView textView = new TextView(getContext());
            textView.setTextColor(0xff000000);
            textView.setTypeface(MainApplication.getRegularTypeface());
            int padding = Utils.dpToPx(12);
            textView.setPadding(padding, padding, padding, padding);
            // The tag carries the MenuItem so the click handler can hand it to the listener
            // without a lookup.
            textView.setId(item.getItemId());
            textView.setText(item.getTitle());
            textView.setTextSize(16);
            textView.setTag(item);
            textView.setBackgroundResource(DrawableResources.selector_blue);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Posting runs the listener after this click has finished; the popup is
                    // dismissed even when no listener is set.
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
            return textView;
        }
    }
}
