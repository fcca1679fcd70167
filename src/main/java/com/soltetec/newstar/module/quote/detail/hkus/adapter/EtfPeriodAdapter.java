/*
 * Fills each row of the ETF period list with a period name and its amount; a null or empty amount
 * is shown as "--", while the name is set as given.
 */
package com.soltetec.newstar.module.quote.detail.hkus.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.quote.EtfPeriod;

/**
 * etf阶段数据
 *
 */
public class EtfPeriodAdapter extends BaseQuickAdapter<EtfPeriod, BaseViewHolder> {

    public EtfPeriodAdapter() {
        super(R.layout.list_item_value);
    }

    @Override
    protected void convert(BaseViewHolder helper, EtfPeriod item) {

        helper.setText(R.id.text_etf_period_name, item.getName());

        helper.setText(R.id.text_etf_period_amount, TextUtils.isEmpty(item.getValue()) ? "--" : item.getValue());
    }
}
