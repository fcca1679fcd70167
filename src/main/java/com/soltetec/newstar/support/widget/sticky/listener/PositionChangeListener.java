/*
 * Callback contract reporting a move from one position to another.
 */
package com.soltetec.newstar.support.widget.sticky.listener;

/**
 * 位置变化监听
 */

public interface PositionChangeListener {
    void onPositionChanged(int oldPosition, int newPosition);
}
