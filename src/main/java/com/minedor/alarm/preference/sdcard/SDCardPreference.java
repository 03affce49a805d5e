/*
 * Shows a settings row that turns archiving to a memory-card folder on or off and shows the chosen
 * folder and the last archive time. The row is inflated once in setupViews and handed out by
 * onCreateView. Its toggle either confirms disabling, which clears the archive folder in
 * MainApplication, or checks permissions and runs an Archiver whose callback stores the folder and
 * asks for storage access. When the host is a SettingsActivity, setResultPending is raised before
 * the archiver or the archiving screen starts, and lowered when the archive ends, back cancels it,
 * or a result arrives.
 */
package com.minedor.alarm.preference.sdcard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.ConfirmDialog;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.util.Random;

import permission.PermissionHelper;

import handler.ActivityResultHandler;

import archive.Archiver;

import storage.StorageUtils;

public class SDCardPreference extends Preference implements ActivityResultHandler {
    private TextView titleView, descriptionView;
    private LinearLayout rowView;
    private ImageView iconView, toggleImage, settingsButton;
    private RippleLayout rippleLayout;
    private Activity activity;
    private Archiver archiver;
    /**
     * Sent with startActivityForResult when the row opens SDCardDataArchivingActivity.
     */
    private final int requestCode = 0x1003;

    public SDCardPreference(Context context) {
        super(context);
        setupViews(context);
    }

