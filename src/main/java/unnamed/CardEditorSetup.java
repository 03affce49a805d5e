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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;
import com.minedor.colorslider.ColorSlider;
import com.mobeta.android.dslv.DragSortListView;

import java.util.AbstractCollection;

/**
 * Switches the card fragment into edit mode. Optional views are looked up once, the reorderable
 * list is filled, and the root view is rotated into sight.
 */
public final class CardEditorSetup implements Runnable {
   public final CardFragment2 editor;

   @Override
   public final void run() {
      CardFragment2 fragment = this.editor;
      fragment.inflateOptionalHolders();
      fragment.doneButton.setVisibility(View.INVISIBLE);
      fragment.changeColor.setVisibility(View.GONE);
      // The trash button is shown only for ordinary cards that have removable items.
      if (!fragment.isSpecialCard() && fragment.reminderAdapter.hasRemovableItems(false)) {
         fragment.trashButton.setVisibility(View.VISIBLE);
         fragment.trashButton.setImageResource(DrawableResources.button_trash);
      } else {
         fragment.trashButton.setVisibility(View.INVISIBLE);
      }

      // A null colorPickerHolder marks the first run. The views found here are kept and reused on
      // later runs.
      if (fragment.colorPickerHolder == null) {
         fragment.colorHolder = (RelativeLayout)fragment.rootLayout.findViewById(ViewIds.color_holder);
         fragment.colorPickerHolder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.color_slider_holder);
         fragment.changeCircleHolder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.circle_holder);
         fragment.changeColorButton = (ImageButton)fragment.rootLayout.findViewById(ViewIds.change_color_selector);
         fragment.colorSlider = (ColorSlider)fragment.rootLayout.findViewById(ViewIds.color_slider1);
         fragment.colorSlider.setColors(ColorPalette.getPaletteColors());
         fragment.colorSlider.setListener(new ColorChangeListener(fragment, fragment.colorSlider));
         fragment.colorSlider1 = (ColorSlider)fragment.rootLayout.findViewById(ViewIds.color_slider2);
         fragment.colorSlider1.setColors(ColorPalette.getPaletteColors());
         fragment.colorSlider1.setListener(new ColorChangeListener(fragment, fragment.colorSlider1));
         fragment.changeColorButton.setOnClickListener(new ClickRouter(this, 2));
         int[] paletteColors = ColorPalette.getPaletteColors();

         // Selects the palette entries that match the current title and background colors
         for (int i = 0; i < paletteColors.length; i++) {
            if (paletteColors[i] == fragment.displayHelper.titleTextColor) {
               fragment.colorSlider.setSelection(i);
            }
         }

