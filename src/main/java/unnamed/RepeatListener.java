package unnamed;

/**
 * The listener of a RepeatDialog (its field listener), told as a LifecycleCallback: onOpen when the
 * dialog is cancelled, onClose when its choice is saved.
 */
public interface RepeatListener extends LifecycleCallback {
}
