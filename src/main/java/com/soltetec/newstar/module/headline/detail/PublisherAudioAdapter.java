/*
 * Binds each RecommendInfo row of a refreshable list by writing its title into the row's tv_title
 * view; no other field is shown.
 */
package com.soltetec.newstar.module.headline.detail;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.support.widget.adapterHelper.BaseRefreshAdapter;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.RecommendInfo;

public class PublisherAudioAdapter  extends BaseRefreshAdapter<RecommendInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, RecommendInfo item) {
        helper.setText(R.id.tv_title , item.title);
    }
}
