/*
 * Wraps exactly one content child declared in XML and switches it between content, progress, empty
 * and error states. The progress view is created when inflation finishes. The empty and error
 * views are created on first show, from the layout ids given in XML, or as a centered TextView
 * when none is set. Clicks on the empty and error views go to the ProgressItemClickListener. The
 * container must be inflated from XML, since only onFinishInflate sets contentView and
 * progressView, which the show methods use.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortevio.stock.chart.R;

public class ChartProgressContent extends FrameLayout {
    private View progressView;
    private View emptyView;
    private View errorView;
    private View contentView;
    private int emptyViewId;
    private int errorViewId;
    private int progressViewId;
    /**
     * -1 means no layout was set; the add methods test the literal -1 to choose the default
     * TextView.
     */
    private int defaultResId = -1;
    private int emptyImgRes;
    private ProgressItemClickListener progressListener;

    public ChartProgressContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartProgressContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each of the three attributes falls back to -1 when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChartProgressContent);
        emptyViewId = typedArray.getResourceId(R.styleable.ChartProgressContent_empty_view, defaultResId);
        errorViewId = typedArray.getResourceId(R.styleable.ChartProgressContent_error_view, defaultResId);
        progressViewId = typedArray.getResourceId(R.styleable.ChartProgressContent_progress_view, defaultResId);
        typedArray.recycle();
    }

    /**
     * Inserting at index 1 puts the view after the content child and before the progress view, so
     * the FrameLayout draws the progress view over it.
     */
    private void addEmptyView(int resId) {
        if (resId == -1) {
            emptyView = new TextView(getContext());
            ((TextView) emptyView).setText("empty content");
            ((TextView) emptyView).setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((TextView) emptyView).setLayoutParams(params);
            addView(emptyView, 1);
        } else {
            emptyView = LayoutInflater.from(getContext()).inflate(resId, this, false);
            addView(emptyView, 1);
        }
        // The whole empty view forwards clicks; nothing happens while no listener is set.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressListener != null) {
                    progressListener.onEmptyClick();
                }
            }
        });
    }

    /**
     * With a custom layout, only the child with id error_view forwards clicks, and a layout
     * without that id takes no clicks. The default TextView forwards clicks over its whole area.
     */
    private void addErrorView(int resId) {
        if (resId == -1) {
            errorView = new TextView(getContext());
            ((TextView) errorView).setText("error content");
            ((TextView) errorView).setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((TextView) errorView).setLayoutParams(params);
            addView(errorView, 1);
            bindErrorClick(errorView);
        } else {
            errorView = LayoutInflater.from(getContext()).inflate(resId, this, false);
            addView(errorView, 1);
            View view = errorView.findViewById(R.id.error_view);
            bindErrorClick(view);
        }
    }

    private void bindErrorClick(View view) {
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progressListener != null) {
                        progressListener.onErrorClick();
                    }
                }
            });
        }
    }

    private void addProgressView(int resId) {
        if (resId == -1) {
            progressView = new ProgressBar(getContext());
            addView(progressView);
        } else {
            progressView = LayoutInflater.from(getContext()).inflate(resId, this, false);
            addView(progressView);
        }
    }

    /**
     * Content becomes INVISIBLE rather than GONE, so it keeps its layout space while the progress
     * view shows.
     */
    public void showProgress() {
        progressView.setVisibility(VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Needs both contentView and progressView, which exist once inflation has finished.
     */
    public void showContent() {
        contentView.setVisibility(VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        progressView.setVisibility(GONE);
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    /**
     * The empty view is created once, so setEmptyViewId matters only before the first showEmpty.
     * Content is GONE here, unlike in showProgress.
     */
    public void showEmpty() {
        if (emptyView == null) {
            addEmptyView(emptyViewId);
        }
        emptyView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }

    /**
     * Unlike the other states, this leaves the content view's visibility unchanged.
     */
    public void showError() {
        if (errorView == null) {
            addErrorView(errorViewId);
        }
        errorView.setVisibility(VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        progressView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked before the progress view is added, so only XML children are counted; zero
        // children, or two or more, throw.
        if (getChildAt(0) == null || getChildCount() > 1) {
            throw new IllegalArgumentException("should only have one child");
        }
        contentView = getChildAt(0);
        addProgressView(this.progressViewId);
        // Starts in the content state with the progress view hidden.
        showContent();
    }

    public interface ProgressItemClickListener {
        void onEmptyClick();

        void onErrorClick();
    }

    public void setEmptyImgRes(int emptyImgRes) {
        this.emptyImgRes = emptyImgRes;
    }

    public void setEmptyViewId(int emptyViewId) {
        this.emptyViewId = emptyViewId;
    }

    public void setProgressItemClickListener(ProgressItemClickListener listener) {
        this.progressListener = listener;
    }
}
