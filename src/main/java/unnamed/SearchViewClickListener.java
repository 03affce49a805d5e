/*
 * Routes a click on the search view: mode 0 runs the completed-toggle handler, and any other mode
 * toggles search, passing the clicked view along.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.utils.SearchViewCompat;

public final class SearchViewClickListener implements View.OnClickListener {
   public final int mode;
   public final SearchViewCompat searchView;

   @Override
   public final void onClick(View v) {
      int mode = this.mode;
      if (mode != 0) {
         SearchViewCompat.invokeToggleSearch(this.searchView, v);
      } else {
         SearchViewCompat.invokeCompletedToggleClick(this.searchView, v);
      }

   }

   public SearchViewClickListener(SearchViewCompat searchView, int mode) {
      this.mode = mode;
      this.searchView = searchView;
   }
}
