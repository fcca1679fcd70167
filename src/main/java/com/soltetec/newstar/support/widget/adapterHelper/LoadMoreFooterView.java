package com.soltetec.newstar.support.widget.adapterHelper;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.soltetec.newstar.support.R;

/**
 * The app's load-more footer for list adapters: loading, load failed and no more data.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_footer_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
