/*
 * Shows the gesture unlock screen for the remembered account and routes its events to small helper
 * classes that share this activity's package-private fields. The pattern view reports to
 * UnlockPatternListener, which reads wrongAttempts, tipText, resetLockExtra, userId and password.
 * UnlockHandler turns messages 1001 and 1002 into JPush alias and tag requests, whose results come
 * back to AliasResultCallback and TagsResultCallback; message 1 sets readyToExit back to true. A
 * non-empty reSetLock extra hides the forget and other buttons, sends a correct pattern to
 * GestureLockSetActivity, and makes back simply close the screen.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.jpush.JPushHelper;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.ui.BaseActivity;
import com.syvara.xiaosuixing.ui.LoginActivity;
import com.syvara.xiaosuixing.ui.gesturelock.views.LockPatternView;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternListener;
import com.syvara.xiaosuixing.ui.gesturelock.views.GestureLockManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class GestureUnlockActivity extends BaseActivity implements ResponseCallback {
    LockPatternView patternView;
    TextView tipText;
    private TextView forgetButton;
    private TextView otherButton;

    /**
     * Counts wrong patterns of at least four cells; the listener signs out at 5, and
     * LockCountDownTimer resets the count to 0.
     */
    int wrongAttempts = 0;

    Animation shakeAnimation;
    /**
     * Set by CountdownStarter and cancelled in onDestroy when it is non-null.
     */
    CountDownTimer countDownTimer = null;
    /**
     * When true, back starts ExitTimer and shows the press-again toast; when false, back finishes
     * every activity. Handler message 1 sets it to true.
     */
    boolean readyToExit = true;
    private TextView accountIdText;
    private SharedPreferences accountPrefs;
    String userId;
    String password;
    Dialog progressDialog;
    private ImageView headImage;
    /**
     * Value of the reSetLock intent extra; null or empty means normal unlock, and any other value
     * means re-set mode.
     */
    String resetLockExtra;

    /**
     * Holds the first live instance; onDestroy clears it only if it still refers to this one.
     */
    private static GestureUnlockActivity sInstance;
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gesture_lock_unlock);

        resetLockExtra = getIntent().getStringExtra("reSetLock");
        if (sInstance == null) {
            sInstance = this;
        }
        patternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);
        tipText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        forgetButton = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        forgetButton.setOnClickListener(this);
        otherButton = (TextView) findViewById(R.id.gesturepwd_unlock_other);
        otherButton.setOnClickListener(this);
        // 载入动画
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        accountIdText = (TextView) findViewById(R.id.gesturepwd_unlock_id);
        // Configures the analytics agent: debug mode on, automatic activity duration tracking off,
        // and online config refreshed; pages are tracked in onResume and onPause.
        com.umeng.analytics.MobclickAgent.setDebugMode(true);
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);

        // The account id and remembered password default to empty strings; both are sent by the
        // login request after a correct pattern.
        accountPrefs = getSharedPreferences("account", Context.MODE_PRIVATE);
        userId = accountPrefs.getString("userid", "");
        password = accountPrefs.getString("password", "");
        accountIdText.setText(userId);
        headImage = (ImageView) findViewById(R.id.gesturepwd_unlock_headpic);
        LoginResponse loginResponse = LoginResponse.loginResponse;
        // The head photo is set only when the static login response exists and carries base64
        // picture data.
        if (null != loginResponse && null != loginResponse.getPicbase64()) {
            headImage.setImageBitmap(loginResponse.getHeadPhotoBitmap());
        }
        if (null != resetLockExtra && !resetLockExtra.equals("")) {
            forgetButton.setVisibility(View.GONE);
            otherButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click, not only forget, opens LoginActivity, sends the withdraw broadcast, sets
        // unlockFlag and finishes; forget also turns the gesture lock off and blanks the stored
        // password first.
        switch (v.getId()) {
            case R.id.gesturepwd_unlock_forget:
                GestureLockManager.lockEnabled.set(false);
                SharedPreferences prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = prefs.edit();
                edt.putString("password", "");// 清除记住的密码
                edt.commit();
                break;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        Intent withdrawIntent = new Intent("com.aoliwei.woyinzhihui.Withdraw");
        sendBroadcast(withdrawIntent);
        unlockFlag = true;
        finish();
    }

    /**
     * 设置别名
     */
    final void setAlias(String alias) {
        // The alias is posted as message 1001 only when it is non-empty and valid for JPush;
        // otherwise nothing is sent.
        if (!TextUtils.isEmpty(alias) && JPushHelper.isValidTagAndAlias(alias)) {
            handler.sendMessage(handler.obtainMessage(1001, alias));
        }
    }

    /**
     * 设置标签
     */
    final void setTags(String tags) {
        // 检查 tag 的有效性
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        // Splits on commas into an insertion-ordered set, so "a,a,b" becomes {a, b}; one invalid
        // item abandons the whole call without sending message 1002.
        String[] sArray = tags.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!JPushHelper.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }
        //调用 JPush 接口来设置标签。
        handler.sendMessage(handler.obtainMessage(1002, tagSet));
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * These helpers are built at field initialization, so patternListener already exists when
     * onCreate registers it with the view.
     */
    Runnable countdownStarter = new CountdownStarter(this);
    protected PatternListener patternListener = new UnlockPatternListener(this);

    Runnable clearPatternTask = new ClearUnlockPatternTask(this);

    /**
     * Reuses one centered Toast and replaces its text, so rapid messages update the same toast
     * instead of creating new ones.
     */
    protected void showToast(CharSequence msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * its messages and delayed JPush retries run on that thread.
     */
    Handler handler = new UnlockHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on and consumed for every action except ACTION_UP; the up event is passed
        // to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() != KeyEvent.ACTION_UP) {
            if (null != resetLockExtra && !resetLockExtra.equals("")) {
                GestureUnlockActivity.this.finish();
            } else {
                if (readyToExit) {
                    new ExitTimer(this).start();
                    Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    MyApplication.getInstance().finishAllActivities();
                }
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds a new dialog on each call and stores it in progressDialog, which the response
     * callbacks later dismiss.
     */
    public void showProgressDialog(String message) {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_login_progress, null);
        TextView textView = (TextView) v.findViewById(R.id.progress_dialog_txt);
        textView.setText(message);
        progressDialog = new Dialog(this, R.style.CustomDialog);
        progressDialog.setContentView(v);
        progressDialog.show();
    }


    /**
     * onPageStart here pairs with onPageEnd in onPause, and both are keyed by the class's simple
     * name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }


    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getSimpleName());

    }

    /**
     * 设置别名的结果回调
     */
    final cn.jpush.android.api.TagAliasCallback aliasCallback = new AliasResultCallback(this);

    /**
     * 设置标签的结果回调
     */
    final cn.jpush.android.api.TagAliasCallback tagsCallback = new TagsResultCallback(this);
}
