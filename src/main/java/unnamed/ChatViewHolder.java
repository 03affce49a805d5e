package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

    public ChatViewHolder(View view) {
        super(view);
    }
}
