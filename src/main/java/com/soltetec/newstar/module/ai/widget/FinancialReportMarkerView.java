/*
 * Shows a chart marker with the date, year report, half-year report and yearly growth for the
 * highlighted point, and keeps it inside the chart. setData supplies four parallel lists indexed
 * by the entry's x value and must be called before refreshContent reads them.
 * getOffsetForDrawingAtPoint starts centered under the point, then shifts the marker to stay
 * within the chart's width and height.
 */
package com.soltetec.newstar.module.ai.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.DensityUtils;

import java.util.ArrayList;

public class FinancialReportMarkerView extends MarkerView {
    //填充空间
    private float offsetPadding = 0;

    private TextView dateText;
    private TextView midReportText;
    private TextView yearReportText;
    private TextView rateText;

    private Chart chart;

    private ArrayList<String> dates;
    private ArrayList<Float> yearReports;
    private ArrayList<Float> halfYearReports;
    private ArrayList<Float> yearRates;

    public FinancialReportMarkerView(Context context, Chart chart) {
        super(context, R.layout.view_financial_report_mark_view);
        this.chart = chart;
        this.offsetPadding = DensityUtils.dp2px(context, 20);
        bindViews();
    }

    private void bindViews() {
        dateText = findViewById(com.soltetec.uranus.R.id.tv_date);
        midReportText = findViewById(R.id.tv_mid_report);
        yearReportText = findViewById(R.id.tv_year_report);
        rateText = findViewById(R.id.tv_rate);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e != null) {
            int i = (int) e.getX();
            // An index past a list's end shows empty text instead of throwing, so the lists may
            // differ in length.
            dateText.setText(i < dates.size() ? dates.get(i) : "");
            yearReportText.setText(i < yearReports.size() ? String.format("年报：%.2f亿", yearReports.get(i)) : "");
            midReportText.setText(i < halfYearReports.size() ? String.format("半年报：%.2f亿", halfYearReports.get(i)) : "");
            // Rates are fractions: 0.123 shows as 12.30%, with %% printing a literal percent sign.
            rateText.setText(i < yearRates.size() ? String.format("年度同比：%.2f%%", yearRates.get(i) * 100) : "");
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = (MPPointF) getOffset();
        int width = chart.getWidth();
        int height = chart.getHeight();

        float markerWidth = getWidth();
        float markerHeight = getHeight();
        //默认是居中的，然后向左偏markerWidth/2，所以是负值
        offset.x = -markerWidth / 2;
        offset.y = 0;
        float x = posX + offset.x;
        float y = posY + offset.y;
        // Example: a marker 200 px wide at posX 50 gives x of -50, so offset.x becomes -50 and the
        // left edge sits at 0.
        if (x < 0) {
            offset.x = -posX;
        }
        if (x < width && x + markerWidth + offsetPadding > width) {
            // Example: chart 1000 px, marker 200 px, padding 40, posX 950: x is 850 and overflows
            // by 90, so offset.x goes from -100 to -190.
            offset.x -= x + markerWidth + offsetPadding - width;
        }
        if (x > width) {
            offset.x = -(x - width + markerWidth + offsetPadding);
        }
        if (x + offset.x > width) {
            offset.x = -(x + offset.x - width + offsetPadding);
        }
        if (y < 0) {
            offset.y = -y;
        }
        if (y < height && markerHeight + y + offsetPadding > height) {
            // Moves the marker up so its top lands at 0.1 of y plus the padding; y 450 and padding
            // 40 give offset.y of -365.
            offset.y = -(0.9f * y - offsetPadding);
        }
        if (y > height) {
            offset.y = -(0.9f * y - offsetPadding);
        }
        return offset;
    }

    public void setData(ArrayList<String> dates, ArrayList<Float> yearReports,
                        ArrayList<Float> halfYearReports, ArrayList<Float> yearRates) {
        this.dates = dates;
        this.halfYearReports = halfYearReports;
        this.yearReports = yearReports;
        this.yearRates = yearRates;
    }
}
