/*
 * Binds each tick row to a list item: time and volume as plain text, and the price through
 * setPriceText, which colours it against the contract's current last price and formats it with the
 * contract's decimal count.
 */
package com.soltetec.newstar.module.contact.detail.tickdetail;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinex.Contract.model.Instrument;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.detail.tickdetail.data.TickDetailData;

import app.quote.data.PriceCalculator;

import java.util.ArrayList;

/**
 * Function: 分笔数据适配器.
 */

public class TickDetailAdapter extends BaseQuickAdapter<TickDetailData, BaseViewHolder> {

    private Instrument contract;

    public TickDetailAdapter(Instrument contract) {
        super(R.layout.item_tick_detail, new ArrayList<TickDetailData>());
        this.contract = contract;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TickDetailData item) {
        baseViewHolder.setText(R.id.tick_detail_time, String.valueOf(item.getTickTime()));
        setPriceText((TextView) baseViewHolder.getView(R.id.tick_detail_price_position), item.getPricePosition());
        baseViewHolder.setText(R.id.tick_detail_new_hand, String.valueOf(item.getNewHand()));
    }


    /**
     * Writes the price and picks its colour by comparing it with PriceCalculator's last price for
     * the contract's market and instrument: higher uses the positive range colour, lower the
     * negative one, and equal keeps the grey.
     */
    private void setPriceText(TextView textView, double value) {

        int color= Color.parseColor("#aaaaaa");
        // A price of exactly zero shows as a grey placeholder, and no last-price lookup is made.
        if(value==0){
            textView.setText("--");
            textView.setTextColor(color);
            return;
        }
        Context context=textView.getContext();

        double lastPrice= PriceCalculator.getLastPrice(contract.getMarketId(),contract.getInstrumentID());

        if (lastPrice==value){
            color= Color.parseColor("#aaaaaa");
        }else if(value>lastPrice){
            color=context.getResources().getColor(R.color.category_range_positive);
        }else if(value<lastPrice){
            color=context.getResources().getColor(R.color.category_range_negative);
        }

        // The decimal count from static data builds the format, e.g. 2 turns 3521.5 into
        // "3521.50".
        String p = String.format("%." + contract.getStaticData().getPriceDecimalBitNum() + "f", value);
        textView.setText(p);

        textView.setTextColor(color);
    }


}
