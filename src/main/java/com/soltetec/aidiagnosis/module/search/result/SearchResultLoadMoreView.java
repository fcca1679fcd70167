/*
 * Provides the load-more footer for search results. It gives the LoadMoreView base the layout and
 * child view ids to use, and on each bind it shows the child that matches the current load status.
 * The end view also gets its fixed "no more" text, which is recoloured only when endTextColor is
 * non-zero.
 */
package com.soltetec.aidiagnosis.module.search.result;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.soltetec.aidiagnosis.R;

public class SearchResultLoadMoreView extends LoadMoreView {
    private int endTextColor;

    @Override
    public int getLayoutId() {
        return R.layout.ai_common_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_with_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Each status makes at most one of the loading, failed and end views visible, and the
        // default status hides all three.
        switch (getLoadMoreStatus()) {
            case STATUS_DEFAULT:
                showLoading(holder, false);
                showLoadFail(holder, false);
                showLoadEnd(holder, false);
                break;
            case STATUS_LOADING:
                showLoading(holder, true);
                showLoadFail(holder, false);
                showLoadEnd(holder, false);
                break;
            case STATUS_FAIL:
                // show Failed
                showLoading(holder, false);
                showLoadFail(holder, true);
                showLoadEnd(holder, false);
                break;
            case STATUS_END:
                showLoading(holder, false);
                showLoadFail(holder, false);
                showLoadEnd(holder, true);
                break;
        }
    }

    private void showLoading(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    private void showLoadFail(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    private void showLoadEnd(BaseViewHolder holder, boolean visible) {
        // A zero id is treated as having no end view, so its text and colour are left alone.
        if (getLoadEndViewId() != 0) {
            holder.setVisible(getLoadEndViewId(), visible);
            // The text is written on every bind, whether the end view is being shown or hidden.
            holder.setText(R.id.tv_no_more_text, "已经到底啦");
            // Zero keeps the text colour set in the layout.
            if (endTextColor != 0) {
                holder.setTextColor(R.id.tv_no_more_text, endTextColor);
            }
        }
    }
}
