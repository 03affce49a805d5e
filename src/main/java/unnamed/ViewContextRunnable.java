/*
 * Collects signals from each SignalCollector in the host's set into a scratch map, merges that map
 * into params, passes params to host.a_2, then writes context, view, activity and eventName
 * entries into that same map. Kind 0 has each collector call collect with the context and view;
 * any other kind calls collectDefaults only. The entries added after the a_2 call go into the map
 * object that a_2 already received.
 */
package unnamed;

import ads_mobile_sdk.ia3;
import ads_mobile_sdk.k43;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

public final class ViewContextRunnable implements Runnable {

    public final Activity activity;
    public final View view;
    public final Context context;
    public final String eventName;
    public final int kind;
    public final HashMap params;
    public final k43 host;

    public ViewContextRunnable(k43 host, HashMap map, Context context, View view, Activity activity, String string, int n) {
        this.kind = n;
        this.host = host;
        this.params = map;
        this.context = context;
        this.view = view;
        this.activity = activity;
        this.eventName = string;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ia3 signals = this.host.f;
                Set<SignalCollector> collectors = (Set<SignalCollector>) signals.a;
                HashMap hashMap = new HashMap();
                for (SignalCollector collector : collectors) {
                    collector.collectDefaults(hashMap);
                }
                // putAll lets collector values replace any keys params already had.
                this.params.putAll(hashMap);
                this.host.a_2(this.params);
                HashMap params = this.params;
                Context context = this.context;
                View view = this.view;
                Activity activity = this.activity;
                params.put("", "");
                params.put("ctx", context);
                params.put("view", view);
                params.put("act", activity);
                params.put("", this.eventName);
                return;
            }
            // Case 0 leaves the switch and runs the context-aware collection below.
            case 0: 
        }
        ia3 signals = this.host.f;
        Set<SignalCollector> collectors = (Set<SignalCollector>) signals.a;
        HashMap hashMap = new HashMap();
        for (SignalCollector collector : collectors) {
            // Every collector writes into the scratch map, and params sees the results only after
            // the loop finishes.
            collector.collect(hashMap, this.context, this.view);
        }
        this.params.putAll(hashMap);
        this.host.a_2(this.params);
        HashMap params = this.params;
        Context context = this.context;
        View view = this.view;
        Activity activity = this.activity;
        params.put("", "");
        params.put("ctx", context);
        params.put("view", view);
        params.put("act", activity);
        params.put("", this.eventName);
    }
}
