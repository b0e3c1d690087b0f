package com.syvara.xiaosuixing.ui.gesturelock.views;

/**
 * One dot of the 3x3 grid. Two cells are equal when row and column are.
 */
public class PatternCell {
    private final int row;
    private final int column;

    public PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PatternCell)) {
            return false;
        }
        PatternCell cell = (PatternCell) o;
        return row == cell.row && column == cell.column;
    }

    @Override
    public int hashCode() {
        return row * 3 + column;
    }
}
