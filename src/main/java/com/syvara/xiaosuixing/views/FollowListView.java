/*
 * A GridView that measures its height without the parent's limit, so it reports the height of all
 * its rows, while width measuring is unchanged.
 */
package com.syvara.xiaosuixing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FollowListView  extends GridView {

    public FollowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     *  MeasureSpec.EXACTLY 已经将空间占满，占多大由父对象确定
     *  MeasureSpec.AT_MOST 适应父视图
     *  MeasureSpec.UNSPECIFIED 完全不受限制占多大
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits.
        // Integer.MAX_VALUE >> 2 is 536870911, which fits, and AT_MOST lets the grid take whatever
        // height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
