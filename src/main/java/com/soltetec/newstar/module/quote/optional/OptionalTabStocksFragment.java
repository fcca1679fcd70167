/*
 * Shows one category of the user's watch list in a RecyclerView. A footer offers add,
 * image-recognition add and login actions, and an empty-state panel appears when the list has
 * nothing. The category string arrives in the arguments and is read in onCreateView; onViewCreated
 * then builds the adapters and asks the presenter for that category, which answers through
 * showStocks, updateStocks and the sort-mode callbacks. Long-pressing a row opens a popup that
 * pins or deletes the stock, and a tap opens a detail screen with the rows of the same market. A
 * shared activity view model and the user-visible flag decide when the presenter drops or rebuilds
 * its live subscription.
 */
package com.soltetec.newstar.module.quote.optional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorneza.data.Stock;
import com.google.common.base.Strings;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.MapPayload;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.contact.detail.chart.ChartDetailActivity;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.quote.SortOrder;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.detail.StockListConverter;
import com.soltetec.newstar.module.quote.optional.listener.OptionalListener;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter;
import com.soltetec.newstar.module.quote.optional.market.MarketViewModel;
import com.soltetec.newstar.module.quote.optional.adapter.OpticalStockListAdapter;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager2;
import com.soltetec.newstar.module.quote.optional.popup.OptionalItemPopWindow;
import com.soltetec.newstar.module.quote.optional.view.OpticalStockListHeadWrap;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.stockrecognition.view.StockRecognitionActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.HeaderFooterAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class OptionalTabStocksFragment extends NBLazyFragment<OptionalStocksPresenter2> implements OptionalStocksView, OptionalListener {
    /**
     * Category string from the arguments or saved state; it is passed to the presenter, compared
     * with a fixed value by the add actions, and hashed to key the saved sort order.
     */
    private String dataType;
    private Unbinder unbinder;

    @BindView(R.id.rv_optional_stock_list)
    RecyclerView recyclerView;

    /**
     * Wraps stockAdapter so the footer view trails the stock rows; this wrapper, not stockAdapter,
     * is what the RecyclerView displays.
     */
    private HeaderFooterAdapter footerAdapter;
    private OpticalStockListAdapter stockAdapter;
    private View footerView;

    @BindView(R.id.rl_optional_login)
    RelativeLayout rlOptionalLogin;
    @BindView(R.id.tv_no_optional_login)
    TextView tvNoOptionalLogin;
    @BindView(R.id.cl_data_container)
    ConstraintLayout dataContainer;

    @BindView(com.soltetec.uranus.R.id.oshw)
    OpticalStockListHeadWrap opticalStockListHeadWrap;
    @BindView(com.soltetec.uranus.R.id.top_shadow)
    ImageView topShadow;
    private TextView footerLoginText;
    private LinearLayout footerContainer;

    @BindView(R.id.fl_no_data_container)
    FrameLayout noStocksContainer;

    /**
     * Taken from the activity at most once per fragment instance in onCreate; its market flag
     * drives onVisibleStateChanged.
     */
    private MarketViewModel stockViewModel = null;
    /**
     * Set by onUserVisible and onUserInvisible; while false, market-flag changes are ignored.
     */
    private boolean userVisible;

    /**
     * Only whole-set changes are forwarded: each stockAdapter.notifyDataSetChanged re-notifies the
     * wrapper so rows and footer are redrawn together.
     */
    final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            footerAdapter.notifyDataSetChanged();
        }
    };

    private int stockListStatus = 0;// 1代表非空，0 空

    /**
     * Sends a click event carrying stockListStatus, so the event records whether the list was
     * empty when an add button was used.
     */
    private void trackAddOptionalClick() {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_optional_addbutton")
                .withParam("status", stockListStatus)
                .track();
    }

    /**
     * Shows the head wrap's cut line; paired with hideTopShadow when the list comes to rest at its
     * top.
     */
    private void hideHeadWrapInfo() {
        opticalStockListHeadWrap.showCutLine();
    }

    private void showTopShadow() {
        topShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the pin flag and moves the stock: a pinned stock goes to index 0, an unpinned one to
     * the end. Example: pinning index 2 of [A,B,C] gives [C,A,B], and unpinning index 0 of that
     * gives [A,B,C]. The list is reordered in place before the adapter is notified. The order is
     * then saved under a key derived from dataType, and groups are synced for a logged-in user.
     */
    private void toggleStockTop(List<Stock> stocks, int position) {
        Stock stock = stocks.get(position);
        stock.isTop = !stock.isTop;
        if (stock.isTop) {
            stocks.remove(position);
            stocks.add(0, stock);
        } else {
            stocks.remove(position);
            stocks.add(stocks.size(), stock);
        }
        // The presenter receives the position from before the move, not the new index.
        presenter.reorderStockAt(stock, position);
        stockAdapter.notifyDataSetChanged();
        OptionalStockManager2.saveSortedStocks(stocks, OptionalStockManager.md5(dataType),
                OptionalStockManager.getStockFileName());
        if (UserHelper.getInstance().isLogin()) {
            OptionalStockManager.syncGroups(false);
        }
    }

    /**
     * Must run after stockAdapter exists, because the footer wrapper is built around it and the
     * observer is registered on it.
     */
    private void initFootView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.op_item_foot_view, null);
        footerContainer = footerView.findViewById(R.id.ll_footer_container);
        footerLoginText = footerView.findViewById(R.id.tv_footer_login);
        footerView.findViewById(R.id.tv_footer_add_optional).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // For the fixed category value there is no search screen; instead an event asks
                // the main screen to select child tab 3.
                if ("\u9ec4\u91d1".equals(dataType)) {
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put(MainActivity.selectedChildTabKey, 3);
                    EventBus.getDefault().post(new MapPayload(3, map));
                } else {
                    startActivity(SearchActivity.createIntentWithEntrance(getActivity(), true));
                    trackAddOptionalClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        footerView.findViewById(R.id.tv_footer_ai_add_optional).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    startActivity(new Intent(activity, StockRecognitionActivity.class));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This link and the one below start the same login flow with the same source tag.
        footerView.findViewById(R.id.tv_footer_login).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        footerView.findViewById(R.id.tv_footer_click_login).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registering on the inner adapter means later stock updates reach footerAdapter through
        // adapterDataObserver.
        footerAdapter = new HeaderFooterAdapter(stockAdapter);
        footerAdapter.addFooterView(footerView);
        stockAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * The string stored here under this key is what initDataType reads back, so the two keys must
     * match.
     */
    public static OptionalTabStocksFragment newInstance(OptionalStockManager.MarketType dataType) {
        OptionalTabStocksFragment fragment = new OptionalTabStocksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("optional_stock_data_type_", dataType.dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setStocks(List<Stock> stocks) {
        stockAdapter.setStocks(stocks);
    }

    /**
     * Both footer parts are hidden for logged-in users and shown otherwise.
     */
    private void updateFootVisibility() {
        footerContainer.setVisibility(UserHelper.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        footerLoginText.setVisibility(UserHelper.getInstance().isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoginPrompt() {
        updateFootVisibility();
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStocks(List<Stock> stocksList) {
        final List<com.lorneza.data.Stock> stocks = IndexConverter.toStockList(stocksList);
        updateFootVisibility();
        if (stocks == null || stocks.size() == 0) {
            noStocksContainer.setVisibility(View.VISIBLE);
            rlOptionalLogin.setVisibility(UserHelper.getInstance().isLogin() ? View.GONE : View.VISIBLE);
            tvNoOptionalLogin.setVisibility(UserHelper.getInstance().isLogin() ? View.VISIBLE : View.GONE);
            dataContainer.setVisibility(View.GONE);
            stockListStatus = 0;
        } else {
            stockListStatus = 1;
            tvNoOptionalLogin.setVisibility(View.GONE);
            noStocksContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
            setStocks(stocks);
        }
    }

    @Override
    public void onRankSelected(SortOrder riseMode) {
        opticalStockListHeadWrap.setCurrentTitleBarPriceState(SortOrder.Normal);
        presenter.switchRiseMode(riseMode);
    }

    @Override
    public void showRiseMode(SortOrder riseMode) {
        opticalStockListHeadWrap.setCurrentTitleBarRaiseAndDownState(riseMode);
    }

    @Override
    public void onRankDeselected(SortOrder priceMode) {
        opticalStockListHeadWrap.setCurrentTitleBarRaiseAndDownState(SortOrder.Normal);
        presenter.switchPriceMode(priceMode);
    }

    @Override
    public void updateStocks(List<Stock> stocks) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new UpdateStocksTask(stocks));
    }

    /**
     * Holds the list given to updateStocks so the posted run applies that exact list later on the
     * UI thread.
     */
    private class UpdateStocksTask implements Runnable {

        final private List<Stock> stocks;

        UpdateStocksTask(List<Stock> stocks) {
            this.stocks = stocks;
        }

        @Override
        public void run() {
            updateStocksOnUi(stocks);
        }
    }

    private void updateStocksOnUi(List<Stock> stocks) {
        setStocks(stocks);
    }

    /**
     * Hides the head wrap's cut line; paired with showTopShadow while the list is scrolled.
     */
    private void hideHeadShadow() {
        opticalStockListHeadWrap.hideCutLine();
    }

    private void hideTopShadow() {
        topShadow.setVisibility(View.INVISIBLE);
    }

    /**
     * Setting the category is what starts loading, so dataType must already be set by
     * onCreateView.
     */
    private void loadStocks() {
        presenter.setCategory(dataType);
    }

    /**
     * Looks the stock up in the adapter; a null stock or a detached fragment ends the call. After
     * refreshing the presenter's subscription for that stock, the rows sharing its market form the
     * list passed to the detail screen.
     */
    private void onStockItemClick(int position) {
        Stock stock = stockAdapter.getStock(position);
        if (stock == null || getActivity() == null) {
            return;
        }
        if (presenter != null) {
            presenter.refreshSubscription(stockAdapter.getStock(position));
        }
        List<Stock> filterStocks = StockListConverter.filterByMarket(stock, stockAdapter.stocks);

        ArrayList<Stock> resultList = new ArrayList<>(filterStocks);
        // When the stock is the only row in its market and isSsgeMarket holds for it, the chart
        // screen opens by symbol instead of the quote detail.
        if (resultList.size() == 1 && StockConverter.isSsgeMarket(stock.getMarketCode())) {
            //上海黄金跳转图表页
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_stockpage")
                    .withParam("market_type", "huangjin")
                    .track();
            getActivity().startActivity(ChartDetailActivity.createIntent(getActivity(), stock.symbol));
            return;
        }

        List<Stock> stocks = stockAdapter.stocks;
        // Guards against a position past the adapter's list before reading the selected row.
        if (position < stocks.size()) {
            Parcelable stockSelect = stocks.get(position);
            ArrayList<Parcelable> parcelableArrayList = StockListConverter.toParcelableArrayList(resultList);
            getActivity().startActivity(QuotationDetailActivity.createQuoteIntent(getActivity(), stockSelect, parcelableArrayList, "optional_list"));
        }
    }

    /**
     * Ignores positions beyond the current list. The popup's callbacks capture this list and this
     * position, so a pin toggle acts on whatever row holds that index when the user taps.
     */
    private void showStockPopup(int position, View item) {
        final List<Stock> stocks = stockAdapter.getStocks();
        if (stocks == null || stocks.size() <= position) {
            return;
        }
        Stock stock = stocks.get(position);
        final OptionalItemPopWindow popWindow = new OptionalItemPopWindow(getContext(), stock.isTop);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setListener(new OptionalItemPopWindow.OperationListener() {
            @Override
            public void onPinToggled(boolean needPin) {
                toggleStockTop(stocks, position);
                popWindow.dismiss();
            }

            @Override
            public void onDelete() {
                deleteStock(getContext(), stock);
                popWindow.dismiss();

                // Maps the exchange to an analytics type, checked in order. isShMarket gives
                // hushen, an OTC flag or code gives meigu, an HK flag or code gives ganggu,
                // isSsgeMarket gives huangjin, and anything else gives other.
                String typeStr = "";
                if (StockConverter.isShMarket(stock.exchange)) {
                    typeStr = "hushen";
                } else if (!StockConverter.getOtcCodeFlag(stock.exchange) && !StockConverter.isOtcCode(stock.getMarketCode())) {
                    if (!StockConverter.getHkCodeFlag(stock.exchange) && !StockConverter.isHkCode(stock.getMarketCode())) {
                        if (StockConverter.isSsgeMarket(stock.exchange)) {
                            typeStr = "huangjin";
                        } else {
                            typeStr = "other";
                        }
                    } else {
                        typeStr = "ganggu";
                    }
                } else {
                    typeStr = "meigu";
                }
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("delete_stock")
                        .withParam("source", "zixuan")
                        .withParam("type", typeStr)
                        .track();
            }
        });
        popWindow.showNearView(item);
        // Clears the long-pressed row's selected state whenever the popup closes, whether through
        // an action or otherwise.
        popWindow.setOnDismissListener(() -> {
            if (item != null) {
                item.setSelected(false);
            }
        });
    }

    /**
     * Removes the stock from the manager and from the adapter's list, then from every group if the
     * second manager still holds it. The success toast shows only in that last case. Any exception
     * from these steps shows the failure toast instead, and steps already done stay done.
     */
    private void deleteStock(Context context, Stock stock) {
        try {
            OptionalStockManager.removeStock(stock);
            stockAdapter.getStocks().remove(stock);
            stockAdapter.notifyDataSetChanged();
            if (OptionalStockManager2.containsStock(stock)) {
                OptionalStockManager2.removeStockFromAllGroups(stock);
                ToastUtils2.showToast("删除成功");
            }
        } catch (Exception e) {
            ToastUtils2.showToast("删除失败，请重试！");
        }
    }

    @OnClick(R.id.rl_optional_login)
    public void goLogin(View view) {
        FreeLoginHelper.getInstance().startLoginFrom(getActivity(),"optional");
    }

    /**
     * Wraps a fresh OptionalStocksPresenter in OptionalStocksPresenter2 together with this view.
     */
    @Override
    public OptionalStocksPresenter2 createPresenter() {
        return new OptionalStocksPresenter2(new OptionalStocksPresenter(), this);
    }

    @OnClick(R.id.iv_add_ai)
    public void onAiAddStockClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, StockRecognitionActivity.class));
        }
    }

    /**
     * Tracing start and end bracket the method; the early return for a missing activity still
     * reports the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        // The view model is obtained from the activity, and the observer is tied to the fragment's
        // lifecycle.
        if (stockViewModel == null) {
            stockViewModel = MarketViewModel.obtain(activity);
        }

        stockViewModel.getMarketFlag().observe(this, visible -> {
            onVisibleStateChanged(visible);
        });
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.quote.optional.OptionalTabStocksFragment", container);
        View root = inflater.inflate(R.layout.fragment_optional_stocks, container, false);
        unbinder = ButterKnife.bind(this, root);
        initDataType(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.quote.optional.OptionalTabStocksFragment");
        return root;
    }

    /**
     * Saved state wins when it holds a non-empty value; otherwise the argument set by newInstance
     * is used. With neither, getArguments must be non-null, which newInstance ensures.
     */
    private void initDataType(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dataType = savedInstanceState.getString("optional_stock_data_type_");
        }
        if (Strings.isNullOrEmpty(dataType)) {
            dataType = getArguments().getString("optional_stock_data_type_");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; the adapters and footer views stay
        // referenced by the fragment.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_add)
    public void onNoDataContainerClick(View view) {
        if ("\u9ec4\u91d1".equals(dataType)) {
            HashMap<String, Integer> map = new HashMap<>();
            map.put(MainActivity.selectedChildTabKey, 3);
            EventBus.getDefault().post(new MapPayload(3, map));
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            trackAddOptionalClick();
            startActivity(SearchActivity.createIntentWithEntrance(activity, true));
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        userVisible = false;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        userVisible = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadStocks();
    }

    /**
     * The header listener needs an activity. A missing RecyclerView, whose binding is optional,
     * stops before any adapter is created.
     */
    private void initViews() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        opticalStockListHeadWrap.setTabClickListener(this);
        if (recyclerView == null) {
            return;
        }
        initRecyclerView(activity);
    }

    /**
     * Acts only while the fragment is user-visible and has a presenter: a true flag drops the live
     * subscription, and false rebuilds data through initData.
     */
    private void onVisibleStateChanged(Boolean visible) {
        if (presenter != null && userVisible) {
            if (visible) {
                presenter.unsubscribeDyna();
            } else {
                presenter.initData();
            }
        }
    }

    private void initRecyclerView(FragmentActivity activity) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        }
        stockAdapter = new OpticalStockListAdapter(this);
        stockAdapter.setListener(new OpticalStockListAdapter.OnStockItemListener() {
            @Override
            public void onItemLongClick(int position, View item) {
                showStockPopup(position, item);
            }

            @Override
            public void onItemClick(int position) {
                onStockItemClick(position);
            }
        });
        initFootView();
        // The RecyclerView shows the footer wrapper rather than the stock adapter directly.
        recyclerView.setAdapter(footerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTopShadowByScroll(dy);
            }
        });
    }

    /**
     * A dy of zero changes nothing. The shadow is shown when the list can scroll both ways, when
     * it sits at the bottom but can go up, or when dy is positive with room below. Otherwise it
     * hides when the list cannot go further down or dy is negative. Examples of hiding are back at
     * the top with dy below zero, or a list too short to scroll at all.
     */
    private void updateTopShadowByScroll(int dy) {
        if (dy == 0) {
            return;
        }
        if (recyclerView != null) {
            boolean canScrollDown = recyclerView.canScrollVertically(1);
            boolean canScrollUp = recyclerView.canScrollVertically(-1);
            if ((canScrollDown && canScrollUp) || (!canScrollDown && canScrollUp) || (canScrollDown && dy > 0)) {
                showTopShadow();
                hideHeadShadow();
            } else if (!canScrollDown || dy <= 0) {
                hideTopShadow();
                hideHeadWrapInfo();
            }
        }
    }


    @Override
    public void showPriceSortMode(SortOrder priceMode) {
        opticalStockListHeadWrap.setCurrentTitleBarPriceState(priceMode);
    }

    /**
     * Each lifecycle override from here reports to the tracing session around the superclass call.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.quote.optional.OptionalTabStocksFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.quote.optional.OptionalTabStocksFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.quote.optional.OptionalTabStocksFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.quote.optional.OptionalTabStocksFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
