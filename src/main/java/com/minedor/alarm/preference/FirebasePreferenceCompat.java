/*
 * A settings row with a toggle for Firebase sync. The constructor builds a FirebaseSyncListener
 * with its own wait popup and an OAuth2 account credential. The account picker's result is
 * delivered through onActivityResult, which stores the chosen account, starts FirebaseHelper.auth
 * and shows the popup. The Startable callbacks onConnected and onDisconnected update the stored
 * connection state and the toggle image. Binding shows the account and last-sync text, and enables
 * the toggle click only when Nklib.func2 returns true.
 */
package com.minedor.alarm.preference;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.database.FirebaseListener;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;

import java.util.Collections;

import unnamed.SettingsEventListener;
import unnamed.ClickRouter;
import unnamed.DialogDismissHolder;
import unnamed.DrawableResources;
import unnamed.FirebaseSyncListener;
import unnamed.LayoutResources;
import unnamed.Startable;
import unnamed.StringIds;
import unnamed.SyncStartCallback;
import unnamed.ViewIds;

public class FirebasePreferenceCompat extends Preference implements Startable, SettingsEventListener
	{
	public ImageView toggleView;
	public ImageView iconView;
	public TextView titleView;
	public TextView descriptionView;
	public final Activity activity;
	public final FirebaseSyncListener syncController;

	public FirebasePreferenceCompat(Context context, AttributeSet attrs)
		{
		// The attributes are ignored, and construction goes through the single-argument
		// constructor.
		this(context);
		}

	public FirebasePreferenceCompat(Context context)
		{
		super(context);

		// The cast throws ClassCastException when the context is not an Activity.
		this.activity = (Activity)context;

		if(this.activity instanceof SettingsActivity)
			{
			((SettingsActivity)this.activity).registerCallback(this);
			}

		FirebaseSyncListener listener = new FirebaseSyncListener(this.activity, this);
		listener.waitPopup = new PopupWait(this.activity);
		// The credential requests a single OAuth2 scope and retries with exponential backoff.
		listener.credential = GoogleAccountCredential.usingOAuth2(this.activity, Collections.singletonList("https://www.googleapis.com/auth/userinfo.email")).setBackOff(new ExponentialBackOff());
		this.syncController = listener;

		setLayoutResource(LayoutResources.pro_preference);
		}

	@Override
	public final boolean handleBackPressed()
		{
		return false;
		}

	@Override
	public final void onDisconnected()
		{
		// This stores connection state 0. toggleView is null until the first bind, so the image
		// update is skipped before then.
		MainApplication.getAppPreferences().edit().putInt("firebase_connection", 0).apply();

		if(toggleView != null)
			{
			toggleView.setImageResource(DrawableResources.toggle_off);
			}
		}

	/**
	 * Turns the toggle on. It resets the last sync time, stores connection
	 * state 3, flags cards for re-sorting, then starts the listener behind a wait popup.
	 */
	@Override
	public final void onConnected()
		{
		MainApplication.getAppPreferences().edit().putLong("last_sync_firebase", 0).apply();

		if(toggleView != null)
			{
			toggleView.setImageResource(DrawableResources.toggle_on);
			}

		MainApplication.getAppPreferences().edit().putInt("firebase_connection", 3).apply();
		MainApplication.needResortCard = true;

		PopupWait dialog = new PopupWait(this.activity);
		dialog.showFrontOf(this.activity);

		// The popup is passed to SyncStartCallback together with this row. Nothing in this method
		// dismisses it.
		FirebaseListener.getInstance().start(new SyncStartCallback(this, dialog));
		}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
		{
		// result of the Google account picker
		if(this.syncController != null && requestCode == 512)
			{
			// A successful result without an account name does nothing. Any other result falls
			// back to the callback's onDisconnected().
			if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
				{
				// A null account name leaves the preference and the auth step untouched.
				syncController.accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
				if(syncController.accountName != null)
					{
					SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
					editor.putString("firebase_google_acc", syncController.accountName);
					// commit writes synchronously, so the account name is stored before auth
					// starts on the next line.
					editor.commit();

					FirebaseHelper.auth(new DialogDismissHolder(syncController));

					// The listener's own popup is shown over the activity's decor view after auth
					// has started.
					syncController.waitPopup.showFrontOf(((Activity)syncController.activity).getWindow().getDecorView());
					}
				}
			else
				{
				((Startable)syncController.callback).onDisconnected();
				}
			}
		}

	public final void updateDescription()
		{
		if(descriptionView == null)
			{
			return;
			}

		long lastSync = MainApplication.getLastFirebaseSync();

		if(lastSync == 0)
			{
			if(!MainApplication.getAppPreferences().getString("firebase_google_acc", "").isEmpty())
				{
				descriptionView.setVisibility(View.VISIBLE);
				descriptionView.setText(MainApplication.getAppPreferences().getString("firebase_google_acc", "").replace("@gmail.com", ""));
				}
			else
				{
				descriptionView.setVisibility(View.GONE);
				}
			}
		else
			{
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(MainApplication.getAppPreferences().getString("firebase_google_acc", "").replace("@gmail.com", "") + " " + Utils.getBestDateFormat("dd.MM.yyyy HH:mm:ss").format(lastSync));
			}
		}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder)
		{
		super.onBindViewHolder(holder);

		this.toggleView = (ImageView)holder.findViewById(ViewIds.toggle_view);
		this.iconView = (ImageView)holder.findViewById(ViewIds.icon_view);
		this.titleView = (TextView)holder.findViewById(ViewIds.title_view);
		this.descriptionView = (TextView)holder.findViewById(ViewIds.description_view);

		if(titleView != null)
			{
			// The text is set from a string resource id.
			titleView.setText(StringIds.firebase_sync);
			titleView.setTypeface(MainApplication.getFont());
			}

		if(descriptionView != null)
			{
			descriptionView.setTypeface(MainApplication.getFont());
			}

		if(toggleView != null)
			{
			// The toggle image follows MainApplication.isUnrestricted(), not the stored
			// firebase_connection value. Only the on state has a dark-theme variant.
			if(MainApplication.isUnrestricted())
				{
				toggleView.setImageResource(MainApplication.isDarkThemeActive() ? DrawableResources.toggle_on_dark : DrawableResources.toggle_on);
				}
			else
				{
				toggleView.setImageResource(DrawableResources.toggle_off);
				}
			}

		updateDescription();

		// The lock state and the toggle click are applied only when all three views exist in the
		// bound layout.
		if(titleView != null && iconView != null && toggleView != null)
			{
			if(Nklib.func2(MainApplication.getAppContext()))
				{
				// In the dark theme, this black is overwritten just below. The description color
				// is set only in the dark theme.
				titleView.setTextColor(Color.BLACK);
				iconView.setImageResource(DrawableResources.button_firebase);

				// A click on the toggle goes through ClickRouter with target 8.
				toggleView.setOnClickListener(new ClickRouter(this, 8));

				if(MainApplication.isDarkThemeActive())
					{
					titleView.setTextColor(0xFFF5F5F7);

					if(descriptionView != null)
						{
						descriptionView.setTextColor(0xFFF5F5F7);
						}
					}
				}
			else
				{
				titleView.setTextColor(Color.GRAY);
				iconView.setImageResource(DrawableResources.ic_lock);

				toggleView.setOnClickListener(null);
				}
			}
		if(iconView != null)
			{
			// The icon is never clickable, in either branch.
			iconView.setOnClickListener(null);
			}
		}
	}
