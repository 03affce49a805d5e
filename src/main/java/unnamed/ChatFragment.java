/*
 * A card fragment that shows the chat view inside a themed glass layout and keeps one cached
 * instance under the key "chat". getInstance creates it once and runs setupViews, which inflates
 * the root, wires the menu buttons, text watchers and double-click listener, and applies the dark
 * or light colours. onCreateView only returns that prebuilt root, so setupViews must run first.
 * loadData dims the chat behind a shadow overlay, hides the keyboard and stops any playing audio,
 * and attachListeners fades the overlay back out. showContent and setCard attach the adapter and
 * start loading, and most other card callbacks do nothing.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.chat.ChatGPTView;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.RefreshLayout;
import com.minedor.alarm.utils.Utils;

public class ChatFragment extends BaseCardFragment {
  public GlassLayout rootView;
  public ActionSheetFragment host;
  public EditText searchView;
  public ChatGPTView chatView;
  public View shadowView;

  @Override
  public final ViewPropertyAnimator getViewAnimator() {
    // Animations move the whole root layout, which exists only after setupViews has run.
    return rootView.animate();
  }

  @Override
  public final void dismissPopup() {}

  @Override
  public final void showPopup() {}

  @Override
  public final void animateIn() {}

  @Override
  public final void animateOut() {}

  @Override
  public final ActionSheetFragment getHeaderDelegate() {
    return host;
  }

  @Override
  public final Tables.T_CARD getCard() {
    // A new card with only the id "chat" is built on every call, so callers see no other fields
    // set.
    Tables.T_CARD card = new Tables.T_CARD();
    card.N_ID = "chat";
    return card;
  }

  @Override
  public final void setLocation(int[] xy) {
    // Fills the caller's two-element array with the root's on-screen x and y.
    rootView.getLocationOnScreen(xy);
  }

  @Override
  public final void showContent() {
    // Each call reattaches the adapter and starts another load, so showing the card again reloads
    // the chat.
    chatView.listView.setAdapter(chatView.adapter);
    chatView.loader.load();
  }

  @Override
  public final void loadData() {
    // Hides the keyboard and the cursor, then fades the overlay to 0.8 alpha over 300 ms on top of
    // the chat.
    Utils.hideSoftInput(searchView);
    searchView.setCursorVisible(false);
    shadowView.clearAnimation();
    shadowView.animate().alpha(0.8f).setDuration(300L).start();
    shadowView.setVisibility(View.VISIBLE);
    // The player is cleared after stopping, so a later call does not stop it twice.
    if (chatView.player != null) {
      chatView.player.stop();
      chatView.player = null;
    }
  }

  @Override
  public final void attachListeners() {
    // The overlay only fades to transparent and stays VISIBLE.
    searchView.setCursorVisible(true);
    shadowView.animate().alpha(0f).setDuration(300L).start();
  }

  @Override
  public final void bindViews() {

  }

  public final void setupViews() {
    // A root inflated earlier is reused; otherwise it is inflated from the current activity with
    // no parent.
    if (rootView == null) {
      rootView = (GlassLayout) View.inflate(
          MainApplication.getCurrentActivity(),
          LayoutResources.chat_fragment, null);
    }
    ImageView dots = rootView.findViewById(ViewIds.dots_button);
    // The dots button and the clear button share the ChatCardMenu listener class, told apart by
    // its second argument, 1 here and 0 below.
    dots.setOnClickListener(new ChatCardMenu(this, 1));
    chatView = rootView.findViewById(ViewIds.chat_view);
    shadowView = rootView.findViewById(ViewIds.shadow_chat_view);
    TextView title = rootView.findViewById(ViewIds.title_text);
    title.setTypeface(MainApplication.getFontBold());
    title.setShadowLayer(MainApplication.TEXT_SHADOW_RADIUS, 0, 0, -7035976);
    searchView = rootView.findViewById(ViewIds.search_view);
    searchView.setOnTouchListener(new EditTextShowKeyboard());
    searchView.setTypeface(MainApplication.getFont());
    // ChatTextWatcher gets 0 for the search field and 1 for the chat input field.
    searchView.addTextChangedListener(new ChatTextWatcher(this, 0));
    rootView.findViewById(ViewIds.clear_button).setOnClickListener(new ChatCardMenu(this, 0));
    chatView.getChatInputView().getInputView().addTextChangedListener(new ChatTextWatcher(this, 1));
    RefreshLayout lt = rootView.findViewById(ViewIds.swipe_refresh_layout);
    // The refresh layout background uses the same two theme colours as the dotted line and the
    // divider lines below.
    lt.setBackground(new ColorDrawable(MainApplication.isDarkThemeActive() ?
        -12961220 : -2892826));

    rootView.setOnInterceptDoubleClickListener(new GlassDoubleClickListener(this));
    RelativeLayout frame = rootView.findViewById(ViewIds.frame_holder);
    // mutate() lets the stroke and colour change without touching other views that share the same
    // background drawable.
    LayerDrawable ld = (LayerDrawable) frame.getBackground().mutate();
    GradientDrawable dr = (GradientDrawable) ld.findDrawableByLayerId(ViewIds.shape_item);
    if (MainApplication.isDarkThemeActive()) {
      dr.setStroke(Utils.dpToPx(1.5f), -16777216);
    } else {
      dr.setStroke(Utils.dpToPx(1.5f), 1075584030);
    }
    // This fill is set before the theme branch, which sets the fill again for both themes.
    dr.setColor(-460036);
    dr.mutate();
    // The dotted view's background must be a GradientDrawable, or this cast throws
    // ClassCastException.
    Drawable dotted = (GradientDrawable) rootView.findViewById(ViewIds.dotted).getBackground().mutate();
    // The dark theme also sets the hint colour and a white text colour; the light theme sets only
    // the text colour and keeps the hint colour from the layout.
    if (MainApplication.isDarkThemeActive()) {
      shadowView.setBackgroundColor(-14935010);
      searchView.setTextColor(-1);
      searchView.setHintTextColor(-6776675);
      dr.setColor(-14935010);
      dotted.setColorFilter(-12961220, PorterDuff.Mode.SRC_IN);
      ViewColorUtil.setColor(-12961220, rootView.findViewById(ViewIds.line1));
      ViewColorUtil.setColor(-12961220, rootView.findViewById(ViewIds.line2));
    } else {
      shadowView.setBackgroundColor(-460036);
      dr.setColor(-460036);
      dotted.setColorFilter(-2892826, PorterDuff.Mode.SRC_IN);
      searchView.setTextColor(-16777216);
      ViewColorUtil.setColor(-2892826, rootView.findViewById(ViewIds.line1));
      ViewColorUtil.setColor(-2892826, rootView.findViewById(ViewIds.line2));
    }

  }

  public static ChatFragment getInstance() {
    // With a cache, a ChatFragment stored under "chat" is reused; if the entry is missing or holds
    // another type, a new one is built and stored in its place.
    if ( MainApplication.getMainActivityCache() != null ) {
      BaseCardFragment frg = MainApplication.getMainActivityCache().get("chat");
      ChatFragment f = frg instanceof ChatFragment ? (ChatFragment) frg : null;
      if (f == null) {
        f = new ChatFragment();
        f.setupViews();
        MainApplication.getMainActivityCache().put("chat", f);
      }
      return f;
    } else {
      // Without a cache, every call builds and sets up a new fragment that is not kept.
      ChatFragment f = new ChatFragment();
      f.setupViews();
      return f;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // The inflater and container are not used; the root comes from setupViews and is null if
    // setupViews has not run.
    return rootView;
  }

  @Override
  public final void setEditable(boolean editable) {}

  @Override
  public final void setCard(Tables.T_CARD card) {
    chatView.listView.setAdapter(chatView.adapter);
    chatView.loader.load();
  }

  @Override
  public final void setExpanded(boolean isExpanded) {}

  @Override
  public final void setSwipeEnabled(boolean enabled) {}

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {}

  @Override
  public final void refresh() {}

  @Override
  public final void updateLayout() {}

  @Override
  public final void setTouchListener(View.OnTouchListener touchListener) {
    // The listener goes on the root, so touches anywhere on the card reach it.
    rootView.setOnTouchListener(touchListener);
  }

  @Override
  public final Rect getVisibleRect() {
    // The card always reports an empty visible area and, below, that it is neither showing nor
    // animating.
    return new Rect();
  }

  @Override
  public final boolean isShowing() {
    return false;
  }

  @Override
  public final boolean isAnimating() {
    return false;
  }

  @Override
  public final void hideContent() {}


  @Override
  public final void setReminder2(Tables.T_REMINDER reminder) {
  }

}
