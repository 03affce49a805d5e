package unnamed;

import android.graphics.drawable.GradientDrawable;

import com.minedor.alarm.utils.Utils;

/**
 * The app's part of a class that R8 shared with library code (the left-out library files name its
 * other members): the chat's bot bubble.
 */
public final class CollectionCopies {
    /**
     * The bot bubble (ChatView): light, rounded by radius except the bottom-left corner, which
     * points the bubble at the start edge (the mirror of the user bubble).
     */
    public static GradientDrawable createBotBubble(int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, 0, 0 });
        gd.setColor(0xFFF0F0F5);
        gd.setStroke(Utils.dpToPx(1.0F), 0x44E1E1E6);
        return gd;
    }
}
