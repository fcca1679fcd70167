/*
 * Marker view that shows a quote's ex-right text. It inflates a layout holding one text view. On
 * each b call it either shows the entry's QuoteData exRightContent or hides itself when there is
 * nothing to show.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.model.QuoteData;
import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

public class ExRightMarkView extends MarkerView {
    private TextView exRightTextView;

    public ExRightMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExRightMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.schart_ex_right_kline_mark_view, this);
        initView();
    }

    private void initView() {
        exRightTextView = (TextView) findViewById(R.id.tv_ex_content);
    }

    /**
     * Hides the marker when the entry, the second argument or the entry's data is null, or when
     * exRightContent is empty; the entry's data is expected to be QuoteData because it is cast
     * before the text is read.
     */
    @Override
    public void b(Entry e, d_2 highlight) {
        if (e == null || highlight == null || e.getData() == null
                || TextUtils.isEmpty(((QuoteData)e.getData()).exRightContent)
                ) {
            setVisibility(View.GONE);
        } else {
            // Reaching this branch means exRightContent is non-empty, so the marker becomes
            // visible with that text.
            QuoteData quote = (QuoteData) e.getData();
            if (!TextUtils.isEmpty(quote.exRightContent)) {
                setVisibility(View.VISIBLE);
                exRightTextView.setText(quote.exRightContent);
            }
        }
    }

    /**
     * Returns true unconditionally.
     */
    @Override
    public boolean c() {
        return true;
    }
}
