/*
 * Callback that receives a single string result.
 */
package com.syvara.xiaosuixing.views;

public interface StringListener {
    void onResult(String result);
}
