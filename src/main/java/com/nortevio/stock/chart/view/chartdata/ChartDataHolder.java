/*
 * Holds one chart's quote series together with the current category, cycle, indicator type and FQ
 * type, plus per-indicator bean maps keyed first by a cycle's value and then by a formatted trade
 * date. Each indicator setter always stores its map for the given cycle. Only when that cycle is
 * the one on screen does it also switch the indicator type, align the beans to the quotes with
 * buildDataList, hand the result to the IndexDataSource from IndicatorFactory through applyData,
 * and notify observers. setQuoteData switches to any series, while updateData only refreshes the
 * series already shown. getDisplayData picks, for the current indicator, either the aligned bean
 * list or the raw quotes.
 */
package com.nortevio.stock.chart.view.chartdata;

import com.nortevio.stock.chart.guide.IndexTypeChecker;
import com.nortevio.stock.chart.indicator.IndexDataSource;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.model.AmbitionIndexBean;
import com.nortevio.stock.chart.model.AvgLineColor;
import com.nortevio.stock.chart.model.BullBearData;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.DDXGrp;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.FundFlowGrp;
import com.nortevio.stock.chart.model.IndexAmbitionParameterType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.MainJettonBean;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.RainbowIndexBean;
import com.nortevio.stock.chart.model.RirBean;
import com.nortevio.stock.chart.model.TimerAxis;
import com.nortevio.stock.chart.model.TjqBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.UpSpaceData;
import com.nortevio.stock.chart.model.WinData;
import com.nortevio.stock.chart.util.ChartFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

/**
 * Chart 数据源与设置
 */

public abstract class ChartDataHolder extends ChartDataBase {
    /**
     * Matched against fixed keys such as "WIN" or "DDX" in getDisplayData; the default "EMPTY"
     * matches none of them, so the raw quotes are used until a setter or setQuoteData changes it.
     */
    private String dataType = "EMPTY";//技术指标类型 默认是EMPTY
    private Boolean visible = false;

    /**
     * Outer key is a cycle's value and inner key a trade date string; setBullBearData fills it and
     * notifies, but nothing in this class aligns it to the quotes.
     */
    protected HashMap<String, HashMap<String, BullBearData>> bullBearData = new HashMap<String, HashMap<String, BullBearData>>();


    /**
     * Last list built by buildDataList for each indicator and cycle, keyed by buildCacheKey. A
     * later build for the same key replaces the entry, and a build that throws leaves it
     * untouched.
     */
    private HashMap<String, List> dataCache = new HashMap<>();

    private LineType lineType;
    /**
     * Passed with every saveData and updateData call; it stays QFQ until setQuoteData or
     * updateData sets it.
     */
    private FQType fqType = FQType.QFQ;

    protected CategoryInfo categoryInfo;
    //动态数据
    protected List<QuoteData> quoteList;
    /**
     * Defaults to 66; in this class it is only read and written through getMaxCount and
     * setMaxCount.
     */
    private int maxCount = 66;

    //Timer Axis
    private TimerAxis timerAxis;

    /**
     * Like the other indicator maps, this goes from a cycle's value to a map of date string to
     * bean. The date strings must use the pattern ChartFormatter gives for that cycle, since
     * buildDataList looks beans up with exactly that format.
     */
    protected HashMap<String, HashMap<String, WinData>> winData = new HashMap<>();

