package com.minedor.alarm.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.ActionTask;
import unnamed.ChatAdapter;
import unnamed.ChatGptRunnable;
import unnamed.ChatSendClickListener;

/**
 * The chat card's body: the message list over a thin "waiting" strip and the input row. Messages
 * are stored in T_CHAT, except the typing placeholder and error replies. An empty conversation
 * starts with a ping, whose answer is the bot's greeting.
 */
public class ChatGPTView extends LinearLayout {
    public final ElementArray<Tables.T_CHAT> chatList = new ElementArray<>();
    public final ChatAdapter adapter = new ChatAdapter(chatList);
    public final RecyclerView listView;
    /** Shown while a question is being answered; slid out once the answer is in. */
    public final View chatContainer;
    public final ChatInputView inputField;
    public final View sendButton;
    public final Loader loader = new Loader();
    /** Read by ChatUpdateListener before it posts to the chat; nothing changes it. */
    public static int initMarker;
    /** The view that chat callbacks post to (ChatUpdateListener, ChatGptCallback): this layout. */
    public final View view = this, contentView = this;
    /** Sound being played for the chat, if any; stopped when the card is left (ChatFragment). */
    public MediaPlayer player;
    /** Expand control's icon, turned over by RunnableTask3 kind 9; this layout has none, so it stays unset. */
    public View expandIcon;

    /** Reads the stored conversation into the list. */
    public final class Loader {
        public void load() {
            chatList.clear();
            chatList.addAll(Tables.T_CHAT.getMessages());
            adapter.notifyDataSetChanged();
            scrollToEnd();
            if (chatList.isEmpty()) {
                new ChatGptRunnable(ChatGPTView.this, 0).run();
            }
        }
    }

    public ChatGPTView(Context context) {
        this(context, null);
    }

    public ChatGPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        listView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        listView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        listView.setAdapter(adapter);
        addView(listView);

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setIndeterminate(true);
        progress.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(3.0F)));
        progress.setVisibility(INVISIBLE);
        chatContainer = progress;
        addView(chatContainer);

        inputField = new ChatInputView(context);
        inputField.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputField);
        sendButton = inputField.sendButton;
        sendButton.setOnClickListener(new ChatSendClickListener(this));
    }

    public ChatInputView getChatInputView() {
        return inputField;
    }

    /** Appends a message and shows it; real messages are also stored. */
    public void addMessage(Tables.T_CHAT chat) {
        if (!chat.isTypingMessage() && !chat.isErrorMessage()) {
            chat.insert();
        }
        chatList.add(chat);
        adapter.notifyItemInserted(chatList.size() - 1);
        scrollToEnd();
    }

    /** Shows an answer in place of the typing placeholder. */
    public void showChat(Tables.T_CHAT chat) {
        for (int i = chatList.size() - 1; i >= 0; i--) {
            if (chatList.get(i).isTypingMessage()) {
                chatList.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
        addMessage(chat);
    }

    /**
     * Locks the send button (turned while the question is out) and shows the waiting strip, then
     * runs the task that sends the question.
     */
    public void runAfterSend(ActionTask task) {
        sendButton.setEnabled(false);
        sendButton.animate().rotation(-90f).setDuration(300).start();
        chatContainer.animate().cancel();
        chatContainer.setTranslationX(0f);
        chatContainer.setVisibility(VISIBLE);
        post(task);
    }

    /** Returns the input to its idle state when the chat is hidden. */
    public void close() {
        inputField.setText("");
        inputField.getInputView().clearFocus();
        chatContainer.setVisibility(INVISIBLE);
        sendButton.animate().cancel();
        sendButton.setRotation(0f);
        sendButton.setEnabled(true);
    }

    /** Starts a new conversation: the stored messages and their images are deleted. */
    public void reset() {
        for (Tables.T_CHAT chat : Tables.T_CHAT.getMessages()) {
            chat.deleteImage();
            chat.remove();
        }
        chatList.clear();
        adapter.notifyDataSetChanged();
        close();
        new ChatGptRunnable(this, 0).run();
    }

    private void scrollToEnd() {
        if (!chatList.isEmpty()) {
            listView.scrollToPosition(chatList.size() - 1);
        }
    }
}
