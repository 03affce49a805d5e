/*
 * Opens a dialog for entering a new reminder, built from the launch intent's widget id and
 * selected time, and closes itself with a slide-out animation. onCreate and onNewIntent both go
 * through showReminderDialog, which does nothing while a dialog is showing. When it does open a
 * dialog, it resets the flags that dismissAndFinish reads and attaches callback objects that
 * receive this activity. dismissAndFinish acts once per dialog, guarded by finished. The floating
 * reminder view is hidden while the activity is resumed and shown again on stop.
 */
package com.minedor.alarm.widget;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.utils.Utils;

import java.util.UUID;

import unnamed.AddReminderResultCallback;
import unnamed.AnimRes;
import unnamed.DismissHandler;
import unnamed.LayoutResources;
import unnamed.MultiCallbackHandler;
import unnamed.ReminderEntryDialog;

/**
 * 添加提醒Activity类 - 用于快速添加新的提醒事项
 */
public class AddReminderActivity extends AdActivityImpl {
    /** 无值常量 */
    public static final int NO_VALUE = 0;
    /** 是否已完成标志 */
    public boolean finished;
    /** 是否需要设置 */
    public boolean needsSetup;
    /** 回到栈标志 */
    public boolean backToStack;
    /** 打开对话框时 isAutoNewItemEnabled 的状态 */
    public boolean wasLocked;
    /** 提醒条目对话框 */
    public ReminderEntryDialog dialog;

    /**
     * 创建提醒事项
     * @param widgetId 小部件ID
     * @param selectedTime 选中的时间
     * @return 新创建的提醒事项
     */
    public static Tables.T_REMINDER createReminder(int widgetId, long selectedTime) {
        // Each new reminder gets a random UUID, the rule "never", a fresh notification id and the
        // next order value.
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_ID = UUID.randomUUID().toString();
        reminder.N_RRULE = "never";
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        // The reminder goes to the widget's card when one exists, and to the default list
        // otherwise.
        Tables.A_OBJECT cardObject = Tables.T_WIDGET_CARD.getCardWidget(widgetId);
        if (cardObject == null) {
            reminder.N_CARD_ID = MainApplication.getDefaultList(); // 使用默认列表
        } else {
            reminder.N_CARD_ID = cardObject.N_ID; // 使用指定列表
        }
        // This runs after N_CARD_ID is set, because the list defaults are taken for that card.
        Utils.setDefaultsListReminder(reminder.N_CARD_ID, reminder);
        reminder.N_ORDER = Tables.T_REMINDER.getNextOrder(); // 获取下一个顺序
        // A selectedTime of NO_VALUE (0) leaves N_TIME unset. A time within today becomes now plus
        // one hour whatever hour was chosen: opened at 9:00 with any time today selected, the
        // reminder is set for 10:00. Other days go through applyBirthdayTime.
        if (selectedTime != NO_VALUE) {
            if (Utils.timeInToday(selectedTime)) { // 如果是今天的时间
                reminder.N_TIME = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR; // 设置为一小时后
            } else {
                reminder.N_TIME = MainApplication.applyBirthdayTime(selectedTime);
            }
        }
        return reminder;
    }

    /**
     * 关闭活动
     */
    public final void dismissAndFinish() {
        // This guard makes repeated calls finish only once per dialog; showReminderDialog clears
        // it for the next dialog.
        if (finished) return;
        finished = true;
        if (needsSetup) {
            int cardMaxValue = MainApplication.CARD_MAX_VALUE;
        }
        // When launched with the toBackStack or taskToBack extra, the whole task is removed
        // instead of only this activity.
        if (backToStack) {
            finishAndRemoveTask(); // 完成并移除任务
        } else {
            finish(); // 完成Activity
        }
        // Called after finishing, so the slide-out exit animation applies to this close.
        overridePendingTransition(0, AnimRes.slide_out_bottom_long); // 设置退出动画
        backToStack = false;
    }

    /**
     * 显示提醒对话框
     * @param intent 意图
     */
    public final void showReminderDialog(Intent intent) {
        if (intent != null && !isFinishing()) { // 如果意图不为空且活动未结束
            // A new intent that arrives while a dialog is visible is ignored and does not replace
            // the reminder being entered.
            if (dialog == null || !dialog.isShowing()) { // 如果对话框为空或未显示
                finished = false;
                wasLocked = MainApplication.isAutoNewItemEnabled();
                backToStack = intent.getBooleanExtra("toBackStack", false) || intent.getBooleanExtra("taskToBack", false); // 设置回到栈标志
                // Missing extras default to 0; a selected_time of 0 equals NO_VALUE, so no time is
                // set.
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0); // 获取小部件ID
                long selectedTime = intent.getLongExtra("selected_time", 0); // 获取选中的时间
                Tables.T_REMINDER reminder = createReminder(widgetId, selectedTime); // 创建提醒事项
                dialog = new ReminderEntryDialog(AddReminderActivity.this, reminder, null); // 实例化提醒条目对话框
                // Back presses are handled by the dialog itself (onBackPressed closes it).
                dialog.resultCallback = new AddReminderResultCallback(AddReminderActivity.this, widgetId, selectedTime); // 设置结果回调
                dialog.sessionState = new MultiCallbackHandler(AddReminderActivity.this, 5); // 设置会话状态
                dialog.setOnDismissListener(new DismissHandler(AddReminderActivity.this, 0)); // 设置对话框关闭监听器
                dialog.show(); // 显示对话框
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, because
        // requestWindowFeature must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 请求无标题窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 添加绘制系统栏背景标志
        Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, 0); // 应用系统栏颜色
        super.onCreate(savedInstanceState); // 调用父类的onCreate方法
        setContentView(LayoutResources.activity_add_reminder); // 设置内容视图
        // needsSetup records that this activity registered itself as the current activity.
        if (MainApplication.isCurrentActivityUnavailable()) { // 如果当前Activity不可用
            MainApplication.setCurrentActivity(AddReminderActivity.this); // 设置当前Activity
            needsSetup = true; // 需要设置
        }
        showReminderDialog(getIntent()); // 显示提醒对话框
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent); // 调用父类的onNewIntent方法
        // Replacing the stored intent makes later getIntent calls return the newest one.
        setIntent(intent); // 设置意图
        showReminderDialog(intent); // 显示提醒对话框
    }

    @Override
    public final void onResume() {
        super.onResume(); // 调用父类的onResume方法
        if (MainApplication.isFloatingViewEnabled()) { // 如果启用了悬浮视图
            ReminderFloatingView.hideFloating(); // 隐藏悬浮视图
        }
    }

    @Override
    public final void onStop() {
        super.onStop(); // 调用父类的onStop方法
        if (MainApplication.isFloatingViewEnabled()) { // 如果启用了悬浮视图
            ReminderFloatingView.showFloating(); // 显示悬浮视图
        }
    }
}
