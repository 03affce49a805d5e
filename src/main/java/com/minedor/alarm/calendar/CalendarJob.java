package com.minedor.alarm.calendar;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.CalendarContract;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

import unnamed.CalendarSyncer;

/**
 * Re-imports the calendar cards when the calendar provider changes (API 24+: a job triggered by
 * a content-URI change; older releases rely on CalendarReceiver). A content trigger fires once, so
 * every run schedules the next. selfChange is set before the app writes to the calendar itself, so
 * that change is not read back.
 */
public class CalendarJob extends JobService {
    private static final int JOB_ID = 1001;

    public static volatile boolean selfChange;

    public static void schedule(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context == null) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context, CalendarJob.class));
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(CalendarContract.CONTENT_URI,
                JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));
        // A burst of provider changes ends in one run.
        builder.setTriggerContentUpdateDelay(3000L);
        scheduler.schedule(builder.build());
    }

    /**
     * Syncs every card bound to a device calendar; false when none is.
     */
    public static boolean syncCalendarCards() {
        ElementArray<Tables.T_CARD> cards = Tables.T_CARD.getCalendarCards();
        synchronized (CalendarSyncer.lock) {
            for (Tables.T_CARD card : cards) {
                new CalendarSyncer(card.N_CALENDAR_ID).syncCalendarEvents();
            }
        }
        return cards.size() > 0;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (selfChange) {
            selfChange = false;
            schedule(this);
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (syncCalendarCards()) {
                        schedule(CalendarJob.this);
                    }
                } catch (Exception e) {
                    MainApplication.logDebug("Calendar job failed: " + e);
                    schedule(CalendarJob.this);
                }
                jobFinished(params, false);
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
