/*
 * Turns indicator series, float arrays aligned by index with a list of quote objects, into
 * MPAndroidChart line data. There are two paths. buildLineData splits each non-bar line by trading
 * day through groupEntriesByDay and makes one data set per day. buildColoredLineData makes one
 * data set per line through createIndexDataSet and buildEntries, applying rules keyed by the
 * selectedIndex string. On the colored path, buildTrendColors first derives per-point colors from
 * a configuration line, and each entry is tinted from its attached WinData or flagged for custom
 * drawing when it carries a TrendHongtuBean. Each data set is finished in createStyledLineDataSet,
 * which applies the shared theme and highlight styling.
 */
package com.nortevio.stock.chart.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.indicator.definition.AmbitionIndicator;
import com.nortevio.stock.chart.indicator.definition.WinIndicator;
import com.nortevio.stock.chart.model.AvgLineColor;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.WinData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class LineDataBuilder {
    /**
     * Works only under the TJQ selection and maps each value of every line named "趋势线颜色配置" to one
     * of three fixed colors: -1 gives the first, 0 the second, and anything else, NaN included,
     * the third. For example, data [-1, 0, 3] yields first, second, third. If several such lines
     * exist, their colors are appended in list order. The list is indexed like the data arrays, so
     * buildEntries reads it with the absolute index i. For other selections, or null or empty
     * input, the list is empty.
     */
    private static ArrayList<Integer> buildTrendColors(List<IndexLineData> indexLines, String selectedIndex){
        ArrayList<Integer> trendColors = new ArrayList<>();
        if (indexLines != null && !indexLines.isEmpty()) {
            if (!TextUtils.isEmpty(selectedIndex)){
                if ("TJQ".equals(selectedIndex)){
                    for (int i = 0; i < indexLines.size(); i++){
                        if ("趋势线颜色配置".equals(indexLines.get(i).name)){
                            IndexLineData colorIndexLine = indexLines.get(i);
                            if (colorIndexLine != null && colorIndexLine.data != null){
                                for (int j = 0; j< colorIndexLine.data.length;j++){
                                    float value = colorIndexLine.data[j];
                                    if ( value == -1)
                                        trendColors.add(Color.parseColor("#FF01C781"));
                                    else if (value == 0)
                                        trendColors.add(Color.parseColor("#FFFFCC0D"));
                                    else
                                        trendColors.add(Color.parseColor("#FFFF345F"));
                                }
                            }
                        }
                    }
                }
            }
        }
        return trendColors;
    }

    /**
     * Picks the fill drawable for the price line from the chosen color. COLOR_THEME and any
     * unmatched value, null included, fall back to the grey drawable.
     */
    private static Drawable getPriceLineDrawable(AvgLineColor avgLineColor, Context context) {
        Drawable drawable = context.getResources().getDrawable(avgLineColor == AvgLineColor.COLOR_THEME ?
                R.drawable.bg_grey_price_line : (avgLineColor == AvgLineColor.COLOR_RED ? R.drawable.bg_red_price_line
                : (avgLineColor == AvgLineColor.COLOR_GREEN ? R.drawable.bg_green_price_line : (avgLineColor == AvgLineColor.COLOR_WHITE ? R.drawable.bg_white_price_line_1 : R.drawable.bg_grey_price_line))));
        return drawable;
    }

    /**
     * Uses the same mapping as getPriceLineDrawable but returns theme colors. Unmatched values,
     * null included, fall back to priceLineColor.
     */
    private static int getPriceLineColor(AvgLineColor avgLineColor) {
        return avgLineColor == AvgLineColor.COLOR_THEME ?
                ChartTheme.ChartThemes.ColorScheme.priceLineColor : (avgLineColor == AvgLineColor.COLOR_RED ? ChartTheme.ChartThemes.ColorScheme.redColor
                : (avgLineColor == AvgLineColor.COLOR_GREEN ? ChartTheme.ChartThemes.ColorScheme.greenColor : (avgLineColor == AvgLineColor.COLOR_WHITE ? ChartTheme.ChartThemes.ColorScheme.whiteColor : ChartTheme.ChartThemes.ColorScheme.priceLineColor)));
    }

    /**
     * Mark an entry that should use custom linear drawing.
     */
    private static void markCustomDrawLine(Entry entry) {
        // The flag depends only on the data object attached in buildEntries, which is the quote
        // element at the same index.
        Object data = entry.getData();
        if (data instanceof TrendHongtuBean) {
            entry.setNeedCustomDrawLine(true);
        }
    }

    /**
     * Check if a value is valid for chart rendering.
     * Only NaN values are filtered out.
     */
    public static boolean isValidValue(float value) {
        // Infinite values pass this check, so callers drop only NaN gaps.
        return !Float.isNaN(value);
    }
    
    /**
     * Common logic for checking whether to create an Entry based on index type.
     * Special indices (TJQ, WIN, RAINBOW, FIVE_COLOR) always create Entry objects.
     */
    private static boolean isColoredIndex(String selectedIndex, IndexLineData indexLine) {
        // The result depends only on selectedIndex. For these four selections buildEntries keeps
        // NaN points too, so one entry exists for every index in range.
        if ("TJQ".equals(selectedIndex)) {
            return true;
        }
        if ("WIN".equals(selectedIndex)) {
            return true;
        }
        if ("RAINBOW".equals(selectedIndex)) {
            return true;
        }
        if ("FIVE_COLOR".equals(selectedIndex)) {
            return true;
        }
        return false;
    }

    /**
     * Overload whose x values start at 0 for the quote at index start.
     */
    public static List<List<Entry>> groupEntriesByDay(IndexLineData indexLine, List<QuoteData> quotes, int start, int end) {
        return groupEntriesByDayWithOffset(indexLine, quotes, start, end, 0);
    }

    /**
     * Group entries by trading day with x offset.
     * The x value starts at xOffset for the quote at start and grows by one per quote.
     * 
     * @param indexLine indicator data
     * @param quotes quote data
     * @param start start index for indicator data
     * @param end end index for indicator data
     * @param xOffset starting x position for this indicator
     * @return list of day groups, each containing entries positioned starting from xOffset
     */
    public static List<List<Entry>> groupEntriesByDayWithOffset(IndexLineData indexLine, List<QuoteData> quotes, int start, int end, int xOffset) {
        // Iteration stops at the smallest of end, the data length and the quote count, so neither
        // list is read past its size. A start at or beyond that bound yields an empty list.
        int length = Math.min(end, indexLine.data.length);
        length = Math.min(length, quotes.size());
        List<List<Entry>> groupedDataSet = new ArrayList<>();
        DateTime startTradeDate = null;
        DateTime endTradeDate = null;
        List<Entry> dataSet = new ArrayList<>();
        int x = xOffset;
        // x advances for every index, including skipped NaN values, so positions stay aligned with
        // quotes. With xOffset 5, start 3 and NaN at index 4, the entries get x 5 and 7.
        for (int i = start; i < length; i++) {
            float yValue = indexLine.data[i];
            if (isValidValue(yValue)) {
                QuoteData quoteData = quotes.get(i);
                Entry entry = new Entry(x, yValue, quoteData);
                // A new day group opens on the first valid point and whenever a quote falls after
                // 23:59:59.999 of the current group's day. Quotes at Mon 10:00, Mon 14:00 and Tue
                // 09:30 give the groups [x0, x1] and [x2]. A quote dated earlier stays in the
                // current group, so grouping relies on quotes in ascending time.
                if (startTradeDate == null || quoteData.tradeDate.isAfter(endTradeDate)) {
                    startTradeDate = quoteData.tradeDate.withTimeAtStartOfDay();
                    endTradeDate = quoteData.tradeDate.withTime(23, 59, 59, 999);
                    // The group list holds the previous list object, so swapping dataSet here
                    // leaves finished groups intact while later entries go into the new day.
                    dataSet = new ArrayList<>();
                    groupedDataSet.add(dataSet);
                }
                dataSet.add(entry);
            }
            x++;
        }
        return groupedDataSet;
    }

    /**
     * Skips bar lines. Each remaining line may add several data sets, one per trading day, so its
     * drawn line breaks between days. Null or empty indexLines gives a LineData with no data sets.
     */
    public static LineData buildLineData(Context context, List<IndexLineData> indexLines, List<QuoteData> quotes, int start, int end) {
        List<ILineDataSet> newDataSets = new ArrayList<>();
        if (indexLines != null && !indexLines.isEmpty()) {
            int indexCount = indexLines.size();
            for (int i = 0; i < indexCount; i++) {
                IndexLineData indexLine = indexLines.get(i);
                if (!indexLine.barLine) {
                    List<LineDataSet> lineDataSets = buildLineDataSets(context, indexLine, quotes, start, end);
                    newDataSets.addAll(lineDataSets);
                }
            }
            return new LineData(newDataSets);
        }
        return new com.github.mikephil.charting.data.LineData(newDataSets);
    }

    /**
     * Builds one LineDataSet per day group from groupEntriesByDay, with x starting at 0. The label
     * "价格" takes the theme price color, "均价" takes the average-price color, and other labels use
     * the line's own color. No drawable is passed, so a "价格" set gets the theme fill in
     * createStyledLineDataSet.
     */
    public static List<LineDataSet> buildLineDataSets(Context context, IndexLineData indexLine, List<QuoteData> quotes, int start, int end) {
        List<LineDataSet> lineDataSetList = new ArrayList<>();
        List<List<Entry>> groupedEntries = groupEntriesByDay(indexLine, quotes, start, end);
        for (List<Entry> entries : groupedEntries) {
            LineDataSet lineDataSet;
            if (indexLine.name.equals("价格")) {
                lineDataSet = createLineDataSet(context, entries, YAxis.AxisDependency.LEFT, indexLine.name,
                        ChartTheme.ChartThemes.ColorScheme.priceLineColor, indexLine.drawDash, null);
            } else if ("均价".equals(indexLine.name)) {
                lineDataSet = createLineDataSet(context, entries, YAxis.AxisDependency.LEFT, indexLine.name,
                        ChartTheme.ChartThemes.ColorScheme.avgPriceLineColor, indexLine.drawDash, null);
            } else {
                lineDataSet = createLineDataSet(context, entries, YAxis.AxisDependency.LEFT, indexLine.name,
                        indexLine.color, indexLine.drawDash, null);
            }
            lineDataSet.setHighlightEnabled(true);
            lineDataSetList.add(lineDataSet);
        }
        return lineDataSetList;
    }

    /**
     * x restarts at 0 for index start, while data, quotes and trendColors are all read with the
     * absolute index i.
     */
    public static List<Entry> buildEntries(IndexLineData indexLine, List<Object> quotes, int start, int end,
                                           ArrayList<Integer> trendColors, String selectedIndex) {
        List<Entry> entries = new ArrayList<>();
        int xValue = 0;
        int length = Math.min(end, indexLine.data.length);
        length = Math.min(length, quotes.size());
        for (int i = start; i < length; i++) {
            float yValue = indexLine.data[i];
            boolean isValid;
            // Under UPSPACE or TREND_HONGTU, a line named "transparentLine" keeps every point, NaN
            // included. Elsewhere NaN points are dropped unless isColoredIndex forces them in.
            if ("transparentLine".equals(indexLine.name)){
                // For UPSPACE and TREND_HONGTU indices, use special NaN handling
                if ("UPSPACE".equals(selectedIndex) || "TREND_HONGTU".equals(selectedIndex)) {
                    isValid = true;
                } else {
                    // For other transparentLine types, use standard validation
                    isValid = isValidValue(yValue);
                }
            }else {
                isValid = isValidValue(yValue);
            }
            if (isValid || isColoredIndex(selectedIndex, indexLine)) {
                // The quote object becomes the entry's data before applyWinColor and
                // markCustomDrawLine run, because both read it from the entry.
                Entry entry = new Entry(xValue, yValue, quotes.get(i));
                applyWinColor(entry);
                markCustomDrawLine(entry);
                // 当选择TJQ指标时，需要为趋势线上色
                if ("TJQ".equals(selectedIndex) && trendColors != null && !trendColors.isEmpty() && i < trendColors.size() && "趋势线".equals(indexLine.name)) {
                    // Index i is checked against the list size, so a shorter color list leaves the
                    // later points without a colorValue.
                    entry.colorValue = trendColors.get(i);
                }
                entries.add(entry);
            }

            // Incremented for every index, kept or not, so x always equals i - start.
            xValue += 1;
        }
        return entries;
    }

    /**
     * Builds one data set per non-bar line through createIndexDataSet, then adjusts it by
     * selection. Trend colors are computed once from the whole list before the loop. Null or empty
     * indexLines gives an empty LineData.
     */
    public static LineData buildColoredLineData(Context context, List<IndexLineData> indexLines, List<Object> quotes, int start, int end, AvgLineColor avgLineColor, String selectedIndex) {
        List<ILineDataSet> newDataSets = new ArrayList<>();
        if (indexLines != null && !indexLines.isEmpty()) {
            ArrayList<Integer> trendColors = buildTrendColors(indexLines, selectedIndex);
            int indexCount = indexLines.size();
            for (int i = 0; i < indexCount; i++) {
                IndexLineData indexLine = indexLines.get(i);
                if (!indexLine.barLine) {
                    // A one-entry set has no segment to draw, so the AMBITION case below switches
                    // it to a single circle in AmbitionIndicator.COLORS[0]. The label compared is
                    // the line's name.
                    LineDataSet lineDataSet = createIndexDataSet(context, indexLine, quotes, start, end, avgLineColor, trendColors, selectedIndex);
                    // 检查是否是AMBITION指标，当只有1个点时需要显示圆点
                    if ("AMBITION".equals(lineDataSet.getLabel()) && lineDataSet.getEntryCount() == 1) {
                        // 设置为显示圆点模式
                        lineDataSet.setDrawCircles(true);
                        lineDataSet.setColors();  // 清除颜色列表
                        lineDataSet.setCircleColor(AmbitionIndicator.COLORS[0]);  // 设置圆点颜色
                    }
                    // TJQ指标：趋势线上色，轨道线及颜色配置线不绘制
                    if ("TJQ".equals(selectedIndex)) {
                        // Hands the full per-point color list to the data set, in addition to each
                        // entry's colorValue set in buildEntries.
                        if ("趋势线".equals(indexLine.name)) {
                            // 设置趋势线颜色
                            lineDataSet.setColors(trendColors);
                        }
                        // 对于TJQ指标，轨道线和颜色配置线都不需要绘制
                        if ("轨道线".equals(indexLine.name) || "轨道线颜色配置".equals(indexLine.name) || "趋势线颜色配置".equals(indexLine.name)) {
                            // These lines are built but never added to the result.
                            // ScatterDataBuilder builds scatter points for lines named "轨道线".
                            continue; // 跳过这些线的绘制
                        }
                    }
                    newDataSets.add(lineDataSet);
                }
            }
            return new LineData(newDataSets);
        }
        return new com.github.mikephil.charting.data.LineData(newDataSets);
    }

    /**
     * Styling with no selection rules: selectedIndex is null, so the WIN/TREND_HONGTU branch never
     * applies.
     */
    public static LineDataSet createLineDataSet(Context context, List<Entry> entries, YAxis.AxisDependency axisDependency, String label,
                                                int color, boolean drawDash, Drawable drawable) {
        return createStyledLineDataSet(context, entries, axisDependency, label, color, drawDash, drawable, null);
    }

    /**
     * Circles are off by default, with size 2 kept for callers that turn them on, as
     * buildColoredLineData does for a one-point AMBITION set.
     */
    public static LineDataSet createStyledLineDataSet(Context context, List<Entry> entries, YAxis.AxisDependency axisDependency, String label,
                                                       int color, boolean drawDash, Drawable drawable, String selectedIndex) {
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleSize(2f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircleHole(false);
        // Only the "价格" label gets an area fill. When no drawable is passed, the theme fill
        // resource is loaded.
        if (label.equals("价格")) {
            lineDataSet.setDrawFilled(true);
            if (drawable == null) {
                lineDataSet.setFillDrawable(context.getResources().getDrawable(ChartTheme.ChartThemes.ColorScheme.priceFillDrawableRes));
            } else {
                lineDataSet.setFillDrawable(drawable);
            }
        }

        // 特殊指标处理：WIN和TREND_HONGTU指标时，transparentLine使用传入颜色，其他线透明
        if ("WIN".equals(selectedIndex) || "TREND_HONGTU".equals(selectedIndex)) {
            if ("transparentLine".equals(label)) {
                lineDataSet.setColor(color);
            } else {
                // Color 0 is fully transparent in ARGB, so these lines keep their entries in the
                // chart data but draw nothing visible.
                lineDataSet.setColors(new int[] {0, 0});  // 其他线透明
            }
        } else {
            lineDataSet.setColor(color);
        }
        if (drawDash) {
            // Dash and gap are each 1.5dp converted to pixels, with phase 0.
            lineDataSet.enableDashedLine(Utils.convertDpToPixel(1.5f), Utils.convertDpToPixel(1.5f), 0);
        }
        // Highlight line and label colors come from the current theme, and the Y highlight follows
        // the touch position.
        lineDataSet.setHighLightColor(ChartTheme.ChartThemes.ColorScheme.highlightLineColor);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setYHighlightFollowMotionEvent(true);
        lineDataSet.setHighlightLabelBgColor(ChartTheme.ChartThemes.ColorScheme.highlightLabelBgColor);
        lineDataSet.setHighlightLabelColor(ChartTheme.ChartThemes.ColorScheme.highlightLabelColor);
        return lineDataSet;
    }

    /**
     * Routes by label first: "价格" and "均价" always use the left axis. Otherwise the WIN,
     * FIVE_COLOR, MAIN_FUNDS, TREND_HONGTU and UPSPACE selections put the line on the right axis.
     */
    public static LineDataSet createIndexDataSet(Context context, IndexLineData indexLine, List<Object> quotes,
                                                 int start, int end, AvgLineColor priceAxisColor, ArrayList<Integer> trendColors, String selectedIndex) {
        LineDataSet lineDataSet;
        List<Entry> entries = buildEntries(indexLine, quotes, start, end, trendColors, selectedIndex);
        if ("价格".equals(indexLine.name)) {
            int priceLineColor = ChartTheme.ChartThemes.ColorScheme.priceLineColor;
            Drawable drawable = context.getResources().getDrawable(ChartTheme.ChartThemes.ColorScheme.priceFillDrawableRes);
            // The price color leaves the theme default only for a non-theme choice when quotes
            // exist. For example, COLOR_RED with quotes gives redColor and the red fill. A null
            // choice also enters this branch and falls back to priceLineColor with the grey
            // drawable.
            if (priceAxisColor != AvgLineColor.COLOR_THEME && quotes.size() > 0) {
                priceLineColor = getPriceLineColor(priceAxisColor);
                drawable = getPriceLineDrawable(priceAxisColor, context);
            }
            lineDataSet = createStyledLineDataSet(context, entries, YAxis.AxisDependency.LEFT, indexLine.name, priceLineColor,
                    indexLine.drawDash, drawable, selectedIndex);
        } else if ("均价".equals(indexLine.name)) {
            lineDataSet = createStyledLineDataSet(context, entries, YAxis.AxisDependency.LEFT, indexLine.name,
                    ChartTheme.ChartThemes.ColorScheme.avgPriceLineColor, indexLine.drawDash, null, selectedIndex);
        } else if ("WIN".equals(selectedIndex) ||
                   "FIVE_COLOR".equals(selectedIndex) ||
                   "MAIN_FUNDS".equals(selectedIndex) ||
                   "TREND_HONGTU".equals(selectedIndex) ||
                   "UPSPACE".equals(selectedIndex)){
            lineDataSet = createStyledLineDataSet(context, entries, YAxis.AxisDependency.RIGHT, indexLine.name,
                    indexLine.color, indexLine.drawDash, null, selectedIndex);
        } else {
            lineDataSet = createStyledLineDataSet(context, entries, YAxis.AxisDependency.LEFT, indexLine.name,
                    indexLine.color, indexLine.drawDash, null, selectedIndex);
        }
        lineDataSet.setHighlightEnabled(true);
        return lineDataSet;
    }

    /**
     * Only entries whose data is WinData are tinted. The raw area, possibly null, is copied to the
     * entry, while a null area is read as 0 for color choice and so gives grey.
     */
    private static void applyWinColor(Entry entry) {
        // 检查entry的data是否是WinData类型
        if (entry.getData() instanceof WinData) {
            WinData winData = (WinData) entry.getData();
            // 将area属性从WinData传递到Entry
            entry.setWinArea(winData.area);
            int area = winData.area == null ? 0 : winData.area;

            if (area == 1) { // 紫色
                entry.setColorValue(WinIndicator.COLOR_PURPLE);
            } else if (area == 2) { // 红色
                entry.setColorValue(WinIndicator.COLOR_RED);
            } else if (area == 3) { // 绿色
                entry.setColorValue(WinIndicator.COLOR_GREEN);
            } else if (area == 4) { // 黄色
                entry.setColorValue(WinIndicator.COLOR_YELLOW);
            } else { // 默认灰色（包括area=0或其他值）
                entry.setColorValue(WinIndicator.COLOR_GREY);
            }
        }
    }
}
