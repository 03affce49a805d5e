/*
 * Mutable holder pairing a TextView with a long timestamp.
 */
package unnamed;

import android.widget.TextView;

public final class ViewHolder3 {
   public TextView textView;
   public long timestamp;
}
