/*
 * Lists the writable entries of a directory for a folder chooser, starting at external storage.
 * notifyDataSetChanged rebuilds items from currentDir and the top of pathStack. getView draws each
 * entry with a name and a folder or back icon. onItemClick waits for the row's ripple to finish,
 * then hands this adapter and the clicked position to a Holder.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class FileChooserAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Holds File objects only, since getView casts each entry to File; it is replaced, not
     * cleared, on every rebuild.
     */
    public ArrayList items;
    public File currentDir;
    public final FileChooserFragment owner;
    public final File rootDir;
    /**
     * Read here only through peekPath; its last entry is the back entry shown at the top of the
     * list.
     */
    public final ArrayList pathStack;
    
    {
        // rootDir and currentDir start as the same object, which getView compares by identity to
        // show "/".
        this.rootDir = (this.currentDir = Environment.getExternalStorageDirectory());
        this.pathStack = new ArrayList();
    }
    
    public FileChooserAdapter(final FileChooserFragment owner) {
        this.owner = owner;
        // The list is filled at construction, so getCount is valid before the first layout.
        this.notifyDataSetChanged();
    }

    /**
     * Returns the last pushed directory, or null when the stack is empty.
     */
    public final File peekPath() {
        if (this.pathStack.size() > 0) {
            return (File) this.pathStack.get(this.pathStack.size() - 1);
        }
        return null;
    }


    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(final int n) {
        return this.items.get(n);
    }

    public final long getItemId(final int n) {
        return n;
    }

    public final View getView(final int i, View inflate, final ViewGroup viewGroup) {
        final File file;
        file = (File) this.items.get(i);
        final ItemViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder kept in the view's
        // tag avoids repeating findViewById on reuse.
        if (inflate == null) {
            inflate = View.inflate(MainApplication.getAppContext(), LayoutResources.filechooser_fragment_line, null);
            holder = new ItemViewHolder();
            holder.icon = (ImageView)inflate.findViewById(ViewIds.image_view);
            (holder.label = (TextView)inflate.findViewById(ViewIds.title_view)).setTypeface(MainApplication.getFont());
            if (MainApplication.isDarkThemeActive()) {
                holder.label.setTextColor(-657929);
            }
            inflate.setTag(holder);
        }
        else {
            holder = (ItemViewHolder)inflate.getTag();
        }
        // This compares identity, so only the rootDir object itself, not an equal path, is
        // labelled "/".
        if (this.rootDir == file) {
            holder.label.setText("/");
        } else if (file.getAbsolutePath().contains("com.minedor.alarm")) {
            final String string = MainApplication.getAppContext().getResources().getString(StringIds.app_label) + " " + file.getName();
            holder.label.setText(string);
        } else {
            holder.label.setText(file.getName());
        }
        // The entry that is the top of pathStack gets the back icon; every other entry gets a
        // plain folder icon.
        if (file == this.peekPath()) {
            holder.icon.setImageResource(DrawableResources.ic_folder_back);
            return inflate;
        }
        holder.icon.setImageResource(DrawableResources.ic_folder);
        return inflate;
    }

    public final void notifyDataSetChanged() {
        final ArrayList<File> list = new ArrayList<File>();
        // A missing directory or a null listing leaves the list empty before filtering.
        if (this.currentDir != null && this.currentDir.listFiles() != null) {
            list.addAll(Arrays.asList(this.currentDir.listFiles()));
        }
        this.items = new ArrayList();
        for (File e : list) {
            if (Utils.canWriteInDirectory(e)) {
                this.items.add(e);
            }
        }
        final File peekPath = this.peekPath();
        // When there is a back entry it goes first. With an empty stack, the app's external files
        // directory is appended last instead.
        if (peekPath != null) {
            this.items.add(0, peekPath);
        } else {
            this.items.add(MainApplication.getAppContext().getExternalFilesDir((String)null));
        }
        super.notifyDataSetChanged();
    }

    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        final RippleLayout rippleLayout = (RippleLayout)view;
        rippleLayout.setRippleDuration(100);
        // Navigation runs in Holder (kind 0) only after the 100 ms ripple has finished.
        final Holder action = new Holder(this, position, 0);
        rippleLayout.setOnRippleCompleteListener(layout -> action.onComplete());
        if (MainApplication.isDarkThemeActive()) {
            rippleLayout.startRipple(-1906448, -16777216);
            return;
        }
        rippleLayout.startRipple(-14326805, -1);
    }
}
