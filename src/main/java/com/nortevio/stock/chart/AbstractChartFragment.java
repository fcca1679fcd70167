/*
 * Runs the view state of a stock chart screen. It switches between the intraday (avg), five-day
 * (avg5d) and k-line containers, picks the price adjustment (FQ) type, and shows or hides index
 * tabs, permission-gated indicator backgrounds, the loading spinner and the network reminder. It
 * also lays out the full-screen button and the sub-chart heights. Most state lives in inherited
 * fields such as lineType, klineSubIndex, avgSubIndex, fqType and categoryInfo, which these
 * methods read on every call. Subclasses supply quote loading, retry, index items and the level-2
 * reaction, and the controllers built in the init methods read fragment fields through callbacks
 * at query time.
 */
package com.nortevio.stock.chart;

import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.fragment.IndividualDetailFragment;
import com.nortevio.stock.chart.guide.IndexLockHelper;
import com.nortevio.stock.chart.guide.IndicatorDataDispatcher;
import com.nortevio.stock.chart.guide.IndicatorLineInfo;
import com.nortevio.stock.chart.guide.PriceCompetitionController;
import com.nortevio.stock.chart.guide.SpecialIndexController;
import com.nortevio.stock.chart.guide.IndexTypeChecker;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.indicator.definition.RainbowIndicator;
import com.nortevio.stock.chart.indicator.trend.TrendLineIndicator;
import com.nortevio.stock.chart.interaction.ChartGestureHandler;
import com.nortevio.stock.chart.interaction.ChartTouchHandler;
import com.nortevio.stock.chart.interaction.ParameterType;
import com.nortevio.stock.chart.interaction.Permission2;
import com.nortevio.stock.chart.model.CacheChartData;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.IndexAmbitionParameterType;
import com.nortevio.stock.chart.model.IndexLabel;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.PriceCompetitionType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.RainbowIndexBean;
import com.nortevio.stock.chart.model.RequestIndexTimeType;
import com.nortevio.stock.chart.snapshot.IndexItem;
import com.nortevio.stock.chart.theme.config.ThemeConfig;
import com.nortevio.stock.chart.util.CategoryFeatures;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.ChartUtils;
import com.nortevio.stock.chart.util.IndexLabelUtil;
import com.nortevio.stock.chart.util.OrientationUtil;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.util.ToastHelper;
import com.nortevio.stock.chart.widget.FqPopupWindow;
import com.lorneza.data.Stock;
import com.github.mikephil.charting.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Declares only the two handler references and two flags itself; every other field it reads, such
 * as categoryInfo, chartController and the container views, is inherited.
 */
public abstract class AbstractChartFragment extends BaseChartFragment {

    /** Touch handler of the K-line and sub-index charts (scroll, scale, highlight). */
    protected ChartTouchHandler indexController;
    /** Gesture handler of the intraday charts. */
    protected ChartGestureHandler klineListener;
    protected boolean destroyed;
    /** Set while a finger is on a chart, cleared when the gesture finishes. */
    protected boolean isTouch;

    /**
     * Called here only from reloadQuotes, before the network reminder is posted.
     */
    protected abstract void loadQuoteData();

    /**
     * Does nothing while detached or when hasIndexTab is set. The reminder is posted through
     * runOnUiThread, so this may be called from a worker thread. The reminder stays up until
     * showLoadingState or hideLoadingState hides it.
     */
    protected void reloadQuotes() {
        if (getActivity() == null || hasIndexTab) {
            return;
        }
        loadQuoteData();
        getActivity().runOnUiThread(this::showNetReminderView);
    }

    /**
     * The IndexConfig callbacks read the fragment's fields each time the controller asks, so later
     * changes to the line type or sub index reach it without rebuilding. getSubCode goes through
     * getSubIndexType, which prefers the tab container's current selection over avgSubIndex.
     */
    protected void initSpecialIndexController() {
        specialIndexController = new SpecialIndexController(klineView,
                getActivity(), this, categoryInfo, dataSourceListener, selectionListener,
                new SpecialIndexController.IndexConfig() {
                    @NotNull
                    @Override
                    public LineType getCurrentMainLineType() {
                        return AbstractChartFragment.this.getLineType();
                    }

                    @Nullable
                    @Override
                    public String getRootCode() {
                        return AbstractChartFragment.this.klineSubIndex;
                    }

                    @Nullable
                    @Override
                    public String getSubCode() {
                        return AbstractChartFragment.this.getSubIndexType();
                    }
                }
        );
    }

    /**
     * indexController is passed as the reference it holds at this moment, so it must be assigned
     * first; assigning it later does not reach the dispatcher. The IndicatorLineInfo callbacks
     * read lineType, klineSubIndex (as the name) and avgSubIndex (as the color value) live on each
     * call.
     */
    protected void initIndicatorDispatcher() {
        indicatorDataDispatcher = new IndicatorDataDispatcher(chartController, klineOverlayRenderer, indexChartRenderer,
                categoryInfo, indexController, new IndicatorLineInfo() {
            @Override
            public LineType getLineType() {
                return AbstractChartFragment.this.lineType;
            }

            @Override
            public String getLineName() {
                return AbstractChartFragment.this.klineSubIndex;
            }

            @Override
            public String getLineColor() {
                return AbstractChartFragment.this.avgSubIndex;
            }
        });
    }

    /**
     * The type is passed only once here; later changes are pushed through setPriceCompetitionType
     * in onCompetitionSelected.
     */
    protected void initPriceCompetitionController() {
        priceCompetitionController = new PriceCompetitionController(categoryInfo, chartController, priceCompetitionType);
    }

    /**
     * Honors the chosen fqType only when ChartUtils reports an MA or bull/bear line; otherwise it
     * forces QFQ. For example, fqType HFQ with some other indicator yields QFQ, while the same HFQ
     * with MA yields HFQ.
     */
    public FQType getEffectiveFqType() {
        return ChartUtils.isMaOrBullBearLine(lineType, klineSubIndex, avgSubIndex, categoryInfo) ? fqType : FQType.QFQ;
    }

