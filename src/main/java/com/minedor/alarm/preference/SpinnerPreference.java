/*
 * Presents an integer setting as a spinner row, where the stored value is the selected item's
 * position. The constructor builds the row and then queues two steps on the spinner. The first
 * restores the persisted position; the second, 50 ms later, attaches the listener that persists
 * new picks and forwards them to an optional outside listener. Both steps share selectedPosition,
 * which keeps a restored selection from being written back.
 */
package com.minedor.alarm.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.utils.SpinnerAdapter;
import com.minedor.alarm.utils.SpinnerItem;

import unnamed.PermissionDialog;
import unnamed.DrawableResources;
import unnamed.LayoutResources;

import java.util.ArrayList;
import java.util.Random;

public class SpinnerPreference extends Preference {
	
	
	
	private final Spinner spinner;
	private final TextView titleView;
	private final int defaultPosition;
	/**
	 * Last position known to be persisted; the change listener compares against it to skip
	 * repeated events.
	 */
	private int selectedPosition;
	private final LinearLayout rootView;
	private final ImageView infoButton;
	private final CharSequence summary;
	private AdapterView.OnItemSelectedListener itemSelectedListener;

	@SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
	public SpinnerPreference(final Context context, AttributeSet attrs) {
		super(context, attrs);
		CharSequence[] itemText=null;
		
		int[] attr=new int[]{ android.R.attr.entries};
		int[] defattr=new int[]{ android.R.attr.defaultValue};
		TypedArray typedArray=context.obtainStyledAttributes(attrs, attr);
		itemText=typedArray.getTextArray(0);
		ArrayList<SpinnerItem> items=new ArrayList<>();
		// Items keep the order of android:entries, so the persisted int is an index into that
		// array.
		for (CharSequence charSequence:itemText) items.add(new SpinnerItem(charSequence.toString()));

		TypedArray defTypedArray=context.obtainStyledAttributes(attrs, defattr);
		// android:defaultValue is read as an int position, 0 when absent.
		defaultPosition=defTypedArray.getInt(0, 0);

		typedArray.recycle();
		defTypedArray.recycle();
		
		rootView=(LinearLayout)View.inflate(context, LayoutResources.spiner_preference_layout, null);
		spinner=(Spinner)rootView.findViewById(R.id.spinner);
		titleView=(TextView)rootView.findViewById(R.id.title);
		titleView.setTypeface(MainApplication.getTypeface());
		spinner.setAdapter(new SpinnerAdapter(context, items));
		if (MainApplication.isDarkTheme()) {
			titleView.setTextColor(0xFFE2E2E2);
			spinner.setPopupBackgroundDrawable(getContext().getResources().getDrawable(DrawableResources.shape_dialog_black));
		}
		else {
			spinner.setPopupBackgroundDrawable(getContext().getResources().getDrawable(DrawableResources.shape_dialog_gray));
		}
		
		infoButton=(ImageView)rootView.findViewById(R.id.info_button);
		summary=getSummary();
		// The info button appears only when the preference has a summary, and tapping it shows
		// that summary in a dialog.
		if (TextUtils.isEmpty(summary)) infoButton.setVisibility(View.GONE);
		else {
			infoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PermissionDialog messageDialog=new PermissionDialog(getContext(), summary.toString());
					messageDialog.show();
				}
			});
		}
		spinner.post(new Runnable() {
			@Override
			public void run() {
				titleView.setText(getTitle());

				// Example: with nothing stored and a defaultValue of 1, selectedPosition becomes 1
				// and the spinner moves to entry 1; a later event for position 1 then matches
				// selectedPosition and writes nothing.
				selectedPosition=getPersistedInt(defaultPosition);
				if (selectedPosition!=spinner.getSelectedItemPosition()){
					spinner.setSelection(selectedPosition);
				}

			}
		});
		// The listener is attached 50 ms later, after the restore step has had its turn on the
		// queue.
		spinner.postDelayed(new Runnable() {

			@Override
			public void run() {
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						if (selectedPosition!=position){
							persistInt(position);
							selectedPosition=position;
							// The outside listener hears only real changes, never the restored
							// position or a repeat.
							if (itemSelectedListener!=null) itemSelectedListener.onItemSelected(parent, view, position, id);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}
		}, 50);
	}

	@Override
	public int getLayoutResource(){
		return new Random().nextInt(Integer.MAX_VALUE);
	}

	/**
	 * The stored listener is read at each change, so it applies from the next user pick onward.
	 */
	public void setItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		return rootView;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Hides the info button while disabled, and shows it again on enable only if a summary
		// exists.
		infoButton.setVisibility(!enabled || TextUtils.isEmpty(summary)?View.GONE:View.VISIBLE);
		
	}
}
