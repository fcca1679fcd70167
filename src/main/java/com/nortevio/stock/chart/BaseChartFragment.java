/*
 * Base Android fragment that holds the view references, listeners and display state of a stock
 * chart screen, whose intraday (avg), five-day (avg5), K-line and mark-view sections are inflated
 * lazily from ViewStubs. The static factories build a ChartFragment whose arguments carry the
 * CategoryInfo and an optional type string. Setters only store listeners and settings in fields,
 * but setSettings must come before setChartDataListener and initKlineView, because both read
 * chartSettings. The init methods need the fragment's view to exist: they return without effect
 * while getView() is null. Each stub can be inflated only once, which the null checks on the
 * resulting fields enforce. The lifecycle overrides call super first and then report the event to
 * the Sensors Data tracking helper.
 */
package com.nortevio.stock.chart;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.nortevio.stock.chart.callback.CategoryChart;
import com.nortevio.stock.chart.cyq2.CyqController;
import com.nortevio.stock.chart.fragment.IndividualDetailFragment;
import com.nortevio.stock.chart.guide.IndicatorDataDispatcher;
import com.nortevio.stock.chart.guide.PriceCompetitionController;
import com.nortevio.stock.chart.guide.SpecialIndexController;
import com.nortevio.stock.chart.interaction.ChartGestureHandler;
import com.nortevio.stock.chart.interaction.ChartSettings;
import com.nortevio.stock.chart.interaction.ChartTouchHandler;
import com.nortevio.stock.chart.interaction.DefaultPermissionChecker;
import com.nortevio.stock.chart.interaction.DismissListener;
import com.nortevio.stock.chart.interaction.GuideButtonClickListener;
import com.nortevio.stock.chart.interaction.GuideClickListener;
import com.nortevio.stock.chart.interaction.GuideItemClickListener;
import com.nortevio.stock.chart.interaction.GuideListener;
import com.nortevio.stock.chart.interaction.IndicatorListener;
import com.nortevio.stock.chart.interaction.LineTypeProvider;
import com.nortevio.stock.chart.interaction.ParameterProvider;
import com.nortevio.stock.chart.interaction.PermissionChecker2;
import com.nortevio.stock.chart.interaction.StateChangeListener;
import com.nortevio.stock.chart.interaction.TextListener;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.IndexAmbitionParameterType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.PriceCompetitionType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.TimerAxis;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.ChartTypeCache;
import com.nortevio.stock.chart.view.AvgChartView;
import com.nortevio.stock.chart.view.AvgVolumnChartView;
import com.nortevio.stock.chart.view.BullBearSwitchView;
import com.nortevio.stock.chart.view.IndexChartView;
import com.nortevio.stock.chart.view.KlineChartView;
import com.nortevio.stock.chart.view.LoadingView;
import com.nortevio.stock.chart.view.PriceCompetitionChartView;
import com.nortevio.stock.chart.view.PriceCompetitionVolumeView;
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder;
import com.nortevio.stock.chart.view.chartdata.CombinedChartData;
import com.nortevio.stock.chart.view.chartdata.TrendChart;
import com.nortevio.stock.chart.view.chartdata.VolumeChart;
import com.nortevio.stock.chart.widget.AvgMarkView;
import com.nortevio.stock.chart.widget.ExRightMarkView;
import com.nortevio.stock.chart.widget.FqPopupWindow;
import com.nortevio.stock.chart.widget.IndexTabVerticalContainer;
import com.nortevio.stock.chart.widget.KlineMarkView;
import com.nortevio.stock.chart.widget.LineTypeTabContainer;
import com.lorneza.data.fq.BfqInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are protected or public, so code in this package or in subclasses can read and replace
 * them. This class assigns them only in the init and bind methods and in the setters.
 */
