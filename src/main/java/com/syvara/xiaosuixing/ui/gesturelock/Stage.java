package com.syvara.xiaosuixing.ui.gesturelock;

/**
 * Steps of setting a gesture pattern in GestureLockSetActivity.
 */
enum Stage {
    Introduction, ChoiceTooShort, FirstChoiceValid, NeedToConfirm, ConfirmWrong, ChoiceConfirmed
}
