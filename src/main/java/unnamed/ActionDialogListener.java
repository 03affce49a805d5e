/*
 * Handles a click on a dialog button in one of two modes, fixed by which constructor built the
 * instance. In mode 0 it builds a calendar "edit event" intent from the stored title, location,
 * description and optional times, and hands it to the target's c.a. In mode 1 it starts a
 * coroutine through CoroutineLauncher with a bs1 task that carries the same texts plus the
 * activity and ads context. The untyped fields first, second and third mean different things in
 * each mode.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Mode 0 holds the begin time (Long) here, and mode 1 holds the cs1 provider; onClick casts it
     * to match the mode.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final String title;
    /**
     * Set only by the constructors: 1 for the provider constructor and 0 for the calendar
     * constructor.
     */
    public final int mode;
    public final String location;
    public final String description;

    public ActionDialogListener(ads_mobile_sdk.cs1 provider, String title, String location, String description, Activity activity, ads_mobile_sdk.cy0 adsContext) {
        this.mode = 1;
        this.first = provider;
        this.title = title;
        this.location = location;
        this.description = description;
        this.second = activity;
        this.third = adsContext;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        String description = this.description;
        String location = this.location;
        switch (mode) {
            case 0:
                // Opens the calendar editor prefilled with the event details
                Long beginTime = (Long) first;
                Long endTime = (Long) second;
                ads_mobile_sdk.fq1 target = (ads_mobile_sdk.fq1) third;
                Intent data = new Intent("android.intent.action.EDIT").setData(CalendarContract.Events.CONTENT_URI);
                data.getClass();
                data.putExtra("title", this.title);
                data.putExtra("eventLocation", location);
                data.putExtra("description", description);
                // The begin and end extras are added only when the values are non-null, so an
                // event can be opened with no times set.
                if (beginTime != null) {
                    data.putExtra("beginTime", beginTime.longValue());
                }
                if (endTime != null) {
                    data.putExtra("endTime", endTime.longValue());
                }
                data.setFlags(268435456);
                target.c.a(data);
                return;
            default:
                // Mode 1 reads first as the provider, second as the Activity and third as the cy0
                // context, which matches the provider constructor.
                ads_mobile_sdk.cs1 provider = (ads_mobile_sdk.cs1) first;
                CoroutineLauncher.launch(provider.d, null, null, new ads_mobile_sdk.bs1(provider, this.title, (ads_mobile_sdk.cy0) third, location, description, (Activity) second, null), 3);
                return;
        }
    }

    public ActionDialogListener(String title, String location, String description, Long beginTime, Long endTime, ads_mobile_sdk.fq1 target) {
        this.mode = 0;
        this.first = beginTime;
        this.second = endTime;
        this.third = target;
        this.title = title;
        this.location = location;
        this.description = description;
    }
}
