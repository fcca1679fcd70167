/*
 * Holder of a String value with a Float extra, which getExtra returns.
 */
package com.nortevio.chart.model;

public class FloatValueHolder extends AbstractValueHolder<String, Float> {

    public FloatValueHolder(String value, Float extra) {
        super(value);
        this.extra = extra;
    }

    public FloatValueHolder(String value, Float extra, boolean visible) {
        super(value, extra, visible);
    }

    public Float getExtra() {
        return extra;
    }
}
