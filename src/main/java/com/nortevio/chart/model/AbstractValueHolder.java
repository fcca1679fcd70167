/*
 * Generic holder pairing a value of type T with an extra payload of type P, a position index and a
 * visibility flag; subclasses fix the two types and expose the extra.
 */
package com.nortevio.chart.model;

public abstract class AbstractValueHolder<T, P> {

    protected T value;
    protected int index;
    protected P extra;
    protected boolean visible = true;

    public T getValue() {
        return value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public AbstractValueHolder(T value) {
        setValue(value);
        // The index starts at -1 until setIndex assigns a position, and visible stays true unless
        // the three-argument constructor overrides it.
        setIndex(-1);
    }

    public AbstractValueHolder(T value, P extra, boolean visible) {
        this(value);
        this.extra = extra;
        this.visible = visible;
    }
}
