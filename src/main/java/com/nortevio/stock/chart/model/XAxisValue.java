/*
 * An x-axis tick with String text and a float position. The constructors pass both to AxisValue,
 * and the widest one also sets an available width.
 */
package com.nortevio.stock.chart.model;

/**
 * X 轴上的一个刻度：文字和横向像素位置。
 */
public class XAxisValue extends AxisValue<String, Float> {

    public XAxisValue(String value, float position) {
        super(value, position);
    }

    public XAxisValue(String value, float position, boolean isDrawGridLine) {
        super(value, position, isDrawGridLine);
    }

    public XAxisValue(String value, float position, float availableWidth, boolean isDrawGridLine) {
        super(value, position, isDrawGridLine);
        setAvailableWidth(availableWidth);
    }
}
