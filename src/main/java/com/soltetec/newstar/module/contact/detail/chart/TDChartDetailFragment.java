/*
 * Shows one instrument's chart inside a lazily loaded fragment. The instrument id comes from the
 * arguments and is used to load the contract, which the ChartDetailPresenter is then built with. A
 * TChartFragment child sits in the avg container: it is created fresh when there is no saved state
 * and found by tag after recreation. K-line series and trade-date changes from the presenter are
 * forwarded to that child, and the child starts fetching once the page becomes visible to the
 * user. A static count of live instances lets every creation start the chart library's shared
 * state, which is cleared only when the last instance is destroyed. Many listener callbacks have
 * empty bodies.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.nortevio.chart.ChartState;
import com.nortevio.chart.TChartFragment;
import com.nortevio.chart.data.Category;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.gesture.ActionListener;
import com.nortevio.chart.gesture.IndicatorSettingListener;
import com.nortevio.chart.lifecycle.ChartLifecycle;
import com.nortevio.chart.model.CacheKey;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.PriceSnapshot;
import com.nortevio.chart.model.QuoteInfo;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.widget.indexSetting.AddOrSubtractButtonLayout;
import com.nortevio.logutil.Logger;
import com.nortevio.mvp.frameworks.LazyFragment;
import com.nortevio.support.core.ui.ViewHelper;
import com.nortevio.support.core.utils.collect.ArrayLists;
import com.quarinex.Contract.data.ContractDao;
import com.quarinex.Contract.model.Instrument;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;

import app.quote.data.QuoteStatistics;

import java.util.List;

import quote.DynaOuterClass;

@NBSInstrumented
public class TDChartDetailFragment extends LazyFragment<ChartDetailPresenter> implements ChartView2, IndicatorSettingListener,
        ChartPriceAdapter.ChartPriceListener,
        ViewPager.OnPageChangeListener, ActionListener {

    /**
     * The class name plus hash code tells the logs of several pager pages apart.
     */
    private final String logTag = getClass().getName() + this.hashCode();

    private static final String KEY_INSTRUMENT_ID = "bundle_instrument_id";
    /**
     * The tag lets the restored child chart be found after recreation instead of being added a
     * second time.
     */
    private static final String TAG_TCHART_FRAGMENT = "avg_chart_fragment";
    private static final String STATE_SELECTED_TAB = "state_selected_tab";
    /**
     * Number of created and not yet destroyed instances, so shared chart state is only cleared
     * when the last one goes.
     */
    private static int liveInstances;

    /**
     * This holds the last position passed to onPageSelected and is written into the saved state.
     */
    private int selectedTab;
    private ViewGroup contentView;
    private FrameLayout avgContainer;
    protected Instrument instrument;
    /**
     * This is set only while it is still 0, so it keeps the first non-zero volume seen. For
     * example, volumes 0, 120 and 150 leave it at 0, then 120, then 120.
     */
    private long lastVolume;
    private TChartFragment chartFragment;

    private void bindAvgContainer(View root) {
        avgContainer = (FrameLayout) ViewHelper.findView(root, R.id.fl_avg_container);
    }

    //创建均线图
    private void initChartFragment(Bundle bundle) {
        // The market id and instrument id are the same keys the presenter uses for the Category,
        // so the chart reads that Category.
        String categoryName = instrument.getMarketId();
        String categoryType = instrument.getInstrumentID();
        // Without saved state a new child is created and placed in the container. With saved state
        // the FragmentManager has already restored the child, so it is looked up by tag.
        if (bundle == null) {
            chartFragment = (TChartFragment) new TChartFragment.Builder()
                    .categoryName(categoryName)
                    .categoryType(categoryType)
                    .build();
            getChildFragmentManager().beginTransaction().replace(R.id.fl_avg_container, chartFragment, TAG_TCHART_FRAGMENT).commit();
        } else {
            chartFragment = (TChartFragment) getChildFragmentManager().findFragmentByTag(TAG_TCHART_FRAGMENT);
        }
        // The listener is set in both branches, so a restored child also reports to this fragment.
        chartFragment.setChartListener(this);
    }

    private void updateLayoutParams() {
        // The method returns before the first layout has given the view a height, while the
        // fragment is hidden, or when it has no view.
        if (contentView.getHeight() == 0) {
            return;
        }

        if (!isVisible() || isHidden()) {
            return;
        }

        if (getView() == null) {
            return;
        }

        avgContainer.getLayoutParams();

    }


    public static TDChartDetailFragment newInstance(String instrumentId) {
        // The id goes into the arguments, which the fragment framework keeps across recreation.
        // loadContract reads it back from there.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INSTRUMENT_ID, instrumentId);
        TDChartDetailFragment fragment = new TDChartDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void notifyChartVisible() {
        // Nothing is fetched when the child chart has not been created yet.
        if (chartFragment != null) {
            chartFragment.startFetch();
        }
    }

    private void loadContract() {
        String contractId = getArguments().getString(KEY_INSTRUMENT_ID);
        // The instrument loaded here is the one later passed to the presenter and used by every
        // chart lookup.
        instrument = ContractDao.getInstance().getContractById(contractId);
    }

    private void observeLayout() {
        if (contentView == null) {
            return;
        }
        // The listener runs updateLayoutParams after every layout pass of the content view.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLayoutParams());
    }

    private void initChartConfig() {
        // The same three tags are set on the chart lifecycle each time an instance is created.
        List<String> tags = ArrayLists.newArrayList(new String[]{"CME", "LME", "FOREX"});
        ChartLifecycle.setTags(tags);
    }

    @Override
    public void showDyna(DynaOuterClass.Dyna dyna) {
        long volume = dyna.getVolume();
        if (lastVolume == 0) {
            lastVolume = volume;
        }
    }

    @Override
    public void showNoData() {
        // The Category is looked up only for logging. The presenter calls this after it has
        // updated the Category, and the child is then told the trade date changed.
        Category category = CategoryProvider.getCategory(instrument.getMarketId(), instrument.getInstrumentID());
        Logger.debugWithTag(logTag, String.format("===onTradeDateChanged, categoryId:%s", category.getCategoryId()));
        if (chartFragment != null) {
            chartFragment.onTradeDateChanged();
        }
    }

    @Override
    public void showSeries(List<CacheKey> cacheKeys, double preClose) {

    }

    @Override
    public void showChart(String code, String name, LineType2 lineType, ChartSeries chartSeries) {
        // A series is dropped when there is no child chart, the fragment is detached, or the
        // series or its points are null or empty. Only non-empty data reaches the child.
        if (chartFragment == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (chartSeries == null) {
            return;
        }

        List<ChartPoint> points = chartSeries.points;
        if (points == null || points.isEmpty()) {
            return;
        }

        Logger.debug("----showQuoteData : lineType=" + lineType + ", data=" + chartSeries.points);
        chartFragment.onDataPreloaded(code, name, lineType, chartSeries.points);
    }

    @Override
    public void showStatistics(QuoteStatistics statistics) {

    }

    @Override
    public void showPeriod(int statusText) {

    }

    @Override
    public void showIndicator(PriceSnapshot priceSnapshot) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //合约初始化
        loadContract();
    }


    @Override
    public ChartDetailPresenter createPresenter() {
        // The presenter's tag is logged to pair this fragment with its presenter.
        ChartDetailPresenter presenter = new ChartDetailPresenter(this, instrument);
        Logger.debugWithTag(logTag, String.format("===createPresenter, presenter:%s", presenter.logTag));
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // These are static calls, matched in onDestroy of the last live instance by
        // TimerAxis2.clearAll, ChartState.reset and ChartLifecycle.stopAll.
        liveInstances++;
        // The chart library is started on every creation, but stopAll runs only when the last live
        // instance is destroyed.
        ChartLifecycle.startAll();
        initChartConfig();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.TDChartDetailFragment", container);
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against a container.
        contentView = (ViewGroup) inflater.inflate(R.layout.fragment_chart_detail_td, null);
        Logger.debugWithTag(logTag, "===onCreateView");
        //获取控件
        bindAvgContainer(contentView);
        ViewGroup root = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.TDChartDetailFragment");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建均线图
        initChartFragment(savedInstanceState);

        observeLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For example, with two pages alive, the first destroy takes the count from 2 to 1 and
        // returns. The second takes it to 0 and clears the timer axes, chart state and lifecycle.
        liveInstances--;
        if (liveInstances > 0) {
            return;
        }
        // Resetting to 0 keeps a count that went below zero from carrying over to the next
        // instance.
        liveInstances = 0;
        TimerAxis2.clearAll();
        ChartState.reset();
        ChartLifecycle.stopAll();
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        this.selectedTab = position;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.TDChartDetailFragment");
        super.onResume();
        Logger.debugWithTag(logTag, String.format("===onResume, instrumentId:%s", instrument.getInstrumentID()));
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.TDChartDetailFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected tab is saved with the fragment's state.
        outState.putInt(STATE_SELECTED_TAB, selectedTab);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    protected void onLoadFinished() {

    }

    @Override
    protected void onUserVisible() {
        Logger.debugWithTag(logTag, "===onUserVisible");
        super.onUserVisible();
        // Each time the page becomes visible, the child fetch is started and this instrument is
        // recorded as the activity's current contract.
        notifyChartVisible();
        if (instrument != null) {
            // The field is static on the activity, so whichever page became visible last wins.
            ChartDetailActivity.currentContractId = instrument.getInstrumentID();
        }
    }

    @Override
    public void onItemSelected(QuoteInfo quoteInfo) {

    }

    @Override
    public void onPortraitClick() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onIndicatorRenamed(LineType2 lineType2, String s) {

    }

    @Override
    public void onIndicatorValueChanged(LineType2 lineType2, String s) {

    }

    @Override
    public void onIndicatorParamChanged(LineType2 lineType2, String s) {

    }

    @Override
    public void onIndicatorRemoved(LineType2 lineType2) {

    }

    @Override
    public void onIndicatorSelected(LineType2 lineType2) {

    }

    @Override
    public void onButtonAction(AddOrSubtractButtonLayout.ChangeAction changeAction) {

    }

    @Override
    public void onItemRemoved(QuoteInfo quoteInfo) {

    }

    @Override
    public void onDetailToggled(boolean status) {

    }

    @Override
    public void onPause() {
        // The tracing session is paused before the framework's onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.TDChartDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.TDChartDetailFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to the tracing session before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
