/*
 * Shows the user's watchlist stocks with their risk counts and refreshes them with live quotes.
 * The presenter loads the list when the page becomes visible inside GodEyeActivity, or when an
 * EmptyModelFour event arrives. showOptionalResult fills the adapter, then rebuilds the Stock list
 * and subscribes it for quotes. getStocks and notifyAdapter share that same list with the
 * subscription and with the adapter. If no rows exist, an empty view offers a button that opens
 * search. Tapping a row opens the detail screen.
 */
package com.soltetec.newstar.module.godeye.risk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity;
import com.soltetec.newstar.module.godeye.main.GodEyeActivity;
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.share.RiskShareHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.widget.AutoHeightViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeOptionalResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 自选股排雷
 */
@NBSInstrumented
public class GodEyeRiskFragment extends BaseSubscribeFragment<GodEyeRiskPresenter> implements GodEyeRiskView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private GodEyeOptionalRiskAdapter adapter;
    private ProgressContent progressContent;
    private View rootView;
    /**
     * Rebuilt by prepareStocks on each non-null result and null before the first one. The adapter
     * holds the same reference after notifyAdapter.
     */
    private List<Stock> stocks;
    private View addStockView;

    /**
     * The pager argument is not stored, so this instance behaves the same as one from the
     * no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public GodEyeRiskFragment(AutoHeightViewPager viewPager) {
    }

    private void openSearch() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = SearchActivity.createIntent(getContext());
        getActivity().startActivity(intent);
    }

    /**
     * A null pager selects the no-argument constructor. Both paths give a fragment with no
     * arguments set.
     */
    public static GodEyeRiskFragment newInstance(AutoHeightViewPager viewPager) {
        if (viewPager == null) {
            return new GodEyeRiskFragment();
        } else {
            return new GodEyeRiskFragment(viewPager);
        }
    }

    public GodEyeRiskFragment() {
    }

    /**
     * Runs each time the empty state is shown. It looks the button up under rootView, so it needs
     * onCreateView to have run.
     */
    private void initAddStockButton(View rootView) {
        addStockView = rootView.findViewById(R.id.rl_add_stock);
        addStockView.setOnClickListener(this);
    }

    /**
     * Maps each result into a quote Stock: code becomes symbol, and the exchange code is derived
     * from both market and exchange. The new list replaces the field before it is handed to
     * subscribe.
     */
    private void prepareStocks(GodEyeOptionalResult godEyeOptionalResult) {
        stocks = new ArrayList<>();
        for (GodEyeHomeResult.Stock s : godEyeOptionalResult.result) {
            Stock item = new Stock();
            item.ei = s.ei;
            item.symbol = s.code;
            item.exchange = QuoteUtils.INSTANCE.getMarketCode(s.market, s.exchange);
            item.market = s.market;
            item.name = s.name;
            stocks.add(item);
        }
        subscribe(stocks);
    }

    /**
     * The empty view appears only when no rows are shown and the result is null or empty. For
     * example, 3 rows on screen followed by an empty result takes the else branch: the rows are
     * replaced by the empty list and the content view stays.
     */
    @Override
    public void showOptionalResult(GodEyeOptionalResult godEyeOptionalResult) {
        if ((adapter.getData() == null || adapter.getData().isEmpty()) && (godEyeOptionalResult == null || godEyeOptionalResult.result == null || godEyeOptionalResult.result.isEmpty())) {
            progressContent.showEmpty();
            initAddStockButton(rootView);
        } else {
            progressContent.showContent();
            // A null result or list keeps the rows and subscription that are already shown.
            if (godEyeOptionalResult == null || godEyeOptionalResult.result == null) {
                return;
            }
            // Old rows are cleared first, then the result list itself becomes the adapter's data.
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                adapter.setNewData(null);
            }
            adapter.setNewData(godEyeOptionalResult.result);
            prepareStocks(godEyeOptionalResult);
        }
    }

    /**
     * Returns the list built by prepareStocks, or null before any result has arrived.
     */
    @NotNull
    @Override
    public List<Stock> getStocks() {
        return stocks;
    }

    /**
     * Passes the same list reference to the adapter, which then redraws every row and matches
     * quotes to rows by code.
     */
    @Override
    public void notifyAdapter() {
        adapter.setStocks(stocks);
    }

    @Override
    public GodEyeRiskPresenter createPresenter() {
        // The presenter is built with no model and only uses this fragment as its view.
        return new GodEyeRiskPresenter(null, this);
    }

    /**
     * The monitoring enter and exit calls bracket the handler. Only the add-stock view is acted
     * on.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_add_stock) {
            openSearch();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Registration lets onUserPermission receive events. It is undone in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment", container);
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.fragment_godeye_risk, null);
        progressContent = rootView.findViewById(R.id.pc_container);
        RecyclerView rvStockList = rootView.findViewById(R.id.rv_optional_stock_list);
        rvStockList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, so showOptionalResult, notifyAdapter and onUserVisible must
        // not run before onCreateView.
        adapter = new GodEyeOptionalRiskAdapter(getContext());
        adapter.setOnItemClickListener(this);
        rvStockList.setAdapter(adapter);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the quote subscription started by prepareStocks and the EventBus registration from
        // onCreate.
        super.onDestroy();
        unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the current data, which a reload can shrink between
        // layout and click.
        if (adapter != null && adapter.getData() != null && position < adapter.getData().size()) {
            GodEyeHomeResult.Stock item = (GodEyeHomeResult.Stock) adapter.getData().get(position);
            // Copies the row's identifying fields into the StockHot shape that the detail intent
            // takes. The tracking call then records the stock name.
            GodEyeHomeResult.StockHot hot = new GodEyeHomeResult.StockHot();
            hot.exchange = item.exchange;
            hot.name = item.name;
            hot.ei = item.ei;
            hot.code = item.code;
            hot.market = item.market;
            startActivity(GodEyeDetailActivity.createIntent(getActivity(), hot));
            RiskShareHelper.trackEnterRiskResult("riskpage_optional", hot.name);
        }
    }

    /**
     * Reloads without showing the progress view, unlike onUserVisible, so the current rows stay on
     * screen until the result arrives.
     */
    @Subscribe
    public void onUserPermission(EmptyModelFour emptyModelFour) {
        presenter.loadGodEyeOptional(UserHelper.getInstance().getToken(), AppInfoUtils.getTimeout());
    }

    /**
     * Loads only when hosted by GodEyeActivity. The progress view shown first is replaced by
     * showOptionalResult, which also runs on error with null.
     */
    @Override
    protected void onUserVisible() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof GodEyeActivity) {
            progressContent.showProgress();
            presenter.loadGodEyeOptional(UserHelper.getInstance().getToken(), AppInfoUtils.getTimeout());
        }
    }

    /**
     * These lifecycle overrides only wrap the super call with monitoring session calls.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