    /**
     * Read by buildFullScreenButtonParams, where a non-empty list raises the button's bottom
     * margin by 30.5dp on k-line charts.
     */
    protected abstract List<IndexItem> getIndexItems();

    /**
     * Invoked when the user taps the network reminder view.
     */
    protected abstract void retryLoad();

    protected void refreshSpecialIndexAdapter() {
        if (specialIndexController == null) return;
        specialIndexController.refreshIndexAdapter();
    }

    protected void refreshBullBearSwitch() {
        if (bullBearSwitchView == null) return;
        bullBearSwitchView.refreshState(lineType, klineSubIndex);
    }

    public void updateCyqSelected(boolean checked) {
        if (marketDataSource != null) {
            marketDataSource.updateSelected(checked);
        }
    }

    /**
     * Adopts a new ambition parameter from chartDataProvider only when the provider holds an
     * IndexAmbitionParameterType and categoryInfo is set. Otherwise it returns the cached value,
     * which is null until a parameter is first seen.
     */
    protected IndexAmbitionParameterType resolveAmbitionParameter() {
        if (chartDataProvider != null
                && chartDataProvider.getParameter(ParameterType.INDEX_AMBITION_PARAMETER_TYPE) != null
                && chartDataProvider.getParameter(ParameterType.INDEX_AMBITION_PARAMETER_TYPE) instanceof IndexAmbitionParameterType
                && categoryInfo != null) {
            IndexAmbitionParameterType localParameter = (IndexAmbitionParameterType) chartDataProvider.getParameter(ParameterType.INDEX_AMBITION_PARAMETER_TYPE);
            // Parameters are compared by key, not by object. With cached key A and provider key B,
            // the cache is replaced, the category's AMBITION indicator is dropped and its QUOTE
            // timestamp for the new request key is zeroed. A new object that again has key A
            // leaves all of this untouched.
            if (indexAmbitionParameter == null || localParameter == null
                    || !indexAmbitionParameter.getIndexAmbitionParameterTypeKey().equals(localParameter.getIndexAmbitionParameterTypeKey())) {
                indexAmbitionParameter = localParameter;
                IndicatorFactory.removeIndicator(categoryInfo.id, "AMBITION");
                if (indexAmbitionParameter != null) {
                    chartController.setIndexTimestamp(getLineType(), RequestIndexTimeType.QUOTE,
                            indexAmbitionParameter.getIndexAmbitionParameterTypeRequestKey(), 0L);
                }
            }
        }
        return indexAmbitionParameter;
    }

    /**
     * Both flags can only switch the detail fragment's state on here; nothing in this method turns
     * them off.
     */
    protected void updateDetailFlags() {
        if (individualDetailFragment == null) return;
        if (isTabEnabled) {
            individualDetailFragment.setScrolled(true);
        }
        if (isFqEnabled) {
            individualDetailFragment.setCompact(true);
        }
    }

    /**
     * The handler to clear follows the line type: klineListener for intraday avg,
     * klineViewListener for five-day avg5d, and indexController for every k-line type. A missing
     * handler is skipped silently.
     */
    protected void clearHighlights() {
        if (lineType == LineType.avg) {
            if (klineListener != null) {
                klineListener.clearHighlight();
            }
        } else if (lineType == LineType.avg5d) {
            if (klineViewListener != null) {
                klineViewListener.clearHighlight();
            }
        } else {
            if (indexController != null) {
                indexController.resetHighlight();
            }
        }
    }

    /**
     * The FQ setting shows only for individual quotes of category type 0 that are not Ahz sectors.
     * Both the portrait and landscape containers are updated together, and nothing changes unless
     * both exist.
     */
    protected void updateFqSettingVisibility() {
        if (categoryInfo == null || lineTypeTabContainer == null || lineTypeTabContainerL == null) return;
        // Uses the QuotationType from the quotation data package, a different enum from the
        // imported model.QuotationType used elsewhere in this class.
        com.nortevio.ngt.quotation.data.QuotationType quotationType = QuotationFormatUtil.getQuotationType(categoryInfo.id);

        if (quotationType != com.nortevio.ngt.quotation.data.QuotationType.INDIVIDUAL || categoryInfo.type != 0
                || ChartFormatter.isAhzSector(categoryInfo)) {
            lineTypeTabContainer.setFqSettingVisible(false);
            lineTypeTabContainerL.setFqSettingVisible(false);
        } else {
            lineTypeTabContainer.setFqSettingVisible(true);
            lineTypeTabContainerL.setFqSettingVisible(true);
        }
    }

    /**
     * fqType is stored first so later reads, such as getEffectiveFqType, see the new value. A
     * NORMAL query makes showLoadingState show the spinner. The controller gets setFqType before
     * loadData and setFqType2 after it. visibilityListener and chartController are used without
     * null checks, so both must already be set.
     */
    protected void applyFqType(FQType targetFqType) {
        fqType = targetFqType;
        QueryType queryType = QueryType.NORMAL;
        showLoadingState(queryType);
        visibilityListener.setFqType(targetFqType);
        chartController.setFqType(targetFqType);
        chartController.loadData(lineType, queryType, targetFqType);
        chartController.setFqType2(targetFqType);
        if (marketDataSource != null) {
            marketDataSource.onFqTypeChanged(targetFqType);
        }
    }

