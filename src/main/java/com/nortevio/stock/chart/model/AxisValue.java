/*
 * Generic base for one axis label. It holds a value of type T, a position and an available width
 * of type P, a label colour and a grid-line flag that defaults to true. Each constructor that
 * takes a position first delegates to the single-value constructor, which sets the colour to -1,
 * and then overwrites the fields it was given.
 */
package com.nortevio.stock.chart.model;

public abstract class AxisValue<T, P> {
    protected boolean isDrawGridLine = true;
    protected int labelColor;
    /**
     * Colour used when none is passed in; the (value, labelColor) constructor does not use it.
     */
    private static final int DEFAULT_LABEL_COLOR = -1;

    protected T value;

    public P getAvailableWidth() {
        return availableWidth;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public P getPosition() {
        return position;
    }

    public T getValue() {
        return value;
    }

    public boolean isDrawGridLine() {
        return isDrawGridLine;
    }

    protected P position;
    protected P availableWidth;

    public AxisValue(T value) {
        setValue(value);
        setLabelColor(DEFAULT_LABEL_COLOR);
    }

    public void setAvailableWidth(P availableWidth) {
        this.availableWidth = availableWidth;
    }

    public void setDrawGridLine(boolean isDrawGridLine) {
        this.isDrawGridLine = isDrawGridLine;
    }

    public void setLabelColor(int colorResourceId) {
        this.labelColor = colorResourceId;
    }

    public void setPosition(P position) {
        this.position = position;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public AxisValue(T value, P position) {
        this(value);
        this.position = position;
    }

    public AxisValue(T value, P position, boolean isDrawGridLine) {
        this(value);
        this.position = position;
        this.isDrawGridLine = isDrawGridLine;
    }

    public AxisValue(T value, P position, P availableWidth, boolean isDrawGridLine) {
        this(value);
        this.position = position;
        this.availableWidth = availableWidth;
        this.isDrawGridLine = isDrawGridLine;
    }

    /**
     * Does not chain to this(value), so position and availableWidth stay null and the grid-line
     * flag keeps its default of true.
     */
    public AxisValue(T value, int labelColor) {
        setValue(value);
        setLabelColor(labelColor);
    }
}
