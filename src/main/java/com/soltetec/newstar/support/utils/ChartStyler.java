/*
 * Static helpers that apply shared styling to MPAndroidChart bar/line and pie charts and set up
 * their no-data states. Each pie empty-state method follows one path: it reads the no-data string
 * and a text color from resources, then calls stylePieChart for the base look. It then calls
 * configurePieChart with its own hole radius, center text and center text size. The data-set
 * helpers style slice labels and colors separately from the chart object, so callers apply them to
 * a PieDataSet before building the chart data.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.content.res.Resources;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;
import com.soltetec.newstar.R;

import java.util.List;

/**
 * 图表样式工具类 - 提供通用的图表空状态处理和样式设置
 */
public class ChartStyler {

    /**
     * 设置BarLineChart的基础样式，隐藏网格线和坐标轴
     */
    public static void styleBarLineChart(BarLineChartBase chart) {
        chart.getXAxis().a0(false);
        chart.getXAxis().b0(false);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.a0(false);
        axisLeft.c0(false);
        axisLeft.b0(false);
        axisLeft.N0(true);
        // The color is resolved from the chart's own context, so this method needs no Context
        // argument.
        axisLeft.S0(chart.getContext().getResources().getColor(R.color.ggt_news_sentiment_well_gray));

        AxisBase rightYAxis = chart.getAxisRight();
        rightYAxis.a0(false);
        rightYAxis.c0(false);
        rightYAxis.b0(false);

        chart.getDescription().g(false);
        chart.getDescription().g(false);
        chart.getLegend().g(false);

        // With scaling and touch both off, the chart ignores gestures and is display-only.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
    }

    /**
     * 显示PieChart的"暂无数据"状态
     *
     * @param context 上下文
     * @param chart   图表
     */
    public static void showEmptyPieChart(Context context, PieChart chart) {
        Resources resources = context.getResources();
        String noDataText = resources.getString(R.string.capital_empty);
        int textColor = resources.getColor(R.color.common_text_dark);
        stylePieChart(chart);
        // A hole radius of 80 with an empty center string leaves only the no-data text visible.
        // The same dark color is used for the center text and the no-data text.
        configurePieChart(chart, 80f, "", noDataText, textColor, 12f);
    }

    /**
     * 显示PieChart的"暂无数据"状态（紧凑样式）
     *
     * @param context 上下文
     * @param chart   图表
     * @param compact 未使用
     */
    public static void showEmptyPieChartCompact(Context context, PieChart chart, boolean compact) {
        Resources resources = context.getResources();
        String noDataText = resources.getString(R.string.capital_empty);
        int textColor = resources.getColor(R.color.common_text_dark);
        stylePieChart(chart);
        // Compared with showEmptyPieChart, this uses a smaller hole (60) and larger center text
        // (14).
        configurePieChart(chart, 60f, "", noDataText, textColor, 14f);
    }

    /**
     * 设置PieChart为环形图表样式（带中心文字）
     *
     * @param context 上下文
     * @param chart   图表
     */
    public static void setupDonutChart(Context context, PieChart chart) {
        Context context1 = context;
        PieChart chart1 = chart;
        Resources resources = context1.getResources();
        int centerTextColor = resources.getColor(R.color.common_sub_text_dark);

        // stylePieChart must run first, because it sets an extra bottom offset of 10 that the next
        // line resets to 0 for this donut layout.
        stylePieChart(chart1);
        chart1.setExtraBottomOffset(0);
        chart1.setDrawHoleEnabled(true);
        // 65 is also used for the transparent circle, matching the pattern in configurePieChart.
        // The center text content itself is left for the caller to set.
        chart1.setHoleRadius(65f);
        chart1.setTransparentCircleRadius(65f);
        chart1.setDrawCenterText(true);
        chart1.setCenterTextSize(13f);
        chart1.setCenterTextColor(centerTextColor);
    }

    /**
     * 显示构成图表的"暂无数据"状态
     *
     * @param context 上下文
     * @param chart   图表
     */
    public static void showEmptyCompositionChart(Context context, PieChart chart) {
        Resources resources = context.getResources();
        String noDataText = resources.getString(R.string.capital_empty);
        String centerText = resources.getString(R.string.hs_intro_biz_composition);
        int textColor = resources.getColor(R.color.common_text_grey);
        stylePieChart(chart);
        // Hole 58 and text size 13. Unlike the other empty states, the center shows a caption
        // string and both texts use the grey color.
        configurePieChart(chart, 58f, centerText, noDataText, textColor, 13f);
    }

