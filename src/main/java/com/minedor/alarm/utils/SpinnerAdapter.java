/*
 * Binds a list of SpinnerItem objects to a spinner. The closed field and the drop-down rows are
 * both built from one layout that holds a text view and a check image. Each row keeps its views in
 * a ViewHolder stored in the row's tag, so recycled rows skip the lookups. Drop-down rows show the
 * check image only for checked items, while getView colors its text from a caller-set color or
 * from the theme. getItemForId finds an item by its id.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

import java.util.List;

import unnamed.DrawableResources;
import unnamed.ViewIds;
import unnamed.LayoutResources;

public class SpinnerAdapter extends ArrayAdapter<SpinnerItem> {

    /**
     * Read only when getView inflates a new row, so setGravity must be called before the spinner
     * first draws for the value to reach every row.
     */
    private int mGravity = Gravity.END;
    /**
     * Null until setSelectedTextColor is called; while null, getView picks the text color from the
     * theme.
     */
    private Integer mSelectedTextColor;

    public SpinnerAdapter(Context context, List<SpinnerItem> items) {
        // Resource id 0 is passed because both view methods inflate their own layout rather than
        // one given to ArrayAdapter.
        super(context, 0, items);
    }

    public static class ViewHolder {
        public TextView textView;
        public ImageView checkView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final SpinnerItem item = getItem(position);
        final ViewHolder holder;
        if(convertView == null) {
            convertView = View.inflate(getContext(), LayoutResources.spinner_list_item_have_check, null);
            holder = new ViewHolder();
            holder.checkView = (ImageView) convertView.findViewById(ViewIds.check_view);
            holder.textView = (TextView)convertView.findViewById(ViewIds.text_view);
            holder.textView.setTypeface(MainApplication.getFont());

            // The text gets 8 dp left padding, 16 dp right (dp8 + dp8) and 15 dp top and bottom,
            // converted once per inflated row.
            int dp8 = Utils.dpToPx(8);
            int dp15 = Utils.dpToPx(15);
            holder.textView.setPadding(dp8, dp15, dp8 + dp8, dp15);
            // The theme is checked only at inflation, so a recycled row keeps the text color it
            // was created with.
            if(MainApplication.isDarkThemeActive())
                holder.textView.setTextColor(0xfff5f5f7);
            convertView.setTag(holder);
        }
        else holder = (ViewHolder)convertView.getTag();
        // Visibility is set on every bind, recycled or not, because a reused row may still show
        // the previous item's check.
        holder.checkView.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        // The name is lower-cased before Utils.capitalize, so the stored case of name does not
        // reach the display.
        holder.textView.setText(Utils.capitalize(item.name.toLowerCase()));
        // The host list's selector and dividers are reset on every call, since the drop-down
        // ListView is only reachable here as parent.
        if(parent instanceof ListView){
            ListView lv = (ListView)parent;
            lv.setSelector(DrawableResources.shape_clear_dialog_round);
            lv.setDivider(null);
            lv.setDividerHeight(0);
        }
        return convertView;
    }

    /**
     * Linear scan in adapter order that returns the first match or null. TextUtils.equals treats
     * two nulls as equal, so a null id matches the first item whose id is null.
     */
    public SpinnerItem getItemForId(String spinnerId) {
        for(int i = 0; i < getCount(); i++) {
            SpinnerItem item = getItem(i);
            if(TextUtils.equals(item.id, spinnerId))
                return item;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        final SpinnerItem item = getItem(position);
        final ViewHolder holder;
        if(convertView == null) {
            convertView = View.inflate(getContext(), LayoutResources.spinner_list_item_have_check, null);
            holder = new ViewHolder();
            holder.textView = (TextView)convertView.findViewById(ViewIds.text_view);
            holder.checkView = (ImageView) convertView.findViewById(ViewIds.check_view);
            holder.textView.setGravity(mGravity);
            // Clears the layout's padding on both the row and the text, so the closed field shows
            // only the text.
            convertView.setPadding(0, 0, 0, 0);
            holder.textView.setPadding(0, 0, 0, 0);
            holder.textView.setTypeface(MainApplication.getFont());
            convertView.setTag(holder);
        }
        else holder = (ViewHolder)convertView.getTag();

        // The color is reapplied on every bind. Once a caller color is set it always wins, because
        // nothing resets mSelectedTextColor to null.
        if(mSelectedTextColor != null) holder.textView.setTextColor(mSelectedTextColor);
        else if(MainApplication.isDarkThemeActive())
            holder.textView.setTextColor(0xfff0b36f);
        else holder.textView.setTextColor(0xff2563eb);

        holder.textView.setText(Utils.capitalize(item.name.toLowerCase()));

        return convertView;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
    }
}
