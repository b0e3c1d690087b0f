/*
 * Callbacks for the stages of drawing a pattern: start, each cell added, completion with the cell
 * list, and clearing.
 */
package com.syvara.xiaosuixing.ui.gesturelock.views;

import java.util.List;

public interface PatternListener {
    void onPatternStart();

    void onPatternDetected(List<PatternCell> pattern);

    void onPatternCleared();

    void onPatternCellAdded(List<PatternCell> pattern);
}
