package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeLayout;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.Utils;

/**
 * The alarm-clock card: lists the stored alarms (T_ALARM_CLOCK) by time with an on/off toggle
 * each. Like the other cards its view tree is built once, by initViews or, after an asynchronous
 * inflation, by bindViews and applyStyle on the given layout, and is reused from the fragment
 * cache under the card id.
 */
public class AlarmClockFragment extends AlarmListScreen {
    public Tables.T_CARD card;
    public GlassLayout layout;
    public TextView titleText;
    public TextView counterText;
    public ListView listView;
    {
        adapter = new AlarmRows();
    }
    public ActionSheetFragment actionSheet;

    /**
     * Reuses the fragment cached under the card id and only rebinds it to card; otherwise builds
     * a new one, cached when the cache exists.
     */
    public static AlarmClockFragment getInstance(Tables.T_CARD card) {
        if (MainApplication.getMainActivityCache() == null) {
            return create(card);
        }
        BaseCardFragment cached = MainApplication.getMainActivityCache().get(card.N_ID);
        if (cached instanceof AlarmClockFragment) {
            cached.setCard(card);
            return (AlarmClockFragment) cached;
        }
        AlarmClockFragment fragment = create(card);
        MainApplication.getMainActivityCache().put(card.N_ID, fragment);
        return fragment;
    }

    /**
     * Builds a new, uncached fragment for card.
     */
    public static AlarmClockFragment create(Tables.T_CARD card) {
        AlarmClockFragment fragment = new AlarmClockFragment();
        fragment.card = card;
        fragment.initViews();
        return fragment;
    }

    /**
     * card must be set first. The layout is inflated only when none was handed in.
     */
    public final void initViews() {
        if (layout == null) {
            layout = (GlassLayout) View.inflate(MainApplication.getCurrentActivity(), LayoutResources.alarm_clock_layout, null);
        }
        bindViews();
        applyStyle();
    }

    /**
     * Looks up the views of layout and loads the alarms. Safe to call again: the list keeps its
     * adapter.
     */
    @Override
    public final void bindViews() {
        titleText = layout.findViewById(ViewIds.title_text);
        titleText.setTypeface(MainApplication.getFontBold());
        counterText = layout.findViewById(ViewIds.reminder_counter);
        if (counterText != null) {
            counterText.setTypeface(MainApplication.getFontBold());
        }
        View dotsButton = layout.findViewById(ViewIds.dots_button);
        if (dotsButton != null) {
            dotsButton.setOnClickListener(new AlarmMenuHandler(this));
        }
        listView = layout.findViewById(ViewIds.list_view);
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
        loadData();
    }

