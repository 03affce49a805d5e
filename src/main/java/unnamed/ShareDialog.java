/*
 * Full-width dialog for sharing a card: it inflates a light or dark layout, sizes itself to the
 * screen height minus a margin, wires done and cancel buttons to one click router, and fills a
 * list through an adapter after an asynchronous load. Results go out through the
 * CardDialogListener; pressing back sends null and closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public final class ShareDialog extends Dialog {

    public Button doneButton;
    public ListView listView;
    public final ElementArray items = new ElementArray<>();
    public CardShareAdapter adapter;
    public final Tables.T_CARD card;
    public final CardDialogListener callback;
    /**
     * Taken when the dialog is created, from a separate getCurrentActivity call than the one
     * supplying the dialog's context.
     */
    public final Activity activity = MainApplication.getCurrentActivity();

    public ShareDialog(Tables.T_CARD card, CardDialogListener callback) {
        super(MainApplication.getCurrentActivity(), StyleIds.SlideDialog);
        this.callback = callback;
        this.card = card;
    }

    @Override
    public void onBackPressed() {
        // The listener is told before the dialog is dismissed.
        callback.onResult(null);
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, since Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (MainApplication.isDarkThemeActive())
            setContentView(LayoutResources.dialog_share_dark);
        else
            setContentView(LayoutResources.dialog_share);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // Height is the screen height less 30dp; e.g. a 2000px-tall display at 3px per dp gives
        // 2000 - 90 = 1910px.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - Utils.dpToPx(30));

        final TextView titleView = findViewById(ViewIds.title);
        titleView.setTypeface(MainApplication.getFont());
        // Done and cancel share this single listener instance.
        final ClickRouter router = new ClickRouter(this, 24);
        doneButton = findViewById(ViewIds.done_button);
        doneButton.setOnClickListener(router);
        Button cancelButton = findViewById(ViewIds.cancel_button);
        cancelButton.setOnClickListener(router);
        doneButton.setTypeface(MainApplication.getFont());
        cancelButton.setTypeface(MainApplication.getFont());
        listView = findViewById(ViewIds.list_view);
        adapter = new CardShareAdapter(this);
        listView.setAdapter(adapter);
        // Shown in place of the list while the adapter has no rows.
        listView.setEmptyView(findViewById(ViewIds.empty_view));
        // Items load off the main thread (ShareResultCallback); ShareLoadTask shows them.
        new AsyncExecutor<>(getWindow().getDecorView(), new ShareResultCallback(this)).execute(new ShareLoadTask(this));
    }


}
