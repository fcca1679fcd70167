/*
 * Shows a two-sided order-book depth view: the top half lists sell price levels and the bottom
 * half lists buy levels, each with a level list on the left and the selected level's individual
 * orders on the right, plus a buy/sell ratio bar between them. The inherited presenter supplies
 * the data and calls back into the fragment: onLevelsUpdated refills the level lists,
 * onTickSizeChanged redraws the ratio bar, and onRefreshed rebuilds both headers and order lists
 * for the selected indexes. Tapping a level moves the selection, and the reset buttons scroll a
 * list back to its first row. The fragment registers with the presenter as a listener only while
 * it is visible to the user.
 */
package com.nortevio.stock.chart.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.callback.EntrustTransPresenter;
import com.nortevio.stock.chart.dialog.PriceQuoteDialog;
import com.nortevio.stock.chart.fragment.entrust.BaseEntrustAdapter;
import com.nortevio.stock.chart.fragment.entrust.EntrustLevelAdapters;
import com.nortevio.stock.chart.interaction.EntrustFilterListener;
import com.nortevio.stock.chart.depth.contract.DepthListener;
import com.nortevio.stock.chart.depth.model.DepthModelImpl;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.widget.FixedRecycleView;
import com.nortevio.stock.chart.widget.HorizontalPercentAnimatorView;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.lorneza.data.level2.EntrustTransInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Implements the presenter, adapter and dialog callback interfaces so that each of them can call
 * back into this fragment. The presenter field is inherited and can be null, so most entry points
 * return early when it is missing.
 */
