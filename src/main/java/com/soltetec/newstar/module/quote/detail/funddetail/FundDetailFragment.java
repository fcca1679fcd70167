/*
 * Shows the capital flow of one quotation in several parts: today's inflow and outflow by order
 * size as a pie chart and four-tier tables, the main inflow, outflow and net flow, a bar chart of
 * trend values, and a five-day bar chart of net main flow. onViewCreated binds the views, caches
 * colors and styles the charts, and then initQuotation sets the amount unit and the labels and
 * asks the presenter to load data if the fragment is visible. The view callbacks showFundDetail,
 * showTrendValues, showFiveDayDetails and showPlateFiveDayFlow each scale raw amounts and redraw
 * one part. showLoading and showError switch the progress container.
 */
package com.soltetec.newstar.module.quote.detail.funddetail;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.chart.util.NumberFormatter;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.lorneza.NumberUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.base.utils.DateUtils2;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.soltetec.newstar.support.utils.ChartStyler;
import com.soltetec.newstar.support.utils.ChartUtils2;
import com.soltetec.newstar.support.utils.QuoteColorUtils;
import com.sina.ggt.httpprovider.data.FundDetailInfo;
import com.sina.ggt.httpprovider.trendtrack.PlateFundsFiveBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 资金详情
 */
public class FundDetailFragment extends NBBaseFragment<FundDetailPresenter> implements FundDetailView, ProgressContent.ProgressItemClickListener {

    /**
     * 金额换算单位：指数为亿，其余为万
     */
    private int amountUnit = 10000;

    /**
     * Shared by showFiveDayDetails and showPlateFiveDayFlow; whichever of the two runs last
     * replaces the bar data.
     */
    @BindView(R.id.bar_chart_five_days)
    BarChart fiveDaysBarChart;
    /**
     * Holds one date TextView per five-day bar, where child n labels the bar at x = n. It must
     * have at least as many children as there are entries.
     */
    @BindView(R.id.ll_date_container)
    LinearLayout dateContainer;
    @BindView(R.id.tv_main_input)
    TextView mainInputText;
    @BindView(R.id.tv_main_output)
    TextView mainOutputText;
    @BindView(R.id.tv_main_input_pure)
    TextView mainPureInputText;
    @BindView(R.id.tv_five_day_fund_label)
    TextView tvFiveDayFundLabel;
    @BindView(R.id.tv_today_fund_label)
    TextView tvTodayFundLabel;

    /**
     * Resolved against the uranus R, unlike the other bound ids.
     */
    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    @BindView(R.id.root)
    NestedScrollView root;

    /**
     * The last non-null list passed to showTrendValues, kept unscaled (before division by
     * amountUnit).
     */
    ArrayList<Double> trendValues;

    /**
     * These four views are looked up with findViewById in initViews, not bound by ButterKnife.
     */
    private BarChart barChart;
    private PieChart pieChart;
    private TextView tendencyTitleText;

    /**
     * 资金流入/流出 4个档：特大单、大单、中单、小单
     */
    private TextView[] inAmountTexts = new TextView[4];
    private TextView[] outAmountTexts = new TextView[4];
    private TextView[] inPercentTexts = new TextView[4];
    private TextView[] outPercentTexts = new TextView[4];

    /**
     * The last non-null detail passed to showFundDetail.
     */
    FundDetailInfo fundDetailInfo;

    private Unbinder unbinder;
    private Quotation quotation;
    private int defaultColor;
    private int redColor;
    private int greenColor;
    /**
     * Colors for positive, negative and zero values, read straight from resources in initViews and
     * used by getSignColor. redColor, greenColor and defaultColor go through getThemeColor
     * instead.
     */
    private int[] trendColors = new int[3];

    private Resources resources;

