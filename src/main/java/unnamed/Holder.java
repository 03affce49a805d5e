/*
 * Handles a finished click on a file chooser row: the row either pops the path stack, opens a
 * folder that has subfolders, or is taken as the pick and reported through the fragment's
 * listener, and in every case becomes the shown current folder.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Row click of the file chooser: position picks the row of the FileChooserAdapter held in data. The
 * library code R8 merged into this class (Reprint retry, Play Billing reconnect and testing hooks,
 * ads-sdk reward item and buffers) is kept apart in HolderLibraryCases.
 */
public final class Holder implements CompletionListener {
    public final int kind;
    public Object data;
    public int position;

    public Holder(Object obj, int position, int kind) {
        this.kind = kind;
        this.position = position;
        this.data = obj;
    }

    @Override
    public void onComplete() {
        FileChooserAdapter fileChooserAdapter = (FileChooserAdapter) this.data;
        FileChooserFragment fileChooserFragment = fileChooserAdapter.owner;
        ArrayList pathStack = fileChooserAdapter.pathStack;
        File file = (File) fileChooserAdapter.items.get(this.position);
        navigate: {
            // Identity check: only the very File object that peekPath returns is taken off
            // pathStack.
            if (file == fileChooserAdapter.peekPath()) {
                pathStack.remove(file);
            } else {
                if (!file.isFile()) {
                    File[] files = file.listFiles();
                    // listFiles is null for unreadable paths, so those, empty folders and folders
                    // holding only plain files are all treated as a pick.
                    if (files != null && files.length != 0) {
                        for (File child : files) {
                            if (child.isDirectory()) {
                                // currentDir is pushed before the label exit, so it is saved
                                // before it is overwritten at the end of the method.
                                pathStack.add(fileChooserAdapter.currentDir);
                                break navigate;
                            }
                        }
                    }
                }
                fileChooserAdapter.currentDir = file;
                View button = fileChooserFragment.doneButton;
                // Cancel reports null and done reports the fragment adapter's currentDir, and each
                // then dismisses; any other button id does neither.
                if (button.getId() == R.id.cancel_button) {
                    FolderChooseCallback listener = fileChooserFragment.listener;
                    if (listener != null) {
                        listener.onChosen(null);
                    }
                    fileChooserFragment.dismiss();
                } else if (button.getId() == R.id.done_button) {
                    FolderChooseCallback listener = fileChooserFragment.listener;
                    if (listener != null) {
                        listener.onChosen(fileChooserFragment.adapter.currentDir);
                    }
                    fileChooserFragment.dismiss();
                }
            }
        }
        // Every path ends here; the title is "/" only when the file is the rootDir object itself.
        fileChooserAdapter.currentDir = file;
        if (file == fileChooserAdapter.rootDir) {
            fileChooserFragment.titleView.setText("/");
        } else {
            fileChooserFragment.titleView.setText(file.getName());
        }
        fileChooserAdapter.notifyDataSetChanged();
    }
}
