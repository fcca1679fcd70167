/*
 * Shows the newest risk headlines, at most three, in a RecyclerView with an empty state. A load is
 * started through the presenter whenever the fragment becomes visible to the user and whenever an
 * EmptyModelFour event arrives on EventBus, which is registered in onCreate and unregistered in
 * onDestroy. Each successful load refills the adapter and builds a Stock list from the entries. It
 * then subscribes to quotes for those stocks and posts a GodEyeUpdateEvent. Row taps open the risk
 * detail screen, the quote detail screen or the share dialog, and the NBS calls wrap the lifecycle
 * methods for tracing.
 */
package com.soltetec.newstar.module.godeye.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.share.RiskShareHelper;
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.widget.AutoHeightViewPager;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeNewestResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 雷达头条最新页面
 */
@NBSInstrumented
public class GodEyeNewsFragment extends BaseSubscribeFragment<GodEyeNewsPresenter> implements GodEyeNewsView, GodEyeNewsAdapter.ItemActionListener {

    private GodEyeNewsAdapter newsAdapter;
    /**
     * Rebuilt on every successful load. The same list object is handed to the adapter in
     * notifyAdapter.
     */
    private List<Stock> stocks;
    private RecyclerView recyclerView;
    private ProgressContent progressContent;

    public GodEyeNewsFragment() {
    }

    /**
     * Both branches return a plain fragment. The pager only decides which constructor is used and
     * is not stored.
     */
    public static GodEyeNewsFragment newInstance(AutoHeightViewPager autoHeightViewPager) {
        GodEyeNewsFragment godEyeNewsFragment = null;
        if (autoHeightViewPager == null) {
            godEyeNewsFragment = new GodEyeNewsFragment();
        } else {
            godEyeNewsFragment = new GodEyeNewsFragment(autoHeightViewPager);
        }
        return godEyeNewsFragment;
    }

    @SuppressLint("ValidFragment")
    public GodEyeNewsFragment(AutoHeightViewPager autoHeightViewPager) {
        super();

    }

    /**
     * Reloads on every visibility change to visible, so the list refreshes each time the page is
     * shown.
     */
    @Override
    protected void onUserVisible() {
        presenter.loadNewestData(UserHelper.getInstance().getToken(), AppInfoUtils.getTimeout());
    }

    @Override
    public void onNewestLoaded(GodEyeNewestResult result) {
        List<GodEyeHomeResult.Blacklist> data = result.result;
        // The empty state appears only when nothing is shown and nothing came back. If old rows
        // are shown and the new result is empty, the next check keeps them.
        if ((newsAdapter.getData() == null || newsAdapter.getData().isEmpty()) && (data == null || data.isEmpty())) {
            progressContent.showEmpty();
            return;
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        progressContent.showContent();
        // Old rows are cleared before the new data is set.
        if (newsAdapter.getData() != null && !newsAdapter.getData().isEmpty()) {
            newsAdapter.setNewData(null);
        }
        // The request asks for 10 entries, but only the first three are kept. subList returns a
        // view over the response list.
        if (data.size() > 3) {
            data = data.subList(0, 3);
        }
        newsAdapter.setNewData(data);

        stocks = new ArrayList<>();
        for (GodEyeHomeResult.Blacklist blacklist : data) {
            Stock stock = new Stock();
            stock.ei = blacklist.stock.ei;
            // The entry's code becomes the symbol, which is the field GodEyeNewsAdapter.findStock
            // matches rows against.
            stock.symbol = blacklist.stock.code;
            stock.exchange = blacklist.stock.exchange;
            stock.market = blacklist.stock.market;
            stock.name = blacklist.stock.name;
            stocks.add(stock);
        }
        subscribe(stocks);
        // The earlier checks guarantee data is non-empty here, so the first entry's update time is
        // always available.
        EventBus.getDefault().post(new GodEyeUpdateEvent(data.get(0).updateTime));
    }

    /**
     * Copies the entry's stock fields into a StockHot, which is what the detail screen's intent
     * factory takes.
     */
    @Override
    public void onDetailRequested(GodEyeHomeResult.Blacklist detail) {
        GodEyeHomeResult.StockHot hot = new GodEyeHomeResult.StockHot();
        hot.code = detail.stock.code;
        hot.ei = detail.stock.ei;
        hot.exchange = detail.stock.exchange;
        hot.market = detail.stock.market;
        hot.name = detail.stock.name;
        final Intent intent = GodEyeDetailActivity.createIntent(getActivity(), hot);
        startActivity(intent);
        RiskShareHelper.trackEnterRiskResult("riskpage_headline", hot.name);
    }

    @Override
    public void onQuoteRequested(GodEyeHomeResult.Blacklist detail) {
        Stock stock = new Stock();
        stock.symbol = detail.stock.code;
        stock.ei = detail.stock.ei;
        stock.exchange = detail.stock.exchange;
        stock.market = detail.stock.market;
        stock.name = detail.stock.name;
        // The quote screen starts only while the fragment is attached, but the tracking call below
        // runs either way.
        if(getActivity() != null) {
            getActivity().startActivity(QuotationDetailActivity.createParcelableIntent(getActivity(), stock, "xuangu_qingbao"));
        }
        RiskShareHelper.trackEnterStockDetail(detail.stock.name);
    }

    /**
     * Null until the first successful load.
     */
    @NotNull
    @Override
    public List<Stock> getStocks() {
        return stocks;
    }

    @Override
    public void notifyAdapter() {
        newsAdapter.setStocks(stocks);
    }

    @Override
    public GodEyeNewsPresenter createPresenter() {
        // No model is given, since the presenter talks to the HTTP API directly.
        return new GodEyeNewsPresenter(null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment",container);
        // Inflated with a null parent, so the root's layout parameters come from whatever
        // container later adds it.
        final View rootView = inflater.inflate(R.layout.fragment_godeye_news, null);
        progressContent = rootView.findViewById(R.id.pc_container);
        recyclerView = rootView.findViewById(com.soltetec.uranus.R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created each time the view is created, with this fragment as its
        // listener.
        newsAdapter = new GodEyeNewsAdapter(getContext());
        newsAdapter.setListener(this);
        recyclerView.setAdapter(newsAdapter);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment");
        return rootView;
    }

    /**
     * Stops the quote subscription and leaves EventBus so no further events reach a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EmptyModelFour event triggers a fresh load with the current user token.
     */
    @Subscribe
    public void onUserPermission(EmptyModelFour permissionEvent) {
        presenter.loadNewestData(UserHelper.getInstance().getToken(), AppInfoUtils.getTimeout());
    }

    /**
     * The tapped entry is not used, and the same share dialog opens for every row.
     */
    @Override
    public void onRiskInfoRequested(GodEyeHomeResult.Blacklist detail) {
        RiskShareHelper.showShareDialog(getActivity(), getChildFragmentManager());
    }

    /**
     * NBS tracing hooks surround the lifecycle callbacks below, and each one still calls the
     * superclass method.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
