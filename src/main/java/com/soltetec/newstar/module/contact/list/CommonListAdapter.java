/*
 * Binds each Instrument to a list row that shows its name, ID, last price and change. The row is
 * colored against a reference price, and a tap opens the chart detail screen. convert shares two
 * pieces of state with updateInstrument: the lastPrices map of the last shown rounded price per
 * instrument ID, and the pendingGradientRefresh flag. updateInstrument requests a rebind and
 * raises the flag; the next bind whose rounded price differs from its record starts that row's
 * flash and lowers the flag, so at most one flash starts per update. The flashing view is kept so
 * stopGradientAnimation can stop it.
 */
package com.soltetec.newstar.module.contact.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.nortevio.logutil.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinex.Contract.model.Instrument;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.detail.chart.ChartDetailActivity;
import com.soltetec.newstar.module.contact.view.GradientView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import app.quote.data.PriceCalculator;
import app.quote.data.QuoteCache;

import java.util.HashMap;
import java.util.Locale;

import quote.DynaOuterClass;

public class CommonListAdapter extends BaseQuickAdapter<Instrument, BaseViewHolder> {

    private boolean showPercentage = true;
    private Context appContext;
    private GradientView gradientView;
    /**
     * Keyed by instrument ID and written on every bind, including 0 when no quote exists, so the
     * first bind of an instrument only records a price and never flashes.
     */
    private HashMap<String, Double> lastPrices = new HashMap<>();
    /**
     * Raised by updateInstrument and cleared by the first bind that starts a flash; the rebind
     * that notifyItemChanged requests runs later, so the flag is already raised when convert sees
     * it.
     */
    private boolean pendingGradientRefresh;

    public CommonListAdapter(Context context) {
        super(R.layout.item_instrument);
        this.appContext = context.getApplicationContext();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Instrument item) {
        Context context = helper.getConvertView().getContext();
        double preValue = PriceCalculator.getReferencePrice(item.getMarketId(), item.getInstrumentID());
        int downColor = Color.parseColor("#333333");
        DynaOuterClass.Dyna quote = QuoteCache.getDyna(item.getMarketId(), item.getInstrumentID());
        // Stays 0 when no quote is cached, which shows "--" for both price and change and uses the
        // normal color.
        double lastPrice = 0;
        if (quote != null) {
            lastPrice = quote.getLastPrice();
        }
        // This row's view. The field keeps the view that last started a flash, which is the one
        // stopGradientAnimation stops.
        GradientView rowGradientView = helper.getView(R.id.gradual);
        int color = 0;
        // Color rule: no price gives normal, a price above the reference gives positive, a price
        // below it gives negative, and an equal price gives normal.
        if (lastPrice == 0) {
            color = context.getResources().getColor(R.color.category_range_normal);
        } else if (lastPrice > preValue) {
            color = context.getResources().getColor(R.color.category_range_positive);
        } else if (lastPrice < preValue) {
            color = context.getResources().getColor(R.color.category_range_negative);
        } else {
            color = context.getResources().getColor(R.color.category_range_normal);
        }
        helper.setText(R.id.tv_instrument_name, item.getStaticData().getInstrumentName());
        helper.setText(R.id.tv_instrument_sub_name, item.getStaticData().getInstrumentID());
        String lastPriceString = "--";
        if (lastPrice > 0) {
            //格式化价格
            lastPriceString = String.format("%." + item.getStaticData().getPriceDecimalBitNum() + "f", lastPrice);
        }
        helper.setText(R.id.tv_instrument_price, lastPriceString);
        helper.setTextColor(R.id.tv_instrument_price, color);
        double lastPriceDouble = 0;
        if (!"--".equals(lastPriceString)) {
            try {
                // Locale.ROOT gives a dot separator so parseDouble succeeds; the record keeps this
                // rounded value, e.g. 3.14, so ticks below the shown precision do not start a
                // flash.
                lastPriceDouble = Double.parseDouble(String.format(Locale.ROOT, "%." + item.getStaticData().getPriceDecimalBitNum() + "f", lastPrice));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Double lastPriceRecord = lastPrices.get(item.getStaticData().getInstrumentID());
        if (pendingGradientRefresh && lastPriceRecord != null &&
                lastPriceRecord != lastPriceDouble) {
            gradientView = rowGradientView;
            // A record above the new raw price, e.g. 3.15 against 3.14, is a drop and passes
            // false; a rise or an equal raw price passes true.
            if (lastPriceRecord > lastPrice) {
                gradientView.setGradientColor(false);
            } else {
                gradientView.setGradientColor(true);
            }
            gradientView.start();
            pendingGradientRefresh = false;
        }
        lastPrices.put(item.getStaticData().getInstrumentID(), lastPriceDouble);

        String rangeStringValue = "--";
        int decimalDigit = item.getStaticData().getPriceDecimalBitNum();
        if (showPercentage) {
            rangeStringValue = PriceCalculator.getChangeText(item.getMarketId(), item.getInstrumentID(), decimalDigit);
        } else {
            double range = PriceCalculator.getChangeValue(item.getMarketId(), item.getInstrumentID(), decimalDigit);
            // Only positive values get a "+" prefix: 1.5 gives "+1.5", -0.5 gives "-0.5", and 0
            // gives "0.0".
            rangeStringValue = String.valueOf(range > 0 ? ("+" + range) : range);
        }
        helper.setText(R.id.tv_instrument_range, lastPrice > 0 ? rangeStringValue : "--");
        helper.setTextColor(R.id.tv_instrument_range, color);

        // A new listener is set on every bind so it captures this row's current item and context.
        helper.getView(com.soltetec.uranus.R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("enter_stockpage")
                        .withParam("market_type", "huangjin").track();
                context.startActivity(ChartDetailActivity.createIntent(context, item.getInstrumentID()));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 关闭动画
     */
    public void stopGradientAnimation() {
        if (gradientView != null) {
            gradientView.stop();
        }
    }


    /**
     * Rebinds every position whose ID matches, so duplicate rows of one instrument all refresh;
     * the flag is raised even when no row matches.
     */
    public void updateInstrument(String instrumentID) {
        Logger.debugWithTag(BaseQuickAdapter.TAG, "updateInstrument:" + instrumentID);
        if (getData() == null) {
            return;
        }
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            Instrument instrument = getData().get(i);
            if (instrument.getInstrumentID().equals(instrumentID)) {
                notifyItemChanged(i);
            }
        }
        pendingGradientRefresh = true;
    }
}
