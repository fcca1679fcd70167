/*
 * Binds each risk-list entry to one row of item_godeye_news: an image loaded through Glide, the
 * title, the article text, a company line, a risk-count line and, once a stock list has been
 * supplied, the latest price and change. Quote data arrives separately through setStocks, which
 * replaces the list and redraws every row, and convert then matches each row to a Stock by code.
 * Taps on the risk count, arrow, company, share icon and content go to the ItemActionListener.
 * Each tap is also reported to the Sensors tracking helper, even when no listener is set.
 */
package com.soltetec.newstar.module.godeye.news;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorneza.StockCalc;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.StockUiUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.belromex.android.widget.GeneralNumberTextView;

import java.util.List;

public class GodEyeNewsAdapter extends BaseQuickAdapter<GodEyeHomeResult.Blacklist, BaseViewHolder> {

    /**
     * Implemented by the hosting screen. The adapter only forwards the tapped entry and never
     * handles navigation itself.
     */
    protected interface ItemActionListener {
        /**
         * 查看实时行情
         */
        void onQuoteRequested(GodEyeHomeResult.Blacklist detail);

        /**
         * 打开分享弹窗
         */
        void onRiskInfoRequested(GodEyeHomeResult.Blacklist detail);

        void onDetailRequested(GodEyeHomeResult.Blacklist detail);
    }

    /**
     * May stay null. Every click path checks it, so taps without a listener are only tracked.
     */
    private ItemActionListener listener;
    /**
     * Null until setStocks is called. While it is null, convert leaves the price and change views
     * untouched.
     */
    private List<Stock> stocks;
    private Context context;

