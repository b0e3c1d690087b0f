/*
 * Moves the set-lock screen through its stages as the user draws. When drawing starts, it cancels
 * any pending clear, shows the recording prompt and disables both footer buttons. Each finished
 * pattern is judged against the activity's current uiStage. A valid first pattern is copied into
 * the activity's chosenPattern, and the confirm stages compare the new pattern with that copy.
 * Each outcome is applied through updateStage.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternCell;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternListener;

import java.util.ArrayList;
import java.util.List;

class GestureLockSetListener implements PatternListener {
    final GestureLockSetActivity activity;

    GestureLockSetListener(GestureLockSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Cancels a pending clearPatternRunnable so it does not run while a new pattern is being
        // drawn.
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
        showRecordingInProgress();
    }

    private void showRecordingInProgress() {
        activity.headerText.setText(R.string.lockpattern_recording_inprogress);
        activity.footerLeftButton.setEnabled(false);
        activity.footerRightButton.setEnabled(false);
    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternCellAdded(List<PatternCell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        if (pattern == null) {
            return;
        }

        // Confirm stages rely on chosenPattern from an earlier valid first choice; List.equals
        // means the cells must match in the same order.
        if (activity.uiStage == Stage.NeedToConfirm
                || activity.uiStage == Stage.ConfirmWrong) {
            if (activity.chosenPattern == null) {
                throw new IllegalStateException(
                        "null chosen pattern in stage 'need to confirm");
            }
            if (activity.chosenPattern.equals(pattern)) {
                activity.updateStage(Stage.ChoiceConfirmed);
            } else {
                activity.updateStage(Stage.ConfirmWrong);
            }
        } else if (activity.uiStage == Stage.Introduction
                || activity.uiStage == Stage.ChoiceTooShort) {
            // A pattern of three or fewer cells gives ChoiceTooShort; four or more are copied into
            // a new list instead of keeping a reference to the listener's argument.
            if (pattern.size() < 4) {
                activity.updateStage(Stage.ChoiceTooShort);
            } else {
                activity.chosenPattern = new ArrayList<PatternCell>(pattern);
                activity.updateStage(Stage.FirstChoiceValid);
            }
        } else {
            // Any other stage, such as FirstChoiceValid or ChoiceConfirmed, is not expected to
            // receive a pattern, so it throws.
            throw new IllegalStateException("Unexpected stage " + this.activity.uiStage
                    + " when " + "entering the pattern.");
        }
    }
}
