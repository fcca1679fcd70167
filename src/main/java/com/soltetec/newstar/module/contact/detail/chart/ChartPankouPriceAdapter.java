/*
 * Adds an order-book style panel below the base price header for instruments that pass the
 * isSpecialMarket check. Each updateDyna call from the base class ends in updateExtraContent. On
 * the first qualifying update it builds a PankouContentDelegate over the ll_pankoudata container
 * and makes the root view toggle that panel open and closed. Every update then rebuilds the full
 * row list from the latest Dyna and QuoteStatistics. For other markets the panel container is
 * hidden and the v_bottom view is shown instead.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.chart.util.NumberFormatter;
import com.nortevio.support.core.utils.DecimalUtils;
import com.quarinex.Contract.model.Instrument;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.quote.data.QuoteStatistics;

import java.util.ArrayList;
import java.util.List;

import quote.DynaOuterClass;

public class ChartPankouPriceAdapter extends ChartPriceAdapter {

    /**
     * Created on the first qualifying update and kept afterwards; while it is null no rows are
     * built.
     */
    private PankouContentDelegate pankouDelegate;

    public ChartPankouPriceAdapter(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    protected void updateExtraContent(Instrument instrument, QuoteStatistics statisticsData, DynaOuterClass.Dyna dyna) {
        if (isSpecialMarket()) {
            if (pankouDelegate == null) {
                pankouDelegate = new PankouContentDelegate(rootView.findViewById(R.id.ll_pankoudata));
                // Registered only once, together with the delegate, so repeated updates do not
                // stack listeners; each tap flips the delegate between expanded and collapsed.
                rootView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (pankouDelegate.isExpanded()) {
                            pankouDelegate.collapse();
                        } else {
                            pankouDelegate.expand();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            rootView.findViewById(R.id.ll_pankoudata).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_bottom).setVisibility(View.VISIBLE);
        }
        if (pankouDelegate != null) {
            //盘口
            List<Long> buyVolumeList = dyna.getBuyVolumeList();
            List<Double> buyPriceList = dyna.getBuyPriceList();
            List<Long> sellVolumeList = dyna.getSellVolumeList();
            List<Double> sellPriceList = dyna.getSellPriceList();
            // Each side counts as present only when its list is non-null and non-empty; the rows
            // below then show the first level, or "--" in place of calling an index getter on an
            // empty list.
            boolean hasBuy = buyVolumeList != null && buyVolumeList.size() > 0;
            boolean hasBuyPrice = buyPriceList != null && buyPriceList.size() > 0;
            boolean hasSell = sellVolumeList != null && sellVolumeList.size() > 0;
            boolean hasSellPrice = sellPriceList != null && sellPriceList.size() > 0;

            // Rows are added in a fixed order, so the list holds 9 entries when statistics are
            // present and 8 otherwise.
            List<PankouData> all = new ArrayList<>();

            if (statisticsData != null) {
                // Amplitude is the day's range as a percentage of the previous close: high 105,
                // low 95 and pre-close 100 give K = 10 and "10.00%"; a pre-close of 0 makes the
                // division yield Infinity or NaN before formatting.
                double K = dyna.getHighestPrice() - dyna.getLowestPrice();
                String AmplitudeOfFluctuation = String.format("%.2f", K / statisticsData.getPreClosePrice() * 100) + "%";
                all.add(new PankouData("振幅", AmplitudeOfFluctuation, colorUnchanged));
            }

            // Price rows are colored by getPriceColor against the pre-settlement reference, while
            // the amplitude, turnover and volume rows use the unchanged color.
            all.add(new PankouData("均价", DecimalUtils.formatDecimal(dyna.getAveragePrice(), instrument.getDecimalDigits()), getPriceColor(dyna.getAveragePrice())));
            all.add(new PankouData("成交额", NumberFormatter.formatLargeNumber(dyna.getAmount()), colorUnchanged));
            all.add(new PankouData("买量", hasBuy ? String.valueOf(dyna.getBuyVolume(0)) : "--", colorUnchanged));
            all.add(new PankouData("涨停", DecimalUtils.formatDecimal(statisticsData.getLimitUpPrice(), instrument.getDecimalDigits()), getPriceColor(statisticsData.getLimitUpPrice())));
            all.add(new PankouData("买价", hasBuyPrice ? DecimalUtils.formatDecimal(dyna.getBuyPrice(0), instrument.getDecimalDigits()) : "--", hasBuyPrice ? getPriceColor(dyna.getBuyPrice(0)) : colorUnchanged));
            all.add(new PankouData("卖量", hasSell ? String.valueOf(dyna.getSellVolume(0)) : "--", colorUnchanged));
            all.add(new PankouData("跌停", DecimalUtils.formatDecimal(statisticsData.getLimitDownPrice(), instrument.getDecimalDigits()), getPriceColor(statisticsData.getLimitDownPrice())));
            all.add(new PankouData("卖价", hasSellPrice ? DecimalUtils.formatDecimal(dyna.getSellPrice(0), instrument.getDecimalDigits()) : "--", hasSellPrice ? getPriceColor(dyna.getSellPrice(0)) : colorUnchanged));

            pankouDelegate.setItems(all);
        }
    }
}
