/*
 * Binds a quote header layout to live market data. It looks up the price, change, open/high/low,
 * previous close, previous settlement and volume views once, then repaints them whenever
 * updateDyna receives a new Dyna snapshot. setContract and setStatistics must be called first,
 * since updateDyna returns early while either is null, and refreshOnStatisticsChanged replays the
 * last snapshot. Colors compare prices with the previous settlement price. Subclasses extend the
 * repaint through the updateExtraContent hook, and clicks are forwarded to a ChartPriceListener.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.chart.util.NumberFormatter;
import com.nortevio.logutil.Logger;
import com.nortevio.support.core.utils.DecimalUtils;
import com.quarinex.Contract.data.ContractUtil;
import com.quarinex.Contract.model.Instrument;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.quote.data.QuoteStatistics;
import app.quote.data.PriceCalculator;

import quote.DynaOuterClass;

@NBSInstrumented
public class ChartPriceAdapter implements View.OnClickListener{

    private TextView contractName;
    private TextView contractId;
    private TextView currentPrice;
    private TextView upAmount;
    private TextView upPercent;
    private TextView openValue;
    private TextView highestValue;
    private TextView lowestValue;
    private TextView yesterdaySettlement;
    private TextView yesterdayClosePrice;
    private TextView dealValue;
    private View dealLayout;
    private View yesterdaySettlementLayout;

    protected final ViewGroup rootView;

    private Instrument contract;
    private QuoteStatistics statistics;
    private DynaOuterClass.Dyna dyna;

    private ChartPriceListener listener;
    private final String tag = "ChartPriceAdapter" + hashCode();
    private final Context context;

    /**
     * Only the application context is kept; the three color values are resolved from it after the
     * views are bound, and getPriceColor and updateDyna read them.
     */
    public ChartPriceAdapter(Context context, ViewGroup rootView) {
        this.context = context.getApplicationContext();
        this.rootView = rootView;
        bindViews();
        colorUnchanged = this.context.getResources().getColor(R.color.category_unchanged);
        colorPositive = this.context.getResources().getColor(R.color.category_range_positive);
        colorNegative = this.context.getResources().getColor(R.color.category_range_negative);
    }

    /**
     * Views missing from the layout come back null; the portrait button is wired only when
     * present, and several other views are checked for null before use in updateDyna.
     */
    private void bindViews() {
        final View root = rootView;
        contractName = root.findViewById(R.id.tv_contract_name);
        contractId = root.findViewById(R.id.tv_contract_id);
        // This id is resolved from com.soltetec.uranus.R, not this module's R.
        currentPrice = root.findViewById(com.soltetec.uranus.R.id.tv_current_price);
        upAmount = root.findViewById(R.id.tv_up_amount);
        upPercent = root.findViewById(R.id.tv_up_percent);
        openValue = root.findViewById(R.id.tv_open_value);
        highestValue = root.findViewById(R.id.tv_highest_value);
        lowestValue = root.findViewById(R.id.tv_lowest_value);
        yesterdayClosePrice = root.findViewById(R.id.tv_yesterday_close_price);
        yesterdaySettlement = root.findViewById(R.id.tv_yesterday_settlement);
        dealValue = root.findViewById(R.id.tv_deal_value);
        dealLayout = root.findViewById(R.id.ll_deal);
        yesterdaySettlementLayout = root.findViewById(R.id.ll_yesterday_settlement);
        View btn = root.findViewById(R.id.to_portrait_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
    }

    /**
     * isDetailVisible treats a null container as hidden; detachContainer resets it to null.
     */
    private ViewGroup detailContainer;

    private boolean isDetailVisible() {
        if (detailContainer == null) {
            return false;
        }
        return detailContainer.getVisibility() == View.VISIBLE;
    }

    private void setPriceText(TextView tv, String text, int priceColor) {
        tv.setText(text);
        tv.setTextColor(priceColor);
    }

    /**
     * Returns the previous settlement price as the coloring baseline, or 0 when no statistics are
     * set, in which case any positive price colors as rising.
     */
    protected double getReferencePrice() {
        return statistics == null ? 0: statistics.getPreSettlementPrice();
    }

    int colorUnchanged;
    int colorPositive;
    int colorNegative;
    /**
     * With a reference of 100, a price of 101 gives colorPositive, 99 gives colorNegative, and
     * exactly 100 gives colorUnchanged.
     */
    protected int getPriceColor(double price) {
        double referencePrice = getReferencePrice();
        int colorResId = colorUnchanged;
        if (price > referencePrice) {
            colorResId = colorPositive;
        } else if (price < referencePrice) {
            colorResId = colorNegative;
        }
        return colorResId;
    }

    /**
     * True only when a contract is set and ContractUtil.isSgeExchange accepts its market id;
     * updateDyna applies the same check to the deal and settlement rows.
     */
    protected boolean isSpecialMarket() {
        return contract != null && ContractUtil.isSgeExchange(contract.getMarketId());
    }

    public void detachContainer() {
        detailContainer = null;
    }

    protected void onLayoutChanged(int layoutId) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click on a view carrying the root view's id toggles the detail container and reports
        // the new state; the portrait button only forwards to the listener, which may be null.
        if (v.getId() == rootView.getId()) {
            boolean visible = !isDetailVisible();
            if (visible) {
                detailContainer.setVisibility(View.VISIBLE);
            } else {
                detailContainer.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onDetailToggled(visible);
            }
        } else if (v.getId() == R.id.to_portrait_btn) {
            if (listener != null) {
                listener.onPortraitClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Repaints from the cached snapshot; before the first successful updateDyna call the cache is
     * null, so this call does nothing.
     */
    public void refreshOnStatisticsChanged() {
        Logger.debug("----freshOnStatisticsChanged");
        updateDyna(dyna);
    }

    public void setContract(Instrument contract) {
        this.contract = contract;
    }

    public void setListener(ChartPriceListener listener) {
        this.listener = listener;
    }

    public void setStatistics(QuoteStatistics statistics) {
        this.statistics = statistics;
    }

    protected void updateExtraContent(Instrument instrument, QuoteStatistics statisticsData, DynaOuterClass.Dyna dyna) {

    }

    public void updateDyna(DynaOuterClass.Dyna dyna) {
        // All three inputs are required; returning early leaves the previous display and the
        // cached snapshot untouched.
        if (dyna == null || contract == null || statistics == null) {
            return;
        }
        this.dyna = dyna;

        int digit = contract.getDecimalDigits();

        if (contractName != null) {
            contractName.setText(contract.getInstrumentName());
            contractId.setText(contract.getInstrumentID());
        }

        // The volume and previous-settlement rows are visible only for markets that pass the same
        // check isSpecialMarket uses.
        dealLayout.setVisibility(ContractUtil.isSgeExchange(contract.getMarketId())? View.VISIBLE : View.GONE);
        yesterdaySettlementLayout.setVisibility(ContractUtil.isSgeExchange(contract.getMarketId())? View.VISIBLE : View.GONE);

        // The change and its percentage come from PriceCalculator, keyed by market and instrument,
        // not from this snapshot; their sign alone decides the color of the change, percentage and
        // last price.
        double updown = PriceCalculator.calculateUpDown(contract.getMarketId(), contract.getInstrumentID(), contract.getStaticData().getPriceDecimalBitNum());
        String percent = PriceCalculator.formatUpDownPercent(contract.getMarketId(), contract.getInstrumentID(), contract.getStaticData().getPriceDecimalBitNum());
        String lastPrice = DecimalUtils.formatDecimal(this.dyna.getLastPrice(), contract.getDecimalDigits());

        String symbol = "";
        int priceColor = colorUnchanged;
        // Positive changes get an explicit "+" and the rising color, negative ones get no prefix
        // here and the falling color, and zero keeps the unchanged color.
        if (updown > 0) {
            symbol = "+";
            priceColor = colorPositive;
        } else if (updown < 0) {
            priceColor = colorNegative;
        }

        setPriceText(upAmount, symbol + DecimalUtils.formatDecimal(updown, contract.getDecimalDigits()), priceColor);
        setPriceText(upPercent, percent, priceColor);

        setPriceText(currentPrice, lastPrice, priceColor);

        // Open, high and low views are optional in the layout and, unlike the last price, each is
        // colored against the previous settlement price.
        if (openValue != null) {
            setPriceText(openValue, DecimalUtils.formatDecimal(statistics.getOpenPrice(), digit), getPriceColor(statistics.getOpenPrice()));
        }

        if (highestValue != null) {
            setPriceText(highestValue, DecimalUtils.formatDecimal(dyna.getHighestPrice(), digit), getPriceColor(dyna.getHighestPrice()));
        }

        if (lowestValue != null) {
            setPriceText(lowestValue, DecimalUtils.formatDecimal(dyna.getLowestPrice(), digit), getPriceColor(dyna.getLowestPrice()));
        }

        String preSettlement = ContractUtil.formatPrice(getReferencePrice(), digit);
        String preClose = ContractUtil.formatPrice(statistics.getPreClosePrice(), digit);

        // These views and dealValue are not null-checked, so every layout bound here must contain
        // them.
        yesterdayClosePrice.setText(preClose);
        yesterdaySettlement.setText(preSettlement);

        dealValue.setText(NumberFormatter.formatLargeNumber(dyna.getVolume()));

        // Called last, after the base fields are painted; the early return above guarantees that
        // statistics is non-null here.
        updateExtraContent(contract, statistics, dyna);
    }

    public interface ChartPriceListener {
        void onDetailToggled(boolean isVisible);
        void onPortraitClick();
    }

}
