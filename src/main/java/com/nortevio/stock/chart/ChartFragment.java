/*
 * Drives a stock chart screen with three chart families: intraday (avg), five-day (avg5d) and
 * K-line with a sub-indicator chart. Which family is shown follows lineType, and the chosen
 * indicators are kept in mainIndex and subIndex. onViewCreated builds the renderers, touch
 * handlers and controllers and picks the first tab; onResume registers with chartController and
 * requests data; onPause unregisters. Loaded quotes come back through onDataLoaded, which drops
 * responses for another stock, line type or fq type, then builds any missing views through
 * retryLoad and feeds the list to the matching renderers. Indicator changes go out to
 * indicatorDataDispatcher as requests, and the renderers redraw from their data once it is back.
 * Chip-distribution state lives in marketDataSource and is updated from touch, scroll and quote
 * callbacks.
 */
package com.nortevio.stock.chart;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nortevio.stock.chart.callback.CategoryChart;
import com.nortevio.stock.chart.callback.ChartView2;
import com.nortevio.stock.chart.callback.QuoteUpdateCallback;
import com.nortevio.stock.chart.cyq2.CyqController;
import com.nortevio.stock.chart.dialog.NewSelectIndexDialog;
import com.nortevio.stock.chart.fragment.GearOneFragment;
import com.nortevio.stock.chart.fragment.IndividualDetailFragment;
import com.nortevio.stock.chart.guide.GuideHelper;
import com.nortevio.stock.chart.guide.IndexIntroductionHelper;
import com.nortevio.stock.chart.guide.IndexLockHelper;
import com.nortevio.stock.chart.guide.IndexTypeChecker;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.interaction.ParameterProvider;
import com.nortevio.stock.chart.indicator.condition.WinConditions;
import com.nortevio.stock.chart.interaction.ChartGestureCallback;
import com.nortevio.stock.chart.interaction.ChartGestureHandler;
import com.nortevio.stock.chart.interaction.ChartLifecycleListener;
import com.nortevio.stock.chart.interaction.ChartSettings;
import com.nortevio.stock.chart.interaction.ChartTouchHandler;
import com.nortevio.stock.chart.interaction.GuideStep;
import com.nortevio.stock.chart.interaction.LineChangeListener;
import com.nortevio.stock.chart.interaction.Permission2;
import com.nortevio.stock.chart.interaction.PermissionChecker2;
import com.nortevio.stock.chart.interaction.PopupListener;
import com.nortevio.stock.chart.interaction.ToggleListener;
import com.nortevio.stock.chart.interaction.ViewTextListener;
import com.nortevio.stock.chart.model.CacheChartData;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.IndexLabel;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.LocationType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.TimerAxis;
import com.nortevio.stock.chart.snapshot.IndexItem;
import com.nortevio.stock.chart.snapshot.KeyValuePair;
import com.nortevio.stock.chart.snapshot.LineTypeInfo;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.ChartUtils;
import com.nortevio.stock.chart.util.DateUtil;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.nortevio.stock.chart.util.ExRightHelper;
import com.nortevio.stock.chart.util.IndexLabelUtil;
import com.nortevio.stock.chart.util.PerfLogger;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder;
import com.nortevio.stock.chart.view.chartdata.CombinedChartData;
import com.nortevio.stock.chart.view.chartdata.TrendChart;
import com.nortevio.stock.chart.view.chartdata.VolumeChart;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.StockFundamental;
import com.lorneza.data.fq.BfqInfo;
import com.lorneza.data.fq.FqInfo;
import com.lorneza.data.result.BfqResult;
import com.lorneza.data.result.FdResult;
import com.lorneza.data.result.FqResult;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * One instance serves as tab listener, touch and scroll callback, gesture handler target, data
 * listener, quote listener and value-selected listener. Every callback therefore works on the same
 * fields (lineType, mainIndex, subIndex, isTouch, marketDataSource, destroyed), and a change made
 * in one callback is what the next one sees.
 */
