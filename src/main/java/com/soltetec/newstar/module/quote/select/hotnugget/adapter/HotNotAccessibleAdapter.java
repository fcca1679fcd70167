/*
 * Binds a horizontal list of quotation cards, each a third of the usable screen width, showing the
 * stock name and code, the change since the selection price, the selection day and an add button.
 * Rows live in BaseQuickAdapter's data list. replaceData swaps that list, then refreshAddStatus
 * recomputes each quotation's isAdd flag from OptionalStockManager, and convert reads that flag
 * through bindAddButton. Tapping add marks the quotation added, fills a missing exchange code,
 * asks OptionalStockManager to add the stock and redraws every row.
 */
package com.soltetec.newstar.module.quote.select.hotnugget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.support.utils.StockConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class HotNotAccessibleAdapter extends BaseQuickAdapter<Quotation, BaseViewHolder> {

    private Context appContext;
    //item size
    private int itemWidth;

    public HotNotAccessibleAdapter(Context context) {
        super(R.layout.layout_item_no_access);
        appContext = context.getApplicationContext();
        //水平间距
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.common_list_item_horizontal_margin);
        // Integer division of the width left after both side margins: a 1080 px screen with 30 px
        // margins gives (1080 - 60) / 3 = 340 px, so three cards fit across.
        itemWidth = (DisplayUtils2.getScreenWidth(context) - horizontalMargin * 2) / 3;
    }

    private void bindAddButton(BaseViewHolder holder, Quotation quotation) {
        AppCompatCheckedTextView addBtn = holder.getView(com.soltetec.uranus.R.id.tv_add_optional);
        if (quotation.isAdd) {
            updateAddState(addBtn, true);
            // Views are recycled, so the listener from an earlier not-added binding must be
            // cleared here, or the view would keep a listener tied to the quotation it showed
            // before.
            addBtn.setOnClickListener(null);
        } else {
            updateAddState(addBtn, false);
            addBtn.setOnClickListener(v -> onAddClick(quotation, v));
        }
    }

    private void bindSelectDate(BaseViewHolder holder, Quotation quotation) {
        String date = "";
        if(!TextUtils.isEmpty(quotation.selectDate)) {
            // Expects selectDate in yyyy-MM-dd form and keeps only month and day; an empty value
            // leaves date empty and the string is still formatted with it.
            date = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(quotation.selectDate).toString("MM-dd");
        }
        TextView dateText = holder.getView(com.soltetec.uranus.R.id.tv_date);
        dateText.setText(appContext.getResources().getString(R.string.hot_nugget_be_selected, date));
    }

    private void bindPercent(BaseViewHolder holder, Quotation quotation) {
        TextView percentTotalTextView = holder.getView(R.id.tv_up_down_percent_total);
        // Shows a neutral "--" when there is no selection price or no current price; otherwise
        // selectPrice must parse as a float.
        if ("--".equals(quotation.selectPrice) || TextUtils.isEmpty(quotation.selectPrice) || quotation.now == 0) {
            percentTotalTextView.setText("--");
            percentTotalTextView.setTextColor(ChartTheme.current.common.textColor);
        } else {
            float price = Float.parseFloat(quotation.selectPrice);
            // Change relative to the selection price as a fraction: price 10 and now 11 give 0.1,
            // formatted from 10 at scale 2 with a plus sign and a percent sign; a price of 0
            // yields 0 instead of dividing by zero.
            float percent = price == 0 ? 0 : (quotation.now - price)/price;
            // Only positive values get a plus sign; nothing is prepended for zero or negative
            // values.
            String symble = percent > 0 ? "+" : "";
            int color = QuotationFormatUtil.getUpDownColor(NBApplication.getInstance(), percent);
            percentTotalTextView.setTextColor(color);
            percentTotalTextView.setText(symble + NumberFormatUtil.formatScale(percent * 100, 2) + "%");
        }
    }

    @SensorsDataInstrumented
    private void onAddClick(Quotation quotation, View view) {
        // The flag is set before the add request, so the redraw below shows the button as added.
        quotation.isAdd = true;

        Stock stock = StockConverter.fromSinaQuotation(quotation);//行情转换为stock
        // An exchange code is filled in only when the converted stock has a market but no
        // exchange; the two checks set SHA or SZA, and any other stock keeps its empty exchange.
        if (stock != null && !TextUtils.isEmpty(stock.market) && TextUtils.isEmpty(stock.exchange)) {
            //上海交易所
            if (StockConverter.isShStock(stock)) {
                stock.exchange = "SHA";
            }
            //深圳交易所
            if (StockConverter.isSzStock(stock)) {
                stock.exchange = "SZA";
            }
        }
        OptionalStockManager.addStockIfAllowed(stock, "xuangu_rgtj", StockConverter.getStockKey(stock));
        // Redraws every row so bindAddButton shows the new state and clears this row's listener.
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The selected state drives the button's look, while the text switches between the add and
     * added strings.
     */
    private void updateAddState(AppCompatCheckedTextView addBtn, boolean isAdded) {
        String add = addBtn.getResources().getString(R.string.text_add);
        String added = addBtn.getResources().getString(R.string.text_added);
        addBtn.setSelected(isAdded);
        addBtn.setText(isAdded ? added : add);
    }

    /**
     * Recomputes isAdd for every row from OptionalStockManager, so stocks added or removed
     * elsewhere are reflected; passing false updates the flags without redrawing.
     */
    public void refreshAddStatus(boolean needUpdate) {
        if (getData() != null) {
            for (Quotation quotation : getData()) {
                quotation.isAdd = OptionalStockManager.isOptional(StockConverter.fromSinaQuotation(quotation));
            }
        }
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Quotation quotation) {
        // The cast requires the container to be the row's root view inside the RecyclerView; its
        // width is reset to the precomputed third on each bind.
        LinearLayout container = baseViewHolder.getView(com.soltetec.uranus.R.id.ll_container);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
        layoutParams.width = itemWidth;
        container.setLayoutParams(layoutParams);

        bindPercent(baseViewHolder, quotation);
        bindSelectDate(baseViewHolder, quotation);
        bindAddButton(baseViewHolder, quotation);

        ((TextView)baseViewHolder.getView(com.soltetec.uranus.R.id.tv_stock_name)).setText(TextUtils.isEmpty(quotation.name) ? "--" : quotation.name);
        ((TextView) baseViewHolder.getView(com.soltetec.uranus.R.id.tv_stock_code)).setText(quotation.code);
    }

    /**
     * A null list keeps the current rows, but add states are still refreshed and the list is
     * redrawn.
     */
    public void replaceData(List<Quotation> quotations){
        if (quotations != null) {
            getData().clear();
            addData(quotations);
        }
        refreshAddStatus(true);
    }
}
