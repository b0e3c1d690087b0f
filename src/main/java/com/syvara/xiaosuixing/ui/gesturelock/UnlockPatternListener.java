/*
 * Checks each finished unlock pattern with the application's GestureLockManager and acts on the
 * shared GestureUnlockActivity state. A match either opens GestureLockSetActivity in re-set mode
 * or sends a login request with the stored user id and password while a progress dialog shows. A
 * miss marks the pattern wrong, counts it if it has at least four cells, updates the shaking red
 * tip, and schedules clearPatternTask after 2000 ms. The fifth counted miss instead disables the
 * gesture lock and closes the screen.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.models.LoginRequest;
import com.syvara.xiaosuixing.ui.BaseActivity;
import com.syvara.xiaosuixing.ui.LoginActivity;
import com.syvara.xiaosuixing.ui.gesturelock.views.DisplayMode;
import com.syvara.xiaosuixing.ui.gesturelock.views.GestureLockManager;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternCell;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternListener;

import java.util.List;

class UnlockPatternListener implements PatternListener {
    final GestureUnlockActivity activity;

    UnlockPatternListener(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Cancels a clear still pending from the last wrong entry, so it cannot wipe the pattern
        // now being drawn.
        activity.patternView.removeCallbacks(activity.clearPatternTask);
        resetState();
    }

    @Override
    public void onPatternCleared() {
        activity.patternView.removeCallbacks(activity.clearPatternTask);
    }

    @Override
    public void onPatternCellAdded(List<PatternCell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        if (pattern != null) {
            if (MyApplication.getInstance().getGestureLockManager()
                    .checkPattern(pattern)) {// 输入正确
                activity.patternView.setDisplayMode(DisplayMode.Correct);
                // Re-set mode goes to the set-lock screen without logging in; normal mode logs in
                // and reports through GestureLoginCallback.
                if (null != activity.resetLockExtra && !activity.resetLockExtra.equals("")) {
                    Intent intent = new Intent(
                            activity,
                            GestureLockSetActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    new LoginRequest(new GestureLoginCallback(
                            activity), activity.userId,
                            activity.password).sendRequest();
                    activity.showProgressDialog("正在登录");
                    BaseActivity.unlockFlag = true;
                }
            } else {// 输入错误
                activity.patternView.setDisplayMode(DisplayMode.Wrong);
                // Patterns shorter than four cells only show a toast and do not count toward the
                // five-attempt limit.
                if (pattern.size() >= 4) {
                    activity.wrongAttempts = activity.wrongAttempts + 1;
                    // Remaining tries, e.g. the third counted miss gives 5 - 3 = 2; at the fifth
                    // miss the result is 0, and the five-misses toast is shown as well.
                    final int times = 5 - activity.wrongAttempts;
                    if (times >= 0) {
                        if (times == 0) {
                            activity.showToast("您已5次输错密码");
                        }
                        activity.tipText.setText("密码错误，还可以再输入" + times + "次");
                        activity.tipText.setTextColor(Color.RED);
                        activity.tipText.startAnimation(activity.shakeAnimation);
                    }
                } else {
                    activity.showToast("输入长度不够，请重试");
                }
                // At five counted misses the screen closes with the lock disabled; only normal
                // mode blanks the remembered password, opens LoginActivity and sends the withdraw
                // broadcast.
                if (activity.wrongAttempts >= 5) {

                    if (null == activity.resetLockExtra
                            || activity.resetLockExtra.equals("")) {
                        SharedPreferences prefs = activity.context
                                .getSharedPreferences("account",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor edt = prefs.edit();
                        edt.putString("password", "");// 清除记住的密码
                        edt.commit();
                        Intent intent = new Intent(activity.context,
                                LoginActivity.class);
                        activity.startActivity(intent);
                        Intent withdrawIntent = new Intent("com.aoliwei.woyinzhihui.Withdraw");
                        activity.sendBroadcast(withdrawIntent);
                    }
                    BaseActivity.unlockFlag = true;

                    GestureLockManager.lockEnabled.set(false);
                    activity.finish();
                } else {
                    // Below the limit, the wrong pattern stays visible for 2000 ms before
                    // clearPatternTask clears it.
                    activity.patternView.postDelayed(activity.clearPatternTask, 2000);
                }
            }
        }
    }

    /**
     * Does nothing, so starting a new drawing keeps the current tip text and attempt count.
     */
    private void resetState() {
    }
}
