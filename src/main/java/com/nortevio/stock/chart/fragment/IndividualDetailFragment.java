/*
 * Hosts three switchable panels (an order-book view, a trade-detail list and a big-order view) for
 * one stock and wires them to live quote subscriptions. onViewCreated reads the stock and a
 * level2Type string from the arguments, builds the panel list in initView and picks the start tab.
 * From there, selectTab and disableInitialLoad drive detail loading, which goes through either the
 * TickView callbacks of a TickPresenterImpl or QuoteSocketHelper tick requests, depending on
 * isSzLevel2. Entrust updates arrive through onEntrustTrans and are merged into buy and sell level
 * lists before reaching the five-order view. onPause and onDestroyView cancel the subscriptions,
 * and the destroyed flag stops late callbacks from touching the views.
 */
package com.nortevio.stock.chart.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.callback.EntrustTransPresenter;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.TradeDetail;
import com.nortevio.stock.chart.depth.contract.TickView;
import com.nortevio.stock.chart.depth.model.DepthModelImpl;
import com.nortevio.stock.chart.depth.model.TickPresenterImpl;
import com.nortevio.stock.chart.depth.presenter.DepthViewWrapper;
import com.nortevio.stock.chart.interaction.IndicatorListener;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.widget.BigOrderView;
import com.nortevio.stock.chart.widget.DetailView;
import com.nortevio.stock.chart.widget.FiveOrderView;
import com.nortevio.stock.chart.widget.TenOrderView;
import com.nortevio.stock.chart.widget.TouchLayout;
import com.lorneza.data.Mmp;
import com.lorneza.data.Tick;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.lorneza.data.level2.EntrustTransInfo;
import com.lorneza.socketprovider.HandlerDispatchListener;
import com.lorneza.socketprovider.QuoteHandle;
import com.lorneza.socketprovider.QuoteListener;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class IndividualDetailFragment extends Fragment implements View.OnClickListener,
        TouchLayout.OnTouchedListener, DetailView.OnDetailViewListener, EntrustTransPresenter.EntrustTransListener, TickView {
    private FiveOrderView fiveOrderView;
    private TenOrderView tenOrderView;
    private BigOrderView bigOrderView;
    private DetailView detailView;
    private LinearLayout tabContainer;
    private TextView fiveOrderTab;
    private TextView detailTab;
    private TextView bigOrderTab;
    private View leftLine;

    /**
     * Index of the visible panel in orderViews: 0 order book, 1 detail, 2 big order; -1 means none
     * is selected yet, so the first selectTab call is never skipped.
     */
    private int currentTab = -1;
    private CategoryInfo categoryInfo;
    private TouchLayout touchLayout;
    /**
     * Panels in tab order; index 0 holds either tenOrderView or fiveOrderView, and
     * changeLevel2Type swaps them in place.
     */
    private ArrayList<View> orderViews = new ArrayList<>();
    /**
     * Stays true until disableInitialLoad(false) runs; while true, choosing the detail tab
     * triggers a load.
     */
    private boolean initialLoad = true;
    private boolean compact;
    private Handler handler = new Handler();
    /**
     * Set in onDestroyView and cleared in onViewCreated; asynchronous callbacks check it before
     * touching views.
     */
    private boolean destroyed;
    private DepthModelImpl tickPresenter;
    private IndicatorListener tabListener;
    /**
     * Set when a tick load fails or realtime starts, so that the next selection of the detail tab
     * reloads.
     */
    private boolean pendingLoad;
    private boolean scrolled;
    private TickPresenterImpl tickLoader;
    private QuoteHandle detailSubscription;
    private QuoteHandle tickSubscription;
    private QuoteHandle mmpSubscription;
    /**
     * Defaults to "0"; onViewCreated takes it from the "type" argument, and changeLevel2Type may
     * replace it.
     */
    private String level2Type = "0";
    private boolean ready = true;
    private IndividualDetailFragment.ActionCallback callback;

    /**
     * Buffer that appendTicks fills and clears on each call.
     */
    private ArrayList<Tick> ticks = new ArrayList<>();
    private List<EntrustPriceLevel> buyLevels = new ArrayList<>();
    private List<EntrustPriceLevel> sellLevels = new ArrayList<>();
    /**
     * Reused for every entrust update; fillMmpLevels replaces its buy or sell list only when the
     * matching level list is non-empty.
     */
    private Mmp mmp = new Mmp();

    /**
     * In compact mode, makes the detail and big-order lists handle their own touches and turns off
     * nested scrolling on their RecyclerViews. The big-order part runs only after a non-null
     * detailView has been handled.
     */
    private void configureScrollViews(DetailView detailView) {
        if (detailView == null) {
            return;
        }
        if (compact) {
            detailView.enableSelfConsumed();
            if (detailView.getRecyclerView() != null) {
                detailView.getRecyclerView().setNestedScrollingEnabled(false);
                detailView.getRecyclerView().setHasFixedSize(true);
            }
        }
        if (scrolled) {
            detailView.setScrolledListener(true);
        }
        if (bigOrderView == null) {
            return;
        }
        if (compact) {
            bigOrderView.enableSelfConsumedTouch();
            if (bigOrderView.getRecyclerView() != null) {
                bigOrderView.getRecyclerView().setNestedScrollingEnabled(false);
                bigOrderView.getRecyclerView().setHasFixedSize(true);
            }
        }
    }

    /**
     * A full update replaces the whole list, and a partial one goes through updateData.
     */
    private void updateDetailList(List<TradeDetail> list, boolean full) {
        if (full) {
            detailView.setDetailList(list);
        } else {
            detailView.updateData(list);
        }
    }

    /**
     * Cancels any earlier subscription first so that only one MMP stream feeds fiveOrderView.
     */
    private void subscribeMmp() {
        cancelMmp();
        mmpSubscription = QuoteSocketHelper.subscribeMmp(
            categoryInfo.getStock(),
            true,
            new HandlerDispatchListener<Mmp>() {
                @Override
                protected void onData(Mmp data) {
                    fiveOrderView.postFiveOrderData(data);
                }
            }
        );
    }

    /**
     * Loads older ticks starting at the detail view's start id. In SZ level2 mode this goes
     * through tickLoader and the results come back in showHistoryTicks; otherwise loadDetailPage
     * sends a history request.
     */
    private void reloadTicks() {
        if (isSzLevel2()) {
            if (tickLoader != null) {
                tickLoader.loadHistory(categoryInfo.getStock(), detailView.getStartId());
            }
        } else {
            loadDetailPage();
        }
    }

    /**
     * Loads newer ticks starting at the detail view's end id, with 1 used when the end id is 0 (an
     * empty list). Clearing pendingLoad first means only a new failure marks another reload as
     * needed.
     */
    private void loadTicks() {
        pendingLoad = false;
        if (isSzLevel2()) {
            if (tickLoader == null) {
                tickLoader = new TickPresenterImpl(this);
            }
            tickLoader.subscribeRealtime(
                true,
                categoryInfo.getStock(),
                detailView.getEndId() != 0 ? detailView.getEndId() : 1
            );
        } else {
            cancelTickLoad();
            tickSubscription = QuoteSocketHelper.subscribeTick(
                categoryInfo.getStock(),
                detailView.getEndId() != 0 ? detailView.getEndId() : 1,
                new QuoteListener<List<Tick>>() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (destroyed) {
                            return;
                        }
                        // Marks the load for retry the next time the detail tab is selected, and
                        // ends the load-more state.
                        pendingLoad = true;
                        detailView.finishLoadMore();
                    }

                    @Override
                    protected void onData(List<Tick> data) {
                        if (destroyed) {
                            return;
                        }
                        // Ticks are converted and reversed before display, so the last tick
                        // received shows first.
                        updateDetailList(Lists.reverse(QuoteDataUtil.toTradeDetails(data)), true);
                    }
                }
            );
        }
    }

    private void cancelMmp() {
        if (mmpSubscription != null) {
            mmpSubscription.unsubscribe();
        }
    }

    private void cancelDetailLoad() {
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
    }

    private void cancelTickLoad() {
        if (tickSubscription != null) {
            tickSubscription.unsubscribe();
        }
    }

    /**
     * Converts raw entrust levels into Mmp rows named "1", "2", ... in list order. The raw price
     * is divided by 1000 and the volume by 100, so price 12345 gives 12.345 and totalVol 25000
     * gives 250. Null values become 0. An empty or null list leaves the previous side of mmpx as
     * it was.
     */
    private void fillMmpLevels(Mmp mmpx, List<EntrustPriceLevel> levels, boolean buy) {
        if (levels == null || levels.size() == 0) {
            return;
        }
        if (buy) {
            mmpx.buyDatas = new ArrayList<>();
            mmpx.buyDatas.clear();
        } else {
            mmpx.sellDatas = new ArrayList<>();
            mmpx.sellDatas.clear();
        }
        for (int i = 0; i < levels.size(); i++) {
            Mmp.Data data = new Mmp.Data();
            data.name = "" + (i + 1);
            data.isBuy = buy;
            data.price =
                levels.get(i).getPrice() == null ? 0.0 : (levels.get(i).getPrice() / 1000f);
            data.volume =
                levels.get(i).getTotalVol() == null ? 0 : levels.get(i).getTotalVol() / 100;
            if (buy) {
                mmpx.buyDatas.add(data);
            } else {
                mmpx.sellDatas.add(data);
            }
        }
    }

    /**
     * The argument key must match the one read in onViewCreated. With no "type" argument,
     * level2Type falls back to "0".
     */
    public static IndividualDetailFragment newInstance(CategoryInfo categoryInfo) {
        IndividualDetailFragment fragment = new IndividualDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("indeividual_category_info", categoryInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance but also stores the level2 type, which applyLevel2Type and isSzLevel2
     * read later.
     */
    public static IndividualDetailFragment newInstanceWithType(
            CategoryInfo categoryInfo,
            String type
    ) {
        IndividualDetailFragment fragment = new IndividualDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("indeividual_category_info", categoryInfo);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each child of tabContainer is expected to be a RelativeLayout whose child 0 is the indicator
     * and child 1 is the label. The child index is compared with currentTab, so the tab order must
     * match orderViews.
     */
    private void updateTabViews() {
        if (tabContainer != null) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                RelativeLayout rl = (RelativeLayout) tabContainer.getChildAt(i);
                View indicator = rl.getChildAt(0);
                TextView t = (TextView) rl.getChildAt(1);
                int tint =
                    i == currentTab
                        ? ChartTheme.current.trendStyle.textColor
                        : ChartTheme.current.trendStyle.lineColor;
                if (i == currentTab) {
                    int backgroundTint = ChartTheme.current.trendStyle.fillColor;
                } else {
                    int backgroundTint = ChartTheme.current.trendStyle.backgroundColor;
                }
                t.setTextColor(tint);
                indicator.setVisibility(i == currentTab ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Must run after categoryInfo and level2Type are set, because isSzLevel2 and the categoryInfo
     * calls below depend on them. currentTab is reset to -1 so that the selectTab call below
     * always applies.
     */
    private void initView(View view) {
        touchLayout = view.findViewById(R.id.fl_container);
        fiveOrderView = view.findViewById(R.id.five_order_view);
        tenOrderView = view.findViewById(R.id.ten_order_view);
        bigOrderView = view.findViewById(R.id.big_order_view);
        detailView = view.findViewById(R.id.detail_view);
        leftLine = view.findViewById(R.id.left_line);
        detailView.setOnDetailViewListener(this);
        configureScrollViews(detailView);
        orderViews.clear();
        currentTab = -1;
        // The first panel depends on the mode: tenOrderView in SZ level2 mode, otherwise
        // fiveOrderView.
        if (isSzLevel2()) {
            orderViews.add(tenOrderView);
        } else {
            orderViews.add(fiveOrderView);
        }
        if (categoryInfo != null) {
            tenOrderView.setBasePrice(categoryInfo.preClose);
        }
        orderViews.add(detailView);
        orderViews.add(bigOrderView);
        tabContainer = view.findViewById(R.id.ll_tab_container);
        fiveOrderTab = view.findViewById(R.id.tv_five_order);
        detailTab = view.findViewById(R.id.tv_detail);
        bigOrderTab = view.findViewById(R.id.tv_big_order);
        bigOrderView.setMarketCode(categoryInfo.getCode());
        bigOrderView.setMarket(categoryInfo.getMarket());
        fiveOrderTab.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        bigOrderTab.setOnClickListener(this);
        touchLayout.setOnTouchedListener(this);
        // For isHkUsHsgt stocks the detail tab opens first. onViewCreated also hides the tab bar,
        // and onClick and onTouched ignore input for these stocks.
        if (categoryInfo.isHkUsHsgt()) {
            selectTab(1);
        } else {
            selectTab(0);
        }
        detailView.setCategoryInfo(categoryInfo);
        fiveOrderView.categoryInfo = categoryInfo;
        applyLevel2Type();
        tickLoader = new TickPresenterImpl(this);
    }

    /**
     * Looks up by equals rather than contains so that the position can be used to put a
     * replacement panel at the same index.
     */
    private int indexOfOrderView(View view) {
        for (int i = 0; i < orderViews.size(); i++) {
            if (orderViews.get(i).equals(view)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A full snapshot replaces both sides with the first info's levels. An incremental update
     * merges only the sides that carry entries, so an update with only buy levels leaves the sell
     * levels as they were.
     */
    private void updateLevels(List<EntrustTransInfo> infos, boolean full) {
        if (full) {
            buyLevels.clear();
            sellLevels.clear();
            buyLevels.addAll(infos.get(0).getBuyPriceLevels());
            sellLevels.addAll(infos.get(0).getSellPriceLevels());
        } else if (infos.get(0) != null) {
            if (infos.get(0).getBuyPriceLevels() != null
                    && infos.get(0).getBuyPriceLevels().size() > 0) {
                mergeLevels(buyLevels, infos.get(0).getBuyPriceLevels(), true);
            }
            if (infos.get(0).getSellPriceLevels() != null
                    && infos.get(0).getSellPriceLevels().size() > 0) {
                mergeLevels(sellLevels, infos.get(0).getSellPriceLevels(), false);
            }
        }
    }

    /**
     * Both views forward their "open" event to the ActionCallback. The ten-order listener is bound
     * only when fiveOrderView is not null.
     */
    private void bindLevelListeners() {
        if (fiveOrderView == null) {
            return;
        }
        fiveOrderView.setLevelOpenListener(
            () -> notifyFiveOrderOpen()
        );
        if (tenOrderView == null) {
            return;
        }
        tenOrderView.setOnListener(
            () -> notifyTenOrderOpen()
        );
    }

    private void createTickPresenter() {
        tickPresenter =
            new DepthModelImpl(new DepthViewWrapper(new EntrustTransPresenter(categoryInfo)), null);
    }

    /**
     * Sets the five-order view's mode and the tab label. Only types "1", "2" and "3" bind the open
     * listeners; any other value falls back to mode "0".
     */
    private void applyLevel2Type() {
        switch(level2Type) {
            case "1":
                fiveOrderView.setLevel2Type("1");
                fiveOrderTab.setText("五档");
                bindLevelListeners();
                break;
            case "2":
                fiveOrderView.setLevel2Type("2");
                fiveOrderTab.setText("全档");
                bindLevelListeners();
                break;
            case "3":
                fiveOrderView.setLevel2Type("3");
                fiveOrderTab.setText("五档");
                bindLevelListeners();
                break;
            default:
                fiveOrderView.setLevel2Type("0");
                fiveOrderTab.setText("五档");
        }
    }

    /**
     * True only when level2Type is "2", categoryInfo is set and its stock's isSzExchange() returns
     * true. This switches between the ten-order panel with TickPresenterImpl and the five-order
     * panel with QuoteSocketHelper requests.
     */
    private boolean isSzLevel2() {
        boolean b = false;
        if ("2".equals(level2Type) && categoryInfo != null
                && categoryInfo.getStock().isSzExchange()) {
            b = true;
        }
        return b;
    }

    private void notifyFiveOrderOpen() {
        if (callback != null) {
            callback.run();
        }
    }

    private void notifyTenOrderOpen() {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Merges incremental levels into the current list. A level at a matching price takes the new
     * total volume, and the matched update entry is removed from levels1, so levels1 is changed.
     * After matching, a current level whose totalVol / 100 is 0 or less is dropped; for example,
     * 99 gives 0. Unmatched new levels are filtered the same way, appended and sorted.
     */
    private void mergeLevels(List<EntrustPriceLevel> levels,
                             List<EntrustPriceLevel> levels1, boolean desc) {
        // Iterates backwards so that removing entries at i or j does not shift the indexes still
        // to be visited.
        for (int i = levels.size() - 1; i >= 0; i--) {
            for (int j = levels1.size() - 1; j >= 0; j--) {
                if (levels.get(i).getPrice() != null
                        && levels.get(i).getPrice().equals(levels1.get(j).getPrice())) {
                    levels.get(i).setTotalVol(levels1.get(j).getTotalVol());
                    levels1.remove(j);
                }
            }
            if (levels.get(i).getTotalVol() != null && levels.get(i).getTotalVol() / 100 <= 0) {
                levels.remove(i);
            }
        }
        // Sorting happens only when new price levels were added. Removals and volume changes alone
        // keep the existing order.
        if (levels1.size() > 0) {
            for (int i1 = levels1.size() - 1; i1 >= 0; i1--) {
                if (levels1.get(i1).getTotalVol() != null && levels1.get(i1).getTotalVol() / 100 <= 0) {
                    levels1.remove(i1);
                }
            }
            levels.addAll(levels1);
            // With desc set (buy side), higher prices come first: comparing 10100 with 10200 gives
            // 100 > 0, so 10200 sorts ahead. Null prices are written back as 0 on the objects
            // themselves. The long difference is reduced to its sign rather than cast to int.
            Collections.sort(levels, (entrustPriceLevel, t1) -> {
                if (t1.getPrice() == null) {
                    t1.setPrice(0L);
                }
                if (entrustPriceLevel.getPrice() == null) {
                    entrustPriceLevel.setPrice(0L);
                }
                long price;
                if (desc) {
                    price = t1.getPrice() - entrustPriceLevel.getPrice();
                } else {
                    price = entrustPriceLevel.getPrice() - t1.getPrice();
                }
                return price > 0 ? 1 : (price == 0 ? 0 : -1);
            });
        }
    }

    /**
     * Notifies tabListener before changing state, then shows only the panel at the new index.
     * INVISIBLE keeps the other panels' layout space.
     */
    private void selectTab(int key) {
        if (key == currentTab) {
            return;
        }
        if (tabListener != null) {
            tabListener.onPageChanged(key);
        }
        currentTab = key;
        updateTabViews();
        for (int i = 0; i < orderViews.size(); i++) {
            int visibility = (i == currentTab) ? View.VISIBLE : View.INVISIBLE;
            View orderView = orderViews.get(i);
            if (orderView != null) {
                orderView.setVisibility(visibility);
            }
        }
        // Opening the detail tab scrolls it to the top and loads data only on the first visit or
        // after a failed or interrupted load.
        if (currentTab == 1) {
            if (detailView != null) {
                detailView.scrollToTop();
                if ((initialLoad || pendingLoad) && key == 1) {
                    disableInitialLoad(false);
                }
            }
        }
    }

    /**
     * Requests one page of history ending at the detail view's start id. The result goes through
     * appendTicks, the same path as showHistoryTicks.
     */
    private void loadDetailPage() {
        cancelDetailLoad();
        detailSubscription = QuoteSocketHelper.requestTickHistory(
            categoryInfo.getStock(),
            true,
            detailView.getStartId(),
            new QuoteListener<List<Tick>>() {
                @Override
                protected void onData(List<Tick> data) {
                    if (destroyed) {
                        return;
                    }
                    appendTicks(data);
                }
            }
        );
    }

    /**
     * Converts the buffered ticks, reversed so that the newest tick comes first, and passes them
     * to the detail view. The buffer is cleared afterwards, so each call shows only its own batch.
     */
    private void appendTicks(List<Tick> data) {
        ticks.addAll(data);
        if (destroyed) {
            return;
        }
        List<TradeDetail> tradeDetails = Lists.reverse(
            QuoteDataUtil.toTradeDetails(ticks)
        );
        if (tradeDetails != null && !tradeDetails.isEmpty()) {
            detailView.updateData(tradeDetails);
        }
        ticks.clear();
    }

    public void setCallback(IndividualDetailFragment.ActionCallback callback) {
        this.callback = callback;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Called by the tick presenter. The reversed batch is applied as full or partial, and then an
     * empty partial update is sent.
     */
    @Override
    public void showRealtimeTicks(boolean full, @NotNull List<? extends Tick> ticks) {
        if (destroyed) {
            return;
        }
        updateDetailList(Lists.reverse(QuoteDataUtil.toTradeDetails((List<Tick>) ticks)), full);
        detailView.updateData(new ArrayList<>());
    }

    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    /**
     * On a presenter error the all-levels view receives an empty Mmp as a full snapshot, which
     * clears it.
     */
    @Override
    public void onError() {
        fiveOrderView.postAllLevelData(new Mmp(), true);
    }

    /**
     * Swaps the first panel when the level2 type changes. Leaving "1" or "3" puts tenOrderView in
     * place of fiveOrderView, and leaving "2" does the reverse. A swap happens only if the panel
     * being replaced is in orderViews, and from "0" nothing is swapped and the stored type stays.
     * Once loading has started, the detail list is then cleared and reloaded.
     */
    public void changeLevel2Type(String level2Type) {
        if (level2Type == null || level2Type.isEmpty()) {
            return;
        }
        if (orderViews == null) {
            return;
        }
        if (this.level2Type == null) {
            return;
        }
        if (this.level2Type.equals(level2Type)) {
            return;
        }
        View rs = null;
        switch(this.level2Type) {
            case "1":
                int index = indexOfOrderView(fiveOrderView);
                if (index != -1) {
                    orderViews.remove(fiveOrderView);
                    orderViews.add(index, tenOrderView);
                    fiveOrderView.setVisibility(View.GONE);
                    rs = tenOrderView;
                    this.level2Type = level2Type;
                    applyLevel2Type();
                    tenOrderView.updateStock(categoryInfo.getStock());
                }
                break;
            case "2":
                int index1 = indexOfOrderView(tenOrderView);
                if (index1 != -1) {
                    orderViews.remove(tenOrderView);
                    orderViews.add(index1, fiveOrderView);
                    tenOrderView.setVisibility(View.GONE);
                    rs = fiveOrderView;
                    this.level2Type = level2Type;
                    applyLevel2Type();
                    refreshMmp();
                }
                break;
            case "3":
                int index2 = indexOfOrderView(fiveOrderView);
                if (index2 != -1) {
                    orderViews.remove(fiveOrderView);
                    orderViews.add(index2, tenOrderView);
                    fiveOrderView.setVisibility(View.GONE);
                    rs = tenOrderView;
                    this.level2Type = level2Type;
                    applyLevel2Type();
                    tenOrderView.updateStock(categoryInfo.getStock());
                }
                break;
            default:
                break;
        }
        // The replacement panel is made visible only when the order-book tab is the current one.
        if (currentTab == 0 && rs != null) {
            rs.setVisibility(View.VISIBLE);
        }
        if (!initialLoad) {
            if (detailView != null && detailView.getDetailAdapter() != null) {
                detailView.getDetailAdapter().replaceDetails(null);
                detailView.scrollToTop();
                disableInitialLoad(false);
            }
        }
    }

    @Override
    public void onHistoryStart() {
    }

    /**
     * When realtime streaming starts, the fragment ends the load-more state and sets pendingLoad,
     * so the next selection of the detail tab reloads.
     */
    @Override
    public void onRealtimeStart() {
        if (destroyed) {
            return;
        }
        pendingLoad = true;
        detailView.finishLoadMore();
        detailView.updateData(new ArrayList<>());
    }

    @Override
    public void onPreCloseChanged(float preClose) {
    }

    /**
     * Skipped before the view exists, when the fragment is not attached, and in SZ level2 mode,
     * where tenOrderView receives its stock through updateStock instead.
     */
    public void refreshMmp() {
        if (fiveOrderView == null) {
            return;
        }
        if (!isAdded() || isSzLevel2()) {
            return;
        }
        subscribeMmp();
    }

    /**
     * Applies only while the ten-order panel is the visible tab.
     */
    public void refreshTenOrder() {
        if (isSzLevel2() && currentTab == 0 && tenOrderView != null) {
            tenOrderView.scrollToCenter();
        }
    }

    /**
     * Reloads ticks only when the detail tab is showing; otherwise the load is left until
     * selectTab opens the tab.
     */
    public void refreshDetail() {
        if (detailView == null || !isAdded()) {
            return;
        }
        if (currentTab == 1) {
            disableInitialLoad(false);
        }
    }

    @Override
    public void showHistoryTicks(@NotNull List<? extends Tick> ticks) {
        if (destroyed) {
            return;
        }
        appendTicks((List<Tick>) ticks);
    }

    /**
     * A touch on the container moves to the next tab, unless the stock is isHkUsHsgt and the tab
     * bar is hidden.
     */
    @Override
    public void onTouched() {
        if (categoryInfo.isHkUsHsgt()) {
            return;
        }
        nextTab();
    }

    /**
     * Wraps from the last tab back to the first. From -1 it goes to 0, and from 2 it goes to 0.
     */
    public void nextTab() {
        selectTab(currentTab == 2 ? 0 : currentTab + 1);
    }

    /**
     * A fullFlag of 0 marks a full snapshot; any other value marks an incremental update. Levels
     * are merged first, then copied into the shared mmp, then posted with the same flag.
     */
    @Override
    public void onEntrustTrans(List<EntrustTransInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }
        boolean full = infos.get(0).getFullFlag() == 0;
        updateLevels(infos, full);
        fillMmpLevels(mmp, buyLevels, true);
        fillMmpLevels(mmp, sellLevels, false);
        fiveOrderView.postAllLevelData(mmp, full);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Maps the clicked view to a tab. The five-order tab gives 0, the detail tab gives 1, and
        // any other view, in practice the big-order tab, gives 2.
        if (!categoryInfo.isHkUsHsgt()) {
            selectTab(
                v.getId() == fiveOrderTab.getId()
                    ? 0
                    : (v.getId() == detailTab.getId() ? 1 : 2)
            );
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.stock.chart.fragment.IndividualDetailFragment", container);
        View view = inflater.inflate(R.layout.fragment_individual_detail, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.IndividualDetailFragment");
        return view;
    }

    /**
     * Ends every tick stream, including realtime, because the views these callbacks update are
     * gone. The MMP subscription is already cancelled in onPause.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        cancelTickLoad();
        cancelDetailLoad();
        if (tickLoader != null) {
            tickLoader.cancelHistory();
            tickLoader.cancelRealtime();
        }
    }

    /**
     * Stops tick, detail and MMP updates while the fragment is not in the foreground. tickLoader's
     * realtime stream is cancelled only in onDestroyView.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        cancelTickLoad();
        cancelDetailLoad();
        cancelMmp();
        if (tickLoader != null) {
            tickLoader.cancelHistory();
        }
        if (tenOrderView != null) {
            tenOrderView.refresh();
        }
    }

    /**
     * Restarts what onPause stopped: the MMP or ten-order feed for stocks that are not isHkUsHsgt,
     * and a detail reload if that tab is showing.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.stock.chart.fragment.IndividualDetailFragment");
        super.onResume();
        if (!categoryInfo.isHkUsHsgt()) {
            refreshMmp();
            if (isSzLevel2()) {
                tenOrderView.updateStock(categoryInfo.getStock());
            }
        }
        refreshDetail();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.IndividualDetailFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * The arguments must be read before initView, which uses both values. The tick presenter is
     * created after the panels exist.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        categoryInfo = (CategoryInfo) getArguments().getParcelable("indeividual_category_info");
        level2Type = getArguments().getString("type", "0");
        initView(view);
        tabContainer.setVisibility(categoryInfo.isHkUsHsgt() ? View.GONE : View.VISIBLE);
        createTickPresenter();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Only a false argument clears the initialLoad flag, but ticks reload in either case.
     */
    public void disableInitialLoad(boolean initialLoad) {
        if (!initialLoad) {
            this.initialLoad = false;
        }
        reloadTicks();
    }

    /**
     * The detail view's load-more request fetches ticks after its end id.
     */
    @Override
    public void onLoadMore() {
        loadTicks();
    }

    public void setTabListener(IndicatorListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Receives the open events from the five-order and ten-order views; see bindLevelListeners.
     */
    public interface ActionCallback {
        void run();
    }

    /**
     * The instrumentation hooks wrap the superclass call, one before and one after.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.nortevio.stock.chart.fragment.IndividualDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.IndividualDetailFragment");
    }

    /**
     * Forwards the visibility hint to both instrumentation hooks around the superclass call.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
