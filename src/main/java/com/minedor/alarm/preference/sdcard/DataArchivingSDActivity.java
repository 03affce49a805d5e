/*
 * Lists the backup files in the current archive folder and lets the user create a backup, pick
 * another folder, delete a backup by swiping and restore one. Every reload goes through
 * LoadFilesTask, which fills the shared archiveFiles list that ArchiveAdapter shows. A restore
 * runs in RestoreTask, which reloads the database and records which restored cards exist. It then
 * asks for any permissions those cards need and ends in restartApp, which relaunches the main
 * screen.
 */
package com.minedor.alarm.preference.sdcard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.ConfirmDialog;
import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.datatransfer.DataTransferListener;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;
import extras.common.chooser.CloudConnector;
import extras.common.permission.PermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements DataTransferListener so showArchiveFolder and showDriveDisconnected can update the
 * folder label and reload the list.
 */
public class DataArchivingSDActivity extends AdActivityImpl implements DataTransferListener {
	/**
	 * The single list behind archiveAdapter: LoadFilesTask replaces its contents and onSwipeDelete
	 * removes from it, so each change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<File> archiveFiles;
	private ArchiveAdapter archiveAdapter;
	private TextView doneText, connectionText;
	private ImageButton cloudButton;
	private ListView archiveList;
	/**
	 * Kept so a tap on the folder row while a chooser is already showing does not open a second
	 * one.
	 */
	private CloudConnector cloudConnector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.slide_in_bottom_long, R.anim.nothing);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On Lollipop and later the window draws its own bar backgrounds: an opaque black
		// navigation bar and a fully transparent status bar over the wallpaper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
			window.setNavigationBarColor(0xFF000000);
			window.setStatusBarColor(0x00000000);
		}
		if (MainApplication.isDarkTheme())
			setContentView(R.layout.data_archiving_activity_dark);
		else
			setContentView(R.layout.data_archiving_activity);
		// A transparent window background lets the wallpaper requested above show behind the
		// layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		super.onCreate(savedInstanceState);

		ImageView logo = (ImageView) findViewById(R.id.logo_view);
		logo.setImageResource(R.drawable.ic_folder);
		doneText = (TextView) findViewById(R.id.done_text);
		doneText.setTypeface(MainApplication.getTypeface());
		((TextView) findViewById(R.id.option_text)).setTypeface(MainApplication.getTitleTypeface());
		((TextView) findViewById(R.id.option_text)).setText(R.string.arhiving_to_memory_card);

		archiveFiles = new ArrayList<File>();
		archiveList = (ListView) findViewById(R.id.archive_list);
		archiveAdapter = new ArchiveAdapter(this, archiveFiles);
		archiveList.setAdapter(archiveAdapter);
		connectionText = (TextView) findViewById(R.id.conection_text);
		connectionText.setTypeface(MainApplication.getTypeface());
		// Only the folder's name is shown, not its full path.
		connectionText.setText(MainApplication.getArchiveFolder().getName());

		// слушатель для правой верхней галочки "готово"
		doneText.setOnClickListener(new CloseClickListener());

		cloudButton = (ImageButton) findViewById(R.id.cloud_button);
		cloudButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Creates the backup, then reloads the list so the new file appears; if
					// creation throws, the message is toasted and no reload happens.
					ArchiveHelper.createBackup(DataArchivingSDActivity.this);
					new LoadFilesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
				} catch (Exception e) {
					Utils.showToast(e.getLocalizedMessage());
				}
			}
		});

		findViewById(R.id.conection_holder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cloudConnector == null || !cloudConnector.isShowing()) {
					cloudConnector = CloudConnector.create(DataArchivingSDActivity.this);
					cloudConnector.setFileSelectListener(new CloudConnector.FileSelectListener() {
						@Override
						public void onFileSelected(File file) {
							// A null file leaves the archive folder and the list unchanged.
							if (file != null) {
								MainApplication.setArchiveFolder(file);
								connectionText.setText(file.getName());
								new LoadFilesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
							}
						}
					});
					cloudConnector.show();
				}
			}
		});

		// Initial load; like every load here it uses the serial executor, so loads run one at a
		// time in the order they were started.
		new LoadFilesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// действие по кнопке Назад
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through exitScreen so the slide-out animation is used
		// instead of the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitScreen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitScreen() {
		DataArchivingSDActivity.this.finish();
		// Called after finish so the exit animation replaces the default transition.
		overridePendingTransition(0, R.anim.slide_out_bottom_long);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Gray for 50 ms as tap feedback, then blue again and the screen closes.
			doneText.setTextColor(getResources().getColor(R.color.gray));
			doneText.postDelayed(new Runnable() {
				@Override
				public void run() {
					doneText.setTextColor(getResources().getColor(R.color.blue));
					exitScreen();
				}
			}, 50);
		}
	}

	/**
	 * onPreExecute shows a wait popup over the list; doInBackground collects files into its own
	 * foundFiles; onPostExecute copies them into archiveFiles on the main thread and dismisses the
	 * popup.
	 */
	private class LoadFilesTask extends AsyncTask<Void, Void, Void> {
		private List<File> foundFiles;
		private PopupWait progressPopup;

		public LoadFilesTask() {
			foundFiles = new ArrayList<File>();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// When storage is unavailable, foundFiles stays empty and the shown list is cleared.
			if (MainApplication.isStorageAvailable()) {
				File[] files = MainApplication.getArchiveFolder().listFiles();
				if (files != null) {
					for (File file : files) {
						// The match is only on the path ending in "rdb"; no dot is required.
						if (file.getAbsolutePath().endsWith("rdb"))
							foundFiles.add(file);
					}
				}
				// Names are compared as strings in descending order, so names with the same number
				// of digits run from largest to smallest, e.g. "2000.rdb" before "1000.rdb".
				Collections.sort(foundFiles, new Comparator<File>() {
					@Override
					public int compare(File lhs, File rhs) {
						return rhs.getName().compareTo(lhs.getName());
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The list is changed only here on the main thread, never inside doInBackground, so
			// the adapter never sees a half-filled list.
			archiveFiles.clear();
			archiveFiles.addAll(foundFiles);
			archiveAdapter.notifyDataSetChanged();
			progressPopup.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressPopup = new PopupWait(DataArchivingSDActivity.this);
			progressPopup.showFrontOf(archiveList);
			super.onPreExecute();
		}
	}

	/**
	 * Reuses the reminder SwipeView rows: each file becomes a T_REMINDER whose N_TITLE is the
	 * label and whose N_CARD_ID carries the file's absolute path, which onSwipeDelete and
	 * onRestoreRequested read back.
	 */
	private class ArchiveAdapter extends ArrayAdapter<File> implements SwipeView.SwipeListener {

		public ArchiveAdapter(Context context, List<File> reminders) {
			super(context, 0, reminders);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final File file = getItem(position);

			final Tables.T_REMINDER reminder = new Tables.T_REMINDER();
			// The name without ".rdb" is parsed as a number; a value above zero is formatted as a
			// time after the app label, otherwise the bare name is the title.
			String date = file.getName().replace(".rdb", "");
			long time = Utils.parseLong(date);
			if (time > 0)
				reminder.N_TITLE = getResources().getString(R.string.app_label) + " " + Utils.getBestDateFormat("dd.MM.yyyy HH:mm").format(time);
			else
				reminder.N_TITLE = date;
			reminder.N_CARD_ID = file.getAbsolutePath();
			// A new row gets setReminder with true and a reused row with false; both then reset
			// the check icon and the delete question for the current file.
			if (convertView == null) {
				final SwipeView shr = new SwipeView(DataArchivingSDActivity.this, this);
				convertView = shr;
				String remove_question = getResources().getString(R.string.delete) + " \"" + reminder.N_TITLE + "\"?";
				shr.setReminder(reminder, new Tables.T_CARD(), true);
				shr.setRemoveQuestion(remove_question);
			} else
				((SwipeView) convertView).setReminder(reminder, new Tables.T_CARD(), false);
			((SwipeView) convertView).setCheckImageResource(R.drawable.ic_check);
			((SwipeView) convertView).setRemoveQuestion(getResources().getString(R.string.delete) + " \"" + reminder.N_TITLE + "\"?");

			// A tap toggles the row between open and closed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SwipeView swipeView = (SwipeView) view;
					if (swipeView.isOpened()) {
						swipeView.close();
					} else {
						swipeView.open();
					}
				}
			});
			return convertView;
		}

		@Override
		public void onSwipeDelete(Tables.T_REMINDER reminder) {
			// The first list entry with the same file name is removed, then the file itself is
			// deleted and the list redrawn.
			File file = new File(reminder.N_CARD_ID);
			for (File file1 : archiveFiles) {
				if (TextUtils.equals(file1.getName(), file.getName())) {
					archiveFiles.remove(file1);
					break;
				}
			}
			file.delete();
			notifyDataSetChanged();
		}

		@Override
		public void onSwipeBegin(Tables.T_REMINDER reminder) {
		}

		@Override
		public void onSwipeEnd(Tables.T_REMINDER reminder) {
		}

		@Override
		public void onSwipeStateChanged(final Tables.T_REMINDER reminder, boolean isopen) {
		}

		@Override
		public void onRestoreRequested(final Tables.T_REMINDER reminder, boolean showQuestion) {
			new ConfirmDialog(DataArchivingSDActivity.this, R.string.restore_database, new ConfirmDialog.ButtonListener() {
				@Override
				public void onPressButton(ConfirmDialog alertDialogCustom, int button) {
					switch (button) {
					// Only the positive button starts a restore; any other button starts nothing.
					case DialogInterface.BUTTON_POSITIVE:
						new RestoreTask(new File(reminder.N_CARD_ID)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
						break;
					}
				}
			}).show();
		}
	}

	/**
	 * Returns true only when storage is available and restoreBackup completes without throwing.
	 */
	private class RestoreTask extends AsyncTask<Void, Void, Boolean> {
		private File backupFile;
		private PopupWait progressPopup;

		public RestoreTask(File backupFile) {
			this.backupFile = backupFile;
		}

		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(Void... arg0) {
			if (MainApplication.isStorageAvailable()) {
				try {
					ArchiveHelper.restoreBackup(getApplicationContext(), backupFile);
				} catch (Exception e) {
					// A failed restore is reported as a toast and yields false.
					Utils.showToast(e.getLocalizedMessage());
					return false;
				}
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The popup is dismissed whatever the result; on false nothing else happens.
			progressPopup.dismiss();
			if (result) {
				// After a restore the database is reloaded, past reminders are marked, and the
				// "trash_card" and "pebble_card" flags are set from whether cards "5" and "pebble"
				// exist.
				DatabaseHelper.getInstance().updateDataBase();
				Tables.T_REMINDER.setShowedPast();
				SharedPreferences.Editor editor = MainApplication.getPreferences().edit();
				final Tables.T_CARD trash_card = Tables.T_CARD.getCard("5");
				editor.putBoolean("trash_card", trash_card != null);

				// Permissions are gathered from the restored cards: card "4" needs contacts,
				// missed_call needs phone state (plus contacts before Android P), calendar needs
				// read and write; contacts can appear twice when both card "4" and missed_call
				// exist.
				final List<String> check_permissions = new ArrayList<String>();

				final Tables.T_CARD birthdays_card = Tables.T_CARD.getCard("4");
				if (birthdays_card != null)
					check_permissions.add(Manifest.permission.READ_CONTACTS);
				final Tables.T_CARD missed_call = Tables.T_CARD.getCard("missed_call");
				if (missed_call != null) {
					check_permissions.add(Manifest.permission.READ_PHONE_STATE);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
						check_permissions.add(Manifest.permission.READ_CONTACTS);
				}

				final Tables.T_CARD calendar_card = Tables.T_CARD.getCard("calendar");
				if (calendar_card != null) {
					check_permissions.add(Manifest.permission.READ_CALENDAR);
					check_permissions.add(Manifest.permission.WRITE_CALENDAR);
				}

				Tables.T_CARD pebble_card = Tables.T_CARD.getCard("pebble");
				editor.putBoolean("pebble_card", pebble_card != null);
				// The flags are saved before any permission prompt, so they persist even if the
				// user never answers it.
				editor.apply();

				if (check_permissions.size() > 0) {
					PermissionRequester.request(DataArchivingSDActivity.this, check_permissions, new PermissionRequester.PermissionCallback() {
						@Override
						public void onResult(int result) {
							// One combined result decides all three cards: if refused, each
							// present card is removed and its flag set false; if granted, each
							// present card's flag is set true; either way the app restarts.
							if (result != PackageManager.PERMISSION_GRANTED) {
								if (calendar_card != null) {
									MainApplication.getPreferences().edit().putBoolean("calendar_card", false).apply();
									calendar_card.remove();
								}
								if (birthdays_card != null) {
									MainApplication.getPreferences().edit().putBoolean("birthdays_card", false).apply();
									birthdays_card.remove();
								}
								if (missed_call != null) {
									MainApplication.getPreferences().edit().putBoolean("missed_call", false).apply();
									missed_call.remove();
								}
							} else {
								if (calendar_card != null)
									MainApplication.getPreferences().edit().putBoolean("calendar_card", true).apply();
								if (birthdays_card != null)
									MainApplication.getPreferences().edit().putBoolean("birthdays_card", true).apply();
								if (missed_call != null)
									MainApplication.getPreferences().edit().putBoolean("missed_call", true).apply();
							}
							restartApp();
						}
					});
				} else
					restartApp();
			}
		}

		@Override
		protected void onPreExecute() {
			progressPopup = new PopupWait(DataArchivingSDActivity.this);
			progressPopup.showFrontOf(archiveList);
			super.onPreExecute();
		}
	}

	/**
	 * If a live MainActivity is on top, both screens finish and MainActivity starts 30 ms later,
	 * with onAppRestarted called 300 ms after that; otherwise an alarm relaunches MainActivity and
	 * the process exits.
	 */
	private void restartApp() {
		final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// These flags start MainActivity in a fresh task, clearing any screens left over.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (MainApplication.getTopActivity() != null && MainApplication.getTopActivity() instanceof MainActivity && !MainApplication.getTopActivity().isFinishing()) {
			finish();
			MainApplication.getTopActivity().finish();

			new Handler(getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					getApplicationContext().startActivity(intent);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							MainApplication.onAppRestarted();
						}
					}, 300);
				}
			}, 30);
		} else {
			// no running main screen: schedule a relaunch and kill the process
			PendingIntent alarmIntent = PendingIntent.getActivity(getApplicationContext(), 256, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			// The alarm fires 150 ms from now and the process exits at 160 ms, so the launch comes
			// from the alarm into a new process.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 150, alarmIntent);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					System.exit(0);
				}
			}, 160);
		}
	}

	@Override
	public void showArchiveFolder() {
		File archiveFolder = MainApplication.getArchiveFolder();
		if (archiveFolder != null)
			connectionText.setText(archiveFolder.getName());
		cloudButton.setVisibility(View.VISIBLE);
		archiveList.setVisibility(View.VISIBLE);

		// The list is reloaded after the folder is shown so it matches the current archive folder.
		new LoadFilesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	@Override
	public void showDriveDisconnected() {
		// Only the label changes; the list and the backup button keep their current visibility.
		connectionText.setText(R.string.connect_google_drive);
	}
}