    /**
     * Uses the argument rather than the lineType field, so a caller can lay out the containers for
     * a type before storing it. When all three containers exist, exactly one is visible: avg,
     * avg5d, or the k-line container for any other type.
     */
    protected void updateContainerVisibility(LineType lineType) {
        if (hasIndexTab) return;
        if (avgContainer != null) {
            avgContainer.setVisibility(lineType == LineType.avg ? View.VISIBLE : View.GONE);
        }
        if (avg5Container != null) {
            avg5Container.setVisibility(lineType == LineType.avg5d ? View.VISIBLE : View.GONE);
        }
        if (klineContainer != null) {
            klineContainer.setVisibility(lineType == LineType.avg || lineType == LineType.avg5d ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Indicators other than volume, MA and bull/bear only support forward adjustment,
     * so switch to it and tell the user.
     */
    protected void switchToQfqIfNeeded() {
        // The toast needs a Context for both its text host and its background drawable, so nothing
        // happens when the fragment is detached.
        if (getContext() == null) {
            return;
        }
        // Precedence: the switch is wanted if the main index is not VOLUME, MA or BULL_BEAR, or if
        // the sub index is WIN or AMBITION, and then only while fqType is HFQ or BFQ. With MACD
        // and HFQ it switches. With MA, WIN and BFQ it switches. With MA, AMBITION and QFQ it does
        // nothing, and NFQ never triggers it.
        if ((!"VOLUME".equals(klineSubIndex) && !"MA".equals(klineSubIndex) && !"BULL_BEAR".equals(klineSubIndex)
                || "WIN".equals(avgSubIndex) || "AMBITION".equals(avgSubIndex))
                && (FQType.HFQ.equals(fqType) || FQType.BFQ.equals(fqType))) {
            // applyFqType reloads the chart data before the user is told about the switch.
            applyFqType(FQType.QFQ);
            new ToastHelper(getContext(),
                    "\u7531\u4e8e\u5f53\u524d\u6307\u6807\u4ec5\u9002\u7528\u4e8e\"\u524d\u590d\u6743\"\u884c\u60c5\uff0c\u7cfb\u7edf\u5df2\u81ea\u52a8\u4e3a\u60a8\u5207\u6362",
                    ContextCompat.getDrawable(getContext(), R.drawable.custom_toast_bg)).show();
        }
    }

    /**
     * isRunning true picks the portrait background and false the landscape one. Rainbow needs
     * showRainbow on daily k-lines, while TJQ accepts any day or minute line reported by
     * IndexTypeChecker. In both cases the background hides only when the base permission is held
     * without its EXPIRE permission. Holding neither, or both, shows it. Both branches use the
     * rainbow images.
     */
    protected void updateRainbowBackground(Boolean isRunning) {
        if (mainChartIndexBg == null || categoryInfo == null || klineOverlayRenderer == null) return;

        if (categoryInfo.showRainbow && "RAINBOW".equals(klineSubIndex) && lineType == LineType.k1d) {
            if (permissionChecker.hasPermission(Permission2.RAINBOW)) {
                if (permissionChecker.hasPermission(Permission2.RAINBOW_EXPIRE)) {
                    mainChartIndexBg.setVisibility(View.VISIBLE);
                    mainChartIndexBg.setBackgroundResource(isRunning ? R.mipmap.rainbow_portrait_bg : R.mipmap.rainbow_landscape_bg);
                } else {
                    mainChartIndexBg.setVisibility(View.GONE);
                }
            } else {
                mainChartIndexBg.setVisibility(View.VISIBLE);
                mainChartIndexBg.setBackgroundResource(isRunning ? R.mipmap.rainbow_portrait_bg : R.mipmap.rainbow_landscape_bg);
            }
        } else if (categoryInfo.showTJQ && "TJQ".equals(klineSubIndex) && IndexTypeChecker.INSTANCE.isDayOrMinuteLine(lineType)) {
            if (permissionChecker.hasPermission(Permission2.TJQ)) {
                if (permissionChecker.hasPermission(Permission2.TJQ_EXPIRE)) {
                    mainChartIndexBg.setVisibility(View.VISIBLE);
                    mainChartIndexBg.setBackgroundResource(isRunning ? R.mipmap.rainbow_portrait_bg : R.mipmap.rainbow_landscape_bg);
                } else {
                    mainChartIndexBg.setVisibility(View.GONE);
                }
            } else {
                mainChartIndexBg.setVisibility(View.VISIBLE);
                mainChartIndexBg.setBackgroundResource(isRunning ? R.mipmap.rainbow_portrait_bg : R.mipmap.rainbow_landscape_bg);
            }
        } else {
            mainChartIndexBg.setVisibility(View.GONE);
        }
    }

    /**
     * The first branch whose data type and category flag match wins, in this order: FIVE_COLOR,
     * AMBITION, MAIN_JETTON, UPSPACE, RIR, TREND_HONGTU. Each hands IndexLockHelper its
     * permission, its EXPIRE permission and matching hide and show callbacks. UPSPACE has no
     * daily-line check of its own and relies on CategoryFeatures.isUpSpaceVisible. With no match,
     * the cover is hidden.
     */
    protected void updateIndicatorBackground(Boolean isRunning) {
        if (subKlineCover == null || permissionChecker == null) return;
        if (categoryInfo == null || indexChartRenderer == null) return;

        if (categoryInfo.showFiveColorsVol && "FIVE_COLOR".equals(indexChartRenderer.getDataType()) && lineType == LineType.k1d) {
            IndexLockHelper.checkPermissionAndRun(permissionChecker, Permission2.FIVE_COLORS, Permission2.FIVE_COLORS_EXPIRE,
                    this::hideFiveColorBg, () -> showFiveColorBg(isRunning));
        } else if (categoryInfo.showIndexAmbition && "AMBITION".equals(indexChartRenderer.getDataType()) && lineType == LineType.k1d) {
            IndexLockHelper.checkPermissionAndRun(permissionChecker, Permission2.AMBITION, Permission2.AMBITION_EXPIRE,
                    this::hideAmbitionBg, () -> showAmbitionBg(isRunning));
        } else if (categoryInfo.showMainJetton && "MAIN_JETTON".equals(indexChartRenderer.getDataType()) && lineType == LineType.k1d) {
            IndexLockHelper.checkPermissionAndRun(permissionChecker, Permission2.MAIN_JETTON, Permission2.MAIN_JETTON_EXPIRE,
                    this::hideMainJettonBg, () -> showMainJettonBg(isRunning));
        } else if ("UPSPACE".equals(indexChartRenderer.getDataType()) && CategoryFeatures.isUpSpaceVisible(categoryInfo, lineType, false)) {
            IndexLockHelper.checkPermissionAndRun(permissionChecker, Permission2.UP_SPACE, Permission2.UP_SPACE_EXPIRE,
                    this::hideUpSpaceBg, () -> showUpSpaceBg(isRunning));
        } else if (categoryInfo.showRir && "RIR".equals(indexChartRenderer.getDataType()) && lineType == LineType.k1d) {
            IndexLockHelper.checkPermissionAndRun(permissionChecker, Permission2.RIR, Permission2.RIR_EXPIRE,
                    this::hideRirBg, () -> showRirBg(isRunning));
        } else if (categoryInfo.showTrendHongtu && "TREND_HONGTU".equals(indexChartRenderer.getDataType()) && lineType == LineType.k1d) {
            IndexLockHelper.checkPermissionAndRun(permissionChecker, Permission2.TREND_HONGTU, Permission2.TREND_HONGTU_EXPIRE,
                    this::hideTrendHongtuBg, () -> showTrendHongtuBg(isRunning));
        } else {
            subKlineCover.setVisibility(View.GONE);
        }
    }

    /**
     * categoryInfo is read without a null check, so it must be set. Both ambition containers are
     * shown only for the AMBITION sub index on daily k-lines when AMBITION is held and
     * AMBITION_EXPIRE is not. In every other case both are hidden together.
     */
    protected void updateAmbitionVisibility() {
        if (indexAmbitionParameterContainer == null || indexAmbitionWarningContainer == null || permissionChecker == null) return;
        if (categoryInfo.showIndexAmbition && "AMBITION".equals(avgSubIndex) && lineType == LineType.k1d) {
            if (permissionChecker.hasPermission(Permission2.AMBITION) && !permissionChecker.hasPermission(Permission2.AMBITION_EXPIRE)) {
                indexAmbitionParameterContainer.setVisibility(View.VISIBLE);
                indexAmbitionWarningContainer.setVisibility(View.VISIBLE);
            } else {
                indexAmbitionParameterContainer.setVisibility(View.GONE);
                indexAmbitionWarningContainer.setVisibility(View.GONE);
            }
        } else {
            indexAmbitionParameterContainer.setVisibility(View.GONE);
            indexAmbitionWarningContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onChartTypeChanged when the chart type becomes "2", before the fixed gear
     * container's visibility is set.
     */
    protected abstract void onLevel2Selected();

    /**
     * Tagged with the fragment's class simple name. commitAllowingStateLoss keeps a commit after
     * the state is saved from throwing. executePendingTransactions then runs the replace at once,
     * so the detail fragment is added when this returns, which matters because
     * refreshIndividualDetail checks isAdded.
     */
    protected void addIndividualDetailFragment() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_individual_detail_container, individualDetailFragment, IndividualDetailFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * A ViewStub can be inflated only once, so the contentView check makes this run a single time
     * per view. The reminder's background and icon come from ThemeConfig.netReminder.
     */
    protected void initNetReminder(View view) {
        if (hasIndexTab) return;
        if (contentView != null || view == null) {
            return;
        }
        if (getContext() == null || getResources() == null) {
            return;
        }

        ViewStub stub = view.findViewById(R.id.stub_net_reminder);
        View inflatedView = stub.inflate();
        contentView = inflatedView.findViewById(R.id.rl_net_remind);
        contentView.setBackgroundColor(ThemeConfig.netReminder.backgroundColor);
        ImageView ivNetReminder = contentView.findViewById(R.id.iv_net_remind);
        ivNetReminder.setImageDrawable(getResources().getDrawable(ThemeConfig.netReminder.iconRes));

        // A tap retries the load; the click is then reported to the analytics helper.
        contentView.setOnClickListener(v -> onNetRemindClick(v));
    }

    /**
     * Marked for the Sensors Data SDK; trackViewOnClick is called only after retryLoad returns.
     */
    @SensorsDataInstrumented
    private void onNetRemindClick(View v) {
        retryLoad();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets only the label text; visibility is handled in updateMarkLabelVisibility. Rainbow and
     * TJQ labels also need their category permission flag, and any other case clears the text to
     * empty.
     */
    protected void updateMarkLabel() {
        if (markLabel != null) {
            if (categoryInfo != null && categoryInfo.showRainbow && "RAINBOW".equals(klineSubIndex) && categoryInfo.haveRainbowPermission) {
                List<IndexLabel> labels = new ArrayList<>();
                // A fresh bean with no data set, so the two labels show whatever its getters
                // return by default, colored with COLORS entries 0 and 2.
                RainbowIndexBean rainbowIndexBean = new RainbowIndexBean();

                labels.add(new IndexLabel(rainbowIndexBean.getMA5String(), RainbowIndicator.COLORS[0]));
                labels.add(new IndexLabel(rainbowIndexBean.getMIDString(), RainbowIndicator.COLORS[2]));

                SpannableStringBuilder labelText = IndexLabelUtil.buildLabelText(labels);
                markLabel.setText(labelText);
            } else if (categoryInfo != null && categoryInfo.showTJQ && "TJQ".equals(klineSubIndex) && categoryInfo.haveTJQPermission) {
                List<IndexLabel> labels = new ArrayList<>();
                // A fixed text drawn in the trend line color.
                labels.add(new IndexLabel("\u8d8b\u52bf\u7ebf:--", TrendLineIndicator.TREND_LINE_COLOR));

                SpannableStringBuilder labelText = IndexLabelUtil.buildLabelText(labels);
                markLabel.setText(labelText);
            } else {
                markLabel.setText("");
            }
        }
    }

    /**
     * cmd 1 makes the sub container 125dp tall and removes the volume container's bottom margin.
     * Any other value makes the sub container a third of the screen height and sets a 36dp margin.
     * avgSelectedIndex guards the sub container and klineSelectedIndex guards the margin, and each
     * stores the last cmd applied so repeats skip relayout.
     */
    protected void updateChartHeights(int cmd) {
        if (klineChartView != null && klineSubContainer != null && avgSelectedIndex != cmd) {
            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            ViewGroup.LayoutParams params = klineSubContainer.getLayoutParams();
            if (cmd == 1) {
                params.height = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 125.0F);
            } else {
                // Integer math truncates: a heightPixels of 2401 gives 800 pixels.
                params.height = screenHeight * 1 / 3;
            }
            klineSubContainer.setLayoutParams(params);
            avgSelectedIndex = cmd;
        }
        if (avgVolumnContainer != null && klineSelectedIndex != cmd) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) avgVolumnContainer.getLayoutParams();
            if (cmd == 1) {
                marginParams.setMargins(0, 0, 0, 0);
            } else {
                marginParams.setMargins(0, 0, 0, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 36.0F));
            }
            avgVolumnContainer.setLayoutParams(marginParams);
            klineSelectedIndex = cmd;
        }
    }

    /**
     * Margins are worked out in dp and converted to pixels, then truncated by the int casts.
     * Intraday: right is 125dp when the detail container is visible, else 2dp; bottom is 205dp for
     * individual chart types "2" or "3", else 77dp. Five-day: 2dp right and 76dp bottom. K-lines:
     * right is 112dp when the daily market data panel is selected, else 2dp; bottom is 106.5dp
     * with index items, else 76dp.
     */
    protected ConstraintLayout.LayoutParams buildFullScreenButtonParams() {
        float min = Utils.convertDpToPixel(2.0F);
        float baseBottom = Utils.convertDpToPixel(5.0F);
        float right;
        float bottom;

        if (lineType == LineType.avg) {
            right = individualDetailContainer != null && individualDetailContainer.getVisibility() == View.VISIBLE
                    ? min + Utils.convertDpToPixel(123.0F) : Utils.convertDpToPixel(2.0F);

            float panelHeight = categoryInfo.getQuotationType() == QuotationType.INDIVIDUAL
                    && ("2".equals(chartType) || "3".equals(chartType)) ?
                    Utils.convertDpToPixel(200.0F) :
                    Utils.convertDpToPixel(72.0F);
            bottom = baseBottom + panelHeight;
        } else if (lineType == LineType.avg5d) {
            bottom = Utils.convertDpToPixel(76.0F);
            right = Utils.convertDpToPixel(2.0F);
        } else {
            if (ChartUtils.isDailyIndividual(categoryInfo, lineType)
                    && marketDataSource != null && marketDataSource.isSelected()) {
                right = min + Utils.convertDpToPixel(110.0F);
            } else {
                right = Utils.convertDpToPixel(2.0F);
            }
            // At density 3, 106.5dp becomes 319.5 pixels and is stored as 319.
            bottom = Utils.convertDpToPixel((getIndexItems().isEmpty() ? 0.0F : 30.5F) + 76.0F);
        }

        // The button's own params are changed in place and returned; updateFullScreenButtonLayout
        // sets them back so a layout pass is requested.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) fullScreenButton.getLayoutParams();
        lp.rightMargin = (int) right;
        lp.bottomMargin = (int) bottom;
        return lp;
    }

    public void updateFullScreenButtonLayout() {
        if (fullScreenButton != null) fullScreenButton.setLayoutParams(buildFullScreenButtonParams());
    }

    /**
     * Dividers are hidden in landscape and shown in portrait, for both tab containers.
     */
    protected void refreshTabDividers() {
        if (lineTypeTabContainer != null && getActivity() != null) {
            lineTypeTabContainer.setHideDivider(OrientationUtil.isLandscape(getActivity()));
            lineTypeTabContainer.refreshBackground();
        }
        if (lineTypeTabContainerL != null && getActivity() != null) {
            lineTypeTabContainerL.setHideDivider(OrientationUtil.isLandscape(getActivity()));
            lineTypeTabContainerL.refreshBackground();
        }
    }

    /**
     * Only the portrait orientation shows the portrait tab row; any other value, including
     * landscape, shows the landscape wrapper. lineTypeTabAndFq and lineTypeTabContainerLWrap are
     * used unchecked, so they must exist whenever both containers do.
     */
    protected void updateTabContainerOrientation(Configuration newConfig) {
        if (lineTypeTabContainer != null && lineTypeTabContainerL != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                lineTypeTabAndFq.setVisibility(View.VISIBLE);
                lineTypeTabContainerLWrap.setVisibility(View.GONE);
            } else {
                lineTypeTabAndFq.setVisibility(View.GONE);
                lineTypeTabContainerLWrap.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Undoes the 0.6 dimming that showFqPopup applies; installed as the popup's dismiss listener.
     */
    private void resetWindowAlpha() {
        ChartUtils.setWindowAlpha(getActivity(), 1.0f);
    }

    /**
     * Only a switch to landscape while the chart type is "2" refreshes the ten-order view of the
     * detail fragment.
     */
    protected void onOrientationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && "2".equals(chartType)) {
            if (individualDetailFragment != null) {
                individualDetailFragment.refreshTenOrder();
            }
        }
    }

    /**
     * In landscape the button is hidden. In portrait its margins are recalculated before it is
     * made visible, so it never appears with stale margins.
     */
    protected void updateFullScreenButton() {
        if (fullScreenButton == null) return;

        if (OrientationUtil.isLandscape(getActivity())) {
            fullScreenButton.setVisibility(View.GONE);
            ChartUtils.updateVisibility(false, gearOneContainer, fixedGearOneContainer, chartType);
            ChartUtils.setDropDownStyle(true, getContext(), indexTabContainer, dropButton);
        } else {
            updateFullScreenButtonLayout();
            fullScreenButton.setVisibility(View.VISIBLE);
            ChartUtils.updateVisibility(true, gearOneContainer, fixedGearOneContainer, chartType);
            ChartUtils.setDropDownStyle(false, getContext(), indexTabContainer, dropButton);
        }
    }

    /**
     * Every tab is set visible or gone on each call, so nothing stale carries over from the
     * previous line type. All tabs except UPSPACE require daily k-lines. permissionChecker is read
     * only when the earlier WIN conditions hold.
     */
    protected void updateIndexTabVisibility(LineType lineType) {
        // The type is stored on the container before any tab changes. WIN and FIVE_COLOR also
        // exclude the DK main index. MAIN_JETTON, RIR and TREND_HONGTU need category type 0 and a
        // code that is not a B share, then follow their own category flag. MAIN_FUNDS and DDX need
        // only their flag.
        if (indexTabContainer == null) return;
        indexTabContainer.lineType = lineType;

        if (LineType.k1d.equals(lineType) && !"DK".equals(klineSubIndex)
                && categoryInfo != null && categoryInfo.type == 0
                && ChartFormatter.parseQuotationType(categoryInfo.id) == QuotationType.INDIVIDUAL
                && permissionChecker.hasPermission(Permission2.WIN_FUN)
                && !ChartFormatter.isBShareCode(categoryInfo.getCode())) {
            indexTabContainer.setTabVisibility("WIN", View.VISIBLE);
        } else {
            indexTabContainer.setTabVisibility("WIN", View.GONE);
        }

        if (LineType.k1d.equals(lineType) && !"DK".equals(klineSubIndex) && categoryInfo != null && categoryInfo.type == 0
                && categoryInfo.showFiveColorsVol) {
            indexTabContainer.setTabVisibility("FIVE_COLOR", View.VISIBLE);
        } else {
            indexTabContainer.setTabVisibility("FIVE_COLOR", View.GONE);
        }

        if (LineType.k1d.equals(lineType) && categoryInfo != null && categoryInfo.showIndexAmbition) {
            indexTabContainer.setTabVisibility("AMBITION", View.VISIBLE);
        } else {
            indexTabContainer.setTabVisibility("AMBITION", View.GONE);
        }

        if (LineType.k1d.equals(lineType) && categoryInfo != null) {
            indexTabContainer.setTabVisibility("MAIN_FUNDS", categoryInfo.showMainFund ? View.VISIBLE : View.GONE);
            indexTabContainer.setTabVisibility("DDX", categoryInfo.showDDX ? View.VISIBLE : View.GONE);
        } else {
            indexTabContainer.setTabVisibility("MAIN_FUNDS", View.GONE);
            indexTabContainer.setTabVisibility("DDX", View.GONE);
        }

        if (LineType.k1d.equals(lineType) && categoryInfo != null && categoryInfo.type == 0
                && !ChartFormatter.isBShareCode(categoryInfo.getCode())) {
            indexTabContainer.setTabVisibility("MAIN_JETTON", categoryInfo.showMainJetton ? View.VISIBLE : View.GONE);
        } else {
            indexTabContainer.setTabVisibility("MAIN_JETTON", View.GONE);
        }

        if (LineType.k1d.equals(lineType) && categoryInfo != null && categoryInfo.type == 0
                && !ChartFormatter.isBShareCode(categoryInfo.getCode())) {
            indexTabContainer.setTabVisibility("RIR", categoryInfo.showRir ? View.VISIBLE : View.GONE);
        } else {
            indexTabContainer.setTabVisibility("RIR", View.GONE);
        }

        if (LineType.k1d.equals(lineType) && categoryInfo != null && categoryInfo.type == 0
                && !ChartFormatter.isBShareCode(categoryInfo.getCode())) {
            indexTabContainer.setTabVisibility("TREND_HONGTU", categoryInfo.showTrendHongtu ? View.VISIBLE : View.GONE);
        } else {
            indexTabContainer.setTabVisibility("TREND_HONGTU", View.GONE);
        }

        // Uses the lineType argument, not the field, like the other tab checks here.
        boolean isUpSpaceVisible = CategoryFeatures.isUpSpaceVisible(categoryInfo, lineType, false);
        indexTabContainer.setTabVisibility("UPSPACE", isUpSpaceVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The gear-one container is hidden first and shown again only for type "3". When there is no
     * fixed gear container, nothing else happens. The fixed gear shows only for individual quotes
     * on intraday avg with type "2" or "3". type decides only these steps; the full-screen layout
     * reads the chartType field instead.
     */
    public void onChartTypeChanged(String type) {
        if (gearOneContainer != null) gearOneContainer.setVisibility(View.GONE);
        if (fixedGearOneContainer == null) return;
        if ("2".equals(type)) onLevel2Selected();
        fixedGearOneContainer.setVisibility(
                categoryInfo.getQuotationType() == QuotationType.INDIVIDUAL && ("2".equals(type) || "3".equals(type)) && lineType == LineType.avg
                        ? View.VISIBLE
                        : View.GONE);
        if ("3".equals(type)) {
            if (gearOneContainer != null) gearOneContainer.setVisibility(View.VISIBLE);
        }
        updateFullScreenButton();
    }

    /**
     * Ignored when no category is loaded.
     */
    public void setEi(int ei) {
        if (categoryInfo != null) {
            categoryInfo.ei = ei;
        }
    }

    /**
     * Falls back to avgSubIndex until the tab container exists.
     */
    public String getSubIndexType() {
        if (indexTabContainer != null) return indexTabContainer.getCurrentSubIndexType();
        return avgSubIndex;
    }

    /**
     * The popup is built once, with the first anchor; later calls reuse it and only check their
     * anchor for null before showing. visibilityListener is used without a null check when the
     * popup is not already showing. The window is dimmed before the show.
     */
    protected void showFqPopup(View anchor) {
        if (getActivity() == null) return;
        if (fqPopupWindow == null) {
            fqPopupWindow = new FqPopupWindow(getActivity(), anchor, new FqPopupWindow.FqPopupListener() {
                @Override
                public void onMaClick() {
                    if (visibilityListener != null) {
                        visibilityListener.reset();
                    }
                }

                @Override
                public void onSettingClick() {
                    if (visibilityListener != null) {
                        visibilityListener.show();
                    }
                }

                @Override
                public void onFqSelected(FQType fqType) {
                    // Applies when the type really changes to something other than NFQ, or always
                    // on day types. On a daily line, choosing the current QFQ again reloads. On a
                    // minute line, choosing NFQ is ignored, and going from QFQ to HFQ applies.
                    if (AbstractChartFragment.this.fqType != fqType && fqType != FQType.NFQ
                            || QuoteDataUtil.isDayType(AbstractChartFragment.this.lineType)) {
                        applyFqType(fqType);
                    }
                }

                @Override
                public void onCompetitionSelected(@NotNull PriceCompetitionType priceType) {
                    // For individual stocks, KEEP_START shows the price competition chart and
                    // KEEP_CLOSE hides it. Any other type keeps its current visibility. Other
                    // categories keep only the stored type.
                    priceCompetitionType = priceType;
                    priceCompetitionController.setPriceCompetitionType(priceType);
                    if (ChartUtils.isIndividualStock(categoryInfo)) {
                        priceCompetitionController.setPriceCompetitionVisible(priceType == PriceCompetitionType.KEEP_START
                                || priceType != PriceCompetitionType.KEEP_CLOSE && priceCompetitionController.isVisible());
                    }
                    if (visibilityListener != null) {
                        visibilityListener.setPriceCompetitionType(priceType);
                    }
                }

                @Override
                public void onConfirm() {
                    if (visibilityListener != null) {
                        visibilityListener.hide();
                    }
                }
            });
            fqPopupWindow.setOnDismissListener(() -> resetWindowAlpha());
        }
        if (!fqPopupWindow.isShowing()) {
            visibilityListener.refresh();
        }
        // The popup shows the effective type, so it reads QFQ whenever the current line is not MA
        // or bull/bear.
        fqPopupWindow.setFqType(getEffectiveFqType(), ChartUtils.isMaOrBullBearLine(lineType, klineSubIndex, avgSubIndex, categoryInfo));
        fqPopupWindow.setCompetitionType(priceCompetitionType);

        ChartUtils.setWindowAlpha(getActivity(), 0.6f);
        if (anchor != null) {
            fqPopupWindow.show();
        }
    }

    /**
     * Posted to the UI thread, so background loaders can call it.
     */
    protected void hideLoadingState() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(this::hideLoadingAndNetReminder);
    }

    /**
     * loadingView is used without a null check, so it must exist unless hasIndexTab is set.
     */
    private void hideLoadingAndNetReminder() {
        if (hasIndexTab) return;
        loadingView.setVisibility(View.GONE);
        if (contentView != null) contentView.setVisibility(View.GONE);
    }

    /**
     * Only hiding the reminder is posted; loadingView is changed directly, so callers must already
     * be on the main thread. HISTORY queries leave the spinner hidden.
     */
    protected void showLoadingState(QueryType queryType) {
        if (getActivity() != null && !hasIndexTab) {
            getActivity().runOnUiThread(this::hideNetReminderView);
            if (queryType != QueryType.HISTORY) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * initNetReminder inflates the stub on first use and returns early afterwards, so contentView
     * exists before it is shown here. The spinner is hidden so the two never show together.
     */
    private void showNetReminderView() {
        if (getView() != null) {
            initNetReminder(getView());
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    private void hideNetReminderView() {
        if (contentView != null) contentView.setVisibility(View.GONE);
    }

    /**
     * Skipped in index mode, before the detail fragment is added, and for categories where
     * isHkUsHsgt is true. The MMP refresh is also skipped for chart type "2". chartType must be
     * non-null because equals is called on it.
     */
    protected void refreshIndividualDetail() {
        if (categoryInfo != null && !isIndexMode && individualDetailFragment != null) {
            if (individualDetailFragment.isAdded()) {
                if (!categoryInfo.isHkUsHsgt()) {
                    individualDetailFragment.refreshDetail();
                    if (!chartType.equals("2")) {
                        individualDetailFragment.refreshMmp();
                    }
                }
            }
        }
    }

    /**
     * Acts only for a flat-average intraday chart with a nonzero pre-close. The double price is
     * narrowed to float. Clearing the custom ranges lets the axes be rebuilt around the new
     * pre-close. isLoaded lets the renderer be notified only the first time.
     */
    public void updatePreClose(Stock.Statistics statistics) {
        if (categoryInfo == null || avgChartView == null || statistics == null || statistics.preClosePrice == 0.0 || !avgChartView.flatAverage)
            return;

        categoryInfo.preClose = (float) statistics.preClosePrice;
        avgChartView.resetCustomRange();
        if (priceCompetitionChartView != null) {
            priceCompetitionChartView.clearCustomRange();
        }
        if (avgRenderer != null && !isLoaded) {
            isLoaded = true;
            avgRenderer.notifyDataChanged();
        }
    }

    /**
     * The question mark follows the klineSubIndex argument, while the label text uses the
     * klineSubIndex field. Both labels show only when more than one main indicator exists for the
     * current line type. rainbowQuestionLabel must exist whenever mainIndexLabel does.
     */
    protected void updateMainIndexLabel(String klineSubIndex, LineType lineType) {
        if (mainIndexLabel == null || categoryInfo == null || klineOverlayRenderer == null) return;

        int indicatorCount = IndexLabelUtil.buildIndicatorList(getLineType(), categoryInfo, true).size();
        if (indicatorCount > 1) {
            mainIndexLabel.setVisibility(View.VISIBLE);
            mainIndexLabel.setText(IndexLabelUtil.getIndicatorValue(getLineType(), categoryInfo, true, this.klineSubIndex));
            rainbowQuestionLabel.setVisibility("RAINBOW".equals(klineSubIndex) || "TJQ".equals(klineSubIndex) ? View.VISIBLE : View.GONE);
        } else {
            mainIndexLabel.setVisibility(View.GONE);
            rainbowQuestionLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Each hide and show pair acts on subKlineCover and is passed as a callback to IndexLockHelper
     * in updateIndicatorBackground. They return Unit to match Kotlin function types; the show
     * variants pick the portrait image when isRunning is true.
     */
    Unit hideRirBg() {
        subKlineCover.setVisibility(View.GONE);
        return null;
    }

    Unit showRirBg(Boolean isRunning) {
        subKlineCover.setVisibility(View.VISIBLE);
        subKlineCover.setBackgroundResource(isRunning ? R.mipmap.rir_portrait_bg : R.mipmap.rir_landscape_bg);
        return null;
    }

    Unit hideTrendHongtuBg() {
        subKlineCover.setVisibility(View.GONE);
        return null;
    }

    Unit showTrendHongtuBg(Boolean isRunning) {
        subKlineCover.setVisibility(View.VISIBLE);
        subKlineCover.setBackgroundResource(isRunning ? R.mipmap.trend_hongtu_portrait_bg : R.mipmap.trend_hongtu_landscape_bg);
        return null;
    }

    Unit hideFiveColorBg() {
        subKlineCover.setVisibility(View.GONE);
        return null;
    }

    Unit showFiveColorBg(Boolean isRunning) {
        subKlineCover.setVisibility(View.VISIBLE);
        subKlineCover.setBackgroundResource(isRunning ? R.mipmap.five_color_portrait_bg : R.mipmap.five_color_landscape_bg);
        return null;
    }

    Unit hideAmbitionBg() {
        subKlineCover.setVisibility(View.GONE);
        return null;
    }

    Unit showAmbitionBg(Boolean isRunning) {
        subKlineCover.setVisibility(View.VISIBLE);
        subKlineCover.setBackgroundResource(isRunning ? R.mipmap.chart_ambition_portrait_bg : R.mipmap.chart_ambition_landscape_bg);
        return null;
    }

    Unit hideMainJettonBg() {
        subKlineCover.setVisibility(View.GONE);
        return null;
    }

    Unit showMainJettonBg(Boolean isRunning) {
        subKlineCover.setVisibility(View.VISIBLE);
        subKlineCover.setBackgroundResource(isRunning ? R.mipmap.chart_main_jetton_portrait_bg : R.mipmap.chart_main_jetton_landscape_bg);
        return null;
    }

    Unit hideUpSpaceBg() {
        subKlineCover.setVisibility(View.GONE);
        return null;
    }

    Unit showUpSpaceBg(Boolean isRunning) {
        subKlineCover.setVisibility(View.VISIBLE);
        subKlineCover.setBackgroundResource(isRunning ? R.mipmap.upspace_portrait_bg : R.mipmap.upspace_landscape_bg);
        return null;
    }

    /**
     * Rainbow and TJQ labels show only with their category permission flag. Any other main index
     * shows the label, whose text updateMarkLabel has cleared to empty. The market data source is
     * also resynced with the current fqType.
     */
    protected void updateMarkLabelVisibility() {
        if (markLabel == null) return;
        if (categoryInfo != null && categoryInfo.showRainbow && "RAINBOW".equals(klineSubIndex)) {
            markLabel.setVisibility(categoryInfo.haveRainbowPermission ? View.VISIBLE : View.GONE);
        } else if (categoryInfo != null && categoryInfo.showTJQ && "TJQ".equals(klineSubIndex)) {
            markLabel.setVisibility(categoryInfo.haveTJQPermission ? View.VISIBLE : View.GONE);
        } else {
            markLabel.setVisibility(View.VISIBLE);
        }
        if (marketDataSource != null) {
            marketDataSource.onFqTypeChanged(fqType);
        }
    }

    /**
     * The main indicator is saved at once. onCacheApplied is posted to the view's queue, so when
     * called on the main thread the save finishes before the posted work reads the cache.
     */
    protected void applyCacheState(String cacheSubIndex, boolean hasCache) {
        if (chartSettings == null || getView() == null) return;
        getView().post(() -> onCacheApplied(hasCache));
        chartSettings.saveMainIndicator(lineType, cacheSubIndex, getContext());
    }

    /**
     * Without a cache, the current avgSubIndex is persisted as the sub indicator. With one, the
     * cached sub index tab is clicked so selection goes through the normal tab path; an empty name
     * is skipped, and buildCacheData must not return null.
     */
    private void onCacheApplied(boolean hasCache) {
        if (!hasCache) {
            chartSettings.saveSubIndicator(lineType, avgSubIndex, getContext());
        } else {
            CacheChartData cacheData = chartSettings.buildCacheData(lineType, getContext());
            if (indexTabContainer != null && !TextUtils.isEmpty(cacheData.getSubIndexName())) {
                indexTabContainer.clickTab(cacheData.getSubIndexName());
            }
        }
    }

    /**
     * The same category id goes to the current tab of both the portrait and landscape containers,
     * each skipped when missing.
     */
    protected void setCurrentTabIndex(String categoryId) {
        if (lineTypeTabContainer != null && lineTypeTabContainer.getCurrentTab() != null) {
            lineTypeTabContainer.getCurrentTab().setCurrentIndex(categoryId);
        }
        if (lineTypeTabContainerL != null && lineTypeTabContainerL.getCurrentTab() != null) {
            lineTypeTabContainerL.getCurrentTab().setCurrentIndex(categoryId);
        }
    }
}
