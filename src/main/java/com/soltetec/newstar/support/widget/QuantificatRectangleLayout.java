/*
 * Inflates a fixed grid item layout into itself once XML inflation finishes and keeps references
 * to its five text views. Setters write names, codes and formatted quotation values into these
 * views, coloring price, percent and earnings with the quotation format utility. Each setter does
 * nothing until onFinishInflate has found the views.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;

/**
 * Describe: 指数自定义view
 */

public class QuantificatRectangleLayout extends FrameLayout {

    public QuantificatRectangleLayout(Context context, AttributeSet attrs) {
        // The two-argument constructor passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public QuantificatRectangleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private TextView titleView;
    private TextView priceView;
    private TextView percentView;
    private TextView codeView;
    private TextView accumulatedEarningsView;
    public String stockCode;

    public void setStockCode(String stockCode) {
        if (codeView != null) {
            // The code is stored only when the view exists, so a call made before inflation leaves
            // stockCode unchanged.
            this.stockCode = stockCode;
            codeView.setText(stockCode);
        }
    }

    public void setPrice(double price, double percent) {
        if (priceView != null) {
            priceView.setText(QuotationFormatUtil.formatNumber(price, true, 2));
            // The color comes from the price and percent, both narrowed to float.
            priceView.setTextColor(QuotationFormatUtil.getColorByDiff(NBApplication.getInstance(), (float) price, (float) percent));
        }
    }

    /**
     * 设置标题
     *
     * @param name
     */
    public void setName(String name) {
        if (titleView != null) titleView.setText(name);
    }

    /**
     * 设置涨跌幅
     *
     * @param quotation
     */
    public void setPercent(Quotation quotation) {
        if (percentView != null) {
            percentView.setTextColor(QuotationFormatUtil.getPercentColor(NBApplication.getInstance(), quotation));
            percentView.setText(QuotationFormatUtil.formatUpDownPercent(quotation));
        }
    }

    public void setAccumulatedEarnings(double accumulatedEarnings, double percent) {
        if (accumulatedEarningsView != null) {
            // The text and its color both come from the same pair of values, narrowed to float.
            accumulatedEarningsView.setText(QuotationFormatUtil.formatChangePercent((float) accumulatedEarnings, (float)percent, 2));
            accumulatedEarningsView.setTextColor(QuotationFormatUtil.getColorByDiff(NBApplication.getInstance(), (float) accumulatedEarnings, (float)percent));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With attachToRoot set to true, the layout's views are added under this frame, and the
        // lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_vip_grid_item, this, true);
        titleView = findViewById(R.id.tv_tab_title);
        codeView = findViewById(R.id.tv_tab_code);
        priceView = findViewById(R.id.tv_tab_price);
        percentView = findViewById(R.id.tv_tab_percent);
        accumulatedEarningsView = findViewById(R.id.tv_tab_accumulated_earnings);
    }


}
