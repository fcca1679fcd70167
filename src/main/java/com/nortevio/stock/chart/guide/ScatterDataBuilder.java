/*
 * Builds MPAndroidChart scatter data for lines named "轨道线", placing one point per index with no
 * NaN filtering. buildScatterData first reads per-point colors from a "轨道线颜色配置" line through
 * buildBandColors, under TJQ only. For each band line it then builds entries with
 * buildScatterEntries and styles them in createScatterDataSet, which uses the same theme highlight
 * settings as the line builder.
 */
package com.nortevio.stock.chart.guide;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.stock.chart.model.AvgLineColor;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;

public class ScatterDataBuilder {

    /**
     * Unlike the trend colors in LineDataBuilder, the configuration values are used directly as
     * color ints, truncated toward zero by the cast. The list is empty for any selection other
     * than TJQ, and for null or empty input.
     */
    private static ArrayList<Integer> buildBandColors(List<IndexLineData> indexLines, String selectedIndex) {
        ArrayList<Integer> colors = new ArrayList<>();
        if (indexLines != null && !indexLines.isEmpty()){
            if (!TextUtils.isEmpty(selectedIndex)){
                if ("TJQ".equals(selectedIndex)){
                    for (int i = 0; i < indexLines.size(); i++){
                        if ("轨道线颜色配置".equals(indexLines.get(i).name)){
                            IndexLineData colorIndexLine = indexLines.get(i);
                            if (colorIndexLine != null && colorIndexLine.data != null){
                                for (int j = 0; j< colorIndexLine.data.length;j++){
                                    colors.add((int)colorIndexLine.data[j]);
                                }
                            }
                        }
                    }
                }
            }
        }
        return colors;
    }

    /**
     * Band lines become scatter sets whatever the selection, and only their per-point colors
     * depend on TJQ. Null or empty input yields a ScatterData with no sets.
     */
    public static ScatterData buildScatterData(Context context, List<IndexLineData> indexLines, List<Object> quotes, int start, int end, AvgLineColor avgLineColor, String selectedIndex) {
        List<IScatterDataSet> scatterDataSets = new ArrayList<>();
        if (indexLines != null && !indexLines.isEmpty()) {
            ArrayList<Integer> trendColors = buildBandColors(indexLines, selectedIndex);
            int indexCount = indexLines.size();
            for (int i = 0; i < indexCount; i++) {
                IndexLineData indexLine = indexLines.get(i);
                if ("轨道线".equals(indexLine.name)) {
                    ScatterDataSet scatterDataSet = createBandDataSet(context, indexLine, quotes, start, end, avgLineColor, trendColors, selectedIndex);
                    scatterDataSets.add(scatterDataSet);
                }
            }
            return new ScatterData(scatterDataSets);
        }
        return new ScatterData(scatterDataSets);
    }

    private static ScatterDataSet createScatterDataSet(List<Entry> entries, YAxis.AxisDependency axisDependency, String label,
                                                       int color, String selectedIndex) {
        ScatterDataSet lineDataSet = new ScatterDataSet(entries, label);

        // The shape renderer is replaced only when IndexTypeChecker reports a TJQ index; other
        // selections keep the default shape.
        if (IndexTypeChecker.INSTANCE.isTjqIndex(selectedIndex)){
            lineDataSet.setShapeRenderer(new com.github.mikephil.charting.f.x.e_2());
        }
        // Points are drawn at size 10 with value labels off, so the value text size matters only
        // if labels are turned on later.
        lineDataSet.setScatterShapeSize(10f);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setColor(color);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(ChartTheme.ChartThemes.ColorScheme.highlightLineColor);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setYHighlightFollowMotionEvent(true);
        lineDataSet.setHighlightLabelBgColor(ChartTheme.ChartThemes.ColorScheme.highlightLabelBgColor);
        lineDataSet.setHighlightLabelColor(ChartTheme.ChartThemes.ColorScheme.highlightLabelColor);
        return lineDataSet;
    }

    private static ScatterDataSet createBandDataSet(Context context, IndexLineData indexLine, List<Object> quotes,
                                                    int start, int end, AvgLineColor priceAxisColor, ArrayList<Integer> trendColors,  String selectedIndex) {
        List<Entry> entries = buildScatterEntries(indexLine, quotes, start, end, trendColors, selectedIndex);
        ScatterDataSet scatterDataSet = createScatterDataSet(entries, YAxis.AxisDependency.LEFT, indexLine.name, indexLine.color, selectedIndex);
        return scatterDataSet;
    }

    /**
     * Every index from start up to the smallest of end, the data length and the quote count gets a
     * point, NaN included, with x restarting at 0.
     */
    public static List<Entry> buildScatterEntries(IndexLineData indexLine, List<Object> quotes, int start, int end, ArrayList<Integer> trendColors, String selectedIndex) {
        List<Entry> entries = new ArrayList<>();
        int xValue = 0;
        int length = Math.min(end, indexLine.data.length);
        length = Math.min(length, quotes.size());
        for (int i = start; i < length; i++) {
            float yValue = indexLine.data[i];
            Entry entry = new Entry(xValue, yValue, quotes.get(i));
            // Under TJQ the band colors are read with the absolute index i, the same index
            // buildBandColors used when filling them from the configuration data.
            if ("TJQ".equals(selectedIndex) && "轨道线".equals(indexLine.name)){
                entry.colorValue = trendColors.get(i);
            }
            entries.add(entry);
            xValue += 1;
        }
        return entries;
    }
}
