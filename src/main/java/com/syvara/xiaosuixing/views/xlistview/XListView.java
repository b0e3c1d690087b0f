/*
 * A ListView whose header text view is resized by vertical drags at the top of the list to offer
 * pull-to-refresh. Its footer text offers load-more by a tap or by dragging up at the last item.
 * onTouchEvent tracks each drag by raw y, turns a release into onRefresh or onLoadMore, and always
 * passes the event on so normal scrolling keeps working. The refreshing and loading flags block
 * repeat callbacks until stopRefresh or stopLoadMore clears them.
 */
package com.syvara.xiaosuixing.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

/**
 * ListView with a pull-to-refresh header row (always position 0) and a load-more footer.
 */
public class XListView extends ListView implements View.OnClickListener {

	private TextView headerText;
	private TextView footerText;
	private XListViewListener listener;
	private boolean refreshEnabled = true;
	private boolean loadEnabled;
	private boolean refreshing;
	private boolean loading;
	private boolean pulledUp;
	private float lastY = -1;
	private int headerHeight;
	// 下拉超过这个高度松开才刷新
	private final int threshold;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp converted to pixels, for example 120 px at density 2.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		View header = View.inflate(context, R.layout.xlistview_header, null);
		headerText = (TextView) header.findViewById(R.id.xlistview_header_text);
		addHeaderView(header);
		View footer = View.inflate(context, R.layout.xlistview_footer, null);
		footerText = (TextView) footer.findViewById(R.id.xlistview_footer_text);
		footerText.setOnClickListener(this);
		footerText.setVisibility(View.GONE);
		addFooterView(footer);
		// The header starts collapsed.
		setHeaderHeight(0);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerText.setText("查看更多");
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// lastY is -1 between gestures, so a move without a prior down still gets a baseline
		// instead of one large jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8, so a 90 px drag opens the header by 50 px.
				// Upward travel while it is open shrinks it, clamped to 0 in setHeaderHeight.
				setHeaderHeight((int) (headerHeight + deltaY / 1.8f));
			} else if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
				pulledUp = true;
			}
			break;
		// Every action other than down and move, including up and cancel, ends the drag.
		default:
			lastY = -1;
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& headerHeight > 0) {
				if (headerHeight >= threshold) {
					refreshing = true;
					// The header stays open at exactly the threshold while the refresh runs, until
					// stopRefresh collapses it.
					setHeaderHeight(threshold);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (pulledUp) {
				startLoadMore();
			}
			pulledUp = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Ignored while a load is running or loading is disabled, so taps and pulls during a load
		// do not call onLoadMore again.
		if (loadEnabled && !loading) {
			loading = true;
			footerText.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		if (refreshing) {
			headerText.setText("正在刷新...");
		} else {
			headerText.setText(height >= threshold ? "松开刷新" : "下拉刷新");
		}
		headerHeight = height;
		// The header's height comes from its text view's layout height, so this resizes the
		// visible header.
		headerText.getLayoutParams().height = height;
		headerText.requestLayout();
	}
}
