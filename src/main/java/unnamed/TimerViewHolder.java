/*
 * Looks up every view of a timers row once, when the holder is built, so code that binds a row
 * reads these fields instead of searching the view tree each time.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.swipeview.SwipeLayout;
import com.minedor.alarm.utils.AnimatedImageView;

/**
 * Views of one row of the timers card (layout timers_line_layout). The row itself is the swipe
 * layout that uncovers the trash button.
 */
public final class TimerViewHolder extends RecyclerView.ViewHolder {
    public final SwipeLayout swipeLayout;
    public final RippleLayout rippleLayout;
    public final ImageView playButton;
    public final ImageView microphoneButton;
    public final AnimatedImageView updateButton;
    public final TextView titleText;
    public final TextView timerText;
    public final View trashButton;

    public TimerViewHolder(View itemView) {
        super(itemView);
        // The row's root view must be a SwipeLayout; any other root makes this cast throw
        // ClassCastException.
        swipeLayout = (SwipeLayout) itemView;
        // findViewById gives null for an id the row layout lacks, so any of these fields may be
        // null.
        rippleLayout = itemView.findViewById(ViewIds.ripple_layout);
        playButton = itemView.findViewById(ViewIds.play_button);
        microphoneButton = itemView.findViewById(ViewIds.microphone_button);
        updateButton = itemView.findViewById(ViewIds.button_update);
        titleText = itemView.findViewById(ViewIds.title_text);
        timerText = itemView.findViewById(ViewIds.timer_text);
        trashButton = itemView.findViewById(ViewIds.trash_button);
    }
}
