/*
 * When a list moves a SwipeView row to the scrap heap, its focus is cleared so the reused view
 * does not keep it; other views are left alone.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.minedor.alarm.swipeview.SwipeView;

public final class SwipeRecyclerListener implements AbsListView.RecyclerListener
{
    @Override
    public final void onMovedToScrapHeap(View view)
    {
        if (view instanceof SwipeView)
            view.clearFocus();
    }
}
