/*
 * Paints a filled band behind the X-axis labels, then lets XAxisRenderer draw the labels slightly
 * higher. The band colour is read from ChartTheme only in applyTheme, so a theme change shows only
 * after applyTheme is called again.
 */
package com.nortevio.stock.chart.candle;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.f.XAxisRenderer;
import com.github.mikephil.charting.g.MPPointF;
import com.github.mikephil.charting.g.Transformer;
import com.github.mikephil.charting.g.ViewPortHandler;

/**
 * X 轴标签区域绘制背景色块
 */
public class HeaderBandRenderer extends XAxisRenderer {

    private Paint bandPaint = new Paint();

    public HeaderBandRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        applyTheme();
        bandPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void h(Canvas c, float positionY, com.github.mikephil.charting.g.e_2 anchor) {
        // The band top sits 3dp above the incoming positionY while the labels are passed a
        // position 5dp above it, which puts them 2dp above the band's top edge. The rect is drawn
        // before super.h so the labels paint over the band.
        float bandTop = positionY - DisplayUtil.dpToPx(Resources.getSystem(), 3);
        positionY = positionY - DisplayUtil.dpToPx(Resources.getSystem(), 5);
        c.drawRect(0, bandTop, a_4.m(), a_4.l(), bandPaint);
        super.h(c, positionY, anchor);
    }

    public void applyTheme() {
        bandPaint.setColor(ChartTheme.ChartThemes.BarColors.xAxisLabelBgColor);
    }
}