         for (int i = 0; i < paletteColors.length; i++) {
            if (paletteColors[i] == fragment.displayHelper.backgroundColor) {
               fragment.colorSlider1.setSelection(i);
            }
         }
      }

      if (fragment.colorHolder != null) {
         // The color holder is hidden in the dark theme.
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
         // An empty URI leaves the sound name unchanged. A URI ending in "silent" shows no sound,
         // and a ringtone that cannot be resolved also leaves the text as it was.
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

      // Sharing is shown only when unrestricted and not a service card. It is set up once, and
      // otherwise the holder is hidden.
      if (MainApplication.isUnrestricted() && !Utils.isServiceCard(fragment.cardTemplate.N_ID)) {
         if (fragment.share_holder == null) {
            fragment.share_holder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.share_holder);
            fragment.share_selector = (RelativeLayout)fragment.rootLayout.findViewById(ViewIds.share_selector);
            fragment.shareUpperText = (TextView)fragment.rootLayout.findViewById(ViewIds.share_title);
            fragment.shareText = (TextView)fragment.rootLayout.findViewById(ViewIds.share_contact);
            fragment.shareText.setTypeface(MainApplication.getFont());
            fragment.shareUpperText.setTypeface(MainApplication.getFont());
            fragment.shareUpperText.setTextColor(fragment.displayHelper.upperTextColor);
            fragment.rootLayout.findViewById(ViewIds.line10).setBackground(new ColorDrawable(fragment.displayHelper.linesColor));
            fragment.share_selector.setOnClickListener(new CardButtonClickListener(fragment, 6));
            fragment.share_holder.setVisibility(View.VISIBLE);
            fragment.shareUpperText.setTextColor(fragment.displayHelper.upperTextColor);
            fragment.shareText.setTextColor(fragment.displayHelper.noteTextColor);
            String text = Tables.T_CARD_SHARE.getNames(fragment.cardTemplate.N_ID);
            fragment.shareText.setText(text);
            TextView notes = fragment.shareText;
            // The contact line is hidden when the card is shared with no one.
            int visibility = text.isEmpty() ? View.GONE : View.VISIBLE;
            notes.setVisibility(visibility);
         }
      } else if (fragment.share_holder != (LinearLayout)null) {
         fragment.share_holder.setVisibility(View.GONE);
      }

      // All task circles share one click handler, which is attached only on the first run.
      if (fragment.taskHelper == null) {
         fragment.taskHelper = new CardHelper(fragment);
         LinearLayout circleHolder = (LinearLayout)fragment.rootLayout.findViewById(ViewIds.circle_holder1);

         for (int i = 0; i < circleHolder.getChildCount(); i++) {
            View task = circleHolder.getChildAt(i);
            task.setOnClickListener(fragment.taskHelper);
         }

         fragment.updateCircleHolders();
      }

      if (fragment.editPane == null) {
         Activity activity = MainApplication.getCurrentActivity();
         Tables.T_CARD card = fragment.cardTemplate;
         ElementArray items = fragment.reminderAdapter.items;
         ElementArray copy = new ElementArray<>(items);
         fragment.stylesAdapter = new CardReminderListAdapter(activity, card, copy);
         Activity listActivity = MainApplication.getCurrentActivity();
         int dragHandleId = ViewIds.info_button;

         // Sets up the drag-sort list state and its drag controller
         DragSortListView listView = new DragSortListView(listActivity);
         listView.b = new Point();
         listView.c = new Point();
         listView.f = false;
         listView.h = 1.0F;
         listView.i = 1.0F;
         listView.j = false;
         listView.n = false;
         listView.s = true;
         listView.t = 0;
         listView.u = 1;
         listView.x = 0;
         listView.y = new View[1];
         // 0.33333334F is the float nearest to 1/3. setDragScrollStart reads A below, so A must be
         // set first.
         listView.A = 0.33333334F;
         listView.B = 0.33333334F;
         listView.I = 0.5F;
         listView.J = new TargetedAction(listView, 27);
         listView.P = 0;
         listView.Q = false;
         listView.R = false;
         listView.S = null;
         listView.U = 0;
         listView.V = 0.25F;
         listView.W = 0.0F;
         listView.b0 = false;
         listView.d0 = false;
         listView.e0 = false;
         listView.f0 = new IndexedAction(14);
         listView.j0 = 0.0F;
         listView.k0 = false;
         listView.u = 1;
         listView.b0 = false;
         listView.i = 1.0F;
         listView.n = true;
         listView.setDragScrollStart(listView.A);
         // info_button rows act as drag handles. Items can be sorted but not removed.
         DragController controller = new DragController(listView, dragHandleId, 0, 1, 0, 0);
         controller.removeEnabled = false;
         controller.sortEnabled = true;
         controller.backgroundColor = -460036;
         listView.S = controller;
         // The same controller is stored in S and receives the list's touch events.
         listView.setOnTouchListener(controller);
         listView.z = new ScrollHelper(listView);
         listView.g0 = new DropAnimation(listView, 150);
         listView.h0 = new RemoveAnimation(listView, 150);
         (listView.T = MotionEvent.obtain(0L, 0L, 3, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0.0F, 0.0F, 0, 0)).recycle();
         listView.g = new ListObserver(listView, 0);
         fragment.editPane = listView;
         // -1 is MATCH_PARENT, so the list fills list_holder in both directions.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
         fragment.editPane.setLayoutParams(params);
         fragment.editPane.setFadingEnabled(false);
         // The transparent selector shows no highlight when a row is pressed.
         fragment.editPane.setSelector(new ColorDrawable(0));
         ((RelativeLayout)fragment.rootLayout.findViewById(ViewIds.list_holder)).addView(fragment.editPane);
         fragment.editPane.setDropListener(new ReminderDropListener(this));
         fragment.editPane.setAdapter(fragment.stylesAdapter);
      } else {
         CardReminderListAdapter adapter = fragment.stylesAdapter;
         ElementArray items = fragment.reminderAdapter.items;
         AbstractCollection copy = new ElementArray<>(items);
         adapter.clear();
         // remove(Object) drops only the first null entry.
         copy.remove((Object)null);
         adapter.addAll(copy);
         adapter.notifyDataSetChanged();
      }

      DragSortListView editPane = fragment.editPane;
      int backgroundColor = fragment.displayHelper.backgroundColor;
      editPane.setBackground(new ColorDrawable(backgroundColor));
      fragment.editPane.setDivider(new ColorDrawable(fragment.displayHelper.linesColor));
      fragment.editPane.setDividerHeight(Utils.dpToPx(1.0F));
      fragment.editPane.setVisibility(View.VISIBLE);
      // The edit list takes the place of the normal list pane.
      fragment.listPane.setVisibility(View.GONE);
      fragment.headerPane.setDragView((View)null);
      fragment.editMode = true;
      fragment.updateBellIcon(false);
      fragment.showColorButton.setImageResource(DrawableResources.button_done);
      ScrollListener scrollListener = fragment.scrollListener;
      // Scroll handling is switched off while the card is in edit mode.
      if (scrollListener.active) {
         scrollListener.setActive(false);
      }

      fragment.editOptionsHolder.setVisibility(View.VISIBLE);
      // Special cards cannot be reordered.
      if (fragment.isSpecialCard()) {
         fragment.editPane.setDragEnabled(false);
         fragment.stylesAdapter.dragEnabled = false;
      }

      fragment.updateHoldersVisibility();
      // This runs after updateHoldersVisibility, so sharing stays hidden for special cards.
      if (fragment.isSpecialCard() && fragment.share_holder != (LinearLayout)null) {
         fragment.share_holder.setVisibility(View.GONE);
      }

      // The view starts edge-on at -90 degrees and turns to face the user over 300 ms. withLayer
      // renders it on a hardware layer during the turn.
      fragment.rootLayout.setRotationY(-90.0F);
      fragment.rootLayout.animate().withLayer().rotationY(0.0F).setDuration(300L).start();
   }

   public CardEditorSetup(CardFragment2 editor) {
      this.editor = editor;
   }
}
