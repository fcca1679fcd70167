/*
 * Holds a mutable float x and y coordinate pair in two public fields.
 */
package com.soltetec.newstar.event;

public class PointF2 {
    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x;
    public float y;
}
