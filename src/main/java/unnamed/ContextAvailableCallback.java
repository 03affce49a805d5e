/*
 * Listener fired once a context is available, routing to one of two activity hooks chosen by the
 * kind given at construction.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableCallback implements OnContextAvailableListener {
  public final int kind;
  public final ComponentActivity activity;

  public ContextAvailableCallback(ComponentActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    // Kind 0 calls the ComponentActivity hook; any other kind casts the activity to
    // FragmentActivity, so it must be one or a ClassCastException is thrown.
    switch (kind) {
      case 0:
        ComponentActivity.g(this.activity, context);
        break;
      default:
        FragmentActivity.j((FragmentActivity) this.activity, context);
    }
  }
}
