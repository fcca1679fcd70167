/*
 * Shows the company introduction for one stock: profile text, key financial indicators,
 * shareholder equity, main business composition as a list and a pie chart, dividend history and
 * executives. The stock arrives in the fragment arguments or saved state, and onViewCreated must
 * restore it before it builds the adapters and asks the presenter for company data. onUserVisible
 * and the progress widget's error click ask the presenter for the introduction, and the presenter
 * answers through the IntroduceView show methods, which fill the bound views. The section title
 * rows open detail activities and record a click event.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.lorneza.data.Stock;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.provider.framework.NBLazyFragment;
import com.soltetec.newstar.base.utils.NumberFormatUtils;
import com.soltetec.newstar.module.quote.detail.hs.adapater.HsComBusinessAdapter;
import com.soltetec.newstar.module.quote.detail.hs.adapater.HsComDividentAdapter;
import com.soltetec.newstar.module.quote.detail.hs.adapater.HsCompanyMasterAdapter;
import com.soltetec.newstar.module.quote.detail.hs.presenter.IntroducePresenter;
import com.soltetec.newstar.module.quote.detail.hs.overview.IntroduceView;
import com.soltetec.newstar.support.utils.ChartStyler;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 沪深介绍
 */
@NBSInstrumented
public class HsIntroductionFragment extends NBLazyFragment<IntroducePresenter> implements IntroduceView {

    /**
     * The stock this screen describes. It is read in restoreStock and used for every presenter
     * request and detail intent.
     */
    private Stock stock;

    @BindView(com.soltetec.uranus.R.id.tv_company_name)
    TextView companyNameView;
    @BindView(com.soltetec.uranus.R.id.tv_company_intro)
    TextView companyIntroView;
    @BindView(R.id.tv_industry)
    TextView industryView;
    @BindView(R.id.tv_issue_price)
    TextView issuePriceView;
    @BindView(R.id.tv_in_market_time)
    TextView inMarketTimeView;
    @BindView(R.id.tv_work_address)
    TextView workAddressView;
    @BindView(R.id.tv_main_business)
    TextView mainBusinessView;


    @BindView(com.soltetec.uranus.R.id.tv_date)
    TextView dateView;
    @BindView(R.id.tv_pe_ratio)
    TextView peRatioView;
    @BindView(R.id.tv_pb_ratio)
    TextView pbRatioView;
    @BindView(R.id.tv_per_net_money)
    TextView perNetMoneyView;
    @BindView(R.id.tv_per_profit)
    TextView perProfitView;
    @BindView(R.id.tv_profit)
    TextView profitView;
    @BindView(R.id.tv_net_profit)
    TextView netProfitView;
    @BindView(R.id.tv_profit_percent)
    TextView profitPercentView;
    @BindView(R.id.tv_net_profit_percent)
    TextView netProfitPercentView;


    @BindView(com.soltetec.uranus.R.id.tv_total_money)
    TextView totalMoneyView;
    @BindView(com.soltetec.uranus.R.id.tv_flow_money)
    TextView flowMoneyView;
    @BindView(R.id.tv_stock_holder_persons)
    TextView stockHolderPersionsView;
    @BindView(R.id.tv_persons_changed)
    TextView persionsChangedView;
    @BindView(R.id.tv_per_hold_stock)
    TextView perHoldStockView;
    @BindView(R.id.tv_first_stock_holder)
    TextView firstStockHolderView;
    @BindView(R.id.tv_top10_stock_holder)
    TextView top10StockHolderView;
    @BindView(R.id.tv_top10_flow_stock_holder)
    TextView top10FlowStockHolderView;

    @BindView(R.id.intro_pie_chart)
    PieChart pieChart;

    @BindView(R.id.intro_recycler_view)
    RecyclerView introRecyclerView;
    @BindView(R.id.profit_delivery_recycler_view)
    RecyclerView profitDeliveryRecyclerView;

    @BindView(R.id.cl_company_master_container)
    View companyMasterContainer;
    @BindView(R.id.cl_profit_delivery_container)
    View profitDeliveryContainer;

    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    /**
     * Its text, "展开" or "收起", is the only record of whether the intro is expanded.
     */
    @BindView(R.id.tv_expand_collapse)
    TextView expandCollapseView;
    @BindView(R.id.company_master_recycler_view)
    RecyclerView companyMasterRecyclerView;