    /**
     * The quotation travels under "KEY_QUOTATION", the same key initQuotation and
     * onSaveInstanceState use.
     */
    public static Fragment newInstance(Quotation quotation) {
        Fragment fragment = new FundDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_QUOTATION", quotation);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Compares the exact value with no rounding, so only an exact zero gets the third color.
     */
    private int getSignColor(double v) {
        if (v > 0) {
            return trendColors[0];
        } else if (v < 0) {
            return trendColors[1];
        } else {
            return trendColors[2];
        }
    }

    /**
     * Rounds to two decimals before comparing, so 0.004 becomes 0.0 and gets defaultColor. Only
     * positive amounts turn red.
     */
    private int getUpColor(double v) {
        if (NumberFormatUtil.roundTo(v, 2) > 0) {
            return getThemeColor(R.color.common_quote_red);
        } else {
            return defaultColor;
        }
    }

    /**
     * Used for outflow, so a positive amount such as 12.3 turns green, while zero or a negative
     * value keeps defaultColor.
     */
    private int getDownColor(double v) {
        if (NumberFormatUtil.roundTo(v, 2) > 0) {
            return getThemeColor(R.color.common_quote_green);
        } else {
            return defaultColor;
        }
    }

    /**
     * No rounding here, unlike getUpColor and getDownColor. Any nonzero net value is colored.
     */
    private int getTrendColor(double v) {
        return v > 0 ? redColor : v < 0 ? greenColor : defaultColor;
    }

    /**
     * Used for both bar charts: rounded 3dp corners first, then the shared style.
     */
    private void initBarChart(BarChart barChart) {
        barChart.setDrawRound(true);
        barChart.setRoundRadius(DensityUtils.dp2px(3f));
        applyChartStyle(barChart);
    }

    /**
     * The pie shows its empty compact look until showFundDetail sets data. The negative extra
     * offsets shrink the margins by 5 on each side.
     */
    private void initPieChart() {
        ChartStyler.showEmptyPieChartCompact(getContext(), pieChart, true);
        pieChart.setExtraOffsets(-5, -5, -5, -5);
    }

    private void applyChartStyle(BarChart chart) {
        if (chart != null) {
            ChartStyler.styleBarLineChart(chart);
        }
    }

    /**
     * A saved bundle wins over the arguments, so a restored fragment keeps the quotation saved in
     * onSaveInstanceState. This must run after initViews, because tendencyTitleText is only
     * assigned there.
     */
    private void initQuotation(Bundle bundle) {
        if (bundle == null) {
            quotation = getArguments().getParcelable("KEY_QUOTATION");
        } else {
            quotation = bundle.getParcelable("KEY_QUOTATION");
        }

        if (quotation != null) {
            QuotationType quotationType = ChartFormatter.parseQuotationType(quotation.getMarketCode());
            // 100000000 for an index, otherwise 10000. It is set before the activity check, so the
            // unit changes even when the labels are not updated. Each instance of this fragment
            // keeps its own value.
            amountUnit = quotationType == QuotationType.INDEX ? 100000000 : 10000;
            // When detached, the labels are not set and no load is started.
            if (getActivity() == null) {
                return;
            }
            String type;
            if (ChartFormatter.parseQuotationType(this.quotation.getMarketCode()) == QuotationType.INDEX) {
                type = getActivity().getResources().getString(R.string.unit_index);
            } else {
                type = getActivity().getResources().getString(R.string.unit_individual);
            }
            tvTodayFundLabel.setText(String.format(getString(R.string.fund_text_today_title), type));
            tvFiveDayFundLabel.setText(String.format(getString(R.string.fund_text_five_day_label), type));
            tendencyTitleText.setText(String.format(getString(R.string.fund_text_flow_title), type));
        }

        // Loads only when the fragment is visible now. Otherwise setUserVisibleHint starts the
        // load once it becomes visible with a view.
        if (quotation != null && getUserVisibleHint() && getActivity() != null) {
            presenter.loadData(quotation, getActivity());
        }
    }

    /**
     * Needs ButterKnife binding done first, since progressContent is used below.
     */
    private void initViews(View view) {
        resources = getResources();
        trendColors[0] = resources.getColor(R.color.common_quote_red);
        trendColors[1] = resources.getColor(R.color.common_quote_green);
        trendColors[2] = resources.getColor(R.color.common_quote_gray);

        redColor = getThemeColor(R.color.common_quote_red);
        greenColor = getThemeColor(R.color.common_quote_green);
        defaultColor = getThemeColor(R.color.fd_module_price_black);

        barChart = view.findViewById(com.soltetec.uranus.R.id.bar_chart);
        pieChart = view.findViewById(com.soltetec.uranus.R.id.pieChart);

        tendencyTitleText = view.findViewById(R.id.tv_fund_tendency_title);

        inAmountTexts[0] = view.findViewById(com.soltetec.uranus.R.id.tv_in_spec);
        inAmountTexts[1] = view.findViewById(R.id.tv_in_big);
        inAmountTexts[2] = view.findViewById(R.id.tv_in_mid);
        inAmountTexts[3] = view.findViewById(R.id.tv_in_lit);

        inPercentTexts[0] = view.findViewById(com.soltetec.uranus.R.id.tv_percent_in_spec);
        inPercentTexts[1] = view.findViewById(R.id.tv_percent_in_big);
        inPercentTexts[2] = view.findViewById(R.id.tv_percent_in_mid);
        inPercentTexts[3] = view.findViewById(R.id.tv_percent_in_lit);

        outAmountTexts[0] = view.findViewById(R.id.tv_out_spec);
        outAmountTexts[1] = view.findViewById(R.id.tv_out_big);
        outAmountTexts[2] = view.findViewById(R.id.tv_out_mid);
        outAmountTexts[3] = view.findViewById(R.id.tv_out_lit);

        outPercentTexts[0] = view.findViewById(R.id.tv_percent_out_spec);
        outPercentTexts[1] = view.findViewById(R.id.tv_percent_out_big);
        outPercentTexts[2] = view.findViewById(R.id.tv_percent_out_mid);
        outPercentTexts[3] = view.findViewById(R.id.tv_percent_out_lit);

        // Picks a drawable level per tier, 1 for the largest orders to 4 for the smallest. In and
        // out icons share the same levels.
        view.findViewById(R.id.tv_in_icon_spec).getBackground().setLevel(1);
        view.findViewById(R.id.tv_in_icon_big).getBackground().setLevel(2);
        view.findViewById(R.id.tv_in_icon_mid).getBackground().setLevel(3);
        view.findViewById(R.id.tv_in_icon_lit).getBackground().setLevel(4);
        view.findViewById(R.id.tv_out_icon_spec).getBackground().setLevel(1);
        view.findViewById(R.id.tv_out_icon_big).getBackground().setLevel(2);
        view.findViewById(R.id.tv_out_icon_mid).getBackground().setLevel(3);
        view.findViewById(R.id.tv_out_icon_lit).getBackground().setLevel(4);

        // onErrorClick is the callback registered here.
        progressContent.setProgressItemClickListener(this);

        // Charts are styled only after all views above are found.
        initPieChart();
        initBarChart(barChart);
        initBarChart(fiveDaysBarChart);
    }

    /**
     * The sign only picks the color; the text shows num unsigned. For example, an outflow of 3.5
     * with sign -1 gives -3.5 and trendColors[1]. Zero gives trendColors[2].
     */
    private void setAmountText(TextView textView, float num, int sign) {
        textView.setTextColor(getSignColor(sign * num));
        textView.setText(NumberFormatter.formatDecimals(num, 2));
    }

    /**
     * Formats the percentage with one decimal and appends "%".
     */
    private void setPercentText(TextView textView, double num) {
        textView.setText(NumberUtil.formatDecimal(num, 1) + "%");
    }

    @Override
    public void showFundDetail(FundDetailInfo fundDetailInfo) {
        // A null detail is ignored, and the previous display stays.
        if (fundDetailInfo == null) {
            return;
        }
        this.fundDetailInfo = fundDetailInfo;
        progressContent.showContent();

        // 主力流入
        double hsZhulInAmount = (fundDetailInfo.veryLargeIn + fundDetailInfo.largeIn) / amountUnit;
        // 主力流出
        double hsZhulOutAmount = (fundDetailInfo.veryLargeOut + fundDetailInfo.largeOut) / amountUnit;
        ArrayList<PieEntry> entryList = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();
        PieEntry inPieEntry = new PieEntry((float) hsZhulInAmount);
        PieEntry outPieEntry = new PieEntry((float) hsZhulOutAmount);
        String[] labels = resources.getStringArray(R.array.hs_in_out_str);
        TypedArray inOutTypedArray = resources.obtainTypedArray(R.array.hs_in_out_color);

        float outSpecAmt = NumberUtil.toFloat(fundDetailInfo.veryLargeOut) / amountUnit;
        float outBigAmt = NumberUtil.toFloat(fundDetailInfo.largeOut) / amountUnit;
        float outMidAmt = NumberUtil.toFloat(fundDetailInfo.mediumOut) / amountUnit;
        float outLitAmt = NumberUtil.toFloat(fundDetailInfo.smallOut) / amountUnit;

        float inSpecAmt = NumberUtil.toFloat(fundDetailInfo.veryLargeIn) / amountUnit;
        float inBigAmt = NumberUtil.toFloat(fundDetailInfo.largeIn) / amountUnit;
        float inMidAmt = NumberUtil.toFloat(fundDetailInfo.mediumIn) / amountUnit;
        float inLitAmt = NumberUtil.toFloat(fundDetailInfo.smallIn) / amountUnit;
        // Outflow tiers run from the largest to the smallest, then inflow tiers from the smallest
        // to the largest. Index i lines up with the labels in hs_in_out_str and the colors in
        // hs_in_out_color.
        float[] values = new float[]{outSpecAmt, outBigAmt, outMidAmt, outLitAmt, inLitAmt, inMidAmt, inBigAmt, inSpecAmt};

        double mainInflow = hsZhulInAmount - hsZhulOutAmount;
        // Zero tiers get no slice, and colorList is only added to together with entryList, so
        // colors stay matched to slices. labels may have at most eight items, the size of values.
        for (int i = 0; i < labels.length; i++) {
            if (values[i] != 0) {
                entryList.add(new PieEntry(values[i], labels[i]));
                colorList.add(inOutTypedArray.getColor(i, 0));
            }
        }

        // Recycled only after the last getColor call above.
        inOutTypedArray.recycle();

        PieDataSet set = new PieDataSet(entryList, "");
        set.setValueFormatter(new FundPercentFormatter());
        set.setDrawValues(true);
        ChartStyler.styleOutsidePieLabels(set, colorList, resources.getColor(R.color.common_text_dark));
        set.setValueLinePart1Length(0.3f);
        set.setValueLinePart2Length(0.7f);
        set.setValueTextSize(10);
        // Hides the value of a small slice: Math.floor(4.9) is 4, which is below 5, so nothing is
        // shown, while 12.0 is drawn as a whole number with "%".
        set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (Math.floor(value) >= 5) {
                return NumberUtil.formatDecimal(value, 0) + "%";
            } else {
                return "";
            }
        });
        set.setColors(colorList);
        set.setValueTextColor(Color.TRANSPARENT);

