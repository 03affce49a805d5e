/*
 * Hosts the screen that lists archives kept on Google Drive and handles connecting an account.
 * onCreate builds the views, a GoogleDriveBackupTask tied to this activity, and click listeners
 * for the done text, the cloud button and the connection row. If the stored drive_connection value
 * is 2, it shows the saved account and starts loading archives at once. Each load runs on an
 * AsyncExecutor and reports to an ArchiveListCallback that carries the loadToken value captured
 * when the load began. onActivityResult finishes account selection or connection.
 */
package com.minedor.alarm.preference.google;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.util.ArrayList;

import unnamed.ArchiveListCallback;
import unnamed.ArchivingAction;
import unnamed.BackgroundTask;
import unnamed.DriveConnectedCallback;
import unnamed.DriveBackupHelper;
import unnamed.DriveConnectionClickListener;
import unnamed.DriveFileListCallable;
import unnamed.GoogleDriveBackupTask;
import unnamed.LayoutResources;
import unnamed.Startable;
import unnamed.StringIds;
import unnamed.SwipeDismissTouchListener;
import unnamed.SwipeReminderAdapter;
import unnamed.ViewIds;

/**
 * Lists Drive archives. The Startable callbacks switch between the not-connected prompt 
 * (onDisconnected) and the connected view (onConnected).
 */
public class GoogleDriveArchivingActivity  extends AdActivityImpl implements Startable {
    public static final int DEFAULT_VALUE = 0;

    // Incremented to invalidate callbacks of pending loads
    public int loadToken = 0;
    public int destroyToken = 0;
    public GoogleDriveBackupTask driveManager;
    public TextView doneText;
    public ImageButton cloudButton;
    public ListView archiveList;
    public TextView connectionText;
    public PopupWait waitPopup;
    public PopupWait secondaryWaitPopup;
    /**
     * Created in onCreate and handed to the adapter before the list view is given that adapter.
     */
    public ArrayList archiveItems;
    public SwipeReminderAdapter archiveAdapter;

    /**
     * Dismisses the popup of any earlier load and increments loadToken first, so only one wait
     * popup is on screen and an older request's result carries a token that no longer matches. The
     * flag goes to DriveFileListCallable unchanged.
     */
    public final void loadArchives(boolean currentAccountOnly) {
        ++loadToken;
        if( waitPopup != null ) {
            waitPopup.dismiss();
            waitPopup = null;
        }

        // Captured after the increment, so this request's callback holds the current value until a
        // later load or onDestroy increments it again.
        final int currentToken = loadToken;
        waitPopup = new PopupWait(this);
        // Needs archiveList, so this can only run after onCreate has found the list view.
        waitPopup.showFrontOf(archiveList);

        new AsyncExecutor<>(new DriveFileListCallable(currentAccountOnly)).execute(new ArchiveListCallback(this, currentToken));
    }

    @Override
    public final void onDisconnected() {
        connectionText.setText(StringIds.connect_google_drive);
    }

