/*
 * Receives the IndexActionBean picked in an IndexPopup together with its position in the list.
 */
package com.syvara.xiaosuixing.views;

import com.syvara.xiaosuixing.models.bean.IndexActionBean;

public interface IndexSelectListener {
    void onIndexSelected(IndexActionBean action, int position);
}
