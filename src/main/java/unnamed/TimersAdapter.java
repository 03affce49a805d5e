/*
 * Feeds the owning TimersFragment's timer list to a RecyclerView, inflating one timers_line_layout
 * row per entry and binding it to a T_TIMER. A null entry becomes an add row with the add button
 * and, if speech is enabled, a microphone button. A real timer shows its title, its remaining time
 * and a play, pause or bell icon. Each bind attaches new click listeners holding the adapter,
 * holder and timer, so they act on the latest bound data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeLayout;
import com.minedor.alarm.utils.AnimatedImageView;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;

public final class TimersAdapter extends RecyclerView.Adapter {
    public final TimersFragment owner;

    public TimersAdapter(TimersFragment timersFragment) {
        super();
        this.owner = timersFragment;
    }

    @Override
    public final int getItemCount() {
        // The count includes null entries, because those are bound as the add row.
        return this.owner.timers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        TimerViewHolder timerViewHolder = (TimerViewHolder) viewHolder;
        Tables.T_TIMER t_timer = (Tables.T_TIMER) this.owner.timers.get(i2);
        TimersFragment timersFragment = this.owner;
        // Colors and font sizes come from the fragment's card, so a rebind after the card changes
        // restyles the row.
        ColorPalette colorPalette = new ColorPalette(timersFragment.card);
        ImageView imageView = timerViewHolder.playButton;
        SwipeLayout swipeLayout = timerViewHolder.swipeLayout;
        ImageView imageView2 = timerViewHolder.microphoneButton;
        AnimatedImageView actionButton = timerViewHolder.updateButton;
        // Sets alpha to 1 with zero duration because a recycled row may still carry a lower alpha
        // from its earlier use.
        imageView.animate().alpha(1.0f).setDuration(0L).start();
        TextView textView = timerViewHolder.titleText;
        textView.setTextSize(Utils.getGlobalUpperFontSize(timersFragment.card));
        TextView textView2 = timerViewHolder.timerText;
        // Timer text size is the big_text dimension in dp plus the card's global font difference.
        textView2.setTextSize(Utils.getDimetionInDp(DimenIds.big_text) + Utils.getGlobalFontDiff(timersFragment.card));
        textView.setTextColor(colorPalette.titleTextColor);
        textView2.setTextColor(colorPalette.titleTextColor);
        // A null timer marks the add row: both texts and the action button are hidden, and right
        // swipe is turned off.
        if (t_timer == null) {
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            imageView.setImageResource(DrawableResources.button_add);
            imageView2.setImageResource(colorPalette.microphoneImageId);
            swipeLayout.setRightSwipeEnabled(false);
            actionButton.setVisibility(View.GONE);
            // The microphone shows only while speech is enabled.
            imageView2.setVisibility(!Utils.isSpeechEnabled() ? View.GONE : View.VISIBLE);
        } else {
            // Visibility and swipe state are set in both branches because one recycled row can
            // switch between the add row and a timer row.
            swipeLayout.setRightSwipeEnabled(true);
            textView.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            // With 0 seconds left, the row shows the red bell and a stop action. Otherwise it
            // shows an update action, with a play icon when paused and a pause icon when running.
            if (t_timer.N_SECOND == 0) {
                imageView.setImageResource(DrawableResources.v_bell_red);
                actionButton.setImageResource(DrawableResources.button_stop);
            } else {
                actionButton.setImageResource(DrawableResources.button_update);
                imageView.setImageResource(t_timer.N_PAUSED ? DrawableResources.button_play : DrawableResources.button_pause);
            }
            textView.setText(t_timer.N_TITLE);
            textView2.setText(Utils.convertSecondToString(t_timer.N_SECOND));
            // The action button is hidden while N_SECOND equals N_ORIGIN. For example, a 60 s
            // timer still at 60 hides it, and the same timer at 0 shows stop.
            actionButton.setVisibility(t_timer.N_SECOND == t_timer.N_ORIGIN ? View.GONE : View.VISIBLE);
        }
        // Listeners are attached for the add row too, so each one may receive a null timer.
        actionButton.setOnClickListener(new TimerActionClickListener(this, timerViewHolder, t_timer));
        imageView.setOnClickListener(new TimerToggleClickListener(this, timerViewHolder, t_timer));
        imageView2.setOnClickListener(new TimerSpeechClickListener(this, t_timer));
        timerViewHolder.trashButton.setOnClickListener(new TimerDeleteClickListener(this, timerViewHolder, t_timer));
        timerViewHolder.rippleLayout.setOnClickListener(new TimerItemClickListener(this, timerViewHolder, t_timer));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // Passing false for attachToRoot lets RecyclerView add the row to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.timers_line_layout, viewGroup, false);
        TimerViewHolder viewHolder = new TimerViewHolder(inflate);
        return viewHolder;
    }
}
