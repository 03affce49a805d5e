/*
 * Shows a random line from a phrase list read once from a raw resource, sliding the smile GIF view
 * in from the left. The constructor loads the phrases and works out pixel distances in advance.
 * showRandomPhrase clears pending, hides the container, then picks a phrase, shows it and starts
 * the slide. Click handlers and the slide's end action are given this instance, so they act on its
 * shared views and flag.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public final class AdRotator {
    public final ArrayList phrases = new ArrayList<>();

    public final LinearLayout container;
    public final TextView messageView;
    public final GifImageView smileView;
    public final int slideDistance;
    public final int travelPx;
    public final Point screenSize;
    public boolean pending;

    public AdRotator(GifImageView gifImageView, LinearLayout viewGroup) {
        this.container = viewGroup;
        viewGroup.setOnClickListener(new ButtonClickHandler(this, 0));
        this.messageView = viewGroup.findViewById(ViewIds.message_text);
        this.smileView = gifImageView;
        // 100 dp in pixels; the GIF view starts this far left of zero and ends at half of it.
        this.slideDistance = Utils.dpToPx(100.0f);
        int width = MainApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        int height = MainApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
        screenSize = new Point(width, height);
        int widthDp = Utils.pxToDp(screenSize.x);
        // Screen width in dp times 5 on tablets or 7 otherwise, so a 400 dp wide screen gives 2000
        // or 2800.
        travelPx = MainApplication.isTabletMode() ? widthDp * 5 : widthDp * 7;
        // Loads the phrases, one per line, from the raw resource
        try {
            InputStream inputStream = MainApplication.getAppContext().getResources().openRawResource(StringResourceIds.words_ad);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String string;
            while ((string = bufferedReader.readLine()) != null) {
                this.phrases.add(string);
            }
            bufferedReader.close();
        }
        catch (Exception exception) {
            // A read failure is only logged, so phrases keeps whatever lines were read before it.
            exception.printStackTrace();
        }
    }

    public static boolean isSupportedLocale() {
        // Only the language codes "ru", "en" and "be" count as supported.
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("ru");
        hashSet.add("en");
        hashSet.add("be");
        return hashSet.contains(Locale.getDefault().getLanguage());
    }

    public final void showRandomPhrase() {
        pending = false;
        container.setVisibility(View.GONE);
        // floor(random * size) stays within the list: with 10 phrases, a random 0.37 gives 3.7 and
        // so index 3; with no phrases loaded, get(0) throws IndexOutOfBoundsException.
        int index = (int)Math.floor(Math.random() * (double)phrases.size());
        CharSequence phrase = (CharSequence)phrases.get(index);
        messageView.setText(phrase);
        int smileRes = DrawableResources.ic_cat_smile;
        GifImageView gifImageView = smileView;
        gifImageView.setImageResource(smileRes);
        float f = -slideDistance;
        // Jumps to the start position with zero duration before the view is made visible, so it
        // never appears at its previous place.
        gifImageView.animate().x(f).setDuration(0L).start();
        gifImageView.setVisibility(View.VISIBLE);
        // Slides over one second from -slideDistance to -slideDistance/2, then runs the end
        // action.
        gifImageView.animate().x(f / 2.0f).setDuration(1000L).withEndAction(new TaskRunnable2(this, 12)).start();
        gifImageView.setOnClickListener(new ButtonClickHandler(this, 1));
    }
}