    /**
     * Colours the title and the card frame from the card's palette.
     */
    public final void applyStyle() {
        ColorPalette palette = new ColorPalette(card);
        titleText.setText(card.N_TITLE);
        titleText.setTextColor(palette.titleTextColor);
        titleText.setShadowLayer(MainApplication.TEXT_SHADOW_RADIUS, 0, 0, palette.titleTextColor);
        titleText.setTextSize(Utils.getGlobalHeaderFontSize(card));
        if (counterText != null) {
            counterText.setTextColor(palette.titleTextColor);
        }
        View frameHolder = layout.findViewById(ViewIds.frame_holder);
        if (frameHolder != null && frameHolder.getBackground() instanceof LayerDrawable) {
            LayerDrawable drawable = (LayerDrawable) frameHolder.getBackground().mutate();
            GradientDrawable shape = (GradientDrawable) drawable.findDrawableByLayerId(ViewIds.shape_item);
            shape.setStroke(Utils.dpToPx(1.5f), MainApplication.isDarkThemeActive() ? Color.BLACK : palette.shadowColor);
            shape.setColor(palette.backgroundColor);
        }
        listView.setBackground(new ColorDrawable(palette.backgroundColor));
        listView.setDivider(new ColorDrawable(palette.linesColor));
        listView.setDividerHeight(1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the alarms from the database; the counter shows the enabled ones.
     */
    @Override
    public final void loadData() {
        adapter.alarms = Tables.T_ALARM_CLOCK.getAlarms();
        adapter.alarms.add(null);
        if (counterText != null) {
            counterText.setText(String.valueOf(Tables.T_ALARM_CLOCK.getSheduledAlarm()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The prebuilt tree is handed back, so the fragment must come from a factory.
        return layout;
    }

    @Override
    public final void setCard(Tables.T_CARD card) {
        if (card != null) {
            this.card = card;
        }
        applyStyle();
        loadData();
    }

    @Override
    public final Tables.T_CARD getCard() {
        return card;
    }

    /**
     * Scrolls to the alarm whose id the reminder carries (an alarm opened from its notification).
     */
    @Override
    public final void setReminder2(Tables.T_REMINDER reminder) {
        int position = adapter.alarms.indexOfElement(reminder.N_ID);
        if (position != -1) {
            listView.smoothScrollToPosition(position);
        }
    }

    @Override
    public final void showContent() {
        loadData();
    }

    @Override
    public final void updateLayout() {
        applyStyle();
    }

    @Override
    public final void refresh() {
        loadData();
    }

    @Override
    public final void attachListeners() {
    }

    @Override
    public final void hideContent() {
    }

    @Override
    public final void setLocation(int[] location) {
        layout.getLocationOnScreen(location);
    }

    @Override
    public final Rect getVisibleRect() {
        return new Rect();
    }

    @Override
    public final boolean isAnimating() {
        return false;
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final void showPopup() {
    }

    @Override
    public final void dismissPopup() {
    }

    @Override
    public final void setSwipeEnabled(boolean swipeEnabled) {
    }

    @Override
    public final void animateIn() {
    }

    @Override
    public final void animateOut() {
    }

    @Override
    public final void setEditable(boolean editable) {
    }

    @Override
    public final void setExpanded(boolean expanded) {
        layout.animate().scaleX(expanded ? 0.85f : 1).scaleY(expanded ? 0.85f : 1).setDuration(300).start();
    }

    @Override
    public final void setTouchListener(View.OnTouchListener listener) {
        layout.setOnTouchListener(listener);
    }

    @Override
    public final ViewPropertyAnimator getViewAnimator() {
        return layout.animate();
    }

    @Override
    public final ActionSheetFragment getHeaderDelegate() {
        return actionSheet;
    }

    /**
     * One row per alarm (layout line_alarm_clock), then one that adds an alarm (by voice too,
     * with its microphone): a tap on a row opens the alarm dialog (AlarmDialogClickListener; the
     * added row has no alarm), its toggle enables or disables the alarm and schedules or cancels
     * it, and its swipe action deletes it.
     */
    public final class AlarmRows extends AlarmAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public Object getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** Selects the alarm's row, which the list then scrolls to. */
        @Override
        public void selectAlarm(String id) {
            int position = alarms.indexOfElement(id);
            if (position != -1) {
                listView.setSelection(position);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(LayoutResources.line_alarm_clock, parent, false);
            Tables.T_ALARM_CLOCK alarm = (Tables.T_ALARM_CLOCK) getItem(position);
            SwipeLayout swipeLayout = (SwipeLayout) row;
            swipeLayout.setSwipeEnabled(alarm != null);
            View content = row.findViewById(ViewIds.content_holder);
            content.setTag(alarm);
            content.setOnClickListener(new AlarmDialogClickListener(AlarmClockFragment.this, swipeLayout));
            View trashButton = row.findViewById(ViewIds.trash_button);
            trashButton.setTag(alarm);
            trashButton.setOnClickListener(this);
            View microphone = row.findViewById(ViewIds.microphone_button);
            microphone.setVisibility(alarm == null && Utils.isSpeechEnabled() ? View.VISIBLE : View.GONE);
            microphone.setOnClickListener(this);
            TextView timeView = row.findViewById(ViewIds.alarm_time_view);
            timeView.setTypeface(MainApplication.getFont());
            timeView.setTextColor(new ColorPalette(card).titleTextColor);
            CompoundButton toggle = row.findViewById(ViewIds.alarm_toggle_view);
            toggle.setOnCheckedChangeListener(null);
            if (alarm == null) {
                timeView.setText("+ " + timeView.getResources().getString(StringIds.alarm_clock));
                toggle.setVisibility(View.GONE);
                return row;
            }
            CharSequence time = Utils.getStringTime(alarm.N_ALARM_TIME);
            timeView.setText(TextUtils.isEmpty(alarm.N_TITLE) ? time : time + "  " + alarm.N_TITLE);
            toggle.setVisibility(View.VISIBLE);
            toggle.setChecked(alarm.N_ENABLED);
            toggle.setTag(alarm);
            toggle.setOnCheckedChangeListener(this);
            return row;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            Tables.T_ALARM_CLOCK alarm = (Tables.T_ALARM_CLOCK) button.getTag();
            alarm.N_ENABLED = checked;
            // shedule stores the alarm, cancels a disabled one and refreshes the card.
            alarm.shedule();
            MainApplication.updateToolbarWidget();
        }

        /**
         * The add row's microphone: after the microphone permission, voice input on this card
         * (MultiCallbackHandler kind 6). The swipe action: deletes the alarm (delete cancels it
         * and arms the next one).
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == ViewIds.microphone_button) {
                PermissionRequestFragment.request(MainApplication.getCurrentActivity(), "android.permission.RECORD_AUDIO", new MultiCallbackHandler(AlarmClockFragment.this, 6));
                return;
            }
            ((Tables.T_ALARM_CLOCK) view.getTag()).delete();
            loadData();
            MainApplication.updateToolbarWidget();
        }
    }
}
