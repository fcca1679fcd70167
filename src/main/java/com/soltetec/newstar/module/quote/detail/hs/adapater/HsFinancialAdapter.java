/*
 * Renders a stock's financial sections as a sectioned list. Header rows show a title and open a
 * web detail page. Item rows show a formatted value with an arrow that toggles a bar-and-line
 * chart and a table of reports. Positions recorded in mExpandedPositions get their chart rebound
 * in onBindViewHolder after the library's normal bind. A tap that should expand a row is only
 * passed to OnExpandListener, while collapsing happens here by clearing the section's reports and
 * refreshing that row. The web intents receive whatever stock setStock last stored.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorneza.data.Stock;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.NumberFormatUtils;
import com.soltetec.newstar.module.quote.detail.hs.HsFinancialFragment;
import com.soltetec.newstar.module.quote.detail.hs.entity.FinancialSection;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.support.utils.ChartUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportResult;
import com.sina.ggt.httpprovider.data.quote.HsFinancialResult;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

public class HsFinancialAdapter extends BaseSectionQuickAdapter<FinancialSection, BaseViewHolder> {

    private Stock mStock;
    // Positions whose bar table is currently shown
    List<Integer> mExpandedPositions = new ArrayList<>();
    /**
     * Told about taps on collapsed rows; onExpandClicked calls it directly, so it has to be set
     * before such a tap.
     */
    private OnExpandListener listener;

    public HsFinancialAdapter(int layoutResId, int sectionHeadResId, List<FinancialSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FinancialSection item) {
        helper.setText(com.soltetec.uranus.R.id.tv_title, item.header);
        View mDivider = helper.getView(R.id.v_header_divider);
        Context mContext = helper.itemView.getContext();
        List<FinancialSection> data = getData();
        // Only the entry at index 0 of the data list hides the divider; a header that indexOf
        // cannot find gets -1 and keeps the divider visible.
        if (data != null && data.size() >= 1) {
            int position = data.indexOf(item);
            if (position == 0) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }
        }

        HsFinancialResult.HsFinancialInfo.FinancialItemInfo hsFinancialInfo = item.item;
        String url = "";
        if (hsFinancialInfo != null) {
            url = hsFinancialInfo.source;
        }

        helper.itemView.setOnClickListener(v -> onItemClicked(mContext, item, v));
    }

    @Override
    protected void convert(BaseViewHolder helper, FinancialSection item) {
        helper.setText(com.soltetec.uranus.R.id.tv_name, item.item.title);
        // The value goes through parseFloatValue, so a missing or non-numeric value is shown as 0
        // at the item's precision.
        helper.setText(R.id.tv_expand, NumberFormatUtils.formatUnitWithPrecision(parseFloatValue(item.item.value), item.item.precision));
        View llBarTableContainer = helper.getView(R.id.ll_financial_bar_container);
        View vsBarTable = helper.getView(R.id.vs_bar_table);
        TextView tvExpand = helper.getView(R.id.tv_expand);
        Context context = helper.itemView.getContext();
        Drawable downDrawable = context.getResources().getDrawable(R.drawable.ic_arrow_down_small);
        Drawable upDrawable = context.getResources().getDrawable(R.mipmap.ic_arrow_up_small);
        Drawable drawable = null;


        // A section without reports is shown collapsed with a down arrow, and one with reports is
        // shown open with an up arrow; both checks also need the container lookup to succeed, and
        // when it finds nothing the drawable stays null and the arrow is left as it was.
        if (item.reports == null && llBarTableContainer != null) {
            llBarTableContainer.setVisibility(View.GONE);
            drawable = downDrawable;
        }

        if (item.reports != null && llBarTableContainer != null) {
            llBarTableContainer.setVisibility(View.VISIBLE);
            drawable = upDrawable;
        }

        // The table is bound from here only while the ViewStub lookup still returns a view;
        // onBindViewHolder separately rebinds positions recorded as expanded.
        if (item.reports != null && vsBarTable != null) {
            bindBarTable(helper.itemView, item);
            drawable = upDrawable;
        }
        if (drawable != null) {
            // setCompoundDrawables uses the bounds as given, so they are set to the drawable's own
            // size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvExpand.setCompoundDrawables(null, null, drawable, null);
        }
        tvExpand.setOnClickListener(v -> {
            onExpandClicked(item, v);
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This runs after the library's convert or convertHead, so for an expanded position the
        // table and charts bound here are the last thing applied to the row.
        super.onBindViewHolder(holder, position);
        List<FinancialSection> data = getData();
        if (mExpandedPositions.contains(position)) {
            if (data != null && data.get(position) != null) {
                bindBarTable(holder.itemView, data.get(position));
            }
        }
    }

    private void bindBarTable(View itemView, FinancialSection item) {
        if (item.reports == null) {
            return;
        }
        // A ViewStub removes itself from the hierarchy when inflated, so this lookup finds it only
        // the first time and the table is inflated once per row view.
        ViewStub vsBar = itemView.findViewById(R.id.vs_bar_table);
        if (vsBar != null) {
            vsBar.inflate();
        }
        View llBarContainer = itemView.findViewById(R.id.ll_financial_bar_container);
        if (item.reports == null) {
            llBarContainer.setVisibility(View.GONE);
            return;
        } else {
            llBarContainer.setVisibility(View.VISIBLE);
        }
        BarChart mBarChart = itemView.findViewById(com.soltetec.uranus.R.id.bar_chart);
        LineChart mLineChart = itemView.findViewById(R.id.line_chart);
        GridLayout hsGridLayout = itemView.findViewById(R.id.gl_hs_financial);
        TextView tvMore = itemView.findViewById(com.soltetec.uranus.R.id.tv_more);
        tvMore.setOnClickListener(view -> onMoreClicked(tvMore, item, view));
        List<HsFinancialReportResult.HsFinancialReports.ReportDataBean> mDataList = item.reports;
        List<Float> barList = new ArrayList<>();
        List<Float> lineList = new ArrayList<>();
        // Keeps the grid's first child and drops the rows added by an earlier bind, so rebinding a
        // recycled view does not stack duplicate rows.
        hsGridLayout.removeViews(1, hsGridLayout.getChildCount() - 1);
        // Walks the reports from last to first, so for reports [A, B, C] the grid rows and chart
        // points come out as C, B, A.
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            HsFinancialReportResult.HsFinancialReports.ReportDataBean reportDataBean = mDataList.get(i);
            String description = reportDataBean.description;
            String value = reportDataBean.value;
            View sub = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_hs_financial_report_v, null, false);
            TextView tvTitle = sub.findViewById(com.soltetec.uranus.R.id.tv_name);
            TextView tvValue1 = sub.findViewById(R.id.tv_value_1);
            TextView tvValue2 = sub.findViewById(R.id.tv_value_2);
            String title = "--";
            // The first two characters of the description are dropped, so "abcde" becomes "cde"; a
            // null, empty or two-character description shows "--".
            if (!TextUtils.isEmpty(description) && description.length() > 2) {
                title = description.substring(2);
            }
            tvTitle.setText(title);
            tvValue1.setText(NumberFormatUtils.formatUnitDefault(parseFloatValue(value)));
            tvValue2.setText(NumberFormatUtils.formatPercentString(reportDataBean.tongbi));
            hsGridLayout.addView(sub);
            // Bar heights come from value and line points from tongbi, each 0 when it cannot be
            // parsed, so both series stay the same length as the grid rows.
            barList.add(parseFloatValue(value));
            lineList.add(parseFloatValue(reportDataBean.tongbi));
        }
        /**bar表**/
        ChartUtils.disableChartDecorations(mBarChart);
        /**折线表**/
        ChartUtils.disableChartDecorations(mLineChart);
        Resources resources = itemView.getResources();
        // The bar series uses blue for both its legend and its fill colour, and the line series
        // uses yellow.
        int legendPc = resources.getColor(R.color.quote_tab_financial_bar_blue);
        int startGc = resources.getColor(R.color.quote_tab_financial_bar_blue);
        int endGc = resources.getColor(R.color.quote_tab_financial_bar_yellow);
        BarData barData = ChartUtils.createBarData(mBarChart, barList, null, legendPc, startGc);
        LineData lineData = ChartUtils.createLineData(lineList, "", endGc);
        mBarChart.setData(barData);
        mLineChart.setData(lineData);
        mBarChart.invalidate();
        mLineChart.invalidate();


    }

    @SensorsDataInstrumented
    private void onMoreClicked(TextView tvMore, FinancialSection item, View view) {
        Context context = tvMore.getContext();
        // The web page receives the stock from setStock together with the whole section.
        Intent intent = WebViewIntentHelper.financeCourseDetailIntent(context, mStock, item);
        view.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onItemClicked(Context context, FinancialSection item, View view) {
        context.startActivity(new Intent(WebViewIntentHelper.financeDetailIntent(context, mStock, item.title)));
        // Besides the automatic click tracking, a NativeAppClick event is sent with content
        // derived from the section title.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(HsFinancialFragment.getClickEvent(item.title)).track();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onExpandClicked(FinancialSection item, View view) {
        // The position is found by equality in the data list; an expanded row collapses right
        // here, while a collapsed one is only reported to the listener, and the adapter records
        // expansion only when setExpanded(position, true) is called.
        int position = getData().indexOf(item);
        if (isExpanded(position)) {
            setExpanded(position, false);
        } else {
            listener.onExpand(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * position is an Integer, so remove(position) removes that value rather than the element at
     * that index; with the list [5, 2], collapsing 2 leaves [5].
     */
    public void setExpanded(Integer position, boolean isExpanded) {
        if (isExpanded) {
            mExpandedPositions.add(position);
        } else {
            mExpandedPositions.remove(position);
            FinancialSection itemData = getData().get(position);
            // Clearing reports and handing the section back through setData makes the row bind
            // again as collapsed, with its container hidden and the down arrow shown.
            itemData.reports = null;
            setData(position, itemData);
        }


    }

    /**
     * Any parse failure, including null or text such as "n/a", yields 0, so callers never receive
     * null.
     */
    public Float parseFloatValue(String value) {
        try {
            return Float.valueOf(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    public boolean isExpanded(int position) {
        return mExpandedPositions.contains(position);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public void setStock(Stock stock) {
        this.mStock = stock;
    }

    public interface OnExpandListener {
        void onExpand(int position);
    }
}
