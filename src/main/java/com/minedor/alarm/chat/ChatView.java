/*
 * Builds, in code, one chat row that holds two message columns in a RelativeLayout: a bot column
 * at the start edge and a human column aligned to the parent's right. The bot column stacks a text
 * bubble, a hidden typing animation, an image and a header row with a robot icon and a label. The
 * human column stacks a blue text bubble over a right-aligned label. The constructor creates every
 * child; apart from botColumn, the children can only be reached through the fixed numeric ids set
 * on them.
 */
package com.minedor.alarm.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import pl.droidsonroids.gif.GifImageView;

import unnamed.CollectionCopies;
import unnamed.DrawableResources;

public class ChatView extends RelativeLayout {
    /** The bot column, faded in as a reply arrives (ActionTask kind 10). */
    public final LinearLayout botColumn;

    public ChatView(Context context) {
        super(context);


        // Spacing is converted from dp once, so paddings and corner radii scale with screen
        // density; p20 serves as both the human bubble's corner radius and the argument to the bot
        // bubble factory.
        int p4 = Utils.dpToPx(4.0F);
        int p12 = Utils.dpToPx(12.0F);
        int p20 = Utils.dpToPx(20.0F);

        // Full width lets the human column's ALIGN_PARENT_RIGHT rule reach the screen edge, while
        // the row's height follows the taller column.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout botLay = new LinearLayout(context);
        botLay.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 45dp end margin keeps bot messages from spanning the whole row, mirroring the human
        // column's 45dp start margin.
        lp1.setMarginEnd(Utils.dpToPx(45.0F));
        botLay.setLayoutParams(lp1);
        botLay.setId(257);
        addView(botLay);
        botColumn = botLay;


        TextView txtBot = new TextView(context);
        txtBot.setTextIsSelectable(true);
        // Web URLs in the text become tappable links, and selectable text lets the user copy the
        // message as well.
        txtBot.setAutoLinkMask(Linkify.WEB_URLS);
        txtBot.setId(258);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = Utils.dpToPx(24.0F);
        txtBot.setLayoutParams(lp2);
        txtBot.setTextColor(0xFF212121);
        txtBot.setBackground(CollectionCopies.createBotBubble(p20));
        txtBot.setPadding(p12, p12, p12, p12);
        botLay.addView(txtBot);

        GifImageView gifTyping = new GifImageView(context);
        gifTyping.setId(273);
        // GONE rather than INVISIBLE, so the typing animation takes up no space until it is shown.
        gifTyping.setVisibility(GONE);
        gifTyping.setImageResource(unnamed.DrawableResources.gif_bot_typing);
        LinearLayout.LayoutParams lpGif = new LinearLayout.LayoutParams(Utils.dpToPx(45.0F), Utils.dpToPx(45.0F));
        lpGif.leftMargin = Utils.dpToPx(24.0F);
        gifTyping.setLayoutParams(lpGif);
        gifTyping.setBackground(CollectionCopies.createBotBubble(p20));
        botLay.addView(gifTyping);

        ChatImageView imgBot = new ChatImageView(context);
        imgBot.borderWidth = Utils.dpToPx(1.0F);
        imgBot.updateBorder();
        imgBot.setId(259);
        imgBot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams lp3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.setMarginStart(Utils.dpToPx(24.0F));
        lp3.setMarginEnd(Utils.dpToPx(Utils.getGlobalUpperFontSize()));
        imgBot.setLayoutParams(lp3);
        botLay.addView(imgBot);


        // The header row sits below the bubble, the animation and the image because it is added to
        // the column last.
        LinearLayout botHead = new LinearLayout(context);
        botHead.setGravity(Gravity.CENTER);
        botHead.setOrientation(LinearLayout.HORIZONTAL);
        botHead.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imgHead1 = new ImageView(context);
        imgHead1.setPadding(p4,p4,p4,p4);
        imgHead1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dpToPx(36.0F), Utils.dpToPx(36.0F)));
        imgHead1.setImageResource(DrawableResources.ic_robot);
        imgHead1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        botHead.addView(imgHead1);

        TextView txtHead1 = new TextView(context);
        LinearLayout.LayoutParams lpH1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpH1.leftMargin = Utils.dpToPx(3.0F);
        txtHead1.setLayoutParams(lpH1);
        txtHead1.setTextColor(0xFFBDBDBD);
        txtHead1.setId(260);
        botHead.addView(txtHead1);
        botLay.addView(botHead);


        LinearLayout humanLay = new LinearLayout(context);
        humanLay.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp4 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the human column has an alignment rule; the bot column has none and so falls at the
        // top-left of the row.
        lp4.addRule(ALIGN_PARENT_RIGHT);
        lp4.setMarginStart(Utils.dpToPx(45.0F));
        lp4.setMarginEnd(Utils.dpToPx(8.0F));
        humanLay.setLayoutParams(lp4);
        humanLay.setId(261);
        // Right gravity pushes both the bubble and the narrower label against the column's right
        // edge.
        humanLay.setGravity(Gravity.RIGHT);
        addView(humanLay);


        TextView txtHuman = new TextView(context);
        txtHuman.setTextIsSelectable(true);
        txtHuman.setPadding(p12, p12, p12, p12);
        txtHuman.setAutoLinkMask(Linkify.WEB_URLS);
        txtHuman.setId(262);
        txtHuman.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txtHuman.setTextColor(0xFFFFFFFF);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so with
        // p20 everywhere except the zero pair the bubble gets one square bottom-right corner.
        gd.setCornerRadii(new float[] { p20, p20, p20, p20, 0, 0, p20, p20 });
        gd.setColor(0xFF4F62D8);
        gd.setStroke(Utils.dpToPx(1.0F), 0x44E1E1E6);
        txtHuman.setBackground(gd);
        humanLay.addView(txtHuman);

        TextView txtHead2 = new TextView(context);
        LinearLayout.LayoutParams lpH2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpH2.rightMargin = Utils.dpToPx(3.0F);
        txtHead2.setLayoutParams(lpH2);
        txtHead2.setGravity(Gravity.RIGHT);
        txtHead2.setTextColor(0xFFBDBDBD);
        txtHead2.setId(263);
        humanLay.addView(txtHead2);

        // Fonts and sizes are applied last from the global settings: message bodies use the upper
        // size and both header labels use the lower size.
        txtHuman.setTextSize(Utils.getGlobalUpperFontSize());
        txtHuman.setTypeface(MainApplication.getFont());
        txtHead2.setTypeface(MainApplication.getFont());
        txtHead2.setTextSize(Utils.getGlobalLowerFontSize());
        txtHead1.setTextSize(Utils.getGlobalLowerFontSize());
        txtHead1.setTypeface(MainApplication.getFont());
        txtBot.setTextSize(Utils.getGlobalUpperFontSize());
        txtBot.setTypeface(MainApplication.getFont());
    }
}
