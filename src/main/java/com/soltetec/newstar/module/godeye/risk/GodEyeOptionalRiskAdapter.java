/*
 * Renders one row per watchlist stock with its name, code, risk count and market badge, and adds
 * the latest price and change rate when a matching quote exists. Row data comes through the base
 * adapter's data list. Quotes arrive separately through setStocks, which redraws every row.
 */
package com.soltetec.newstar.module.godeye.risk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.lorneza.StockCalc;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.godeye.news.GodEyeNewsAdapter;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.support.utils.StockUiUtils;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;

import java.util.List;

/**
 * 排雷页面适配器
 */
public class GodEyeOptionalRiskAdapter extends BaseQuickAdapter<GodEyeHomeResult.Stock, BaseViewHolder> {

    private Context context;
    /**
     * Null until setStocks is first called; convert then treats every row as having no quote.
     */
    private List<Stock> quoteStocks;

    public GodEyeOptionalRiskAdapter(Context context) {
        super(R.layout.item_god_eye_risk);
        this.context = context;
    }

    /**
     * Each row's quote is looked up by item.code in the current quote list, so a quote whose
     * symbol differs from the row code leaves that row at "--".
     */
    @Override
    protected void convert(BaseViewHolder helper, GodEyeHomeResult.Stock item) {
        helper.setText(R.id.tv_company, item.name);
        helper.setText(R.id.tv_code, item.code);
        helper.setText(R.id.tv_risk, String.valueOf(item.riskCount));
        helper.setImageResource(R.id.iv_stock_tag, QuoteUtils.INSTANCE.getMarketLabelRes(item.market));
        // Price and rate are written when a quote matches item.code. Otherwise those views
        // are cleared so recycled rows do not show another stock's figures.
        Stock quoteStock = quoteStocks == null ? null : GodEyeNewsAdapter.findStock(item.code, quoteStocks);
        if (quoteStock != null) {
            double price = GodEyeNewsAdapter.getLastPrice(quoteStock);
            String rate = QuotationFormatUtil.formatRate(StockCalc.getChangeRate(quoteStock), true, 2, true);
            helper.setText(com.soltetec.uranus.R.id.tv_price, QuotationFormatUtil.formatPrice(price, false, 2));
            helper.setText(R.id.tv_rate, rate);
            int color = StockUiUtils.getPriceColor(StockCalc.getChange(quoteStock));
            helper.setTextColor(com.soltetec.uranus.R.id.tv_price, color);
            helper.setTextColor(R.id.tv_rate, color);
        } else {
            helper.setText(com.soltetec.uranus.R.id.tv_price, "--");
            helper.setText(R.id.tv_rate, "--");
            // A change of zero gives the same colour an unchanged quote would get, so placeholder
            // text does not keep a rise or fall colour from a recycled row.
            int color = StockUiUtils.getPriceColor(0);
            helper.setTextColor(com.soltetec.uranus.R.id.tv_price, color);
            helper.setTextColor(R.id.tv_rate, color);
        }
    }

    /**
     * 设置数据
     */
    public void setStocks(List<Stock> quoteStocks) {
        // Keeps the list reference rather than a copy and redraws all rows. Later changes to the
        // same list show only after another notify.
        this.quoteStocks = quoteStocks;
        notifyDataSetChanged();
    }
}
