/*
 * Handles clicks for list rows, dialogs and preferences through one listener: the integer type
 * picks a branch, and holder and target carry the objects that branch needs. Several branches only
 * update state and then defer the real action. They post a runnable that is given this listener
 * (ActionTask, RunnableTask3, UiActionRunnable, SelectRepeatRunnable) after a ripple duration or a
 * fixed delay. Others persist a preference value, toggle list checkmarks and refresh the adapter,
 * or close a dialog and notify its listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.preference.WidgetColorPreferenceCompat;
import com.minedor.alarm.preference.WidgetOpacityPreferenceCompat;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.swipeview.SwipeLayout;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.BeforeItem;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class ClickDispatcher2 implements View.OnClickListener {
   /**
    * Fixed per instance; each value casts holder and target to different types in onClick, so a
    * pairing that does not match fails with ClassCastException on click.
    */
   public final int type;
   public final Object target;
   public final Object holder;

   public ClickDispatcher2(int type, Object holder, Object target) {
      this.type = type;
      this.target = target;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      // Type 0 tints the ripple with a dark-theme or light-theme color pair, then runs
      // ActionTask(this, 0) once the ripple's duration has passed.
      if (type == 0) {
         RippleLayout layout = (RippleLayout) target;
         if (MainApplication.isDarkThemeActive()) {
            layout.setColors(-1906448, -16777216);
         } else {
            layout.setColors(-14326805, -1);
         }

         Utils.runOnUIThead(new ActionTask(this, 0), layout.getRippleDuration());
      } else if (type == 1) {
         ActionListener listener = (ActionListener) target;
         // Type 1 tints the holder's row rather than the target; the target here is the listener
         // handed to RunnableTask3 after the ripple duration.
         RippleLayout row = ((RippleRow) holder).row;
         if (MainApplication.isDarkThemeActive()) {
            row.setColors(-1906448, -16777216);
         } else {
            row.setColors(-14326805, -1);
         }

         row.postDelayed(new RunnableTask3(1, this, listener), row.getRippleDuration());
      } else if (type == 2) {
         // Type 2 closes the swipe layout first and fires RunnableTask3 with the clicked view 100
         // ms later rather than immediately.
         SwipeLayout swipeLayout = (SwipeLayout) target;
         swipeLayout.close();
         swipeLayout.postDelayed(new RunnableTask3(4, this, view), 100L);
      } else if (type != 3) {
         if (type != 4) {
            if (type != 5) {
               if (type != 6) {
                  if (type != 7) {
                     if (type != 8) {
                        if (type != 9) {
                           if (type != 10) {
                              // Reached for every type outside 0 to 10: an opacity preference,
                              // where holder is the preference and target is the label showing the
                              // value.
                              WidgetOpacityPreferenceCompat opacityPreference = (WidgetOpacityPreferenceCompat) holder;
                              int opacity = opacityPreference.semi100Color;
                              int viewId = view.getId();
                              // Any other circle (the 100 one) stores full opacity.
                              if (viewId == ViewIds.circle_0) {
                                 opacity = opacityPreference.transparentColor;
                              } else if (viewId == ViewIds.circle_25) {
                                 opacity = opacityPreference.semi25Color;
                              } else if (viewId == ViewIds.circle_75) {
                                 opacity = opacityPreference.semi75Color;
                              }

                              // Persisted before updateAllWidgets runs, so the widgets are
                              // refreshed only after the new value is stored.
                              opacityPreference.persistInt(opacity);
                              opacityPreference.setOpacityLabel((TextView) target, opacity);
                              MainApplication.updateAllWidgets();
                           } else {
                              // Type 10 maps the clicked circle to a color resource, persists it
                              // and recolors the target view group.
                              WidgetColorPreferenceCompat colorPreference = (WidgetColorPreferenceCompat) holder;
                              // Stays 0 when the view id matches none of the four circles, and
                              // that 0 is then persisted as the color.
                              int color = 0;
                              int viewId = view.getId();
                              if (viewId == ViewIds.circle_m_blue) {
                                 color = colorPreference.getContext().getResources().getColor(ColorIds.m_blue);
                              } else if (viewId == ViewIds.circle_m_red) {
                                 color = colorPreference.getContext().getResources().getColor(ColorIds.m_red);
                              } else if (viewId == ViewIds.circle_m_green) {
                                 color = colorPreference.getContext().getResources().getColor(ColorIds.m_green);
                              } else if (viewId == ViewIds.circle_semi) {
                                 color = colorPreference.getContext().getResources().getColor(ColorIds.semi_white);
                              }

                              colorPreference.persistInt(color);
                              colorPreference.setCircleColor((ViewGroup) target, color);
                           }
                        } else {
                           ((SwipeView) holder).closeSwipe();
                           ((View.OnClickListener) target).onClick(view);
                        }
                     } else {
                        // Type 8 dismisses the sound-type dialog before reporting the chosen type;
                        // with no listener set, the choice is dropped after dismissal.
                        SoundTypeDialog dialog = (SoundTypeDialog) ((SelectionListAdapter) holder).owner;
                        dialog.dismiss();
                        if (dialog.listener != null) {
                           dialog.listener.onSoundTypeSelected(((SoundTypeItem) target).type);
                        }
                     }
                  } else {
                     // Type 7 hides the keyboard of the search input, recolors the clicked text
                     // and runs UiActionRunnable(this, 23) 50 ms later.
                     Utils.hideSoftInput(((SearchActivity) holder).searchInput);
                     TextView textView = (TextView) target;
                     textView.setTextColor(-10193781);
                     textView.postDelayed(new UiActionRunnable(this, 23), 50L);
                  }
               } else {
                  // Type 6 is a single-choice repeat list: the clicked SpinnerItem becomes the
                  // only checked one, and its position is stored on the dialog.
                  SpinnerItem item = (SpinnerItem) target;
                  RepeatAdapter adapter = (RepeatAdapter) holder;
                  RepeatDialog dialog = adapter.host;
                  // Captured before selectedRepeatIndex changes, so SelectRepeatRunnable still
                  // receives the old selection.
                  int previousIndex = dialog.selectedRepeatIndex;
                  ArrayList items = dialog.repeatItems;
                  int size = items.size();
                  int index = 0;

                  while (index < size) {
                     Object current = items.get(index);
                     index++;
                     ((SpinnerItem) current).checked = false;
                  }

                  item.checked = true;
                  adapter.notifyDataSetChanged();
                  dialog.selectedRepeatIndex = dialog.repeatItems.indexOf(item);
                  // Choosing the never-repeat entry hides the repeat holder at once instead of
                  // posting SelectRepeatRunnable to the list view.
                  if (item.id.equals(MainApplication.R_NEVER)) {
                     dialog.hideRepeatHolder(true);
                  } else {
                     dialog.listView.post(new SelectRepeatRunnable(this, item, previousIndex));
                  }
               }
            } else {
               // Type 5 fills the input with the picked suggestion's name and puts the caret after
               // its last character.
               SuggestionsHelper editHolder = (SuggestionsHelper) holder;
               EditText editText = editHolder.input;
               String name = ((NameCodePair) target).name;
               editText.setText(name);
               editText.setSelection(((editText.getText()).length()));
               editHolder.suppressed = true;
               editHolder.refresh();
               SwitchingCallback callbacks = editHolder.callback;
               // With a callback present, the name is handed to the swipe view's click handler
               // through onImeBack and then onClosed, but only when its titleEdit exists.
               if (callbacks != null) {
                  SwipeView swipeView = (SwipeView) callbacks.target;
                  EditTextBackEvent backEvent = swipeView.titleEdit;
                  SwipeClickHandler clickHandler = swipeView.swipeClickHandler;
                  if (backEvent != null) {
                     clickHandler.onImeBack(backEvent, name);
                     clickHandler.onClosed();
                  }
               }
            }
         } else {
            // Type 4 picks a reminder offset; an option whose timestamp is -1 opens a
            // CustomTimeDialog seeded with the host's selectedMillis instead of being selected
            // directly.
            SelectionListAdapter adapter = (SelectionListAdapter) holder;
            ReminderBeforeDialog host = (ReminderBeforeDialog) adapter.owner;
            PendingItem option = (PendingItem) target;
            if (option.timestamp == -1L) {
               (new CustomTimeDialog(adapter.getContext(), host.selectedMillis, false, new TimeOptionCallback(12, this, option))).show();
            } else {
               int mode = ReminderBeforeDialog.DEFAULT_OPTION;
               host.selectOption(option);
               adapter.notifyDataSetChanged();
            }
         }
      } else {
         // Type 3 is a multi-choice list: each click flips the item's checked state, and the
         // adapter is refreshed at the end either way.
         BeforeItem item = (BeforeItem) target;
         SelectionListAdapter adapter = (SelectionListAdapter) holder;
         item.checked = item.checked ^ true;
         // Only the item with id 4192 gets extra handling: checking it opens a CustomTimeDialog,
         // and unchecking it resets the owner's custom item name to the StringIds.custom string.
         if (item.id == 4192) {
            if (item.checked) {
               (new CustomTimeDialog(adapter.getContext(), 0L, true, new CustomTimeCallback(this, item))).show();
            } else {
               ((BeforeTimeDialog) adapter.owner).customItem.name = adapter.getContext().getString(StringIds.custom);
            }
         }

         adapter.notifyDataSetChanged();
      }
   }
}
