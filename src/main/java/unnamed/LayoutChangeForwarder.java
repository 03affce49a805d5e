/*
 * Forwards layout changes to a static handler chosen by mode: 0 goes to CarouselLayoutManager.b,
 * and any other value goes to NavigationBarItemView.a. Each handler receives target cast to its
 * class plus all nine callback arguments.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

public final class LayoutChangeForwarder implements View.OnLayoutChangeListener
{
    public final int mode;
    public final Object target;

    /**
     * obj must be an instance of the class its mode expects, otherwise the cast in onLayoutChange
     * throws ClassCastException.
     */
    public LayoutChangeForwarder(Object obj, int i)
    {
        mode = i;
        target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i, int j, int k, int l, int i1, int j1, 
            int k1, int l1)
    {
        switch (mode) {
        default:
            NavigationBarItemView.a((NavigationBarItemView)target, view, i, j, k, l, i1, j1, k1, l1);
            break;
        case 0:
            CarouselLayoutManager.b((CarouselLayoutManager)target, view, i, j, k, l, i1, j1, k1, l1);
            break;
        }
    }
}
