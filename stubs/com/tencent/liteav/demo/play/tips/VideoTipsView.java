// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.tencent.liteav.demo.play.tips.netchange.BaseNetChangeView;
import com.tencent.liteav.demo.play.tips.replay.BaseReplayView;

/**
 * The overlay that shows one tip at a time: loading, error, network change or replay. Subclasses
 * create the tip views; each is created when first shown. The error and loading views are the
 * tree's tips.error.BaseErrorView and tips.loading.BaseNetLoading, typed View here.
 */
public abstract class VideoTipsView extends FrameLayout {
    private View errorView;
    private View netLoadingView;
    private BaseNetChangeView netChangeView;
    private BaseReplayView replayView;

    public VideoTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract View createErrorView();

    protected abstract View createNetLoadingView();

    protected abstract BaseNetChangeView createNetChangeView();

    protected abstract BaseReplayView createReplayTipView();

    public View getErrorView() {
        return errorView;
    }

    public View getNetLoadingView() {
        return netLoadingView;
    }

    public BaseNetChangeView getNetChangeView() {
        return netChangeView;
    }

    public BaseReplayView getReplayView() {
        return replayView;
    }

    public void showNetLoadingTipView() {
        if (netLoadingView == null) {
            netLoadingView = createNetLoadingView();
        }
        showOnly(netLoadingView);
    }

    public void showErrorTipView() {
        if (errorView == null) {
            errorView = createErrorView();
        }
        showOnly(errorView);
    }

    public void showNetChangeTipView() {
        if (netChangeView == null) {
            netChangeView = createNetChangeView();
        }
        showOnly(netChangeView);
    }

    public void showReplayTipView() {
        if (replayView == null) {
            replayView = createReplayTipView();
        }
        showOnly(replayView);
    }

    /** Hides every tip. */
    public void hideAll() {
        showOnly(null);
    }

    private void showOnly(View tip) {
        for (View view : new View[] {errorView, netLoadingView, netChangeView, replayView}) {
            if (view != null && view != tip) {
                view.setVisibility(GONE);
            }
        }
        if (tip != null) {
            if (tip.getParent() == null) {
                addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            tip.setVisibility(VISIBLE);
        }
    }
}
