/*
 * On an intercepted double click, posts ActionTask code 12 to the chat fragment's root view after
 * 150 ms.
 */
package unnamed;

import com.minedor.alarm.utils.GlassLayout;

public final class GlassDoubleClickListener implements GlassLayout.OnInterceptDoubleClickListener {
    public final ChatFragment host;

    public GlassDoubleClickListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public final void onDoubleClick() {
        host.rootView.postDelayed(new ActionTask(this, 12), 150);
    }
}
