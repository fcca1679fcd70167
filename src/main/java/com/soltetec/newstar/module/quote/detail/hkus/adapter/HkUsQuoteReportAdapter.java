/*
 * Fills announcement rows with the event name and the event date; the source label in the shared
 * row layout is not touched here, so it keeps the visibility the layout gives it.
 */
package com.soltetec.newstar.module.quote.detail.hkus.adapter;

import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;

/**
 * 个股详情-公告
 *
 */
public class HkUsQuoteReportAdapter extends BaseNewsAdapter<HkUsQuoteNews> {

    @Override
    protected int getLayoutId() {
        return com.soltetec.newstar.R.layout.item_news_smart_choose;
    }

    @Override
    protected void convert(CommonViewHolder holder, HkUsQuoteNews item) {
        holder.setText2(R.id.tv_name, item.getEventName());
        holder.setText2(R.id.tv_time, TimeFormatter.formatPublishTime(item.getEventDate(), false));
    }
}
