/*
 * Turns a list of RainbowIndexBean values into four chart lines, ma5, upper, mid and lower, each a
 * float array with labels and colors from the RainbowIndicator definition singleton.
 * buildIndexLines checks the input, then extractAllLines passes the whole list to extractLines,
 * which fills one array per line. A null bean or a null value becomes NaN at that position, so all
 * four arrays stay as long as the input and stay aligned with it.
 */
package com.nortevio.stock.chart.indicator.builder;

import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.RainbowIndexBean;

import java.util.ArrayList;
import java.util.List;

public class RainbowIndicator extends BaseIndexBuilder<RainbowIndexBean> {

    public RainbowIndicator() {
        super(com.nortevio.stock.chart.indicator.definition.RainbowIndicator.getInstance());
    }

    /**
     * 提取RainbowIndicator的线
     *
     * @param startPos 起始点
     * @param endPos   结束点
     */
    private List<float[]> extractLines(int startPos, int endPos, List<RainbowIndexBean> tList) {
        // A null list gives an empty result rather than four NaN arrays, so callers then get zero
        // lines.
        if (tList == null) {
            return new ArrayList<>(4);
        }
        // subList is a view over the caller's list, and it throws IndexOutOfBoundsException unless
        // 0 <= startPos <= endPos <= size.
        tList = tList.subList(startPos, endPos);
        int size = tList.size();
        float[] list1 = new float[size];
        float[] list2 = new float[size];
        float[] list3 = new float[size];
        float[] list4 = new float[size];

        for (int j = 0; j < tList.size(); ++j) {
            RainbowIndexBean rainbowIndexBean = tList.get(j);

            // A null bean still fills its slot with NaN in every line, so index j keeps meaning
            // the same bar in all four arrays.
            if (rainbowIndexBean == null) {
                list1[j] = Float.NaN;
                list2[j] = Float.NaN;
                list3[j] = Float.NaN;
                list4[j] = Float.NaN;
            } else {
                list1[j] = rainbowIndexBean.getMa5() == null ? Float.NaN : rainbowIndexBean.getMa5().floatValue();
                list2[j] = rainbowIndexBean.getUpper() == null ? Float.NaN : rainbowIndexBean.getUpper().floatValue();
                list3[j] = rainbowIndexBean.getMid() == null ? Float.NaN : rainbowIndexBean.getMid().floatValue();
                list4[j] = rainbowIndexBean.getLower() == null ? Float.NaN : rainbowIndexBean.getLower().floatValue();
            }
        }
        // The add order fixes the index used for labels and colors in buildIndexLines: 0 ma5, 1
        // upper, 2 mid, 3 lower.
        List<float[]> resultList = new ArrayList<>();
        resultList.add(list1);
        resultList.add(list2);
        resultList.add(list3);
        resultList.add(list4);
        return resultList;
    }

    private List<float[]> extractAllLines(List<RainbowIndexBean> tList) {
        if (tList == null) {
            return new ArrayList<>();
        }
        return extractLines(0, tList.size(), tList);
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<RainbowIndexBean> dataList, int startPos, int endPos) {
        List<IndexLineData> rainbowLines = new ArrayList<>(4);
        if (dataList == null || dataList.isEmpty()) {
            return rainbowLines;
        }
        if (!(dataList.get(0) instanceof RainbowIndexBean)) {
            return rainbowLines;
        }

        List<float[]> rainbowInfos = extractAllLines(dataList);
        for (int i = 0; i < rainbowInfos.size(); i++) {
            if (rainbowInfos.get(i) != null) {
                // Label and color arrays of the definition are indexed by i, so each needs at
                // least four entries.
                rainbowLines.add(new IndexLineData(
                        false
                        , com.nortevio.stock.chart.indicator.definition.RainbowIndicator.getInstance().getLabels()[i]
                        , rainbowInfos.get(i)
                        , com.nortevio.stock.chart.indicator.definition.RainbowIndicator.getInstance().getColors()[i]));
            }

        }
        return rainbowLines;
    }
}
