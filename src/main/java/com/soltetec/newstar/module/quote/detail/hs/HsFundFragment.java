/*
 * Shows main-fund flows for one quotation in three views: a pie of main inflow against outflow, a
 * bar chart of four net-flow sizes, and a five-day bar chart of daily net main inflow.
 * onViewCreated binds views, styles the charts, then reads the Quotation from arguments or saved
 * state, picks the unit divisor and labels, and asks HsFundPresenter to load data only while
 * visible; setUserVisibleHint repeats that request once the view exists. The presenter returns a
 * list through onFundDataLoaded, which either shows the empty state or runs the three render
 * methods. renderMainFund and renderNetFundBars read only the list's last element, while
 * renderFiveDayFund reads every element in reverse.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.util.NumberUtils;
import com.nortevio.stock.chart.util.QuotationTypeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.soltetec.newstar.module.quote.detail.funddetail.FundDetailBarRenderer;
import com.soltetec.newstar.module.quote.detail.funddetail.PieValueFormatter;
import com.soltetec.newstar.module.quote.detail.hs.presenter.HsFundPresenter;
import com.soltetec.newstar.module.quote.detail.hs.view.HsFundView;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.ChartStyleUtils;
import com.soltetec.newstar.support.utils.ColorUtils;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.quote.HsFundResult;
import com.sina.ggt.skin.SkinTheme;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Serves as the HsFundView its presenter reports to, and as the listener for ProgressContent's
 * empty and error taps.
 */
public class HsFundFragment extends NBLazyFragment implements HsFundView, ProgressContent.ProgressItemClickListener {
    /**
     * Each instance holds its own value. loadQuotation sets it, and all render methods of this
     * instance divide by it.
     */
    private int unitDivisor = 10000;

    /**
     * Bound fields are filled by HsFundFragment_ViewBinding when ButterKnife.bind runs in
     * onViewCreated and set to null in onDestroyView, so they are usable only between those two
     * calls.
     */
    @BindView(R.id.progress_content)
    ProgressContent progressContent;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(com.soltetec.newstar.R.id.bar_chart_five_days)
    BarChart fiveDaysBarChart;
    @BindView(com.soltetec.newstar.R.id.tv_main_input)
    TextView mainInputText;
    @BindView(com.soltetec.newstar.R.id.tv_main_output)
    TextView mainOutputText;
    @BindView(com.soltetec.newstar.R.id.tv_main_input_pure)
    TextView mainPureInputText;
    @BindView(com.soltetec.newstar.R.id.tv_five_days_input_pure)
    TextView fiveDaysPureInputText;
    /**
     * Holds one TextView per five-day bar; renderFiveDayFund writes child i for bar i, so it needs
     * at least as many children as the fund list has entries.
     */
    @BindView(com.soltetec.newstar.R.id.ll_date_container)
    LinearLayout dateContainer;
    @BindView(com.soltetec.newstar.R.id.root)
    FixedNestedScrollView root;
    @BindView(com.soltetec.newstar.R.id.tv_today_fund_label)
    TextView tvTodayFundLabel;
    @BindView(com.soltetec.newstar.R.id.tv_five_day_fund_label)
    TextView tvFiveDayFundLabel;
    /**
     * Saved in onSaveInstanceState under the same key loadQuotation reads; if neither arguments
     * nor saved state supply one, it stays null and loadQuotation and setUserVisibleHint request
     * no data.
     */
    private Quotation quotation;
    /**
     * Set in initViews, which must run before initPieChart and loadQuotation because both read it.
     */
    private Resources resources;
    private Unbinder unbinder;
    /**
     * onThemeUpdate redraws from this list and skips the redraw while it is null.
     */
    ArrayList<HsFundResult.HsFundInfo> lastFundInfos;

    @Override
    protected int getLayoutResource() {
        return com.soltetec.newstar.R.layout.fragment_fund_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return createFundPresenter();
    }

    /**
     * The fragment casts presenter to HsFundPresenter before each load, which holds because
     * createPresenter returns this method's result.
     */
    public HsFundPresenter createFundPresenter() {
        return new HsFundPresenter(this);
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede initViews, which touches the bound charts and text views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Runs after initViews because it reads resources, which initViews sets.
        loadQuotation(savedInstanceState);
    }

