/*
 * Receives a request's outcome: the response body, or a failure message.
 */
package com.syvara.xiaosuixing.callback;

public interface ResponseCallback {
    public void onSuccess(String response);
    public void onFailure(String reason);
}