    public SDCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException. Only a
        // SettingsActivity host registers this preference through addResultHandler. With any other
        // host, every setResultPending call in this class is skipped.
        activity = (Activity) context;
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).addResultHandler(this);
        }

        // Inflated with no parent and only once per preference, so every onCreateView call returns
        // this same view.
        rowView = (LinearLayout) View.inflate(context, R.layout.pro_preference, null);

        settingsButton = (ImageView) rowView.findViewById(R.id.settings_button);

        toggleImage = (ImageView) rowView.findViewById(R.id.toggle_view);
        if (MainApplication.isDarkTheme())
            toggleImage.setBackgroundResource(R.drawable.toggle_selector_dark);
        titleView = (TextView) rowView.findViewById(R.id.title_view);
        titleView.setText(context.getString(R.string.arhiving_to_memory_card));
        titleView.setTypeface(MainApplication.getTypeface());
        rippleLayout = (RippleLayout) rowView.findViewById(R.id.holder_view);
        descriptionView = (TextView) rowView.findViewById(R.id.description_view);
        descriptionView.setTypeface(MainApplication.getTypeface());
        iconView = (ImageView) rowView.findViewById(R.id.icon_view);
        // Deferred through the view's message queue, so the toggle, description, colors and icon
        // listener are set after inflation finishes. Until this runs, taps on the toggle or icon
        // do nothing.
        rowView.post(new Runnable() {
            @Override
            public void run() {
                updateToggle();
                updateDescription();
                applyColors();
                iconView.setOnClickListener(new ArchiveClickListener());
            }
        });
        rowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The archiving screen opens from the ripple-complete callback rather than
                // directly, so the launch waits for the ripple to finish.
                rippleLayout.setOnRippleCompleteListener(new RippleLayout.RippleCompleteListener() {

                    @Override
                    public void onRippleComplete(RippleLayout rippleLayout) {
                        // Only an enabled archive opens the screen. The pending flag raised here
                        // is lowered again in onActivityResult.
                        if (MainApplication.isArchivingEnabled()) {
                            if (activity instanceof SettingsActivity)
                                ((SettingsActivity) activity).setResultPending(true);
                            activity.startActivityForResult(new Intent(activity,
                                            SDCardDataArchivingActivity.class),
                                    requestCode);
                        }
                    }
                });
                rippleLayout.setRippleDuration(150);
                // The ripple colors are picked by theme.
                if (MainApplication.isDarkTheme()) {
                    rippleLayout.startRipple(0xFFCFD8DC, 0xFF121212);
                } else
                    rippleLayout.startRipple(0xFF2196F3, 0xFFFFFFFF);

            }
        });
    }

    private void applyColors() {
        // Black is set first and then replaced with the light color in dark theme, so the title is
        // readable in both themes.
        titleView.setTextColor(Color.BLACK);
        iconView.setImageResource(R.drawable.ic_folder);
        toggleImage.setOnClickListener(new ToggleClickListener());
        if (MainApplication.isDarkTheme()) {
            titleView.setTextColor(0xFFE2E2E2);
            descriptionView.setTextColor(0xFFE2E2E2);
        }
    }

    private class ToggleClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // The toggle is shown as on before the outcome is known. Each branch below resets it
            // to off only on the paths that end with archiving disabled.
            if (MainApplication.isDarkTheme())
                toggleImage.setImageResource(R.drawable.toggle_on_dark);
            else
                toggleImage.setImageResource(R.drawable.toggle_on);
            settingsButton.setVisibility(View.VISIBLE);
            if (MainApplication.isArchivingEnabled()) {
                // Archiving is already on, so the tap is treated as a request to disable it. If
                // the user picks anything but the positive button, the on image set above still
                // matches the state.
                new ConfirmDialog(activity,
                        R.string.disable_archiving,
                        new ConfirmDialog.ButtonClickListener() {

                            @Override
                            public void onPressButton(ConfirmDialog dialog,
                                                      int whichButton) {
                                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                                    toggleImage.setImageResource(R.drawable.toggle_off);
                                    // Passing null to setArchiveFolder is how every path in this
                                    // class turns archiving off.
                                    MainApplication.setArchiveFolder(null);
                                    settingsButton.setVisibility(View.GONE);
                                    updateDescription();
                                }
                            }
                        }).show();
            } else {
                PermissionHelper.checkPermission(activity, new PermissionHelper.ChoiceListener() {

                    @Override
                    public void onChoice(int which) {
                        // A choice of 0 starts archiving. Any other value puts the toggle back to
                        // off without touching the stored folder.
                        if (which == 0) {
                            // A second tap while an archive is still running returns here, so only
                            // one Archiver runs at a time.
                            if (archiver != null && archiver.isRunning())
                                return;
                            archiver = Archiver.create(activity);
                            archiver.setCallback(new Archiver.ArchiveCallback() {
                                @Override
                                public void onArchiveComplete(File archiveFolder) {
                                    if (activity instanceof SettingsActivity)
                                        ((SettingsActivity) activity).setResultPending(false);
                                    // A null folder means the archive produced no folder, so the
                                    // row falls back to the off state.
                                    if (archiveFolder == null) {
                                        toggleImage
                                                .setImageResource(R.drawable.toggle_off);
                                        settingsButton.setVisibility(View.GONE);
                                        MainApplication.setArchiveFolder(null);
                                    } else {
                                        MainApplication.setArchiveFolder(archiveFolder);
                                        // The folder is stored first. Storage access is only
                                        // requested when StorageUtils reports it is missing.
                                        if (StorageUtils.hasAccess(archiveFolder))
                                            updateDescription();
                                        else

                                            try {
                                                StorageUtils.requestAccess(activity);
                                                updateDescription();
                                            } catch (Exception e) {
                                                // If the access request fails, the error is shown as
                                                // a toast and the toggle and settings-button updates
                                                // below are skipped. The folder stored above stays
                                                // set.
                                                Utils.showToast(e.getLocalizedMessage());
                                                return;
                                            }
                                        if (MainApplication.isDarkTheme())
                                            toggleImage.setImageResource(R.drawable.toggle_on_dark);
                                        else
                                            toggleImage.setImageResource(R.drawable.toggle_on);
                                        settingsButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            // Raised before start, so the flag is already in place while the
                            // archiver runs. It is lowered in onArchiveComplete or in
                            // onBackPressed.
                            if (activity instanceof SettingsActivity)
                                ((SettingsActivity) activity).setResultPending(true);
                            archiver.start();
                        }
                        else {
                            toggleImage.setImageResource(R.drawable.toggle_off);
                            settingsButton.setVisibility(View.GONE);
                        }

                    }
                });

            }
        }
    }

    private class ArchiveClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Runs on SERIAL_EXECUTOR, so repeated taps queue their access requests one after
            // another instead of running them at the same time.
            if (MainApplication.isArchivingEnabled())
                new ArchiveTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    private class ArchiveTask extends AsyncTask<Void, Void, Boolean> {
        private PopupWait popupWait;

        @Override
        protected void onPreExecute() {
            popupWait = new PopupWait(activity);
            popupWait.showFrontOf(activity);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // A thrown exception turns into a false result, so onPostExecute skips the
                // description refresh.
                StorageUtils.requestAccess(activity);
            } catch (Exception e) {
                Utils.showToast(e.getLocalizedMessage());
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The wait popup is dismissed whether or not access was granted.
            popupWait.dismiss();
            if (result) {
                updateDescription();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back only matters while an archiver is running. It cancels the archive, resets the row
        // to off and clears the folder, and the return value tells the caller whether back was
        // handled here.
        if (archiver != null && archiver.isRunning()) {
            archiver.cancel();
            toggleImage.setImageResource(R.drawable.toggle_off);
            settingsButton.setVisibility(View.GONE);
            MainApplication.setArchiveFolder(null);
            if (activity instanceof SettingsActivity)
                ((SettingsActivity) activity).setResultPending(false);
            return true;
        }
        return false;
    }

    private void updateToggle() {
        // Keeps the settings button visible exactly when the toggle shows on.
        if (MainApplication.isArchivingEnabled()) {
            if (MainApplication.isDarkTheme())
                toggleImage.setImageResource(R.drawable.toggle_on_dark);
            else
                toggleImage.setImageResource(R.drawable.toggle_on);
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            settingsButton.setVisibility(View.GONE);
            toggleImage.setImageResource(R.drawable.toggle_off);
        }
    }

    private void updateDescription() {
        if (MainApplication.isArchivingEnabled()) {
            descriptionView.setVisibility(View.VISIBLE);
            File archiveFolder = MainApplication.getArchiveFolder();
            // With a folder named Backup and a last archive time above 0, the text is "Backup "
            // followed by the time in the day.month.year hour:minute pattern. With no folder and a
            // time of 0, the description stays visible but empty.
            String text = archiveFolder == null ? "" : archiveFolder.getName() + " ";
            long date = MainApplication.getLastArchiveTime();
            if (date > 0)
                text += Utils.getBestDateFormat("dd.MM.yyyy HH:mm").format(date);
            descriptionView.setText(text);
        } else
            descriptionView.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, String[] permissions, int[] grantResults) {
        // Refreshes the description after the archiving screen returns and lowers the pending flag
        // raised on the row tap. The arguments are not read.
        updateDescription();
        if (activity instanceof SettingsActivity)
            ((SettingsActivity) activity).setResultPending(false);

    }

    // A random id, so no other preference shares this row's layout
    @Override
    public int getLayoutResource() {
        return new Random().nextInt(Integer.MAX_VALUE);

    }

    @Override
    public CharSequence getTitle() {
        // A title set through the superclass wins. Without one, the text placed in titleView by
        // setupViews is returned. Before the views exist, the superclass value is returned, even
        // if it is null.
        return super.getTitle() != null || titleView == null ? super.getTitle() : titleView.getText();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The superclass view is built but discarded, and the row built in setupViews is returned
        // instead.
        super.onCreateView(parent);
        return rowView;
    }
}
