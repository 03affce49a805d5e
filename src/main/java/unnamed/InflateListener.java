/*
 * Finishes the asynchronous inflation of the planning screen. The inflated view, which must be a
 * GlassLayout, becomes a new PlanningFragment's layout, and the fragment sets up its views. The
 * fragment is cached under "planning" only when the main activity cache exists, and the owner is
 * notified last.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.GlassLayout;

public final class InflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
   public final LoaderCallback owner;

   public InflateListener(LoaderCallback owner) {
      this.owner = owner;
   }

   @Override
   public final void onInflateFinished(View view, int resId, ViewGroup parent) {
      PlanningFragment fragment = new PlanningFragment();
      fragment.glassLayout = (GlassLayout)view;
      fragment.setupViews();
      if (MainApplication.getMainActivityCache() != null) {
         MainApplication.getMainActivityCache().put("planning", fragment);
      }

      this.owner.onLoaded();
   }
}
