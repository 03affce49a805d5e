/*
 * Field-only holder that keeps references to a card row's image, text and progress views, with no
 * behavior of its own.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.progressbar.CircleProgressBar;

public final class CardViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public CircleProgressBar progressBar;
    public ImageView actionIcon;
}
