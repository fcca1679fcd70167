/*
 * Builds a row of a 20dp spinner and 12sp state text, and switches the text and the spinner's
 * visibility as the refresh layout reports pull, release, refresh and finish. The spinner shows
 * only from startAnim until onFinish or reset. reset also restores the pull text, so the
 * constructor ends by calling it to give the header its first state.
 */
package com.nortevio.ngt.refreshlayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Pull-down header of the quote lists: a line of text that follows the pull (pull, release,
 * refreshing) and a spinner while the refresh runs.
 */
public class RefreshHeader extends LinearLayout implements IHeaderView {
    private final ProgressBar progressBar;
    private final TextView stateText;

    public RefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 20dp converted to pixels for the screen density, used as both width and height of the
        // spinner; on a density of 2 this gives 40 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        stateText = new TextView(context);
        stateText.setTextSize(12);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Past the full header height (fraction 1) a release refreshes.
     */
    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        stateText.setText(fraction < 1f ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // At or above fraction 1 the release text set while pulling is left in place; only a
        // header springing back below the threshold returns to the pull text.
        if (fraction < 1f) {
            stateText.setText("下拉刷新");
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(VISIBLE);
        stateText.setText("正在刷新");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        progressBar.setVisibility(GONE);
        stateText.setText("刷新完成");
        // The listener is called at once, with no finish animation of its own, so the layout goes
        // on as soon as the done text is set.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        stateText.setText("下拉刷新");
    }
}
