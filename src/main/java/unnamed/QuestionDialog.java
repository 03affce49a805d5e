/*
 * Shows a question dialog with a positive and a negative button. The constructors fix the title,
 * listener and default cancel label. onCreate builds the layout, fonts, button listeners and
 * dark-theme colors. cancelText and showHelp are read only in onCreate, so changes must be made
 * before the dialog is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

public final class QuestionDialog extends Dialog {
    public final String title;

    public final OnButtonPressListener listener;
    public String cancelText;
    /**
     * This is read only in onCreate. true makes the help_human view visible; false leaves it as
     * the layout sets it.
     */
    public boolean showHelp;

    public QuestionDialog(Context context, int titleId, OnButtonPressListener listener) {
        super(context, StyleIds.PopupDialog);
        this.listener = listener;
        title = context.getResources().getString(titleId);
        // The negative button label defaults to the localized cancel string; callers may replace
        // it before onCreate.
        this.cancelText = (getContext().getString(StringIds.button_cancel));
    }

    public QuestionDialog(Context context, String title, OnButtonPressListener listener) {
        super(context, StyleIds.PopupDialog);

        this.listener = listener;
        this.title = title;
        this.cancelText = (getContext().getString(StringIds.button_cancel));
    }

    @Override
    public void onBackPressed() {
        // The superclass cancels only when the dialog is cancelable, so the extra dismiss also
        // closes a dialog made non-cancelable.
        super.onBackPressed();

        this.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because the window rejects feature
        // requests once content is added.
        this.requestWindowFeature(1);
        this.getWindow().setBackgroundDrawableResource(17170445);
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutResources.question_dialog);
        this.setCancelable(true);
        TextView titleTextView = this.findViewById(ViewIds.title_view);
        TextView positiveButton = this.findViewById(ViewIds.positive_button);
        TextView negativeButton = this.findViewById(ViewIds.negative_button);
        negativeButton.setText(cancelText);

        titleTextView.setText(this.title);
        titleTextView.setTypeface(MainApplication.getFont());
        negativeButton.setTypeface(MainApplication.getFont());
        positiveButton.setTypeface(MainApplication.getFontBold());

        // Each button gets its own listener instance with this dialog and a different kind value:
        // 0 for positive and 1 for negative.
        positiveButton.setOnClickListener(new DialogButtonClickListener2(this, 0));
        negativeButton.setOnClickListener(new DialogButtonClickListener2(this, 1));

        if (this.showHelp) {
            this.findViewById(ViewIds.help_human).setVisibility(View.VISIBLE);
        }

        if (MainApplication.isDarkThemeActive()) {
            ViewGroup dialogHolder = this.findViewById(ViewIds.dialog_holder);
            dialogHolder.setBackgroundResource(DrawableResources.shape_dialog_dark);
            titleTextView.setTextColor(-657929);

            // The parser is closed in finally, so it is released even when reading the color list
            // fails. On failure the stack trace is printed and the buttons keep their layout
            // colors.
            XmlResourceParser parser = null;
            try {
                parser = this.getContext().getResources().getXml(DrawableResources.selector_text_mojave_orange);

                ColorStateList stateList = ColorStateList.createFromXml(this.getContext().getResources(), parser);
                positiveButton.setTextColor(stateList);
                negativeButton.setTextColor(stateList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (parser != null) {
                    parser.close();
                }
            }

        }
    }
}