@NBSInstrumented
public class ChartFragment extends AbstractChartFragment implements ChartView2, ChartTouchHandler.ScrollListener, ChartGestureCallback,
        PopupListener, LineChangeListener, ViewTextListener, QuoteUpdateCallback, ChartLifecycleListener,
        com.github.mikephil.charting.e.d_2, ToggleListener, ChartDataView {

    /**
     * The K-line's main and sub indicators now shown; MA and VOLUME until a line type is chosen.
     */
    private String mainIndex = "MA";
    /**
     * Also written by onViewTextChanged together with avgSubIndex, so the two always hold the same
     * value after a sub-indicator switch.
     */
    private String subIndex = "VOLUME";

    /**
     * The live sub indicator. refreshKlineData, the WinConditions checks and onCancel read it
     * through this getter, not the field.
     */
    public String getSubIndexName() {
        return subIndex;
    }

    /**
     * The chip-distribution panel was shown or hidden: the landscape tab bar's switcher follows it.
     */
    public void notifyCyqChanged() {
        // The landscape tab bar may not be bound yet. marketDataSource is null until
        // initKlineCharts creates it and again after onDestroyView; in those cases the switcher is
        // marked unselected.
        if (lineTypeTabContainerL != null) {
            lineTypeTabContainerL.setCyqSelected(marketDataSource != null && marketDataSource.isSelected());
        }
    }

    /**
     * Runs when the sub-indicator tab changes. It does nothing until initIndicatorDispatcher has
     * run in onViewCreated. The steps are: record the name, persist it for the current line type,
     * request extra data on the daily line, notify the host, then update the button, renderer and
     * panels in that order.
     */
    @Override
    public void onViewTextChanged(View view, String oldIndex, String newIndex) {
        if (indicatorDataDispatcher == null) {
            return;
        }
        // Both fields take the same value, so the intraday and K-line paths agree on the current
        // sub indicator.
        subIndex = avgSubIndex = newIndex;
        if (chartSettings != null) {
            // Persisted per line type, so updateIndexDisplay and onLineTypeChanged can restore
            // this choice through buildCacheData later.
            chartSettings.saveSubIndicator(lineType, newIndex, getContext());
        }
        // Only the daily K-line fetches server data for these indicators. On other line types, and
        // for names outside this chain such as VOLUME, no request is made and the renderer only
        // uses data the indicator already holds.
        if (lineType == LineType.k1d) {
            if ("RIR".equals(newIndex)) {
                indicatorDataDispatcher.requestRir(getFqType());
            } else if ("FIVE_COLOR".equals(newIndex)) {
                indicatorDataDispatcher.requestFiveColor(getFqType());
            } else if ("MAIN_JETTON".equals(newIndex)) {
                indicatorDataDispatcher.requestMainJetton(getFqType());
            } else if ("UPSPACE".equals(newIndex)) {
                indicatorDataDispatcher.requestUpSpace(getFqType());
            } else if ("TREND_HONGTU".equals(newIndex)) {
                indicatorDataDispatcher.requestTrendHongtu(getFqType());
            } else if ("DDX".equals(newIndex)) {
                indicatorDataDispatcher.requestDdx(getFqType());
            } else if ("MAIN_FUNDS".equals(newIndex)) {
                indicatorDataDispatcher.requestMainFunds(getFqType());
            } else if ("AMBITION".equals(newIndex)) {
                // AMBITION is the only request that also takes a parameter, which comes from
                // resolveAmbitionParameter.
                indicatorDataDispatcher.requestAmbition(getFqType(), resolveAmbitionParameter());
            } else if ("WIN".equals(newIndex)) {
                indicatorDataDispatcher.requestWin(getFqType());
            }
        }
        if (lineTypeCallback != null) {
            lineTypeCallback.onLineTypeChanged(lineType, mainIndex, newIndex);
        }
        // The false flag selects the sub-indicator label set, matching the sub-index dialog's
        // buildIndicatorList(..., false).
        dropButton.setText(IndexLabelUtil.getIndicatorValue(lineType, categoryInfo, false, newIndex));
        indexChartRenderer.setDataType(newIndex);
        if (indexChartView != null) {
            // FIVE_COLOR passes the LINE value as the first draw order to the index chart; every
            // other indicator passes null.
            indexChartView.setFirstDrawOrder("FIVE_COLOR".equals(newIndex) ? CombinedChart.a.LINE : null);
        }
        // The indicator object is looked up by stock id and name and handed the renderer's display
        // data. notifyDataChanged must follow it so the chart redraws with the updated data.
        IndicatorFactory.getIndicator(categoryInfo.id, newIndex)
                .updateData(categoryInfo.id, lineType, indexChartRenderer.getDisplayData(), getFqType());
        indexChartRenderer.notifyDataChanged();
        // Old highlights are cleared before the visibility and background updates, so no crosshair
        // from the previous indicator is left on screen.
        clearHighlights();
        updateIndexVisibility(newIndex);
        updateAmbitionVisibility();
        updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
        refreshSpecialIndexAdapter();
        // Runs last so any switch of the fq type sees the final indicator and panel state.
        switchToQfqIfNeeded();
    }

    /**
     * The host treats the chart as active only while isIndexMode is set. showIndividualDetail uses
     * the same flag to hide the detail pane.
     */
    @Override
    public boolean isActive() {
        return isIndexMode;
    }

    /**
     * Scroll callback. It lets the parent intercept touches again and forwards the event.
     */
    @Override
    public void onRefresh() {
        chartContainer.requestDisallowInterceptTouchEvent(false);
        if (chartDataListener != null) {
            chartDataListener.onRefresh();
        }
        // When the chip panel is selected and no finger is down, the quote is reported through
        // post. It then runs on a later UI-thread message, after the chart has handled this
        // refresh.
        if (marketDataSource != null && marketDataSource.isSelected() && !isTouch) {
            klineChartView.post(() -> reportSelectedQuote());
        }
    }

    /**
     * Reaching the end of the data needs no action here. New bars arrive through onQuoteUpdate
     * with FUTURE loads.
     */
    @Override
    public void onReachEnd() {
    }

    /**
     * Pages in older bars only on day-type lines whose quote source is 1, and only when
     * chartController has not loaded that line and fq type yet. The result returns through
     * onDataLoaded as HISTORY. An empty HISTORY answer just hides the loading state.
     */
    @Override
    public void onNearStart() {
        if (QuoteDataUtil.isDayType(lineType) && categoryInfo.getQuoteSrc() == 1 && !chartController.isLoaded(lineType, getFqType())) {
            showLoadingState(QueryType.HISTORY);
            chartController.loadData(lineType, QueryType.HISTORY, getFqType());
        }
    }

    /**
     * End of a touch gesture: clears isTouch, lets the parent intercept again and tells the
     * listener.
     */
    @Override
    public void onFinish(boolean hasMoreData) {
        isTouch = false;
        chartContainer.requestDisallowInterceptTouchEvent(false);
        if (chartDataListener != null) {
            chartDataListener.onRelease();
        }
        // For a daily individual stock with more data and the chip panel selected, the chip
        // calculation is pinned to the highest visible bar. The current close is used as the
        // price, or null when no quote has arrived yet.
        if (ChartUtils.isDailyIndividual(categoryInfo, lineType) && hasMoreData && klineChartView != null) {
            if (marketDataSource != null && marketDataSource.isSelected()) {
                marketDataSource.setCyqEnabled(false);
                // Float.valueOf boxes the close so that a null can be passed in the other branch.
                marketDataSource.setPrice(quoteData == null ? null : Float.valueOf(quoteData.close));
                BaseEntry e = QuoteDataUtil.getHighestVisibleEntry(klineChartView);
                // Entries whose payload is not a QuoteData are skipped, so refresh only runs once
                // a trade date has been set.
                if (e != null && e.getData() instanceof QuoteData) {
                    QuoteData selectedQuote = (QuoteData) e.getData();
                    marketDataSource.setTradeDate(selectedQuote.tradeDate.getMillis());
                    marketDataSource.refresh();
                }
            }
        }
    }

    /**
     * Stops the parent from intercepting touches while the chart is reset by the gesture handler.
     */
    @Override
    public void onReset() {
        chartContainer.requestDisallowInterceptTouchEvent(true);
        if (chartDataListener != null) {
            chartDataListener.onReset();
        }
    }

    /**
     * Presenter subscriptions are dropped before super tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (chartLayoutHelper != null) {
            chartLayoutHelper.unsubscribeAll();
        }
        super.onDestroyView();
        // Set after super so that retryLoad work posted earlier, refreshChart and every init
        // method return early from now on.
        destroyed = true;
        if (chartController != null) {
            chartController.clearIndexTimestamps();
            // Stops the data source, and resumes the quote push that onViewCreated paused when it
            // created the controller.
            chartController.stopDataSource();
            chartController.resumeQuotePush();
        }
        // Nulled so the next initKlineCharts creates and binds a fresh CyqController to the new
        // views.
        marketDataSource = null;
    }

    /**
     * Mirrors onResume. Data and quote listeners are removed so a paused fragment gets no
     * onDataLoaded or onQuoteUpdate calls. The price-competition source is unregistered and the
     * dispatcher detached.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        if (chartController != null) {
            chartController.removeDataListener(this);
            chartController.removeQuoteListener(this);
            if (priceCompetitionController != null) {
                priceCompetitionController.unregisterDataSource();
            }
            chartController.requestRefresh();
        }
        if (indicatorDataDispatcher != null) {
            indicatorDataDispatcher.detach();
        }
        // The chip calculator is reset so the chart starts clean when it comes back.
        if (marketDataSource != null) {
            marketDataSource.resetCalculator();
        }
    }

    /**
     * Needs chartController from onViewCreated; the setRealtimeEnabled call below is not
     * null-guarded.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.nortevio.stock.chart.ChartFragment");
        super.onResume();
        if (chartController != null) {
            chartController.addDataListener(this);
            chartController.addQuoteListener(this);
            if (priceCompetitionController != null) {
                priceCompetitionController.registerDataSource();
            }
            // Index timestamps are cleared on each resume, as they are in onDestroyView.
            chartController.clearIndexTimestamps();
        }
        // Bull-bear state and permissions may have changed while paused, so the main index, switch
        // and quick-view list are reapplied before the NORMAL load.
        applyBullBearIndex(lineType, mainIndex);
        refreshBullBearSwitch();
        refreshSpecialIndexAdapter();
        loadQuoteData();
        if (indicatorDataDispatcher != null) {
            indicatorDataDispatcher.attach();
            // After attaching, the ambition data is requested again with the current fq type and
            // parameter.
            indicatorDataDispatcher.requestAmbition(getFqType(), resolveAmbitionParameter());
        }
        chartController.setRealtimeEnabled(true);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.nortevio.stock.chart.ChartFragment");
    }

    /**
     * Inflates the layout and binds its views. It then wires the full-screen button and the
     * fq-setting entries of both tab bars.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.stock.chart.ChartFragment",
                container);
        View view = inflater.inflate(R.layout.fragment_stock_chart2, container, false);
        bindViews(view);
        fullScreenButton.setImageResource(ChartTheme.current.imageStyle.fullScreenIcon);
        fullScreenButton.setOnClickListener(v -> toggleOrientation(v));
        // The portrait and landscape fq-setting entries both open the same popup.
        lineTypeTabContainer.setFqLandSetting(v -> onFqSettingClick(v));
        lineTypeTabContainerL.setFqLandSetting(v -> onLandscapeFqSettingClick(v));
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.stock.chart.ChartFragment");
        return view;
    }

    /**
     * The popup is anchored on the fragment's root view, not on the tapped view.
     */
    private void onFqSettingClick(View v) {
        showFqPopup(getView());
    }

    private void onLandscapeFqSettingClick(View v) {
        showFqPopup(getView());
    }

    /**
     * Needs a "CategoryInfo" parcelable in the arguments. "type" falls back to "0", which later
     * selects the plain detail fragment. permissionChecker should already be set through
     * setPermissionChecker, since the win flags are computed from it here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        categoryInfo = getArguments().getParcelable("CategoryInfo");
        chartType = getArguments().getString("type", "0");
        chartLayoutHelper = new ChartDataPresenter(this);
        // showWin and haveWinPermission are filled in before the tab containers receive
        // categoryInfo, so those containers see the final flags.
        categoryInfo.showWin = ChartUtils.isWinFunEnabled(permissionChecker, categoryInfo);
        categoryInfo.haveWinPermission = ChartUtils.isWinEnabled(permissionChecker, categoryInfo);
        lineTypeTabContainer.setCategoryInfo(categoryInfo);
        lineTypeTabContainer.setmWindow(getActivity().getWindow());
        lineTypeTabContainer.setOnLineTypeChangeListener(this);
        if (categoryInfo.showBullBearIndex) {
            lineTypeTabContainer.setLineTypeTab1dLabelIcon(R.mipmap.ic_tag_dayk_bull_bear);
            lineTypeTabContainerL.setLineTypeTab1dLabelIcon(R.mipmap.ic_tag_dayk_bull_bear);
        }
        lineTypeTabContainerL.setCategoryInfo(categoryInfo);
        lineTypeTabContainerL.setmWindow(getActivity().getWindow());
        lineTypeTabContainerL.setOnLineTypeChangeListener(this);

        lineTypeTabContainerL.setOnCyqSwitcherLandscapeListener(this);
        // The landscape chip switcher is shown only when the current line type is a daily line of
        // an individual stock.
        lineTypeTabContainerL.setCyqVisible(ChartUtils.isDailyIndividual(categoryInfo, lineType));
        // Each tab bar gets the other as its counterpart, together with the current orientation.
        lineTypeTabContainer.setParentContainer(lineTypeTabContainerL, DisplayUtil.isLandscape(getActivity()));
        lineTypeTabContainerL.setParentContainer(lineTypeTabContainer, DisplayUtil.isLandscape(getActivity()));
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.setQuoteSpUtils(chartSettings);
        }
        if (lineTypeTabContainerL != null) {
            lineTypeTabContainerL.setQuoteSpUtils(chartSettings);
        }
        // A controller is created only when none is held. The new one is set to the current line
        // type and its quote push is paused; onDestroyView resumes it.
        if (chartController == null) {
            chartController = CategoryChart.getInstance(categoryInfo);
            chartController.setLineType(lineType);
            chartController.pauseQuotePush();
        }
        // ChartDataPresenter was given this fragment, which implements showFqInfo, showBfqInfo and
        // showFundamental for these loads.
        chartLayoutHelper.loadFqData(categoryInfo);
        chartLayoutHelper.loadBfqData(categoryInfo);
        // All renderers are created before updateIndexDisplay selects the first tabs, since later
        // tab and indicator handling uses them.
        klineOverlayRenderer = new ChartDataBuilder(getActivity());
        indexChartRenderer = new CombinedChartData(getActivity());
        avgRenderer = new TrendChart(getActivity());
        avgVolumnRenderer = new VolumeChart(getActivity());
        avg5Renderer = new TrendChart(getActivity());
        avg5VolumnRenderer = new VolumeChart(getActivity());

        // One touch handler is shared by the K-line chart and the sub chart, so both scroll and
        // zoom over the same range of bars.
        indexController = new ChartTouchHandler();
        indexController.setScrollCallback(this);
        indexController.setGestureCallback(this);
        indexController.setDataListener(this);
        indexController.setScrollListener(this);
        // The visible bar count is the screen width in dp divided by 7 and cut to an int. For
        // example, 1080 px at density 3 gives 360 dp, then 51.4, so 51 bars.
        indexController.setVisibleCount((int) (getContext().getResources().getDisplayMetrics().widthPixels / getContext().getResources().getDisplayMetrics().density / 7));

        // Gesture handler for the intraday charts. initAvgCharts also turns off clear-on-release
        // for it.
        klineListener = new ChartGestureHandler();
        klineListener.setChartHandler(this);
        klineListener.setChartListener(this);

        // Separate gesture handler for the five-day charts. Its highlight is kept when the finger
        // lifts.
        klineViewListener = new ChartGestureHandler();
        klineViewListener.setChartHandler(this);
        klineViewListener.setChartListener(this);
        klineViewListener.setClearOnRelease(false);

        initIndicatorDispatcher();
        initPriceCompetitionController();
        updateIndexDisplay();
        chartLayoutHelper.loadFundamental(categoryInfo);
        // visibilityListener is what setChartSettings stores. When it is set, it supplies the
        // price-competition type and the fq type, which are pushed into both controllers before
        // the fq-setting entry is shown or hidden.
        if (visibilityListener != null) {
            priceCompetitionType = visibilityListener.getPriceCompetitionType();
            if (priceCompetitionController != null) {
                priceCompetitionController.setPriceCompetitionType(priceCompetitionType);
            }
            fqType = visibilityListener.getFqType();
            if (chartController != null) {
                chartController.setFqType2(fqType);
            }
        }
        updateFqSettingVisibility();
    }

    /**
     * Picks the first line type and indicators. Nothing happens unless both tab bars, categoryInfo
     * and permissionChecker exist. It starts from intraday with MA and VOLUME, and cached choices
     * override that when chartStateListener reports a line type.
     */
    private void updateIndexDisplay() {
        if (lineTypeTabContainer != null && lineTypeTabContainerL != null && categoryInfo != null && permissionChecker != null) {
            LineType tempLineType = LineType.avg;
            String tempMainIndex = "MA";
            String tempSubIndex = "VOLUME";

            if (chartStateListener != null && chartSettings != null && chartStateListener.getLineType() != null) {
                tempLineType = chartStateListener.getLineType();
                CacheChartData cacheChartData = chartSettings.buildCacheData(tempLineType, getContext());
                tempSubIndex = cacheChartData.getSubIndexName() == null ? "VOLUME" : cacheChartData.getSubIndexName();
                tempMainIndex = cacheChartData.getMainIndexName() == null ? "MA" : cacheChartData.getMainIndexName();
                tempLineType = cacheChartData.getLineType() == null ? LineType.avg : cacheChartData.getLineType();
            }

            // For the listed entry points, WIN and BULL_BEAR are forced whenever they are shown,
            // and either one forces the daily line. For example, with CMFB, showWin true and
            // showBullBearIndex false, the result is the daily line, the cached or default main
            // index, and WIN.
            if (Arrays.asList(LocationType.AI_SOURCE, LocationType.NDJJMAIN, LocationType.NDJJHISTORY, LocationType.CMFB, LocationType.MULTI_STOCK_RECOMMEND,
                    LocationType.MULTI_STOCK_SELF, LocationType.MULTI_STOCK_SELECT).contains(categoryInfo.locationType)) {
                if (categoryInfo.showWin) {
                    tempSubIndex = "WIN";
                }
                if (categoryInfo.showBullBearIndex) {
                    tempMainIndex = "BULL_BEAR";
                }
                if ("WIN".equals(tempSubIndex) || "BULL_BEAR".equals(tempMainIndex)) {
                    tempLineType = LineType.k1d;
                }
                updateLineTabs(tempLineType, tempMainIndex, tempSubIndex, false);
            } else if (categoryInfo.locationType == LocationType.BULL_BEAR_INTRODUCTION_SOURCE && categoryInfo.showBullBearIndex) {
                updateLineTabs(LineType.k1d, "BULL_BEAR", "VOLUME", false);
            } else if (categoryInfo.locationType == LocationType.WIN_INTRODUCTION_SOURCE && categoryInfo.showWin) {
                updateLineTabs(LineType.k1d, "MA", "WIN", false);
            } else if (permissionChecker.hasPermission(Permission2.GUIDE) && categoryInfo != null && categoryInfo.showFiveColorsVol) {
                updateLineTabs(LineType.k1d, "MA", "VOLUME", false);
            } else if (categoryInfo != null) {
                boolean showWinDefault = true;
                if (categoryInfo.showWin && !categoryInfo.haveWinPermission) {
                    showWinDefault = false;
                    tempSubIndex = "WIN";
                }
                boolean showBullBearDefault = true;
                if (categoryInfo.showBullBearIndex && !categoryInfo.haveBullBearPermission) {
                    showBullBearDefault = false;
                    tempMainIndex = "BULL_BEAR";
                }
                if ("WIN".equals(tempSubIndex) || "BULL_BEAR".equals(tempMainIndex)) {
                    tempLineType = LineType.k1d;
                }
                if (chartSettings != null) {
                    CacheChartData cacheChartData = chartSettings.buildCacheData(tempLineType, getContext());
                    // The cached line type wins over the forced daily line whenever it is present.
                    // For example, with showWin true and no win permission, the sub index stays
                    // WIN but the line type comes from the cache entry looked up for k1d.
                    tempLineType = cacheChartData.getLineType() == null ? tempLineType : cacheChartData.getLineType();
                    tempMainIndex = showBullBearDefault ? (cacheChartData.getMainIndexName() == null ? tempMainIndex : cacheChartData.getMainIndexName()) : tempMainIndex;
                    tempSubIndex = showWinDefault ? (cacheChartData.getSubIndexName() == null ? tempSubIndex : cacheChartData.getSubIndexName()) : tempSubIndex;
                    updateLineTabs(tempLineType, tempMainIndex, tempSubIndex, showBullBearDefault && showWinDefault);
                } else {
                    updateLineTabsDefault(tempLineType, tempMainIndex, tempSubIndex);
                }
            }
        }
    }

    /**
     * Shows the level-2 pane. It returns at once once the view has been destroyed.
     */
    @Override
    protected void onLevel2Selected() {
        if (destroyed) {
            return;
        }
        GearOneFragment gearOneFragment = (GearOneFragment) getChildFragmentManager().findFragmentByTag(GearOneFragment.class.getSimpleName());
        if (gearOneFragment == null) {
            gearOneFragment = GearOneFragment.newInstance(categoryInfo.getStock(), categoryInfo.preClose);
            // executePendingTransactions commits the add at once, so the fragment is attached
            // before setListener below.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_gear_one, gearOneFragment, GearOneFragment.class.getSimpleName()).commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } else {
            if (gearOneFragment.getView() == null || getView() == null) {
                return;
            }
            // A kept fragment whose view lost its parent is added back into the container by hand.
            if (gearOneFragment.getView().getParent() == null) {
                ViewGroup container = (ViewGroup) getView().findViewById(R.id.fl_gear_one);
                container.addView(gearOneFragment.getView());
            }
        }
        // Page choices from the pane are forwarded to the host callback.
        gearOneFragment.setListener(page -> navigateTo(page));
        updateFullScreenButton();
    }

    private void navigateTo(String page) {
        if (callback != null) {
            callback.onTypeSelected(page);
        }
    }

    /**
     * Runs refreshChart through runOnUiThread, so it runs at once on the UI thread and is posted
     * from any other thread. It does nothing when no activity is attached.
     */
    @Override
    protected void retryLoad() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshChart();
            }
        });
    }

    /**
     * Each init method returns early once its views exist, so repeated calls only re-run the
     * container visibility update for the current line type.
     */
    private void refreshChart() {
        if (destroyed) {
            return;
        }
        if (lineType == LineType.avg) {
            initAvgCharts();
        } else if (lineType == LineType.avg5d) {
            initAvg5dCharts();
        } else {
            initKlineCharts();
        }
        updateContainerVisibility(lineType);
    }

    /**
     * The intraday views are built only when neither chart exists. The code after the block runs
     * on every call and needs priceCompetitionController from onViewCreated.
     */
    private void initAvgCharts() {
        if (destroyed) {
            return;
        }
        initMarkViews2();
        if (avgChartView == null && avgVolumnChartView == null) {
            if (getView() == null) {
                return;
            }
            initAvgView();
            onChartTypeChanged(chartType);
            avgChartView.setOnChartGestureListener(klineListener);
            avgRenderer.setCategoryInfo(categoryInfo);
            // The time axis is built once, from the bond category, and shared with the other
            // renderers.
            if (timerAxis == null) {
                timerAxis = TimerAxis.buildFromBondCategory(categoryInfo.getBondCategory(), true);
            }
            avgRenderer.setTimerAxis(timerAxis);
            avgChartView.setChartAdapter(avgRenderer);
            updateAvgMarkVisibility();
            if (priceCompetitionController != null) {
                priceCompetitionController.bindViews(avgChartView, priceCompetitionChartView, priceCompetitionVolumeContainer, priceCompetitionVolumeView);
            }
            avgVolumnChartView.setOnChartGestureListener(klineListener);
            avgVolumnRenderer.setTimerAxis(timerAxis);
            avgVolumnRenderer.setCategoryInfo(categoryInfo);
            avgVolumnChartView.setChartAdapter(avgVolumnRenderer);
            // The price-competition chart takes its y range from the main intraday chart.
            avgChartView.setOnChartMaxMinChangeListener((max, min) -> onChartMaxMinChanged(max, min));
            klineListener.setClearOnRelease(false);
            // Only individual stocks get the detail pane, and only chartType "2" also opens the
            // level-2 pane.
            if (categoryInfo.getQuotationType() == QuotationType.INDIVIDUAL) {
                showIndividualDetail();
                if ("2".equals(chartType)) {
                    onLevel2Selected();
                }
            }
            if (gearOneContainer != null) {
                gearOneContainer.setOnClickListener(v -> onFullscreenClick(v));
            }
            avgVolumnChartView.setOnDrawSubLabelListener(labels -> drawAvgSubLabels(labels));
        }
        // Runs on every call, even when the views already existed, so visibility and quotes follow
        // the latest state.
        priceCompetitionController.refreshVisibility();
        priceCompetitionController.reloadQuoteData();
    }

    /**
     * Tapping the gear-one container asks the host to reset, then records the click.
     */
    @SensorsDataInstrumented
    private void onFullscreenClick(View v) {
        if (callback != null) {
            callback.onReset();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The main chart reports max before min; setCustomRange takes them as min, max.
     */
    private void onChartMaxMinChanged(float max, float min) {
        priceCompetitionChartView.setCustomRange(min, max);
    }

    /**
     * Joins the label texts, each followed by three spaces (the last one too), all in one fixed
     * colour instead of the label's own. A null or empty list leaves the previous text in place.
     */
    private void drawAvgSubLabels(List<IndexLabel> labels) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                SpannableString valueText = new SpannableString(labels.get(i).text);
                int color;
                color = Color.parseColor("#333333");
                valueText.setSpan(new ForegroundColorSpan(color), 0, labels.get(i).text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(valueText);
                sb.append("   ");
            }
            if (avgIndexMarkLabel != null) {
                avgIndexMarkLabel.setText(sb);
            }
        }
    }

    /**
     * Same join for the five-day sub label.
     */
    private void drawSubLabels(List<IndexLabel> labels) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                SpannableString valueText = new SpannableString(labels.get(i).text);
                valueText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, labels.get(i).text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(valueText);
                sb.append("   ");
            }
            if (avg5IndexMarkLabel != null) {
                avg5IndexMarkLabel.setText(sb);
            }
        }
    }

    /**
     * Returns at once once the view has been destroyed.
     */
    private void showIndividualDetail() {
        if (destroyed) {
            return;
        }
        // The detail pane is built or reattached only while isIndexMode is false. When it is true,
        // the child fragment is removed and the container hidden.
        if (!isIndexMode) {
            IndividualDetailFragment f = (IndividualDetailFragment) getChildFragmentManager().findFragmentByTag(IndividualDetailFragment.class.getSimpleName());
            if (f == null) {
                // Types "1", "2" and "3" build a typed detail fragment. Any other value, such as
                // the default "0", builds the plain one.
                switch (chartType) {
                    case "1":
                    case "2":
                    case "3":
                        individualDetailFragment = IndividualDetailFragment.newInstanceWithType(categoryInfo, chartType);
                        break;
                    default:
                        individualDetailFragment = IndividualDetailFragment.newInstance(categoryInfo);
                        break;
                }
                updateDetailFlags();
                addIndividualDetailFragment();
                individualDetailFragment.setTabListener(chartDataListener);
            } else {
                individualDetailFragment = f;
                // A kept fragment without a view, or no fragment view, ends the method before the
                // callbacks, visibility and full-screen updates.
                if (f.getView() == null || getView() == null) {
                    return;
                }
                if (individualDetailFragment.getView().getParent() == null) {
                    if (getView().findViewById(R.id.fl_individual_detail_container) != null) {
                        ((ViewGroup) getView().findViewById(R.id.fl_individual_detail_container)).addView(individualDetailFragment.getView());
                    }
                }
            }
            // The back action follows chartType. "1" and "3" ask the host to reset, "2" opens the
            // ten-day page, and any other value leaves the callback as it was.
            switch (chartType) {
                case "1":
                case "3":
                    individualDetailFragment.setCallback(() -> onIndividualDetailBack());
                    break;
                case "2":
                    individualDetailFragment.setCallback(() -> openTenDayPage());
                    break;
                default:
                    break;
            }
            individualDetailContainer.setVisibility(View.VISIBLE);
            // Stocks for which isHkUsHsgt is true skip refreshMmp.
            if (!categoryInfo.isHkUsHsgt()) {
                individualDetailFragment.refreshMmp();
            }
        } else {
            // In index mode a detail fragment left over is removed at once, and the container is
            // hidden.
            Fragment f = getChildFragmentManager().findFragmentByTag(IndividualDetailFragment.class.getSimpleName());
            if (f != null) {
                getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            }
            if (individualDetailContainer != null) {
                individualDetailContainer.setVisibility(View.GONE);
            }
        }
        updateFullScreenButton();
    }

    /**
     * The five-day views are built once; later calls return after initMarkViews2. They share
     * timerAxis with the intraday renderers.
     */
    private void initAvg5dCharts() {
        if (destroyed) {
            return;
        }
        initMarkViews2();
        if (avg5ChartView != null || avg5VolumnChartView != null) {
            return;
        }
        initAvg5View();
        avg5ChartView.setOnChartGestureListener(klineViewListener);
        avg5Renderer.setTimerAxis(timerAxis);
        avg5Renderer.setCategoryInfo(categoryInfo);
        avg5ChartView.setChartAdapter(avg5Renderer);
        updateAvgMarkVisibility();

        avg5VolumnChartView.setOnChartGestureListener(klineViewListener);
        avg5VolumnRenderer.setTimerAxis(timerAxis);
        avg5VolumnRenderer.setCategoryInfo(categoryInfo);
        avg5VolumnChartView.setChartAdapter(avg5VolumnRenderer);
        avg5VolumnChartView.setOnDrawSubLabelListener(labels -> drawSubLabels(labels));
    }

    /**
     * Flips the requested orientation between portrait and landscape, then records the click.
     */
    @SensorsDataInstrumented
    private void toggleOrientation(View v) {
        int orientation = DisplayUtil.isPortrait(getActivity())
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(orientation);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Landscape uses avg5MarkView and hides avgMarkView; portrait does the opposite. The mark view
     * is bound to whichever chart matches lineType, and index quotes are flagged as such.
     */
    private void updateAvgMarkVisibility() {
        if (DisplayUtil.isLandscape(getActivity())) {
            if (avg5MarkView != null) {
                if (lineType == LineType.avg && avgChartView != null) {
                    avg5MarkView.bindChart(avgChartView, categoryInfo.getQuotationType() == QuotationType.INDEX);
                } else if (lineType == LineType.avg5d && avg5ChartView != null) {
                    avg5MarkView.bindChart(avg5ChartView, categoryInfo.getQuotationType() == QuotationType.INDEX);
                }
                if (avgMarkView != null) {
                    avgMarkView.setVisibility(View.GONE);
                }
            }
        } else {
            if (avgMarkView != null) {
                if (lineType == LineType.avg && avgChartView != null) {
                    avgMarkView.bindChart(avgChartView, categoryInfo.getQuotationType() == QuotationType.INDEX);
                } else if (lineType == LineType.avg5d && avg5ChartView != null) {
                    avgMarkView.bindChart(avg5ChartView, categoryInfo.getQuotationType() == QuotationType.INDEX);
                }
                if (avg5MarkView != null) {
                    avg5MarkView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The mark views are created only when all four are null. Both K-line mark views then get the
     * quotation type.
     */
    private void initMarkViews2() {
        if (destroyed) {
            return;
        }
        if (avgMarkView != null || klineMarkView != null || avg5MarkView != null || klineMarkViewL != null) {
            return;
        }
        initMarkViews();
        klineMarkView.setType(categoryInfo.getQuotationType());
        klineMarkViewL.setType(categoryInfo.getQuotationType());
    }

    /**
     * The K-line and sub charts are built once. Both use indexController for gestures and this
     * fragment for value selection, so a scroll or highlight drives both. The chip controller is
     * created here on first build.
     */
    private void initKlineCharts() {
        if (destroyed) {
            return;
        }
        initMarkViews2();
        if (klineChartView != null || indexChartView != null) {
            return;
        }
        initKlineView();
        initSpecialIndexController();
        // The bull-bear switch is configured with the permission checker and chart listener, and
        // its click goes through onBullBearClickAction.
        bullBearSwitchView.setConfig(permissionChecker, chartListener, categoryInfo, view -> onBullBearClickAction(view));
        rainbowQuestionLabel.setOnClickListener(v -> onMainFundsClick(v));
        introView.setOnClickListener(v -> onMainFundsNoPermClick(v));
        mainChartIndexBg.setOnClickListener(v -> onIndexTabClick(v));
        subKlineCover.setOnClickListener(v -> onIndexTabNoPermClick(v));
        activeIndexLayout.setOnClickListener(v -> onIndexTabFreeClick(v));
        indexAmbitionParameterContainer.setOnClickListener(v -> onLandscapeAmbitionClick(v));
        indexAmbitionWarningContainer.setOnClickListener(v -> onLandscapeWarningClick(v));
        mainIndexLabel.setOnClickListener(v -> onMainIndexSwitchClick(v));
        mainIndexLabel.setText(IndexLabelUtil.getIndicatorValue(lineType, categoryInfo, true, mainIndex));
        updateIndexTabVisibility(lineType);
        dropButton.setOnClickListener(v -> onSubIndexSwitchClick(v));
        dropButton.setText(IndexLabelUtil.getIndicatorValue(lineType, categoryInfo, false, subIndex));
        indexTabContainer.setOnIndexChangedListener(this);
        // Selects the stored sub indicator on the tab strip so it matches the button text set
        // above.
        setIndexTab(subIndex);
        klineChartView.setOnChartGestureListener(indexController);
        klineOverlayRenderer.setTimerAxis(timerAxis);
        klineOverlayRenderer.setCategoryInfo(categoryInfo);
        klineChartView.setChartAdapter(klineOverlayRenderer);
        indexChartView.setOnChartGestureListener(indexController);
        klineChartView.setOnChartValueSelectedListener(this);
        indexChartView.setOnChartValueSelectedListener(this);
        indexChartRenderer.setTimerAxis(timerAxis);
        indexChartRenderer.setCategoryInfo(categoryInfo);
        indexChartView.setChartAdapter(indexChartRenderer);
        // Turns auto-hide off on the shared touch handler.
        indexController.setAutoHide(false);
        klineChartView.setOnDrawLabelListener(labels -> drawMainLabels(labels));
        indexChartView.setOnDrawSubLabelListener(labels -> updateIndexLabels(labels));
        showGuide(lineType);
        updateFullScreenButton();
        // Heights and tab layout follow the current orientation, before the mark views are bound.
        applyOrientation(getResources().getConfiguration());
        updateMarkLayout();
        updateAmbitionVisibility();
        if (marketDataSource == null) {
            marketDataSource = new CyqController();
            marketDataSource.bind(this);
        }
    }

    /**
     * Skips null or empty names, and needs indexChartRenderer from onViewCreated.
     */
    private void setIndexTab(String subIndex) {
        if (indexChartRenderer != null && subIndex != null && !subIndex.isEmpty()) {
            indexTabContainer.setCurrentTabIndex(subIndex);
        }
    }

    /**
     * Opens the main-index picker with the main-index list and marks the current main index. The
     * arrow icon switches to up while the dialog shows and back to down on dismiss.
     */
    @SensorsDataInstrumented
    private void onMainIndexSwitchClick(View v) {
        NewSelectIndexDialog.Companion.show(getActivity().getSupportFragmentManager(),
                new NewSelectIndexDialog.OnIndexSelectListener() {
                    @Override
                    public void onShow() {
                        if (getContext() == null) {
                            return;
                        }
                        Drawable dropUp = ContextCompat.getDrawable(getContext(), R.mipmap.ic_drop_up);
                        dropUp.setBounds(0, 0, dropUp.getIntrinsicWidth(), dropUp.getIntrinsicHeight());
                        mainIndexLabel.setCompoundDrawables(null, null, dropUp, null);
                    }

                    @Override
                    public void onSelected(String selectedId) {
                        // Switches the overlay first, then reports MAIN_INDEX_SELECT with the new
                        // main index, the current sub index and the line type.
                        switchMainIndex(selectedId);
                        if (chartListener != null) {
                            chartListener.onGuideButtonClick(null, GuideStep.MAIN_INDEX_SELECT, new LineTypeInfo(selectedId, subIndex, getLineType()));
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (getContext() == null) {
                            return;
                        }
                        Drawable drop = ContextCompat.getDrawable(getContext(), R.mipmap.ic_drop_down);
                        drop.setBounds(0, 0, drop.getIntrinsicWidth(), drop.getIntrinsicHeight());
                        mainIndexLabel.setCompoundDrawables(null, null, drop, null);
                    }
                }, IndexLabelUtil.buildIndicatorList(lineType, categoryInfo, true), mainIndex);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the sub-index picker in the same way. A choice goes through
     * indexTabContainer.clickTab, whose change listener is this fragment, so it takes the same
     * path as tapping a tab.
     */
    @SensorsDataInstrumented
    private void onSubIndexSwitchClick(View v) {
        NewSelectIndexDialog.Companion.show(getActivity().getSupportFragmentManager(),
                new NewSelectIndexDialog.OnIndexSelectListener() {
                    @Override
                    public void onShow() {
                        if (ChartFragment.this.getContext() != null) {
                            Drawable drawable = ContextCompat.getDrawable(ChartFragment.this.getContext(), R.mipmap.ic_drop_up);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            dropButton.setCompoundDrawables(null, null, drawable, null);
                        }
                    }

                    @Override
                    public void onSelected(String selectedId) {
                        indexTabContainer.clickTab(selectedId);
                    }

                    @Override
                    public void onDismiss() {
                        if (ChartFragment.this.getContext() != null) {
                            Drawable drawable = ContextCompat.getDrawable(ChartFragment.this.getContext(), R.mipmap.ic_drop_down);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            dropButton.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                }, IndexLabelUtil.buildIndicatorList(lineType, categoryInfo, false), subIndex);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The landscape ambition entries switch to portrait first, then report their guide step.
     */
    @SensorsDataInstrumented
    private void onLandscapeAmbitionClick(View v) {
        DisplayUtil.setPortrait(getActivity());
        if (chartListener != null) {
            chartListener.onGuideButtonClick(v, GuideStep.LAYOUT_AMBITION_PARAMETER, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLandscapeWarningClick(View v) {
        DisplayUtil.setPortrait(getActivity());
        if (chartListener != null) {
            chartListener.onGuideButtonClick(v, GuideStep.LAYOUT_AMBITION_WARNING, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the introduction for the main overlay's data type. The no-permission cover uses the
     * sub chart's data type.
     */
    @SensorsDataInstrumented
    private void onMainFundsClick(View v) {
        IndexIntroductionHelper.applyIndexIntroduction(v, gestureListener, klineOverlayRenderer.getDataType());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMainFundsNoPermClick(View v) {
        IndexIntroductionHelper.applyIndexIntroduction(v, gestureListener, indexChartRenderer.getDataType());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The lock prompt on the main chart background uses mainIndex. The two handlers below use the
     * sub chart's data type and do the same thing for their views.
     */
    @SensorsDataInstrumented
    private void onIndexTabClick(View v) {
        IndexLockHelper.applyIndexLock(v, priceListener, mainIndex, permissionChecker);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onIndexTabNoPermClick(View v) {
        IndexLockHelper.applyIndexLock(v, priceListener, indexChartRenderer.getDataType(), permissionChecker);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onIndexTabFreeClick(View v) {
        IndexLockHelper.applyIndexLock(v, priceListener, indexChartRenderer.getDataType(), permissionChecker);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike the sub labels, each main label keeps its own colour. markLabel is set only when
     * there is at least one label.
     */
    private void drawMainLabels(List<IndexLabel> labels) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                SpannableString valueText = new SpannableString(labels.get(i).text);
                valueText.setSpan(new ForegroundColorSpan(labels.get(i).color), 0, labels.get(i).text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(valueText);
                sb.append("   ");
            }
            markLabel.setText(sb);
        }
    }

    /**
     * Heights first, then the tab container layout, then the dividers for that layout.
     */
    private void applyOrientation(Configuration newConfig) {
        updateChartHeights(newConfig.orientation);
        updateTabContainerOrientation(newConfig);
        refreshTabDividers();
    }

    /**
     * Does nothing unless all four views exist. The K-line chart is bound to the mark view for the
     * current orientation, and the other mark view is hidden.
     */
    private void updateMarkLayout() {
        if (klineMarkViewL == null || klineMarkView == null || klineChartView == null || exRightMarkView == null) {
            return;
        }
        if (DisplayUtil.isLandscape(getActivity())) {
            klineMarkViewL.setChartView(klineChartView);
            klineMarkView.setVisibility(View.GONE);
        } else {
            klineMarkView.setChartView(klineChartView);
            klineMarkViewL.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the host to open the "stockpage_ten" page.
     */
    private void openTenDayPage() {
        if (callback != null) {
            callback.onTypeSelected("stockpage_ten");
        }
    }

    /**
     * The guide shows only on the daily line of an individual stock with showTrendHongtu and guide
     * permission, and only while a context exists. On finish it reports GUIDE_FINISH through
     * onGuideFinishAction.
     */
    private void showGuide(LineType lineType) {
        if (topLayout != null && dropButton != null && lineTypeTabContainer != null && LineType.k1d == lineType &&
                categoryInfo.showTrendHongtu && permissionChecker.hasPermission(Permission2.GUIDE) && categoryInfo != null &&
                ChartFormatter.parseQuotationType(categoryInfo.id) == QuotationType.INDIVIDUAL) {
            if (getContext() == null) {
                return;
            }
            GuideHelper.showGuide(dropButton, getActivity(), () -> onGuideFinishAction());
        }
    }

    /**
     * Taps on the sub chart are always accepted. On other charts a tap counts only if
     * chartDataListener says selection is allowed in the current orientation, and it is refused
     * when there is no listener.
     */
    @Override
    public boolean onChartTapped(Chart chart, MotionEvent event) {
        if (chart == indexChartView && indexChartView != null) {
            return true;
        }
        return chartDataListener != null && chartDataListener.isSelectable(getResources().getConfiguration().orientation);
    }

    /**
     * Releasing on the sub chart moves to the next visible indicator tab and returns true, so the
     * event counts as handled. Other charts return false.
     */
    @Override
    public boolean onChartReleased(Chart chart, MotionEvent event) {
        if (chart == indexChartView && indexChartView != null) {
            indexTabContainer.selectNextVisibleTab();
            updateFullScreenButton();
            switchToQfqIfNeeded();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The chip controller's checked state follows the panel's visibility.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (marketDataSource != null) {
            marketDataSource.setChecked(isVisible);
        }
    }

    /**
     * totalShare must be a numeric string, since Double.parseDouble throws on anything else.
     * Without data, shareOut keeps its old value.
     */
    @Override
    public void showFundamental(FdResult<StockFundamental> result) {
        if (categoryInfo != null && result != null) {
            if (result.data != null && result.data.data != null) {
                categoryInfo.shareOut = Double.parseDouble(result.data.data.totalShare);
            }
        }
    }

    /**
     * The first entry's rule must be non-empty, but the rule taken is the last entry's. For
     * example, with three entries, a non-empty first rule and a last entry that passes the time
     * check, exRightRule becomes the third entry's rule; otherwise the controller keeps its
     * earlier rule.
     */
    @Override
    public void showFqInfo(FqResult<List<FqInfo>> result) {
        if (result != null) {
            List<FqInfo> data = result.data;
            if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).Rule) && chartController != null) {
                FqInfo last = data.get(data.size() - 1);
                // The rule of the latest entry is applied only when its end time passes the check
                if (!TextUtils.isEmpty(last.Rule) && DateUtil.isAfterNow(last.To * 1000L)) {
                    chartController.exRightRule = last.Rule;
                }
            }
        }
    }

    /**
     * The list is replaced as a whole, and each entry gets time from infopubldate first.
     * refreshKlineData passes bfqInfos to ExRightHelper. A result without data leaves the old
     * list.
     */
    @Override
    public void showBfqInfo(BfqResult<List<BfqInfo>> result) {
        if (result != null && result.data != null) {
            bfqInfos.clear();
            for (BfqInfo info : result.data) {
                info.time = DateUtil.parseTimeMillis(info.infopubldate);
            }
            bfqInfos.addAll(result.data);
        }
    }

    /**
     * Realtime quote. The K-line overlay gets it as the previous quote, and both volume renderers
     * take their bar width from its open value.
     */
    @Override
    public void onQuoteUpdate(QuoteData data) {
        quoteData = data;
        if (klineOverlayRenderer != null) {
            klineOverlayRenderer.setPreviousQuote(data);
        }
        if (avgVolumnRenderer != null) {
            avgVolumnRenderer.setBarWidth(quoteData.open);
        }
        if (avg5VolumnRenderer != null) {
            avg5VolumnRenderer.setBarWidth(quoteData.open);
        }
        // Intraday updates the detail pane and the intraday charts; five-day redraws its charts.
        // K-lines append new bars with FUTURE, which refreshKlineData handles through setCount and
        // updateData.
        if (QuoteDataUtil.isAvgType(lineType)) {
            if (lineType == LineType.avg) {
                refreshIndividualDetail();
                refreshAvgChart();
            } else {
                refreshAvg5dChart();
            }
        } else {
            refreshKlineData(QueryType.FUTURE);
            // A daily line with main index DK, and every minute line, also request FUTURE data
            // with QFQ on each quote, whatever the fq setting.
            if (lineType == LineType.k1d && mainIndex.equals("DK")) {
                chartController.loadData(lineType, QueryType.FUTURE, FQType.QFQ);
            }
            if (QuoteDataUtil.isMinuteType(lineType)) {
                chartController.loadData(lineType, QueryType.FUTURE, FQType.QFQ);
            }
        }
        // The chip controller gets the latest close as its price.
        if (marketDataSource != null && data != null) {
            marketDataSource.setPrice(data.close);
        }
    }

    /**
     * Acts only when intraday is shown. A null list from the controller leaves the charts as they
     * are; otherwise both renderers get the same list.
     */
    private void refreshAvgChart() {
        if (lineType == LineType.avg) {
            List<QuoteData> quoteDataList = chartController.getQuoteList(LineType.avg, getFqType());
            if (quoteDataList == null) {
                return;
            }
            updateAvgMarkVisibility();
            avgRenderer.setData(quoteDataList, categoryInfo, LineType.avg);
            avgVolumnRenderer.setData(quoteDataList, categoryInfo, LineType.avg);
        }
    }

    /**
     * Same as the intraday refresh, for the five-day charts.
     */
    private void refreshAvg5dChart() {
        if (lineType == LineType.avg5d) {
            List<QuoteData> quoteDataList = chartController.getQuoteList(LineType.avg5d, getFqType());
            if (quoteDataList == null) {
                return;
            }
            updateAvgMarkVisibility();
            avg5Renderer.setData(quoteDataList, categoryInfo, LineType.avg5d);
            avg5VolumnRenderer.setData(quoteDataList, categoryInfo, LineType.avg5d);
        }
    }

    /**
     * Asks for a full NORMAL load for the current line and fq type, with the loading state shown.
     * The answer comes back through onDataLoaded.
     */
    @Override
    protected void loadQuoteData() {
        showLoadingState(QueryType.NORMAL);
        chartController.loadData(lineType, QueryType.NORMAL, getFqType());
    }

    /**
     * Updates the K-line window for a query type. When the touch handler has no bars yet, the type
     * is forced to NORMAL so the first data always resets the window.
     */
    private void refreshKlineData(QueryType queryType) {
        List<QuoteData> quoteDataList = chartController.getQuoteList(lineType, getFqType());
        if (quoteDataList == null) {
            return;
        }
        int dataSetCount = quoteDataList.size();
        if (indexController.getCount() == 0) {
            queryType = QueryType.NORMAL;
        }
        // NORMAL caps both renderers at the visible count and resets the handler to the full list
        // size. For example, with 51 visible and 300 bars it calls reset(300). FUTURE sets the new
        // total, and HISTORY reports the changed count so the window can shift past the older
        // bars.
        if (queryType == QueryType.NORMAL) {
            klineOverlayRenderer.setMaxCount(indexController.getVisibleCount());
            indexChartRenderer.setMaxCount(indexController.getVisibleCount());
            indexController.reset(dataSetCount);
        } else if (queryType == QueryType.FUTURE) {
            indexController.setCount(dataSetCount);
        } else if (queryType == QueryType.HISTORY) {
            indexController.onCountChanged(dataSetCount);
        }
        // Both renderers get the same start and end index from the shared handler, so the overlay
        // and the sub chart stay aligned.
        klineOverlayRenderer.setRange(indexController.getStartIndex(), indexController.getEndIndex());
        if (queryType == QueryType.FUTURE) {
            klineOverlayRenderer.updateData(quoteDataList, categoryInfo, lineType, mainIndex, getFqType());
        } else {
            klineOverlayRenderer.setQuoteData(quoteDataList, categoryInfo, lineType, mainIndex, getFqType());
        }
        indexChartRenderer.setRange(indexController.getStartIndex(), indexController.getEndIndex());
        // Ex-right content from bfqInfos is applied to the list before the sub chart reads it.
        ExRightHelper.Companion.applyExRightContent(bfqInfos, quoteDataList, lineType);
        // FUTURE updates the existing data; NORMAL and HISTORY replace it through setQuoteData.
        if (queryType == QueryType.FUTURE) {
            indexChartRenderer.updateData(quoteDataList, categoryInfo, lineType, getSubIndexName(), getFqType());
        } else {
            indexChartRenderer.setQuoteData(quoteDataList, categoryInfo, lineType, getSubIndexName(), getFqType());
        }
        chartLayoutHelper.loadFundamental(categoryInfo);
    }

    /**
     * Builds the time axis if needed. Only a failed NORMAL load triggers reloadQuotes; FUTURE and
     * HISTORY failures are ignored.
     */
    @Override
    public void onDataFailed(String quotationId, LineType loadingLineType, QueryType queryType, FQType fqType) {
        if (timerAxis == null) {
            timerAxis = TimerAxis.buildFromBondCategory(categoryInfo.getBondCategory(), true);
        }
        if (queryType == QueryType.NORMAL) {
            reloadQuotes();
        }
    }

    /**
     * A null list returns without hiding the loading state.
     */
    @Override
    public void onDataLoaded(List<QuoteData> dataList, String quotationId, LineType loadingLineType, QueryType queryType, FQType fqType) {
        if (dataList == null) {
            return;
        }
        // Drops answers for another stock, fq type or line type. For example, a daily-line answer
        // that arrives after the user moved to k1w is ignored.
        if (!categoryInfo.id.equals(quotationId) || getFqType() != fqType || lineType != loadingLineType) {
            return;
        }
        // An empty FUTURE answer changes nothing. An empty HISTORY answer means there are no older
        // bars, so only the loading state is hidden.
        if (queryType == QueryType.FUTURE && dataList.isEmpty()) {
            return;
        }
        if (queryType == QueryType.HISTORY && dataList.isEmpty()) {
            hideLoadingState();
            return;
        }
        if (timerAxis == null) {
            timerAxis = TimerAxis.buildFromBondCategory(categoryInfo.getBondCategory(), true);
        }
        // Builds any missing views for the current line type before the renderers get data.
        retryLoad();
        if (lineType == LineType.avg) {
            refreshAvgChart();
        } else if (lineType == LineType.avg5d) {
            refreshAvg5dChart();
        } else {
            refreshKlineData(queryType);
        }
        hideLoadingState();
        PerfLogger.recordPhase("Display chart view in ChartFragment");
        if (chartController != null) {
            // Index requests go out only after the chart has drawn. Because of the filter above,
            // fqType here equals getFqType().
            chartController.dispatchIndexRequest(lineType, fqType, mainIndex, subIndex, resolveAmbitionParameter());
        }
        if (marketDataSource != null) {
            marketDataSource.applyFqType(fqType);
        }
    }

    /**
     * Reloads NORMAL data only when the change concerns the line type and fq type now shown.
     */
    @Override
    public void onLineChanged(LineType lineType, FQType fqType) {
        if (lineType == this.lineType && fqType == getFqType()) {
            chartController.loadData(this.lineType, QueryType.NORMAL, fqType);
        }
    }

    /**
     * Only when WinConditions allows it and the chip panel is selected: the highest visible bar
     * becomes the chip trade date and quote.
     */
    @Override
    public void onChartDetached(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart) {
        if (WinConditions.isAllowed(getLineType(), getSubIndexName(), permissionChecker)) {
            if (marketDataSource != null && marketDataSource.isSelected()) {
                BaseEntry e = QuoteDataUtil.getHighestVisibleEntry(klineChartView);
                if (e != null && e.getData() instanceof QuoteData) {
                    QuoteData quoteData = (QuoteData) e.getData();
                    marketDataSource.setTradeDate(quoteData.tradeDate.getMillis());
                    marketDataSource.updateQuote(quoteData);
                }
            }
        }
    }

    /**
     * Same as the detach case, but skipped while a finger is down, and the trade date is left
     * unchanged.
     */
    @Override
    public void onChartAttached(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart) {
        if (WinConditions.isAllowed(getLineType(), getSubIndexName(), permissionChecker)) {
            if (marketDataSource != null && marketDataSource.isSelected() && !isTouch) {
                BaseEntry e = QuoteDataUtil.getHighestVisibleEntry(klineChartView);
                if (e != null && e.getData() instanceof QuoteData) {
                    marketDataSource.updateQuote((QuoteData) e.getData());
                }
            }
        }
    }

    /**
     * Fetches the bull-bear data, then drops the cached indicator so the next lookup builds a new
     * one. If bull-bear is the main index, that new instance updates the overlay's display data at
     * once. With hasClient set, the mark label is cleared.
     */
    public void updateBullBearMarks(boolean hasClient) {
        IndicatorFactory.getIndicator(categoryInfo.id, "BULL_BEAR")
                .getData(categoryInfo.id, lineType, getFqType());
        IndicatorFactory.removeIndicator(categoryInfo.id, "BULL_BEAR");
        if ("BULL_BEAR".equals(mainIndex)) {
            IndicatorFactory.getIndicator(categoryInfo.id, "BULL_BEAR")
                    .updateData(categoryInfo.id, lineType, klineOverlayRenderer.getDisplayData(), getFqType());
        }
        if (hasClient && markLabel != null) {
            markLabel.setText("");
        }
    }

    /**
     * Same as updateLineTabs with isDefaultIndex set to true.
     */
    public void updateLineTabsDefault(LineType lineTypeDefault, String mainIndexDefault, String subIndexDefault) {
        updateLineTabs(lineTypeDefault, mainIndexDefault, subIndexDefault, true);
    }

    /**
     * An empty main index resolves to the current main index when the line type is unchanged, and
     * to MA otherwise. For example, on k1d with RAINBOW, passing k1d and "" keeps RAINBOW, while
     * k1w and "" gives MA. The sub tab is clicked only for a non-empty name.
     */
    public void updateLineTabs(LineType lineType, String mainIndex, String subIndex, boolean isDefaultIndex) {
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.selectLineType(lineType, TextUtils.isEmpty(mainIndex)
                    ? (getLineType() != null && getLineType().equals(lineType) ? this.mainIndex : "MA") : mainIndex, isDefaultIndex);
        }
        if (lineTypeTabContainerL != null) {
            lineTypeTabContainerL.selectLineType(lineType, TextUtils.isEmpty(mainIndex)
                    ? (getLineType() != null && getLineType().equals(lineType) ? this.mainIndex : "MA") : mainIndex, isDefaultIndex);
        }

        if (indexTabContainer != null && !TextUtils.isEmpty(subIndex)) {
            indexTabContainer.clickTab(subIndex);
        }
    }

    /**
     * Does nothing unless the fragment is attached. Permission means holding BULL_BEAR without
     * BULL_BEAR_EXPIRE, so holding both gives false. Bull-bear is then reapplied, its data
     * requested and the quick-view list and switch refreshed. The refresh methods below follow the
     * same pattern for their own features.
     */
    public void refreshBullBearPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showBullBearIndex && permissionChecker != null) {
            categoryInfo.haveBullBearPermission = permissionChecker.hasPermission(Permission2.BULL_BEAR) && !permissionChecker.hasPermission(Permission2.BULL_BEAR_EXPIRE);
            applyBullBearIndex(lineType, mainIndex);
            indicatorDataDispatcher.requestBullBear(getFqType());
            refreshSpecialIndexAdapter();
            refreshBullBearSwitch();
        }
    }

    /**
     * On top of requesting data, rainbow updates the rainbow background and the mark label.
     */
    public void refreshRainbowPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showRainbow && permissionChecker != null) {
            categoryInfo.haveRainbowPermission = permissionChecker.hasPermission(Permission2.RAINBOW) && !permissionChecker.hasPermission(Permission2.RAINBOW_EXPIRE);
            indicatorDataDispatcher.requestRainbow(getFqType());
            updateRainbowBackground(DisplayUtil.isPortrait(getActivity()));
            updateMarkLabel();
        }
    }

    public void refreshUpSpacePermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showUpSpace && permissionChecker != null) {
            categoryInfo.haveUpSpacePermission = permissionChecker.hasPermission(Permission2.UP_SPACE) && !permissionChecker.hasPermission(Permission2.UP_SPACE_EXPIRE);
            indicatorDataDispatcher.requestUpSpace(getFqType());
        }
    }

    /**
     * The sub-chart features update the indicator background once their data is requested.
     */
    public void refreshMainJettonPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showMainJetton && permissionChecker != null) {
            categoryInfo.haveMainJettonPermission = permissionChecker.hasPermission(Permission2.MAIN_JETTON) && !permissionChecker.hasPermission(Permission2.MAIN_JETTON_EXPIRE);
            indicatorDataDispatcher.requestMainJetton(getFqType());
            updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
        }
    }

    public void refreshFiveColorsPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showFiveColorsVol && permissionChecker != null) {
            categoryInfo.haveFiveColorsVolPermission = permissionChecker.hasPermission(Permission2.FIVE_COLORS) && !permissionChecker.hasPermission(Permission2.FIVE_COLORS_EXPIRE);
            indicatorDataDispatcher.requestFiveColor(getFqType());
            updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
        }
    }

    public void refreshRirPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showRir && permissionChecker != null) {
            categoryInfo.haveRirPermission = permissionChecker.hasPermission(Permission2.RIR) && !permissionChecker.hasPermission(Permission2.RIR_EXPIRE);
            indicatorDataDispatcher.requestRir(getFqType());
            updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
        }
    }

    /**
     * TJQ sets haveTJQPermission, requests its data and, like rainbow, updates the rainbow
     * background and mark label.
     */
    public void refreshTjqPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showRainbow && permissionChecker != null) {
            categoryInfo.haveTJQPermission = permissionChecker.hasPermission(Permission2.TJQ) && !permissionChecker.hasPermission(Permission2.TJQ_EXPIRE);
            indicatorDataDispatcher.requestTjq(getFqType());
            updateRainbowBackground(DisplayUtil.isPortrait(getActivity()));
            updateMarkLabel();
        }
    }

    public void refreshTrendHongtuPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showTrendHongtu && permissionChecker != null) {
            categoryInfo.haveTrendHongtuPermission = permissionChecker.hasPermission(Permission2.TREND_HONGTU) && !permissionChecker.hasPermission(Permission2.TREND_HONGTU_EXPIRE);
            indicatorDataDispatcher.requestTrendHongtu(getFqType());
            updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
        }
    }

    /**
     * Ambition also passes its parameter and refreshes the ambition panels.
     */
    public void refreshIndexAmbitionPermission() {
        if (getActivity() == null || getContext() == null || getResources() == null) {
            return;
        }
        if (categoryInfo != null && categoryInfo.showIndexAmbition && permissionChecker != null) {
            categoryInfo.haveIndexAmbitionPermission = permissionChecker.hasPermission(Permission2.AMBITION)
                    && !permissionChecker.hasPermission(Permission2.AMBITION_EXPIRE);
            indicatorDataDispatcher.requestAmbition(getFqType(), resolveAmbitionParameter());
            updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
            updateAmbitionVisibility();
        }
    }

    /**
     * No attachment check here. The flag comes from ChartUtils.isWinEnabled and WIN data is
     * requested. updateIndexVisibility calls it on every sub-indicator change.
     */
    public void refreshWinPermission() {
        if (categoryInfo != null && categoryInfo.showWin && permissionChecker != null) {
            categoryInfo.haveWinPermission = ChartUtils.isWinEnabled(permissionChecker, categoryInfo);
            indicatorDataDispatcher.requestWin(getFqType());
        }
    }

    /**
     * Same line type as old and new, with keepSelection false, so onLineTypeChanged never returns
     * early. The tab strip is then moved to the new main index.
     */
    private void switchMainIndex(String mainIndex) {
        changeLineType(lineType, lineType, mainIndex, false, false);
        setCurrentTabIndex(mainIndex);
    }

    /**
     * Builds the special-index controller on first use.
     */
    @Override
    protected List<IndexItem> getIndexItems() {
        if (specialIndexController == null) {
            initSpecialIndexController();
        }
        return specialIndexController.getSpecialIndexTabList();
    }

    /**
     * The base setup runs when there is no controller or no root view. The item views are set up
     * only once, while the recycler view is still null.
     */
    @Override
    protected void initSpecialIndexController() {
        if (specialIndexController == null || specialIndexController.getRootView() == null) {
            super.initSpecialIndexController();
        }
        if (specialIndexController.getRecyclerView() != null) {
            return;
        }
        // Item clicks go to onIndexItemClickAction, which returns a Kotlin Unit.
        specialIndexController.initViews((adapter, view, position) -> onIndexItemClickAction(adapter, view, position));
    }

    /**
     * Ignores positions that do not hold an IndexItem with a key. Every valid click is reported as
     * INDEX_QUICK_VIEW, with the key and the main index for enabled items or the sub index
     * otherwise.
     */
    private Unit onIndexItemClick(BaseQuickAdapter adapter, View view, Integer position) {
        if (adapter.getItem(position) == null || !(adapter.getItem(position) instanceof IndexItem)) {
            return null;
        }
        IndexItem item = (IndexItem) adapter.getItem(position);
        if (item == null || item.getKey() == null) {
            return null;
        }
        if (chartListener != null) {
            chartListener.onGuideButtonClick(view, GuideStep.INDEX_QUICK_VIEW, new KeyValuePair(item.getKey(), item.isEnabled() ? mainIndex : subIndex));
        }
        // Enabled items switch the main overlay. BULL_BEAR switches only when the main index is
        // neither BULL_BEAR nor MA, RAINBOW needs showRainbow and the daily line, and TJQ needs
        // showTJQ and a day or minute line. Other items open the matching sub tab unless it is
        // already current.
        if (item.isEnabled()) {
            if (item.getKey().equals("BULL_BEAR")
                    && !"BULL_BEAR".equals(mainIndex)
                    && !"MA".equals(mainIndex)) {
                changeLineType(lineType, lineType, "BULL_BEAR", false, false);
            } else if (item.getKey().equals("RAINBOW")
                    && !"RAINBOW".equals(mainIndex)) {
                if (categoryInfo.showRainbow && LineType.k1d.equals(lineType)) {
                    switchMainIndex("RAINBOW");
                }
            } else if (item.getKey().equals("TJQ")
                    && !"TJQ".equals(mainIndex)
                    && categoryInfo.showTJQ
                    && IndexTypeChecker.INSTANCE.isDayOrMinuteLine(getLineType())) {
                switchMainIndex("TJQ");
            }
            switchToQfqIfNeeded();
        } else if (!item.getKey().equals(subIndex)) {
            if (indexTabContainer != null) {
                indexTabContainer.clickTab(item.getKey());
            }
        }
        return null;
    }

    /**
     * A null or empty name falls back to the current sub index. Scale and highlight are turned
     * back on first, and only a locked WIN turns them off again.
     */
    public void updateIndexVisibility(String subIndex) {
        if (subIndex == null || "".equals(subIndex)) {
            subIndex = this.subIndex;
        }
        if (indexController != null) {
            indexController.setScaleEnabled(true);
            indexController.setHighlightEnabled(true);
        }
        if (activeIndexLayout != null && introView != null) {
            // WIN without permission shows the unlock layout, with the expired text if WIN_EXPIRE
            // is held and the activate text otherwise. The intro link shows whether or not WIN is
            // unlocked.
            if ("WIN".equals(subIndex)) {
                if (permissionChecker.hasPermission(Permission2.WIN)) {
                    activeIndexLayout.setVisibility(View.GONE);
                } else {
                    activeIndexLayout.setVisibility(View.VISIBLE);
                    if (permissionChecker.hasPermission(Permission2.WIN_EXPIRE)) {
                        ChartUtils.showExpireWin(indexLabel, unlockCountLabel);
                    } else {
                        ChartUtils.showActiveWin(indexLabel, unlockCountLabel);
                    }
                    indexController.setScaleEnabled(false);
                    indexController.setHighlightEnabled(false);
                }
                introView.setVisibility(View.VISIBLE);
            } else if (!"FIVE_COLOR".equals(subIndex)
                    && !"RIR".equals(subIndex)
                    && !"MAIN_JETTON".equals(subIndex)
                    && !"TREND_HONGTU".equals(subIndex)
                    && !"UPSPACE".equals(subIndex)
                    && !"AMBITION".equals(subIndex)) {
                introView.setVisibility(View.GONE);
                activeIndexLayout.setVisibility(View.GONE);
            } else {
                introView.setVisibility(View.VISIBLE);
                activeIndexLayout.setVisibility(View.GONE);
            }
        }
        refreshWinPermission();
    }

    /**
     * Recomputes the visible count for the new width. For example, 2340 px at density 3 gives 780
     * dp, then 111 bars. Non-intraday lines then re-run a NORMAL refresh so the window resets to
     * that count. A context must be attached.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        indexController.setVisibleCount((int) (getContext().getResources().getDisplayMetrics().widthPixels / getContext().getResources().getDisplayMetrics().density / 7));
        if (!QuoteDataUtil.isAvgType(lineType)) {
            refreshKlineData(QueryType.NORMAL);
        }
        updateFullScreenButton();
        applyOrientation(newConfig);
        onOrientationChanged(newConfig);
        updateAvgMarkVisibility();
        updateMarkLayout();
        updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
        updateRainbowBackground(DisplayUtil.isPortrait(getActivity()));
        getIndexItems();
    }

    @Override
    public void onLineTypeChanged(LineType lineType, LineType avgType, String mainIndex, boolean keepSelection, boolean forceUpdate, boolean resetCyq) {
        // For week, month and minute lines with no saved sub index, VOLUME is saved first, so
        // later cache reads return it.
        if (chartSettings != null
                && (lineType == LineType.k1w
                || lineType == LineType.k1M
                || lineType == LineType.k1m
                || lineType == LineType.k5m
                || lineType == LineType.k15m
                || lineType == LineType.k30m
                || lineType == LineType.k60m)
                && chartSettings.buildCacheData(lineType, getContext()).getSubIndexName() == null) {
            chartSettings.saveSubIndicator(lineType, "VOLUME", getContext());
        }
        if (chartDataListener != null) {
            chartDataListener.onIndicatorSelected(lineType, mainIndex);
        }
        // May replace the main index with BULL_BEAR. The early return below only happens when
        // nothing changed, the selection is to be kept and bull-bear did not apply.
        boolean bullBearApplied = applyBullBearIndex(lineType, mainIndex);
        if (this.lineType == lineType && this.mainIndex.equals(mainIndex) && keepSelection && !bullBearApplied) {
            return;
        }
        clearHighlights();
        // When bull-bear applied, the fields already hold BULL_BEAR and are not overwritten.
        if (!bullBearApplied) {
            klineSubIndex = this.mainIndex = mainIndex;
        }
        this.lineType = lineType;
        chartController.setLineType(lineType);
        if (callback != null) {
            // Tells the host whether intraday is now shown.
            callback.onVisibilityChanged(lineType == LineType.avg);
        }
        // Builds any missing views for the new line type first, then requests its data.
        retryLoad();
        loadQuoteData();
        updateIndexTabVisibility(lineType);
        if (lineType == LineType.avg) {
            refreshIndividualDetail();
        }
        if (marketDataSource != null) {
            marketDataSource.updateVisibility();
        }
        updateFullScreenButton();
        // Every mark view is hidden so none from the previous line type stays on screen.
        if (avgMarkView != null) {
            avgMarkView.setVisibility(View.GONE);
        }
        if (klineMarkView != null) {
            klineMarkView.setVisibility(View.GONE);
        }
        if (exRightMarkView != null) {
            exRightMarkView.setVisibility(View.GONE);
        }
        if (avg5MarkView != null) {
            avg5MarkView.setVisibility(View.GONE);
        }
        if (klineMarkViewL != null) {
            klineMarkViewL.setVisibility(View.GONE);
        }
        refreshBullBearSwitch();
        updateIndicatorBackground(DisplayUtil.isPortrait(getActivity()));
        updateRainbowBackground(DisplayUtil.isPortrait(getActivity()));
        updateMarkLabel();
        updateMarkLabelVisibility();
        refreshSpecialIndexAdapter();
        updateChartHeights(getResources().getConfiguration().orientation);
        updateMainIndexLabel(this.mainIndex, lineType);
        if (klineOverlayRenderer != null) {
            klineOverlayRenderer.setDataType(this.mainIndex);
        }
        // Rainbow and TJQ data are requested again on every line or index change.
        indicatorDataDispatcher.requestRainbow(getFqType());
        indicatorDataDispatcher.requestTjq(getFqType());
        if (dropButton != null && categoryInfo != null) {
            dropButton.setText(IndexLabelUtil.getIndicatorValue(lineType, categoryInfo, false, subIndex));
        }
        // Any line other than the daily line resets the chip calculator.
        if (!LineType.k1d.equals(lineType)) {
            if (marketDataSource != null) {
                marketDataSource.resetCalculator();
            }
        }
        // Receives the mainIndex argument, which may differ from the field when bull-bear applied.
        applyCacheState(mainIndex, resetCyq);
    }

    /**
     * Always passes resetCyq as true. isSelected becomes keepSelection, and needResetCyq goes into
     * the forceUpdate slot.
     */
    public void changeLineType(LineType lineTypeNew, LineType linTypeOld, String indicatorName, boolean isSelected, boolean needResetCyq) {
        onLineTypeChanged(lineTypeNew, linTypeOld, indicatorName, isSelected, needResetCyq, true);
    }

    /**
     * Must be set before onViewCreated, which reads it for the win flags and updateIndexDisplay.
     */
    public void setPermissionChecker(PermissionChecker2 permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    /**
     * Stored as visibilityListener, which onViewCreated reads for the price-competition and fq
     * types.
     */
    public void setChartSettings(ChartSettings chartSettings) {
        this.visibilityListener = chartSettings;
    }

    private void openTenDayPageAlt() {
        if (callback != null) {
            callback.onTypeSelected("stockpage_ten");
        }
    }

    private Unit onGuideFinish() {
        chartListener.onGuideButtonClick(topLayout, GuideStep.GUIDE_FINISH, null);
        return null;
    }

    /**
     * When bull-bear is shown and ChartUtils says the tab is bull-bear or MA, the main index is
     * forced to BULL_BEAR. The overlay's visibility follows the bull-bear switch and the tab strip
     * is moved. Returning true tells callers not to overwrite the main index.
     */
    private boolean applyBullBearIndex(LineType type, String mainIndex) {
        if (categoryInfo != null && permissionChecker != null && categoryInfo.showBullBearIndex
                && chartController != null && ChartUtils.isBullBearOrMaTab(categoryInfo, type, mainIndex)) {
            klineSubIndex = this.mainIndex = "BULL_BEAR";
            if (klineOverlayRenderer != null) {
                klineOverlayRenderer.setVisible(ChartUtils.isBullBearSwitchOn(permissionChecker));
            }
            setCurrentTabIndex(this.mainIndex);
            return true;
        }
        return false;
    }

    /**
     * Reloads only in index mode and while the fragment is visible.
     */
    public void refreshIfVisible() {
        if (isIndexMode && isVisible()) {
            loadQuoteData();
        }
    }

    /** MaIndicator was reconfigured: drop this chart's MA indicators (MA and BULL_BEAR both draw MaIndex) so they are rebuilt with the new lines, and reload. */
    public void updateMaLines(Boolean changed) {
        IndicatorFactory.removeIndicator(categoryInfo.id, "MA");
        IndicatorFactory.removeIndicator(categoryInfo.id, "BULL_BEAR");
        refreshIfVisible();
    }

    /**
     * Stores the parameter provider under the name chartDataProvider.
     */
    public void setChartCallback(ParameterProvider chartDataProvider) {
        this.chartDataProvider = chartDataProvider;
    }

    /** The refresh flag the host keeps across a recreated chart (reported through viewListener). */
    public boolean needsRefresh;

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /**
     * Stores the type and rewires the detail back action as showIndividualDetail does: "1" and "3"
     * ask the host to reset, "2" opens the ten-day page. The pane then switches its level-2 type.
     * onChartTypeChanged runs even without a detail fragment.
     */
    public void setIndividualType(String individualType) {
        this.chartType = individualType;
        if (individualDetailFragment != null) {
            switch (individualType) {
                case "1":
                case "3":
                    individualDetailFragment.setCallback(() -> onIndividualTypeBack());
                    break;
                case "2":
                    individualDetailFragment.setCallback(() -> openTenDayPageAlt());
                    break;
                default:
                    break;
            }
            individualDetailFragment.changeLevel2Type(individualType);
        }
        onChartTypeChanged(individualType);
    }

    private void onIndividualDetailBack() {
        if (callback != null) {
            callback.onReset();
        }
    }

    private void onIndividualTypeBack() {
        if (callback != null) {
            callback.onReset();
        }
    }

    /**
     * With permission, the switch reports its toggled state (the opposite of the current one). In
     * every case where bull-bear is shown, the chart moves to BULL_BEAR on the same line type.
     */
    private void onBullBearSwitchClick(View v) {
        if (categoryInfo != null && categoryInfo.showBullBearIndex) {
            if (categoryInfo.haveBullBearPermission) {
                if (chartListener != null) {
                    chartListener.onGuideButtonClick(v, GuideStep.SET_BULL_BEAR_SWITCH, !ChartUtils.isBullBearSwitchOn(permissionChecker));
                }
            }
            changeLineType(lineType, lineType, "BULL_BEAR", false, false);
        }
    }

    /**
     * Wraps the switch click for a Kotlin callback that expects Unit.
     */
    private Unit handleBullBearSwitchClick(View v) {
        onBullBearSwitchClick(v);
        return null;
    }

    /**
     * Does nothing for an empty list or a missing label view.
     */
    private void updateIndexLabels(List<IndexLabel> labels) {
        if (labels == null || labels.isEmpty() || subLabel == null) {
            return;
        }
        SpannableStringBuilder sb = null;
        // For non-WIN indicators, texts are joined with three spaces between items only. For
        // example, A, B, C gives "A   B   C". A label carrying a prebuilt stringBuilder replaces
        // everything so far and ends the loop. VOLUME uses one fixed colour for all its labels.
        if (!"WIN".equals(subIndex)) {
            sb = new SpannableStringBuilder();
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).stringBuilder != null) {
                    sb = labels.get(i).stringBuilder;
                    break;
                }
                SpannableString valueText = new SpannableString(labels.get(i).text);
                ForegroundColorSpan span = new ForegroundColorSpan(labels.get(i).color);
                if ("VOLUME".equals(subIndex)) {
                    span = new ForegroundColorSpan(Color.parseColor("#333333"));
                }
                valueText.setSpan(span, 0, labels.get(i).text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(valueText);
                if (i != labels.size() - 1) {
                    sb.append("   ");
                }
            }
        } else {
            // WIN shows the fixed five-character prefix in one colour, followed by the first
            // label's text in its own colour. This happens only on a win line with WIN permission;
            // otherwise the builder stays null and the label keeps its old text.
            String label = labels.get(0).text;
            int color = labels.get(0).color;
            if (WinConditions.isWinLine(getLineType(), getSubIndexName()) && permissionChecker.hasPermission(Permission2.WIN)) {
                sb = new SpannableStringBuilder("当前区间：");
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (!TextUtils.isEmpty(label)) {
                    sb.append(label);
                    sb.setSpan(new ForegroundColorSpan(color), 5, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        if (sb == null) {
            return;
        }
        subLabel.setText(sb);
    }

    /**
     * Forwarded to the price-competition controller's subscribe handling.
     */
    public void setCrosshairEnabled(boolean enabled) {
        if (priceCompetitionController != null) {
            priceCompetitionController.onSubscribeChanged(enabled);
        }
    }

    /**
     * Public Unit-returning entry used by the bull-bear switch configuration.
     */
    public Unit onBullBearClickAction(View v) {
        handleBullBearSwitchClick(v);
        return null;
    }

    /**
     * Start of a touch: sets isTouch, which stops onRefresh and onChartAttached from reporting
     * quotes, and blocks parent intercepts. When WinConditions allows it, the highlight is reset
     * and the chip controller is switched on with its highlighted quote.
     */
    @Override
    public void onCancel() {
        isTouch = true;
        chartContainer.requestDisallowInterceptTouchEvent(true);
        if (chartDataListener != null) {
            chartDataListener.onTouchStart();
        }
        if (WinConditions.isAllowed(getLineType(), getSubIndexName(), permissionChecker)) {
            indexController.resetHighlight();
        }
        if (WinConditions.isAllowed(getLineType(), getSubIndexName(), permissionChecker)) {
            if (marketDataSource != null && marketDataSource.isSelected()) {
                marketDataSource.setCyqEnabled(true);
                marketDataSource.updateQuote(marketDataSource.getHighlightedQuote());
            }
        }
    }

    /**
     * Needs marketDataSource, which is checked before this is posted. The highest visible bar
     * becomes the chip trade date and quote.
     */
    private void reportSelectedQuote() {
        BaseEntry e = QuoteDataUtil.getHighestVisibleEntry(klineChartView);
        if (e != null && e.getData() instanceof QuoteData) {
            QuoteData quoteData = (QuoteData) e.getData();
            marketDataSource.setTradeDate(quoteData.tradeDate.getMillis());
            marketDataSource.updateQuote(quoteData);
        }
    }

    /**
     * Empty body: this callback does nothing.
     */
    @Override
    public void R() {
    }

    /**
     * Empty body: the value-selected callback does nothing here.
     */
    @Override
    public void Y0(Entry e, com.github.mikephil.charting.c.d_2 h) {
    }

    /**
     * Returns Unit for the Kotlin click callback of the special-index list.
     */
    public Unit onIndexItemClickAction(BaseQuickAdapter adapter, View view, Integer position) {
        onIndexItemClick(adapter, view, position);
        return null;
    }

    /**
     * Returns Unit for the guide's finish callback.
     */
    public Unit onGuideFinishAction() {
        onGuideFinish();
        return null;
    }

    /**
     * Tracing starts before super and the create mark comes after it, so the measured span covers
     * the base class's onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * The session start and start-end marks come before and after super.onStart.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.nortevio.stock.chart.ChartFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.stock.chart.ChartFragment");
    }

    /**
     * The visibility hint is recorded before it is passed to super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
