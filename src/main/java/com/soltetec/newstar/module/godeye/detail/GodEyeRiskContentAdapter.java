/*
 * Binds blacklist entries to rows showing an icon, a title, a relative update time and the risk
 * text. A bundled category icon is used only when the entry has no image URL and its category code
 * is known. Otherwise Glide loads the entry's image.
 */
package com.soltetec.newstar.module.godeye.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DateUtils2;
import com.sina.ggt.httpprovider.data.godeye.GodEyeDetailBlackListResult;

public class GodEyeRiskContentAdapter extends BaseQuickAdapter<GodEyeDetailBlackListResult.Blacklist, BaseViewHolder> {
    private Context context;

    public GodEyeRiskContentAdapter(Context context) {
        super(R.layout.item_god_eye_detail_risk_content);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GodEyeDetailBlackListResult.Blacklist item) {
        // A null code is mapped to -1 here because switching on a null String throws
        // NullPointerException.
        int iconRes = item.categoryCode == null ? -1 : getCategoryIcon(item.categoryCode);
        if (TextUtils.isEmpty(item.listImage) && iconRes != -1) {
            // Clearing the recycled row's Glide request removes an image from a previous entry
            // that would otherwise show with the category background.
            Glide.with(context).clear((ImageView) helper.getView(R.id.iv_icon));
            helper.getView(R.id.iv_icon).setBackgroundResource(iconRes);
        } else {
            // Resetting the background to 0 drops a category icon left over from a recycled row.
            helper.getView(R.id.iv_icon).setBackgroundResource(0);
            Glide.with(context)
                    .asDrawable()
                    .load(item.listImage)
                    .into((ImageView) helper.getView(R.id.iv_icon));
        }
        helper.setText(com.soltetec.uranus.R.id.tv_title, item.listTitle);
        // The update time is shown relative to now, not as an absolute date.
        helper.setText(com.soltetec.uranus.R.id.tv_update_time, DateUtils2.formatRelativeTime(item.updateTime));
        helper.setText(R.id.tv_risk_content, item.content);
    }

    /**
     * Returns -1 for any unrecognized code, which convert treats as having no bundled icon.
     */
    protected static int getCategoryIcon(String categoryCode) {
        switch (categoryCode) {
            case "info":
                //信息提示
                return R.mipmap.icon_godeye_info_notify;
            case "manager":
                //高管公司
                return R.mipmap.icon_godeye_high_manage;
            case "structure":
                //股权结构
                return R.mipmap.icon_godeye_stock_struct;
            case "litigation":
                //诉讼
                return R.mipmap.icon_godeye_low_argust;
            case "other":
                return R.mipmap.icon_godeye_other_badnews;
            case "finance":
                //财务指数
                return R.mipmap.icon_god_eye_finical_index;
            case "audit":
                //财经审计
                return R.mipmap.icon_god_eye_financial_audit;
            case "illegal":
                //违法违规
                return R.mipmap.icon_god_eye_illegal;
            default:
                return -1;
        }
    }
}
