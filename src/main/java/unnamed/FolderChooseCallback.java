package unnamed;

import java.io.File;

/**
 * Told which folder the user chose for the memory-card archives; null means none (archiving off).
 */
public interface FolderChooseCallback {
    void onArchiveFolderSelected(File folder);
}