        // The total covers all eight tiers in both directions, so the eight percentages add up to
        // 100. For example, an inflow of 30 and an outflow of 10, with everything else zero, gives
        // 75% and 25%.
        float totalAmount = outSpecAmt + outBigAmt + outMidAmt + outLitAmt + inSpecAmt + inLitAmt + inMidAmt + inBigAmt;

        // A zero total would divide by zero, so every percentage falls back to 0 instead.
        float outSpecPercent = totalAmount == 0 ? 0 : (100 * (outSpecAmt / totalAmount));
        float outBigPercent = totalAmount == 0 ? 0 : (100 * (outBigAmt / totalAmount));
        float outMidPercent = totalAmount == 0 ? 0 : (100 * (outMidAmt / totalAmount));
        float outLitPercent = totalAmount == 0 ? 0 : (100 * (outLitAmt / totalAmount));

        float inSpecPercent = totalAmount == 0 ? 0 : (100 * (inSpecAmt / totalAmount));
        float inLitPercent = totalAmount == 0 ? 0 : (100 * (inLitAmt / totalAmount));
        float inMidPercent = totalAmount == 0 ? 0 : (100 * (inMidAmt / totalAmount));
        float inBigPercent = totalAmount == 0 ? 0 : (100 * (inBigAmt / totalAmount));
        // Tier order is spec, big, mid, lit, the same as the TextView arrays filled in initViews.
        float[] outAmounts = new float[]{outSpecAmt, outBigAmt, outMidAmt, outLitAmt};
        float[] inAmounts = new float[]{inSpecAmt, inBigAmt, inMidAmt, inLitAmt};
        float[] outPercents = new float[]{outSpecPercent, outBigPercent, outMidPercent, outLitPercent};
        float[] inPercents = new float[]{inSpecPercent, inBigPercent, inMidPercent, inLitPercent};

