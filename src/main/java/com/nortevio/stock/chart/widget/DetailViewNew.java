/*
 * Shows a scrolling list of trade details backed by TradeDetailAdapter2 and asks a listener for
 * more records when the user scrolls near the end, using the adapter's load-more visibility flag
 * to block repeated requests. Records can be appended through setDetailList, prepended through
 * updateData, or replaced wholesale through setDatas. After updateData or setDatas the view
 * smooth-scrolls back to position 0 only if the user was already near it. It also exposes the item
 * count and the score strings at the two ends of the list, and takes its background from the
 * shared ChartTheme.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.TradeDetail;
import com.nortevio.stock.chart.widget.adapter.TradeDetailAdapter2;

import java.util.List;

public class DetailViewNew extends FrameLayout {

    private FixedRecycleView recyclerView;
    private TradeDetailAdapter2 adapter;
    private LinearLayoutManager layoutManager;
    private View emptyView;
    private OnDetailViewListener listener;
    private CategoryInfo categoryInfo;

    /**
     * Starts true and becomes false once setDetailList receives an empty or null page; both scroll
     * listeners request more only while it is set.
     */
    private boolean hasLoadMore = true;

    public DetailViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs once from the constructor, before any setter, so categoryInfo is still unset here; the
     * layout manager is attached before the adapter is created and set.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_new_detail, this, true);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.rc_detail);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TradeDetailAdapter2();
        if (categoryInfo != null) {
            adapter.setCategoryInfo(categoryInfo);
        }
        recyclerView.setAdapter(adapter);
        setScrolledListener(false);
        refreshTheme();
    }

    /**
     * True when the first visible position is 0 or 1, allowing one row of slack.
     */
    private boolean isAtTop() {
        return layoutManager.findFirstVisibleItemPosition() <= 1;
    }

    /**
     * Clears the load-more indicator after appending; an empty or null page turns hasLoadMore off.
     * The empty view and recycler visibility are left untouched here.
     */
    public void setDetailList(List<TradeDetail> list) {
        adapter.appendDetails(list);
        adapter.setLoadMoreVisible(false);
        setHasLoadMore(list != null && !list.isEmpty());
    }

    public void finishLoadMore() {
        adapter.setLoadMoreVisible(false);
    }

    /**
     * Reads the second-to-last position, not the last: with 5 items it reads position 3. Fewer
     * than two items, or a null detail there, give 0.
     */
    public long getEndId() {
        if (adapter.getItemCount() > 0) {
            int count = adapter.getItemCount();
            int position = count - 1 - 1;
            if (position >= 0) {
                TradeDetail tradeDetail = adapter.getDetail(position);
                if (tradeDetail != null) {
                    return tradeDetail.id;
                }
            }
        }
        return 0;
    }

    public long getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Score of the second-to-last item: with 6 items it reads position 4. It needs at least two
     * items and returns null otherwise.
     */
    public String getMaxValue() {
        if (adapter != null && adapter.getItemCount() > 1) {
            int count = adapter.getItemCount();
            TradeDetail tradeDetail = adapter.getDetail(count - 1 - 1);
            return tradeDetail.score;
        }
        return null;
    }

    /**
     * Score at position 0; it also needs at least two items, so a single-item list gives null.
     */
    public String getMinValue() {
        if (adapter != null && adapter.getItemCount() > 1) {
            TradeDetail tradeDetail = adapter.getDetail(0);
            return tradeDetail.score;
        }
        return null;
    }

    public FixedRecycleView getRecyclerView() {
        return recyclerView;
    }

    public long getStartId() {
        if (adapter.getItemCount() > 0) {
            TradeDetail tradeDetail = adapter.getDetail(0);
            if (tradeDetail != null) {
                return tradeDetail.id;
            }
        }
        return 0;
    }

    /**
     * Shows the list, samples isAtTop before prepending, and afterwards smooth-scrolls to position
     * 0 only if the user had been there, so a user reading further down stays in place.
     */
    public void updateData(List<TradeDetail> list) {
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        boolean isAtTop = isAtTop();
        // With ten or fewer items the indicator is cleared so a later scroll near the end can
        // request again.
        if (adapter.getItemCount() <= 10) {
            adapter.setLoadMoreVisible(false);
        }
        if (list != null && !list.isEmpty()) {
            adapter.prependDetails(list);
        }
        if (isAtTop) {
            recyclerView.smoothScrollToPosition(0);
        }
        // Dispatch is re-enabled after every update, whatever hasLoadMore holds.
        recyclerView.setEnableDispatch(true);
    }

    /**
     * Reads the shared ChartTheme.current on each call; notifyDataSetChanged rebinds every row so
     * that rows drawn earlier are redrawn as well.
     */
    public void refreshTheme() {
        setBackgroundColor(ChartTheme.current.legendStyle.backgroundColor);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
        if (adapter != null) {
            adapter.setCategoryInfo(categoryInfo);
        }
    }

    /**
     * Replaces the whole list rather than appending or prepending, and always hides the load-more
     * indicator; unlike updateData it leaves the dispatch flag unchanged.
     */
    public void setDatas(List<TradeDetail> list) {
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        boolean isAtTop = isAtTop();
        adapter.setDetails(list);
        adapter.setLoadMoreVisible(false);
        if (isAtTop) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * While more pages may exist the recycler view's dispatch flag is turned off; once they run
     * out it is turned on.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        if (this.hasLoadMore) {
            recyclerView.setEnableDispatch(false);

        } else {
            recyclerView.setEnableDispatch(true);
        }
    }

    public void setOnDetailViewListener(OnDetailViewListener listener) {
        this.listener = listener;
    }

    /**
     * true adds a per-scroll listener that also stops the fling when it fires; false replaces the
     * single listener held by setOnScrollListener with one that checks only when scrolling comes
     * to rest.
     */
    public void setScrolledListener(boolean isAddOnScrolled) {
        if (isAddOnScrolled) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (hasLoadMore && listener != null &&
                            !adapter.isLoadMoreVisible()) {
                        int visibleCount = 1;
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        // Near-end test: with 20 items it fires once the last visible position
                        // reaches 18.
                        boolean isLoadingMore = lastVisibleItem >= adapter.getItemCount() - 1 - visibleCount;
                        if (isLoadingMore) {
                            // The indicator is shown before the callback so the scroll events that
                            // follow do not send repeated requests.
                            adapter.setLoadMoreVisible(true);
                            listener.onLoadMore();
                            recyclerView.stopScroll();
                        }
                    }

                }
            });
        } else {
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        // Same threshold as the per-scroll variant: with 10 items it fires at last
                        // visible position 8.
                        boolean isLoading = lastVisibleItem >= adapter.getItemCount() - 2;
                        if (isLoading && hasLoadMore && !adapter.isLoadMoreVisible() && listener != null) {
                            adapter.setLoadMoreVisible(true);
                            listener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    public interface OnDetailViewListener {

        void onLoadMore();
    }
}
