/*
 * Builds the indicator choices shown for a chart and turns indicator labels into colored text.
 * buildIndicatorList picks entries from the line type, whether the chart is a line chart, and
 * CategoryInfo show flags; getIndicatorValue rebuilds that list to map a value key back to its
 * display text; buildLabelText joins IndexLabels into one spannable string.
 */
package com.nortevio.stock.chart.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nortevio.stock.chart.guide.IndexTypeChecker;
import com.nortevio.stock.chart.indicator2.MainJettonIndex;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.IndexLabel;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.snapshot.IndexBean;

import java.util.ArrayList;
import java.util.List;

public class IndexLabelUtil {
    /**
     * Null lineType or categoryInfo returns an empty list. Line charts get one main entry plus
     * optional RAINBOW and TJQ; other charts get sub-chart entries, and a line type outside the
     * listed ones yields an empty list.
     */
    public static List<IndexBean> buildIndicatorList(LineType lineType, CategoryInfo categoryInfo, boolean isLineChart) {
        List<IndexBean> indexBeanList = new ArrayList<>();
        if (lineType == null || categoryInfo == null) {
            return indexBeanList;
        }
        if (isLineChart) {
            // BULL_BEAR replaces MA as the first entry only for k1d, k15m, k30m, k60m and k1w with
            // showBullBearIndex set; any other line gets plain MA.
            if ((((LineType.k1d.equals(lineType) || LineType.k15m.equals(lineType)
                    || LineType.k30m.equals(lineType) || LineType.k60m.equals(lineType) || LineType.k1w.equals(lineType)) && categoryInfo.showBullBearIndex))) {
                indexBeanList.add(new IndexBean("MA/牛熊", "BULL_BEAR", true, true));
            } else {
                indexBeanList.add(new IndexBean("MA", "MA", false, true));
            }
            // RAINBOW is k1d-only, while TJQ follows IndexTypeChecker's day-or-minute test.
            if (LineType.k1d.equals(lineType) && categoryInfo.showRainbow) {
                indexBeanList.add(new IndexBean("布林彩虹", "RAINBOW", true, false));
            }
            if (IndexTypeChecker.INSTANCE.isDayOrMinuteLine(lineType) && categoryInfo.showTJQ) {
                indexBeanList.add(new IndexBean("太极趋", "TJQ", true, false));
            }
            return indexBeanList;
        }
        if (lineType == LineType.avg || lineType == LineType.avg5d) {
            //分时和5d，返回空集合
        } else if (lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M
                || lineType == LineType.k1m || lineType == LineType.k5m || lineType == LineType.k15m
                || lineType == LineType.k30m || lineType == LineType.k60m) {

            // Order is fixed: VOLUME, the k1d-only flagged entries, MACD, optional DDX, then seven
            // standard indicators. Example: k15m yields ten entries, VOLUME, MACD, KDJ, RSI, BIAS,
            // CCI, BOLL, WR, OBV, DMI; k1d with every flag set yields eighteen.
            indexBeanList.add(new IndexBean("成交量", "VOLUME", false, true));
            if (lineType == LineType.k1d && categoryInfo.showWin) {
                indexBeanList.add(new IndexBean("强弱趋势", "WIN", true, false));
            }
            if (lineType == LineType.k1d && categoryInfo.showFiveColorsVol) {
                indexBeanList.add(new IndexBean("五色量柱", "FIVE_COLOR", true, false));
            }
            if (lineType == LineType.k1d && categoryInfo.showTrendHongtu) {
                indexBeanList.add(new IndexBean("趋势鸿图", "TREND_HONGTU", true, false));
            }
            if (lineType == LineType.k1d && categoryInfo.showRir) {
                indexBeanList.add(new IndexBean("红中红", "RIR", true, false));
            }
            if(lineType == LineType.k1d && categoryInfo.showUpSpace){
                indexBeanList.add(new IndexBean("上层空间","UPSPACE",true,false));
            }
            if(lineType == LineType.k1d && categoryInfo.showIndexAmbition){
                indexBeanList.add(new IndexBean("志量N型","AMBITION",true,false));
            }
            if(lineType == LineType.k1d && categoryInfo.showMainJetton){
                // The display text comes from MainJettonIndex instead of a literal.
                indexBeanList.add(new IndexBean(MainJettonIndex.Companion.getTitle(),"MAIN_JETTON",true,false));
            }
            if (lineType == LineType.k1d && categoryInfo.showMainFund) {
                indexBeanList.add(new IndexBean("主力资金", "MAIN_FUNDS", false, false));
            }
            indexBeanList.add(new IndexBean("MACD", "MACD", false, false));
            if (lineType == LineType.k1d && categoryInfo.showDDX ){
                indexBeanList.add(new IndexBean("DDX","DDX",false,false));
            }
            indexBeanList.add(new IndexBean("KDJ", "KDJ", false, false));
            indexBeanList.add(new IndexBean("RSI", "RSI", false, false));
            indexBeanList.add(new IndexBean("BIAS", "BIAS", false, false));
            indexBeanList.add(new IndexBean("CCI", "CCI", false, false));
            indexBeanList.add(new IndexBean("BOLL", "BOLL", false, false));
            indexBeanList.add(new IndexBean("WR", "WR", false, false));
            indexBeanList.add(new IndexBean("OBV", "OBV", false, false));
            indexBeanList.add(new IndexBean("DMI", "DMI", false, false));

        }
        return indexBeanList;
    }

    /**
     * Rebuilds the list on each call and returns the text of the first entry whose value key
     * equals value, or -- when none matches, as for avg lines or null inputs.
     */
    public static String getIndicatorValue(LineType lineType, CategoryInfo categoryInfo, boolean isLineChart, String value) {
        List<IndexBean> indexBeanList = buildIndicatorList(lineType, categoryInfo, isLineChart);
        for (int i = 0; i < indexBeanList.size(); i++) {
            if (indexBeanList.get(i).getValue().equals(value)) {
                return indexBeanList.get(i).getText();
            }
        }
        return "--";
    }

    public static SpannableStringBuilder buildLabelText(List<IndexLabel> indexLabels) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Null or empty input gives an empty builder, never null.
        if (indexLabels == null || indexLabels.size() == 0) {
            return spannableStringBuilder;
        }
        // Each label is colored over its whole text and followed by three spaces, the last one
        // included, so labels A and B give A, three spaces, B, three spaces.
        for (int i = 0; i < indexLabels.size(); i++) {
            SpannableString spaceSpan = new SpannableString(indexLabels.get(i).text);
            spaceSpan.setSpan(new ForegroundColorSpan(indexLabels.get(i).color), 0, indexLabels.get(i).text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spaceSpan);
            spannableStringBuilder.append("   ");
        }
        return spannableStringBuilder;
    }
}
