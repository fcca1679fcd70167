/*
 * Builds, in code, a centred horizontal row of a 20 dp spinner and a 12 sp status text, and gives
 * itself to the refresh layout as its bottom view. The IBottomView callbacks only change that text
 * and the spinner's visibility: the pull fraction picks between the pull and release texts,
 * startAnim shows loading, onFinish hides the spinner, and reset returns to the idle look.
 */
package com.nortevio.ngt.refreshlayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Pull-up footer that goes with RefreshHeader: a line of text that follows the pull (pull,
 * release, loading) and a spinner while the next page loads.
 */
public class LoadMoreFooter extends LinearLayout implements IBottomView {
    private final ProgressBar progressBar;
    private final TextView stateText;

    public LoadMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 20 dp into pixels for the current screen; at a density of 3 this gives 60 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        stateText = new TextView(context);
        stateText.setTextSize(12);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the idle text and hides the spinner, so the footer is not blank before the first
        // pull.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Past the full footer height (fraction 1) a release loads more.
     */
    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        stateText.setText(fraction < 1f ? "上拉加载更多" : "释放加载更多");
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        progressBar.setVisibility(VISIBLE);
        stateText.setText("正在加载");
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        // At or past the full footer height, the release text set by onPullingUp is left as it is.
        if (fraction < 1f) {
            stateText.setText("上拉加载更多");
        }
    }

    @Override
    public void onFinish() {
        // Only the spinner is hidden; the loading text stays until reset or a later pull callback
        // replaces it.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        stateText.setText("上拉加载更多");
    }
}
