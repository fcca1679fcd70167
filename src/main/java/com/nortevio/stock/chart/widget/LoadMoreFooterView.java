package com.nortevio.stock.chart.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.nortevio.stock.chart.R;

/**
 * Footer of the lists that load more rows: a loading row, a failed row to tap for a retry and an
 * end row.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.chart_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.chart_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.chart_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.chart_load_more_end;
    }
}
