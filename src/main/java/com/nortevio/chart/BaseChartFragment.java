/*
 * Shows a chart for one category and ties it to that category's data provider across the fragment
 * lifecycle. initData reads the category id, line type and stopped flag from saved state or
 * arguments. onViewCreated builds the trade-time axis, takes the provider for that id and
 * registers this fragment as its listener, so the id must be set before the view exists. onStart
 * calls startFetch unless stopped: it shows the loading view, asks for NORMAL data and starts
 * periodic refresh, and onStop pauses. Results come back through onData and onError, are filtered
 * by category and line type, and are drawn by subclasses through renderChart.
 */
package com.nortevio.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nortevio.chart.data.Category;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.fill.CategoryChartProvider;
import com.nortevio.chart.fill.ChartDataListener;
import com.nortevio.chart.fill.ChartDataProvider;
import com.nortevio.chart.model.CategorySeries;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.remote.KlineRepository;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.theme.ChartTheme.Palette;
import com.nortevio.chart.thread.WeakConsumer;
import com.nortevio.chart.util.ChartDataFactory;
import com.nortevio.logutil.Logger;
import com.nortevio.mvp.frameworks.LazyFragment;
import com.nortevio.retrofitadapter2.exception.ApiException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

/**
 * 图表Fragment基类
 */
@NBSInstrumented
public abstract class BaseChartFragment extends LazyFragment implements ChartDataListener {

    /**
     * Simple class name plus the hex hash code, so log lines from two live instances of the same
     * subclass can be told apart.
     */
    protected final String logTag = getClass().getSimpleName() + Integer.toHexString(hashCode());

    protected String categoryId;
    private View progressView;
    private View netRemindView;
    protected LineType2 lineType = LineType2.avg;
    /**
     * Set after the first avg delivery has been handed to requestAvgData, and never cleared here,
     * so only that first batch per instance is persisted.
     */
    private boolean avgFetched = false;

    /**
     * Starts true, so onStart does not fetch until startFetch runs or restored state carries
     * false.
     */
    private boolean stopped = true;

    /**
     * Null until onViewCreated; pauseFetch, fetchNormalData and the data callbacks dereference it.
     */
    private CategoryChartProvider dataManager;

    private void onNormalFetchEmpty() {
        if (!isReady()) {
            return;
        }
    }

