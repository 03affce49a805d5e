/*
 * Builds a bottom action sheet entirely in code. create measures the window and assembles a root
 * RelativeLayout holding a scrolling column: an actions card, a 4 dp spacer and a cancel card. It
 * returns the fragment without attaching it. Callers then build rows and may restyle the sheet
 * through the setters, which update both the stored fields and any views already built. show parks
 * root off-screen at sheetHeight and adds the fragment over android.R.id.content; dismiss slides
 * it back there before DismissRunnable2 runs. onCreateView only hands back the prebuilt root, so
 * create must come first.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public class ActionSheetFragment extends Fragment {
    /**
     * Read once at class load. Used for both cards' radius and, halved, for the actions list's
     * vertical padding.
     */
    public static final int cornerRadiusDp = MainApplication.getCornerRadiusDp();
    public float marginPx;
    public FragmentManager fragmentManager;
    public Activity host;
    public LinearLayout content;
    public RelativeLayout root;
    public CardView cancelCard;
    public CardView actionsCard;
    /**
     * Longer side of the visible window frame in px. Moving root to this y hides it below the
     * screen in either orientation.
     */
    public int sheetHeight;
    /**
     * Raw list whose elements the styling setters cast to RippleRow, so only RippleRow objects may
     * be put in it.
     */
    public ArrayList items;
    public int cardColor = -1;
    public int itemBackground = -1906448;
    public int itemColor = -14935010;
    public int cancelColor = -14794577;
    public String cancelLabel = "Cancel";
    /**
     * Set true by show and false at the start of dismiss.
     */
    public boolean showing;
    public LinearLayout actionsContainer;
    public TextView cancelText;
    public Typeface typeface = MainApplication.getFontRegular();

    /**
     * Resolves the string resource i into the row's title and pairs it with str in a new RippleRow
     * bound to this sheet.
     */
    public final RippleRow createItem(int i, String str) {
        String title = host.getResources().getString(i);
        RippleRow rippleRow = new RippleRow(this, str, title);
        return rippleRow;
    }

    /**
     * Returns null, after reporting through Errors, when the activity is not a FragmentActivity,
     * because the fragment manager comes from it; callers must check for null.
     */
    public static ActionSheetFragment create(Activity activity) {
        ActionSheetFragment actionSheetFragment = new ActionSheetFragment();
        actionSheetFragment.host = activity;
        actionSheetFragment.items = new ArrayList();
        actionSheetFragment.marginPx = actionSheetFragment.dpToPx(16.0f);
        Rect rect = new Rect();
        actionSheetFragment.host.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // For a 1080 x 2340 frame, sheetHeight becomes 2340 and the sheet width below becomes
        // 1080, so the sheet keeps its portrait width when rotated.
        int max = Math.max(rect.bottom, rect.right);
        actionSheetFragment.sheetHeight = max;
        int min = Math.min(rect.bottom, rect.right);
        if (!(actionSheetFragment.host instanceof FragmentActivity)) {
            Errors.report("ActionSheet requires FragmentActivity host");
            return null;
        }
        actionSheetFragment.fragmentManager = ((FragmentActivity) actionSheetFragment.host).getSupportFragmentManager();
        actionSheetFragment.root = new RelativeLayout(actionSheetFragment.host);
        actionSheetFragment.root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A clickable, focusable full-screen root takes touches, so taps around the cards do not
        // reach views underneath.
        actionSheetFragment.root.setClickable(true);
        actionSheetFragment.root.setFocusable(true);
        // On API 30 and up, bottom padding equal to the system-gesture inset lifts the cards above
        // the gesture area. The insets are read from the application's current activity rather
        // than from host, and the padding is skipped when no insets are available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !MainApplication.isCurrentActivityUnavailable() && MainApplication.getCurrentActivity() != null) {
            Activity currentActivity = MainApplication.getCurrentActivity();
            WindowInsets rootWindowInsets = currentActivity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                Insets insets = rootWindowInsets.getInsets(WindowInsets.Type.systemGestures());
                if (insets != null) {
                    actionSheetFragment.root.setPadding(0, 0, 0, insets.bottom);
                }
            }
        }
        actionSheetFragment.content = new LinearLayout(actionSheetFragment.host);
        actionSheetFragment.content.setOrientation(LinearLayout.VERTICAL);
        // Width is the shorter screen side. ALIGN_PARENT_BOTTOM plus CENTER_HORIZONTAL pin the
        // scroll view to the bottom centre, with 16 dp side margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(min, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.rightMargin = (int) actionSheetFragment.dpToPx(16.0f);
        layoutParams.leftMargin = (int) actionSheetFragment.dpToPx(16.0f);
        ScrollView scrollView = new ScrollView(actionSheetFragment.host);
        scrollView.setLayoutParams(layoutParams);
        actionSheetFragment.content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionSheetFragment.content.setGravity(Gravity.CENTER_HORIZONTAL);
        actionSheetFragment.actionsCard = new CardView(actionSheetFragment.host);
        actionSheetFragment.actionsCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Compat padding gives the card the same shadow padding on every API level.
        actionSheetFragment.actionsCard.setUseCompatPadding(true);
        float radius = cornerRadiusDp;
        actionSheetFragment.actionsCard.setRadius(actionSheetFragment.dpToPx(radius));
        actionSheetFragment.actionsCard.setPreventCornerOverlap(true);
        actionSheetFragment.actionsCard.setCardBackgroundColor(actionSheetFragment.cardColor);
        actionSheetFragment.actionsCard.setElevation(actionSheetFragment.dpToPx(4.0f));
        actionSheetFragment.actionsContainer = new LinearLayout(actionSheetFragment.host);
        actionSheetFragment.actionsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        actionSheetFragment.actionsContainer.setOrientation(LinearLayout.VERTICAL);
        // Half the corner radius is used as top and bottom padding, e.g. a 12 dp radius gives 6
        // dp, so the first and last rows sit inside the rounded corners.
        int padding = (int) actionSheetFragment.dpToPx(radius / 2.0f);
        actionSheetFragment.actionsContainer.setPadding(0, padding, 0, padding);
        actionSheetFragment.actionsCard.addView(actionSheetFragment.actionsContainer);
        actionSheetFragment.content.addView(actionSheetFragment.actionsCard);
        // Empty 4 dp spacer separating the actions card from the cancel card.
        LinearLayout linearLayout = new LinearLayout(actionSheetFragment.host);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) actionSheetFragment.dpToPx(4.0f)));
        actionSheetFragment.content.addView(linearLayout);
        CardView cardView = new CardView(actionSheetFragment.host);
        actionSheetFragment.cancelCard = cardView;
        cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        actionSheetFragment.cancelCard.setUseCompatPadding(true);
        actionSheetFragment.cancelCard.setRadius(actionSheetFragment.dpToPx(radius));
        actionSheetFragment.cancelCard.setCardBackgroundColor(actionSheetFragment.cardColor);
        actionSheetFragment.cancelCard.setPreventCornerOverlap(true);
        actionSheetFragment.cancelCard.setElevation(4.0f);
        TextView textView = new TextView(actionSheetFragment.host);
        actionSheetFragment.cancelText = textView;
        // Uses the cancelLabel held at creation, which is the default here because create builds a
        // fresh instance; setCancelText changes it later.
        textView.setText(actionSheetFragment.cancelLabel);
        actionSheetFragment.cancelText.setMinHeight((int) actionSheetFragment.dpToPx(65.0f));
        actionSheetFragment.cancelText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionSheetFragment.cancelText.setGravity(Gravity.CENTER);
        actionSheetFragment.cancelText.setTypeface(MainApplication.getFontBold());
        // The dimension resource is already in px, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        float dimension = actionSheetFragment.host.getResources().getDimension(DimenIds.group_title_text);
        actionSheetFragment.cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        // The pressed state is listed first because a ColorStateList picks the first matching
        // entry, and the empty set matches every state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{-7035976, actionSheetFragment.cancelColor});
        actionSheetFragment.cancelText.setTextColor(colorStateList);
        RippleLayout rippleLayout = new RippleLayout(actionSheetFragment.host);
        rippleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rippleLayout.addView(actionSheetFragment.cancelText);
        // Taps on the cancel row go to ClickDispatcher2 with selector 0, this sheet and the ripple
        // layout.
        rippleLayout.setOnClickListener(new ClickDispatcher2(0, actionSheetFragment, rippleLayout));
        actionSheetFragment.cancelCard.addView(rippleLayout);
        actionSheetFragment.content.addView(actionSheetFragment.cancelCard);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(actionSheetFragment.content);
        actionSheetFragment.root.addView(scrollView);
        return actionSheetFragment;
    }

    /**
     * Converts dp to px with the host's display metrics, so host must be set before any call.
     */
    public final float dpToPx(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, host.getResources().getDisplayMetrics());
    }

    /**
     * Clears showing and fades the host's shadow overlay if the host is a MainActivity or
     * TabletActivity. It then slides root down to sheetHeight over 300 ms and runs
     * DismissRunnable2 mode 1 when the slide ends.
     */
    public final void dismiss() {
        showing = false;
        if (host instanceof MainActivity) {
            ((MainActivity) host).fadeShadow(false);
        } else if (this.host instanceof TabletActivity) {
            TabletActivity activity = (TabletActivity) host;

            // The tablet overlay view is looked up once and cached on the activity.
            if (activity.overlayView == null) {
                activity.overlayView = activity.findViewById(ViewIds.shadow_view);
            }
            Utils.fadeShadowStatusBar(activity.getWindow(), activity.overlayView, false);
        }
        root.animate().y(sheetHeight).setDuration(300L).withEndAction(new DismissRunnable2(this, 1)).start();
    }

    public final void setDarkBackground(int i) {
        // Stores opaque black for the actions card and recolours both cards if create has already
        // built them. The cancelCard check covers actionsCard too, because create builds both
        // together.
        cardColor = -16777216;
        if (cancelCard != null) {
            cancelCard.setCardBackgroundColor(Color.BLACK);
            actionsCard.setCardBackgroundColor(cardColor);
        }
    }

    public final void setItemBackground() {
        // Stores the colour and repaints the divider of every row already in items.
        itemBackground = 2000304700;
        for (Object item : items) {
            ((RippleRow) item).divider.setBackgroundColor(2000304700);
        }
    }

    public final void show() {
        // An empty sheet is never shown: with no items, nothing is attached and showing stays
        // false.
        if (items.size() == 0) {
            return;
        }
        showing = true;
        int i = sheetHeight;
        // Moves root to sheetHeight with zero duration before attaching, so the sheet starts
        // off-screen. The runnable posted to content, DismissRunnable2 mode 0, takes over from
        // there.
        AnimationUtils2.animateToY(root.animate(), i, 0L);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of that change not being restored.
        fragmentManager.beginTransaction().add(android.R.id.content, this).commitAllowingStateLoss();
        content.post(new DismissRunnable2(this, 0));
    }

    public final void setItemColors() {
        setItemColor();
    }

    public final void setItemColor() {
        // Stores the colour for later use and applies it to every existing row.
        itemColor = -657929;
        for (Object item : items) {
            ((RippleRow) item).setColor(-657929);
        }
    }

    public final void setCancelColor() {
        // Only the default colour changes; the pressed colour stays as set in create. The list is
        // applied only once cancelText exists.
        int[][] states = {new int[]{android.R.attr.state_pressed}, new int[0]};
        cancelColor = -1002641;
        ColorStateList colorStateList = new ColorStateList(states, new int[]{-7035976, cancelColor});
        if (cancelText != null) {
            cancelText.setTextColor(colorStateList);
        }
    }

    /**
     * Returns the view tree built by create rather than inflating one.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return root;
    }

    /**
     * Resolves the string resource, keeps it for any later build, and updates the visible label
     * when it exists.
     */
    public final void setCancelText(int i) {
        String label = this.host.getResources().getString(i);
        this.cancelLabel = label;
        TextView textView = this.cancelText;
        if (textView != null) {
            textView.setText(label);
        }
    }
}