    //扩展指标
    protected HashMap<String, HashMap<String, FiveColorsVolBean>> fiveColorsVolData = new HashMap<>();
    protected HashMap<String, HashMap<String, FundFlowGrp>> fundFlowData = new HashMap<>();
    protected HashMap<String, HashMap<String, RirBean>> rirData = new HashMap<>();
    protected HashMap<String, HashMap<String, TrendHongtuBean>> trendHongtuData = new HashMap<>();
    protected HashMap<String, HashMap<String, MainJettonBean>> mainJettonData = new HashMap<>();
    protected HashMap<String, HashMap<String, RainbowIndexBean>> rainbowData = new HashMap<>();
    protected HashMap<String, HashMap<String, DDXGrp>> ddxData = new HashMap<>();
    protected HashMap<String, HashMap<String, TjqBean>> tjqData = new HashMap<>();
    /**
     * Unlike its siblings, the outer key comes from
     * getIndexAmbitionParameterTypeHashMapKey(cycle), so one cycle can hold a separate map per
     * parameter type.
     */
    protected HashMap<String, HashMap<String, AmbitionIndexBean>> ambitionData = new HashMap<>();
    protected HashMap<String, HashMap<String, UpSpaceData>> upSpaceData = new HashMap<>();
    /**
     * Parameter type of the last ambition data accepted for the current cycle. It selects the
     * ambitionData entry in getDisplayData and extends the AMBITION cache key.
     */
    private IndexAmbitionParameterType ambitionParamType;
    /**
     * Always stores the map for the cycle. It only switches the indicator type and notifies when
     * that cycle is the one shown, so with no line type set yet it just stores.
     */
    public void setBullBearData(HashMap<String, BullBearData> bullBearData, String dataType, LineType cycle){
        this.bullBearData.put(cycle.value,bullBearData);
        if (getLineType()!=null&& getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            notifyDataChanged();
        }

    }

