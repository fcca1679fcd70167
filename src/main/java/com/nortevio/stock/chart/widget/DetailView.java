/*
 * Shows a scrolling list of trade details under three header labels, with an empty-state label,
 * and asks a listener for more records when the user scrolls near the end of the list.
 * Construction inflates the layout, wires a reversed LinearLayoutManager to a TradeDetailAdapter,
 * installs the idle-state scroll listener and applies the shared ChartTheme colors. setDetailList
 * appends records and updateData prepends them, while getStartId and getEndId read ids at the two
 * ends of the adapter. Once a load request fires, the adapter's load-more flag blocks further
 * onLoadMore calls until setDetailList, finishLoadMore or an updateData on a short list clears it.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.TradeDetail;
import com.nortevio.stock.chart.widget.adapter.TradeDetailAdapter;

import java.util.List;

public class DetailView extends FrameLayout {

    private FixedRecycleView recyclerView;
    private TradeDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private OnDetailViewListener listener;
    private TextView timeView;
    private TextView priceView;
    private TextView volumeView;
    private TextView emptyView;
    private CategoryInfo categoryInfo;
    /**
     * Starts true and becomes false once setDetailList receives an empty or null page; both scroll
     * listeners request more only while it is set.
     */
    private boolean hasLoadMore = true;

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs once from the constructor, before any setter, so categoryInfo is still unset here;
     * refreshTheme comes last because it colors the text views found above.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_detail, this, true);
        recyclerView = findViewById(R.id.rc_detail);
        timeView = findViewById(R.id.tv_time);
        priceView = findViewById(R.id.tv_price);
        volumeView = findViewById(R.id.tv_volume);
        emptyView = findViewById(R.id.tv_empty);
        adapter = new TradeDetailAdapter();
        if (categoryInfo != null) {
            adapter.setCategoryInfo(categoryInfo);
        }
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reversed, end-stacked layout; adapter positions keep their order, so isAtTop and
        // scrollToTop refer to position 0 and the load-more checks to the highest positions.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Installs the idle-state listener by default; a later call with true adds the per-scroll
        // listener alongside it, because addOnScrollListener leaves the one set through
        // setOnScrollListener in place.
        setScrolledListener(false);
        refreshTheme();
    }

    /**
     * True when the first visible position is 0 or 1, so one row of slack still counts as being at
     * the top.
     */
    private boolean isAtTop() {
        return layoutManager.findFirstVisibleItemPosition() <= 1;
    }

    /**
     * Clears the in-flight load flag after appending, so the next scroll near the end may request
     * again; an empty or null page turns hasLoadMore off and stops further requests.
     */
    public void setDetailList(List<TradeDetail> list) {
        emptyView.setVisibility(GONE);
        adapter.appendDetails(list);
        adapter.setLoadMoreEnabled(false);
        setHasLoadMore(list != null && !list.isEmpty());
    }

    public void finishLoadMore() {
        adapter.setLoadMoreEnabled(false);
    }

    public TradeDetailAdapter getDetailAdapter() {
        return adapter;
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

    public FixedRecycleView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Id at position 0, or 0 when the adapter is empty or holds null there.
     */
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
     * isAtTop is sampled before prepending, so the adapter learns where the user was before the
     * new rows shift the positions.
     */
    public void updateData(List<TradeDetail> list) {
        emptyView.setVisibility(GONE);
        boolean isAtTop = isAtTop();
        // With ten or fewer items the load-more flag is cleared, letting a later scroll near the
        // end request again.
        if (adapter.getItemCount() <= 10) {
            adapter.setLoadMoreEnabled(false);
        }
        if (list != null && !list.isEmpty()) {
            adapter.prependDetails(list, isAtTop);
        }
        // Dispatch is re-enabled after every update, whatever hasLoadMore holds.
        recyclerView.setEnableDispatch(true);
    }

    public void scrollToTop(){
        if (recyclerView!=null&&recyclerView.getLayoutManager()!=null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    public void enableSelfConsumed(){
        recyclerView.setOnlySelfConsumed(true);
    }

    /**
     * Reads the shared ChartTheme.current on each call, so calling it after a theme switch
     * recolors the view; notifyDataSetChanged rebinds every row as well.
     */
    public void refreshTheme() {
        setBackgroundColor(ChartTheme.current.legendStyle.backgroundColor);
        timeView.setTextColor(ChartTheme.current.legendStyle.textColor);
        priceView.setTextColor(ChartTheme.current.legendStyle.textColor);
        volumeView.setTextColor(ChartTheme.current.legendStyle.textColor);
        emptyView.setTextColor(ChartTheme.current.legendStyle.textColor);
        emptyView.setBackgroundColor(ChartTheme.current.textStyle.backgroundColor);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
        if (adapter != null) {
            adapter.setCategoryInfo(categoryInfo);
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
     * true adds a listener that checks on every scroll step and halts the fling when it fires;
     * false replaces the single listener held by setOnScrollListener with one that checks only
     * when scrolling comes to rest.
     */
    public void setScrolledListener(boolean isAddOnScrolled) {
        if (isAddOnScrolled) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (hasLoadMore && listener != null &&
                            !adapter.isLoadMoreEnabled()) {
                        int visibleCount = 1;
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        // Near-end test: with 20 items it fires once the last visible position
                        // reaches 18.
                        boolean isLoadingMore = lastVisibleItem >= adapter.getItemCount() - 1 - visibleCount;
                        if (isLoadingMore) {
                            // The flag is set before the callback so the scroll events that follow
                            // do not send repeated requests.
                            adapter.setLoadMoreEnabled(true);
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
                    // Same near-end threshold as the per-scroll variant, evaluated only once the
                    // list is idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int visibleCount = 1;
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        boolean isLoadingMore = lastVisibleItem >= adapter.getItemCount() - 1 - visibleCount;
                        if (isLoadingMore && hasLoadMore && !adapter.isLoadMoreEnabled() && listener != null) {
                            adapter.setLoadMoreEnabled(true);
                            listener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    /**
     * Callback through which the view asks for the next page; the view never fetches data itself.
     */
    public interface OnDetailViewListener {

        void onLoadMore();
    }
}
