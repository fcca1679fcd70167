/*
 * Chart marker showing the date and percent change of the highlighted plate entry, colored by the
 * rate. The constructor inflates the layout into this view and caches its two text views;
 * refreshContent fills them from the entry, whose data must hold a Long timestamp, and getOffset
 * draws the marker with no shift from the point.
 */
package com.soltetec.newstar.module.ai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.uranus.R;

public class StockPlateMarkerView extends MarkerView {

    private TextView timeText;
    private TextView percentText;
    private Context context;

    public StockPlateMarkerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StockPlateMarkerView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        this.context = context;
        bindViews(LayoutInflater.from(context).inflate(com.soltetec.newstar.R.layout.ai_plate_top_view, this));
    }

    private void bindViews(View view) {
        timeText = view.findViewById(R.id.tv_plate_time);
        percentText = view.findViewById(com.soltetec.newstar.R.id.tv_plate_percent);
    }


    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // A null entry leaves the previous text and visibility unchanged.
        if (entry != null) {
            setVisibility(VISIBLE);
            Long timeStamp = (Long) entry.getData();
            String time = TimeFormatter.formatMonthDay(timeStamp);
            timeText.setText(time);
            // The y value is formatted to two decimals and suffixed with %; its color comes from
            // the same value through QuoteUtils.
            percentText.setText(QuotationFormatUtil.format(entry.getY(), true, 2) + "%");
            percentText.setTextColor(QuoteUtils.INSTANCE.getRateTextColor(context, entry.getY()));
        }
    }

    @Override
    public MPPointF getOffset() {
        // Returns a new zero offset on every call, so the marker's top-left corner is drawn at the
        // highlighted point.
        return new MPPointF(0 + 0, 0 + 0);
    }

    @Override
    public boolean c() {
        return true;
    }


}
