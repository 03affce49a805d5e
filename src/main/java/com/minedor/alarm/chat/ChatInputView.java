/*
 * Builds the chat input row: a weighted text field beside a fixed-size send button. ChatGPTView
 * places it under the message list, attaches its own click listener to sendButton, reads the
 * question through getText() and clears the field through setText("").
 */
package com.minedor.alarm.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import unnamed.DrawableResources;

/**
 * The input row under the chat: a text field for the question and the send button beside it.
 */
public class ChatInputView extends LinearLayout {
    public final EditText input;
    public final ImageView sendButton;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int p8 = Utils.dpToPx(8.0F);
        // The left inset is the full 8dp and the other sides half of it, so 8dp gives 8/4/4/4 in
        // pixels.
        setPadding(p8, p8 / 2, p8 / 2, p8 / 2);

        input = new EditText(context);
        // Zero width with weight 1 lets the field take all width left after the 40dp button.
        input.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        input.setMaxLines(4);
        input.setBackground(null);
        input.setTypeface(MainApplication.getFont());
        input.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFFFFFFF : 0xFF1C1C1E);
        input.setHintTextColor(0xFF94A3B8);
        addView(input);

        sendButton = new ImageView(context);
        int size = Utils.dpToPx(40.0F);
        // A 40dp square minus 8dp padding per side leaves 24dp, where CENTER_INSIDE only shrinks a
        // larger icon.
        sendButton.setLayoutParams(new LayoutParams(size, size));
        sendButton.setPadding(p8, p8, p8, p8);
        sendButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        sendButton.setImageResource(DrawableResources.button_send);
        addView(sendButton);
    }

    public EditText getInputView() {
        return input;
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }
}
