/*
 * A LinearLayout holding an inflated loading layout whose progress bar follows this view's own
 * visibility.
 */
package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.soltetec.newstar.base.R;

import org.jetbrains.annotations.Nullable;

public class ProgressBarLoadingView extends LinearLayout {
    private ProgressBar progressBar;

    public ProgressBarLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated into this layout inside the constructor, so the bar lookup that follows finds
        // it at once.
        LayoutInflater.from(context).inflate(R.layout.simulate_widget_loading_view, this, true);
        progressBar = findViewById(R.id.pb_refresh);
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE shows the bar and GONE hides it; INVISIBLE leaves the bar's own visibility as it
        // was, and the null checks cover calls made before initView has found the bar.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            showProgress();
        }
        if (visibility == GONE) {
            hideProgress();
        }
    }
}
