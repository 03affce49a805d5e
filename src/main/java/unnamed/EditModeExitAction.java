package unnamed;

import android.view.View;

/**
 * End of the first half of CardFragment2.animateIn: with the card edge-on, swaps the reorder list
 * and the settings back to the reminder list, then turns the card to face the user. The mirror of
 * CardEditorSetup.
 */
public final class EditModeExitAction implements Runnable {
    public final CardFragment2 fragment;

    public EditModeExitAction(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CardFragment2 fragment = this.fragment;
        fragment.selected = false;
        if (fragment.dragListView != null) {
            fragment.dragListView.setVisibility(View.GONE);
        }
        if (fragment.colorSelectHolder != null) {
            fragment.colorSelectHolder.setVisibility(View.GONE);
        }
        if (fragment.trashButton != null) {
            fragment.trashButton.setVisibility(View.INVISIBLE);
        }
        fragment.dotsButton.setVisibility(View.VISIBLE);
        // The totals row comes back as the settings say (CardFragment2.updateLayout).
        fragment.updateLayout();
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.refreshLayout.setDragView(fragment.listView);
        fragment.editButton.setImageResource(DrawableResources.button_edit);
        if (fragment.scrollListener != null && !fragment.scrollListener.active) {
            fragment.scrollListener.setActive(true);
        }
        fragment.reminderAdapter.loadReminders();
        fragment.updateBellIcon(false);
        fragment.rootLayout.setRotationY(90.0f);
        fragment.rootLayout.animate().withLayer().rotationY(0.0f).setDuration(300L).start();
    }
}
