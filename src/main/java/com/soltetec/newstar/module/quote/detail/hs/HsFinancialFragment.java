/*
 * Shows a stock's financial tables as a sectioned, expandable list, with a presenter doing the
 * loading and calling back through the FinancialView methods. createPresenter reads the stock from
 * the arguments, and onViewCreated builds the views and asks for the report type.
 * showFinancialInfo fills the adapter with header rows and item rows. Expanding an item row asks
 * the presenter for that item's report, and showReportData attaches the result to the same row.
 * ProgressContent switches between progress, empty and content states, and a separate text entry
 * opens a web page for the report time.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.Stock;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.quote.detail.hs.adapater.HsFinancialAdapter;
import com.soltetec.newstar.module.quote.detail.hs.entity.FinancialSection;
import com.soltetec.newstar.module.quote.detail.hs.presenter.FinancialPresenter;
import com.soltetec.newstar.module.quote.detail.hs.overview.FinancialView;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.FormatUtils;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.quote.HsFinancialBusinessYear;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportResult;
import com.sina.ggt.httpprovider.data.quote.HsFinancialResult;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.List;

public class HsFinancialFragment extends NBLazyFragment<FinancialPresenter> implements FinancialView {

    /**
     * Set in createPresenter and never null afterwards, because a missing arguments bundle yields
     * an empty Stock. initView passes this same instance to the adapter.
     */
    Stock stock;
    private ProgressContent progressContent;
    private HsFinancialAdapter adapter;
    private TextView tvGotoFinancialReport;
    private TextView tvFinancialReportTime;
    private TextView tvTableDate;
    /**
     * Stays null until showBusinessYear runs; until then onItemClick falls back to a date type of
     * 3.
     */
    private HsFinancialBusinessYear businessYear;

    public static HsFinancialFragment newInstance(Stock stock) {
        HsFinancialFragment fragment = new HsFinancialFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_data", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps a report key to its tab label. A null or unrecognised key returns an empty string
     * rather than null, so callers can use the result directly.
     */
    public static String getTabTitle(String reportType){
        if (reportType == null){
            return "";
        }
        switch (reportType){
            case "gjzb":
                return "关键指标";
            case "fzb":
                return "负债表";
            case "lrb":
                return "利润表";
            case "llb":
                return "流量表";
            default:
                return "";
        }
    }

    /**
     * Same keys as getTabTitle, mapped to analytics event names. Null or unknown keys also give an
     * empty string.
     */
    public static String getClickEvent(String jsonObjectKey) {
        if (jsonObjectKey == null){
            return "";
        }
        switch (jsonObjectKey){
            case "gjzb":
                return "click_key_indicators";
            case "fzb":
                return "click_debt_statement";
            case "lrb":
                return "click_profit_statement";
            case "llb":
                return "click_flow_meter";
            default:
                return "";
        }
    }
    /**
     * position is an index into the adapter's flat list, which mixes header rows and item rows.
     * Only item rows carry a non-null item, so expanding a header requests nothing. The position
     * is forwarded with the request because showReportData later uses a position to find the row
     * to fill.
     */
    private void onItemClick(int position) {
        FinancialSection financialSection = adapter.getData().get(position);
        HsFinancialResult.HsFinancialInfo.FinancialItemInfo item = financialSection.item;
        if (item != null) {
            int dataType = 3;
            if (businessYear != null) {
                dataType = businessYear.getDate_type();
            }
            presenter.loadFinancialReport(item.source ,item.field, dataType,position);
        }
    }

    /**
     * The page opens only when the report time text is non-empty and the stock has a symbol,
     * market and name. The click is still passed to trackViewOnClick on every call, even when
     * nothing opens.
     */
    @SensorsDataInstrumented
    private void onCaibaoClick(View view) {
        if (tvFinancialReportTime != null && !TextUtils.isEmpty(tvFinancialReportTime.getText()) && stock != null&& !TextUtils.isEmpty(stock.symbol)&& !TextUtils.isEmpty(stock.market)&&!TextUtils.isEmpty(stock.name)) {
            startActivity(WebViewIntentHelper.stockFinancialReportIntent(getActivity(),"一图读财报",tvFinancialReportTime.getText().toString(),stock));
            new SensorsDataHelper.SensorsDataBuilder()
                    .withElementContent("entry_caibao")
                    .withParam("source","stockpage")
                    .track();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must run after stock is set, since the adapter receives it here. The adapter starts with
     * null data and is filled later by showFinancialInfo.
     */
    private void initView(View rootView) {
        progressContent = rootView.findViewById(R.id.progress_content);

        tvGotoFinancialReport = rootView.findViewById(com.soltetec.newstar.R.id.tv_goto_financial_report);
        tvFinancialReportTime = rootView.findViewById(com.soltetec.newstar.R.id.tv_financial_report_time);

        tvTableDate = rootView.findViewById(com.soltetec.newstar.R.id.tv_table_date);
        RecyclerView recyclerView = rootView.findViewById(com.soltetec.newstar.R.id.rv_hs_financial);
        adapter = new HsFinancialAdapter(com.soltetec.newstar.R.layout.item_hs_financial, com.soltetec.newstar.R.layout.item_hs_financial_title, null);
        adapter.setStock(stock);
        // The expand callback hands over the clicked row's adapter position, which goes straight
        // to onItemClick.
        adapter.setOnExpandListener((position) -> {
            onItemClick(position);
        });
        recyclerView.addItemDecoration(new com.soltetec.newstar.support.widget.recyclerview.DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.expandAll();
        tvGotoFinancialReport.setOnClickListener(v -> onCaibaoClick(v));
        // The error-retry path reissues the report-type, financial and business-year loads in one
        // go. By contrast, onViewCreated on its own starts only the report-type load.
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener() {
            @Override
            public void onErrorClick() {
                progressContent.showEmpty();
                presenter.loadReportType();
                presenter.loadFinancial();
                presenter.loadBusinessYear();
            }

            @Override
            public void onEmptyClick() {

            }
        });
    }

    @Override
    public void showBusinessYear(HsFinancialBusinessYear businessYear) {
        this.businessYear = businessYear;
    }

    @Override
    public void showError() {
    }

    @Override
    public void showErrorMessage(String message) {
        if (tvFinancialReportTime != null) {
            tvFinancialReportTime.setText(message);
        }
    }

    /**
     * Clears the adapter with setNewData(null), then rebuilds it in the order of the
     * financial_hs_titles array. Index 0 maps to gjzb, 1 to lrb, 2 to fzb and 3 to llb; any
     * further entries add nothing. A group whose list is null is skipped together with its header.
     * For example, if lrb is null the list runs gjzb header, gjzb items, then fzb header, so later
     * positions shift up.
     */
    @Override
    public void showFinancialInfo(HsFinancialResult.HsFinancialInfo info) {
        progressContent.showContent();
        tvTableDate.setText(FormatUtils.orDashIfEmpty(info.report_date_descip));
        adapter.setNewData(null);

        String[] liabilitiesTitleArray = getResources().getStringArray(com.soltetec.newstar.R.array.financial_hs_titles);
        for (int i = 0; i < liabilitiesTitleArray.length; ++i) {
            // The header is built from the array text, but its title field is then overwritten
            // with the key. Every child row is created with that same key.
            FinancialSection financialSection = new FinancialSection(true, liabilitiesTitleArray[i]);
            switch (i) {
                case 0:
                    if (info.gjzb != null) {
                        financialSection.title = "gjzb";
                        adapter.addData(financialSection);
                        for (HsFinancialResult.HsFinancialInfo.FinancialItemInfo item : info.gjzb) {
                            adapter.addData(new FinancialSection(item, financialSection.title));
                        }
                    }
                    break;
                case 1:
                    if (info.lrb != null) {
                        financialSection.title = "lrb";
                        adapter.addData(financialSection);
                        for (HsFinancialResult.HsFinancialInfo.FinancialItemInfo item : info.lrb) {
                            adapter.addData(new FinancialSection(item, financialSection.title));
                        }
                    }
                    break;
                case 2:
                    if (info.fzb != null) {
                        financialSection.title = "fzb";
                        adapter.addData(financialSection);
                        for (HsFinancialResult.HsFinancialInfo.FinancialItemInfo item : info.fzb) {
                            adapter.addData(new FinancialSection(item, financialSection.title));
                        }
                    }
                    break;
                case 3:
                    if (info.llb != null) {
                        financialSection.title = "llb";
                        adapter.addData(financialSection);
                        for (HsFinancialResult.HsFinancialInfo.FinancialItemInfo item : info.llb) {
                            adapter.addData(new FinancialSection(item, financialSection.title));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * position must still point at the same row that onItemClick used. A setNewData call in
     * between, such as another showFinancialInfo, could make it point somewhere else. The reports
     * are stored on the row's section, the row is marked expanded, and then setData pushes the
     * updated section back to the adapter.
     */
    @Override
    public void showReportData(String reportType, List<HsFinancialReportResult.HsFinancialReports.ReportDataBean> data,int position) {
        progressContent.showContent();
        FinancialSection financialSection = adapter.getData().get(position);
        financialSection.reports =data;
        adapter.setExpanded(position,true);
        adapter.setData(position, financialSection);
    }



    /**
     * Falls back to an empty Stock when there are no arguments, so the presenter and adapter never
     * receive null. They may still receive a Stock whose fields are empty.
     */
    @Override
    public FinancialPresenter createPresenter() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.stock = (Stock) bundle.getParcelable("stock_data");
        } else {
            stock = new Stock();
        }
        return new FinancialPresenter(stock, this);
    }

    @Override
    public void showLoading() {
        progressContent.showProgress();
    }

    @Override
    public void hideLoading() {
        progressContent.showContent();
    }

    @Override
    public void showEmpty() {
        progressContent.showEmpty();
    }

    @Override
    protected int getLayoutResource() {
        return com.soltetec.newstar.R.layout.fragment_hs_financial;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView(rootView);
        presenter.loadReportType();
    }
}
