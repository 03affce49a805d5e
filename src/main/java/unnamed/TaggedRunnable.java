/*
 * Runnable with two uses picked by the constructor. The wrapped-runnable case restores the
 * thread's previous tag and clears any uid it set, even when the runnable throws.
 */
package unnamed;

import android.net.TrafficStats;

import com.google.android.material.listitem.ListItemLayout;

import org.chromium.net.ThreadStatsUid;

public final class TaggedRunnable implements Runnable {
    // 0 runs a runnable under a traffic stats tag, 1 updates a ListItemLayout.
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final int uid;
    public final int tag;

    public TaggedRunnable(int i, boolean z, int i2, Runnable runnable) {
        this.kind = 0;
        this.tag = i;
        this.flag = z;
        this.uid = i2;
        this.target = runnable;
    }

    public TaggedRunnable(ListItemLayout listItemLayout, boolean z, int i, int i2) {
        this.kind = 1;
        this.target = listItemLayout;
        this.flag = z;
        this.uid = i;
        this.tag = i2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Runnable runnable;
                // The previous tag is saved first so the finally block can put it back on this
                // thread.
                int n = TrafficStats.getThreadStatsTag();
                TrafficStats.setThreadStatsTag(this.tag);
                // The uid is set only when flag is true, and it is cleared under the same
                // condition.
                if (this.flag) {
                    ThreadStatsUid.set(this.uid);
                }
                try {
                    runnable = (Runnable)this.target;
                    runnable.run();
                    // break leaves the switch once finally has run, so the ListItemLayout branch
                    // is not reached.
                    break;
                }
                finally {
                    if (this.flag) {
                        ThreadStatsUid.clear();
                    }
                    TrafficStats.setThreadStatsTag(n);
                }
            }
            default: {
                // Fields are passed in constructor order: flag, then the first int, then the
                // second.
                ListItemLayout.a((ListItemLayout)this.target, this.flag, this.uid, this.tag);
            }
        }
    }
}
