/*
 * Shows the backup archives stored on Google Drive, and lets the user connect or disconnect Drive,
 * create an archive, delete one by swiping, or restore one over the local database. onCreate reads
 * the "drive_connection" setting and either shows the connected state and loads the list, or hides
 * the cloud button. Tapping the connection row checks permissions and calls the transfer
 * controller, whose callbacks on this activity load the list. LoadTask and RestoreTask each run on
 * the serial executor, so only one of them runs at a time, and both share the reminderTitles list
 * that backs the adapter. A successful restore recomputes card flags from the restored data, may
 * ask for permissions, and then restarts the app.
 */
package com.minedor.alarm.preference.google;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.minedor.alarm.ConfirmDialog;
import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.datatransfer.DataTransferClient;
import com.minedor.alarm.datatransfer.DataTransferListener;
import com.minedor.alarm.datatransfer.GoogleDriveClient;
import com.minedor.alarm.datatransfer.GoogleDriveTransferController;
import com.minedor.alarm.datatransfer.TransferController;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;
import external.common.permission.PermissionRequester;
import external.common.permission.PermissionRequester.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the DataTransferListener handed to the transfer controller, so connection
 * callbacks come back here.
 */
public class DataArchivingActivity extends AdActivityImpl implements DataTransferListener {
	private ListView archiveList;
	private ArrayList<String> reminderTitles;
	private TextView doneText;
	private TextView connectionText;
	private ReminderAdapter adapter;
	private ImageButton cloudButton;
	/**
	 * Created once in onCreate; it is used for connecting and for forwarded activity results, and
	 * is null-checked only in onActivityResult.
	 */
	private TransferController transferController;

