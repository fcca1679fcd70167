/*
 * List widget that combines a pull-to-refresh layout, a horizontal tag strip, a progress container
 * and a vertical list with sticky headers. It forwards item, tag and refresh events to a
 * StockListener, and retry and load-more requests to a LoadListener. All children are found and
 * wired in onFinishInflate; before then the adapters are null, and the guarded public methods do
 * nothing. Load-more uses isLoadingMore as a latch: the scroll listener sets it when it asks for
 * more, and only hideLoadingView clears it. A caller must therefore call hideLoadingView after
 * each page loads. setIsLimit stops paging once the adapter holds 20 data rows.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.module.headline.realtime.HeadlineTagAdapter;
import com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeDataAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sina.ggt.httpprovider.data.HeadlineRealTimeTag;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * 封装一层 RecyclerView , 增加接口 LoadListener 用于接收 recycleView 的一些滑动事件
 */
public class RefreshLoadMoreRecyclerView extends FrameLayout {

    /**
     * Also passed to the refresh header as its context name, so every instance of this widget
     * shares one stored last-update time.
     */
    private static String TAG = "RefreshLoadMoreRecyclerView";

    private RecyclerView recyclerView;
    private ProgressContent progressContent;
    private FixedRecycleView tagRecyclerView;
    private SmartRefreshLayout refreshLayout;

    private HeadlineTagAdapter tagAdapter;
    private RealTimeDataAdapter adapter;


    LoadListener loadListener;
    StockListener stockListener;

    private StickyRecyclerHeadersDecoration stickyDecoration;

    /**
     * 当前正在加载更多
     */
    private boolean isLoadingMore = false;

    /**
     * When true, paging stops at 20 data rows and the adapter's footer is shown.
     */
    private boolean isLimit;

