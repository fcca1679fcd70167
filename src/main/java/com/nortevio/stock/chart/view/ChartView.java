/*
 * An abstract CombinedChart that takes its data from a ChartDataHolder adapter and shows
 * per-series index labels for one x position. When the adapter notifies its observer, the view
 * rebuilds a CombinedData and applies it. If the view is detached, that data is kept as pending
 * and applied on attach. If attached, the subclass hooks run, both axes get the adapter's max
 * count, and a posted runnable hands the data to setData. After each pass of the overridden f0,
 * updateIndexLabels formats the value of each line and bar set, or a type-specific summary chosen
 * by the adapter's data type string, and hands the list to the registered listener.
 */
package com.nortevio.stock.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nortevio.stock.chart.candle.BaseIndexFormatter;
import com.nortevio.stock.chart.indicator.definition.DdxIndicator;
import com.nortevio.stock.chart.indicator.definition.MainFundsIndicator;
import com.nortevio.stock.chart.indicator.definition.MainJettonConfig;
import com.nortevio.stock.chart.indicator.definition.TrendHongtuConfig;
import com.nortevio.stock.chart.indicator2.MainJettonIndex;
import com.nortevio.stock.chart.indicator2.TrendHongtuIndexProvider;
import com.nortevio.stock.chart.indicator2.UpSpaceIndexProvider;
import com.nortevio.stock.chart.indicator2.WinLabels;
import com.nortevio.stock.chart.interaction.ChartTouchHandler;
import com.nortevio.stock.chart.model.DDXGrp;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.FundFlowGrp;
import com.nortevio.stock.chart.model.IndexLabel;
import com.nortevio.stock.chart.model.MainJettonBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.UpSpaceData;
import com.nortevio.stock.chart.model.WinData;
import com.nortevio.stock.chart.util.CategoryFeatures;
import com.nortevio.stock.chart.view.chartdata.ChartDataBase;
import com.nortevio.stock.chart.view.chartdata.ChartDataHolder;
import com.lorneza.data.GkpResponse;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.d.b.e_2;
import com.github.mikephil.charting.d.b.f_2;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class ChartView<T extends ChartDataHolder> extends CombinedChart {
    /**
     * Receives the label list built in updateIndexLabels; while null, labels are still computed
     * but delivered nowhere.
     */
    private OnIndexLabelsChangeListener subLabelListener;
    /**
     * Holds data that arrived while detached; applyDataInternal clears it once data is really
     * applied, and onAttachedToWindow applies whatever is left here.
     */
    private CombinedData pendingData;
    /**
     * Set only by the attach and detach callbacks; both applyDataInternal and DataRefreshTask.run
     * check it.
     */
    private boolean attachedToWindow;
    /**
     * When false, only sets whose label prefix contains "VOL" get formatted text; other sets get
     * empty content unless their value is NaN.
     */
    private boolean drawLineLabel = true;

    protected T chartAdapter;
    /** Typeface of the axis and label text. */
    protected Typeface typeface = Typeface.DEFAULT;
    /**
     * Kept as one instance so that setChartAdapter can unregister the same object from the
     * previous adapter.
     */
    private ChartViewDataObserver adapterObserver = new ChartViewDataObserver();
    private long createdAt = System.currentTimeMillis();

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Cleared before initChart so that any data applied during initialisation is stored as
        // pending, not posted. initChart runs inside this constructor, before any subclass field
        // initialisers have run.
        attachedToWindow = false;

        initChart();
    }

    protected abstract void initChart();

    @Override
    public boolean W() {
        // Returns false only when an adapter is set and its type is "WIN"; with no adapter it
        // returns true.
        return chartAdapter == null || !"WIN".equals(chartAdapter.getDataType());
    }

    @Override
    protected void f0(Canvas canvas) {
        // The labels are rebuilt right after the superclass work, so they follow each pass of this
        // method.
        super.f0(canvas);
        updateIndexLabels();
    }

    public T getAdapter() {
        return chartAdapter;
    }

    protected BaseIndexFormatter getIndexLabelRendererBase() {
        // Callers must have checked chartAdapter for null; a null result means no formatter exists
        // for this type, and updateIndexLabels then does nothing.
        return BaseIndexFormatter.create(chartAdapter.getDataType(), n0, u_2);
    }

    /**
     * Labels are built for one x position, lastX, which starts as the largest final x across all
     * sets. It is then replaced by the m() of the last element of E that lies within the x-axis
     * bound. Each set yields a label keyed by its label prefix, or fixed keys for the special
     * types.
     */
    protected void updateIndexLabels() {
        if (chartAdapter == null || !chartAdapter.isReady()) {
            return;
        }
        BaseIndexFormatter indexRendererBase = getIndexLabelRendererBase();
        if (indexRendererBase == null) {
            return;
        }

        // Line sets are added before bar sets, so the index i used below, and passed to hasDirCost
        // and hasDirChange, is a set's position in this combined list.
        List<e_2> allDataSets = new ArrayList<>();

        if (getLineData() != null) {
            List<f_2> lineSets = getLineData().getDataSets();
            if (lineSets != null) {
                allDataSets.addAll(lineSets);
            }
        }

        if (getBarData() != null) {
            List<com.github.mikephil.charting.d.b.a> barSets = getBarData().getDataSets();
            if (barSets != null) {
                allDataSets.addAll(barSets);
            }
        }

        // With no sets, one blank label with colour -1 is sent so that the listener can clear what
        // it shows.
        if (allDataSets.isEmpty()) {
            if (subLabelListener != null) {
                List<IndexLabel> indexLabels = new ArrayList<>();
                indexLabels.add(new IndexLabel("", -1));
                subLabelListener.onIndexLabelsChanged(indexLabels);
            }
            return;
        }

        // Example: line sets ending at x 118 and 119 and a bar set ending at 120 give lastX 120.
        // Empty sets are skipped.
        float lastX = 0;
        int startIndex = 0;
        // startIndex offsets chart x into the adapter's full display list. For example, lastX 30.4
        // rounds to 30, and with startIndex 200 the data row is 230.
        if (getOnChartGestureListener() instanceof ChartTouchHandler) {
            startIndex = ((ChartTouchHandler)getOnChartGestureListener()).getStartIndex();
        }
        for (e_2 set : allDataSets) {
            int entryCount = set.getEntryCount();
            if (entryCount == 0) {
                continue;
            }
            Entry entry = set.getEntryForIndex(entryCount - 1);
            float x = entry.getX();
            if (x > lastX) {
                lastX = x;
            }
        }

        // Each element of E whose m() is at or below the renderer's x-axis bound overwrites lastX,
        // so the last qualifying element wins.
        if (E != null) {
            for (int i = 0; i < E.length; i++) {
                float x = E[i].m();
                if(x <= getRendererXAxis().d().g()){
                    lastX = x;
                }
            }
        }

        if (E != null) {
            for (int i = 0; i < E.length; i++) {
                float x = E[i].m();
                if(x <= getRendererXAxis().d().g()){
                    lastX = x;
                }
            }
        }


        // Exactly one of these flags, or none, holds, and it picks the label branch taken for
        // every set below.
        boolean isWin = ("WIN".equals(chartAdapter.getDataType()));
        boolean isObv = "OBV".equals(chartAdapter.getDataType());
        boolean isFiveColor = "FIVE_COLOR".equals(chartAdapter.getDataType());
        boolean isMainFunds = "MAIN_FUNDS".equals(chartAdapter.getDataType());
        boolean isDdx = "DDX".equals(chartAdapter.getDataType());
        boolean isMainJetton = "MAIN_JETTON".equals(chartAdapter.getDataType());
        boolean isTrendHongtu = "TREND_HONGTU".equals(chartAdapter.getDataType());
        boolean isUpSpace = "UPSPACE".equals(chartAdapter.getDataType());
        boolean isAmbition = "AMBITION".equals(chartAdapter.getDataType());

        // Insertion order is kept; putting an existing key replaces its value in place. Sets with
        // the same label therefore collapse into one entry, and all sets with an empty label share
        // the key "".
        LinkedHashMap<String, IndexLabel> indexLabels = new LinkedHashMap<>();

        for (int i = 0; i < allDataSets.size(); i++) {
            e_2 set = allDataSets.get(i);
            String labelPrefix = "";
            // The prefix is "label:" or empty; it is both the label text's prefix and the map key.
            if (!TextUtils.isEmpty(set.getLabel())) {
                labelPrefix = set.getLabel() + ":";
            }
            // The set labelled 价格 never gets a label; the one labelled 均价 is dropped only while
            // hideAvgPrice is true.
            if ("价格".equals(set.getLabel())) {
                continue;
            }
            if ("均价".equals(set.getLabel()) && hideAvgPrice) {
                continue;
            }

            // Decimal digits come from the adapter for every set except "VOL", which keeps the
            // formatter's own setting.
            com.github.mikephil.charting.b.c_2 formatter = indexRendererBase.getFormatter(set.getLabel(), chartAdapter.getCategoryInfo().getVolumnUnit());
            if (!"VOL".equals(set.getLabel())) {
                formatter.a(chartAdapter.getDecimalDigits());
            }
            // Only an entry at exactly lastX counts; when there are several, the first is used,
            // and none gives null.
            List<Entry> entries = set.getEntriesForXValue(lastX);
            Entry entry = entries == null ? null : (entries.isEmpty() ? null : entries.get(0));

            // keep an existing label when this data set has no entry at the position
            if (entry == null && indexLabels.get(labelPrefix) != null) {
                continue;
            }
            if (entry != null) {
                // For CBX and TDX data the entry's arrowUp flag is taken from the display row at
                // the rounded x plus startIndex.
                if(getAdapter().getDataType().equals("CBX")){
                    entry.arrowUp = hasDirCost(i, Math.round(lastX) + startIndex);
                }else if(getAdapter().getDataType().equals("TDX")){
                    entry.arrowUp = hasDirChange(i, Math.round(lastX) + startIndex);
                }
            }

            // A missing entry becomes NaN, which is shown as the prefix followed by "--".
            float y = entry != null ? entry.getY() : Float.NaN;

            String labelContent = "";
            if (Float.isNaN(y)) {
                labelContent = labelPrefix + "--";
            } else if (getDrawLineLabel()) {
                labelContent = labelPrefix + formatter.b(y, entry, i, u_2);
            } else {
                if (labelPrefix.contains("VOL")) {
                    labelContent = labelPrefix + formatter.b(y, entry, i, u_2);
                } else {
                    labelContent = "";
                }
            }

            // The special types build labels from the entry's payload under fixed keys. Each
            // matching set overwrites the same one or two entries, so the last matching set
            // decides. Their labelContent is not used.
            if (isWin) {
                if (entry != null && entry.getData() instanceof WinData) {
                    indexLabels.put(labelPrefix, WinLabels.getIndexLabel((WinData) (entry.getData())));
                }
            } else if (isFiveColor) {
                if (entry != null && entry.getData() instanceof FiveColorsVolBean) {
                    indexLabels.put("MA5", new IndexLabel(((FiveColorsVolBean) (entry.getData())).getMA5String(), Color.parseColor("#FFFE9100")));
                    indexLabels.put("主买占比", new IndexLabel(((FiveColorsVolBean) (entry.getData())).getDirectProportionString(), Color.parseColor("#FFFE2F32")));
                }
            } else if (isMainFunds) {
                if (entry != null && entry.getData() instanceof FundFlowGrp) {
                    indexLabels.put("净额", new IndexLabel(((FundFlowGrp) (entry.getData())).getNet(), MainFundsIndicator.COLORS[0]));
                    indexLabels.put("占比", new IndexLabel(((FundFlowGrp) (entry.getData())).getProportion(), MainFundsIndicator.COLORS[1]));
                }
            } else if (isObv) {
                // OBV labels carry only the set's colour, with empty text.
                indexLabels.put(labelPrefix, new IndexLabel("", set.getColor()));
            } else if (isDdx) {
                if (entry != null && entry.getData() instanceof DDXGrp) {
                    indexLabels.put("ddx", new IndexLabel(((DDXGrp) (entry.getData())).getDDXString(), DdxIndicator.COLORS[0]));
                    indexLabels.put("ma5", new IndexLabel(((DDXGrp) (entry.getData())).getMA5String(), DdxIndicator.COLORS[1]));
                }
            } else if (isMainJetton) {
                if (entry != null && entry.getData() instanceof MainJettonBean) {
                    MainJettonBean bean = (MainJettonBean) entry.getData();
                    indexLabels.put(MainJettonIndex.Companion.getTitle(), new IndexLabel(MainJettonIndex.Companion.buildTooltip(bean), MainJettonConfig.Companion.getColor()));
                }
            } else if (isTrendHongtu) {
                if (entry != null && entry.getData() instanceof TrendHongtuBean) {
                    TrendHongtuBean trendHongtuBean = (TrendHongtuBean) entry.getData();
                    if (chartAdapter != null && CategoryFeatures.isTrendHongtuVisible(chartAdapter.getCategoryInfo(), chartAdapter.getLineType())) {
                        indexLabels.put("趋势线", TrendHongtuIndexProvider.getIndexLabel(trendHongtuBean));
                    } else {
                        indexLabels.put("趋势线", new IndexLabel("", TrendHongtuConfig.Companion.getColor()));
                    }
                }
            } else if (isUpSpace) {
                if (entry != null && entry.getData() instanceof UpSpaceData) {
                    UpSpaceData upSpaceData = (UpSpaceData) entry.getData();
                    indexLabels.put(UpSpaceIndexProvider.getLabel(), new IndexLabel(UpSpaceIndexProvider.buildSummary(upSpaceData, getContext())));
                }
            } else if (isAmbition) {
                // For this type a single blank label is stored and the loop stops after the first
                // set that gets this far.
                indexLabels.put("", new IndexLabel("", set.getColor()));
                break;
            } else {
                // The default branch uses the formatted content and the set's colour.
                indexLabels.put(labelPrefix, new IndexLabel(labelContent, set.getColor()));
            }
        }

        if (subLabelListener != null) {
            // The values are copied in map insertion order, which is the order in which their keys
            // were first put.
            subLabelListener.onIndexLabelsChanged(new ArrayList<>(indexLabels.values()));
        }
    }

    /**
     * Maps a set's position (0 to 3) to the matching DirCost field of the display row at timeIndex
     * and reports whether it is positive. A null list, a timeIndex at or beyond the list size, a
     * null row or any other position gives false.
     */
    protected boolean hasDirCost(int index, int timeIndex) {
        boolean hasDir = false;
        List<GkpResponse.DataBean> data = getAdapter().getDisplayData();
        if (data != null && data.size() > timeIndex) {
            GkpResponse.DataBean dataBean = data.get(timeIndex);
            if (dataBean == null) {
                return false;
            }
            if (index == 0) {
                hasDir = dataBean.getDirCost1() > 0;
            } else if (index == 1) {
                hasDir = dataBean.getDirCost2() > 0;
            } else if (index == 2) {
                hasDir = dataBean.getDirCost3() > 0;
            } else if (index == 3) {
                hasDir = dataBean.getDirCost4() > 0;
            }
        }
        return hasDir;
    }

    /**
     * Same as hasDirCost, but uses the DirCh fields and accepts positions 0 to 4.
     */
    protected boolean hasDirChange(int index, int timeIndex) {
        boolean hasDir = false;
        List<GkpResponse.DataBean> data = getAdapter().getDisplayData();
        if (data != null && data.size() > timeIndex) {
            GkpResponse.DataBean dataBean = data.get(timeIndex);
            if (dataBean == null) {
                return false;
            }
            if (index == 0) {
                hasDir = dataBean.getDirCh1() > 0;
            } else if (index == 1) {
                hasDir = dataBean.getDirCh2() > 0;
            } else if (index == 2) {
                hasDir = dataBean.getDirCh3() > 0;
            } else if (index == 3) {
                hasDir = dataBean.getDirCh4() > 0;
            } else if (index == 4) {
                hasDir = dataBean.getDirCh5() > 0;
            }
        }
        return hasDir;
    }

    /**
     * The default is null; subclasses may return an order, and x passes it to setDrawOrder.
     */
    protected CombinedChart.a[] getDrawOrders() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attachedToWindow = true;

        // applyData now sees attachedToWindow as true, so the pending data goes through the hooks
        // and is posted.
        if (pendingData != null) {
            applyData(pendingData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // From now on, data given to applyDataInternal is stored as pending.
        attachedToWindow = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean getDrawLineLabel() {
        return this.drawLineLabel;
    }

    protected void applyData(CombinedData data) {
        // trim is always false here; only callers of applyDataInternal can ask for true.
        applyDataInternal(data, false);
    }

    /**
     * The adapter must not be null. The old adapter is unregistered first so that its
     * notifications no longer reach this view. notifyDataChanged then makes the observer build and
     * apply data at once.
     */
    public void setChartAdapter(T adapter) {
        if (chartAdapter != null) {
            chartAdapter.unregisterObserver(adapterObserver);
        }
        this.chartAdapter = adapter;

        this.chartAdapter.registerObserver(adapterObserver);
        this.chartAdapter.notifyDataChanged();
    }

    public void setDrawLineLabel(boolean drawLineLabel) {
        this.drawLineLabel = drawLineLabel;
    }

    public void setFirstDrawOrder(CombinedChart.a firstDrawOrder) {
        // This has an effect only when s is that renderer type; otherwise the call does nothing.
        if (s != null && s instanceof com.github.mikephil.charting.f.f_2) {
            ((com.github.mikephil.charting.f.f_2) s).m(firstDrawOrder);
        }
    }

    @Override
    protected void x() {
        // The draw order must be set before the superclass x runs.
        setDrawOrder(getDrawOrders());
        super.x();
    }

    public void setOnDrawSubLabelListener(OnIndexLabelsChangeListener listener) {
        subLabelListener = listener;
    }

    /**
     * Hook with no default action, called before postProcessData on non-null data.
     */
    protected void prepareData(CombinedData data) {}

    /**
     * Hook with no default action; trim is passed through from applyDataInternal.
     */
    protected void postProcessData(CombinedData data, boolean trim) {}

    /**
     * Applies the data right away when attached; otherwise keeps it until the view is attached.
     */
    protected void applyDataInternal(CombinedData data, boolean trim) {
        if (!attachedToWindow) {
            pendingData = data;
            return;
        }

        // Cleared so that a later attach does not apply older data again.
        pendingData = null;

        // The hooks are skipped for null data, but null is still posted and reaches setData.
        if (data != null) {
            prepareData(data);

            postProcessData(data, trim);
        }
        int maxCount = chartAdapter.getMaxCount();
        // A count of zero or less leaves both axes as they are.
        if (maxCount > 0) {
            r0.t(maxCount);
            s0.t(maxCount);
        }

        // One shared runnable is used: removing it before reposting means that, of several updates
        // before it runs, only the latest data reaches setData.
        removeCallbacks(dataRefresher);
        dataRefresher.pendingData = data;
        post(dataRefresher);
    }

    private class ChartViewDataObserver extends ChartDataBase.DataObserver {
        @Override
        public void onChanged() {
            if (chartAdapter != null) {
                // Every notification rebuilds the whole CombinedData from the adapter.
                CombinedData combinedData = chartAdapter.buildCombinedData();
                applyData(combinedData);
            }
        }
    }

    private DataRefreshTask dataRefresher = new DataRefreshTask();

    private class DataRefreshTask implements Runnable {
        /**
         * Written by applyDataInternal just before each post.
         */
        public CombinedData pendingData;

        @Override
        public void run() {
            // Checked again because the view may have been detached between post and run; the data
            // is then kept as pending, and onAttachedToWindow applies it.
            if (attachedToWindow) {
                setData(pendingData);
                postInvalidate();
            } else {
                ChartView.this.pendingData = pendingData;
            }
        }
    }

    /**
     * Runs the hooks on the outer pendingData, which is set only while data waits for attach; this
     * does not call setData.
     */
    public void refreshData() {
        prepareData(pendingData);
        postProcessData(pendingData, false);
    }

    /**
     * Read on each updateIndexLabels pass; while true, the set labelled 均价 gets no label.
     */
    public boolean hideAvgPrice = false;

}
