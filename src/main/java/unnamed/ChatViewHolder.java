package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.chat.ChatView;

import pl.droidsonroids.gif.GifImageView;

/**
 * One chat row of ChatAdapter: the other side's bubble (text, time, image, typing animation) and
 * the user's own bubble (text, time). ChatAdapter fills the fields.
 */
public final class ChatViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout otherLayout;
    public LinearLayout myLayout;
    public TextView otherText;
    public TextView myText;
    public ImageView image;
    public TextView otherTime;
    public TextView myTime;
    public GifImageView typingView;
    /** The row itself; its bot column fades in when a reply arrives (ActionTask kind 10). */
    public ChatView frame;

    public ChatViewHolder(View view) {
        super(view);
    }
}