    /**
     * The three adapters are created in onViewCreated. The show methods rely on them being set by
     * then.
     */
    private HsComBusinessAdapter businessAdapter;
    private HsComDividentAdapter dividentAdapter;
    private HsCompanyMasterAdapter companyMasterAdapter;
    /**
     * Sum of the absolute main business incomes, negative items included. It is reset on each
     * updatePieChart call and is the denominator for the slice threshold.
     */
    float totalBizIncome = 0.0f;

    /**
     * Puts the stock in the arguments under the same key that restoreStock and onSaveInstanceState
     * use.
     */
    public static HsIntroductionFragment newInstance(Stock stock) {
        HsIntroductionFragment fragment = new HsIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_stock_data", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A tap on the error state re-requests both the company data and the introduction, the two
     * loads that onViewCreated and onUserVisible start.
     */
    private void initProgressListener() {
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                //重新加载
                presenter.reloadCompany(stock.market, stock.symbol);
                // stock is read when the tap happens, so restoreStock has already set it by then.
                presenter.loadIntroduction(stock.getMarketCode());
            }

            @Override
            public void onEmptyClick() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind here, before onViewCreated touches any of the annotated views.
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Toggles the intro between full length and three lines, deciding by the toggle's current
     * label.
     */
    @OnClick(R.id.tv_expand_collapse)
    public void onExpandOrCollapse(View view) {
        if (expandCollapseView.getText().toString().equals("展开")) {
            // Integer.MAX_VALUE removes the line limit so the whole intro shows.
            companyIntroView.setMaxLines(Integer.MAX_VALUE);
            expandCollapseView.setText("收起");
            expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getThemeMipmap(R.mipmap.ggt_ic_optional_fold), null);
        } else {
            // Three lines matches the threshold showCompanyProfile uses to decide whether the
            // toggle is needed.
            companyIntroView.setMaxLines(3);
            expandCollapseView.setText("展开");
            expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getThemeMipmap(R.mipmap.ggt_ic_optional_spread), null);
        }
    }

    /**
     * Saved state wins over the arguments, so a recreated fragment keeps the stock it last saved.
     */
    private void restoreStock(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            stock = savedInstanceState.getParcelable("key_stock_data");
        }

        if (stock == null) {
            // Fallback for a first start, where the only copy is the one newInstance put in the
            // arguments.
            stock = getArguments().getParcelable("key_stock_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key restoreStock reads, so the stock survives recreation.
        outState.putParcelable("key_stock_data", stock);
    }

    /**
     * Maps each of the three section titles to its detail activity and a tracking tag. Any other
     * id leaves intent null, so nothing starts and nothing is tracked.
     */
    @OnClick({R.id.cl_company_master_title_container, R.id.cl_holder_title_container, R.id.cl_profit_delivery})
    public void onStockHolderMore(View view) {
        Intent intent = null;
        String elementContent = "";
        switch (view.getId()) {
            case R.id.cl_company_master_title_container:
                //点击公司高管
                intent = HsCompanyMasterActivity.createIntent(getActivity(), stock);
                elementContent = "click_company_executives";
                break;
            case R.id.cl_holder_title_container:
                //点击股东权益
                intent = HsStockHolderActivity.createIntent(getActivity(), stock);
                elementContent = "click_shareholders_equity";
                break;
            case R.id.cl_profit_delivery:
                //点击分红配股
                intent = HsComDividentActivity.createIntent(getActivity(), stock);
                elementContent = "click_bonus_distribution";
                break;
            default:
                break;
        }

        // The click event is recorded only after an activity was actually started.
        if (intent != null) {
            startActivity(intent);
            //神策埋点
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent(elementContent)
                    .track();
        }
    }

    /**
     * Asks for the introduction again each time this callback runs. It is skipped while stock or
     * presenter is still null.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (stock != null && presenter != null) {
            presenter.loadIntroduction(stock.getMarketCode());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, because reloadCompany below dereferences stock.
        restoreStock(savedInstanceState);

        initProgressListener();

        ChartStyler.showEmptyCompositionChart(getContext(), pieChart);

        dividentAdapter = new HsComDividentAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        profitDeliveryRecyclerView.setLayoutManager(layoutManager);
        profitDeliveryRecyclerView.setAdapter(dividentAdapter);
        companyMasterAdapter = new HsCompanyMasterAdapter();
        companyMasterRecyclerView.setAdapter(companyMasterAdapter);
        businessAdapter = new HsComBusinessAdapter();
        introRecyclerView.setAdapter(businessAdapter);

        // Runs after all three adapters exist, so any callback it triggers finds them set.
        presenter.reloadCompany(stock.market, stock.symbol);

        showMainIndex(null);
    }

    @Override
    public IntroducePresenter createPresenter() {
        return new IntroducePresenter(this);
    }

    /**
     * Shows at most the first three executives; subList(0, 3) is a view backed by the list passed
     * in. A null or empty list hides the whole executives section.
     */
    @Override
    public void showCompanyMasters(List<HsCompanyMasterResult.HsCompanyMaster> hsCompanyMasters) {
        if (hsCompanyMasters != null && hsCompanyMasters.size() > 0) {
            if (hsCompanyMasters.size() > 3) {
                companyMasterAdapter.setMasters(hsCompanyMasters.subList(0, 3));
            } else {
                companyMasterAdapter.setMasters(hsCompanyMasters);
            }
            companyMasterContainer.setVisibility(View.VISIBLE);
        } else {
            companyMasterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the dividend section instead of showing an empty list.
     */
    @Override
    public void showDividends(List<HsIntroduceResult.HsIntroduce.DividendsDistribution> dividends) {
        if (dividends != null && dividends.size() > 0) {
            dividentAdapter.setDividends(dividends);
            profitDeliveryContainer.setVisibility(View.VISIBLE);
        } else {
            profitDeliveryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompanyProfile(HsIntroduceResult.HsIntroduce.CompanyProfile profile) {
        companyNameView.setText(profile.compName);
        // Spaces are stripped only from non-empty text. Null or empty text is passed through
        // unchanged, because TextUtils.isEmpty also covers null.
        if (TextUtils.isEmpty(profile.compIntro)) {
            companyIntroView.setText(profile.compIntro);
        } else {
            companyIntroView.setText(profile.compIntro.replaceAll(" ", ""));
        }
        industryView.setText(profile.industry);
        // The toggle shows only when the intro reaches three lines and the last line is
        // ellipsized. With fewer lines, or a third line that fits, it stays hidden.
        int count = companyIntroView.getLineCount();
        if (count >= 3) {
            Layout layout = companyIntroView.getLayout();
            int ellipsisCount = layout.getEllipsisCount(count - 1);
            if (ellipsisCount != 0) {
                expandCollapseView.setVisibility(View.VISIBLE);
            } else {
                expandCollapseView.setVisibility(View.GONE);
            }
        } else {
            expandCollapseView.setVisibility(View.GONE);
        }
        inMarketTimeView.setText(profile.listDate);
        // Issue price is shown as the raw value followed by "元".
        issuePriceView.setText(profile.issPrice + "元");
        workAddressView.setText(profile.officeAddr);
        mainBusinessView.setText(profile.majorBiz);
    }

    /**
     * A null or empty list leaves the previous list and chart untouched rather than clearing them.
     */
    @Override
    public void showMainBusiness(List<HsIntroduceResult.HsIntroduce.MainBusinessComposition> mainBusinesses) {
        if (mainBusinesses != null && !mainBusinesses.isEmpty()) {
            businessAdapter.setCompositions(mainBusinesses);
            updatePieChart(mainBusinesses);
        }
    }

    /**
     * Rebuilds the pie data from scratch each call. Only qualifying items get a slice, and each
     * slice is labelled with its name, not a number.
     */
    private void updatePieChart(List<HsIntroduceResult.HsIntroduce.MainBusinessComposition> compositions) {
        totalBizIncome = 0.0f;
        if (compositions == null) {
            return;
        }

        List<PieEntry> dataVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Negative incomes add their magnitude to the total, so they shrink every other item's
        // share even though they never get a slice.
        for (HsIntroduceResult.HsIntroduce.MainBusinessComposition item : compositions) {
            totalBizIncome += Math.abs(item.tcoreBizIncome);
        }
        // only positive items with at least 10% of the total get a slice
        for (HsIntroduceResult.HsIntroduce.MainBusinessComposition item : compositions) {
            // Example: incomes 80, 15, 5 and -10 give a total of 110. 80/110 and 15/110 pass,
            // 5/110 ≈ 0.045 fails, and -10 fails the sign test. When the total is 0 every item is
            // 0, so the sign test short-circuits before any division.
            if ((float) item.tcoreBizIncome > 0 && Math.abs(item.tcoreBizIncome) / totalBizIncome >= 0.1) {
                String label = item.className;
                // Labels longer than seven characters are cut to the first seven plus "..", so a
                // nine-character name shows as seven characters and "..".
                if (label.length() > 7) {
                    label = label.substring(0, 7) + "..";
                }
                // colors is appended only together with an entry, so the two lists stay
                // index-aligned for the styler.
                dataVals.add(new PieEntry((float) Math.abs(item.tcoreBizIncome), label));
                colors.add(item.color);
            }
        }

        // The dataset has a null label, and ChartStyler gets the colors plus the dark text color
        // for the labels inside the slices.
        PieDataSet dataSet = new PieDataSet(dataVals, null);
        ChartStyler.styleInsidePieLabels(dataSet, colors, getResources().getColor(R.color.common_text_dark));
        // The value text drawn on each slice is replaced by the entry's label, so slices show
        // names, not amounts.
        dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            PieEntry pieEntry = (PieEntry) entry;
            return pieEntry.getLabel();
        });

        PieData data = new PieData(dataSet);
        pieChart.setExtraTopOffset(10);
        pieChart.setEntryLabelTextSize(11);
        pieChart.setData(data);
        // Schedules a redraw so the new data appears.
        pieChart.postInvalidate();
    }

    /**
     * Null input leaves every indicator view as it was. Ratios and per-share values are formatted
     * to two decimals, with "元" appended to the per-share ones, and growth rates are shown as
     * percentages.
     */
    @Override
    public void showMainIndex(HsIntroduceResult.HsIntroduce.MainIndex mainIndex) {
        if (mainIndex != null) {
            // The report end date is shown compacted and in parentheses, next to the section
            // title.
            dateView.setText("(" + TimeFormatter.convertCompactDate(mainIndex.endDate) + ")");
            peRatioView.setText(QuotationFormatUtil.formatWithScale(mainIndex.pe, false, 2));
            pbRatioView.setText(QuotationFormatUtil.formatWithScale(mainIndex.nav, false, 2));
            perProfitView.setText(QuotationFormatUtil.formatWithScale(mainIndex.basiceps, false, 2) + "元");
            perNetMoneyView.setText(QuotationFormatUtil.formatWithScale(mainIndex.naps, false, 2) + "元");
            profitView.setText(NumberFormatUtils.formatUnitTwoDecimals(mainIndex.bizTotinco));
            netProfitView.setText(NumberFormatUtils.formatUnitTwoDecimals(mainIndex.netProfit));
            profitPercentView.setText(QuotationFormatUtil.formatPercent(mainIndex.tagrt, false, 2));
            netProfitPercentView.setText(QuotationFormatUtil.formatPercent(mainIndex.npgrt, false, 2));
        }
    }

    /**
     * Fills the equity views from one result object; the top holder's name is shown as is.
     */
    @Override
    public void showShareholderEquity(HsIntroduceResult.HsIntroduce.ShareholderEquity shareholderEquity) {
        // Total and circulating share amounts are multiplied by 10,000 before formatting, so an
        // input of 12.5 is formatted as 125000.
        totalMoneyView.setText(NumberFormatUtils.formatUnitTwoDigits(shareholderEquity.totalShare * 10000.0));
        flowMoneyView.setText(NumberFormatUtils.formatUnitTwoDigits(shareholderEquity.circSkamt * 10000.0));
        stockHolderPersionsView.setText(NumberFormatUtils.formatUnitTwoDigits(shareholderEquity.totalShamt));
        // The holder-count change is formatted with zero digits, unlike the two-digit fields
        // around it.
        persionsChangedView.setText(NumberFormatUtils.formatUnitZeroDigits(shareholderEquity.totalShrto));
        perHoldStockView.setText(NumberFormatUtils.formatUnitTwoDigits(shareholderEquity.kavgsh));
        firstStockHolderView.setText(shareholderEquity.top1Holder);
        top10StockHolderView.setText(NumberFormatUtils.formatUnitTwoDigits(shareholderEquity.holderRto));
        top10FlowStockHolderView.setText(NumberFormatUtils.formatUnitTwoDigits(shareholderEquity.othoLderRto));
    }

    @Override
    public void showLoading() {
        progressContent.showError();
    }

    @Override
    public void hideLoading() {
        progressContent.showContent();
    }

    @Override
    public void showEmpty() {
        progressContent.showLoadingOverlay();
    }
}