    /**
     * For an index market code the divisor is 100000000 and labels use unit_index; every other
     * type uses 10000 and unit_individual. For example a MainIn of 300000000 renders as 3 for an
     * index and 30000 otherwise.
     */
    private void loadQuotation(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            // getArguments is not checked for null, so on a fresh start the fragment must be
            // created with arguments.
            quotation = bundle.getParcelable("key_quotation_data");
        } else {
            quotation = savedInstanceState.getParcelable("key_quotation_data");
        }
        if (quotation != null) {
            unitDivisor = QuotationTypeUtils.getQuotationType(quotation.getMarketCode()) == QuotationType.INDEX ? 100000000 : 10000;
            //指数单位是亿
            String sunUnit;
            if (QuotationTypeUtils.getQuotationType(quotation.getMarketCode()) == QuotationType.INDEX) {
                sunUnit = resources.getString(com.soltetec.newstar.R.string.unit_index);
            } else {
                sunUnit = resources.getString(com.soltetec.newstar.R.string.unit_individual);
            }
            // Each label format string takes the chosen unit as its argument.
            tvTodayFundLabel.setText(String.format(getString(com.soltetec.newstar.R.string.fund_text_today_label), sunUnit));
            tvFiveDayFundLabel.setText(String.format(getString(com.soltetec.newstar.R.string.fund_text_five_day_label), sunUnit));
        }
        // When the page is not yet visible the load waits; setUserVisibleHint issues it once the
        // page is shown.
        if (quotation != null && getUserVisibleHint()) {
            ((HsFundPresenter) presenter).loadFundData(quotation.getMarketCode());
        }
    }
    private void initViews() {
        progressContent.setProgressItemClickListener(this);
        resources = getResources();
        initPieChart();
        initBarChart(barChart);
        initBarChart(fiveDaysBarChart);
    }

    /**
     * Runs from initViews and again on every theme change, so it also restores the center label,
     * size and color that renderMainFund may replace with 100%.
     */
    private void initPieChart() {
        int labelTextColor = resources.getColor(com.soltetec.newstar.R.color.common_text_dark);
        String pieCenterTextLabel = resources.getString(com.soltetec.newstar.R.string.fund_text_main_fund);
        String pieEmptyText = getString(com.soltetec.newstar.R.string.capital_empty);
        // Percent mode makes each slice's value its share of the total, which PieValueFormatter
        // then formats in renderMainFund.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(60f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(pieCenterTextLabel);
        pieChart.setCenterTextSize(14f);
        pieChart.setCenterTextColor(labelTextColor);
        pieChart.getDescription().e(false);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.getLegend().e(false);
        pieChart.setNoDataText(pieEmptyText);
        pieChart.setNoDataTextColor(labelTextColor);
        pieChart.setTouchEnabled(false);
    }

    /**
     * Swaps in FundDetailBarRenderer, built from the chart's own animator and view port handler,
     * before the shared styling is applied.
     */
    private void initBarChart(BarChart barChart) {
        barChart.setRenderer(new FundDetailBarRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
        styleBarChart(barChart);
    }

    /**
     * Shared by both bar charts at start and on theme change; only the chart whose id is
     * R.id.bar_chart gets the divider background color.
     */
    private void styleBarChart(BarChart barOfFundChart) {
        if (barOfFundChart.getId() == R.id.bar_chart) {
            barOfFundChart.setBackgroundColor(getThemeColor(com.soltetec.newstar.R.color.common_content_divide_light));
        }
        barOfFundChart.setDrawBarShadow(false);
        barOfFundChart.getDescription().e(false);
        barOfFundChart.setPinchZoom(false);
        barOfFundChart.setDrawGridBackground(false);
        barOfFundChart.setTouchEnabled(false);
        barOfFundChart.setDrawValueAboveBar(true);
        barOfFundChart.getXAxis().e(false);
        YAxis left = barOfFundChart.getAxisLeft();
        left.d(false);
        left.b(false);
        left.a(false);
        left.j(true);
        left.h(getThemeColor(com.soltetec.newstar.R.color.ggt_news_sentiment_well_gray));
        left.n(0.7f);
        YAxis axisRight = barOfFundChart.getAxisRight();
        axisRight.e(false);
        barOfFundChart.getLegend().e(false);
    }

    /**
     * Called when the fragment's visibility to the user changes; the getView check skips calls
     * made before onViewCreated, when views and quotation are not ready.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null && quotation != null) {
            ((HsFundPresenter) presenter).loadFundData(quotation.getMarketCode());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through HsFundFragment_ViewBinding.unbind, so render calls after
        // this would find null views.
        unbinder.unbind();
    }

    /**
     * Both pie slices come from the last element, divided by unitDivisor, and a slice is added
     * only if isSignificantShare accepts it. Example: in 30 and out 0.01 give a total of 30.01;
     * 0.01 / 30.01 is about 0.00033, under 0.0005, so only the red slice is drawn and the center
     * reads 100%.
     */
    public void renderMainFund(List<HsFundResult.HsFundInfo> fundList) {
        HsFundResult.HsFundInfo fundInfoAtEnd = fundList.get(fundList.size() - 1);
        double fundIn = fundInfoAtEnd.MainIn / unitDivisor;
        double fundOut = fundInfoAtEnd.MainOut / unitDivisor;
        double fundPureIn = fundInfoAtEnd.NetMainIn / unitDivisor;
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        PieEntry pieEntryFundIn = new PieEntry((float) fundIn);
        PieEntry pieEntryFundOut = new PieEntry((float) fundOut);
        double fundMainTotal = fundIn + fundOut;
        // Inflow is red and outflow green; colors is appended in step with pieEntries so each
        // slice gets its matching color.
        if (isSignificantShare(fundMainTotal, pieEntryFundIn.getValue())) {
            pieEntries.add(pieEntryFundIn);
            colors.add(getThemeColor(com.soltetec.newstar.R.color.common_quote_red));
        }
        if (isSignificantShare(fundMainTotal, pieEntryFundOut.getValue())) {
            pieEntries.add(pieEntryFundOut);
            colors.add(getThemeColor(com.soltetec.newstar.R.color.common_quote_green));
        }
        if (pieEntries.size() == 1) {
            //饼图整个显示一种颜色的时候，显示中间文字
            pieChart.setCenterText("100%");
            pieChart.setDrawCenterText(true);
            pieChart.setCenterTextColor(getThemeColor(com.soltetec.newstar.R.color.ggt_news_sentiment_well_gray_text));
            pieChart.setCenterTextSize(14f);
        }
        // With both sides zero the total is 0, which isSignificantShare rejects, so pieEntries is
        // empty before this gray filler of value 1 is added.
        if (fundIn == 0 && fundOut == 0) {
            //展示单一灰色画布
            pieEntries.add(new PieEntry(1f));
            colors.add(getThemeColor(com.soltetec.newstar.R.color.ggt_news_sentiment_well_gray));
        }
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        ChartStyleUtils.setPieDataSetStyle(pieDataSet, colors, resources.getColor(com.soltetec.newstar.R.color.commonTextSpecial));
        pieDataSet.setValueFormatter(new PieValueFormatter());
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        // Clearing highlights before invalidate drops any selection left from the previous data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
        // Inflow and outflow colors test the value rounded to 2 places, so a value that rounds to
        // 0.00 stays black rather than red or green.
        mainInputText.setText(NumberUtils.format(fundIn, 2));
        mainInputText.setTextColor(getPositiveRedColor(fundIn));
        mainOutputText.setText(NumberUtils.format(fundOut, 2));
        mainOutputText.setTextColor(getPositiveGreenColor(fundOut));
        // Net inflow uses the raw sign, so a tiny positive value such as 0.001 still gets red.
        mainPureInputText.setText(NumberUtils.format(fundPureIn, 2));
        mainPureInputText.setTextColor(getSignedColor(fundPureIn));
    }

    // A slice is only drawn when it makes up at least 0.05% of a positive total
    private boolean isSignificantShare(double total, double value) {
        // The total check also guards the division; e.g. value 5 with total 10000 gives exactly
        // 0.0005, which is kept.
        return value != 0.0D && total > 0.0D && value / total >= 0.0005D;
    }

    /**
     * Draws four bars at x 1 to 4 from the last element's NetMaxFund, NetBigFund, NetMidFund and
     * NetMinFund, labeled in order from the fund_flow string array. The loop is bounded by that
     * array's length, so it must hold no more than four labels to stay within netFunds.
     */
    public void renderNetFundBars(List<HsFundResult.HsFundInfo> fundList) {
        HsFundResult.HsFundInfo fundInfoAtEnd = fundList.get(fundList.size() - 1);
        List<BarEntry> barEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int index = 0;
        float[] netFunds = {
                (float) (fundInfoAtEnd.NetMaxFund / unitDivisor),
                (float) (fundInfoAtEnd.NetBigFund / unitDivisor),
                (float) (fundInfoAtEnd.NetMidFund / unitDivisor),
                (float) (fundInfoAtEnd.NetMinFund / unitDivisor)
        };
        String[] fundFlowLabels = resources.getStringArray(com.soltetec.newstar.R.array.fund_flow);
        for (int nLabel = 0; nLabel < fundFlowLabels.length; nLabel++) {
            // index advances in step with nLabel, so netFunds[index - 1] on the next line is this
            // bar's value.
            BarEntry entry = new BarEntry(nLabel + 1, netFunds[index++], fundFlowLabels[nLabel]);
            // Each value label takes the same color as its bar.
            entry.setColor(ColorUtils.getValueColor(this, netFunds[index - 1]));
            colors.add(entry.getColor());
            barEntries.add(entry);
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "Values");
        barDataSet.setValueTextColors(colors);
        barDataSet.setDrawValues(true);
        BarData barData = new BarData(barDataSet);
        barData.setValueTextSize(11f);
        barData.setBarWidth(0.5f);
        applyBarValueFormatter(barData);
        barChart.setData(barData);
        // These branches cover all-negative and all-positive data, passing 0 with the minimum or
        // maximum to the left axis; mixed signs match neither. E.g. bars -3, -1, -2, -5 give YMax
        // -1, so the first branch passes -5 and 0.
        if (barData.getYMax() < 0) {
            barChart.getAxisLeft().e(barData.getYMin());
            barChart.getAxisLeft().f(0f);
        }
        if (barData.getYMin() > 0) {
            barChart.getAxisLeft().e(0f);
            barChart.getAxisLeft().f(barData.getYMax());
        }
        barChart.invalidate();
    }

    /**
     * Walks from the last element back to the first, so the last element lands at x 0. For a list
     * of 5, nFund 4 maps to x 0 and date child 0, and nFund 0 to x 4. Each day's NetMainIn over
     * unitDivisor is rounded to 2 places for its bar but added unrounded to the total.
     */
    public void renderFiveDayFund(List<HsFundResult.HsFundInfo> fundList) {
        ArrayList<BarEntry> yValueRaw = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        double totalSum = 0;
        for (int nFund = fundList.size() - 1; nFund >= 0; nFund--) {
            double fundGttNetIn = fundList.get(nFund).NetMainIn / unitDivisor;
            totalSum = totalSum + fundGttNetIn;
            BarEntry entry = new BarEntry(fundList.size() - nFund - 1, (float) NumberUtils.round(fundGttNetIn, 2));
            yValueRaw.add(entry);
            // Bar and value-label colors match; the date label written next is left empty when the
            // rounded value is 0, so Trad is parsed only for nonzero days and shown as month and
            // day.
            entry.setColor(ColorUtils.getValueColor(this, (float) entry.getY()));
            colors.add(entry.getColor());
            ((TextView) dateContainer.getChildAt(fundList.size() - nFund - 1)).setText(entry.getY() != 0 ? DateTime.parse(fundList.get(nFund).Trad).toString("MM月dd日") : "");
        }
        BarDataSet barDataSet = new BarDataSet(yValueRaw, "Values");
        barDataSet.setValueTextColors(colors);
        barDataSet.setDrawValues(true);
        BarData barData = new BarData(barDataSet);
        barData.setValueTextSize(11f);
        barData.setBarWidth(0.7f);
        applyBarValueFormatter(barData);
        fiveDaysBarChart.setData(barData);
        // Same all-negative and all-positive handling as in renderNetFundBars.
        if (barData.getYMax() < 0) {
            fiveDaysBarChart.getAxisLeft().e(barData.getYMin());
            fiveDaysBarChart.getAxisLeft().f(0f);
        }
        if (barData.getYMin() > 0) {
            fiveDaysBarChart.getAxisLeft().e(0f);
            fiveDaysBarChart.getAxisLeft().f(barData.getYMax());
        }
        // The total sums unrounded values, so it can differ from adding the bar labels; e.g. 1.004
        // and 1.004 each show as 1.00 but sum to 2.008 before formatting.
        fiveDaysPureInputText.setText(NumberUtils.format(totalSum, 2));
        fiveDaysPureInputText.setTextColor(getSignedColor(totalSum));
        fiveDaysBarChart.invalidate();
    }


    /**
     * A null or empty list shows the empty state and skips rendering, which matters because every
     * render method indexes the list's last element.
     */
    @Override
    public void onFundDataLoaded(List<HsFundResult.HsFundInfo> fundList) {
        if (fundList == null || fundList.isEmpty()) {
            progressContent.showEmpty();
        } else {
            progressContent.showContent();
            renderMainFund(fundList);
            renderNetFundBars(fundList);
            renderFiveDayFund(fundList);
        }

    }

    @Override
    public void showContent() {
        progressContent.showContent();
    }

    @Override
    public void showEmpty() {
        progressContent.showEmpty();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_quotation_data", quotation);
    }

    /**
     * Bar labels print the entry's y value to 2 places rather than the value argument the chart
     * passes in.
     */
    private void applyBarValueFormatter(BarData barData) {
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return NumberUtils.format(entry.getY(), 2);
            }
        });
    }

    /**
     * Outflow text is green only when the value rounded to 2 places is above zero, and black
     * otherwise.
     */
    private int getPositiveGreenColor(double value) {
        if (NumberUtils.round(value, 2) > 0) {
            return getThemeColor(com.soltetec.newstar.R.color.common_quote_green);
        }
        return getThemeColor(com.soltetec.newstar.R.color.fd_module_price_black);
    }

    /**
     * Inflow counterpart of the method above, using red for a positive rounded value.
     */
    private int getPositiveRedColor(double value) {
        if (NumberUtils.round(value, 2) > 0) {
            return getThemeColor(com.soltetec.newstar.R.color.common_quote_red);
        }
        return getThemeColor(com.soltetec.newstar.R.color.fd_module_price_black);
    }

    /**
     * Unlike the two methods above, this tests the raw sign with no rounding: positive red,
     * negative green, exactly zero black.
     */
    private int getSignedColor(double value) {
        int n;
        if (value > 0) {
            n = com.soltetec.newstar.R.color.common_quote_red;
        } else if (value < 0) {
            n = com.soltetec.newstar.R.color.common_quote_green;
        } else {
            n = com.soltetec.newstar.R.color.fd_module_price_black;
        }
        return getThemeColor(n);
    }

    /**
     * Retries the load for the current market code when the error view is tapped.
     */
    @Override
    public void onErrorClick() {
        ((HsFundPresenter) presenter).loadFundData(quotation.getMarketCode());
    }

    /**
     * Styles are reapplied because they read theme colors, and the data is re-rendered from
     * lastFundInfos so slices, bars and text pick up the new colors.
     */
    @Override
    public void onThemeUpdate(SkinTheme theme) {
        super.onThemeUpdate(theme);
        initPieChart();
        styleBarChart(barChart);
        styleBarChart(fiveDaysBarChart);
        if (lastFundInfos != null) {
            onFundDataLoaded(lastFundInfos);
        }
    }
}
