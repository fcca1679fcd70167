/*
 * Copies each FundFlowGrp's net amount and net proportion over the window into two lines; the
 * values are taken as given, not computed. The first line is built with the true flag and the
 * "MAIN_FUNDS" tag, the second as a plain line.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.MainFundsIndicator;
import com.nortevio.stock.chart.model.FundFlowGrp;
import com.nortevio.stock.chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力资金：净额画柱，占比画线；缺值为 NaN。
 */
public class MainFundsIndex extends BaseIndexBuilder<FundFlowGrp> {

    public MainFundsIndex() {
        super(MainFundsIndicator.getInstance());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<FundFlowGrp> source, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // An empty list, or a last element that is null or not a FundFlowGrp, yields no lines.
        if (source == null || source.isEmpty() || !(source.get(source.size() - 1) instanceof FundFlowGrp)) {
            return lines;
        }
        float[] net = new float[endPos - startPos];
        float[] proportion = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            FundFlowGrp grp = source.get(i);
            // A null group or a null field gives NaN; floatValue converts the boxed number to
            // float, so large amounts keep only about seven significant digits.
            net[i - startPos] = grp == null || grp.getNetAmount() == null ? Float.NaN : grp.getNetAmount().floatValue();
            proportion[i - startPos] = grp == null || grp.getNetProportion() == null ? Float.NaN : grp.getNetProportion().floatValue();
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        lines.add(new IndexLineData(labels[0], net, colors[0], true, "MAIN_FUNDS"));
        lines.add(new IndexLineData(labels[1], proportion, colors[1]));
        return lines;
    }
}
