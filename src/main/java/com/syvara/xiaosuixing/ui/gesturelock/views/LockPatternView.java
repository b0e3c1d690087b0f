/*
 * A square 3x3 pattern grid that turns touch events into an ordered list of distinct cells and
 * reports progress to a PatternListener. onTouchEvent feeds each touch point through addHit, which
 * maps it to a cell with hitCell and appends that cell once. The first added cell fires
 * onPatternStart, each addition fires onPatternCellAdded, and lifting the finger fires
 * onPatternDetected with the same list. onDraw paints the connecting lines, a trailing line to the
 * finger while drawing, and the nine dots, colouring the chosen ones green or red according to
 * displayMode.
 */
package com.syvara.xiaosuixing.ui.gesturelock.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码九宫格。手指划过的点依次连线，抬起时回调 onPatternDetected。
 */
public class LockPatternView extends View {
    private final List<PatternCell> pattern = new ArrayList<PatternCell>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inProgress = false;
    private boolean tactileFeedback = false;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * 清除已画的图案，不回调监听器
     */
    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Forcing a square keeps the grid cells equal in width and height, which hitCell and the
        // dot spacing assume.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float centerX(int column) {
        // Column c sits at the centre of the c-th third: with width 600, columns 0, 1 and 2 are at
        // 100, 300 and 500.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    private float radius() {
        // Dots get a radius of one twelfth of the side, 50 px on a 600 px view.
        return Math.min(getWidth(), getHeight()) / 12f;
    }

    // 返回手指所在的点，不在任何点上时返回null
    private PatternCell hitCell(float x, float y) {
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        // The x and y checks are needed because casting a small negative value such as -0.5
        // truncates to column or row 0. A value of exactly the width gives 3 and is rejected by
        // the range check.
        if (x < 0 || y < 0 || column > 2 || row > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float r = radius() * 2;
        // A touch counts only within twice the dot radius of the centre, 100 px on a 600 px view.
        // That reaches the cell's side edges but not its corners.
        return dx * dx + dy * dy <= r * r ? new PatternCell(row, column) : null;
    }

    private void addHit(float x, float y) {
        PatternCell cell = hitCell(x, y);
        // Re-entering an already chosen cell is ignored, since PatternCell equality is by row and
        // column.
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        if (!inProgress) {
            inProgress = true;
            displayMode = DisplayMode.Correct;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            // The listener receives the view's own list, not a copy, so the list it holds changes
            // with later touches.
            listener.onPatternCellAdded(pattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always discards the previous pattern. If the finger lands off every
                // dot, nothing starts and the listener hears onPatternCleared, though a later move
                // onto a dot still starts a pattern.
                clearPattern();
                addHit(touchX, touchY);
                if (!inProgress && listener != null) {
                    listener.onPatternCleared();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting without ever hitting a dot reports nothing. The finished pattern stays
                // drawn until the next touch or clearPattern.
                if (inProgress) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(pattern);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                // Other actions are not consumed and skip the redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? 0xFFFF3030 : 0xFF22CC66;
        paint.setStrokeWidth(radius() / 3);
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell a = pattern.get(i - 1);
            PatternCell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                    centerX(b.getColumn()), centerY(b.getRow()), paint);
        }
        // While drawing, a trailing segment follows the last touch position saved in onTouchEvent.
        if (inProgress && !pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
        }
        // Dots are painted after the lines so they cover the line ends.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(pattern.contains(new PatternCell(row, column)) ? color : 0xFFBBBBBB);
                canvas.drawCircle(centerX(column), centerY(row), radius(), paint);
            }
        }
    }
}
