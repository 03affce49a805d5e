/*
 * Single-method callback that receives a question dialog and an int when a button is pressed.
 */
package unnamed;

public interface OnButtonPressListener {
    void onPressButton(QuestionDialog questionDialog, int i);
}