    /**
     * Unlike the startup path in onCreate, which loads with false, this path loads for the current
     * account only, also makes the list visible and starts the archive service.
     */
    @Override
    public final void onConnected() {
        SharedPreferences preferences = MainApplication.getAppPreferences();

        connectionText.setText(preferences.getString("google_acc_drive", ""));
        cloudButton.setVisibility(View.VISIBLE);
        archiveList.setVisibility(View.VISIBLE);

        loadArchives(true);
        Utils.startArchiveService();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no manager there is no credential to update, so the result is dropped.
        GoogleDriveBackupTask manager = driveManager;
        if( manager != null ) {
            GoogleAccountCredential credential = manager.credential;
            // Request code 1 with RESULT_OK marks the connection as made. Request code 2 with
            // RESULT_OK and extras carries the chosen account. Any other combination changes
            // nothing.
            if( requestCode != 1 ) {
                // Account picker result
                if( requestCode == 2 && resultCode == RESULT_OK && data != null && data.getExtras() != null ) {
                    // The name is stored on the manager, set on the credential and saved under
                    // google_acc_drive before the Drive client is built from that credential, so
                    // the client uses the chosen account.
                    String accountName = data.getStringExtra("authAccount");
                    manager.accountName = accountName;
                    if( accountName != null ) {
                        credential.setSelectedAccountName(accountName);
                        SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
                        editor.putString("google_acc_drive", manager.accountName);
                        // commit writes synchronously, unlike the apply used for drive_connection
                        // below.
                        editor.commit();
                        if( manager.accountName != null ) {
                            manager.driveService = new Drive.Builder(new NetHttpTransport(),
                                    GsonFactory.getDefaultInstance(), credential).setRootUrl(DriveBackupHelper.rootUrl()).setApplicationName("Reminders").build();
                        }
                        // The follow-up background task runs against manager.activity and reports
                        // to DriveConnectedCallback; it is reached only when an account name came
                        // back.
                        new AsyncExecutor<>((Activity) manager.activity, new BackgroundTask(manager, 3)).execute(new DriveConnectedCallback(manager));
                    }
                }
            } else if( resultCode == RESULT_OK ) {
                SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
                // onCreate checks for this value of 2 on a later launch to show the connected
                // state right away.
                editor.putInt("drive_connection", 2);
                editor.apply();
                ((Startable) manager.callback).onConnected();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before setContentView, because requestWindowFeature
        // must be called before content is added.
        overridePendingTransition(0, 0);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);

        if(MainApplication.isDarkThemeActive()) {
            setContentView(LayoutResources.data_archiving_activity_dark);
        } else {
            setContentView(LayoutResources.data_archiving_activity);
        }
        // With FLAG_SHOW_WALLPAPER set above, a transparent window background lets the wallpaper
        // show behind the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        super.onCreate(savedInstanceState);

        doneText = (TextView) findViewById(ViewIds.done_text);
        doneText.setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.option_text)).setTypeface(MainApplication.getFontBold());

        archiveItems = new ArrayList<>();

        archiveList = (ListView) findViewById(ViewIds.archive_list);
        archiveAdapter = new SwipeReminderAdapter(this, this, archiveItems);
        archiveList.setAdapter(archiveAdapter);

        connectionText = (TextView) findViewById(ViewIds.conection_text);
        connectionText.setTypeface(MainApplication.getFont());

        doneText.setOnClickListener(new DriveConnectionClickListener(this, 2));
        // Must exist before any activity result arrives, because onActivityResult does nothing
        // while driveManager is null.
        driveManager = new GoogleDriveBackupTask(this, this);

        cloudButton = (ImageButton) findViewById(ViewIds.cloud_button);
        cloudButton.setOnClickListener(new DriveConnectionClickListener(this, 0));

        findViewById(ViewIds.conection_holder).setOnClickListener(new DriveConnectionClickListener(this, 1));

        SharedPreferences preferences = MainApplication.getAppPreferences();
        // Only the value 2, written in onActivityResult after a successful request 1, shows the
        // connected state here. Any other value, including the default 0, hides the cloud button
        // and skips loading.
        if( preferences.getInt("drive_connection", 0) == 2 ) {
            connectionText.setText(preferences.getString("google_acc_drive", ""));
            cloudButton.setVisibility(View.VISIBLE);
            // Loads with currentAccountOnly false, unlike the load in onConnected.
            loadArchives(false);
        } else {
            cloudButton.setVisibility(View.GONE);
        }

        // Swipe-to-dismiss on the content holder runs ArchivingAction with 0, while the back key
        // in onKeyDown uses 1.
        findViewById(ViewIds.draggable_content_holder).setOnTouchListener(new SwipeDismissTouchListener(this, new ArchivingAction(this, 0)));

        resetAnimation();
        scheduleAfterLayout();
    }

    @Override
    public final void onDestroy() {
        // Incrementing loadToken makes any in-flight list result stale, and dismissing the popup
        // keeps it from outliving the activity.
        ++loadToken;
        if( waitPopup != null ) {
            waitPopup.dismiss();
            waitPopup = null;
        }

        // destroyToken gets the same treatment for the secondary popup.
        ++destroyToken;
        if( secondaryWaitPopup != null ) {
            secondaryWaitPopup.dismiss();
            secondaryWaitPopup = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled by sliding the content away through ArchivingAction; all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            slideContentTo(new ArchivingAction(this, 1));
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
