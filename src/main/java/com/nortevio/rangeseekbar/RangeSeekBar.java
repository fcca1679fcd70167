package com.nortevio.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Seek bar over a range of numbers; the index settings step its selected upper value.
 */
public class RangeSeekBar<T extends Number> extends View {
    private T selectedMaxValue;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setSelectedMaxValue(T value) {
        selectedMaxValue = value;
        invalidate();
    }
}
