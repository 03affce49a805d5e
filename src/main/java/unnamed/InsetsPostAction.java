package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * For an AdDialog without its own root and surface views: keeps the dialog's content clear of
 * the system bars by adding their insets to the content's original padding.
 */
public final class InsetsPostAction implements Runnable {
    public final AdDialog dialog;
    public final ViewGroup content;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsPostAction(AdDialog dialog, ViewGroup content, int left, int top, int right, int bottom) {
        this.dialog = dialog;
        this.content = content;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void run() {
        ViewCompat.setOnApplyWindowInsetsListener(content, (View view, WindowInsetsCompat insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            dialog.topInset = bars.top;
            dialog.bottomInset = bars.bottom;
            view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(content);
    }
}
