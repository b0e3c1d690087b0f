/*
 * A two-drawable switch: the background sets the measured size, and the slide button is drawn at
 * the left edge when off and the right edge when on. While a finger drags, slideLeft overrides
 * that position. On release, a short movement counts as a tap that flips the state through
 * performClick; otherwise the side the button's centre ends up on decides the state. Listeners
 * hear only real changes of state.
 */
package com.syvara.xiaosuixing.views.toggleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sliding switch: the slide button sits on the right when on and on the left when off. A tap flips
 * the state; a drag sets it by where the button is let go.
 */
public class ToggleView extends View {

	private Drawable background;
	private Drawable slideButton;
	private boolean toggleState;
	private ToggleListener listener;
	// 拖动中按钮的左边位置，-1 表示没有拖动
	private int slideLeft = -1;
	private float downX;

	public ToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setToggleImages(int backgroundRes, int slideButtonRes) {
		background = getResources().getDrawable(backgroundRes);
		slideButton = getResources().getDrawable(slideButtonRes);
		// requestLayout is needed because onMeasure takes its size from the background.
		requestLayout();
		invalidate();
	}

	/**
	 * Sets the state without notifying the listener.
	 */
	public void setCurrentToggleState(boolean state) {
		toggleState = state;
		invalidate();
	}

	public void setOnToggleStateChangedListener(ToggleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (background == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(background.getIntrinsicWidth(), background.getIntrinsicHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (background == null || slideButton == null) {
			return;
		}
		background.setBounds(0, 0, getWidth(), getHeight());
		background.draw(canvas);
		int max = getWidth() - slideButton.getIntrinsicWidth();
		// With width 100 and a 40 px button, max is 60, so a drag past 60 is drawn at 60.
		int left = slideLeft >= 0 ? Math.min(slideLeft, max) : (toggleState ? max : 0);
		slideButton.setBounds(left, 0, left + slideButton.getIntrinsicWidth(), getHeight());
		slideButton.draw(canvas);
	}

	// 点击切换开关
	@Override
	public boolean performClick() {
		changeState(!toggleState);
		return super.performClick();
	}

	private void changeState(boolean state) {
		// Calls with the current state only redraw; the listener hears actual changes only.
		if (state != toggleState) {
			toggleState = state;
			if (listener != null) {
				listener.onToggle(state);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (slideButton == null) {
			return super.onTouchEvent(event);
		}
		int half = slideButton.getIntrinsicWidth() / 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Centres the button under the finger, never left of 0.
			slideLeft = Math.max(0, (int) event.getX() - half);
			break;
		case MotionEvent.ACTION_UP:
			// A release with no move, or within half a button width of the press point, is a tap.
			// For example, with a 40 px button (half is 20) on a 100 px view: pressed at 10 and
			// released at 70 after a drag gives slideLeft 50. Its centre at 70 is past the middle
			// at 50, so the switch turns on.
			boolean tap = slideLeft < 0 || Math.abs(event.getX() - downX) < half;
			boolean right = slideLeft + half > getWidth() / 2;
			// Cleared before the state changes so onDraw falls back to the rest position for the
			// new state.
			slideLeft = -1;
			if (tap) {
				performClick();
			} else {
				changeState(right);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			slideLeft = -1;
			break;
		}
		invalidate();
		return true;
	}
}
