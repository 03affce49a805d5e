package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;

/**
 * Click on a chat message's picture: passes the message to the adapter's click listener.
 */
public final class ImageClickHandler implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final Tables.T_CHAT chat;

    public ImageClickHandler(ChatAdapter adapter, Tables.T_CHAT chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onImageClick(chat);
        }
    }
}
