/*
 * Paged-list footer whose visible child view follows the base footer's load status, using a layout
 * that also carries a risk hint. convert receives the footer's view holder and shows at most one
 * of three views: loading, load failed or load end. Each setter looks its view up by the id the
 * base class supplies and skips it when the layout lacks that view.
 */
package com.soltetec.newstar.module.trendtrack.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView;

/**
 * 简单的封装loadmoreview
 */
public class TrendTrackLoadMoreView extends LoadMoreFooterView {

    @Override
    public int getLayoutId() {
        // The layout should contain the ids from getLoadingViewId, getLoadFailViewId and
        // getLoadEndViewId; any that are missing are simply skipped by the null checks below.
        return R.layout.load_more_with_risk_hint_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Status 1 hides all three views, while 2, 3 and 4 each show exactly one of them; any
        // other status leaves visibility as it was.
        switch (getLoadMoreStatus()) {
            case 1:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case 2:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case 3:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case 4:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
            default:
                break;
        }

    }

    private void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the footer.
        if (holder.getView(getLoadEndViewId()) != null) {
            holder.getView(getLoadEndViewId()).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        if (holder.getView(getLoadFailViewId()) != null) {
            holder.getView(getLoadFailViewId()).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        if (holder.getView(getLoadingViewId()) != null) {
            holder.getView(getLoadingViewId()).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
