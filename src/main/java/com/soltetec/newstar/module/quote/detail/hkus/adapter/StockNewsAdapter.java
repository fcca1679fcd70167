/*
 * Fills stock news rows with the title, a short relative publish time and the source, with a dash
 * when the source is empty. The source label is made visible on every bind because the row layout
 * is shared.
 */
package com.soltetec.newstar.module.quote.detail.hkus.adapter;

import android.view.View;

import com.soltetec.newstar.support.utils.FormatUtils;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.StockNews;

/**
 * 个股资讯
 *
 */
public class StockNewsAdapter extends BaseNewsAdapter<StockNews> {

    @Override
    protected int getLayoutId() {
        return com.soltetec.newstar.R.layout.item_news_smart_choose;
    }

    @Override
    protected void convert(CommonViewHolder holder, StockNews item) {
        holder.setText2(R.id.tv_name, item.getTitle());
        holder.setText2(R.id.tv_time, TimeFormatter.formatRelativeTimeShort(item.publishTime) );
        holder.getView(com.soltetec.newstar.R.id.tv_from)
                .setVisibility(View.VISIBLE);
        holder.setText2(com.soltetec.newstar.R.id.tv_from, FormatUtils.orDashIfEmpty(item.source));
    }
}
