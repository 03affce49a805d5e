package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * Rows of the share dialog: one contact each (name, e-mail and a check mark when the card is
 * shared with it). Tapping a row toggles the contact through ContactCheckListener.
 */
public final class CardShareAdapter extends BaseAdapter {
    public final ShareDialog dialog;

    public CardShareAdapter(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder4 holder;
        if (convertView == null) {
            convertView = View.inflate(dialog.getContext(), LayoutResources.line_share_dialog, null);
            holder = new ViewHolder4();
            holder.titleView = (TextView) convertView.findViewById(ViewIds.name_view);
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds.email_view);
            holder.iconView = (ImageView) convertView.findViewById(ViewIds.check_view);
            holder.titleView.setTypeface(MainApplication.getFont());
            holder.subtitleView.setTypeface(MainApplication.getFont());
            // The row layout has one version; on the dark dialog its texts are lightened, as the
            // file chooser rows are.
            if (MainApplication.isDarkThemeActive()) {
                holder.titleView.setTextColor(-657929);
                holder.subtitleView.setTextColor(-657929);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4) convertView.getTag();
        }
        Tables.A_CONTACT contact = (Tables.A_CONTACT) getItem(position);
        holder.titleView.setText(contact.N_NAME);
        holder.subtitleView.setText(contact.N_EMAIL);
        // INVISIBLE keeps the mark's space, as ContactCheckListener does.
        holder.iconView.setVisibility(contact.N_CHECKED ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new ContactCheckListener(dialog, contact));
        return convertView;
    }
}
