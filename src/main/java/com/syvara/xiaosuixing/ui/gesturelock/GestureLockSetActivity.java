/*
 * Records a lock pattern in stages held in uiStage. GestureLockSetListener receives the grid's
 * pattern events, and onClick moves between stages from the footer buttons. Each change made here
 * goes through updateStage, which sets the header, the button labels, which controls accept input,
 * and any pending clears. Saving happens only from ChoiceConfirmed.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.ui.BaseActivity;
import com.syvara.xiaosuixing.ui.gesturelock.views.DisplayMode;
import com.syvara.xiaosuixing.ui.gesturelock.views.LockPatternView;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternCell;

import java.util.List;

/**
 * 设置手势密码：画至少4个点，再画一次确认后保存
 */
public class GestureLockSetActivity extends BaseActivity {
    LockPatternView lockPatternView;
    TextView headerText;
    Button footerLeftButton;
    Button footerRightButton;
    /**
     * Written by updateStage. onClick reads it to decide what each footer button does.
     */
    Stage uiStage = Stage.Introduction;
    /**
     * Null until a pattern is kept. Retry resets it to null, and the right button saves whatever
     * it holds in ChoiceConfirmed.
     */
    List<PatternCell> chosenPattern = null;
    /**
     * One shared instance, so updateStage can cancel a pending clear by identity before it posts
     * another.
     */
    Runnable clearPatternRunnable = new ClearSetPatternTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock_set);
        headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        lockPatternView.setOnPatternListener(new GestureLockSetListener(this));
        lockPatternView.setTactileFeedbackEnabled(true);
        footerLeftButton = (Button) findViewById(R.id.gesturepwd_create_left_BT);
        footerLeftButton.setOnClickListener(this);
        footerRightButton = (Button) findViewById(R.id.gesturepwd_create_right_BT);
        footerRightButton.setOnClickListener(this);
        // Called last because updateStage uses both buttons, the header and the lock view, which
        // are null until found above.
        updateStage(Stage.Introduction);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.gesturepwd_create_left_BT:
                // These are the two stages labelled 重试 by updateStage. In any other stage the left
                // button reads 取消 and closes the screen.
                if (uiStage == Stage.ChoiceTooShort || uiStage == Stage.FirstChoiceValid) {
                    // 重试
                    chosenPattern = null;
                    updateStage(Stage.Introduction);
                } else {
                    finish();
                }
                break;
            case R.id.gesturepwd_create_right_BT:
                // In other stages updateStage disables this button, and a click would do nothing
                // here anyway.
                if (uiStage == Stage.FirstChoiceValid) {
                    updateStage(Stage.NeedToConfirm);
                } else if (uiStage == Stage.ChoiceConfirmed) {
                    // The pattern is saved before the SetLock broadcast goes out.
                    MyApplication.getInstance().getGestureLockManager().saveLockPattern(chosenPattern);
                    sendBroadcast(new Intent("com.aoliwei.woyinzhihui.SetLock"));
                    Toast.makeText(context, "手势密码设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    void updateStage(Stage stage) {
        uiStage = stage;
        // For example, FirstChoiceValid gives 重试 and an enabled 继续, while ConfirmWrong gives 取消
        // and a disabled 确认.
        boolean retry = stage == Stage.ChoiceTooShort || stage == Stage.FirstChoiceValid;
        footerLeftButton.setText(retry ? "重试" : "取消");
        footerLeftButton.setEnabled(true);
        boolean confirm = stage == Stage.NeedToConfirm || stage == Stage.ConfirmWrong
                || stage == Stage.ChoiceConfirmed;
        footerRightButton.setText(confirm ? "确认" : "继续");
        footerRightButton.setEnabled(stage == Stage.FirstChoiceValid || stage == Stage.ChoiceConfirmed);
        // 已画好一次或已确认时不接受输入
        lockPatternView.setEnabled(stage != Stage.FirstChoiceValid && stage != Stage.ChoiceConfirmed);
        // Every stage change cancels a queued clear, so a clear posted for a wrong pattern cannot
        // wipe the grid of the next stage.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        switch (stage) {
            case Introduction:
                headerText.setText(R.string.lockpattern_recording_intro);
                // Introduction and NeedToConfirm start from an empty grid, while FirstChoiceValid
                // and ChoiceConfirmed keep the drawn pattern on screen.
                lockPatternView.clearPattern();
                break;
            case ChoiceTooShort:
                headerText.setText(R.string.lockpattern_recording_too_short);
                lockPatternView.setDisplayMode(DisplayMode.Wrong);
                // The wrong pattern stays shown in Wrong mode for 2000 ms before
                // clearPatternRunnable runs.
                lockPatternView.postDelayed(clearPatternRunnable, 2000);
                break;
            case FirstChoiceValid:
                headerText.setText(R.string.lockpattern_pattern_entered);
                break;
            case NeedToConfirm:
                headerText.setText(R.string.lockpattern_need_to_confirm);
                lockPatternView.clearPattern();
                break;
            case ConfirmWrong:
                headerText.setText(R.string.lockpattern_need_to_unlock_wrong);
                lockPatternView.setDisplayMode(DisplayMode.Wrong);
                lockPatternView.postDelayed(clearPatternRunnable, 2000);
                break;
            case ChoiceConfirmed:
                headerText.setText(R.string.lockpattern_pattern_confirmed);
                break;
        }
    }
}