public class BaseChartFragment extends Fragment {
    public View klineView;
    protected boolean isLoaded = false;
    protected boolean isKlineLoaded = false;
    protected boolean isIndexMode;
    /**
     * Both selected indexes start at -1, which lies outside every list index range.
     */
    protected int avgSelectedIndex = -1;
    protected int klineSelectedIndex = -1;
    public CategoryInfo categoryInfo;
    /**
     * Final only fixes the reference; the list's contents can still be changed in place.
     */
    protected final List<BfqInfo> bfqInfos = new ArrayList<>();
    protected List<QuoteData> quoteDataList = new ArrayList<>();
    protected IndicatorDataDispatcher indicatorDataDispatcher;
    protected PriceCompetitionController priceCompetitionController;
    protected SpecialIndexController specialIndexController;
    /**
     * The intraday and K-line sub-chart indicators both default to the string "VOLUME".
     * setChartDataListener reports the intraday one together with lineType.
     */
    protected String avgSubIndex = "VOLUME";
    protected String klineSubIndex = "VOLUME";
    protected LineType lineType = LineType.avg;
    protected FQType fqType = FQType.QFQ;
    protected PriceCompetitionType priceCompetitionType = PriceCompetitionType.AUTO_START;
    protected LinearLayout subKlineCover;
    protected ViewGroup gearOneContainer;
    protected ViewGroup fixedGearOneContainer;
    protected ViewGroup chartContainer;
    protected GuideClickListener priceListener;
    protected GuideItemClickListener gestureListener;
    protected ChartGestureHandler klineViewListener;
    protected View introView;
    protected ExRightMarkView exRightMarkView;
    protected KlineMarkView klineMarkView;
    protected KlineMarkView klineMarkViewL;
    protected TextView avgIndexMarkLabel;
    protected TextView avg5IndexMarkLabel;
    public View.OnClickListener onIntroClickListener;
    public KlineChartView klineChartView;
    protected IndexChartView indexChartView;
    protected QuoteData quoteData;
    protected ChartSettings visibilityListener;
    protected ChartTypeCache chartSettings;
    protected LineTypeProvider chartStateListener;
    protected BaseChartFragment.LineTypeCallback lineTypeCallback;
    protected boolean isTabEnabled;
    protected boolean isFqEnabled;
    protected BaseChartFragment.Callback callback;
    protected String chartType;
    protected TextListener selectionListener;
    protected View contentView;
    protected FqPopupWindow fqPopupWindow;
    protected ImageView fullScreenButton;
    protected CombinedChartData indexChartRenderer;
    protected TrendChart avgRenderer;
    protected VolumeChart avgVolumnRenderer;
    protected VolumeChart avg5VolumnRenderer;
    protected TrendChart avg5Renderer;
    protected ChartDataBuilder klineOverlayRenderer;
    protected RelativeLayout klineSubContainer;
    public StateChangeListener viewListener;
    public DismissListener indexListener;
    protected AvgChartView avgChartView;
    protected AvgChartView avg5ChartView;
    protected PriceCompetitionChartView priceCompetitionChartView;
    protected PriceCompetitionVolumeView priceCompetitionVolumeView;
    protected LinearLayout priceCompetitionVolumeContainer;
    protected LineTypeTabContainer lineTypeTabContainer;
    protected View lineTypeTabAndFq;
    protected AvgVolumnChartView avgVolumnChartView;
    protected AvgVolumnChartView avg5VolumnChartView;
    protected GuideButtonClickListener chartListener;
    protected TextView markLabel;
    protected TextView indexLabel;
    protected RelativeLayout mainChartIndexBg;
    protected TextView subLabel;
    protected TextView mainIndexLabel;
    protected FrameLayout indexAmbitionParameterContainer;
    protected FrameLayout indexAmbitionWarningContainer;
    protected IndexTabVerticalContainer indexTabContainer;
    protected boolean hasIndexTab;
    protected LinearLayout activeIndexLayout;
    protected TextView unlockCountLabel;
    protected TextView rainbowQuestionLabel;
    protected BullBearSwitchView bullBearSwitchView;
    protected IndexAmbitionParameterType indexAmbitionParameter;
    protected View lineTypeTabContainerLWrap;
    protected ConstraintLayout topLayout;
    protected TimerAxis timerAxis;

    protected LoadingView loadingView;

    protected ChartDataPresenter chartLayoutHelper;

