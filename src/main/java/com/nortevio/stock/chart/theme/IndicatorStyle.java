package com.nortevio.stock.chart.theme;

import android.graphics.Paint;

/**
 * Colors of the candle and bar data sets: rising, falling and flat bars, the highlight line and
 * its label, and the paint style of the bars. Filled in by ChartTheme from the current theme.
 */
public class IndicatorStyle {
    public int increaseColor;
    public int decreaseColor;
    public int neutralColor;
    public int highAndLowColor;
    public int highlightColor;
    public int highlightLabelBgColor;
    public int highlightLabelColor;
    public Paint.Style paintStyle;
}
