/*
 * Holds the drawing setup for an index axis label: the label text, an anti-aliased paint sized
 * 11dp with the axis typeface, and label coordinates read once from the viewPortHandler and axis
 * at construction. getFormatter hands out either the one shared UnitFormatter, for the "VOL" key,
 * or the one default c_2, so callers share these instances rather than getting new ones.
 */
package com.nortevio.stock.chart.candle;

import android.graphics.Paint;

import com.nortevio.stock.chart.format.UnitFormatter;
import com.github.mikephil.charting.b.c_2;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.g.Utils;
import com.github.mikephil.charting.g.ViewPortHandler;

public abstract class BaseIndexFormatter {

    protected final YAxis axis;
    protected final ViewPortHandler viewPortHandler;
    protected String label;
    protected Paint paint;
    protected float labelX;
    protected float labelY;
    protected float labelEnd;
    protected float contentHeight;
    protected c_2 defaultFormatter;
    protected UnitFormatter volumeFormatter = new UnitFormatter(); // 成交量单位格式化

    public BaseIndexFormatter(String label, YAxis axis, ViewPortHandler viewPortHandler) {
        this.label = label;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(axis.c());
        this.paint.setTextSize(Utils.convertDpToPixel(11.0f));
        this.labelX = viewPortHandler.I() + 10;
        this.labelY = viewPortHandler.G() + axis.d();
        this.axis = axis;
        this.contentHeight = viewPortHandler.i();
        // The paint's typeface and size are set above before this line because
        // Utils.calcTextHeight measures "A" with this same paint.
        this.labelEnd = this.labelX + Utils.calcTextHeight(this.paint, "A");
        this.defaultFormatter = new c_2(2);
        this.viewPortHandler = viewPortHandler;
    }

    public static BaseIndexFormatter create(String label, YAxis axis, ViewPortHandler viewPortHandler) {
        return new DefaultIndexFormatter(label, axis, viewPortHandler);
    }

    /**
     * Each "VOL" call overwrites the unit on the single volumeFormatter, so a formatter returned
     * earlier then reports the newest unit. Any other key, null included, gets defaultFormatter.
     */
    public c_2 getFormatter(String key,  String unit) {
        if ("VOL".equals(key)) {
            volumeFormatter.setUnit(unit);
            return volumeFormatter;
        }
        return defaultFormatter;
    }
}
