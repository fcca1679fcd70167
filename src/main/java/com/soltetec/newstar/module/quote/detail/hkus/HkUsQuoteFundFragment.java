/*
 * Displays a stock's capital-flow data in three charts, all filled by the presenter's
 * showCapitalAnalysis callback. onViewCreated binds the views, draws empty charts and sets the
 * amount divisor unitScale through updateTitles. When data arrives, three charts are filled: a pie
 * of today's inflow and outflow by order size, a bar chart of net flow per size plus the total,
 * and a line chart that pairs the net-flow series with the intraday price. The pie and bar amounts
 * depend on updateTitles having run first. Line-chart x values are seconds after a trading-day
 * base, and for Hong Kong stocks the lunch hour is cut out.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.util.NumberFormatter;
import com.nortevio.stock.chart.callback.CategoryChart;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.lorneza.NumberUtil;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.base.utils.DateUtils2;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.CapitalAnalysisView;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.ChartUtils2;
import com.soltetec.newstar.support.utils.QuoteColorUtils;
import com.soltetec.newstar.support.utils.ChartStyler;
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.CapitalAnalysisPresenter;
import com.sina.ggt.httpprovider.data.quote.CapitalAnalysis;
import com.sina.ggt.httpprovider.data.quote.CapitalDayData;

import java.util.ArrayList;
import java.util.List;

/**
 * 港美股资金 tab
 */
public class HkUsQuoteFundFragment extends NBLazyFragment<CapitalAnalysisPresenter> implements CapitalAnalysisView {

    private PieChart pieChart;
    private BarChart barChart;
    /**
     * While false, renderFlowCharts takes its time base from the first flow record instead of
     * dynaQuotation.tradingDay.
     */
    private boolean hasTradingDay = false;
    private Stock stock;
    /**
     * Index 0 to 3 are the special, big, mid and little rows bound in initView, matching the
     * four-element arrays built in renderPieChart.
     */
    private TextView[] inTextViews = new TextView[4];
    private TextView[] outTextViews = new TextView[4];
    private TextView[] inPercentViews = new TextView[4];
    private TextView[] outPercentViews = new TextView[4];
    /**
     * These three views show the first labels formatTimeLabel produces while each view still reads
     * "--".
     */
    private TextView startTimeView;
    private TextView centerTimeView;
    private TextView endTimeView;
    private TextView pieTitleView;
    private TextView flowTitleView;
    private TextView flowTendencyTitleView;
    private CapitalAnalysis capitalAnalysis;
    private int[] trendColors = new int[3];// 上、下、平 对应的颜色
    private Resources resources;
    /**
     * Per instance, written by updateTitles for this fragment's stock. Index quotes divide
     * by 100000000, others by 10000, so 25000000 becomes 2500.
     */
    private int unitScale = 10000;

    /**
     * The "stock_data" key must match the one createPresenter reads.
     */
    public static HkUsQuoteFundFragment newInstance(Stock stock) {
        HkUsQuoteFundFragment fragment = new HkUsQuoteFundFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_data", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CapitalAnalysisPresenter createPresenter() {
        // Relies on the arguments set by newInstance; the stock assigned here is dereferenced by
        // every render method.
        stock = getArguments().getParcelable("stock_data");
        return new CapitalAnalysisPresenter(this, stock);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because updateTitles writes into the title views that initView
        // looks up.
        initView(view);
        updateTitles();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_quote_tab_fund;
    }

    @Override
    public void showCapitalAnalysis(CapitalAnalysis capitalAnalysis) {
        this.capitalAnalysis = capitalAnalysis;
        renderPieChart(capitalAnalysis.getCapitalDayData());
        renderDistribution(capitalAnalysis.getCapitalDistributionData());
        // The category info identifies the stock to CategoryChart, and its quote list for
        // LineType.avg and FQType.QFQ supplies the price line; a null list still draws the flow
        // chart, with the price reduced to one origin point.
        CategoryInfo categoryInfo = buildCategoryInfo();
        CategoryChart categoryChart = CategoryChart.getInstance(categoryInfo);
        List<QuoteData> quoteDataList = categoryChart.getQuoteList(LineType.avg, FQType.QFQ);
        if (quoteDataList != null) {
            renderFlowCharts(capitalAnalysis.getCapitalMinData(), quoteDataList);
        } else {
            renderFlowCharts(capitalAnalysis.getCapitalMinData(), null);
        }
    }

