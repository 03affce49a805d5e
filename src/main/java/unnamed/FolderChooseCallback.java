package unnamed;

import java.io.File;

/**
 * Told which folder the user chose for the memory-card archives; null means none (archiving off).
 */
public interface FolderChooseCallback {
    void onArchiveFolderSelected(File folder);

    /** The names under which the chooser's buttons (ClickRouter kind 7, Holder) report the folder. */
    default void onResult(File folder) {
        onArchiveFolderSelected(folder);
    }

    default void onChosen(File folder) {
        onArchiveFolderSelected(folder);
    }
}
