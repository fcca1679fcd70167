/*
 * Shows a stock's average-price chart in a child fragment above a trade-detail list that a
 * TickPresenterImpl fills. The stock comes from a CategoryInfo that newInstance stores under
 * "category" and onCreate reads back. onViewCreated binds the views, attaches the chart and
 * creates the presenter. onResume requests the stock's socket, subscribes to quotes, sets the
 * shared chart theme, then loads older ticks and starts the realtime feed. onPause undoes the
 * subscriptions. The presenter answers through the TickView callbacks, which do nothing while the
 * view is destroyed.
 */
package com.nortevio.stock.chart.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.nortevio.stock.chart.AvgChartFragment;
import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.TradeDetail;
import com.nortevio.stock.chart.depth.contract.TickView;
import com.nortevio.stock.chart.depth.model.TickPresenterImpl;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.widget.DetailViewNew;
import com.lorneza.data.Stock;
import com.lorneza.data.Tick;
import com.lorneza.socketprovider.QuoteHandle;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SocketApi;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class LevelTwoDetailTopFragment extends Fragment implements DetailViewNew.OnDetailViewListener, TickView {

    private FrameLayout timeContainer;
    private DetailViewNew detailView;
    private TickPresenterImpl tradeDetailPresenter;
    /**
     * Set true in onDestroyView and false in onViewCreated; the presenter callbacks check it so
     * they never touch detailView after its view is gone.
     */
    private boolean destroyed;
    private Handler handler = new Handler();
    private CategoryInfo categoryInfo;
    private AvgChartFragment avgChartFragment;
    /**
     * Holds history ticks only until they are pushed to detailView, then is cleared.
     */
    private ArrayList<Tick> tickBuffer = new ArrayList<>();
    /**
     * Assigned in onResume and released in onPause, so each resume makes a new subscription.
     */
    private QuoteHandle quoteSubscription;
    private QuoteHandle tickSubscription;
    private QuoteHandle depthSubscription;

    private void initAvgChart(Bundle savedInstanceState) {
        // With no saved state the chart is added fresh; after a restore the child manager has
        // already re-added it, so it is looked up by the same simple-name tag instead of adding a
        // second copy.
        if (savedInstanceState == null) {
            avgChartFragment = AvgChartFragment.newInstance(categoryInfo, false);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_time_container, avgChartFragment, AvgChartFragment.class.getSimpleName())
                    .commit();
        } else {
            avgChartFragment = (AvgChartFragment) getChildFragmentManager().findFragmentByTag(AvgChartFragment.class.getSimpleName());
        }
    }

    private void setupDetailView() {
        detailView.setCategoryInfo(categoryInfo);
        detailView.setOnDetailViewListener(this);
    }

    private void loadMoreDetails() {
        // Delegates to fetchPreviousDetails, so a "load more" here means older history.
        fetchPreviousDetails();
    }

    public static LevelTwoDetailTopFragment newInstance(CategoryInfo categoryInfo) {
        LevelTwoDetailTopFragment fragment = new LevelTwoDetailTopFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads; onResume dereferences categoryInfo, so this
        // factory must be used.
        bundle.putParcelable("category", categoryInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void appendTicks(List<Tick> ticks) {
        tickBuffer.addAll(ticks);
        if (destroyed) {
            return;
        }
        // Lists.reverse flips the converted order, so ticks [a, b, c] reach the view as [c, b, a].
        List<TradeDetail> tradeDetails = Lists.reverse(QuoteDataUtil.toTradeDetails(tickBuffer));
        if (tradeDetails != null && !tradeDetails.isEmpty()) {
            detailView.updateData(tradeDetails);
        }
        tickBuffer.clear();
    }

    private void showTradeDetails(List<TradeDetail> tradeDetails, boolean pushToAVG) {
        // True replaces the whole list through setDetailList; false passes the rows to updateData.
        if(pushToAVG) {
            detailView.setDetailList(tradeDetails);
        }else {
            detailView.updateData(tradeDetails);
        }
    }


    private void fetchPreviousDetails() {
        if (tradeDetailPresenter != null) {
            // Asks for history starting at the earliest id detailView holds.
            tradeDetailPresenter.loadHistory(categoryInfo.getStock(), detailView.getStartId());
        }
    }

    private void fetchLatestDetails() {
        // The presenter is created lazily here in case no presenter exists yet.
        if (tradeDetailPresenter == null) {
            tradeDetailPresenter = new TickPresenterImpl(this);
        }
        // An end id of 0 means the view has no rows yet, so 1 is sent instead; an end id of 500 is
        // sent as 500.
        tradeDetailPresenter.subscribeRealtime(true, categoryInfo.getStock(), detailView.getEndId() == 0 ? 1L : detailView.getEndId());
    }

    /**
     * Runs only once the view is bound and the fragment is attached; it requests history first,
     * then starts the realtime subscription.
     */
    private void refreshIfReady() {
        if (detailView == null)
            return;
        if (!isAdded())
            return;

        loadMoreDetails();
        fetchLatestDetails();
    }

    private void initView(View view) {
        timeContainer = view.findViewById(R.id.fl_time_container);
        detailView = view.findViewById(R.id.detail_view);
    }

    @Override
    public void showRealtimeTicks(boolean pushToAVG, @NotNull List<? extends Tick> ticks) {
        if (destroyed) {
            return;
        }
        // The cast from List<? extends Tick> is unchecked but only read, so it is sound at
        // runtime.
        List<TradeDetail> tradeDetails = Lists.reverse(QuoteDataUtil.toTradeDetails((List<Tick>) ticks));
        showTradeDetails(tradeDetails, pushToAVG);
        detailView.updateData(new ArrayList<TradeDetail>());
    }

    @Override
    public void onRealtimeStart() {
        if (destroyed) {
            return;
        }
        // A realtime start ends any pending load-more indicator on the list.
        detailView.finishLoadMore();
        detailView.updateData(new ArrayList<TradeDetail>());
    }

    @Override
    public void showHistoryTicks(@NotNull List<? extends Tick> ticks) {
        if (destroyed) {
            return;
        }
        // appendTicks is reached only while the view exists, because of the check above.
        appendTicks((List<Tick>) ticks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments categoryInfo stays null and onResume would fail on getStock.
            categoryInfo = getArguments().getParcelable("category");
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.nortevio.stock.chart.fragment.LevelTwoDetailTopFragment", container);
        View view = inflater.inflate(R.layout.fragment_level_two_detail_top, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.nortevio.stock.chart.fragment.LevelTwoDetailTopFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Raised after the view is torn down so late presenter callbacks are ignored.
        destroyed = true;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        // Mirrors onResume: the quote subscription is released and the presenter's realtime feed
        // cancelled, so nothing updates the list while paused.
        if (quoteSubscription != null) {
            quoteSubscription.unsubscribe();
        }
        if (tickSubscription != null) {
            tickSubscription.unsubscribe();
        }
        if (depthSubscription != null) {
            depthSubscription.unsubscribe();
        }
        if (tradeDetailPresenter != null) {
            tradeDetailPresenter.cancelRealtime();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.nortevio.stock.chart.fragment.LevelTwoDetailTopFragment");
        super.onResume();
        Stock stock = categoryInfo.getStock();
        // The socket for this stock is requested before subscribing to its quotes.
        SocketApi.forStock(stock).request();
        quoteSubscription = QuoteSocketHelper.subscribe(stock, true, false, null);

        // ChartTheme.current is shared state, so every resume resets bar and price-line styles to
        // the RED mode for all charts using it.
        ChartTheme.current.updateBarStyle(ChartTheme.ThemeMode.RED);
        ChartTheme.current.updatePriceLineStyle(ChartTheme.ThemeMode.RED);

        // Loading runs on every resume, not only the first, so returning to the screen reloads
        // history and restarts realtime.
        refreshIfReady();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.nortevio.stock.chart.fragment.LevelTwoDetailTopFragment");

        SensorsDataAutoTrackHelper.trackFragmentResume(LevelTwoDetailTopFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        initView(view);
        initAvgChart(savedInstanceState);
        setupDetailView();
        // Created after the views are bound, since its callbacks write to detailView; a recreated
        // view gets a new presenter.
        tradeDetailPresenter = new TickPresenterImpl(this);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(LevelTwoDetailTopFragment.this, view, savedInstanceState);
    }

    @Override
    public void onLoadMore() {
        // The list's load-more request restarts the realtime subscription from the newest id, not
        // a history load.
        fetchLatestDetails();
    }

    @Override
    public void onHistoryStart() {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(LevelTwoDetailTopFragment.this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.nortevio.stock.chart.fragment.LevelTwoDetailTopFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.nortevio.stock.chart.fragment.LevelTwoDetailTopFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(LevelTwoDetailTopFragment.this, isVisibleToUser);
    }
}
