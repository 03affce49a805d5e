package unnamed;

import android.widget.CompoundButton;

/**
 * Passes a toggle button's checked changes on to its owner (RunnableTask3 kind 3 installs it).
 */
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final ToggleOwner owner;

    public CheckedChangeForwarder(ToggleOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        owner.onToggled(checked);
    }
}
