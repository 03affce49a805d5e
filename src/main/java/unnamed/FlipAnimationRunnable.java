/*
 * Runs one step of a card's flip animation, chosen by the tag passed in. Tags 0 and 2 scale the
 * card back to full size. Tag 1 leaves edit mode and any other tag enters it. Both mode changes
 * set view visibility and the editing flag, then rotate the card in from -90 degrees over 300 ms.
 */
package unnamed;

public final class FlipAnimationRunnable implements Runnable {
    public final int loadWithTransformers;
    public final EditableCard sharedSourceBoundTransformer;

    public FlipAnimationRunnable(EditableCard editableCard, int i) {
        this.loadWithTransformers = i;
        this.sharedSourceBoundTransformer = editableCard;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.loadWithTransformers;
        EditableCard editableCard = this.sharedSourceBoundTransformer;
        switch (i) {
            case 0:
                editableCard.cardView.animate().scaleY(1.0f).scaleX(1.0f).setDuration(300L).start();
                return;
            case 1:
                // Hides the editor and shows the content, header and action button; the button
                // icon switches back to edit.
                editableCard.editorView.setVisibility(8);
                editableCard.contentView.setVisibility(0);
                editableCard.headerView.setVisibility(0);
                editableCard.modeButton.setImageResource(DrawableResources.button_edit);
                editableCard.actionButton.setVisibility(0);
                editableCard.editing = false;
                // The card starts edge-on at -90 degrees and turns to face front, with a hardware
                // layer held during the animation.
                editableCard.cardView.setRotationY(-90.0f);
                editableCard.cardView.animate().withLayer().rotationY(0.0f).setDuration(300L).start();
                return;
            case 2:
                editableCard.cardView.animate().scaleY(1.0f).scaleX(1.0f).setDuration(300L).start();
                return;
            default:
                // The header is made invisible rather than gone, so it keeps its space while the
                // other content views are removed from the layout.
                editableCard.headerView.setVisibility(4);
                editableCard.modeButton.setImageResource(DrawableResources.button_done);
                editableCard.contentView.setVisibility(8);
                editableCard.actionButton.setVisibility(8);
                editableCard.labelView.setVisibility(8);
                editableCard.iconView.setVisibility(8);
                editableCard.badgeView.setVisibility(8);
                editableCard.footerView.setVisibility(8);
                editableCard.editorView.setVisibility(0);
                editableCard.editing = true;
                editableCard.cardView.setRotationY(-90.0f);
                editableCard.cardView.animate().withLayer().rotationY(0.0f).setDuration(300L).start();
                return;
        }
    }
}