	/**
	 * Shared exit path for the back key and the Done button, so both use the same slide-out
	 * animation.
	 */
	private void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.slide_out_bottom_long);
	}

	private void restartApp() {
		Intent startMain = new Intent(getApplicationContext(), MainActivity.class);
		startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// When a live MainActivity is on top, both activities are finished and MainActivity is
		// started fresh after 30 ms, with onAppRestarted called 300 ms after that start.
		if ((MainApplication.getTopActivity() != null) && (MainApplication.getTopActivity() instanceof MainActivity) && !MainApplication.getTopActivity().isFinishing()) { //главная активити жива - закрываем все активити и заново создаём нужную
			finish();
			MainApplication.getTopActivity().finish();
			new Handler(getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					getApplicationContext().startActivity(startMain);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							MainApplication.onAppRestarted();
						}
					}, 300);
				}
			}, 30);
		} else { //иначе убиваем приложение и перезапускаем его через AlarmManager
			// Request code 256 with FLAG_CANCEL_CURRENT replaces any earlier pending intent with
			// that code; the alarm fires 150 ms ahead and the exit is posted at 160 ms, so the
			// restart is registered with AlarmManager before the process ends.
			PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 256, startMain, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 150, mPendingIntent);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					System.exit(0);
				}
			}, 160);
		}
	}

	/**
	 * Shows the saved account name and reveals the button and the list, then loads with
	 * refreshIfEmpty set, so an empty Drive listing gets an archive created at once.
	 */
	@Override
	public void onDriveConnected() {
		connectionText.setText(MainApplication.getSettings().getString("google_acc_drive", ""));
		cloudButton.setVisibility(View.VISIBLE);
		archiveList.setVisibility(View.VISIBLE);
		new LoadTask(true).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		Utils.startArchiveService();
	}

	@Override
	public void onDriveDisconnected() {
		connectionText.setText(R.string.connect_google_drive);
	}

	/**
	 * Code 256 is ignored here; every other request code is passed to the controller.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 256:
				break;
			default:
				if (transferController != null) transferController.handleActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.slide_in_bottom_long, R.anim.nothing);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
			getWindow().setNavigationBarColor(Color.BLACK);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		// The layout is picked by theme, and the window background is then made transparent.
		if (MainApplication.isDarkTheme()) setContentView(R.layout.data_archiving_activity_dark);
		else setContentView(R.layout.data_archiving_activity);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.onCreate(savedInstanceState);
		doneText = findViewById(R.id.done_text);
		doneText.setTypeface(MainApplication.getTextTypeface());
		TextView optionText = findViewById(R.id.option_text);
		optionText.setTypeface(MainApplication.getTitleTypeface());

		// The adapter wraps this very list, so later updates change it in place and call
		// notifyDataSetChanged instead of replacing it.
		reminderTitles = new ArrayList<>();
		archiveList = findViewById(R.id.archive_list);
		adapter = new ReminderAdapter(this, reminderTitles);
		archiveList.setAdapter(adapter);
		connectionText = findViewById(R.id.conection_text);
		connectionText.setTypeface(MainApplication.getTextTypeface());
		doneText.setOnClickListener(new DoneClickListener());
		transferController = new GoogleDriveTransferController(this, this);

		cloudButton = findViewById(R.id.cloud_button);
		cloudButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is reloaded only through the runnable that createArchive is given.
				ArchiveManager.getInstance().createArchive(DataArchivingActivity.this, new Runnable() {
					@Override
					public void run() {
						new LoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
					}
				});
			}
		});
		findViewById(R.id.conection_holder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A value of 0 means no Drive connection: all three permissions must be granted
				// before connecting, and otherwise a request with code 256 is made, whose result
				// is handled in onRequestPermissionsResult.
				if (MainApplication.getSettings().getInt("drive_connection", 0) == 0) {
					int connectPermission = ContextCompat.checkSelfPermission(DataArchivingActivity.this, Manifest.permission.GET_ACCOUNTS);
					int connectPermission1 = ContextCompat.checkSelfPermission(DataArchivingActivity.this, Manifest.permission.INTERNET);
					int connectPermission2 = ContextCompat.checkSelfPermission(DataArchivingActivity.this, "android.permission.ACCESS_NETWORK_STATE");
					if (!((connectPermission == PermissionChecker.PERMISSION_GRANTED) && (connectPermission1 == PermissionChecker.PERMISSION_GRANTED) && (connectPermission2 == PermissionChecker.PERMISSION_GRANTED))) {
						ActivityCompat.requestPermissions(DataArchivingActivity.this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.INTERNET, "android.permission.ACCESS_NETWORK_STATE"}, 256);
					} else {
						transferController.connect();
					}
				} else {
					new ConfirmDialog(DataArchivingActivity.this, R.string.disable_archiving, new ConfirmDialog.ButtonListener() {
						@Override
						public void onPressButton(ConfirmDialog dialog, int buttonID) {
							if (buttonID == DialogInterface.BUTTON_POSITIVE) {
								// Disabling resets the setting to 0, clears the account name,
								// stops the archive service and hides both the button and the
								// list.
								SharedPreferences.Editor e = MainApplication.getSettings().edit();
								e.putInt("drive_connection", 0);
								e.putString("google_acc_drive", null);
								e.apply();
								connectionText.setText(R.string.connect_google_drive);
								cloudButton.setVisibility(View.GONE);
								Utils.stopArchiveService();
								archiveList.setVisibility(View.GONE);
							}
						}
					}).show();
				}
			}
		});

		// Only the value 2 restores the connected view on start; this load passes no refresh flag,
		// so an empty Drive listing stays empty.
		if (MainApplication.getSettings().getInt("drive_connection", 0) == 2) {
			connectionText.setText(MainApplication.getSettings().getString("google_acc_drive", ""));
			cloudButton.setVisibility(View.VISIBLE);
			new LoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		} else {
			cloudButton.setVisibility(View.GONE);
		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closeActivity so it gets the custom exit animation; other keys keep
		// the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				closeActivity();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Shows gray for 50 ms as press feedback, then restores blue and closes.
	 */
	private class DoneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			doneText.setTextColor(getResources().getColor(R.color.gray));
			doneText.postDelayed(new Runnable() {
				@Override
				public void run() {
					doneText.setTextColor(getResources().getColor(R.color.blue));
					closeActivity();
				}
			}, 50);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 256: {
				boolean result_ok = grantResults.length > 0;
				// An empty grantResults, as when the request is cancelled, leaves result_ok false
				// and does not connect.
				if (grantResults.length > 0) {
					// A single denial clears the flag; for example [GRANTED, DENIED, GRANTED]
					// stops at index 1 with result_ok false.
					for (int i = 0; i < grantResults.length; i++) {
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							result_ok = false;
							break;
						}
					}
				}
				// Other request codes fall through without action.
				if (result_ok) transferController.connect();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fetches archive titles off the main thread into its own titles field, and copies them into
	 * reminderTitles in onPostExecute so the adapter's list changes only on the main thread. The
	 * wait popup is shown in onPreExecute and dismissed after the copy.
	 */
	private class LoadTask extends AsyncTask<Void, Void, Void> {
		private boolean refreshIfEmpty = false;
		private List<String> titles = new ArrayList<>();
		private PopupWait waitPopup;

		public LoadTask() {
		}

		public LoadTask(boolean refresh) {
			refreshIfEmpty = refresh;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// A new client is made on each run; if connect fails, titles stays empty and the list
			// is cleared.
			DataTransferClient client = new GoogleDriveClient();
			if (client.connect()) {
				titles = client.getFileList();
				// Example: a fresh connection with zero files on Drive and refreshIfEmpty true
				// creates an archive right away, then lists again.
				if (titles.size() == 0 && refreshIfEmpty) {
					ArchiveManager.getInstance().createArchiveNow();
					titles = client.getFileList();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {

			reminderTitles.clear();
			reminderTitles.addAll(titles);
			adapter.notifyDataSetChanged();
			waitPopup.dismiss();
			super.onPostExecute(aVoid);
		}

		@Override
		protected void onPreExecute() {
			waitPopup = new PopupWait(DataArchivingActivity.this);
			waitPopup.showFrontOf(archiveList);
			super.onPreExecute();
		}
	}

	/**
	 * Downloads the archive named title over the local database file and, on success, rebuilds app
	 * state from it.
	 */
	private class RestoreTask extends AsyncTask<Void, Void, Boolean> {
		private final String title;
		private PopupWait waitPopup;

		public RestoreTask(String title) {
			this.title = title;
		}

		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(Void... params) {
			DataTransferClient client = new GoogleDriveClient();
			if (client.connect()) {
				// The database connection is closed before the download so the file at
				// files/database.db is replaced while it is not open.
				String dataBasePath = DataArchivingActivity.this.getFilesDir().getPath() + "/database.db";
				DatabaseHelper.getInstance().closeConnection();
				boolean result = client.downloadFile(title, dataBasePath);
				return result;
			}

			// A failed connect returns null, which onPostExecute treats like false through
			// Boolean.TRUE.equals.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean aVoid) {
			// The popup is dismissed whether or not the restore worked.
			waitPopup.dismiss();
			super.onPostExecute(aVoid);
			if (Boolean.TRUE.equals(aVoid)) {
				DatabaseHelper.getInstance().updateDataBase();
				Tables.T_REMINDER.setShowedPast();
				final SharedPreferences.Editor e = MainApplication.getSettings().edit();
				// The "trash_card" and "pebble_card" flags are set from whether those cards exist
				// in the restored data, and both are saved by the apply call further down.
				Tables.T_CARD card = Tables.T_CARD.getCard("5");
				e.putBoolean("trash_card", card != null);

				final Tables.T_CARD calendarCard;
				final Tables.T_CARD birthdaysCard;
				final Tables.T_CARD missedCallCard;

				// Permissions are gathered from the cards in the restored data; READ_CONTACTS can
				// appear twice when both the birthdays and missed-call cards exist below Android
				// P.
				List<String> permissions = new ArrayList<>();

				birthdaysCard = Tables.T_CARD.getCard("4");
				if (birthdaysCard != null) permissions.add(Manifest.permission.READ_CONTACTS);

				missedCallCard = Tables.T_CARD.getCard("missed_call");
				if (missedCallCard != null) {
					permissions.add(Manifest.permission.READ_PHONE_STATE);
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P)
						permissions.add(Manifest.permission.READ_CONTACTS);
				}

				calendarCard = Tables.T_CARD.getCard("calendar");
				if (calendarCard != null) {
					permissions.add(Manifest.permission.READ_CALENDAR);
					permissions.add(Manifest.permission.WRITE_CALENDAR);
				} else {
					// Calendar permissions are also requested when calendar cards exist without
					// the "calendar" card, but the calendar_card flag is then left untouched in
					// the callback.
					if (Tables.T_CARD.getCalendarCards().size() > 0) {
						permissions.add(Manifest.permission.READ_CALENDAR);
						permissions.add(Manifest.permission.WRITE_CALENDAR);
					}
				}

				Tables.T_CARD pebble = Tables.T_CARD.getCard("pebble");
				e.putBoolean("pebble_card", pebble != null);
				e.apply();


				// One result covers the whole list: if granted, flags are set true for each card
				// found; otherwise each such card's flag is set false and the card is removed. The
				// app restarts either way.
				if (permissions.size() > 0) {
					//проверяем наличие доступа и если нет- удаляем карты
					PermissionRequester.requestPermissions(DataArchivingActivity.this, permissions, new PermissionCallback() {
						@Override
						public void onResult(int result) {

							if (result == PermissionChecker.PERMISSION_GRANTED) {
								if (calendarCard != null)
									MainApplication.getSettings().edit().putBoolean("calendar_card", true).apply();
								if (birthdaysCard != null)
									MainApplication.getSettings().edit().putBoolean("birthdays_card", true).apply();
								if (missedCallCard != null)
									MainApplication.getSettings().edit().putBoolean("missed_call", true).apply();

							} else {
								if (calendarCard != null) {
									MainApplication.getSettings().edit().putBoolean("calendar_card", false).apply();
									calendarCard.remove();
								}
								if (birthdaysCard != null) {
									MainApplication.getSettings().edit().putBoolean("birthdays_card", false).apply();
									birthdaysCard.remove();
								}
								if (missedCallCard != null) {
									MainApplication.getSettings().edit().putBoolean("missed_call", false).apply();
									missedCallCard.remove();
								}
							}
							restartApp();
						}
					});
				} else {
					// With no permissions needed, the restored data is used by restarting straight
					// away.
					restartApp();
				}

			}
		}

		@Override
		protected void onPreExecute() {
			waitPopup = new PopupWait(DataArchivingActivity.this);
			waitPopup.showFrontOf(archiveList);
			super.onPreExecute();
		}
	}

	/**
	 * Shows each archive title in a SwipeView as a T_REMINDER, and maps the swipe callbacks to
	 * deleting or restoring that archive.
	 */
	private class ReminderAdapter extends ArrayAdapter<String> implements SwipeView.SwipeListener {


		public ReminderAdapter(Context context, List<String> reminders) {
			super(context, 0, reminders);
		}

		@Override
		public void onDelete(T_REMINDER reminder) {
			// Removes the first matching title from the shared list, refreshes the list, and then
			// deletes the archive on Drive.
			reminderTitles.remove(reminder.N_TITLE);
			notifyDataSetChanged();
			ArchiveManager.getInstance().deleteArchive(reminder.N_TITLE);
		}

		@Override
		public void onSwipeStart(T_REMINDER reminder) {
		}

		@Override
		public void onSwipeEnd(T_REMINDER reminder) {
		}

		/**
		 * The deny flag is not used; a restore starts only after the dialog's positive button.
		 */
		@Override
		public void onRestore(final T_REMINDER reminder, boolean deny) {
			ConfirmDialog confirmDialog = new ConfirmDialog(DataArchivingActivity.this, R.string.restore_database, new ConfirmDialog.ButtonListener() {
				@Override
				public void onPressButton(ConfirmDialog dialog, int buttonID) {
					if (buttonID == DialogInterface.BUTTON_POSITIVE) {
						new RestoreTask(reminder.N_TITLE).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

					}
				}
			});
			confirmDialog.show();

		}

		@Override
		public void onSelectionChanged(T_REMINDER reminder, boolean selected) {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final String item = getItem(position);
			// Only a newly created SwipeView gets true as the last setReminder argument; a
			// recycled one gets false.
			if (convertView == null) {
				convertView = new SwipeView(getContext(), this);
				((SwipeView) convertView).setReminder(new T_REMINDER(item), new T_CARD(), true);
			} else ((SwipeView) convertView).setReminder(new T_REMINDER(item), new T_CARD(), false);
			((SwipeView) convertView).setCheckImageResource(R.drawable.ic_check);
			// A tap toggles the row's swipe between open and closed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SwipeView v1 = (SwipeView) v;
					if (!v1.isOpened()) v1.openSwipe();
					else v1.closeSwipe();
				}
			});

			return convertView;
		}
	}
}
