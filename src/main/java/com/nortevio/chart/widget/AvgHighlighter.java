/*
 * Chooses which highlight a touch selects on an AvgChartView by overriding two hooks of the
 * library's ChartHighlighter. b keeps the candidate with the smallest d value from the touch
 * point, and i returns the smallest gap between g of a candidate and a given value. Both skip null
 * candidates and filter by axis.
 */
package com.nortevio.chart.widget;

import com.nortevio.chart.view.AvgChartView;
import com.newchart.charting.components.YAxis;

import com.newchart.charting.highlight.ChartHighlighter;
import com.newchart.charting.highlight.Highlight;

import java.util.List;

public class AvgHighlighter extends ChartHighlighter<AvgChartView>{

    public AvgHighlighter(AvgChartView chart) {
        super(chart);
    }

    @Override
    public Highlight b(List<Highlight> closeHighlights, float x, float y, YAxis.AxisDependency axis, float minSelectionDistance) {
        float distance = minSelectionDistance;
        Highlight closest = null;
        for (int i = 0; i < closeHighlights.size(); i++) {
            Highlight high = closeHighlights.get(i);

            if (high == null) {
                continue;
            }

            if (axis == null || high.a() == axis) {
                float ex = high.i(), ey = high.j();
                float tempDistance = d(x, y, ex, ey);
                if (tempDistance < distance) {
                    distance = tempDistance;
                    closest = high;
                }

            }
        }
        return closest;
    }

    @Override
    protected float i(List<Highlight> closeHighlights, float eval, YAxis.AxisDependency axis) {
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closeHighlights.size(); i++) {

            Highlight high = closeHighlights.get(i);

            if (high == null) {
                continue;
            }

            if (high.a() == axis) {

                float tempDistance = Math.abs(g(high) - eval);
                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }
        return distance;
    }
}
