/*
 * Shows a row listing the reschedule times stored in Tables.T_TRANSFER_TIME and opens
 * TransferDialog when tapped. updateDescription reads the table and writes the text. It runs once
 * in initView and again each time the dialog is dismissed, so changes in the table appear without
 * rebuilding the row.
 */
package com.minedor.alarm.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.PermissionDialog;
import unnamed.LayoutResources;

import transfer.TransferDialog;

import java.util.List;
import java.util.Random;

public class TransferPreference extends Preference{
	
	private LinearLayout rootView;
	private TextView titleView;
	private TextView descriptionView;
	private CharSequence summary;
	private ImageView infoButton;
	
	/**
	 * Appends each entry's title followed by a space, so entries titled A and B give "A B "; with
	 * no entries the default_ string is shown.
	 */
	private void updateDescription(){
		String transferText="";
		List<Tables.T_TRANSFER_TIME> items=Tables.T_TRANSFER_TIME.getTranferTime();
		
		for (Tables.T_TRANSFER_TIME transferTime:items){
			transferText+=Utils.getTransferTitle(transferTime)+" ";
		}
		
		if (transferText.isEmpty()) transferText=getContext().getResources().getString(R.string.default_);
		descriptionView.setText(transferText);
	}
	
	private void initView(final Context context){
		
		rootView =(LinearLayout)View.inflate(context, LayoutResources.transfer_preference_layout, null);
		
		descriptionView= rootView.findViewById(R.id.description_view);
		descriptionView.setTypeface(MainApplication.getTypeface());
		
		titleView= rootView.findViewById(R.id.title);

		titleView.setTypeface(MainApplication.getTypeface());
		
		if (MainApplication.isDarkTheme()) {
			titleView.setTextColor(0xFFE2E2E2);
			descriptionView.setTextColor(0xFFA9A8A7);
		}
		
		// The title comes from a fixed string resource rather than from the preference's title
		// attribute.
		titleView.setText(R.string.select_time_to_reschedule);
		updateDescription();
		
		summary=getSummary();
		infoButton= rootView.findViewById(R.id.info_button);
		// The info button appears only with a non-empty summary, and then opens that summary in a
		// dialog.
		if (TextUtils.isEmpty(summary)) infoButton.setVisibility(View.GONE);
		else {
			infoButton.setVisibility(View.VISIBLE);
			infoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PermissionDialog messageDialog=new PermissionDialog(getContext(), summary.toString());
					messageDialog.show();
				}
			});
		}
		
		rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row view is never disabled, so this check is what ignores taps while the
				// preference is disabled.
				if (isEnabled()) {
					Dialog dialog=new TransferDialog(getContext());
					dialog.show();
					// Setting the listener after show() still covers the later dismissal, which
					// re-reads the table into the description.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							updateDescription();

						}
					});
				}
			}
		});
	}
	
	public TransferPreference(Context context) {
		super(context);
		initView(context);
	}
	
	
	public TransferPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@Override
	public int getLayoutResource(){
		return new Random().nextInt(Integer.MAX_VALUE);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		// The same prebuilt row is returned for every binding.
		return rootView;
	}
	
	
	@Override
	public void setEnabled(boolean enabled) {
		// Changes the title color and the info button. The inherited enabled state, which
		// gates clicks, is updated as well.
		super.setEnabled(enabled);
		if (enabled) {

			if (MainApplication.isDarkTheme()) {
				titleView.setTextColor(0xFFE2E2E2);
			}
			else {
				titleView.setTextColor(0xFF212121);
			}
		}
		else {

			if (MainApplication.isDarkTheme()) {
				titleView.setTextColor(0xFFA9A8A7);
			}
			else {
				titleView.setTextColor(0xFFCCCCCC);
			}
		}
		// Follows the construction rule for the info button, and also hides it while disabled.
		infoButton.setVisibility(!enabled || TextUtils.isEmpty(summary)?View.GONE:View.VISIBLE);

	}

}
