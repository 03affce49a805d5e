/*
 * Lists the archive files kept in the archiving folder inside a swipe-dismissable screen, and
 * imports an ".rdb" file picked through another activity. onCreate picks the light or dark layout,
 * wires the buttons to ArchivingClickListener codes and ends by calling reloadArchives.
 * reloadArchives shows a wait popup over the list and runs RdbFileListTask on AsyncExecutor,
 * handing ArchiveListCallback the current loadVersion. onActivityResult copies an accepted file
 * into the app's external files directory and reloads. onDestroy bumps both version counters and
 * dismisses both popups.
 */
package com.minedor.alarm.preference.sdcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import unnamed.SwipeDismissTouchListener;
import unnamed.DrawableResources;
import unnamed.ViewIds;
import unnamed.LayoutResources;
import unnamed.StringIds;
import unnamed.RdbFileListTask;
import unnamed.ArchivingClickListener;
import unnamed.FileChooserFragment;
import unnamed.ArchivingAction;
import unnamed.ArchiveListCallback;
import unnamed.BackupFileAdapter;

public class SDCardDataArchivingActivity extends AdActivityImpl {
	public static final int NONE = 0;
	public TextView doneButton;
	public ArrayList archiveFiles;
	public BackupFileAdapter archiveAdapter;
	public ListView archiveList;
	public TextView connectionText;
	public FileChooserFragment dialog;
	/**
	 * Bumped by reloadArchives and onDestroy; the value a callback received when its load started
	 * stops matching loadVersion once a newer load starts or the activity is destroyed.
	 */
	public int loadVersion, destroyVersion;
	public PopupWait loadingPopup, busyPopup;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(0, 0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// With FLAG_SHOW_WALLPAPER and the transparent background set below, the wallpaper shows
		// behind the content.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);
		if (MainApplication.isDarkThemeActive()) {
			setContentView(LayoutResources.data_archiving_activity_dark);
		} else {
			setContentView(LayoutResources.data_archiving_activity);
		}
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.onCreate(savedInstanceState);
		
		((ImageView) findViewById(ViewIds.logo_view)).setImageResource(DrawableResources.ic_folder);

		doneButton = (TextView) findViewById(ViewIds.done_text);
		doneButton.setTypeface(MainApplication.getFont());

		((TextView) findViewById(ViewIds.option_text)).setTypeface(MainApplication.getFontBold());
		((TextView) findViewById(ViewIds.option_text)).setText(StringIds.arhiving_to_memory_card);

		archiveFiles = new ArrayList();
		archiveList = (ListView) findViewById(ViewIds.archive_list);
		// The list is empty when the reloadArchives call at the end of onCreate starts the first
		// load.
		archiveAdapter = new BackupFileAdapter(this, this, archiveFiles);
		archiveList.setAdapter(archiveAdapter);
		


		connectionText = (TextView) findViewById(ViewIds.conection_text);
		connectionText.setTypeface(MainApplication.getFont());
		// The label changes only when a folder is set; otherwise it keeps the layout's text.
		if (MainApplication.getArchivingFolder() != null) {
			connectionText.setText(MainApplication.getArchivingFolder().getName());
		}

		// Each button is told apart only by the ArchivingClickListener code: 3 for done, 0 for
		// cloud, 1 for the connection holder, 2 for add.
		doneButton.setOnClickListener(new ArchivingClickListener(this, 3));
		((ImageButton) findViewById(ViewIds.cloud_button)).setOnClickListener(new ArchivingClickListener(this, 0));
		findViewById(ViewIds.conection_holder).setOnClickListener(new ArchivingClickListener(this, 1));

		ImageButton addButton = (ImageButton) findViewById(ViewIds.add_button);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(new ArchivingClickListener(this, 2));
		
		

		View draggableContentView = findViewById(ViewIds.draggable_content_holder);
		ArchivingAction rd = new ArchivingAction(this, 0);

		// A swipe on the content holder is handed ArchivingAction code 0, while the back key uses
		// code 1.
		draggableContentView.setOnTouchListener(new SwipeDismissTouchListener(this, rd));
		resetAnimation();
		scheduleAfterLayout();
		reloadArchives();
		
	}

	public final void reloadArchives() {
		loadVersion++;
		// Dismissing the previous popup first keeps a single popup on screen when reloads overlap.
		if (loadingPopup != null) {
			loadingPopup.dismiss();
			loadingPopup = null;
		}
		// The local copy freezes this load's version before the asynchronous task starts.
		final int loadVersion = this.loadVersion;
		loadingPopup = new PopupWait(this);
		loadingPopup.showFrontOf(archiveList);
		new AsyncExecutor(new RdbFileListTask(this)).execute(new ArchiveListCallback(this, loadVersion));

	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 262 with RESULT_OK and non-null data is handled; everything else is
		// ignored.
		if (requestCode == 262 && resultCode == Activity.RESULT_OK && data != null) {
			String archiveName = Utils.getAttachmentName(data.getData());
			int size = Utils.getAttachmentSize(data.getData());
			// A null name or a size of zero or less returns without a toast.
			if (archiveName != null && size > 0) {
				if (!archiveName.endsWith(".rdb")) {
					Utils.showToast(StringIds.format_not_supported);
					return;
				}
				// Only the part before the first dot is kept, so "12345.old.rdb" is stored as
				// "12345.rdb"; if that part parses to 0, a name from Utils.resetSecond of the
				// current time is used instead.
				String[] dateStr = archiveName.split("\\.");

				if (dateStr.length > 0) {
					long date = Utils.parseLong(dateStr[0]);
					archiveName = date == 0L ? Utils.resetSecond(System.currentTimeMillis()) + ".rdb" : dateStr[0] + ".rdb";
				} else {
					return;
				}
				// The target folder is always reset to the app's external files directory,
				// replacing any folder chosen before, and the label is updated to match.
				MainApplication.setArchivingFolder(new File(getExternalFilesDir(null).getAbsolutePath()));
				if (MainApplication.getArchivingFolder() != null) {
					connectionText.setText(MainApplication.getArchivingFolder().getName());
				}

				// The copy goes to folder + "/" + name; a failed copy shows the same toast as a
				// wrong extension.
				if (Utils.copyFileUri(data.getData(), MainApplication.getArchivingFolder() + "/" + archiveName)) {
					reloadArchives();
				} else {
					Utils.showToast(StringIds.format_not_supported);
					return;
				}
			}
		}

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back slides the content out through ArchivingAction code 1 and returns true, so the
			// default finish does not run here.
			slideContentTo(new ArchivingAction(this, 1));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onDestroy() {
		// Bumping loadVersion and destroyVersion before dismissing the popups makes any version
		// captured earlier differ from the current one.
		loadVersion++;
		if (loadingPopup != null) {
			loadingPopup.dismiss();
			loadingPopup = null;
		}
		destroyVersion++;
		if (busyPopup != null) {
			busyPopup.dismiss();
			busyPopup = null;
		}

		super.onDestroy();

	}

	
	

	

}
