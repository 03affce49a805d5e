/*
 * Runs at most one Google Tasks synchronization on a background AsyncTask each time it starts,
 * then stops itself. The sync runs only when the application reports that no sync is already
 * running and that Google Tasks sync is enabled. A static flag turns away further start requests
 * until the service is destroyed.
 */
package com.minedor.alarm.datatransfer;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.minedor.alarm.MainApplication;

import sync.SyncConnection;
import sync.GoogleTaskSyncer;

public class TaskSyncService extends Service {
	private static boolean				running;

	@Override
	public void onCreate() {
		if (MainApplication.getContext() == null)
			MainApplication.setContext(this);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(final Intent arg0, int arg1, int arg2) {
		// While the flag is set, a start request returns without scheduling a second task. The
		// flag clears only in onDestroy, which follows the stopSelf call made after the task ends.
		if (running)
			return START_NOT_STICKY;
		running = true;

		final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... nothing) {
				if (!MainApplication.isSyncRunning() && MainApplication.isGoogleTasksSyncEnabled()) {
					SyncConnection connection = new GoogleTaskSyncer();
					if (connection.connect()) {
						connection.synchronize(null);
						MainApplication.onTaskSyncFinished();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				stopSelf();
				super.onPostExecute(result);
			}

		};

		task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