        for (int i = 0; i < 4; i++) {
            setAmountText(outAmountTexts[i], outAmounts[i], -1);
        }

        for (int i = 0; i < 4; i++) {
            setPercentText(outPercentTexts[i], outPercents[i]);
        }

        for (int i = 0; i < 4; i++) {
            setAmountText(inAmountTexts[i], inAmounts[i], 1);
        }

        for (int i = 0; i < 4; i++) {
            setPercentText(inPercentTexts[i], inPercents[i]);
        }

        // INVISIBLE keeps the pie's layout space when there is no flow at all.
        pieChart.setVisibility(totalAmount != 0 ? View.VISIBLE : View.INVISIBLE);
        pieChart.setData(new PieData(set));
        // 刷新饼图
        pieChart.invalidate();

        // Main flow counts only the very large and large tiers, scaled by amountUnit.
        mainInputText.setText(NumberFormatUtil.formatScale(hsZhulInAmount, 2));
        mainInputText.setTextColor(getUpColor(hsZhulInAmount));
        mainOutputText.setText(NumberFormatUtil.formatScale(hsZhulOutAmount, 2));
        mainOutputText.setTextColor(getDownColor(hsZhulOutAmount));
        // Net main flow is inflow minus outflow. Its color follows its sign.
        mainPureInputText.setText(NumberFormatUtil.formatScale(mainInflow, 2));
        mainPureInputText.setTextColor(getTrendColor(mainInflow));
    }

    @Override
    public void showFiveDayDetails(List<FundDetailInfo> fundDetailInfoList) {
        // A null list is ignored, and the chart keeps its last data.
        if (fundDetailInfoList == null) {
            return;
        }
        // A single day is padded to five slots with the real day in the middle (index 2), so the
        // chart keeps its five-bar layout.
        if (fundDetailInfoList.size() == 1) {
            FundDetailInfo emptyInfo = new FundDetailInfo();
            emptyInfo.date = "";
            emptyInfo.veryLargeIn = 0;
            emptyInfo.veryLargeOut = 0;
            emptyInfo.largeIn = 0;
            emptyInfo.largeOut = 0;
            emptyInfo.mediumIn = 0;
            emptyInfo.mediumOut = 0;
            emptyInfo.smallIn = 0;
            emptyInfo.smallOut = 0;
            FundDetailInfo dataInfo = fundDetailInfoList.get(0);
            // This mutates the caller's list, so it must be mutable. The four padding slots are
            // the same object, with an empty date and zero amounts.
            fundDetailInfoList.clear();
            for (int i = 0; i < 5; i++) {
                if (i == 2) {
                    fundDetailInfoList.add(dataInfo);
                } else {
                    fundDetailInfoList.add(emptyInfo);
                }
            }
        }
        progressContent.showContent();
        List<BarEntry> valueList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // The list is walked backwards, so x = size - i - 1. With five items, the element at i = 4
        // is drawn at x = 0, leftmost.
        for (int i = fundDetailInfoList.size() - 1; i >= 0; i--) {
            FundDetailInfo detailInfo = fundDetailInfoList.get(i);
            // Each side is scaled before subtracting, then the result is rounded to two decimals.
            // For example, an inflow of 3,000,000 and an outflow of 1,000,000 at a unit of 10000
            // give 300 - 100 = 200.
            double mainInput = NumberFormatUtil.roundTo((detailInfo.veryLargeIn + detailInfo.largeIn) / amountUnit - (detailInfo.veryLargeOut + detailInfo.largeOut) / amountUnit, 2);
            // Bar height is the absolute value. The sign survives only in the color and in the
            // entry data set below.
            BarEntry entry = new BarEntry(fundDetailInfoList.size() - i - 1, (float) Math.abs(mainInput));
            valueList.add(entry);
            // Zero bars on padded days (empty date) get color 0 so nothing shows. A real zero day
            // gets defaultColor.
            if (entry.getY() > 0 || entry.getY() < 0) {
                entry.setColor(QuoteColorUtils.getQuoteColorValue(getContext(), mainInput));
                colors.add(entry.getColor());
            } else {
                if (TextUtils.isEmpty(fundDetailInfoList.get(i).date)) {
                    colors.add(0);
                    entry.setColor(0);
                } else {
                    colors.add(defaultColor);
                    entry.setColor(defaultColor);
                }
            }
            entry.setData(mainInput);
            // Child n of dateContainer labels the bar at x = n.
            TextView tv = (TextView) dateContainer.getChildAt(fundDetailInfoList.size() - i - 1);
            // The date string is parsed by Joda DateTime and shown as month-day. An empty date
            // leaves the label blank.
            tv.setText(TextUtils.isEmpty(fundDetailInfoList.get(i).date) ? "" : DateTime.parse(fundDetailInfoList.get(i).date).toString("MM-dd"));
        }
        BarDataSet set = new BarDataSet(valueList, "Values");
        set.setValueTextColors(colors);
        set.setDrawValues(true);
        set.setValueTypeface(EvaluationChartStyler.INSTANCE.loadBarlowTypeface(getContext()));

        BarData data = new BarData(set);
        // 柱图文字大小
        data.setValueTextSize(11f);
        // 设置柱子宽度
        data.setBarWidth(0.4f);

        ChartUtils2.Companion.setValueFormatter(data);
        fiveDaysBarChart.setData(data);
        fiveDaysBarChart.getAxisLeft().Y(0.0f);
        // Keeps at least five x slots visible, matching the five padded days.
        fiveDaysBarChart.setVisibleXRangeMinimum(5);
        fiveDaysBarChart.invalidate();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_fund_detail;
    }

    @Override
    public FundDetailPresenter createPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the show
        // methods.
        return new FundDetailPresenter(new FundDetailModel(), this);
    }

    @Override
    public void showLoading() {
        progressContent.showProgress();
    }

    @Override
    public void showError() {
        progressContent.showError();
    }

    @Override
    public void onErrorClick() {

    }

    /**
     * Clears the bound view fields. The findViewById fields such as barChart are not cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Saved so that initQuotation can restore it from the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_QUOTATION", quotation);
    }

    /**
     * The order matters: binding gives initViews its fields, and initViews assigns
     * tendencyTitleText and styles the charts before initQuotation may load data.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        initQuotation(savedInstanceState);
    }

    @Override
    public void showTrendValues(ArrayList<Double> values) {
        if (values == null) {
            return;
        }
        trendValues = values;
        progressContent.showContent();
        List<BarEntry> valueList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double amount = values.get(i) / amountUnit;
            BarEntry entry = new BarEntry(i, (float) Math.abs(amount));
            entry.setColor(QuoteColorUtils.getQuoteColorValue(getContext(), values.get(i)));
            entry.setData(amount);
            colors.add(entry.getColor());
            valueList.add(entry);
        }
        BarDataSet set = new BarDataSet(valueList, null);
        set.setValueTextColors(colors);
        set.setValueTextSize(9f);
        set.setDrawValues(true);
        set.setValueTypeface(EvaluationChartStyler.INSTANCE.loadBarlowTypeface(getContext()));

        BarData data = new BarData(set);
        // 柱图文字大小
        data.setValueTextSize(11f);
        // 设置柱子宽度
        data.setBarWidth(0.31f);

        ChartUtils2.Companion.setValueFormatter(data);

        barChart.setData(data);
        barChart.getAxisLeft().Y(0.0f);
        barChart.invalidate();
    }

    @Override
    public void showPlateFiveDayFlow(List<PlateFundsFiveBean> plateFundsFiveBeanList) {
        if (plateFundsFiveBeanList == null) {
            return;
        }
        // Same five-slot padding as showFiveDayDetails. It also mutates the caller's list and
        // reuses one empty bean.
        if (plateFundsFiveBeanList.size() == 1) {
            PlateFundsFiveBean emptyBean = new PlateFundsFiveBean();
            emptyBean.setTradeTime(0L);
            emptyBean.setFlowinout(0L);
            PlateFundsFiveBean plateFundsFiveBean = plateFundsFiveBeanList.get(0);
            plateFundsFiveBeanList.clear();
            for (int i = 0; i < 5; i++) {
                if (i == 2) {
                    plateFundsFiveBeanList.add(plateFundsFiveBean);
                } else {
                    plateFundsFiveBeanList.add(emptyBean);
                }
            }
        }

        progressContent.showContent();
        List<BarEntry> valueList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = plateFundsFiveBeanList.size() - 1; i >= 0; i--) {
            // Always scales by 100000000, whatever amountUnit is. For example, 250000000 becomes
            // 2.5, rounded to two decimals.
            double mainInput = NumberFormatUtil.roundTo(plateFundsFiveBeanList.get(i).getInOut() / 100000000d, 2);
            BarEntry entry = new BarEntry(plateFundsFiveBeanList.size() - i - 1, (float) Math.abs(mainInput));
            valueList.add(entry);
            if (entry.getY() > 0 || entry.getY() < 0) {
                entry.setColor(QuoteColorUtils.getQuoteColorValue(getContext(), mainInput));
                colors.add(entry.getColor());
            } else {
                // A zero time marks a padding slot, so its zero bar is drawn with color 0.
                if (plateFundsFiveBeanList.get(i).getTime() == 0) {
                    colors.add(0);
                    entry.setColor(0);
                } else {
                    colors.add(defaultColor);
                    entry.setColor(defaultColor);
                }
            }
            entry.setData(mainInput);
            TextView tv = (TextView) dateContainer.getChildAt(plateFundsFiveBeanList.size() - i - 1);
            // The time is turned into a string and formatted by DateUtils2 as month and day. A
            // zero time leaves the label blank.
            tv.setText(plateFundsFiveBeanList.get(i).getTime() == 0 ? "" : DateUtils2.formatCompactToMonthDay(plateFundsFiveBeanList.get(i).getTime() + ""));
        }
        BarDataSet set = new BarDataSet(valueList, "Values");
        set.setValueTextColors(colors);
        set.setDrawValues(true);
        set.setValueTypeface(EvaluationChartStyler.INSTANCE.loadBarlowTypeface(getContext()));

        BarData data = new BarData(set);
        // 柱图文字大小
        data.setValueTextSize(11f);
        // 设置柱子宽度
        data.setBarWidth(0.4f);

        ChartUtils2.Companion.setValueFormatter(data);
        fiveDaysBarChart.setData(data);
        fiveDaysBarChart.getAxisLeft().Y(0.0f);
        fiveDaysBarChart.setVisibleXRangeMinimum(5);
        fiveDaysBarChart.invalidate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            if (quotation != null && getActivity() != null) {
                presenter.loadData(quotation, getActivity());
            }
        }
    }

    @Override
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        presenter.loadData(quotation, getActivity());
    }
}
