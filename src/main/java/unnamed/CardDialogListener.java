/*
 * Turns the share dialog's checked contacts into the card's stored share rows, then mirrors the
 * difference to FirebaseHelper. Local rows are rewritten first (all removed, new ones inserted,
 * card saved), and only then are remote removals and insertions pushed, matching old and new
 * shares by N_ID.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

/**
 * Outcome of a card's share dialog. null means cancelled. Otherwise the checked contacts become
 * the card's shares: new recipients get the card pushed to their node, dropped ones lose it.
 */
public final class CardDialogListener {
    public final CardFragment2 fragment;

    public CardDialogListener(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void onResult(ElementArray items) {
        // Runs before the null check, so the card returns to full size even on cancel, undoing
        // showOptionsDialog's setExpanded(true).
        fragment.setExpanded(false);
        Tables.T_CARD card = fragment.card;
        if (items == null || card == null) {
            return;
        }
        ElementArray<Tables.T_CARD_SHARE> oldShares = Tables.T_CARD_SHARE.getCardShares(card.N_ID);
        ElementArray<Tables.T_CARD_SHARE> newShares = new ElementArray<>();
        for (Object item : items) {
            Tables.A_CONTACT contact = (Tables.A_CONTACT) item;
            if (contact.N_CHECKED) {
                newShares.add(new Tables.T_CARD_SHARE(card, contact));
            }
        }
        // A true result ends here with nothing written or pushed, and the share icon is left as it
        // was.
        if (Utils.compareShare(oldShares, newShares)) {
            return;
        }
        card.removeShares();
        for (Tables.T_CARD_SHARE share : newShares) {
            share.insert();
        }
        card.sharesArray = newShares;
        card.save();
        FirebaseHelper helper = FirebaseHelper.getInstance();
        for (Tables.T_CARD_SHARE share : oldShares) {
            // Example: old shares {a, b} and new shares {b, c} remove a here and insert c in the
            // next loop.
            if (newShares.getItemForId(share.N_ID) == null) {
                helper.removeShare(card, share);
            }
        }
        for (Tables.T_CARD_SHARE share : newShares) {
            if (oldShares.getItemForId(share.N_ID) == null) {
                helper.insertShare(card, share);
            }
        }
        // The icon shows only when the app is unrestricted and at least one share remains.
        if (fragment.shareImage != null) {
            fragment.shareImage.setVisibility(MainApplication.isUnrestricted() && newShares.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
