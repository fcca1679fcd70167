/*
 * Draws index-chart lines with extra behaviour chosen by the data type string from the
 * IndexChartView adapter. For "WIN" data it writes the highest l1 and lowest l8 prices as text and
 * pins out-of-range entries to fixed y values before the normal line pass, and it draws its own
 * highlight with a price label. "MAIN_FUNDS" gets a highlight labelled from both the left and the
 * right axis. Segments whose entry data is a TrendHongtuBean are redrawn in colours split at the
 * 0.5 and 0.3 levels, and "TREND_HONGTU" axis values below zero are shown as zero.
 */
package com.nortevio.stock.chart.candle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.nortevio.stock.chart.indicator.definition.TrendHongtuConfig;
import com.nortevio.stock.chart.indicator2.TrendHongtuIndexProvider;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.WinData;
import com.nortevio.stock.chart.util.ListFinder;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.nortevio.stock.chart.view.IndexChartView;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.a.LineDataProvider;
import com.github.mikephil.charting.d.b.ILineDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.f.LineChartRenderer;
import com.github.mikephil.charting.g.MPPointD;
import com.github.mikephil.charting.g.Transformer;
import com.github.mikephil.charting.g.Utils;
import com.github.mikephil.charting.g.ViewPortHandler;
import com.github.mikephil.charting.g.g_2;

import java.util.ArrayList;
import java.util.List;

public class IndexHighlightRenderer extends LineChartRenderer {
    /**
     * Anti-aliased paint shared by drawLabel and getTextHeight, so the
     * measured height matches the drawn text.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These paint settings are fixed once, and both drawLabel and getTextHeight depend on them, so
     * changing the size also moves the label offsets computed in drawWinExtremes.
     */
    public IndexHighlightRenderer(LineDataProvider chartView, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chartView, animator, viewPortHandler);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(Utils.convertDpToPixel(10.0f));
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * For "WIN" data the extremes are drawn and the entries clamped before super.D runs, so the
     * line drawn by super.D uses the clamped y values. When n is an IndexChartView and the set has
     * no entries, the method returns without calling super.D at all.
     */
    @Override
    protected void D(Canvas canvas, ILineDataSet dataSet) {
        if (n instanceof IndexChartView) {
            int entryCount = dataSet.getEntryCount();
            if (entryCount < 1) return;
            if ("WIN".equals(((IndexChartView) n).getAdapter().getDataType())) {
                drawWinExtremes(canvas, dataSet);
            }
        }
        super.D(canvas, dataSet);
    }

    /**
     * Scans indices g.a to g.a + g.c after g.a(n, dataSet) has set them, and returns before
     * drawing or clamping anything when g.c is below 1. An entry with a non-null l1 competes for
     * the top label and one with a non-null l8 for the bottom label, so one WinData can sit in
     * both lists.
     */
    private void drawWinExtremes(Canvas canvas, ILineDataSet dataSet) {
        g.a(n, dataSet);
        if (g.c < 1) return;
        ArrayList<WinData> highList = new ArrayList<>();
        ArrayList<WinData> lowList = new ArrayList<>();
        // Walks g.a through g.a + g.c inclusive; entries whose data is not WinData, including
        // null data, are skipped.
        for (int i = g.a; i <= g.c + g.a; i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            if (!(entry.getData() instanceof WinData)) { continue; }
            WinData winData = (WinData) entry.getData();
            if (winData != null && winData.l1 != null) { highList.add(winData); }
            if (winData != null && winData.l8 != null) { lowList.add(winData); }
        }
        WinData maxData = ListFinder.findMax(highList, (d1, d2) -> d1.l1.compareTo(d2.l1));
        WinData minData = ListFinder.findMin(lowList, (d1, d2) -> d1.l8.compareTo(d2.l8));
        if (maxData != null) {
            String label = formatPrice(maxData.l1);
            // drawText puts the baseline at y, so adding the label's own measured height moves the
            // whole label below a_4.j(). For a 12px-high label, with 3dp at 6px, the baseline
            // lands 18px below it. The low label's baseline sits 3dp above a_4.f().
            drawLabel(canvas, label, a_4.h(), a_4.j() + getTextHeight(label) + Utils.convertDpToPixel(3f));
        }
        if (minData != null) {
            String label = formatPrice(minData.l8);
            drawLabel(canvas, label, a_4.h(), a_4.f() - Utils.convertDpToPixel(3f));
        }
        clampWinEntryY(dataSet);
    }

