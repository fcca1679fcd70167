/*
 * Loading indicator whose progress bar is shown or hidden together with the view itself.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nortevio.stock.chart.R;

public class ChartLoadingView extends LinearLayout {
    private ProgressBar progressBar;

    public ChartLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chart_widget_loading_view, this, true);
        progressBar = findViewById(R.id.pb_refresh);
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only VISIBLE and GONE change the bar. INVISIBLE hides the whole view but leaves the bar's
     * own visibility as it was.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            showProgress();
        }
        if (visibility == View.GONE) {
            hideProgress();
        }
    }
}
