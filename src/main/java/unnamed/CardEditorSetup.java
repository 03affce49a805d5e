/*
 * Switches a CardFragment2 card into its edit layout when run. Each view group (trash button,
 * color sliders, sound row, shares row, task circles, drag list) is looked up and wired only while
 * its cached field is still null, so later runs reuse the bound views and only refresh their
 * state. Reminder rows go into a DragSortListView whose adapter is filled from the fragment's
 * reminderAdapter items, and colors from displayHelper are applied on every run. Finally it hides
 * the normal list pane, shows the edit options and plays a flip-in rotation.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;
import com.minedor.colorslider.ColorSlider;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.AbstractCollection;

public final class CardEditorSetup implements Runnable {
   /**
    * Fragment being put into edit mode; the ClickRouter and ReminderDropListener created below
    * receive this runnable rather than the fragment.
    */
   public final CardFragment2 editor;

   @Override
   public final void run() {
      CardFragment2 fragment = this.editor;
      fragment.inflateOptionalHolders();
      // Looked up once and cached; its visibility and icon below are set again on every run.
      if (fragment.trashButton == null) {
         fragment.trashButton = (ImageView)fragment.rootLayout.findViewById(ViewIds.trash_button);
      }
      fragment.doneButton.setVisibility(View.INVISIBLE);
      fragment.changeColor.setVisibility(View.GONE);
      // The trash button shows only for cards that are not special and whose reminder adapter
      // reports removable items; otherwise it is INVISIBLE, which keeps its layout space.
      if (!fragment.isSpecialCard() && fragment.reminderAdapter.hasRemovableItems(false)) {
         fragment.trashButton.setVisibility(View.VISIBLE);
         fragment.trashButton.setImageResource(DrawableResources.button_trash);
      } else {
         fragment.trashButton.setVisibility(View.INVISIBLE);
      }

      // The whole color block is keyed on colorPickerHolder, so sliders, listeners and the initial
      // palette selection are set up once; later runs skip it and keep whatever selection the
      // sliders hold.
      if (fragment.colorPickerHolder == null) {
         fragment.colorHolder = (RelativeLayout)fragment.rootLayout.findViewById(ViewIds.color_holder);
         fragment.colorPickerHolder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.color_slider_holder);
         fragment.changeCircleHolder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.circle_holder);
         fragment.changeColorButton = (ImageButton)fragment.rootLayout.findViewById(ViewIds.change_color_selector);
         fragment.textColorSlider = (ColorSlider)fragment.rootLayout.findViewById(ViewIds.color_slider1);
         fragment.textColorSlider.setColors(ColorPalette.getPaletteColors());
         fragment.textColorSlider.setListener(new ColorChangeListener(fragment, fragment.textColorSlider));
         fragment.backgroundColorSlider = (ColorSlider)fragment.rootLayout.findViewById(ViewIds.color_slider2);
         fragment.backgroundColorSlider.setColors(ColorPalette.getPaletteColors());
         fragment.backgroundColorSlider.setListener(new ColorChangeListener(fragment, fragment.backgroundColorSlider));
         fragment.changeColorButton.setOnClickListener(new ClickRouter(this, 2));
         int[] paletteColors = ColorPalette.getPaletteColors();

         // Selects the palette entries that match the current title and background colors
         for (int i = 0; i < paletteColors.length; i++) {
            // If no palette entry equals the color, the slider keeps its default selection; if
            // several match, the last index wins because setSelection is called for each match.
            if (paletteColors[i] == fragment.displayHelper.titleTextColor) {
               fragment.textColorSlider.setSelection(i);
            }
         }

         for (int i = 0; i < paletteColors.length; i++) {
            if (paletteColors[i] == fragment.displayHelper.backgroundColor) {
               fragment.backgroundColorSlider.setSelection(i);
            }
         }
      }

      if (fragment.colorHolder != null) {
         // Hidden entirely in dark theme and shown otherwise, re-evaluated on every run.
         fragment.colorHolder.setVisibility(MainApplication.isDarkThemeActive() ? View.GONE : View.VISIBLE);
      }

      if (fragment.soundTitle == null) {
         fragment.soundName = (TextView)fragment.rootLayout.findViewById(ViewIds.sound_name);
         fragment.soundTitle = (TextView)fragment.rootLayout.findViewById(ViewIds.sound_title);
         fragment.soundName.setTypeface(MainApplication.getFont());
         fragment.soundTitle.setTypeface(MainApplication.getFont());
         fragment.soundTitle.setTextColor(fragment.displayHelper.upperTextColor);
         fragment.soundName.setTextColor(fragment.displayHelper.linkTextColor);
         fragment.rootLayout.findViewById(ViewIds.sound_holder).setOnClickListener(new SoundClickListener(fragment));
         // An empty ringtone URI leaves the label untouched; a URI ending in "silent" shows the
         // no-sound text; anything else shows the ringtone's title, and if RingtoneManager returns
         // no ringtone the label also stays unchanged.
         if (!TextUtils.isEmpty(fragment.cardTemplate.N_RINGTONE_URI)) {
            if (fragment.cardTemplate.N_RINGTONE_URI.endsWith("silent")) {
               fragment.soundName.setText(StringIds.no_sound);
            } else {
               Uri uri = Uri.parse(fragment.cardTemplate.N_RINGTONE_URI);
               if (uri != null) {
                  Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
                  if (ringtone != null) {
                     fragment.soundName.setText(ringtone.getTitle(MainApplication.getAppContext()));
                  }
               }
            }
         }
      }

      // The shares row appears only when the app is unrestricted and the card is not a service
      // card; it is bound and made visible once, and in the other case an already bound holder is
      // hidden.
      if (MainApplication.isUnrestricted() && !Utils.isServiceCard(fragment.cardTemplate.N_ID)) {
         if (fragment.sharesHolder == null) {
            fragment.sharesHolder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.share_holder);
            RelativeLayout shareSelector = (RelativeLayout)fragment.rootLayout.findViewById(ViewIds.share_selector);
            fragment.upperText = (TextView)fragment.rootLayout.findViewById(ViewIds.share_title);
            fragment.noteText = (TextView)fragment.rootLayout.findViewById(ViewIds.share_contact);
            fragment.noteText.setTypeface(MainApplication.getFont());
            fragment.upperText.setTypeface(MainApplication.getFont());
            fragment.upperText.setTextColor(fragment.displayHelper.upperTextColor);
            fragment.rootLayout.findViewById(ViewIds.line10).setBackground(new ColorDrawable(fragment.displayHelper.linesColor));
            shareSelector.setOnClickListener(new CardButtonClickListener(fragment, 6));
            fragment.sharesHolder.setVisibility(View.VISIBLE);
            fragment.upperText.setTextColor(fragment.displayHelper.upperTextColor);
            fragment.noteText.setTextColor(fragment.displayHelper.noteTextColor);
            String text = Tables.T_CARD_SHARE.getNames(fragment.cardTemplate.N_ID);
            fragment.noteText.setText(text);
            TextView notes = fragment.noteText;
            // Contact names are hidden when the card has no shares, e.g. getNames returning ""
            // gives GONE.
            int visibility = text.isEmpty() ? View.GONE : View.VISIBLE;
            notes.setVisibility(visibility);
         }
      } else if (fragment.sharesHolder != (LinearLayout)null) {
         fragment.sharesHolder.setVisibility(View.GONE);
      }

      if (fragment.taskHelper == null) {
         // One CardHelper instance serves as click listener for every child of circle_holder1, and
         // updateCircleHolders runs once after the listeners are attached.
         fragment.taskHelper = new CardHelper(fragment);
         LinearLayout circleHolder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.circle_holder1);

         for (int i = 0; i < circleHolder.getChildCount(); i++) {
            View task = circleHolder.getChildAt(i);
            task.setOnClickListener(fragment.taskHelper);
         }

         fragment.updateCircleHolders();
      }

      // First run only: creates the drag-sort list and its adapter from the current reminder
      // items; later runs take the else branch and refill that adapter instead.
      if (fragment.dragListView == null) {
         Activity activity = MainApplication.getCurrentActivity();
         Tables.T_CARD card = fragment.cardTemplate;
         ElementArray items = fragment.reminderAdapter.items;
         ElementArray copy = new ElementArray<>(items);
         fragment.paletteAdapter = new CardReminderListAdapter(activity, card, copy);
         Activity listActivity = MainApplication.getCurrentActivity();
         int dragHandleId = ViewIds.info_button;

         // Sets up the drag-sort list state and its drag controller
         DragSortListView listView = new DragSortListView(listActivity, null);
         listView.setDragScrollStart(0.33333334F);
         // The controller drags rows by the view with id info_button; removal through the
         // controller is switched off while sorting stays on, so rows can be reordered but not
         // removed here.
         DragSortController controller = new DragSortController(listView, dragHandleId, 0, 1, 0, 0);
         controller.setRemoveEnabled(false);
         controller.setSortEnabled(true);
         controller.setBackgroundColor(-460036);
         listView.setFloatViewManager(controller);
         // The same controller receives the list's touch events.
         listView.setOnTouchListener(controller);
         listView.setDragEnabled(true);
         fragment.dragListView = listView;
         // -1 is MATCH_PARENT for both dimensions, so the list fills list_holder.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
         fragment.dragListView.setLayoutParams(params);
         fragment.dragListView.setVerticalFadingEdgeEnabled(false);
         // A fully transparent selector keeps pressed rows from being highlighted.
         fragment.dragListView.setSelector(new ColorDrawable(0));
         ((RelativeLayout)fragment.rootLayout.findViewById(ViewIds.list_holder)).addView(fragment.dragListView);
         fragment.dragListView.setDropListener(new ReminderDropListener(this));
         fragment.dragListView.setAdapter(fragment.paletteAdapter);
      } else {
         // Later runs refill the existing adapter: clear it, then add a fresh ElementArray of the
         // items after Collection.remove(null) has dropped only the first null, e.g. [A, null, B]
         // becomes [A, B], then notify the list.
         CardReminderListAdapter adapter = fragment.paletteAdapter;
         ElementArray items = fragment.reminderAdapter.items;
         AbstractCollection copy = new ElementArray<>(items);
         adapter.clear();
         copy.remove((Object)null);
         adapter.addAll(copy);
         adapter.notifyDataSetChanged();
      }

      // Background, divider color and the 1 dp divider height are reapplied each run, so
      // displayHelper color changes reach the list.
      DragSortListView editPane = fragment.dragListView;
      int backgroundColor = fragment.displayHelper.backgroundColor;
      editPane.setBackground(new ColorDrawable(backgroundColor));
      fragment.dragListView.setDivider(new ColorDrawable(fragment.displayHelper.linesColor));
      fragment.dragListView.setDividerHeight(Utils.dpToPx(1.0F));
      fragment.dragListView.setVisibility(View.VISIBLE);
      // The drag list replaces the normal list pane, the header pane's drag view is cleared, and
      // the fragment is marked selected with the done icon on the color button.
      fragment.listPane.setVisibility(View.GONE);
      fragment.headerPane.setDragView((View)null);
      fragment.selected = true;
      fragment.updateBellIcon(false);
      fragment.showColorButton.setImageResource(DrawableResources.button_done);
      ScrollListener scrollListener = fragment.scrollListener;
      // The scroll listener is turned off only if it is currently active.
      if (scrollListener.active) {
         scrollListener.setActive(false);
      }

      fragment.editOptionsHolder.setVisibility(View.VISIBLE);
      // Special cards keep the list but cannot reorder it: dragging is disabled on both the list
      // and its adapter.
      if (fragment.isSpecialCard()) {
         fragment.dragListView.setDragEnabled(false);
         fragment.paletteAdapter.dragEnabled = false;
      }

      fragment.updateHoldersVisibility();
      // Coming after updateHoldersVisibility, this leaves the shares holder hidden for special
      // cards whatever that call set.
      if (fragment.isSpecialCard() && fragment.sharesHolder != (LinearLayout)null) {
         fragment.sharesHolder.setVisibility(View.GONE);
      }

      // Starts edge-on at -90 degrees around the Y axis and rotates to face forward over 300 ms,
      // drawing through a hardware layer during the animation.
      fragment.rootLayout.setRotationY(-90.0F);
      fragment.rootLayout.animate().withLayer().rotationY(0.0F).setDuration(300L).start();
   }

   public CardEditorSetup(CardFragment2 editor) {
      this.editor = editor;
   }
}