    /**
     * Same flow as the other setters: store per cycle, and when the cycle is current, rebuild the
     * aligned list, save it to the indicator and notify. This one decides "daily" with the
     * overridable isDaily, while most others compare with k1d directly.
     */
    public void setWinData(HashMap<String, WinData> winData, String dataType, LineType cycle) {
        this.winData.put(cycle.value, winData);
        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            // On a non-daily cycle applyData saves the raw quotes and drops the list built here.
            // buildDataList has already copied the quotes' closes into the map's WinData beans
            // either way.
            applyData(
                    buildDataList(this.quoteList, cycle, this.winData.get(getLineType() == null ? "" : getLineType().value), WinData.class, "WIN"),
                    fqType,
                    isDaily(cycle)
            );
            notifyDataChanged();
        }
    }

    public void setUpSpaceData(HashMap<String, UpSpaceData> upSpaceData, String dataType, LineType cycle) {
        this.upSpaceData.put(cycle.value, upSpaceData);

        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            // Order matters: the indicator type is set first, because applyData looks the
            // indicator up by getDataType.
            applyData(
                    buildDataList(quoteList, cycle, this.upSpaceData.get(getLineType() == null ? "" : getLineType().value), UpSpaceData.class, "UPSPACE"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setTrendHongtuData(HashMap<String, TrendHongtuBean> trendHongtuMap, String dataType, LineType cycle) {
        this.trendHongtuData.put(cycle.value, trendHongtuMap);

        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            applyData(
                    buildDataList(quoteList, cycle, this.trendHongtuData.get(getLineType() == null ? "" : getLineType().value), TrendHongtuBean.class, "TREND_HONGTU"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setTjqData(HashMap<String, TjqBean> tjqMap, String dataType, LineType cycle) {
        this.tjqData.put(cycle.value, tjqMap);

        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            // TJQ saves the aligned list on whatever IndexTypeChecker treats as day or minute
            // cycles, not only on k1d.
            applyData(
                    buildDataList(quoteList, cycle, this.tjqData.get(getLineType() == null ? "" : getLineType().value), TjqBean.class, "TJQ"),
                    fqType,
                    IndexTypeChecker.INSTANCE.isDayOrMinuteLine(getLineType())
            );

            notifyDataChanged();
        }
    }


    public void setDdxData(HashMap<String, DDXGrp> ddxHashMap, String dataType, LineType cycle) {
        this.ddxData.put(cycle.value, ddxHashMap);

        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            applyData(
                    buildDataList(quoteList, cycle, this.ddxData.get(getLineType() == null ? "" : getLineType().value), DDXGrp.class, "DDX"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setRainbowData(HashMap<String, RainbowIndexBean> rainbowHashMap, String dataType, LineType cycle) {
        this.rainbowData.put(cycle.value, rainbowHashMap);

        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            applyData(
                    buildDataList(quoteList, cycle, this.rainbowData.get(getLineType() == null ? "" : getLineType().value), RainbowIndexBean.class, "RAINBOW"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setMainJettonData(HashMap<String, MainJettonBean> mainJettonHashMap, String dataType, LineType cycle) {
        this.mainJettonData.put(cycle.value, mainJettonHashMap);
        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            applyData(
                    buildDataList(quoteList, cycle, this.mainJettonData.get(getLineType() == null ? "" : getLineType().value), MainJettonBean.class, "MAIN_JETTON"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setFiveColorsVolData(HashMap<String, FiveColorsVolBean> fiveColorsHashMap, String dataType, LineType cycle) {
        this.fiveColorsVolData.put(cycle.value, fiveColorsHashMap);
        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            applyData(
                    buildDataList(quoteList, cycle, this.fiveColorsVolData.get(getLineType() == null ? "" : getLineType().value), FiveColorsVolBean.class, "FIVE_COLOR"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setAmbitionData(HashMap<String, AmbitionIndexBean> ambitionHashMap, String dataType, LineType cycle,IndexAmbitionParameterType indexAmbitionParameterType) {
        // The map is stored under the parameter-type key for this cycle, not under cycle.value, so
        // getDisplayData must rebuild the same key from ambitionParamType.
        this.ambitionData.put(indexAmbitionParameterType.getIndexAmbitionParameterTypeHashMapKey(cycle), ambitionHashMap);
        if (getLineType()!=null&&cycle!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            // Set before building so that buildCacheKey and later getDisplayData calls use the
            // same parameter type as the map just stored.
            setAmbitionParamType(indexAmbitionParameterType);
            applyData(
                    buildDataList(quoteList, cycle, this.ambitionData.get(getLineType() == null ? "" : indexAmbitionParameterType.getIndexAmbitionParameterTypeHashMapKey(cycle)), AmbitionIndexBean.class, "AMBITION"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setFundFlowData(HashMap<String, FundFlowGrp> fundFlowHashMap, String dataType, LineType cycle) {
        this.fundFlowData.put(cycle.value, fundFlowHashMap);
        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            applyData(
                    buildDataList(quoteList, cycle, fundFlowData.get(getLineType() == null ? "" : getLineType().value), FundFlowGrp.class, "MAIN_FUNDS"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }

    public void setRirData(HashMap<String, RirBean> rirHashMap, String dataType, LineType cycle) {
        this.rirData.put(cycle.value, rirHashMap);

        if (getLineType()!=null&&getLineType().value.equals(cycle.value)) {
            setDataType(dataType);
            applyData(
                    buildDataList(quoteList, cycle, this.rirData.get(getLineType() == null ? "" : getLineType().value), RirBean.class, "RIR"),
                    fqType,
                    LineType.k1d == cycle
            );

            notifyDataChanged();
        }
    }


    /**
     * Looks up the indicator for the current category and type and saves either the aligned list
     * (when isDaily is true) or the raw quotes. When the factory returns null, nothing is saved.
     * This reads categoryInfo.id, so categoryInfo must already be set.
     */
    private <T> void applyData(List<T> dataList, FQType fqType, boolean isDaily) {
        IndexDataSource indicator = IndicatorFactory.getIndicator(getCategoryId(), getDataType());
        if (indicator != null) {
            indicator.saveData(getCategoryId(), getLineType(), isDaily ? dataList : quoteList, fqType);
        }
    }

    //    不同的数据，生成统一的数据List
    public <T> List<T> buildDataList(List<QuoteData> quoteList, LineType cycle, HashMap<String, T> map, Class<T> clazz, String constance) {
        try {
            // Missing or empty quotes, or no cycle, give an empty list, which callers then save or
            // draw as is.
            if (cycle == null || quoteList == null || quoteList.size() == 0) {
                return new ArrayList<>();
            }
            // An empty or missing bean map gives an empty list for every indicator except
            // AMBITION. AMBITION carries on with an empty map, so each quote gets a placeholder
            // bean carrying its own trade time.
            if (map == null || map.size() == 0){
                if (!"AMBITION".equals(constance)) {
                    return new ArrayList<>();
                }
            }
            if (map == null) {
                map = new HashMap<>();
            }


            // Outside WIN, a cache hit needs three things: the same length as quoteList, a non-empty
            // map, and a cached last element equal to the map's bean for the last quote's date. With 120
            // cached entries and 121 quotes, the list is rebuilt, as it is when the last day's
            // bean is replaced.
            List<T> exitDataList = dataCache.get(buildCacheKey(cycle,constance));
            // The cache is consulted only when the last quote has a trade date, because that date
            // is what the freshness check looks up.
            QuoteData lastData = quoteList.get(quoteList.size()-1);
            if (lastData!=null&&lastData.tradeDate!=null){
                if (
                        !"WIN".equals(constance) &&
                        exitDataList != null &&
                                exitDataList.size() > 0 &&
                                exitDataList.size() == quoteList.size()&&
                                map.size()>0&&
                                exitDataList.get(exitDataList.size() - 1).equals(map.get(lastData.tradeDate.toString(ChartFormatter.getDatePattern(cycle))))){
                    return exitDataList;
                }
            }

            List<T> dataList = new ArrayList<>();
            // Adds exactly one entry per quote, in quote order, so index i of the result lines up
            // with quote i. For example, quotes on d1, d2 and d3 with beans for d1 and d3 give
            // [bean(d1), new bean, bean(d3)].
            for (int i = 0; i < quoteList.size(); i++) {
                QuoteData quoteData = quoteList.get(i);
                DateTime dateTime = quoteData.tradeDate;


                // For WIN the quote's close is written into the map's own bean, changing the
                // stored WinData in place. WIN never returns the cached list, so each build
                // rewrites these closes.
                if ("WIN".equals(constance) && map.get(dateTime.toString(ChartFormatter.getDatePattern(cycle))) != null) {
                    ((WinData) map.get(dateTime.toString(ChartFormatter.getDatePattern(cycle)))).close = quoteData.close;
                }
                // AMBITION beans that have a quote on their date are flagged in place with
                // setHaveIndexAmbition(true).
                if ("AMBITION".equals(constance) && map.get(dateTime.toString(ChartFormatter.getDatePattern(cycle))) != null) {
                    ((AmbitionIndexBean) map.get(dateTime.toString(ChartFormatter.getDatePattern(cycle)))).setHaveIndexAmbition(true);
                }

                // A quote without a trade date gets a default-constructed bean, so the list keeps
                // its length.
                if (dateTime == null) {
                    dataList.add(clazz.newInstance());
                } else if (map.containsKey(dateTime.toString(ChartFormatter.getDatePattern(cycle)))) {
                    dataList.add(map.get(dateTime.toString(ChartFormatter.getDatePattern(cycle))));
                } else {
                    // With no bean for this date, a default bean fills the slot; an AMBITION
                    // placeholder also records the quote's time in milliseconds.
                    T bean = clazz.newInstance();
                    if ("AMBITION".equals(constance)&&bean instanceof AmbitionIndexBean) {
                        ((AmbitionIndexBean) bean).tradeTime = dateTime.getMillis();
                    }
                    dataList.add(bean);
                }
            }
            // Stored under the same key the check above reads, replacing any earlier list for this
            // indicator and cycle.
            dataCache.put(buildCacheKey(cycle,constance), dataList);
            return dataList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
    
    @NotNull
    private String buildCacheKey(LineType cycle, String constance) {
        // AMBITION keys append the current parameter type's key, so lists for different parameter
        // types on one cycle don't overwrite each other. Every other key is just the indicator
        // constant followed by the cycle value.
        if ("AMBITION".equals(constance)){
            return constance + cycle.value + (ambitionParamType == null ? "" :ambitionParamType.getIndexAmbitionParameterTypeKey());
        }
        return constance + cycle.value;
    }

    /**
     * True only when category id, cycle and indicator type all match the current ones. The cycle
     * is compared by identity, and a null id or type never matches.
     */
    private boolean isSameSeries(String categoryId, LineType lineType, String dataType){
        return categoryId != null &&
                categoryId.equals(getCategoryId())
                && getLineType() == lineType&& dataType !=null
                && dataType.equals(getDataType());

    }
    /**
     * 1 保证周期，品种一致
     * 2 系列一致，但是quoteList有更新 通知刷新
     */
    public void updateData(List<QuoteData> quoteData, CategoryInfo categoryInfo, LineType cycle, String dataType, FQType fqType){
        // Accepts only a non-empty refresh of the series already shown; a new category, cycle or
        // indicator has to go through setQuoteData. When quotes are present, categoryInfo must not
        // be null, since its id is read here.
        if (quoteData != null&&!quoteData.isEmpty() && isSameSeries(categoryInfo.id, cycle,dataType)) {
            //1 更新数据
            this.quoteList = quoteData;
            this.categoryInfo = categoryInfo;
            this.lineType = cycle;
            this.dataType = dataType;
            this.fqType = fqType;

            IndexDataSource indicator = IndicatorFactory.getIndicator(getCategoryId(), getDataType());
            // Calls updateData rather than saveData, and expects the factory to return an
            // indicator for the current category and type. getDisplayData runs after the fields
            // above are set, so it reflects the new quotes.
            indicator.updateData(getCategoryId(), getLineType(), getDisplayData(), fqType);
            // The data has already been passed to the indicator; this only decides whether
            // observers redraw.
            if (shouldRefresh()) {
                notifyDataChanged();
            }
        }
    }

    /**
     * Hook for updateData; the default always redraws.
     */
    protected boolean shouldRefresh(){
        return true;
    }

    /**
     * Switches series unconditionally: it replaces every field, saves the display data through
     * saveData and always notifies, even for an empty list. categoryInfo must be non-null, and the
     * factory must return an indicator.
     */
    public void setQuoteData(List<QuoteData> quoteData, CategoryInfo categoryInfo, LineType cycle, String dataType, FQType fqType) {
        this.quoteList = quoteData;
        this.categoryInfo = categoryInfo;
        this.lineType = cycle;
        this.dataType = dataType;
        this.fqType = fqType;

        IndexDataSource dataSource = IndicatorFactory.getIndicator(getCategoryId(), getDataType());
        dataSource.saveData(getCategoryId(), getLineType(), getDisplayData(), fqType);

        notifyDataChanged();
    }

    /**
     * Like getCategoryId and getDecimalDigits, this dereferences categoryInfo, so it needs
     * categoryInfo set first.
     */
    public AvgLineColor getAvgLineColor() {
        return categoryInfo.avgLineColor;
    }

    public Boolean getVisible() {
        return visible;
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public String getCategoryId() {
        return categoryInfo.id;
    }

    public String getDataType() {
        return dataType;
    }

    public LineType getLineType() {
        return lineType;
    }

    public TimerAxis getTimerAxis() {
        return timerAxis;
    }

    /**
     * Returns what the indicator should compute from. For most types that is the bean list aligned
     * to the quotes on the k1d cycle and the raw quotes otherwise. TJQ uses the aligned list on
     * day or minute cycles, AMBITION keys its map by ambitionParamType, and any other type,
     * including EMPTY, gets the raw quotes.
     */
    public List getDisplayData() {
        List result;
        if ("WIN".equals(this.dataType)) {
            result =
                    isDaily(this.lineType) ?
                            buildDataList(this.quoteList,
                                    this.lineType,
                                    this.winData.get(getLineType() != null ? getLineType().value : "")
                                    , WinData.class,
                                    "WIN")
                            : this.quoteList;
        } else if ("FIVE_COLOR".equals(this.dataType)) {
            result = isDaily(this.lineType) ?
                    buildDataList(this.quoteList,
                            this.lineType,
                            this.fiveColorsVolData.get(getLineType() != null ? getLineType().value : ""),
                            FiveColorsVolBean.class,
                            "FIVE_COLOR") :
                    this.quoteList;
        } else if ("RAINBOW".equals(this.dataType)) {
            result = isDaily(this.lineType) ?
                    buildDataList(this.quoteList,
                            this.lineType,
                            this.rainbowData.get(getLineType() != null ? getLineType().value : ""),
                            RainbowIndexBean.class,
                            "RAINBOW") :
                    this.quoteList;
        } else if ("TREND_HONGTU".equals(this.dataType)) {
            result = isDaily(this.lineType)
                    ? buildDataList(this.quoteList,
                    this.lineType,
                    this.trendHongtuData.get(getLineType() != null ? getLineType().value : ""),
                    TrendHongtuBean.class,
                    "TREND_HONGTU") :
                    this.quoteList;
        } else if ("RIR".equals(this.dataType)) {
            result = isDaily(this.lineType) ?
                    buildDataList(this.quoteList,
                            this.lineType,
                            this.rirData.get(getLineType() != null ? getLineType().value : ""), RirBean.class,
                            "RIR") :
                    this.quoteList;
        } else if ("MAIN_FUNDS".equals(this.dataType)) {
            result = isDaily(this.lineType)
                    ? buildDataList(this.quoteList, this.lineType,
                    this.fundFlowData.get(getLineType() != null ? getLineType().value : ""),
                    FundFlowGrp.class,
                    "MAIN_FUNDS") :
                    this.quoteList;
        } else if ("UPSPACE".equals(this.dataType)) {
            result = isDaily(this.lineType) ?
                    buildDataList(this.quoteList,
                            this.lineType,
                            this.upSpaceData.get(getLineType() != null ? getLineType().value : ""),
                            UpSpaceData.class,
                            "UPSPACE") :
                    this.quoteList;
        } else if ("DDX".equals(this.dataType)) {
            result = isDaily(this.lineType) ?
                    buildDataList(this.quoteList,
                            this.lineType,
                            this.ddxData.get(getLineType() != null ? getLineType().value : ""),
                            DDXGrp.class,
                            "DDX") :
                    this.quoteList;
        } else if ("TJQ".equals(this.dataType)) {
            result =
                    IndexTypeChecker.INSTANCE.isDayOrMinuteLine(getLineType())  ?
                            buildDataList(this.quoteList, this.lineType,
                                    this.tjqData.get(getLineType() != null ? getLineType().value : ""),
                                    TjqBean.class,
                                    "TJQ") :
                            this.quoteList;

        }else if ("AMBITION".equals(this.dataType)) {
            // Without an ambitionParamType the lookup uses the empty string as key. Even if that
            // finds no map, AMBITION still gets one placeholder AmbitionIndexBean per quote.
            result =
                    LineType.k1d == this.lineType?
                            buildDataList(this.quoteList, this.lineType, this.ambitionData.get(getLineType() != null ? ambitionParamType != null ?ambitionParamType.getIndexAmbitionParameterTypeHashMapKey(getLineType()):"" : ""), AmbitionIndexBean.class, "AMBITION") :
                            this.quoteList;

        }else if ("MAIN_JETTON".equals(this.dataType)) {
            result = isDaily(this.lineType)
                    ? buildDataList(this.quoteList, this.lineType,
                    this.mainJettonData.get(getLineType() != null ? getLineType().value : ""),
                    MainJettonBean.class,
                    "MAIN_JETTON") :
                    this.quoteList;
        } else {
                result = this.quoteList;
        }
        return result;
    }

    public int getDecimalDigits() {
        return categoryInfo.getDecimalDigits();
    }

    public FQType getFqType() {
        return fqType;
    }

    /**
     * Returns the same string as getDataType.
     */
    public String getDataTypeName() {
        return dataType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Protected so that a subclass can change what counts as daily. getDisplayData and setWinData
     * follow it; the other setters test k1d directly.
     */
    protected boolean isDaily(LineType s) {
        return LineType.k1d == s;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * True once category id, cycle and indicator type are all set; it does not check the quote
     * list.
     */
    public boolean isReady(){
        return categoryInfo != null && categoryInfo.id != null && lineType != null && dataType !=null;
    }



    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setAmbitionParamType(IndexAmbitionParameterType ambitionParamType) {
        this.ambitionParamType = ambitionParamType;
    }
}
