/*
 * A focusable popup that lists IndexActionBean rows and opens at the right edge of the screen,
 * just below an anchor view. Items are collected with addItem, and show builds a new IndexAdapter
 * only when items changed since the last show. That adapter and IndexItemClickListener read the
 * package-private items, context and listener fields directly. A tap dismisses the popup and
 * reports the choice to both listeners.
 */
package com.syvara.xiaosuixing.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.bean.IndexActionBean;

import java.util.ArrayList;

public class IndexPopup extends PopupWindow {
    ItemClickListener itemClickListener;

    /**
     * Null items are ignored, and any other item marks the adapter stale so that the next show
     * rebuilds it.
     */
    public void addItem(IndexActionBean item) {
        if (item != null) {
            this.items.add(item);
            this.needsRefresh = true;
        }
    }

    Context context;

    IndexSelectListener listener;

    private ListView listView;

    ArrayList<IndexActionBean> items = new ArrayList<>();

    private boolean needsRefresh;

    private Rect anchorRect = new Rect();

    private final int[] location = new int[2];

    private int gravity = Gravity.NO_GRAVITY;

    private Activity activity;

    public IndexPopup(ItemClickListener onItemClickListener, Context context, int widthType, int heightType, Activity activity) {
        this.activity = activity;
        itemClickListener = onItemClickListener;
        this.context = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(widthType);
        setHeight(heightType);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(context).inflate(R.layout.index_title_popup, null));
        initList();
    }

    private void initList() {
        listView = (ListView) getContentView().findViewById(R.id.title_list);
        listView.setOnItemClickListener(new IndexItemClickListener(this));
    }

    public void show(View view) {

        view.getLocationOnScreen(this.location);
        this.anchorRect.set(this.location[0], this.location[1], this.location[0] + view.getWidth(), this.location[1] + view.getHeight());
        // If show runs before any addItem, no adapter is set and the list stays empty.
        if (this.needsRefresh) {
            refreshAdapter();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The popup is placed at the screen's right edge less the padding, just below the anchor's bottom on screen.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: a screen 1080 pixels wide, padding 10 and content 300 wide give x = 1080 - 10 -
        // 300 = 770.
        showAtLocation(view, this.gravity, metrics.widthPixels - this.padding - getContentView().getMeasuredWidth(), this.anchorRect.bottom);
    }

    private void refreshAdapter() {
        this.needsRefresh = false;
        this.listView.setAdapter(new IndexAdapter(this));
    }

    protected final int padding = 10;
}
