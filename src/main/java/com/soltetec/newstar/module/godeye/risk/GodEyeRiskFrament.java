/*
 * Loads and shows risk information for the user's optional (watchlist) stocks, and keeps their
 * quotes subscribed. When the fragment becomes visible inside a GodEyeActivity, onUserVisible
 * checks the host's permission and login state, then either opens a permission dialog or shows
 * progress and asks the presenter to load. The presenter is given this fragment as its view, and
 * showOptionalResult receives the loaded result. A non-empty result fills the adapter, is
 * converted into Stock objects and is subscribed for quotes, which refreshQuote later pushes into
 * the adapter. An empty result shows an empty state whose add-stock button opens search or login.
 * EventBus registration is tied to onCreate and onDestroy.
 */
package com.soltetec.newstar.module.godeye.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.appframework.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.permission2.FreeLoginManager;
import com.soltetec.newstar.module.godeye.GodEyeTracker;
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity;
import com.soltetec.newstar.module.godeye.main.GodEyeActivity;
import com.soltetec.newstar.module.godeye.main.GodEyePermissionHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment;
import com.soltetec.newstar.module.quote.quote.quotelist.helper.QuoteColorHelper;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.support.utils.ActivityNavigator;
import com.soltetec.newstar.support.utils.AppUtils;
import com.soltetec.newstar.support.widget.AutoHeightViewPager;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeOptionalResult;
import com.sina.ggt.httpprovider.data.godeye.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GodEyeRiskFrament extends BaseSubscribeFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, GodEyeRiskView {

    private View rootView;
    private GodEyeOptionalRiskAdapter adapter;
    private ProgressContent progressContent;
    private View addStockView;
    /**
     * Stays null until the first non-empty result reaches buildStockList, so getStockList and
     * refreshQuote can see null before that point.
     */
    private List<Stock> stockList;

    /**
     * A null pager selects the no-argument constructor. Both constructors leave every field at its
     * default.
     */
    public static GodEyeRiskFrament newInstance(AutoHeightViewPager autoHeightViewPage) {
        if (autoHeightViewPage == null) {
            return new GodEyeRiskFrament();
        }
        return new GodEyeRiskFrament(autoHeightViewPage);
    }


    public GodEyeRiskFrament() {

    }

    public GodEyeRiskFrament(AutoHeightViewPager autoHeightViewPage) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus drops its reference to this fragment
        // when the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_ attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_godeye_risk, null);
        progressContent = rootView.findViewById(R.id.pc_container);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_optional_stock_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // showOptionalResult and refreshQuote dereference the adapter, so they rely on
        // onCreateView having already run.
        adapter = new GodEyeOptionalRiskAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Called only from the empty-state branch of showOptionalResult. The click reaches onClick,
     * which opens search.
     */
    private void bindAddStockView(View rootView) {
        addStockView = rootView.findViewById(R.id.rl_add_stock);
        addStockView.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return createRiskPresenter();
    }

    public GodEyeRiskPresenter createRiskPresenter() {
        // The presenter gets null as its first argument and this fragment as its view.
        return new GodEyeRiskPresenter(null, this);
    }

    @Override
    public void showOptionalResult(GodEyeOptionalResult optionalResult) {
        // Content is shown if the adapter already has rows or the new result is non-empty. For
        // example, with 3 existing rows and a null result, content is shown and the early return
        // keeps the old rows. With no rows and an empty list, the empty state is shown.
        if ((adapter.getData() != null && !adapter.getData().isEmpty()) || (optionalResult != null && optionalResult.result != null && !optionalResult.result.isEmpty())) {
            progressContent.showContent();
            if (optionalResult == null || optionalResult.result == null) {
                return;
            }
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                adapter.setNewData(null);
            }
            adapter.setNewData(optionalResult.result);
            // Built after setNewData, so the quote subscription matches the rows just displayed.
            buildStockList(optionalResult);
        } else {
            progressContent.showEmpty();
            bindAddStockView(rootView);
        }
    }

    @Override
    protected void onUserVisible() {
        FragmentActivity activity = getActivity();
        // Only a GodEyeActivity host is handled. With any other host, or no host, nothing loads.
        if (activity != null && activity instanceof GodEyeActivity) {
            Permission permission = ((GodEyeActivity) activity).getPermission();
            // A missing Permission object counts the same as lacking permission: the dialog is
            // shown and no load happens.
            if (permission == null || !GodEyePermissionHelper.hasPermission(permission.permission)) {
                GodEyePermissionHelper permissionHelper = new GodEyePermissionHelper();
                permissionHelper.showPermissionDialog(activity);
                return;
            }
            // A load happens when hasAccess is true, or otherwise when the user is logged in. A
            // logged-out user without access gets the permission dialog instead.
            if (ActivityNavigator.hasAccess(getActivity())) {
                progressContent.showProgress();
                ((GodEyeRiskPresenter) presenter).loadOptionalStocks(UserHelper.getInstance().getToken(), AppUtils.getDeviceId());
            } else {
                if (!UserHelper.getInstance().isLogin()) {
                    GodEyePermissionHelper permissionHelper = new GodEyePermissionHelper();
                    permissionHelper.showPermissionDialog(activity);
                } else {
                    progressContent.showProgress();
                    ((GodEyeRiskPresenter) presenter).loadOptionalStocks(UserHelper.getInstance().getToken(), AppUtils.getDeviceId());
                }
            }
        }
    }

    private void buildStockList(GodEyeOptionalResult optionalResult) {

        stockList = new ArrayList<>();
        // Each server stock becomes a quote Stock. code maps to symbol, and exchange is derived
        // from both market and exchange through QuoteColorHelper.
        for (GodEyeHomeResult.Stock stock : optionalResult.result) {
            Stock stock1 = new Stock();
            stock1.ei = stock.ei;
            stock1.symbol = stock.code;

            stock1.exchange = QuoteColorHelper.Companion.getExchange(stock.market, stock.exchange);
            stock1.market = stock.market;
            stock1.name = stock.name;
            stockList.add(stock1);
        }
        // Hands the rebuilt list to the base class's quote subscription.
        subscribeStocks(stockList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        // Guards against a stale position after the data was replaced, for example position 5 when
        // only 3 rows remain.
        if (adapter.getData() == null || position >= adapter.getData().size()) {
            return;
        }
        // The cast holds because showOptionalResult fills the adapter with optionalResult.result,
        // whose elements are GodEyeHomeResult.Stock.
        GodEyeHomeResult.Stock stock = (GodEyeHomeResult.Stock) adapter.getData().get(position);
        // The detail screen's intent factory takes a StockHot, so the identifying fields are
        // copied across.
        GodEyeHomeResult.StockHot stockHot = new GodEyeHomeResult.StockHot();
        stockHot.exchange = stock.exchange;
        stockHot.name = stock.name;
        stockHot.ei = stock.ei;
        stockHot.code = stock.code;
        stockHot.market = stock.market;
        startActivity(GodEyeDetailActivity.createIntent(getActivity(), stockHot));
        GodEyeTracker.trackClick("riskpage_optional", stockHot.name);

    }

    @Override
    public void refreshQuote() {
        // Passes the same list that was subscribed, so quote updates line up with the rows.
        adapter.updateQuotes(stockList);
    }

    @Override
    public List<Stock> getStockList() {
        return stockList;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the actual click handling and the
        // analytics call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_add_stock) {
            openSearch();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openSearch() {
        if (getActivity() == null) {
            return;
        }
        // Logged-in users go straight to search. Others are sent to the login flow with the
        // "other" source tag.
        if (UserHelper.getInstance().isLogin()) {
            getActivity().startActivity(SearchActivity.buildIntent(getContext()));
        } else {
            FreeLoginManager.getInstance().login(getActivity(), "other");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quote subscriptions are released before leaving the event bus.
        unsubscribe();
        EventBus.getDefault().unregister(this);
    }
}
