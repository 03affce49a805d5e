package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.subtasks.SubtaskView;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.util.Collections;

/**
 * The subtasks of one reminder in a dialog: a drag-sortable list of SubtaskViews (see
 * SubtaskListAdapter) ending in an empty row for a new subtask. It edits the list it is given in
 * place; checked subtasks move to removedSubtasks. saveSubtasks stores the result when it is
 * dismissed (changed tells whether there is anything to store).
 */
public final class ReminderCallback extends Dialog {
    public final Tables.T_REMINDER subtaskParent;
    /** The subtasks being edited, followed by one null entry for the new-subtask row. */
    public final ElementArray<Tables.T_SUBTASK> subtasks;
    /** The same list, as SubtaskRunnable names it. */
    public final ElementArray<Tables.T_SUBTASK> items;
    public final ElementArray<Tables.T_SUBTASK> removedSubtasks = new ElementArray<>();
    public boolean changed;
    /** The new-subtask row takes the focus once it is drawn. */
    public boolean pendingFocus;
    public CardDialog heightProvider;
    public DragSortListView listView;
    public SubtaskListAdapter adapter;

    public ReminderCallback(Activity activity, ElementArray<Tables.T_SUBTASK> subtasks, Tables.T_REMINDER reminder) {
        super(activity, StyleIds.PopupDialog);
        this.subtaskParent = reminder;
        this.subtasks = subtasks != null ? subtasks : new ElementArray<>();
        this.items = this.subtasks;
        prepare();
    }

    /** Puts the new-subtask row at the end, exactly once. */
    public final void prepare() {
        while (this.subtasks.remove(null)) {
            // drop every earlier placeholder
        }
        this.subtasks.add(null);
    }

    /** Stores the edited subtasks, in their order, and the checked-off ones; drops the new-subtask row. */
    public final void saveSubtasks() {
        this.subtasks.removeAll(Collections.singleton(null));
        for (Tables.T_SUBTASK subtask : this.subtasks) {
            if (!subtask.save()) {
                subtask.insert();
            }
        }
        for (Tables.T_SUBTASK subtask : this.removedSubtasks) {
            if (!subtask.save()) {
                subtask.insert();
            }
        }
    }

    /** Opened from a reminder row: the new-subtask row starts with the keyboard. */
    public final void showPopup() {
        this.pendingFocus = MainApplication.isAutoNewItemEnabled();
        show();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(MainApplication.isDarkThemeActive() ? LayoutResources.subtasks_dialog_dark : LayoutResources.subtasks_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listView = (DragSortListView) findViewById(ViewIds.list_view);
        this.adapter = new SubtaskListAdapter(this);
        this.listView.setAdapter(this.adapter);
        // A row's handle (DragTouchListener) starts its drag; the list only floats the row, in the
        // dialog's colour.
        SimpleFloatViewManager floatView = new SimpleFloatViewManager(this.listView);
        floatView.setBackgroundColor(getContext().getColor(MainApplication.isDarkThemeActive() ? ColorIds.mojave_black : ColorIds.white));
        this.listView.setFloatViewManager(floatView);
        this.listView.setDropListener((from, to) -> this.adapter.moveItem(from, to));
        // Order values are written from the final positions before the dialog closes.
        findViewById(ViewIds.done_button).setOnClickListener(v -> new SubtaskReorderTask(this).run());
        // The keyboard helper needs the dialog's window, which exists from here on; then the
        // list scrolls to the new-subtask row.
        this.listView.post(new SubtaskRunnable(this, 0));
        this.listView.post(new SubtaskRunnable(this, 1));
    }

    /** After a row was checked off: the list shrinks and the dialog follows its content. */
    public final void refreshLayout() {
        this.adapter.notifyDataSetChanged();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Opens the new-subtask row for typing. */
    public final void requestNewItemFocus() {
        this.pendingFocus = false;
        if (this.listView == null) {
            return;
        }
        this.listView.post(() -> {
            for (int i = 0; i < this.listView.getChildCount(); i++) {
                View row = this.listView.getChildAt(i);
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
                    row = ((ViewGroup) row).getChildAt(0);
                }
                if (row instanceof SubtaskView && ((SubtaskView) row).getSubtask() == null) {
                    ((SubtaskView) row).enterEditMode();
                    return;
                }
            }
        });
    }

    @Override
    public final void dismiss() {
        if (this.heightProvider != null) {
            this.heightProvider.dismiss();
            this.heightProvider = null;
        }
        super.dismiss();
    }
}
