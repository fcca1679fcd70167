/*
 * Paints bar highlights in one fixed fill colour. Each highlight is drawn only if its data set
 * allows highlighting and its entry passes j. For those, it fills rect o, built by v and z from
 * the entry's stacked or plain y span. It then fills highlightRect, which spans a_4.j() to a_4.f()
 * vertically. Horizontally that rect is centred between the entries at the highlighted x in the
 * first and last data sets, and it is two bar widths plus 0.2 wide in value units.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

/**
 * <p> description: 定制高亮框样式 </p>
 */
public class HistogramHighlightRenderer extends com.github.mikephil.charting.f.b_2 {

    private final float x;
    private final float y;

    public HistogramHighlightRenderer(float width, float height, com.github.mikephil.charting.d.a.a chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
        x = width;
        y = height;
    }

    @Override
    public void e(Canvas c, com.github.mikephil.charting.c.d_2[] indices) {

        BarData barData = n.getBarData();

        for (com.github.mikephil.charting.c.d_2 high : indices) {

            com.github.mikephil.charting.d.b.a set = barData.getDataSetByIndex(high.d());

            if (set == null || !set.isHighlightEnabled())
                continue;

            BarEntry e = set.getEntryForXValue(high.m(), high.o());

            if (!j(e, set))
                continue;

            com.github.mikephil.charting.g.h_2 trans = n.f(set.getAxisDependency());

            d.setStyle(Paint.Style.FILL);
            d.setAlpha(255);
            d.setColor(Color.parseColor("#F0F4F8"));

            float y1;
            float y2;

            // A stacked entry with a non-negative stack index spans the whole stack, from its
            // positive sum to its negated negative sum, when n.e() is true. Otherwise it spans
            // only that stack slice's range. A plain bar spans from its y down to 0.
            if (high.k() >= 0 && e.isStacked()) {

                if (n.e()) {
                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();
                } else {

                    com.github.mikephil.charting.c.j_2 range = e.getRanges()[high.k()];

                    y1 = range.a;
                    y2 = range.b;
                }

            } else {
                y1 = e.getY();
                y2 = 0.f;
            }

            v(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            z(high, o);

            c.drawRect(o, d);
            //根据柱形图开始和结束绘制空白矩形框的宽度

            //根据数据集第一个和最后一个数据点计算x轴左右两边从中心点挪动的宽度：柱形图的总宽度/2
            //获取第一个数据点
            com.github.mikephil.charting.d.b.e_2 firstXVal = (com.github.mikephil.charting.d.b.a) barData.getDataSetByIndex(0);
            com.github.mikephil.charting.d.b.e_2 lastXVal = (com.github.mikephil.charting.d.b.a) barData.getDataSetByIndex(barData.getDataSetCount() - 1);

            Entry firstEntry = (BarEntry) firstXVal.getEntryForXValue(high.m(), high.o());
            Entry endEntry = (BarEntry) lastXVal.getEntryForXValue(high.m(), high.o());

            //获取第一个和最后一个数据点的x轴位置
            float firstXValPos = firstEntry.getX();
            float lastXValPos = endEntry.getX();
            //计算第一个和最后一个数据点之间距离的一半
            float smlMove = (lastXValPos - firstXValPos) / 2f;

            //计算要绘制矩形的开始和结束位置的x轴位置
            float leftRx = firstXValPos + smlMove - 2 * barData.getBarWidth() / 2f - 0.1f;
            float rightRx = firstXValPos + smlMove + 2 * barData.getBarWidth() / 2f + 0.1f;

            //然后将坐标转换成屏幕上的实际坐标
            com.github.mikephil.charting.g.d_2 pointMd1s = trans.h(leftRx, 0);
            com.github.mikephil.charting.g.d_2 pointEn1s = trans.h(rightRx, 0);

            //获取图表内容区域的上下边界
            float chartTop = a_4.j();
            float chartBottom = a_4.f();
            highlightRect.set((float) pointMd1s.d, chartTop, (float) pointEn1s.d, chartBottom);
            // 绘制直方图高亮的空白矩形
            c.drawRect(highlightRect, d);

        }
    }


    /**
     * Reused for every highlight and every call, so drawing mutates one rect instead of allocating
     * a new one.
     */
    private final RectF highlightRect = new RectF();
}
