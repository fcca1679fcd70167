/*
 * Binds one list that mixes news and announcements of the same item type. A getType of 1 marks
 * news, shown with its title, media and a formatted time string. Every other type is an
 * announcement, labelled "公告" and shown with its event name and event date.
 */
package com.soltetec.newstar.module.quote.detail.hkus.adapter;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;

/**
 * 个股详情-资讯与公告
 *
 */
public class HkUsQuoteMixedAdapter extends BaseNewsAdapter<HkUsQuoteNews> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_smart_choose;
    }

    @Override
    protected void convert(CommonViewHolder holder, HkUsQuoteNews item) {
        // The source label is made visible on every bind because both kinds fill it.
        holder.setVisible(R.id.tv_from, true);
        if (item.getType() == 1) {
            holder.setText2(com.soltetec.uranus.R.id.tv_name, item.getTitle() == null ? "" : item.getTitle());
            holder.setText2(R.id.tv_from, item.getMedia() != null ? item.getMedia() : "");
            holder.setText2(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatPublishTimeString(item.getCtime_str()));
        } else {
            holder.setText2(com.soltetec.uranus.R.id.tv_name, item.getEventName() != null ? item.getEventName() : "");
            holder.setText2(R.id.tv_from, "公告");
            holder.setText2(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatPublishTime(item.getEventDate(), false));
        }
    }
}
