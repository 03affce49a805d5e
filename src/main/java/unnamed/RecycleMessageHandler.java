package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * A {@link Handler.Callback} used to recycle {@link ActionResult}s.
 */
public final class RecycleMessageHandler implements Handler.Callback {

  @Override
  public final boolean handleMessage(Message message) {
    // what == 1 carries the resource to recycle in obj
    if (message.what == 1) {
      ((ActionResult) message.obj).recycle();
      return true;
    }
    return false;
  }
}
