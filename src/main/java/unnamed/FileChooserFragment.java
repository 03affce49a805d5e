/*
 * Wraps an inflated file-chooser panel in a fragment. create inflates the layout, caches its
 * views, hides the card and applies fonts and dark-theme colours. onCreateView then binds a
 * FileChooserAdapter to the list and one ClickRouter to both buttons. show attaches the panel over
 * the host's content, and dismiss slides the card off the bottom before PostLayoutTask mode 1
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.minedor.alarm.MainApplication;

public class FileChooserFragment extends Fragment {

    public FragmentManager fragmentManager;
    public FileChooserAdapter adapter;
    public RelativeLayout root;
    public FragmentActivity activity;
    public boolean dismissing;
    public CardView card;
    public ListView listView;
    public TextView cancelButton;
    public TextView doneButton;
    public TextView titleView;
    public FolderChooseCallback listener;

    public static FileChooserFragment create(Activity activity) {
        // Returns null, after reporting, for hosts that are not a FragmentActivity, since the
        // fragment manager comes from them.
        if (!(activity instanceof FragmentActivity)) {
            Errors.report("FileChooser requires FragmentActivity host");
            return null;
        }
        FileChooserFragment f = new FileChooserFragment();
        f.activity = (FragmentActivity) activity;
        f.fragmentManager = f.activity.getSupportFragmentManager();
        f.root = (RelativeLayout) View.inflate(activity, LayoutResources.filechooser_fragment, null);
        f.card = f.root.findViewById(ViewIds.card_view);
        f.listView = f.root.findViewById(ViewIds.list_view);
        // Kept invisible until the post-layout task queued by show runs, so the card is not drawn
        // in place before it slides in.
        f.card.setVisibility(View.INVISIBLE);
        f.cancelButton = f.root.findViewById(ViewIds.cancel_button);
        f.cancelButton.setTypeface(MainApplication.getFont());
        f.titleView = f.root.findViewById(ViewIds.title_view);
        f.titleView.setTypeface(MainApplication.getFont());
        f.doneButton = f.root.findViewById(ViewIds.done_button);
        f.doneButton.setTypeface(MainApplication.getFontBold());
        if (MainApplication.isDarkThemeActive()) {
            f.card.setCardBackgroundColor(-16777216);
            // The pressed colour comes first because a ColorStateList uses the first matching
            // state, and the empty set matches any state.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{-12102295, -657929});
            f.cancelButton.setTextColor(colorStateList);
            f.doneButton.setTextColor(colorStateList);
            f.titleView.setTextColor(-2364674);
        }
        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The adapter also serves as the item-click listener; it is built here rather than in
        // create and takes this fragment.
        adapter = new FileChooserAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // One router instance in mode 7 serves both buttons.
        ClickRouter onClickListener = new ClickRouter(this, 7);
        cancelButton.setOnClickListener(onClickListener);
        doneButton.setOnClickListener(onClickListener);
        return root;
    }

    /**
     * Adds the panel over the host's content; once laid out, PostLayoutTask mode 0 slides the
     * card in.
     */
    public final void show() {
        fragmentManager.beginTransaction().add(android.R.id.content, this).commitAllowingStateLoss();
        root.post(new PostLayoutTask(this, 0));
    }

    public final void dismiss() {
        // Using the decor view's height as the target y puts the card's top at the bottom edge, so
        // the card leaves the screen completely.
        AnimationUtils2.animateToY(card.animate(), activity.getWindow().getDecorView().getHeight(), 200L);
        // The 201 ms delay is one past the 200 ms slide, so mode 1 runs once the card is
        // off-screen.
        root.postDelayed(new PostLayoutTask(this, 1), 201L);
    }
}
