/*
 * Handles the answer to a card-import question for the TabletActivity of CardSelectionHandler, and
 * only button -1 acts. If a card with the same N_ID is already in cardAdapter, a second question
 * dialog with a "no" cancel label hands the choice to ConflictRetryListener. Otherwise the card
 * and its days are imported with mode 2.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

import org.json.JSONArray;

public final class CardConflictListener implements OnButtonPressListener
{
	public final Tables.T_CARD card;
	public final JSONArray days;
	public final CardSelectionHandler owner;

	public CardConflictListener( CardSelectionHandler owner, Tables.T_CARD card, JSONArray days )
	{
		this.card = card;
		this.days = days;
		this.owner = owner;
	}

	@Override
	public void onPressButton( QuestionDialog dialog, int button )
	{
		TabletActivity activity = owner.activity;
		if(button == -1)
		{
			CardController cardAdapter = activity.cardAdapter;
			Tables.T_CARD existingCard = cardAdapter.findCardById(card.N_ID);
			if(existingCard != null)
			{
				QuestionDialog conflictDialog = new QuestionDialog(activity, StringIds.alert_card_already_exists, new ConflictRetryListener(this, card, days));
				conflictDialog.cancelText = conflictDialog.getContext().getString(StringIds.no);
				conflictDialog.show();
			}
			else
			{
				activity.importCard(card, days, 2);
			}
		}
	}
}
