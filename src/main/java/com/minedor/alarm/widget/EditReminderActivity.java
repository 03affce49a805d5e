/*
 * Hosts a full-screen dialog for editing a reminder passed in the intent's "reminder" bundle. On
 * create it rebuilds the reminder and cancels its notifications and scheduled alarm, unless the
 * "do_not_remove_reminder" preference keeps an unfinished one. It then shows the dialog. Closing
 * takes two passes through closeActivity: a showing dialog is dismissed first, and its dismiss
 * listener comes back through onDialogDismissed to finish the activity. The floating reminder view
 * is hidden while the activity is resumed and shown again on stop.
 */
package com.minedor.alarm.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.utils.Utils;

import unnamed.AlarmScheduler;
import unnamed.AnimRes;
import unnamed.DismissHandler;
import unnamed.EditReminderCallback;
import unnamed.ReminderDialog;

/**
 * 可编辑提醒Activity类 - 用于编辑已有的提醒事项
 */
public class EditReminderActivity extends Activity {
    /** 无值常量 */
    public static final int NO_VALUE = 0;
    /** 是否关闭标志 */
    public boolean closing;
    /** 是否移到后台标志 */
    public boolean moveToBack;
    /** 提醒对象 */
    public Tables.T_REMINDER reminder;
    /** 提醒对话框 */
    public ReminderDialog dialog;

    /** The reminder dialog was dismissed (DismissHandler kind 1): the activity closes. */
    public final void onDialogDismissed() {
        closeActivity();
    }

    /**
     * 关闭Activity
     */
    public final void closeActivity() {
        // closing is set only on the finishing path, so every later call returns here.
        if (closing) return;
        if (dialog != null) {
            if (dialog.isShowing()) {
                // After dismissing, the method returns without finishing; finishing waits for the
                // dismiss callback. On IllegalArgumentException it logs and also returns without
                // finishing.
                try {
                    dialog.dismiss(); // 关闭对话框
                    return;
                } catch (IllegalArgumentException e) {
                    MainApplication.logDebug("EditReminderActivity: dialog already detached - " + e.getMessage());
                    return;
                }
            } else {
                // A dialog that is no longer showing is dropped, so this call goes on to finish.
                dialog = null;
            }
        }
        closing = true;
        overridePendingTransition(0, AnimRes.slide_out_bottom_long); // 设置退出动画
        // moveTaskToBack(true) sends the whole task back even when this activity is not its root;
        // the flag is cleared so this happens once.
        if (moveToBack) {
            moveTaskToBack(true); // 将任务移到后台
            moveToBack = false;
        }
        finish(); // 完成Activity
    }

    /**
     * 将请求码 262 和 273 的结果转发给对话框
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 262 || requestCode == 273) {
            // Results arriving when no dialog is showing are dropped, but super is still called.
            if (dialog != null && dialog.isShowing()) { // 如果对话框存在且正在显示
                dialog.onActivityResult(requestCode, resultCode, data); // 交给对话框处理结果
            }
        }
        super.onActivityResult(requestCode, resultCode, data); // 调用父类的onActivityResult方法
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The screen is locked to portrait only when the app is not in tablet mode and the device
        // is not exactly API 26.
        if (MainApplication.isTabletMode() || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 如果是平板模式或Android 8.0则保持当前方向
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置屏幕方向为竖屏
        }
        overridePendingTransition(AnimRes.slide_in_bottom_long, AnimRes.nothing); // 设置进入动画
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 请求无标题窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 添加绘制系统栏背景标志
        Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, 0); // 应用系统栏颜色
        // The transparent window background leaves only the dialog visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景为透明
        super.onCreate(savedInstanceState); // 调用父类的onCreate方法
        reminder = Utils.bungleToClass(Tables.T_REMINDER.class, getIntent().getBundleExtra("reminder")); // 从意图中获取提醒对象
        // Without a reminder no dialog is created and the activity simply finishes.
        if (reminder == null) {
            finish();
            return;
        }
        reminder.fillSubtask(); // 填充子任务信息
        // With the preference off, notifications and the alarm are cancelled. With it on they are
        // kept for an unfinished reminder and cancelled for a done one.
        if (!MainApplication.getAppPreferences().getBoolean("do_not_remove_reminder", false) || reminder.N_DONE) {
            MainApplication.cancelReminderNotifications(reminder); // 取消提醒通知
            AlarmScheduler.getInstance().cancelReminder(reminder);
        }
        moveToBack = getIntent().getBooleanExtra("toBackStack", false) || getIntent().getBooleanExtra("taskToBack", false); // 检查是否需要移到后台
        dialog = new ReminderDialog(EditReminderActivity.this, reminder); // 实例化提醒对话框
        dialog.calendarHelper = new EditReminderCallback(EditReminderActivity.this);
        dialog.setOnDismissListener(new DismissHandler(EditReminderActivity.this, 1)); // 设置对话框关闭监听器
        dialog.show(); // 显示对话框
        if (dialog.getWindow() != null) {
            // The size is set after show, once the dialog window has been set up, so the dialog
            // fills the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 设置对话框窗口大小为匹配父容器
        }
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