    /**
     * setY changes the entries in place, so the clamped y persists into later draws and into
     * anything else that reads this data set. Example: close 15.2 with l1 14.8 sets y to 3.95, and
     * close 9.1 with l8 9.4 sets y to 0.05. The two checks run independently, so if both hold, the
     * 0.05 written last stays.
     */
    private void clampWinEntryY(ILineDataSet dataSet) {
        for (int i = g.a; i <= g.c + g.a; i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            if (!(entry.getData() instanceof WinData)) { continue; }
            WinData winData = (WinData) entry.getData();
            if (winData != null && winData.l1 != null && winData.close > winData.l1) {
                entry.setY(3.95f);
            }
            if (winData != null && winData.l8 != null && winData.close < winData.l8) {
                entry.setY(0.05f);
            }
        }
    }

    private void drawLabel(Canvas canvas, String label, float x, float y) {
        canvas.drawText(label, 0, label.length(), x, y, textPaint);
    }

    private String formatPrice(double price) {
        return NumberFormatUtil.formatWithPattern(price, "0.00");
    }

    /**
     * Measures the tight glyph bounds of this exact string, so the height changes with its
     * characters rather than being a fixed line height.
     */
    private int getTextHeight(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Shows the bound instead of the close when the close lies outside it, using the same tests as
     * clampWinEntryY. Close 15.2 with l1 14.8 gives "14.80", and close 10.0 inside both bounds
     * gives "10.00". The l1 test is checked first and wins when both apply.
     */
    private String formatWinPrice(WinData data) {
        if (data.l1 != null && data.close > data.l1) {
            return NumberFormatUtil.formatWithPattern(data.l1.floatValue(), "0.00");
        }
        if (data.l8 != null && data.close < data.l8) {
            return NumberFormatUtil.formatWithPattern(data.l8.floatValue(), "0.00");
        }
        return NumberFormatUtil.formatWithPattern(data.close, "0.00");
    }

    @Override
    public void e(Canvas canvas, d_2[] highlights) {
        String type = ((IndexChartView) n).getAdapter().getDataType();
        if ("WIN".equals(type)) {
            drawWinHighlight(canvas, highlights);
        } else if ("MAIN_FUNDS".equals(type)) {
            drawMainFundsHighlight(canvas, highlights);
        } else {
            super.e(canvas, highlights);
        }
    }

    /**
     * For each highlight, skips it when its data set is missing or has highlighting disabled, or
     * when j rejects the entry. Otherwise it calls n with the price label's width, draws the price
     * with o at a_4.G(), and draws the time label with l along a_4.f().
     */
    private void drawWinHighlight(Canvas canvas, d_2[] highlights) {
        ChartData lineData = n.getLineData();
        for (d_2 highlight : highlights) {
            ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(highlight.d());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry entry = set.getEntryForXValue(highlight.m(), highlight.o());
            if (!j(entry, set)) continue;

            MPPointD pix = n.f(set.getAxisDependency())
                    .h(entry.getX(), entry.getY());

            float x = (float) pix.d;
            if (set.isXHighlightFollowMotionEvent()) {
                x = (highlight.q(n.getContentRect()))
                        ? (highlight.i() - highlight.g())
                        : Float.NaN;
            }

            float y = (float) pix.e;
            // highlight.t receives y before the motion-event adjustment below, so it stores the
            // entry's own y even when the drawn y follows the touch.
            highlight.t(x, y);
            if (set.isYHighlightFollowMotionEvent()) {
                y = (highlight.r(n.getContentRect()))
                        ? (highlight.j() - highlight.l())
                        : Float.NaN;
            }

            float[] pt = { x, y };
            n.f(YAxis.AxisDependency.LEFT).m(pt);

            // Assumes each highlighted entry's data is WinData or null, because any other type
            // throws ClassCastException at this cast. With null data, labelWidth stays 0 and no
            // price label is drawn.
            WinData winData = (WinData) entry.getData();
            String priceLabel = "";
            float labelWidth = 0f;
            if (winData != null) {
                priceLabel = formatWinPrice(winData);
                labelWidth = r(priceLabel);
            }

            n(canvas, x, y, set, labelWidth, 0f);
            if (winData != null) {
                o(canvas, priceLabel, a_4.G(), y - l / 2f, set);
            }

            String timeLabel = n.f(YAxis.AxisDependency.LEFT).a(entry);
            if (!TextUtils.isEmpty(timeLabel)) {
                float timeWidth = p(timeLabel);
                // Centres the time label on x and keeps it between 0 and a_4.m(). With timeWidth
                // 40, x = 5 gives left 0, and x = 990 with a_4.m() at 1000 gives min(970, 960) =
                // 960.
                float left = Math.min(Math.max(x - timeWidth / 2f, 0), a_4.m() - timeWidth);
                float bottom = a_4.f();
                l(canvas, timeLabel, left, bottom, set);
            }
        }
    }

    // 按 0.5 / 0.3 两条分界线切分线段，各段分色重绘
    private void drawColoredSegments(float[] points, int index, Transformer trans, Canvas c, Entry entry) {
        // Works on a copy of the first four values so that points stays unchanged for the
        // single-colour draws below. The 0.5 and 0.3 levels are compared against the copy's y
        // values after trans.m.
        float[] middleOfBollPoints = new float[]{points[0], points[1], points[2], points[3]};
        trans.m(middleOfBollPoints);
        float startY = middleOfBollPoints[1];
        float endY = middleOfBollPoints[3];
        float threshold = 0.5f;
        float threshold2 = 0.3f;
        // A flat segment cannot cross a level, so it is drawn in one colour from colorForFloat.
        if (startY == endY) {
            y(TrendHongtuIndexProvider.Companion.colorForFloat(middleOfBollPoints[1]), c, points, index * 2, this.c);
            return;
        }
        // Both levels are crossed when one end is above 0.5 and the other below 0.3. Example: 0.7
        // to 0.2 takes the falling branch, splits at 0.5, splits the lower part again at 0.3, and
        // draws the three pieces in mint, blue and pink-red.
        if (Math.max(middleOfBollPoints[1], middleOfBollPoints[3]) > threshold && Math.min(middleOfBollPoints[1], middleOfBollPoints[3]) < threshold2) {

            if (middleOfBollPoints[1] > middleOfBollPoints[3]) {
                // 同时跨越 0.5 和 0.3，从高到低分三段
                g_2.a splitResult1 = g_2.a(middleOfBollPoints, 0.5f);
                float[] firstHalf = splitResult1.a;
                float[] secondHalf = splitResult1.b;
                g_2.a splitResult2 = g_2.a(secondHalf, 0.3f);
                float[] firstPoints = splitResult2.a;
                float[] secondPoints = splitResult2.b;

                trans.n(firstHalf);
                trans.n(firstPoints);
                trans.n(secondPoints);
                y(TrendHongtuConfig.Companion.getMintColor(), c, firstHalf, 2 * index, this.c);
                y(TrendHongtuConfig.Companion.getBlueColor(), c, firstPoints, 2 * index, this.c);
                y(TrendHongtuConfig.Companion.getPinkRedColor(), c, secondPoints, 2 * index, this.c);
            } else {
                // 同时跨越 0.3 和 0.5，从低到高分三段
                g_2.a splitResult1 = g_2.a(middleOfBollPoints, 0.3f);
                float[] firstHalf = splitResult1.a;
                float[] secondHalf = splitResult1.b;
                g_2.a splitResult2 = g_2.a(secondHalf, 0.5f);
                float[] firstPoints = splitResult2.a;
                float[] secondPoints = splitResult2.b;

                trans.n(firstHalf);
                trans.n(firstPoints);
                trans.n(secondPoints);
                y(TrendHongtuConfig.Companion.getPinkRedColor(), c, firstHalf, 2 * index, this.c);
                y(TrendHongtuConfig.Companion.getBlueColor(), c, firstPoints, 2 * index, this.c);
                y(TrendHongtuConfig.Companion.getMintColor(), c, secondPoints, 2 * index, this.c);
            }
        } else if (Math.max(middleOfBollPoints[1], middleOfBollPoints[3]) > threshold && Math.min(middleOfBollPoints[1], middleOfBollPoints[3]) > threshold2 && Math.min(middleOfBollPoints[1], middleOfBollPoints[3]) < threshold ||
                Math.min(middleOfBollPoints[1], middleOfBollPoints[3]) < threshold2 && Math.max(middleOfBollPoints[1], middleOfBollPoints[3]) > threshold2 && Math.max(middleOfBollPoints[1], middleOfBollPoints[3]) < threshold) {
            // Exactly one level is crossed here: one end is above 0.5 and the other between 0.3
            // and 0.5, or one end is below 0.3 and the other between 0.3 and 0.5. Example: 0.6 to
            // 0.4 splits at 0.5 and draws mint then blue, while 0.4 to 0.2 splits at 0.3 and draws
            // blue then pink-red.
            if (middleOfBollPoints[1] > middleOfBollPoints[3]) {
                // 只跨越一条分界线，分两段
                float middleLinesZLevel = (middleOfBollPoints[1] > threshold) ? threshold : threshold2;
                g_2.a splitResult = g_2.a(middleOfBollPoints, middleLinesZLevel);
                float[] firstHalf = splitResult.a;
                float[] secondHalf = splitResult.b;

                trans.n(firstHalf);
                trans.n(secondHalf);

                int lineColor = middleOfBollPoints[1] > 0.5f ? TrendHongtuConfig.Companion.getMintColor() : TrendHongtuConfig.Companion.getBlueColor();
                y(lineColor, c, firstHalf, 2 * index, this.c);
                lineColor = middleOfBollPoints[1] > 0.5f ? TrendHongtuConfig.Companion.getBlueColor() : TrendHongtuConfig.Companion.getPinkRedColor();
                y(lineColor, c, secondHalf, 2 * index, this.c);
            } else {
                // The rising case mirrors the falling one: 0.2 to 0.4 splits at 0.3 and draws
                // pink-red then blue, and 0.4 to 0.6 splits at 0.5 and draws blue then mint.
                float middleLinesZLevel = (middleOfBollPoints[1] < threshold2) ? threshold2 : threshold;
                g_2.a splitResult = g_2.a(middleOfBollPoints, middleLinesZLevel);
                float[] firstHalf = splitResult.a;
                float[] secondHalf = splitResult.b;

                trans.n(firstHalf);
                trans.n(secondHalf);

                int lineColor = middleOfBollPoints[1] < threshold2 ? TrendHongtuConfig.Companion.getPinkRedColor() : TrendHongtuConfig.Companion.getBlueColor();
                y(lineColor, c, firstHalf, 2 * index, this.c);
                lineColor = middleOfBollPoints[1] < threshold2 ? TrendHongtuConfig.Companion.getBlueColor() : TrendHongtuConfig.Companion.getMintColor();
                y(lineColor, c, secondHalf, 2 * index, this.c);
            }

        } else {
            // Both ends lie in the same band, or an end sits exactly on 0.5 or 0.3. Because every
            // comparison is strict, 0.5 to 0.2 lands here and is drawn in one colour taken from
            // the start value.
            y(TrendHongtuIndexProvider.Companion.colorForFloat(middleOfBollPoints[1]), c, points, index * 2, this.c);
        }
    }

    /**
     * super.z draws the segment first, and for TrendHongtuBean entries the coloured pieces are
     * then drawn over it. The guard keeps the four reads of points in range and skips segments
     * with no current entry.
     */
    @Override
    protected void z(float[] points, int index, Transformer trans, Canvas c, Entry curEntry, Entry nextEntry) {
        super.z(points, index, trans, c, curEntry, nextEntry);
        if (points == null || points.length < 4 || curEntry == null)
            return;
        if (curEntry.getData() instanceof TrendHongtuBean) {
            drawColoredSegments(points, index, trans, c, curEntry);
        }
    }

    /**
     * For "TREND_HONGTU", a negative value such as -0.2 is formatted as super.x(0), so labels
     * never show below zero. Every other type passes the value through unchanged.
     */
    @Override
    protected String x(float value) {
        if (n instanceof IndexChartView) {
            if ("TREND_HONGTU".equals(((IndexChartView) n).getAdapter().getDataType())) {
                if (value < 0f) {
                    value = 0f;
                }
                return super.x(value);
            }
        }
        return super.x(value);
    }

    @Override
    protected String w(float v) {
        return super.w(v);
    }

    /**
     * Uses the same hit checks and coordinate steps as drawWinHighlight, but the labels come from
     * both axes. For each axis, n.f(...).b turns the point converted for that axis into text, and
     * both widths go to n. The left label is always drawn at a_4.G(), and the right label only
     * when it is non-empty.
     */
    private void drawMainFundsHighlight(Canvas canvas, d_2[] highlights) {
        ChartData lineData = n.getLineData();
        for (d_2 highlight : highlights) {
            ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(highlight.d());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry entry = set.getEntryForXValue(highlight.m(), highlight.o());
            if (!j(entry, set)) continue;

            MPPointD pix = n.f(set.getAxisDependency())
                    .h(entry.getX(), entry.getY());

            float x = (float) pix.d;
            if (set.isXHighlightFollowMotionEvent()) {
                x = (highlight.q(n.getContentRect()))
                        ? (highlight.i() - highlight.g())
                        : Float.NaN;
            }
            float y = (float) pix.e;                      // 数据点的 Y 坐标
            highlight.t(x, y);

            if (set.isYHighlightFollowMotionEvent()) {
                y = (highlight.r(n.getContentRect()))
                        ? (highlight.j() - highlight.l())
                        : Float.NaN;
            }

            float[] leftPt = {x, y};
            n.f(YAxis.AxisDependency.LEFT).m(leftPt);
            String leftLabel = n.f(YAxis.AxisDependency.LEFT).b(leftPt[1]);
            float leftWidth = r(leftLabel);

            float[] rightPt = {x, y};
            n.f(YAxis.AxisDependency.RIGHT).m(rightPt);
            String rightLabel = n.f(YAxis.AxisDependency.RIGHT).b(rightPt[1]);
            float rightWidth = r(rightLabel);

            n(canvas, x, y, set, leftWidth, rightWidth);

            o(canvas, leftLabel, a_4.G(), y - l / 2f, set);

            if (!TextUtils.isEmpty(rightLabel)) {
                // Right-aligns the label so that it ends at a_4.i(); with a_4.i() at 1000 and a
                // width of 60, it starts at 940.
                float rightLeft = a_4.i() - rightWidth;
                o(canvas, rightLabel, rightLeft, y - l / 2f, set);
            }

            String timeLabel = n.f(YAxis.AxisDependency.LEFT).a(entry);
            if (!TextUtils.isEmpty(timeLabel)) {
                float timeWidth = p(timeLabel);
                float left = Math.min(Math.max(x - timeWidth / 2f, 0), a_4.m() - timeWidth);
                float bottom = a_4.f();
                l(canvas, timeLabel, left, bottom, set);
            }
        }
    }
}