    public GodEyeNewsAdapter(Context context) {
        super(R.layout.item_godeye_news);
        this.context = context;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored by reference, and notifyDataSetChanged rebinds every row so new quotes
     * show at once.
     */
    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GodEyeHomeResult.Blacklist item) {
        Glide.with(context)
                .asDrawable()
                .load(item.listImage)
                .into((ImageView) helper.getView(R.id.iv_hint));
        //标题
        helper.setText(R.id.tv_type, item.listTitle);
        if (stocks != null) {
            // Rows are matched by the row's stock code against Stock.symbol. With no match, the
            // price views are cleared so a recycled row shows no other stock's figures.
            Stock stock = findStock(item.stock.code, stocks);
            if (stock == null) {
                helper.setText(com.soltetec.uranus.R.id.tv_price, "--");
                helper.setText(R.id.tv_rate, "--");
            } else {
                // Missing quote or statistics data yields 0 from these helpers, so the change
                // percent is formatted from zeros rather than failing.
                double lastPrice = GodEyeNewsAdapter.getLastPrice(stock);
                double preClose = GodEyeNewsAdapter.getPreClosePrice(stock);
                String priceRate = QuotationFormatUtil.formatChangePercent((float)lastPrice, (float)preClose, 2);
                helper.setText(com.soltetec.uranus.R.id.tv_price, QuotationFormatUtil.formatPrice(lastPrice, false, 2));
                helper.setText(R.id.tv_rate, priceRate);

                // The up/down state from StockCalc picks one colour, applied to both the price and
                // the change so they always match.
                int color = StockUiUtils.getPriceColor(StockCalc.getUpDown(stock));
                helper.setTextColor(R.id.tv_rate, color);
                helper.setTextColor(com.soltetec.uranus.R.id.tv_price, color);

            }
        }
        //文章内容
        helper.setText(com.soltetec.uranus.R.id.tv_content, item.content);

        // Without a stock the row ends here, so the company line, risk count and click handlers
        // are not bound for it.
        if (item.stock == null) {
            return;
        }

        //公司名
        String companyName = context.getResources().getString(R.string.godeye_risk_compony, item.stock.name, item.stock.code);

        GeneralNumberTextView companyTv = helper.getView(R.id.tv_company);
        companyTv.setText(companyName);

        //风险点的个数
        TextView tvRiskNum = helper.getView(R.id.tv_risk_num);

        //添加点击事件监听
        bindRiskClicks(helper, item, tvRiskNum);

        int count = item.stock.riskCount;

        // A zero or negative count shows the generic risk text, and the arrow and count become
        // inert.
        if (count <= 0) {
            tvRiskNum.setText(R.string.godeye_other_risk);
            helper.getView(R.id.iv_right_arrow).setVisibility(View.GONE);
            helper.getView(R.id.iv_right_arrow).setOnClickListener(null);
            tvRiskNum.setOnClickListener(null);
        } else {
            SpannableString riskText = new SpannableString(context.getString(R.string.godeye_read_risk, item.stock.riskCount));
            String prefix = context.getString(R.string.godeye_read_risk_prefix);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.god_eye_add_risknum_prefix));
            // The span covers the text from the end of the prefix up to three characters before
            // the end. For example, with 10 characters and a 4-character prefix it colours
            // characters 4 to 6. Texts of three characters or fewer get no span.
            int length = riskText.length();
            if (length > 3) {
                riskText.setSpan(colorSpan, prefix.length(), length - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvRiskNum.setText(riskText);
            helper.getView(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
        }

    }

    private void bindRiskClicks(BaseViewHolder holder, GodEyeHomeResult.Blacklist item, TextView tvRiskNum) {
        tvRiskNum.setOnClickListener(v-> onTitleClick(item,v));
        holder.getView(R.id.iv_right_arrow).setOnClickListener(v -> onArrowClick(item, v));
        holder.getView(R.id.tv_company).setOnClickListener(v -> onCompanyClick(item, v));
        holder.getView(R.id.iv_share_icon).setOnClickListener(v -> onShareClick(item, v));
        holder.getView(com.soltetec.uranus.R.id.tv_content).setOnClickListener(v -> onContentClick(item, v));
    }

    /**
     * Returns 0 when the stock has no statistics block.
     */
    public static double getPreClosePrice(Stock stock) {
        Stock.Statistics statistics = stock.statistics;
        if (statistics == null) {
            return 0d;
        }
        return statistics.preClosePrice;
    }

    /**
     * Returns 0 when the stock has no live quotation.
     */
    public static double getLastPrice(Stock stock) {
        DynaQuotation dynaQuotation = stock.dynaQuotation;
        if (dynaQuotation == null) {
            return 0d;
        }

        return dynaQuotation.lastPrice;
    }

    /**
     * Linear scan that returns the first Stock whose symbol equals the code, or null when none
     * does. The code itself must be non-null since equals is called on it.
     */
    public static Stock findStock(String symbolNeedFind, List<Stock> originList) {
        for (Stock stock : originList) {
            if (symbolNeedFind.equals(stock.symbol)) {
                return stock;
            }
        }
        return null;
    }

    /**
     * The risk-count text and the arrow both open the detail screen through openDetail.
     */
    @SensorsDataInstrumented
    private void onTitleClick(GodEyeHomeResult.Blacklist detail, View v) {
        openDetail(detail);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onArrowClick(GodEyeHomeResult.Blacklist detail, View v) {
        openDetail(detail);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A tap on the company line asks the listener for the live quote of that stock.
     */
    @SensorsDataInstrumented
    private void onCompanyClick(GodEyeHomeResult.Blacklist detail, View v) {
        if (listener != null) {
            listener.onQuoteRequested(detail);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A tap on the share icon is forwarded as a risk-info request.
     */
    @SensorsDataInstrumented
    private void onShareClick(GodEyeHomeResult.Blacklist detail, View v) {
        if (listener != null) {
            listener.onRiskInfoRequested(detail);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A tap on the article text also opens the detail screen, calling the listener directly
     * instead of through openDetail.
     */
    @SensorsDataInstrumented
    private void onContentClick(GodEyeHomeResult.Blacklist detail, View v) {
        if (listener != null) {
            listener.onDetailRequested(detail);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openDetail(GodEyeHomeResult.Blacklist detail) {
        if (listener != null) {
            listener.onDetailRequested(detail);
        }
    }
}
