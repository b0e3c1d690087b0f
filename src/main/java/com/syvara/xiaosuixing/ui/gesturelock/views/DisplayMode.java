/*
 * Lists three display states: Correct, Animate and Wrong.
 */
package com.syvara.xiaosuixing.ui.gesturelock.views;

public enum DisplayMode {
    Correct, Animate, Wrong
}
