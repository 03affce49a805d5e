/*
 * Plain holder of view references with public fields and no behaviour; every field is null until
 * code elsewhere assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class LocationViews {
  public ImageButton clearButton;
  public ImageButton searchButton;
  public View contentView;
  public View holderView;
  public TextView addressText;
  public TextView titleText;
  public TextView subtitleText;
  public TextView hintText;
  public ImageButton closeButton;
}
