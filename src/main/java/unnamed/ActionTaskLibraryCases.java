package unnamed;

import com.mobeta.android.dslv.DragSortListView;
import java.lang.ref.ReferenceQueue;

/**
 * Library code (Glide active-resource reference cleanup, DragSortListView) that R8 merged into ActionTask; kept apart
 * because its library internals are not in this tree; not built.
 * No app code constructs ActionTask with kind 1 or 19.
 */
final class ActionTaskLibraryCases
    implements Runnable
{
    public final Object target;
    public final int kind;

    ActionTaskLibraryCases(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The cases cut from ActionTask.run().
    @Override
    public final void run()
    {
        switch (kind) {
            case 1:
                DiskLruCacheWrapper cacheWrapper = (DiskLruCacheWrapper) target;
                // This loop never exits and blocks on remove() until a reference is enqueued, so
                // it must run on its own thread.
                while (true) {
                    try {
                        ReferenceQueue referenceQueue = (ReferenceQueue) cacheWrapper.referenceQueue;
                        ReferenceEntry referenceEntry =  (ReferenceEntry) referenceQueue.remove();
                        cacheWrapper.cleanupReference(referenceEntry);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }

            case 19:
                DragSortListView dragSortListView = (DragSortListView) target;
                DragSortListView.a(dragSortListView);
                return;
        }
    }
}
