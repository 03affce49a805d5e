/*
 * Tracks Activity instances by registering for application lifecycle callbacks. Create, start and
 * resume events add the activity to one shared set. Pause, stop and destroy events remove it.
 * Membership therefore follows the most recent event, so an activity is dropped as soon as it
 * pauses.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * A raw HashSet that ignores duplicate adds. Repeated create, start and resume events leave
     * one entry, and removing an absent activity does nothing.
     */
    public final HashSet activities;
    
    public ActivityTracker() {
        this.activities = new HashSet();
    }
    
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        this.activities.add(activity);
    }
    
    @Override
    public final void onActivityDestroyed(final Activity activity) {
        this.activities.remove(activity);
    }
    
    @Override
    public final void onActivityPaused(final Activity activity) {
        this.activities.remove(activity);
    }
    
    @Override
    public final void onActivityResumed(final Activity activity) {
        this.activities.add(activity);
    }
    
    /**
     * Saving instance state leaves membership unchanged.
     */
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityStarted(final Activity activity) {
        this.activities.add(activity);
    }
    
    @Override
    public final void onActivityStopped(final Activity activity) {
        this.activities.remove(activity);
    }
}