    /**
     * 设置PieChart的基础样式
     *
     * @param chart 图表
     */
    public static void stylePieChart(PieChart chart) {
        // This is the common base for every pie helper here: legend, entry labels and description
        // are hidden, and all interaction is turned off.
        PieChart pieChart = chart;
        pieChart.getLegend().g(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().g(false);
        pieChart.setTouchEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setHideHighlightSingleTapEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setUsePercentValues(true);
        pieChart.j(375);
        pieChart.setExtraBottomOffset(10f);
    }

    /**
     * 设置BarChart的"暂无数据"状态
     *
     * @param context 上下文
     * @param chart   图表
     */
    public static void showEmptyBarChart(Context context, BarChart chart) {
        Resources resources = context.getResources();
        String noDataText = resources.getString(R.string.capital_empty);
        int textColor = resources.getColor(R.color.common_text_grey);
        // Only the no-data text and its color change here. Any other bar styling must be applied
        // separately, for example through styleBarLineChart, since BarChart is a BarLineChartBase.
        chart.setNoDataText(noDataText);
        chart.setNoDataTextColor(textColor);
    }

    /**
     * 设置PieChart外部标签样式
     *
     * @param set       数据集
     * @param colors    颜色列表
     * @param textColor 文字颜色
     */
    public static void styleOutsidePieLabels(PieDataSet set, List<Integer> colors, Integer textColor) {
        PieDataSet pieDataSet = set;
        PieDataSet.ValuePosition outsideSlice = PieDataSet.ValuePosition.OUTSIDE_SLICE;
        pieDataSet.setXValuePosition(outsideSlice);
        pieDataSet.setYValuePosition(outsideSlice);
        // Value lines and slices share one color list, so each leader line matches the color of
        // its slice.
        pieDataSet.setValueLineColors(colors);
        pieDataSet.setSliceSpace(2f);
        pieDataSet.setColors(colors);
        // Values are switched off, so the position, size and color settings only show if a caller
        // later enables values.
        pieDataSet.setDrawValues(false);
        pieDataSet.setValueTextSize(12f);
        pieDataSet.setValueTextColor(textColor);
    }

    /**
     * 设置PieChart内部标签样式
     *
     * @param set       数据集
     * @param colors    颜色列表
     * @param textColor 文字颜色
     */
    public static void styleInsidePieLabels(PieDataSet set, List<Integer> colors, Integer textColor) {
        PieDataSet pieDataSet = set;
        PieDataSet.ValuePosition insideSlice = PieDataSet.ValuePosition.INSIDE_SLICE;
        pieDataSet.setXValuePosition(insideSlice);
        pieDataSet.setYValuePosition(insideSlice);
        pieDataSet.setValueLineColors(colors);
        // There is no gap between slices and the text is 9, versus a gap of 2 and text size 12 for
        // outside labels.
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(colors);
        pieDataSet.setDrawValues(false);
        pieDataSet.setValueTextSize(9f);
        pieDataSet.setValueTextColor(textColor);
    }

    /**
     * 配置PieChart的核心属性（孔洞、中心文字、空状态）
     *
     * @param chart            图表
     * @param holeRadius       孔洞半径
     * @param centerText       中心文字
     * @param noDataText       无数据时显示的文字
     * @param textColor        文字颜色
     * @param centerTextSize   中心文字大小
     */
    public static void configurePieChart(PieChart chart, float holeRadius, String centerText,
                                         String noDataText, int textColor, float centerTextSize) {
        chart.setDrawHoleEnabled(true);
        chart.setHoleRadius(holeRadius);
        // The transparent circle radius equals the hole radius, so no translucent ring appears
        // around the hole.
        chart.setTransparentCircleRadius(holeRadius);
        chart.setDrawCenterText(true);
        chart.setCenterText(centerText);
        chart.setCenterTextSize(centerTextSize);
        chart.setCenterTextColor(textColor);
        // The no-data text and color only show while the chart has no data. The center text
        // settings take effect once data is set.
        chart.setNoDataText(noDataText);
        chart.setNoDataTextColor(textColor);
    }
}