    private void showNetworkSlowToast() {
        // Posted through the view so the toast is shown on the UI thread; isReady is checked again
        // inside because the fragment may detach before the runnable runs.
        getView().post(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                Toast.makeText(getActivity(), "网络较慢，请稍候...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideLoadingAndRemind() {
        if (!isReady()) {
            return;
        }
        // The views are touched on the UI thread whatever thread calls this. The null checks are
        // needed because both views are only created lazily by showLoadingView.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (progressView != null)
                    progressView.setVisibility(View.GONE);
                if (netRemindView != null)
                    netRemindView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state wins over arguments; both use the keys written by onSaveInstanceState. A
        // missing stop key falls back to true, and a missing line type keeps avg.
        Bundle arguments = savedInstanceState != null ? savedInstanceState : getArguments();
        if (arguments != null) {
            setCategoryId(arguments.getString("category_id"));
            if (arguments.containsKey("state_line_type")) {
                setLineType(arguments.getString("state_line_type"));
            }
            setStop(arguments.getBoolean("state_is_stop", true));
        }
    }

    private void ensureNetRemindView() {
        // Built once and reused; onDestroyView nulls the field so the next view gets a fresh one.
        if (netRemindView != null) return;
        netRemindView = createNetRemindView();
        Palette palette = ChartTheme.defaultTheme.palette;
        netRemindView.setBackgroundColor(palette.primaryColor);
        ((ImageView) netRemindView.findViewById(R.id.iv_net_remind)).setImageDrawable(getResources().getDrawable(palette.remindIcon));
        // 点击网络提醒时重新抓取数据
        netRemindView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                fetchNormalData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void ensureProgressView() {
        // Same lazy, once-per-view creation as the reminder view, tinted with the theme
        // background.
        if (progressView != null) return;
        progressView = createProgressView();
        progressView.setBackgroundColor(ChartTheme.defaultTheme.palette.backgroundColor);
    }

    /**
     * 设置合约Id
     */
    protected void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    protected void requestAvgData(CategorySeries series) {
        // A series for another category is ignored. After the provider reports that it stored new
        // data, the chart reloads only when showing a non-kline type and not stopped; the callback
        // runs on the computation scheduler and reaches the fragment through get(), which may
        // yield null.
        if (series == null) return;
        if (!series.getCategoryId().equals(categoryId)) return;
        dataManager.persist(series)
                .observeOn(Schedulers.computation())
                .subscribe(new WeakConsumer<BaseChartFragment, Boolean>(this) {
                    @Override
                    public void accept(Boolean updated) throws Exception {
                        if (!updated) {
                            return;
                        }
                        BaseChartFragment ref = get();
                        if (ref == null) return;

                        if (!LineType2.isKlineType(ref.lineType) && !ref.isStop()) {
                            ref.loadChartData();
                        }
                    }
                });
    }

    public void onDataPreloaded(String exchange, String categoryCode, final LineType2 type, List<ChartPoint> data) {
        // Empty batches are dropped. The id built from exchange and code must match this
        // fragment's category, since preloads can target other charts.
        if (data == null || data.isEmpty()) {
            return;
        }

        //填充数据不一定是当前合约数据，并且也不一定要立即显示
        final String id = Category.formatCategoryIdFrom(exchange, categoryCode);
        if (!categoryId.equals(id)) return;

        dataManager.fillMissingData(type, id, data)
                .observeOn(Schedulers.computation())
                .subscribe(new WeakConsumer<BaseChartFragment, Boolean>(this) {
                    @Override
                    public void accept(Boolean updated) throws Exception {
                        if (!updated) {
                            return;
                        }

                        BaseChartFragment ref = get();
                        if (ref == null) {
                            return;
                        }

                        // Render only if the user still views the type that was filled; data is
                        // passed as null with FUTURE mode, so the subclass has to read from the
                        // provider.
                        if (ref.lineType == type) {
                            ref.renderChart(null, id, type, FetchMode.FUTURE);
                        }
                    }
                });
    }

    public void setStop(boolean stop) {
        this.stopped = stop;
    }

    @Override
    public void onError(ApiException error, String categoryId, LineType2 lineType, FetchMode fetchMode) {
        // No view means nothing to update. An IOException cause shows the slow-network toast, and
        // a failed NORMAL fetch goes to onNormalFetchEmpty.
        if (getView() == null) {
            return;
        }
        hideProgress();
        if (error.getCause() != null) {
            if (error.getCause() instanceof IOException) {
                showNetworkSlowToast();
            }
        }

        if (fetchMode == FetchMode.NORMAL) {
            onNormalFetchEmpty();
        }
    }

    protected void setLineType(String lineType) {
        this.lineType = LineType2.fromValue(lineType);
    }

    protected void updateTradeTime() {
        // Rebuilds and caches the time axis from the category's trade time; fetchNormalData
        // refuses non-kline types until this axis exists.
        TimerAxis2.buildAndCache(categoryId, CategoryProvider.getCategory(categoryId).getTradeTime());
    }

    /**
     * 开始抓取图表数据
     */
    public final void startFetch() {
        // onBeforeFetch runs first so a subclass can adjust lineType before the fetch uses it; the
        // stopped flag is cleared only after the fetch and prepareData.
        onBeforeFetch();
        if (shouldFetchNormal()) {
            Logger.debugWithTag(logTag, String.format("===fetchNormal from start, categoryId:%s, lineType:%s", categoryId, lineType.value));
            fetchNormalData();
        }
        prepareData();
        setStop(false);
    }

    public final void pauseFetch() {
        // Hands the current line type to refreshOnce before marking the fragment stopped.
        dataManager.refreshOnce(lineType);
        setStop(true);
        onFetchPaused();
    }

    protected void clearLineTypeCache(LineType2 lineType) {
        dataManager.refreshOnce(lineType);
    }

    @Override
    public void onData(List<ChartPoint> data, String categoryId, LineType2 lineType, FetchMode fetchMode) {
        // Drops results for another category or line type, e.g. avg data arriving after a switch
        // away from avg. Empty FUTURE batches are skipped, while an empty NORMAL or HISTORY batch
        // still reaches renderChart.
        if (!this.categoryId.equals(categoryId)) {
            return;
        }
        if (this.lineType != lineType) {
            return;
        }

        if (fetchMode == FetchMode.FUTURE && (data == null || data.isEmpty())) {
            return;
        }

        if (!isReady()) {
            return;
        }

        // The first avg batch is turned into average-price points by ChartDataFactory and
        // persisted through requestAvgData.
        if (lineType == LineType2.avg && !avgFetched) {
            CategorySeries series = new CategorySeries();
            series.setCategoryId(categoryId);
            series.setPoints(ChartDataFactory.fillAveragePrice(data));
            requestAvgData(series);
            avgFetched = true;
        }

        renderChart(data, categoryId, lineType, fetchMode);
        hideLoadingAndRemind();
    }

    public boolean isStop() {
        return stopped;
    }

    protected void showLoadingView() {
        if (!isReady()) {
            return;
        }

        // Hides the reminder and shows the spinner, creating both views on first use.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                ensureNetRemindView();
                ensureProgressView();
                netRemindView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected boolean shouldFetchNormal() {
        return true;
    }

    protected abstract void prepareData();

    protected void fetchNormalData() {
        // Non-kline types need the cached axis; without it the method returns before any loading
        // view is shown or request made.
        TimerAxis2 verticalAxis = TimerAxis2.getAxis(categoryId);
        if (!LineType2.isKlineType(lineType) && verticalAxis == null) {
            return;
        }

        showLoadingView();
        // NORMAL load first, then periodic refresh for the same type.
        dataManager.loadData(lineType, FetchMode.NORMAL);
        dataManager.refreshPeriodically(lineType);
    }

    protected ChartDataProvider getDataManager() {
        return dataManager;
    }

    protected abstract void renderChart(List<ChartPoint> data, String categoryId, LineType2 lineType, FetchMode fetchMode);

    protected abstract void loadChartData();

    protected abstract View createProgressView();

    protected abstract View createNetRemindView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.nortevio.chart.BaseChartFragment", container);
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.nortevio.chart.BaseChartFragment");
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressView = null;
        netRemindView = null;
        // The repository singleton is destroyed every time a view of this fragment is torn down.
        KlineRepository.getInstance().destroy();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.nortevio.chart.BaseChartFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.nortevio.chart.BaseChartFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read by initData.
        outState.putString("category_id", categoryId);
        outState.putString("state_line_type", lineType.value);
        outState.putBoolean("state_is_stop", stopped);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.nortevio.chart.BaseChartFragment");
        super.onStart();
        // pauseFetch in onStop sets stopped, so a later onStart only fetches again if stopped was
        // cleared in between by setStop or restored state.
        if (!isStop()) {
            startFetch();
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.nortevio.chart.BaseChartFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseFetch();
    }

    protected void onBeforeFetch() {
    }

    protected void onFetchPaused() {
    }

    protected boolean isReady() {
        // Requires a non-empty category id, an attached fragment and a live, not-finishing
        // activity.
        boolean ready = !TextUtils.isEmpty(categoryId) && isAdded() && getActivity() != null && !getActivity().isFinishing();
        if (!ready) {
            Logger.warnWithTag(logTag, "===isReady false, activity attached: " + false);
        }

        return ready;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTradeTime();
        // One provider per category id; this fragment becomes its listener, so onData and onError
        // arrive here.
        dataManager = CategoryChartProvider.getInstance(categoryId);
        dataManager.setListener(this);
    }

    public void hideProgress() {
        if (!isReady()) {
            return;
        }
        // Nothing to hide if the progress view was never created for this view.
        if (progressView == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }

                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * 当交易时间范围发生变化时的回调
     */
    public void onTradeDateChanged() {
        // Logs the new trade date, rebuilds the axis, then refetches only for a running chart on a
        // non-kline type, because only those depend on the axis.
        Logger.debugWithTag(logTag, String.format("===notifyTradeDateChanged, categoryId:%s, tradeDate:%s", categoryId, CategoryProvider.getCategory(categoryId).getTradeTime().getTradeDate().toString()));

        updateTradeTime();

        if (!isStop() && !LineType2.isKlineType(lineType)) {
            fetchNormalData();
        }
    }

    /**
     * build writes only the category id, formed from name and type by
     * Category.formatCategoryIdFrom; the line type and stopped flag then fall back to the defaults
     * in initData.
     */
    @SuppressWarnings("unused")
    public static class ArgsBuilder<T extends BaseChartFragment> {
        private Bundle args;
        private T fragment;
        private String categoryName;
        private String categoryType;

        public ArgsBuilder(T fragment) {
            this.fragment = fragment;
            this.args = new Bundle();
        }

        public T build() {
            String categoryId = Category.formatCategoryIdFrom(categoryName, categoryType);

            args.putString("category_id", categoryId);

            fragment.setArguments(args);
            return fragment;
        }

        public ArgsBuilder categoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public ArgsBuilder categoryType(String categoryType) {
            this.categoryType = categoryType;
            return this;
        }
    }
}
