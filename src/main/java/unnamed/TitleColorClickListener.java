package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;

public final class TitleColorClickListener implements View.OnClickListener {
    public final TitleColorPicker owner;

    public TitleColorClickListener(TitleColorPicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int n = view.getId();
        if (n == ViewIds.circle_mojave_red) {
            this.owner.settings.N_TITLE_DARK_COLOR = -1604730;
        } else if (n == ViewIds.circle_mojave_blue) {
            this.owner.settings.N_TITLE_DARK_COLOR = -10573323;
        } else if (n == ViewIds.circle_mojave_green) {
            this.owner.settings.N_TITLE_DARK_COLOR = -10758277;
        } else if (n == ViewIds.circle_mojave_yellow) {
            this.owner.settings.N_TITLE_DARK_COLOR = -865972;
        } else if (n == ViewIds.circle_mojave_brown) {
            this.owner.settings.N_TITLE_DARK_COLOR = -2778525;
        } else if (n == ViewIds.circle_mojave_orange) {
            this.owner.settings.N_TITLE_DARK_COLOR = -1002641;
        } else if (n == ViewIds.circle_mojave_white) {
            this.owner.settings.N_TITLE_DARK_COLOR = -657929;
        }
        this.owner.settings.save();
        this.owner.applyColor();
        MainApplication.updateToolbarWidget();
    }
}
