package com.soltetec.newstar.support.widget.adapterHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list adapter for pull-to-refresh lists that load more at the end, with the app's
 * load-more footer.
 */
public abstract class BaseRefreshAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseRefreshAdapter() {
        this(0);
    }

    public BaseRefreshAdapter(int layoutResId) {
        super(layoutResId);
        setLoadMoreView(new LoadMoreFooterView());
    }
}