    public RefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RefreshLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated here, and onFinishInflate later looks up and wires the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_load_more_recycler_view, this, true);
    }

    private boolean canLoadMore() {
        // Examples: with isLimit false the result is always true; with isLimit true, 12 rows gives
        // true and 25 rows gives false. A missing adapter also gives true.
        return getAdapter() == null || !isLimit || getAdapter().getDataCount() < 20;
    }

    private void setProgressListener() {
        if (progressContent == null) {
            return;
        }
        // A tap on the empty state does nothing. A tap on the error state asks the LoadListener to
        // retry, when one is set.
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onEmptyClick() {

            }

            @Override
            public void onErrorClick() {
                if (loadListener == null) {
                    return;
                }
                loadListener.onRetry();
            }
        });
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RealTimeDataAdapter();
        // The adapter's actions map as follows: stock click goes to onStockClick, share goes to
        // onRecommendClick, and open goes to onRecommendAction. Each is dropped when no
        // StockListener is set.
        adapter.setListener(new RealTimeDataAdapter.OnStockActionListener() {
            @Override
            public void onStockClick(Stock stock) {
                if (stockListener != null) {
                    stockListener.onStockClick(stock);
                }
            }

            @Override
            public void onNewsShare(RecommendInfo news) {
                if (stockListener != null) {
                    stockListener.onRecommendClick(news);
                }
            }

            @Override
            public void onNewsOpen(RecommendInfo news) {
                if (stockListener != null) {
                    stockListener.onRecommendAction(news);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The decoration takes its headers from the same adapter that supplies the rows.
        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);

        recyclerView.addItemDecoration(stickyDecoration);
        // stickyDecoration.invalidateHeaders() runs only on onChanged; range notifications such as inserts do not
        // reach it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyDecoration.invalidateHeaders();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Skips the check while a request is outstanding or the list is empty.
                if (isLoadingMore || getAdapter() == null || getAdapter().getItemCount() <= 0) {
                    // ignore event
                    return;
                }

                // Checks only when scrolling comes to rest, so one fling leads to at most one
                // check.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // ignore event
                    return;
                }

                // has more
                if (!canLoadMore()) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last visible row is the final item. Example: with 20 items, a
                // last visible position of 19 gives 1 and triggers a load, while 18 gives 2 and
                // does not.
                if (getAdapter().getItemCount() - lastVisibleItemPosition <= 1) {

                    // Returning before the latch is set means a listener registered later can
                    // still trigger a load.
                    if (loadListener == null) {
                        return;
                    }

                    // The latch is set before the callback, so scroll events during onLoadMore are
                    // ignored until hideLoadingView clears it.
                    isLoadingMore = true;
                    loadListener.onLoadMore();
                }
            }

        });
    }

    private void resetLoadingState() {
        isLoadingMore = false;
    }

    public RealTimeDataAdapter getAdapter() {
        return adapter;
    }

    /**
     * findViewById searches only views attached to the list, so this finds the footer only while
     * its row is on screen. Otherwise it returns null, and the show and hide calls do nothing.
     */
    private LinearLayout getLoadingView() {
        if (recyclerView == null) {
            return null;
        }
        View loadingMoreView = recyclerView.findViewById(R.id.load_more_with_loading);
        if (loadingMoreView == null) {
            return null;
        }
        return (LinearLayout) loadingMoreView;
    }

    private LinearLayout getNoMoreView() {
        if (recyclerView == null) {
            return null;
        }
        View noMoreLayoutView = recyclerView.findViewById(com.soltetec.newstar.support.R.id.ll_no_more_container);
        if (noMoreLayoutView == null) {
            return null;
        }
        return (LinearLayout) noMoreLayoutView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public HeadlineTagAdapter getTagAdapter() {
        return tagAdapter;
    }

    private void initTagRecyclerView() {
        if (tagRecyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        tagAdapter = new HeadlineTagAdapter(getContext());
        // Tag clicks go to onTagSelected, which passes them to the StockListener.
        tagAdapter.setOnTagClickListener(tag -> onTagSelected(tag));
        tagRecyclerView.setAdapter(tagAdapter);
    }

    public void hideNoMore() {
        if (getNoMoreView() == null) {
            return;
        }
        getNoMoreView().setVisibility(View.INVISIBLE);
    }

    /**
     * Switches the progress container to its content state.
     */
    public void showProgressLoading() {
        if (progressContent == null) {
            return;
        }
        progressContent.showContent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressContent = findViewById(com.soltetec.uranus.R.id.pc);
        recyclerView = findViewById(R.id.rv_data);
        tagRecyclerView = findViewById(R.id.rv_tag);
        refreshLayout = findViewById(com.soltetec.uranus.R.id.refreshLayout);

        // The header is created with TAG as its context name.
        refreshLayout.setRefreshHeader(new RefreshLottieHeader(getContext(), TAG));
        // Pull-to-refresh is forwarded to StockListener.onRefresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshAction(refreshLayout));

        // Each init step returns early if its view was not found in the inflated layout.
        setProgressListener();

        initTagRecyclerView();

        initRecyclerView();
    }

    private void onTagSelected(HeadlineRealTimeTag tag) {
        // This path and onRefreshAction call the StockListener without a null check, so it must be
        // set before the first tag click or refresh.
        stockListener.onTagClick(tag);
    }

    private void onRefreshAction(RefreshLayout refreshLayout) {
        stockListener.onRefresh();
    }

    /**
     * Switches the progress container to its empty state.
     */
    public void showProgressContent() {
        if (progressContent == null) {
            return;
        }
        progressContent.showEmpty();
    }

    /**
     * Switches to the error state, whose tap calls LoadListener.onRetry.
     */
    public void showProgressError() {
        if (progressContent == null) {
            return;
        }
        progressContent.showError();
    }

    public void showLoadingView() {
        if (getLoadingView() == null) {
            return;
        }
        getLoadingView().setVisibility(View.VISIBLE);
    }

    public void showNoMore() {
        if (getNoMoreView() == null) {
            return;
        }
        getNoMoreView().setVisibility(View.VISIBLE);
    }

    /**
     * When the adapter is null, isLimit is not stored either. Otherwise the adapter's footer
     * visibility follows the flag.
     */
    public void setIsLimit(boolean isLimit) {
        if (getAdapter() == null) {
            return;
        }
        this.isLimit = isLimit;
        getAdapter().setFooterVisible(isLimit);
    }

    public void setNeedLoadDataListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setStockItemClickListener(StockListener stockListener) {
        this.stockListener = stockListener;
    }

    /**
     * Switches the progress container to its loading overlay.
     */
    public void showProgressEmpty() {
        if (progressContent == null) {
            return;
        }
        progressContent.showLoadingOverlay();
    }

    /**
     * Clears the load-more latch even when the footer view is off screen, so this is the call that
     * re-enables paging.
     */
    public void hideLoadingView() {
        resetLoadingState();
        if (getLoadingView() == null) {
            return;
        }
        getLoadingView().setVisibility(View.INVISIBLE);
    }


    /**
     * 用于处理 recycleView 的一些滑动回调事件
     */
    public interface LoadListener {

        /**
         * 点击重试
         */
        void onRetry();

        /**
         * RecyclerView滑动到底部部 后做一些事情
         */
        void onLoadMore();
    }

    /**
     * Receives item, tag and refresh events from the list, the tag strip and the refresh layout.
     */
    public interface StockListener {
        /**
         * 股票点击
         *
         * @param stock
         */
        void onStockClick(Stock stock);

        /**
         * 快讯点击
         *
         * @param news
         */
        void onRecommendClick(RecommendInfo news);

        /***
         * tag点击
         *
         */
        void onTagClick(HeadlineRealTimeTag realTimeTag);

        /**
         * 推荐点击
         */
        void onRecommendAction(RecommendInfo recommendInfo);

        /***
         * 刷新
         */
        void onRefresh();
    }
}
