/*
 * Fills news rows with the title, the publish time and the source, where an empty source shows as
 * a dash.
 */
package com.soltetec.newstar.module.quote.detail.hkus.adapter;

import android.view.View;

import com.soltetec.newstar.support.utils.FormatUtils;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;

/**
 * 个股详情-资讯
 *
 */
public class HkUsQuoteNewsAdapter extends BaseNewsAdapter<HkUsQuoteNews> {

    @Override
    protected int getLayoutId() {
        return com.soltetec.newstar.R.layout.item_news_smart_choose;
    }

    @Override
    protected void convert(CommonViewHolder holder, HkUsQuoteNews item) {
        holder.setText2(R.id.tv_name, item.getTitle());
        holder.setText2(R.id.tv_time, TimeFormatter.formatPublishTimeString(item.getCtime_str()) );
        // The source label is made visible on each bind before its text is set, since this row
        // layout is shared with the other news lists.
        holder.getView(com.soltetec.newstar.R.id.tv_from)
                .setVisibility(View.VISIBLE);
        holder.setText2(com.soltetec.newstar.R.id.tv_from, FormatUtils.orDashIfEmpty(item.getMedia()));
    }
}
