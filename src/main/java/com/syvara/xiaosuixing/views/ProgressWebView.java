/*
 * A WebView that carries its own thin horizontal ProgressBar as a child and keeps it at the top of
 * the visible area while the page scrolls. The bar is exposed through getProgressbar.
 */
package com.syvara.xiaosuixing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.syvara.xiaosuixing.MainActivity;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 5 pixels high when MainActivity.screenWidth is below 961 and 9 pixels
        // otherwise. AbsoluteLayout params work here because WebView is an AbsoluteLayout
        // subclass.
        if (MainActivity.screenWidth < 961) {
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5, 0,
                    0));
        } else {
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 9, 0,
                    0));
        }
        addView(progressBar);
    }

    public ProgressBar getProgressbar() {
        return progressBar;
    }

    /**
     * The replacement is not added as a child here. Because onScrollChanged casts its params to
     * AbsoluteLayout.LayoutParams, it must carry those.
     */
    public void setProgressbar(ProgressBar progressbar) {
        this.progressBar = progressbar;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) progressBar
                .getLayoutParams();
        // Moving the bar to the scroll offset keeps it at the viewport's top-left: scrolled to y
        // 1200, the bar sits at content y 1200.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
