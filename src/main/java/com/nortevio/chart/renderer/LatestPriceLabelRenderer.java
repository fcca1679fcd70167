/*
 * Draws a single latest-price text on the canvas. The price comes from the part after the first
 * colon in the first TimeLabel. Drawing happens only after setLabelView has supplied a view,
 * because its Context is what gives the screen width used to place the text.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.nortevio.chart.model.TimeLabel;
import com.nortevio.chart.util.DisplayUtils;
import com.nortevio.chart.view.ChartLabelView;

import java.util.List;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.YAxis;

public class LatestPriceLabelRenderer extends LabelRenderer {
    private ChartLabelView priceLabelView;

    public LatestPriceLabelRenderer(YAxis axis, ViewPortHandler viewPortHandler) {
        super(axis, viewPortHandler);
    }

    @Override
    public void drawLabels(Canvas canvas, List<TimeLabel> labels) {
        // No text is drawn until setLabelView has been called.
        if (priceLabelView == null) {
            return;
        }
        String labelStr = axis.getFormattedLabel(axis
                .mEntryCount - 1);
        Utils.calcTextWidth(paint, labelStr);
        Context context = priceLabelView.getContext();
        int tempLHeight = DisplayUtils.getScreenWidth(context);

        if (labels != null && labels.size() > 0) {
            String time = labels.get(0).label;
            // Only s[1] is used. A label with no colon leaves price as an empty string, which is
            // still drawn.
            String[] s = time.split(":");
            int hourIndex = 0;
            String price = "";
            if (s.length > 1) {
                price = s[1];
                // A price of exactly 7 characters is rounded to a whole number. For example,
                // 1234.56 becomes 1235. Other lengths are kept as written.
                if (price.length() == 7) {
                    price = "最新价:" + Math.round(Double.valueOf(price));
                } else {
                    price = "最新价:" + price;
                }
            }

            paint.setColor(Color.parseColor("#98A0B3"));
            // The x position is (screen width − 50) / 2 − 100, using integer division. A width of
            // 1080 gives 515 − 100 = 415.
            hourIndex = tempLHeight - 50;
            // The y position is the labelBaseline computed in LabelRenderer.
            canvas.drawText(price, (hourIndex / 2) - 100, labelBaseline, paint);

        }

    }


    /**
     * The view is kept both in the base field and in priceLabelView. drawLabels checks
     * priceLabelView.
     */
    @Override
    public void setLabelView(ChartLabelView labelView) {
        super.setLabelView(labelView);
        priceLabelView = labelView;
    }
}
