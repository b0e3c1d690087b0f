/*
 * A vertical A-Z index that splits its height into 26 equal rows, draws each letter centred in its
 * row, and maps a touch's y position to a letter reported through StringListener. The chosen
 * letter is drawn blue and the bar gets a grey background until the finger lifts or the gesture
 * ends.
 */
package com.syvara.xiaosuixing.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index bar. Touching or sliding over a letter reports that letter to the listener.
 */
public class MyLetterListView extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private StringListener listener;
	private int chosen = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(StringListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = getHeight() / (float) LETTERS.length;
		// Text fits the smaller of row height and width. With height 520 each row is 20 px, and
		// letter C's baseline sits at 56.
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With height 520, y = 260 gives index 13, which is N. A small negative y truncates to 0,
		// so touching slightly above the bar still picks A.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 按下时给字母条一个浅灰底色
			setBackgroundColor(0x40000000);
			// Only a change of letter is reported, so sliding within one row fires once.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onResult(LETTERS[index]);
				}
			}
			break;
		default:
			setBackgroundColor(Color.TRANSPARENT);
			// Resetting chosen lets the next press on the same letter report it again.
			chosen = -1;
			break;
		}
		invalidate();
		return true;
	}
}
