/*
 * Plain holder of one row's views: text, icons, toggle, containers and swipe layout. It has no
 * logic, and callers fill and read the public fields directly.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.minedor.alarm.swipeview.SwipeLayout;

public final class RowViewHolder {
    public ImageView actionIcon;
    public ImageView badge;
    public LinearLayout contentContainer;
    public TextView dateView;
    public TextView infoView;
    public ImageView mediaIcon;
    public RelativeLayout overlay;
    public LinearLayout rowContainer;
    public SwipeLayout swipeLayout;
    public TextView subtitleView;
    public TextView timeView;
    public TextView titleView;
    public ToggleButton toggle;
}
