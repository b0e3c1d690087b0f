/*
 * Response callback whose success and failure handlers both do nothing, so the result of any
 * request given it is ignored.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

import com.syvara.xiaosuixing.callback.ResponseCallback;

class EmptyResponseCallback implements ResponseCallback {
    final GestureUnlockActivity activity;

    EmptyResponseCallback(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailure(String response) {

    }
}
