package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * Answer to "delete permanently?" in the trash card's menu: every reminder in the trash (marked
 * removed) is deleted for good, with its subtasks; the trash card reloads.
 */
public final class EmptyTrashListener implements OnButtonPressListener {
    public final CardMenuHandler owner;

    public EmptyTrashListener(CardMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onPressButton(QuestionDialog questionDialog, int button) {
        if (button == -1) {
            Tables.T_REMINDER.deleteReminders("5");
            // deleteReminders reloads the trash card only on the main screen; the card whose menu
            // asked reloads here wherever it is shown (the tablet too).
            this.owner.fragment.setCard(this.owner.fragment.card);
            MainApplication.updateAllWidgets();
        }
    }
}
