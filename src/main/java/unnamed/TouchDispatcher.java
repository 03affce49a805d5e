/*
 * Routes touch events to one of four behaviors picked by kind, each casting target to the type it
 * needs: 0 selects a color cell on a ColorSlider, 1 toggles a day label in a CustomRepeatDialog, 2
 * clears a RepeatDialog's number field, and any other value forwards to a SwipeView's front
 * listener. A kind paired with a target of another type fails with ClassCastException.
 */
package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.colorslider.ColorSlider;

import java.util.ArrayList;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public TouchDispatcher(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                ColorSlider slider = (ColorSlider) this.target;
                // Consuming ACTION_DOWN is what makes the view deliver the later MOVE and UP
                // events; other actions such as cancel fall through to false.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // select the first color cell under the touch point
                    for (int index = 0; index < slider.colorRects.length; index++) {
                        Rect rect = slider.colorRects[index];
                        if (rect != null) {
                            int touchX = (int) x;
                            // With fullRectHitTest off only the x range counts, so for a cell
                            // spanning x 0 to 50 a touch at x 30, y 200 still selects it.
                            boolean hit = slider.fullRectHitTest
                                    ? rect.contains(touchX, (int) y)
                                    : rect.left <= touchX && rect.right >= touchX;
                            // Touching the already selected cell changes nothing, so invalidate
                            // and the listener fire only when the selection moves.
                            if (hit && index != slider.selectedIndex) {
                                slider.selectedIndex = index;
                                slider.invalidate();
                                ColorSelectionListener listener = slider.listener;
                                if (listener != null) {
                                    listener.onColorSelected(slider.colors[slider.selectedIndex]);
                                }
                                return true;
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ArrayList list = ((CustomRepeatDialog) this.target).dayItems;
                // Reduces to ACTION_UP alone; every other action is still consumed by returning
                // true.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN && MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    // performClick keeps the view's click handling and accessibility click events
                    // working under this listener.
                    view.performClick();
                    TextView textView = (TextView) view;
                    // Days are keyed by label text, so a label already in dayItems is removed and
                    // restyled as unselected, otherwise it is added and styled as selected.
                    int indexOf = list.indexOf(textView.getText().toString());
                    if (indexOf != -1) {
                        if (MainApplication.isDarkTheme()) {
                            textView.setTextColor(-657929);
                            textView.setBackgroundResource(DrawableResources.selector_mojave);
                        } else {
                            textView.setTextColor(-16777216);
                            textView.setBackgroundResource(DrawableResources.selector_blue);
                        }
                        list.remove(indexOf);
                    } else {
                        list.add(textView.getText().toString());
                        textView.setBackgroundResource(DrawableResources.selector_blue_reverse);
                        textView.setTextColor(-1);
                    }
                }
                return true;
            }
            case 2: {
                RepeatDialog dialog = (RepeatDialog) this.target;
                // The field is emptied and its cursor shown on touch down; returning false lets
                // the field still handle the touch itself.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.numberEdit.getText().clear();
                    dialog.numberEdit.setCursorVisible(true);
                }
                return false;
            }
            default: {
                SwipeView swipeView = (SwipeView) this.target;
                // The event goes to the front layout's listener with frontLayout as its view,
                // whichever view was touched; returning false leaves it unconsumed here.
                swipeView.frontTouchListener.onTouch(swipeView.frontLayout, motionEvent);
                return false;
            }
        }
    }
}
