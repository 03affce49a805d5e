/*
 * Binds chat entries from an ElementArray to ChatView rows in a RecyclerView. The user's own
 * messages use one layout. Other messages use a second layout that shows text, an image or a
 * typing animation. Message text is rendered from HTML, and the first match of searchQuery is
 * coloured and bolded. The adapter reads chats directly, so list changes appear only after the
 * usual notify calls.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.chat.ChatView;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import pl.droidsonroids.gif.GifImageView;

public final class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Image rows get a click handler only while this is set.
     */
    public ChatClickListener clickListener;

    /**
     * Snapshot of the list taken in the constructor. The adapter never updates it afterwards.
     */
    public final ElementArray chatsCopy = new ElementArray<>();
    public final ElementArray chats;
    /**
     * Matched against the lowercased message text, so a query containing uppercase letters never
     * matches.
     */
    public String searchQuery;

    public ChatAdapter(ElementArray list) {
        chatsCopy.addAll(list);
        this.chats = list;
    }

    /**
     * Renders str as HTML, trims trailing characters up to space, and falls back to the raw string
     * if rendering throws. Example: text "Wake up" with query "up" matches at index 5, so colour
     * and bold cover characters 5 to 7.
     */
    public final SpannableString buildHighlightedText(String str, boolean isMeMessage) {
        CharSequence text;
        try {
            CharSequence html = Html.fromHtml(str, 0);
            // Drops trailing whitespace, such as the newlines that fromHtml leaves
            // after block tags.
            int end = html.length();
            while (end > 0 && html.charAt(end - 1) <= ' ') {
                end--;
            }
            text = html.subSequence(0, end);
        } catch (Exception e) {
            e.printStackTrace();
            text = str;
        }
        SpannableString spannableString = new SpannableString(text);
        // Highlighting is skipped when either the query or the raw string is empty.
        if (!TextUtils.isEmpty(this.searchQuery) && !TextUtils.isEmpty(str)) {
            int indexOf = text.toString().toLowerCase().indexOf(this.searchQuery);
            if (indexOf != -1) {
                // Own messages and other messages use different highlight colours.
                int color = isMeMessage ? -1002641 : -4046580;
                spannableString.setSpan(new ForegroundColorSpan(color), indexOf, this.searchQuery.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf, this.searchQuery.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public final int getItemCount() {
        return this.chats.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChatViewHolder holder = (ChatViewHolder) viewHolder;
        Tables.T_CHAT chat = (Tables.T_CHAT) this.chats.get(i);
        // An own message hides the other layout and the image, then returns, so none of the steps
        // below run for it.
        if (chat.isMe()) {
            holder.otherLayout.setVisibility(View.GONE);
            holder.myLayout.setVisibility(View.VISIBLE);
            holder.myText.setText(buildHighlightedText(chat.getPrompt(), true));
            holder.myTime.setText(Utils.getSpanableTime(chat.getDate().longValue()));
            holder.image.setVisibility(View.GONE);
            return;
        }

        View myLayout = holder.myLayout;
        View typingView = holder.typingView;
        View otherLayout = holder.otherLayout;
        TextView timeView = holder.otherTime;
        TextView textView = holder.otherText;
        ImageView imageView = holder.image;
        // Recycled holders may carry any earlier state, so every part is made visible here first
        // and then hidden below as the message requires.
        myLayout.setVisibility(View.GONE);
        timeView.setText(Utils.getSpanableTime(chat.getDate().longValue()));
        textView.setText(buildHighlightedText(chat.getPrompt(), false));
        otherLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        typingView.setVisibility(View.VISIBLE);
        // A typing entry shows only the animation; its text, time and image are hidden.
        if (chat.isTypingMessage()) {
            textView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        } else {
            typingView.setVisibility(View.GONE);
            // An image replaces the text. Without an image, only the text and time remain.
            if (chat.getImage() == null) {
                imageView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
                imageView.setImageBitmap(chat.getImage());
                if (clickListener != null) {
                    imageView.setOnClickListener(new ImageClickHandler(this, chat));
                }
            }
        }
        otherLayout.setVisibility(View.VISIBLE);
        // The newest reply, in place of the typing row, fades in.
        if (!chat.isTypingMessage() && i == getItemCount() - 1) {
            // Posting to itemView runs ActionTask with code 10 after the current bind finishes,
            // once the holder's views are set.
            holder.itemView.post(new ActionTask(holder, 10));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are built in code, and each child is found by a fixed numeric id. If ChatView lacks
        // one of these ids, the lookup gives null and onBindViewHolder fails.
        ChatView chatView = new ChatView(MainApplication.getAppContext());
        ChatViewHolder holder = new ChatViewHolder(chatView);
        holder.frame = chatView;
        holder.otherLayout = (LinearLayout) chatView.findViewById(257);
        holder.myLayout = (LinearLayout) chatView.findViewById(261);
        holder.otherText = (TextView) chatView.findViewById(258);
        holder.myText = (TextView) chatView.findViewById(262);
        holder.image = (ImageView) chatView.findViewById(259);
        holder.otherTime = (TextView) chatView.findViewById(260);
        holder.myTime = (TextView) chatView.findViewById(263);
        holder.typingView = (GifImageView) chatView.findViewById(273);
        return holder;
    }
}