    protected TextView dropButton;
    public View.OnClickListener onDropClickListener;
    protected IndividualDetailFragment individualDetailFragment;
    protected ViewGroup individualDetailContainer;
    /**
     * Bundle keys written by both newInstance overloads; code that reads the arguments back must
     * use these same keys.
     */
    private static final String ARG_CATEGORY_INFO = "CategoryInfo";
    private static final String ARG_CHART_TYPE = "type";

    /**
     * Only the category info is stored here, so the ARG_CHART_TYPE key is absent and
     * Bundle.getString on it returns null.
     */
    public static ChartFragment newInstance(CategoryInfo info) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CATEGORY_INFO, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the single-argument factory, but it also stores the type string under
     * ARG_CHART_TYPE. A null type is stored as a null entry.
     */
    public static ChartFragment newInstance(CategoryInfo info, String type) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CATEGORY_INFO, info);
        bundle.putString(ARG_CHART_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns early once either avg5 view is set. After its first inflate a ViewStub is replaced
     * in the hierarchy, so findViewById on the stub id would return null and the inflate call
     * would fail.
     */
    protected void initAvg5View() {
        if (avg5ChartView != null || avg5VolumnChartView != null) return;

        // getView() is null before the view is created and after it is destroyed. Returning here
        // leaves the fields null, so a later call can still inflate.
        if (getView() == null) return;
        // All lookups below are scoped to the inflated stub root rather than to the whole fragment
        // view.
        View view = ((ViewStub) getView().findViewById(R.id.stub_avg5_view)).inflate();
        this.avg5ChartView = view.findViewById(R.id.chart_avg5_view);
        avg5Container = view.findViewById(R.id.chart_avg5_view_container);
        this.avg5VolumnChartView = view.findViewById(R.id.avg5_volumn_chart_view);
        // R.id.index_mark_label is also looked up in initAvgView. Because each lookup runs on its
        // own inflated root, avgIndexMarkLabel and avg5IndexMarkLabel end up as separate views.
        this.avg5IndexMarkLabel = view.findViewById(R.id.index_mark_label);
    }

    /**
     * Inflates the intraday section together with the price-competition chart, its volume view,
     * the detail container and both gear-one containers. It uses the same once-only and
     * view-exists guards as initAvg5View.
     */
    protected void initAvgView() {
        if (avgChartView != null || avgVolumnChartView != null) return;

        if (getView() == null) return;
        View view = ((ViewStub) getView().findViewById(R.id.stub_avg_view)).inflate();
        this.avgChartView = view.findViewById(R.id.chart_avg_view);
        this.priceCompetitionChartView = view.findViewById(R.id.chart_price_competition);
        this.priceCompetitionVolumeView = view.findViewById(R.id.chart_price_competition_volumn);
        this.priceCompetitionVolumeContainer = view.findViewById(R.id.ll_chart_price_competition_volumn);
        avgContainer = view.findViewById(R.id.chart_avg_view_container);
        this.avgVolumnContainer = view.findViewById(R.id.ll_avg_volumn_chart_view);
        this.avgVolumnChartView = view.findViewById(R.id.avg_volumn_chart_view);
        this.avgIndexMarkLabel = view.findViewById(R.id.index_mark_label);
        individualDetailContainer = view.findViewById(R.id.fl_individual_detail_container);
        // The detail container is shown only when the fragment is not in index mode and the
        // category's quotation type is INDIVIDUAL; for example, index mode with an INDIVIDUAL type
        // gives GONE. categoryInfo must be set before this call. isIndexMode is read only at
        // inflate time, so a later change is not reapplied here.
        individualDetailContainer.setVisibility(isIndexMode || categoryInfo.getQuotationType() != QuotationType.INDIVIDUAL ? View.GONE : View.VISIBLE);
        fixedGearOneContainer = view.findViewById(R.id.fl_gear_one);
        gearOneContainer = view.findViewById(R.id.rl_gear_one);
    }

    /**
     * Section containers, assigned by the matching init method. They stay null until that
     * section's stub is inflated.
     */
    protected ViewGroup avgContainer;
    protected ViewGroup avg5Container;
    protected ViewGroup klineContainer;
    protected LinearLayout avgVolumnContainer;

    /**
     * Inflates the K-line section: the main K-line chart, the sub-indicator chart below it, and
     * the labels, buttons and parameter containers around them. It returns early if either chart
     * view is already set or if there is no view yet.
     */
    protected void initKlineView() {
        if (klineChartView != null || indexChartView != null) return;
        if (getView() == null) return;
        // klineView keeps the inflated root, and every lookup below searches only within it.
        klineView = ((ViewStub) getView().findViewById(R.id.stub_kline_view)).inflate();
        klineContainer = klineView.findViewById(R.id.kline_chart_view_container);
        this.klineChartView = klineView.findViewById(R.id.chart_module_kline_chart_view);
        this.indexChartView = klineView.findViewById(R.id.chart_sub_kline_chart_view);
        this.klineSubContainer = klineView.findViewById(R.id.rl_chart_sub_kline_chart_view);
        // The vertical index tab container is built once and kept across calls. It receives
        // whatever chartSettings holds at this moment, which is null unless setSettings ran first.
        if (null == indexTabContainer) {
            this.indexTabContainer = new IndexTabVerticalContainer(chartSettings, getContext());
        }

        activeIndexLayout = klineView.findViewById(R.id.layout_active_index);
        unlockCountLabel = klineView.findViewById(R.id.tv_index_unlock_count);
        indexLabel = klineView.findViewById(R.id.tv_index_label);
        introView = klineView.findViewById(R.id.iv_intro);
        exRightMarkView = klineView.findViewById(R.id.kline_ex_mark_view);
        mainChartIndexBg = klineView.findViewById(R.id.rl_main_chart_index_bg);
        subKlineCover = klineView.findViewById(R.id.ll_sub_kline_cover);
        subLabel = klineView.findViewById(R.id.tvSubLabel);
        dropButton = klineView.findViewById(R.id.tv_drop_btn);
        this.indexAmbitionParameterContainer = klineView.findViewById(R.id.fl_index_ambition_parameter);
        this.indexAmbitionWarningContainer = klineView.findViewById(R.id.fl_index_ambition_warning);
        mainIndexLabel = klineView.findViewById(R.id.tv_main_index);
        topLayout = klineView.findViewById(R.id.top_layout);
        markLabel = klineView.findViewById(R.id.mark_label);

        rainbowQuestionLabel = klineView.findViewById(R.id.tv_rainbow_question);
        bullBearSwitchView = klineView.findViewById(R.id.vBullBearSwitch);
    }


    /**
     * Inflates two mark-view stubs with identical child ids and splits them by root: the first
     * yields avgMarkView and klineMarkView, the "_l" stub yields avg5MarkView and klineMarkViewL.
     * Unlike the other init methods it has no already-inflated check, so it must run at most once
     * per view.
     */
    protected void initMarkViews() {
        if (getView() != null) {
            View view = ((ViewStub) getView().findViewById(R.id.stub_mark_view)).inflate();
            this.avgMarkView = view.findViewById(R.id.avg_mark_view);
            this.klineMarkView = view.findViewById(R.id.kline_mark_view);
            View viewl = ((ViewStub) getView().findViewById(R.id.stub_mark_view_l)).inflate();
            this.avg5MarkView = viewl.findViewById(R.id.avg_mark_view);
            this.klineMarkViewL = viewl.findViewById(R.id.kline_mark_view);
        }
    }

    protected AvgMarkView avgMarkView;
    protected AvgMarkView avg5MarkView;

    /**
     * Binds the views that sit directly in the fragment layout rather than behind stubs. The chart
     * container's background comes from ChartTheme.current, so the theme must be in place before
     * this runs.
     */
    protected void bindViews(View view) {
        view.findViewById(R.id.ll_chart_container).setBackgroundColor(ChartTheme.current.chartColors.backgroundColor);
        lineTypeTabContainer = view.findViewById(R.id.line_type_tab_container);
        lineTypeTabContainerL = view.findViewById(R.id.line_type_tab_container_l);
        lineTypeTabAndFq = view.findViewById(R.id.line_type_tab_container_and_fq);
        lineTypeTabContainerLWrap = view.findViewById(R.id.ll_line_type_tab_container_l);
        this.loadingView = view.findViewById(R.id.chart_module_progress_bar);
        this.chartContainer = view.findViewById(R.id.fl_chart);
        fullScreenButton = view.findViewById(R.id.iv_full_screen);

    }

    /**
     * While setSettings has not yet supplied chartSettings, the new listener is told right away
     * about the current lineType and avgSubIndex, which are avg and "VOLUME" by default. Passing
     * null in that state throws when the notification is made.
     */
    public void setChartDataListener(IndicatorListener chartDataListener) {
        this.chartDataListener = chartDataListener;
        if (chartSettings == null) {
            chartDataListener.onIndicatorSelected(lineType, avgSubIndex);
        }
    }


    /**
     * Set only through setChartDataListener.
     */
    protected IndicatorListener chartDataListener;

    protected ChartTouchHandler avgTouchHandler;
    protected ChartTouchHandler avg5TouchHandler;

    /**
     * Public tab container bound from line_type_tab_container_l in bindViews, alongside the
     * protected lineTypeTabContainer.
     */
    public LineTypeTabContainer lineTypeTabContainerL;

    public void setChartListener(GuideButtonClickListener chartListener) {
        this.chartListener = chartListener;
    }

    public void setVisibilityListener(ChartSettings visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setCallback(BaseChartFragment.Callback callback) {
        this.callback = callback;
    }

    public void setOnIntroClickListener(View.OnClickListener listener) {
        onIntroClickListener = listener;
    }

    public void setOnDropClickListener(View.OnClickListener listener) {
        onDropClickListener = listener;
    }

    public void setSelectionListener(TextListener listener) {
        selectionListener = listener;
    }

    public void setPriceListener(GuideClickListener listener) {
        this.priceListener = listener;
    }

    public void setGestureListener(GuideItemClickListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setIndexListener(DismissListener indexListener) {
        this.indexListener = indexListener;
    }

    public void setViewListener(StateChangeListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setLineTypeCallback(BaseChartFragment.LineTypeCallback lineTypeCallback) {
        this.lineTypeCallback = lineTypeCallback;
    }

    public void setTabEnabled(boolean enabled) {
        isTabEnabled = enabled;
    }

    /**
     * Stores both values together. A non-null chartSettings stops setChartDataListener from
     * notifying immediately, and it is what initKlineView passes to IndexTabVerticalContainer.
     */
    public void setSettings(ChartTypeCache settings, LineTypeProvider stateListener) {
        this.chartSettings = settings;
        this.chartStateListener = stateListener;
    }

    protected CyqController marketDataSource;
    public GuideListener dataSourceListener;

    public void setDataSourceListener(GuideListener dataSourceListener) {
        this.dataSourceListener = dataSourceListener;
    }

    protected CategoryChart chartController;
    protected ParameterProvider chartDataProvider;

    /**
     * Starts as a DefaultPermissionChecker and, being public, can be replaced by callers.
     */
    public PermissionChecker2 permissionChecker = new DefaultPermissionChecker();

    /**
     * Returns whatever chartController holds; nothing in this class assigns it, so it stays null
     * unless other code sets it.
     */
    public CategoryChart getChartController() {
        return chartController;
    }

    /**
     * Reports the current line type, avg until other code changes the field.
     */
    public LineType getLineType() {
        return lineType;
    }

    /**
     * Reports the current adjustment type, QFQ until other code changes the field.
     */
    public FQType getFqType() {
        return fqType;
    }

    /**
     * Each lifecycle override below calls super first and then passes the same arguments to the
     * matching SensorsDataAutoTrackHelper method.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the chosen line type along with both sub-indicator names, matching the lineType,
     * avgSubIndex and klineSubIndex fields.
     */
    public interface LineTypeCallback {
        void onLineTypeChanged(LineType lineType, String avgSubIndex, String klineSubIndex);
    }

    /**
     * Host-supplied hooks for reset, visibility changes and type selection. It is stored by
     * setCallback and is never invoked within this class.
     */
    public interface Callback {

        void onReset();

        void onVisibilityChanged(boolean visibility);

        void onTypeSelected(String type);
    }
}
