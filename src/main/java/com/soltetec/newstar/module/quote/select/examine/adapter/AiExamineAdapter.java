/*
 * Binds each StarStock row of a refreshable list. Each row shows the name, the symbol, the score
 * rounded to whole units and a colored profit rate, plus a description cut to fit the space. Taps
 * go to the listener given to setListener and are also reported to the Sensors Data click tracker.
 * The description is trimmed only after layout, because the trim measures against the view's
 * width.
 */
package com.soltetec.newstar.module.quote.select.examine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.RaiseRateFormatter;
import com.soltetec.newstar.support.utils.QuoteColorUtils;
import com.soltetec.newstar.support.utils.ToastUtils;
import com.soltetec.newstar.support.widget.adapterHelper.BaseRefreshAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.httpprovider.data.quote.select.StarStock;

import java.math.BigDecimal;

public class AiExamineAdapter extends BaseRefreshAdapter {

    private StockClickListener listener;

    public AiExamineAdapter() {
        super(R.layout.item_ai_examine);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to StarStock, so an item of any other type throws ClassCastException
        // here.
        bindStock(helper, (StarStock) item);
    }

    protected void bindStock(BaseViewHolder helper, final StarStock stock) {
        if (stock == null) {
            return;
        }
        TextView revStockRiseRateTv = helper.getView(R.id.tv_stock_three_day_rise_rate);
        helper.setText(com.soltetec.uranus.R.id.tv_stock_name, valueOrDash(stock.getStock()));
        helper.setText(com.soltetec.uranus.R.id.tv_stock_code, valueOrDash(stock.getSymbol()));
        helper.setText(com.soltetec.uranus.R.id.tv_score, NumberFormatUtil.formatScale(stock.getScore(), 0));

        // The text comes from the profit field converted through BigDecimal, while the color is
        // picked from getProfit().
        revStockRiseRateTv.setText(RaiseRateFormatter.format(new BigDecimal(stock.profit) + ""));
        revStockRiseRateTv.setTextColor(QuoteColorUtils.getQuoteColor(revStockRiseRateTv.getContext(), stock.getProfit()));
        // Allows one full line plus a last line filled to at most 85% of the width, leaving room
        // for the "..." suffix.
        setTruncatedText(helper.getView(com.soltetec.uranus.R.id.tv_description), stock.getDescription(), 2, 0.85);
        helper.itemView.setOnClickListener(v -> onStockClick(stock, v));
    }

    private void onStockClick(final StarStock stock, View view) {
        // With no listener set, the tap shows a toast instead of a callback.
        if (listener != null) {
            listener.onClick(stock);
        } else {
            ToastUtils.show("股票代码为空");
        }
        // Tracking runs whether or not a listener handled the tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private String valueOrDash(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    public void setListener(StockClickListener listener) {
        this.listener = listener;
    }

    public interface StockClickListener {
        void onClick(StarStock stock);
    }

    public static void setTruncatedText(TextView textView, String originalText, int maxLines, double maxZhPerLine) {
        if (textView == null) return;

        // Posting defers the work until after the view has been laid out. Before layout getWidth()
        // is 0, which would make every text look too long.
        textView.post(() -> truncateText(textView, originalText, maxLines, maxZhPerLine));
    }

    /**
     * @param maxZhPerLine 最后一行可占用的行宽比例
     */
    private static void truncateText(TextView textView, String originalText, int maxLines, double maxZhPerLine) {
        if (textView == null) return;

        if (TextUtils.isEmpty(originalText)) {
            textView.setText("--");
            return;
        }

        // A worked case: a 300 px view and text measuring 900 px give a ratio of 3.0 lines. A
        // width of 0 makes the ratio infinite, which cuts the text to just "...".
        float textViewWidth = textView.getWidth();
        float originalTextWidth = textView.getPaint().measureText(originalText);
        float originalTextWidthPerLine = originalTextWidth / textViewWidth;

        // With maxLines 2 the limit becomes 1 + 0.85 = 1.85 lines. Text at 3.0 lines keeps length
        // × 1.85 / 3.0 characters, so 60 characters become 37 plus "...". This assumes characters
        // of roughly equal width.
        maxLines = maxLines - 1;//从0开始
        double maxTextWidthPerLine = maxLines + maxZhPerLine;
        if (originalTextWidthPerLine > maxTextWidthPerLine) {
            originalText = originalText.substring(0, (int) (originalText.length() * (maxTextWidthPerLine / originalTextWidthPerLine))) + "...";
        }

        textView.setText(originalText);
    }
}