@NBSInstrumented
public class AllPriceQuoteFragment extends QuoteFragment<DepthModelImpl> implements View.OnClickListener,
        EntrustTransPresenter.EntrustTransListener, BaseEntrustAdapter.OnItemClickListener2, DepthListener, PriceQuoteDialog.OnDismissListener {
    /**
     * Holds the sell-side levels. Clicks on this list and on its header are handled with isBuy
     * false.
     */
    private FixedRecycleView topLeftList;
    /**
     * Shows the orders of the selected sell level, filled by topDealAdapter.
     */
    private RecyclerView topRightList;
    private FixedRecycleView bottomLeftList;
    private RecyclerView bottomRightList;
    private HorizontalPercentAnimatorView levelPercentView;
    private TextView leftPresentText;//买
    private TextView rightPresentText;//卖
    /**
     * Besides showing rows, its data list is what refreshDetail and onItemClick search when they
     * look up the sell level at a price.
     */
    private EntrustLevelAdapters.EntrustPriceAdapter topGearAdapter;//上面档位
    private EntrustLevelAdapters.EntrustPriceAdapter bottomGearAdapter;//下面档位
    /**
     * Rows come from the selected level's entrust list. Setting null data clears the list when the
     * level has no price or no orders.
     */
    private EntrustLevelAdapters.EntrustDividerAdapter topDealAdapter;//上面委托列表
    private EntrustLevelAdapters.EntrustDividerAdapter bottomDealAdapter;//下面委托列表
    /**
     * Visible only while the matching level list is scrolled away from its first row.
     */
    private ImageView tvTopReset;//上面重置
    private ImageView tvBottomReset;//下面重置
    //头部信息
    private View topHeadLayout;     //头信息上方
    private View bottomHeadLayout;     //头信息下方
    private TextView tvTopLevelName;//上方档位名称
    private TextView tvTopPrice;//上方档位价格
    private TextView tvTopCount;//上方档位总手
    private TextView tvTopAvg;//上方档位平均每单手数
    private TextView tvBottomLevelName;//下方档位名称
    private TextView tvBottomPrice;//下方档位价格
    private TextView tvBottomCount;//下方档位总手
    private TextView tvBottomAvg;//下方档位平均每单手数
    /**
     * Zero-based positions of the selected buy and sell rows. Header labels show them plus one, so
     * index 0 reads as level 1.
     */
    private int buyIndex = 0;//买
    private int sellIndex = 0;//卖

    /**
     * Must run before initAdapters, which binds to the lists looked up here, and before
     * initHeadViews, which reads the head layouts assigned at the end.
     */
    private void initViews(View view) {
        topLeftList = view.findViewById(R.id.rv_top_left);
        topRightList = view.findViewById(R.id.rv_top_right);
        bottomLeftList = view.findViewById(R.id.rv_bottom_left);
        bottomRightList = view.findViewById(R.id.rv_bottom_right);
        levelPercentView = view.findViewById(R.id.hz_percent);
        rightPresentText = view.findViewById(R.id.tv_right_present);
        leftPresentText = view.findViewById(R.id.tv_left_present);

        //重置
        tvTopReset = view.findViewById(R.id.iv_top_reset);
        tvTopReset.setOnClickListener(this);
        tvBottomReset = view.findViewById(R.id.iv_bottom_reset);
        tvBottomReset.setOnClickListener(this);

        // Each scroll re-checks the first visible row so the reset button appears or disappears as
        // the list moves. The top list counts as the ask side.
        topLeftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateResetVisibility(recyclerView, true);
            }
        });
        bottomLeftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateResetVisibility(recyclerView, false);
            }
        });
        topHeadLayout = view.findViewById(R.id.layout_top_head);
        bottomHeadLayout = view.findViewById(R.id.layout_bottom_head);
        initHeadViews();
    }

    /**
     * Clears both selections back to the first row and fills both level lists with placeholder
     * levels before real data arrives. It relies on initAdapters having created the adapters, and
     * both calls stop at the same null-presenter check.
     */
    private void reloadGears() {
        if (presenter == null)
            return;
        buyIndex = 0;
        sellIndex = 0;
        // The same list instance is handed to both adapters, so both sides start from identical
        // empty rows.
        List<EntrustPriceLevel> levels = presenter.createEmptyLevels();
        topGearAdapter.setNewData(levels);
        bottomGearAdapter.setNewData(levels);
        onTickSizeChanged();
    }

    private void initHeadViews() {
        topHeadLayout.setBackgroundColor(Color.parseColor("#E2F1EA"));
        tvTopLevelName = topHeadLayout.findViewById(R.id.tv_level_name);
        tvTopPrice = topHeadLayout.findViewById(R.id.tv_price);
        tvTopCount = topHeadLayout.findViewById(R.id.tv_total_count);
        tvTopAvg = topHeadLayout.findViewById(R.id.tv_avg);

        bottomHeadLayout.setBackgroundColor(Color.parseColor("#F7E5E5"));
        tvBottomLevelName = bottomHeadLayout.findViewById(R.id.tv_level_name);
        tvBottomPrice = bottomHeadLayout.findViewById(R.id.tv_price);
        tvBottomCount = bottomHeadLayout.findViewById(R.id.tv_total_count);
        tvBottomAvg = bottomHeadLayout.findViewById(R.id.tv_avg);
        //初始化头显示
        setHeadRow(true, "买1", "- -", "- -", "- -");
        setHeadRow(false, "卖1", "- -", "- -", "- -");
    }

    private void initAdapters() {
        if (presenter == null)
            return;
        // The boolean flag marks the side: false for the top sell list and true for the bottom buy
        // list. The same flags are used for the order adapters below.
        topGearAdapter = new EntrustLevelAdapters.EntrustPriceAdapter(R.layout.item_gear, false, presenter.getPreClose());
        bottomGearAdapter = new EntrustLevelAdapters.EntrustPriceAdapter(R.layout.item_gear, true, presenter.getPreClose());
        topGearAdapter.bindToRecyclerView(topLeftList);
        bottomGearAdapter.bindToRecyclerView(bottomLeftList);
        topGearAdapter.setClickListener(this);
        bottomGearAdapter.setClickListener(this);
        topDealAdapter = new EntrustLevelAdapters.EntrustDividerAdapter(R.layout.item_deal_count, false);
        bottomDealAdapter = new EntrustLevelAdapters.EntrustDividerAdapter(R.layout.item_deal_count, true);
        topDealAdapter.bindToRecyclerView(topRightList);
        bottomDealAdapter.bindToRecyclerView(bottomRightList);
    }

    /**
     * Assumes every list passed in uses a LinearLayoutManager; any other layout manager makes the
     * cast throw. isAsk true selects the top reset button.
     */
    private void updateResetVisibility(RecyclerView recyclerView, boolean isAsk) {
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View resetView = isAsk ? tvTopReset : tvBottomReset;
        if (firstVisibleItemPosition == 0) {
            resetView.setVisibility(View.GONE);
        } else {
            resetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isBuy true writes the bottom header views and false writes the top ones. An empty string
     * leaves that view's current text unchanged, so callers always pass text they want shown.
     */
    private void setHeadRow(boolean isBuy, String name, String price,
            String count, String avg) {
        if (isBuy) {
            if (!name.isEmpty()) {
                tvBottomLevelName.setText(name);
            }
            if (!price.isEmpty()) {
                tvBottomPrice.setText(price);
            }
            if (!count.isEmpty()) {
                tvBottomCount.setText(count);
            }
            if (!avg.isEmpty()) {
                tvBottomAvg.setText(avg);
            }
        } else {
            if (!name.isEmpty()) {
                tvTopLevelName.setText(name);
            }
            if (!price.isEmpty()) {
                tvTopPrice.setText(price);
            }
            if (!count.isEmpty()) {
                tvTopCount.setText(count);
            }
            if (!avg.isEmpty()) {
                tvTopAvg.setText(avg);
            }
        }
    }

    /**
     * Turns one level into header text: price, total volume and average volume per order. Then it
     * writes all four header fields for the chosen side.
     */
    private void bindHeadLevel(boolean isBuy, EntrustPriceLevel level) {
        //价格
        String showPrice;
        // A missing or non-positive price shows a placeholder. The price colour is then left as it
        // was, because it is only set in the branch below.
        if (level.getPrice() == null || level.getPrice() <= 0) {
            showPrice = "- -";
        } else {
            // Prices are stored as integers in thousandths. For example, 12340 / 1000f gives
            // 12.34, printed as "12.34" with two decimals and coloured by comparing it with the
            // previous close.
            showPrice = ChartFormatter.formatWithPattern(level.getPrice() / 1000f, "0.00");
            int textColor = ChartFormatter.compareColorIndex(level.getPrice() / 1000f, presenter.getPreClose());
            if (isBuy) {
                tvBottomPrice.setTextColor(textColor);
            } else {
                tvTopPrice.setTextColor(textColor);
            }
        }

        //总手
        String countString;
        if (level.getTotalVol() == null || level.getTotalVol() <= 0) {
            countString = "- -";
        } else {
            //几手
            countString = ChartFormatter.formatAmount(level.getTotalVol(), 1, "手", false);
        }
        //每单平均手数
        String avg;
        // A null volume counts as zero here, so the average below becomes 0 instead of throwing.
        long totalCount = level.getTotalVol() == null ? 0 : level.getTotalVol();

        // A negative volume or price hides the average. A null value does not hide it.
        if ((level.getTotalVol() != null && level.getTotalVol() < 0)
                || (level.getPrice() != null && level.getPrice() < 0)) {
            avg = "- -";
        } else {
            double avgCount = 0;
            // An empty or null order list leaves the average at 0, avoiding a division by zero.
            // For example, volume 900 spread over 3 orders gives 300, shown per order with the
            // "/单" suffix.
            if (level.getEntrustList() != null && level.getEntrustList().size() != 0) {
                avgCount = totalCount / (double) level.getEntrustList().size();
            }
            avg = String.format("%s/单", ChartFormatter.formatAmountPrecise(avgCount, 1, "手", true));

        }
        setHeadRow(isBuy, isBuy ? "买" + (buyIndex + 1) : "卖" + (sellIndex + 1), showPrice, countString, avg);
    }

    /**
     * Tapping the row that is already selected does nothing. Any other row updates the index and
     * then rebuilds that side's header and order list.
     */
    private void selectLevel(boolean isBuy, int newPosition) {
        if (isBuy) {
            if (buyIndex == newPosition)
                return;
            setBuyIndex(newPosition);
        } else {
            if (sellIndex == newPosition)
                return;
            setSellIndex(newPosition);
        }
        refreshDetail(isBuy);
    }

    /**
     * Rebuilds one side from the presenter's price at the selected index. The level is looked up
     * in that side's adapter data, so it reflects whatever onLevelsUpdated last delivered.
     */
    private void refreshDetail(boolean isBuy) {
        Long price = presenter.getPriceAt(isBuy, isBuy ? buyIndex : sellIndex);
        // A non-positive price means there is no level at this index. The header falls back to
        // placeholders and the order list is cleared.
        if (price <= 0) {
            //当前数据无价格
            setHeadRow(isBuy, isBuy ? "买" + (buyIndex + 1) : "卖" + (sellIndex + 1), "- -", "- -", "- -");
            if (isBuy) {
                bottomDealAdapter.setNewData(null);
            } else {
                topDealAdapter.setNewData(null);
            }
            return;
        }
        EntrustPriceLevel level = presenter.findLevelByPrice(price, isBuy ? bottomGearAdapter.data : topGearAdapter.data);
        // A level with no orders is treated the same as a missing level, so the header never shows
        // an average built from an empty list.
        if (level == null || level.getEntrustList() == null || level.getEntrustList().size() <= 0) {
            setHeadRow(isBuy, isBuy ? "买" + (buyIndex + 1) : "卖" + (sellIndex + 1), "- -", "- -", "- -");
            if (isBuy) {
                bottomDealAdapter.setNewData(null);
            } else {
                topDealAdapter.setNewData(null);
            }
            return;
        }
        if (isBuy) {
            bottomDealAdapter.setNewData(level.getEntrustList());
        } else {
            topDealAdapter.setNewData(level.getEntrustList());
        }
        // Runs after the order list is filled, and only when the level has at least one order.
        bindHeadLevel(isBuy, level);
    }

    @Override
    public void onError() {

    }

    /**
     * Only swaps the level rows. The header and order list keep their old content until
     * onRefreshed or a new selection rebuilds them.
     */
    @Override
    public void onLevelsUpdated(boolean isBuyLevels, List<EntrustPriceLevel> levels) {
        if (isBuyLevels) {
            bottomGearAdapter.setNewData(levels);
        } else {
            topGearAdapter.setNewData(levels);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTickSizeChanged() {//委比变化
        // A negative tick size means the ratio is not known yet, and the bar and labels keep their
        // previous state.
        if (presenter.getTickSize() < 0) {
            return;
        }
        // The buy share goes to the left and the rest (1 - tickSize) goes to the right.
        float tickSize = presenter.getTickSize();
        HorizontalPercentAnimatorView.PercentInfo info =
                new HorizontalPercentAnimatorView.PercentInfo(tickSize,
                        (1 - tickSize), 0);
        levelPercentView.setLevelPercent(info);

        // Rounds to one decimal place. For example, 0.6234 gives round(623.4) / 10 = 62.3 and the
        // other side gives round(376.6) / 10 = 37.7.
        float bidPercent = Math.round(tickSize * 1000) / 10f;
        float askPercent = Math.round((1 - tickSize) * 1000) / 10f;
        // A share of exactly zero shows no text instead of "0.0%".
        leftPresentText.setText(bidPercent != 0 ? bidPercent + "%" : "");
        rightPresentText.setText(askPercent != 0 ? askPercent + "%" : "");
    }

    /**
     * Rebuilds both sides for their current selections. The bottom (buy) side is done first.
     */
    @Override
    public void onRefreshed() {//刷新
        refreshDetail(true);
        refreshDetail(false);
    }

    public void setSellIndex(int sellIndex) {
        this.sellIndex = sellIndex;
    }

    /**
     * Skipped when no presenter is attached. Otherwise the new previous close goes straight to the
     * presenter, which later reports the ratio through onTickSizeChanged.
     */
    @Override
    public void onPreCloseChanged(float preClose) {
        if (presenter == null) {
            return;
        }
        presenter.setTickSize(preClose);
    }

    public void setBuyIndex(int buyIndex) {
        this.buyIndex = buyIndex;
    }

    @Override
    public void onDataUpdated() {

    }

    @Override
    public void onEntrustTrans(List<EntrustTransInfo> transInfoList) {
        if (presenter == null) {
            return;
        }
        presenter.updateFromTransactions(transInfoList);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The monitoring enter/exit calls bracket the handler logic, and the analytics click is
        // recorded last.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == R.id.iv_top_reset) {//上面重置
            // Scrolling to row 0 lets the scroll listener hide this reset button again once the
            // first row becomes visible.
            topLeftList.smoothScrollToPosition(0);
        } else if (viewId == R.id.iv_bottom_reset) {//下面重置
            bottomLeftList.smoothScrollToPosition(0);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views first, then adapters bound to them, then placeholder levels loaded
        // into those adapters.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.stock.chart.fragment.AllPriceQuoteFragment", container);
        View rootView = inflater.inflate(R.layout.fragment_all_price_quote, container, false);
        initViews(rootView);
        initAdapters();
        reloadGears();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.AllPriceQuoteFragment");
        return rootView;
    }

    /**
     * Closing the price dialog makes this fragment the presenter's listener again.
     */
    @Override
    public void onDismiss() {
        if (presenter == null) {
            return;
        }
        presenter.setListener(this);
    }

    /**
     * Stops receiving presenter callbacks while hidden. onUserVisible registers again.
     */
    @Override
    protected void onUserInvisible() {
        if (presenter == null) {
            return;
        }
        presenter.removeListener(this);
    }

    /**
     * Registers through both setListener and addListener before starting the data flow.
     */
    @Override
    protected void onUserVisible() {
        if (presenter == null) {
            return;
        }
        presenter.setListener(this);
        presenter.addListener(this);
        // DepthModelImpl.stop() reaches DepthViewWrapper.stop(), which starts the subscription.
        presenter.stop();
    }

    public void showDealDetail(boolean isBuy,
            List<EntrustPriceLevel.EntrustListBean> entrusts, long totalCount) {//显示成交详情

    }

    /**
     * Taps on a level list are resolved by which list was tapped: the top list is the sell side
     * and the bottom list is the buy side. Taps from any other list are ignored.
     */
    @Override
    public void onItemClick(View view, RecyclerView parent, int position) {
        if (parent == topLeftList) {//上面档位
            Long priceAtIndexByAsk = presenter.getPriceAt(false, position);
            // A row with no positive price ignores the tap completely, so the selection and the
            // filter listener stay unchanged.
            if (priceAtIndexByAsk > 0) {
                EntrustPriceLevel levelByPrice = presenter.findLevelByPrice(priceAtIndexByAsk, topGearAdapter.data);
                if (levelByPrice != null) {
                    showDealDetail(false, levelByPrice.getEntrustList(), levelByPrice.getTotalVol() != null ? levelByPrice.getTotalVol() : 0);
                } else {
                    showDealDetail(false, null, 0);
                }
                EntrustFilterListener dataSource = this.dataSource;
                if (dataSource != null) {
                    // Reports the tapped row to the filter listener as a one-based level number,
                    // so position 0 is sent as 1.
                    dataSource.onPageChanged(0, position + 1, false);
                }
            } else {
                return;
            }
            // The selection moves only after the detail and the page change have been reported.
            selectLevel(false, position);
        } else if (parent == bottomLeftList) {
            Long priceAtIndexByAsk = presenter.getPriceAt(true, position);
            if (priceAtIndexByAsk > 0) {
                EntrustPriceLevel levelByPrice = presenter.findLevelByPrice(priceAtIndexByAsk, bottomGearAdapter.data);
                if (levelByPrice != null) {
                    showDealDetail(true, levelByPrice.getEntrustList(), levelByPrice.getTotalVol() != null ? levelByPrice.getTotalVol() : 0);
                } else {
                    showDealDetail(true, null, 0);
                }
                EntrustFilterListener dataSource = this.dataSource;
                if (dataSource != null) {
                    dataSource.onPageChanged(0, position + 1, true);
                }
            } else {
                return;
            }
            // Same flow as the top list, with isBuy true and the bottom adapter's data.
            selectLevel(true, position);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the parent's setup is included in the
        // timing.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override wraps the framework call with monitoring hooks and adds no
        // behaviour of its own.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.stock.chart.fragment.AllPriceQuoteFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.AllPriceQuoteFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.nortevio.stock.chart.fragment.AllPriceQuoteFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.AllPriceQuoteFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to monitoring before the superclass, which may trigger
        // onUserVisible or onUserInvisible.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