    private CategoryInfo buildCategoryInfo() {
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setMarketCode(stock.market, stock.getCode());
        // A Hong Kong stock gets exchange "HKEX" and type 1; any other stock gets "US" and type 2.
        categoryInfo.exchange = stock.isHkExchange() ? "HKEX" : "US";
        categoryInfo.ei = 0;
        categoryInfo.isHkUsHsgt = true;
        categoryInfo.type = stock.isHkExchange() ? 1 : 2;
        return categoryInfo;
    }

    private void initView(View view) {
        resources = getResources();
        // The order matters, because colorForChange reads index 0 for positive, 1 for negative and
        // 2 for zero.
        trendColors[0] = resources.getColor(R.color.common_quote_red);
        trendColors[1] = resources.getColor(R.color.common_quote_green);
        trendColors[2] = resources.getColor(R.color.common_quote_gray);
        pieChart = (PieChart) findViewById(com.soltetec.uranus.R.id.pieChart);
        barChart = (BarChart) findViewById(com.soltetec.uranus.R.id.barChart);

        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        centerTimeView = (TextView) findViewById(R.id.tv_center_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        pieTitleView = (TextView) view.findViewById(R.id.tv_pie_title);
        flowTitleView = (TextView) view.findViewById(R.id.tv_flow_title);
        flowTendencyTitleView = (TextView) view.findViewById(R.id.tv_flow_tendency_title);
        LinearLayout llExtraIn = (LinearLayout) view.findViewById(R.id.ll_extra_in);
        LinearLayout llExtraOut = (LinearLayout) view.findViewById(R.id.ll_extra_out);
        llExtraIn.setVisibility(View.GONE);
        llExtraOut.setVisibility(View.GONE);

        inTextViews[0] = (TextView) view.findViewById(com.soltetec.uranus.R.id.tv_in_spec);
        inTextViews[1] = (TextView) view.findViewById(R.id.tv_in_big);
        inTextViews[2] = (TextView) view.findViewById(R.id.tv_in_mid);
        inTextViews[3] = (TextView) view.findViewById(R.id.tv_in_lit);
        inPercentViews[0] = (TextView) view.findViewById(com.soltetec.uranus.R.id.tv_percent_in_spec);
        inPercentViews[1] = (TextView) view.findViewById(R.id.tv_percent_in_big);
        inPercentViews[2] = (TextView) view.findViewById(R.id.tv_percent_in_mid);
        inPercentViews[3] = (TextView) view.findViewById(R.id.tv_percent_in_lit);
        outTextViews[0] = (TextView) view.findViewById(R.id.tv_out_spec);
        outTextViews[1] = (TextView) view.findViewById(R.id.tv_out_big);
        outTextViews[2] = (TextView) view.findViewById(R.id.tv_out_mid);
        outTextViews[3] = (TextView) view.findViewById(R.id.tv_out_lit);
        outPercentViews[0] = (TextView) view.findViewById(R.id.tv_percent_out_spec);
        outPercentViews[1] = (TextView) view.findViewById(R.id.tv_percent_out_big);
        outPercentViews[2] = (TextView) view.findViewById(R.id.tv_percent_out_mid);
        outPercentViews[3] = (TextView) view.findViewById(R.id.tv_percent_out_lit);
        // Each icon's background drawable gets level 1 to 4 for special, big, mid and little, with
        // the same levels on the in side and the out side.
        findViewById(R.id.tv_in_icon_spec).getBackground().setLevel(1);
        findViewById(R.id.tv_in_icon_big).getBackground().setLevel(2);
        findViewById(R.id.tv_in_icon_mid).getBackground().setLevel(3);
        findViewById(R.id.tv_in_icon_lit).getBackground().setLevel(4);
        findViewById(R.id.tv_out_icon_spec).getBackground().setLevel(1);
        findViewById(R.id.tv_out_icon_big).getBackground().setLevel(2);
        findViewById(R.id.tv_out_icon_mid).getBackground().setLevel(3);
        findViewById(R.id.tv_out_icon_lit).getBackground().setLevel(4);
        setupCharts();
    }

    private void setupCharts() {
        // The charts start in their empty state, so the tab shows frames before any data arrives.
        barChart.setDrawRound(true);
        barChart.setRoundRadius(DensityUtils.dp2px(3f));
        ChartStyler.styleBarLineChart(barChart);
        ChartStyler.showEmptyBarChart(getContext(), barChart);
        ChartStyler.showEmptyPieChartCompact(getContext(), pieChart, false);
        pieChart.G(-5, -5, -5, -5);
    }

    /**
     * Formats x-axis values, which are seconds after the trading-day base, as HH:mm from (base +
     * value) * 1000 ms; with no dynaQuotation the base is 0. Worked numbers for the Hong Kong
     * axis: it spans 34200 to 54600 s, so its midpoint is 44400 s (12h20m after the base). When
     * the base is midnight, that midpoint formats as 12:20 and is shown as "12:00/13:00", and the
     * end, 15:10, is shown as "16:00". For isHsExchange stocks the axis ends at 48600 s, which
     * formats as 13:30 and is shown as "15:00".
     */
    private String formatTimeLabel(float value, AxisBase axisBase) {
        DynaQuotation dynaQ = stock.dynaQuotation;
        long tradeDate = dynaQ == null ? 0 : dynaQ.tradingDay;
        long relativeValueSec = Math.round(value);
        String title = ChartFormatter.formatDate("HH:mm", (tradeDate + relativeValueSec) * 1000);
        if (stock.isHkExchange()) {
            title = title.replace("12:20", "12:00/13:00")
                    .replace("15:10", "16:00");

        } else if (stock.isHsExchange()) {
            title = title.replace("13:30", "15:00");
        }

        // Each view is filled once, in order, by the first label formatted while it still reads
        // "--". Once all three hold text, later calls leave them alone, so they keep the first
        // three labels drawn.
        if ("--".equals(startTimeView.getText())) {
            startTimeView.setText(title);
        } else if ("--".equals(centerTimeView.getText())) {
            centerTimeView.setText(title);
        } else if ("--".equals(endTimeView.getText())) {
            endTimeView.setText(title);
        }

        return title;
    }

    /**
     * Resolves through getView(), so it works only after the fragment's view exists, as it does
     * when onViewCreated runs.
     */
    private View findViewById(int id) {
        return getView().findViewById(id);
    }

    private void updateTitles() {
        if (stock == null) {
            return;
        }
        // unitScale is set before the activity check, so the render methods still get the right
        // divisor when the titles can't be updated. With a null stock it keeps its default of
        // 10000.
        unitScale = ChartFormatter.parseQuotationType(stock.getMarketCode()) == QuotationType.INDEX ? 100000000 : 10000;
        if (getActivity() == null) {
            return;
        }
        String unit;
        if (ChartFormatter.parseQuotationType(stock.getMarketCode())
                == QuotationType.INDEX) {// 指数
            unit = getActivity().getResources().getString(R.string.unit_index);
        } else {
            unit = getActivity().getResources().getString(R.string.unit_individual);
        }
        // Both title strings take the unit text as their format argument.
        pieTitleView.setText(String.format(getString(R.string.fund_text_today_title), unit));
        flowTitleView.setText(String.format(getString(R.string.fund_text_flow_title), unit));
    }

    /**
     * The color comes from value * sign, but the text prints value unchanged. Outflows pass -1, so
     * an outflow of 3.0 prints "3.00" in trendColors[1], and a zero prints "0.00" in
     * trendColors[2].
     */
    private void bindFlowText(TextView textView, double value, int sign) {
        double showValue = value * sign;
        textView.setTextColor(colorForChange(showValue));
        textView.setText(NumberFormatter.formatDecimals(value, 2));
    }

    /**
     * Math.floor rounds toward negative infinity, so 12.7 shows as 12 but -3.2 would become -4.
     */
    private void bindPercentText(TextView textView, double value) {
        // 四舍五不入
        double percent = Math.floor(value);
        textView.setText(NumberUtil.formatDecimal(percent, 0) + "%");
    }

    /**
     * NaN fails both comparisons, so it gets the same color as zero.
     */
    private int colorForChange(double change) {
        if (change > 0) {
            return trendColors[0];
        } else if (change < 0) {
            return trendColors[1];
        } else {
            return trendColors[2];
        }
    }

    private void renderDistribution(CapitalAnalysis.CapitalDistributionData capitalDistributionData) {
        // A null distribution becomes an empty instance, so the bar chart is still rebuilt from
        // its values.
        if (capitalDistributionData == null) {
            // 没数据也要初始化数据
            capitalDistributionData = new CapitalAnalysis.CapitalDistributionData();
        }

        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();

        // The order big, mid, little, total must match the labels in R.array.fund_flow; the loop
        // runs over that array's length, so it may hold at most these four values.
        float[] values = new float[]{
                NumberUtil.parseFloat(capitalDistributionData.getFlowBigCapital()),
                NumberUtil.parseFloat(capitalDistributionData.getFlowMidCapital()),
                NumberUtil.parseFloat(capitalDistributionData.getFlowLittleCapital()),
                NumberUtil.parseFloat(capitalDistributionData.getFlowTotalCapital()),
        };
        String[] strings = resources.getStringArray(R.array.fund_flow);
        for (int i = 0, size = strings.length; i < size; ++i) {
            // Example: a non-index big net flow of -25000000 gives v = -2500. The bar is drawn
            // 2500 high at x = 1, colored for a negative value, and keeps the signed -2500 as its
            // entry data.
            final double v = values[i] / unitScale;
            BarEntry barEntry = new BarEntry(i + 1, (float) Math.abs(v), strings[i]);
            barEntry.setColor(QuoteColorUtils.getQuoteColorValue(getContext(), v));
            barEntry.setData(v);
            // Each value label takes its own bar's color, added in entry order.
            colorList.add(barEntry.getColor());
            entries.add(barEntry);
        }
        BarDataSet dataSet = new BarDataSet(entries, null);
        dataSet.setForm(Legend.LegendForm.EMPTY);
        dataSet.setDrawValues(true);
        dataSet.setHighlightEnabled(false);
        dataSet.setValueTypeface(EvaluationChartStyler.INSTANCE.loadBarlowTypeface(getContext()));
        dataSet.setValueTextColors(colorList);
        dataSet.setValueTextSize(10f);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData = new BarData(dataSet);
        barData.setValueTextSize(11f);
        barData.setBarWidth(0.29f);
        ChartUtils2.Companion.setValueFormatter(barData);
        barChart.setData(barData);

        barChart.getAxisRight().g(false);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.c0(false);
        leftAxis.a0(false);
        leftAxis.b0(false);
        leftAxis.N0(true);
        leftAxis.S0(resources.getColor(R.color.commonLayoutLine));
        leftAxis.Y(0f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.z0(false);
        xAxis.c0(false);
        xAxis.l0(strings.length);

        barChart.invalidate();
    }

    /**
     * 渲染资金流向及价格折线图
     *
     * @param capitalMinDataList 资金流动分时数据
     * @param quoteDataList      分时行情数据
     */
    private void renderFlowCharts(List<CapitalAnalysis.CapitalMinData> capitalMinDataList,
                                  List<QuoteData> quoteDataList) {
        LineChart chart = (LineChart) findViewById(com.soltetec.uranus.R.id.lineChart);
        int grayColor = resources.getColor(R.color.commonLayoutLine);
        int lineColor = resources.getColor(R.color.common_text_1);
        int linePrimary = resources.getColor(R.color.capital_flow_line);
        List<Entry> entries = new ArrayList<>();
        // Each flow record becomes a point whose x is its time minus the base in seconds and whose
        // y is its total net flow.
        if (capitalMinDataList != null && !capitalMinDataList.isEmpty()) {
            DynaQuotation dynaQ = stock.dynaQuotation;
            long tradeDate = dynaQ == null ? 0 : dynaQ.tradingDay;
            if (!hasTradingDay) {
                // 没有交易日信息, 使用返回数据的第一条的交易日
                tradeDate = NumberUtil.parseLong(capitalMinDataList.get(0).getTradingDay());
            }
            for (int i = 0; i < capitalMinDataList.size(); ++i) {
                CapitalAnalysis.CapitalMinData capitalMinData = capitalMinDataList.get(i);
                long timeSec = NumberUtil.parseLong(capitalMinData.getTime()); //秒数
                long relativeValueSec = timeSec - tradeDate;
                // For Hong Kong, points past 43200 s (12h after the base) move back 3600 s so the
                // afternoon joins the morning; a 13:00 point at 46800 is plotted at 43200. The
                // price series below applies the same shift.
                if (stock.isHkExchange()) {
                    //隐藏中午的时间
                    if (relativeValueSec > 43200) {
                        entries.add(new Entry(relativeValueSec - 3600, NumberUtil.parseFloat(capitalMinData.getFlowTotalCapital())));
                    } else {
                        entries.add(new Entry(relativeValueSec, NumberUtil.parseFloat(capitalMinData.getFlowTotalCapital())));
                    }
                } else {
                    entries.add(new Entry(relativeValueSec, NumberUtil.parseFloat(capitalMinData.getFlowTotalCapital())));
                }
            }
        } else {
            // 无数据时放一个原点
            entries.add(new Entry(0, 0));
        }
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.capital_net_title));
        dataSet.setColor(linePrimary);
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setHighlightEnabled(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setDrawValues(false);

        List<Entry> priceEntries = new ArrayList<>();
        if (quoteDataList != null && !quoteDataList.isEmpty()) {
            DynaQuotation dynaQ = stock.dynaQuotation;
            // Unlike the flow series, this base ignores hasTradingDay and always comes from
            // dynaQuotation.
            long tradeDate = dynaQ == null ? 0 : dynaQ.tradingDay;
            for (int i = 0; i < quoteDataList.size(); ++i) {
                QuoteData quoteData = quoteDataList.get(i);
                // QuoteData times are in milliseconds and are converted to seconds to match the
                // flow series.
                long timeSec = quoteData.tradeDate.getMillis() / 1000;
                long relativeValueSec = timeSec - tradeDate;
                if (stock.isHkExchange()) {
                    //隐藏中午的时间
                    if (relativeValueSec > 43200) {
                        priceEntries.add(new Entry(relativeValueSec - 3600, quoteData.close));
                    } else {
                        priceEntries.add(new Entry(relativeValueSec, quoteData.close));
                    }
                } else {
                    priceEntries.add(new Entry(relativeValueSec, quoteData.close));
                }
            }

        } else {
            // 无数据时放一个原点
            priceEntries.add(new Entry(0, 0));
        }
        // The price uses the right axis and the net flow uses the left, so each line keeps its own
        // scale.
        final LineDataSet lineDataSet = new LineDataSet(priceEntries, getString(R.string.capital_net_price));
        lineDataSet.setColor(resources.getColor(R.color.capital_rate_5));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setDrawValues(false);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        sets.add(lineDataSet);
        LineData lineData = new LineData(sets);
        chart.setData(lineData);

        XAxis xAxis = chart.getXAxis();
        // Bounds are in seconds after the base and all start at 34200 (9h30m). US ends at 57600
        // (16h00m), Hong Kong at 54600 (15h10m) and other stocks at 48600 (13h30m).
        if (stock.isUsExchange()) {
            xAxis.Y(570 * 60); //setAxisMinimum
            xAxis.X(960 * 60);// setAxisMaximum
        } else if (stock.isHkExchange()) {
            xAxis.Y(570 * 60); //setAxisMinimum
            xAxis.X(910 * 60);// setAxisMaximum
        } else {
            xAxis.Y(570 * 60); //setAxisMinimum
            xAxis.X(810 * 60);// setAxisMaximum
        }

        xAxis.y0(XAxis.XAxisPosition.BOTTOM);
        xAxis.h(lineColor);
        xAxis.b0(true);
        xAxis.h0(grayColor);
        xAxis.j(EvaluationChartStyler.INSTANCE.loadBarlowTypeface(getContext()));
        xAxis.c0(false);
        xAxis.m0(3, true);
        xAxis.Z(true);
        // Because this is a method reference, drawing the labels also fills the three time views.
        xAxis.p0(this::formatTimeLabel);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.M0(true);
        leftAxis.N0(false);
        leftAxis.Z(false);
        leftAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.b0(true);
        leftAxis.h0(grayColor);
        leftAxis.V(grayColor);
        leftAxis.h(lineColor);
        leftAxis.m0(3, true);
        leftAxis.j(EvaluationChartStyler.INSTANCE.loadBarlowTypeface(getContext()));
        // The minus sign is added here so formatAmountUnit only ever receives non-negative values.
        leftAxis.p0((value, axis) -> {
            if (value >= 0) {
                return com.soltetec.newstar.base.utils.NumberFormatUtils.formatAmountUnit(value);
            }
            return "-" + com.soltetec.newstar.base.utils.NumberFormatUtils.formatAmountUnit(Math.abs(value));
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.Z(false);
        rightAxis.M0(true);
        rightAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.b0(false);
        rightAxis.h0(grayColor);
        rightAxis.V(grayColor);
        rightAxis.h(lineColor);
        rightAxis.m0(3, true);
        rightAxis.j(EvaluationChartStyler.INSTANCE.loadBarlowTypeface(getContext()));
        // Prices are shown with three decimals.
        rightAxis.p0((value, axis) -> NumberUtil.formatDecimal(value, 3));

        chart.getDescription().g(false);
        chart.getLegend().g(false);
        chart.getLegend().K(Legend.LegendForm.NONE);
        chart.getLegend().h(0);

        chart.setNoDataText(getString(R.string.capital_empty));
        chart.setNoDataTextColor(lineColor);
        chart.setTouchEnabled(false);
        chart.invalidate();
    }

    private void renderPieChart(CapitalDayData capitalDayData) {
        // Captured once per call, so a non-index out-big amount of 30000 becomes 3.0 here.
        final int unitSingle = unitScale; //单位
        int red = resources.getColor(R.color.common_quote_red);
        int green = resources.getColor(R.color.common_quote_green);
        TextView pieInText = (TextView) findViewById(R.id.text_pie_in);
        TextView pieOutText = (TextView) findViewById(R.id.text_pie_out);
        TextView pieTimeText = (TextView) findViewById(R.id.text_pie_time);
        List<PieEntry> pieEntries = new ArrayList<>();
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        // Without day data, both totals show 0% and the pie becomes one 100-valued slice in
        // capital_pie_0 with no value text. The per-size rows keep what they showed before.
        if (capitalDayData == null) {
            pieTimeText.setText(String.format(getString(R.string.capital_flow_time),
                    DateUtils2.formatNowMonthDayTime()));
            pieInText.setText("0%");
            pieOutText.setText("0%");
            pieInText.setTextColor(red);
            pieOutText.setTextColor(green);
            pieEntries.add(new PieEntry(NumberUtil.parseFloat("100.00"), ""));
            pieDataSet.setDrawValues(false);
            int[] colors = {resources.getColor(R.color.capital_pie_0)};
            pieDataSet.setColors(colors);
            pieChart.setData(new PieData(pieDataSet));
            pieChart.invalidate();
        } else {
            pieTimeText.setText(String.format(getString(R.string.capital_flow_time),
                    DateUtils2.formatMonthDayTime(NumberUtil.parseLong(capitalDayData.getDate()) * 1000)));
            pieInText.setText(capitalDayData.getFlowInTotalCapital() + "%");
            pieOutText.setText(capitalDayData.getFlowOutTotalCapital() + "%");
            pieInText.setTextColor(red);
            pieOutText.setTextColor(green);

            // The special row has no source field and stays 0, so it prints "0.00" in the zero
            // color and a 0 percent.
            double flowOutSpec = 0;
            double flowOutBig = (double) capitalDayData.getFlowOutBigCapital_val() / unitSingle;
            double flowOutMid = (double) capitalDayData.getFlowOutMidCapital_val() / unitSingle;
            double flowOutLittle = (double) capitalDayData.getFlowOutLittleCapital_val() / unitSingle;

            final double flowInSpec = 0;
            double flowInBig = (double) capitalDayData.getFlowInBigCapital_val() / unitSingle;
            double flowInMid = (double) capitalDayData.getFlowInMidCapital_val() / unitSingle;
            double flowInLittle = (double) capitalDayData.getFlowInLittleCapital_val() / unitSingle;

            // totalSum is used only to decide the pie's visibility below.
            double totalSum = flowOutSpec + flowOutBig + flowOutMid + flowOutLittle
                    + flowInSpec + flowInLittle + flowInMid + flowInBig;

            // The _val getters feed the amounts and the slices, while these string getters feed
            // the percent rows.
            double bigOutValue = NumberUtil.parseFloat(capitalDayData.getFlowOutBigCapital());
            float midOutValue = NumberUtil.parseFloat(capitalDayData.getFlowOutMidCapital());
            float littleOutValue = NumberUtil.parseFloat(capitalDayData.getFlowOutLittleCapital());
            float bigInValue = NumberUtil.parseFloat(capitalDayData.getFlowInBigCapital());
            float midInValue = NumberUtil.parseFloat(capitalDayData.getFlowInMidCapital());
            float littleInValue = NumberUtil.parseFloat(capitalDayData.getFlowInLittleCapital());

            double[] specOut = new double[]{flowOutSpec, flowOutBig, flowOutMid, flowOutLittle};
            double[] specIn = new double[]{flowInSpec, flowInBig, flowInMid, flowInLittle};
            double[] percentOut = new double[]{0, bigOutValue, midOutValue, littleOutValue};
            double[] percentIn = new double[]{0, bigInValue, midInValue, littleInValue};

            for (int i = 0; i < 4; ++i) {
                // Outflows pass sign -1 and inflows +1, so a positive outflow takes trendColors[1]
                // and a positive inflow takes trendColors[0].
                bindFlowText(outTextViews[i], specOut[i], -1);
            }
            for (int i = 0; i < 4; ++i) {
                bindPercentText(outPercentViews[i], percentOut[i]);
            }
            for (int i = 0; i < 4; ++i) {
                bindFlowText(inTextViews[i], specIn[i], 1);
            }
            for (int i = 0; i < 4; ++i) {
                bindPercentText(inPercentViews[i], percentIn[i]);
            }

            String[] strArray = resources.getStringArray(R.array.capital_in_out_str);
            TypedArray colors = resources.obtainTypedArray(R.array.capital_in_out_color);

            // The slice order is out big, mid, little, then in little, mid, big. It must line up
            // index by index with capital_in_out_str and capital_in_out_color, and strArray may
            // not be longer than six.
            double[] values = {
                    flowOutBig,
                    flowOutMid,
                    flowOutLittle,
                    flowInLittle,
                    flowInMid,
                    flowInBig,
            };
            List<Integer> colorList = new ArrayList<>();
            for (int i = 0; i < strArray.length; ++i) {
                // A zero amount gets no slice, and its color is skipped too, so colorList stays
                // aligned with pieEntries. If flowOutMid is 0, the five slices take colors 0, 2,
                // 3, 4 and 5.
                if (values[i] != 0) {
                    pieEntries.add(new PieEntry((float) values[i], strArray[i]));
                    colorList.add(colors.getColor(i, 0));
                }
            }
            // The TypedArray is released once every color has been read, so no getColor call may
            // follow this line.
            colors.recycle();
            pieDataSet.setDrawValues(true);
            ChartStyler.styleInsidePieLabels(pieDataSet, colorList, resources.getColor(R.color.common_text_dark));
            pieDataSet.setValueLinePart1Length(0.3f);
            pieDataSet.setValueLinePart2Length(0.7f);
            pieDataSet.setValueTextSize(10f);
            // Each value label reads as the slice label, then the value to two decimals, then "%".
            pieDataSet.setValueFormatter((value, entry, index, viewPortHandler) -> ((PieEntry) entry).getLabel() + " " + NumberUtil.formatDecimal(value, 2) + "%");
            pieDataSet.setColors(colorList);
            pieChart.setData(new PieData(pieDataSet));
            // 0 is the fully transparent ARGB color. Because it is set after styleInsidePieLabels,
            // it is the last value text color applied.
            pieDataSet.setValueTextColor(0);
            // INVISIBLE keeps the pie's space in the layout when every amount is zero.
            pieChart.setVisibility(totalSum == 0 ? View.INVISIBLE : View.VISIBLE);
            pieChart.invalidate();
        }
    }


}
