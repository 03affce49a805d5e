package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.progressbar.CircleProgressBar;

/**
 * Views of one card row in the tablet's card list (TabletCardAdapter).
 */
public final class ItemViewHolder2 {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public ImageView actionIcon;
    public CircleProgressBar progressBar;
}
