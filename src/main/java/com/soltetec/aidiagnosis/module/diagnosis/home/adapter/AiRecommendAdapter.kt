/*
 * Binds recommendation rows for the announcement and research-report page: stock name, score,
 * title, a month-day date, an optional sentiment icon and a nested list of event tags. convert
 * fills the text fields, then bindEmotionTag shows or hides the icon using emotionIconRes.
 * bindTags then attaches a fresh AiTagAdapter to the row's inner RecyclerView on every bind, and
 * the row container is registered for child-click callbacks.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.DateFormatUtils
import com.sina.ggt.httpprovider.data.diagnosis.AiRecommendItem

/**
 * 公告研报页推荐item
 */
class AiRecommendAdapter :
    BaseQuickAdapter<AiRecommendItem, BaseViewHolder>(R.layout.announcement_recommend_item) {

    companion object{
        private val TAG = AiRecommendAdapter::class.java.simpleName
    }


    //利好--good_tag, 利空--bad_tag
    private fun emotionIconRes(pos: String?): Int {
        // Returns -1 for anything other than the two exact labels, including null, so callers must
        // check for it before resolving a drawable.
        return when (pos) {
            "利好" -> R.mipmap.icon_ai_good_tag
            "利空" -> R.mipmap.icon_ai_bad_tag
            else -> -1
        }
    }

    /**
     * A new tag adapter is created and set on every bind, so a recycled row never keeps the
     * previous item's tags.
     */
    private fun BaseViewHolder.bindTags(item: AiRecommendItem) {
        //事件types
        val tAdapter = AiTagAdapter()
        //item布局的recycle
        getView<RecyclerView>(R.id.rv_recommend_type).adapter = tAdapter
        //绑定tags
        tAdapter.setNewData(item.Tags)
    }

    private fun BaseViewHolder.bindEmotionTag(item: AiRecommendItem) {
        // Visibility is set on both branches because a recycled row may have been hidden by an
        // earlier item without a sentiment label.
        getView<ImageView>(R.id.img_ai_tag).apply {
            //没有情绪标蓝 不显示
            if (emotionIconRes(item.EventemotionCommon) == -1) {
                setGone()
            } else {
                setVisible()
                setImageDrawable(
                    mContext.getDrawableCompat(
                        emotionIconRes(item.EventemotionCommon)
                    )
                )
            }
        }
    }


    override fun convert(helper: BaseViewHolder, item: AiRecommendItem) {
        //股票名称
        helper.setText(R.id.tv_stock, item.SecuAbbr)
        //分值
        helper.setText(R.id.tv_score, item.Score)
        //智能公告内容
        helper.setText(R.id.tv_announcement_content, item.InfoTitle)
        //情绪标蓝
        helper.bindEmotionTag(item)
        //公告时间
        helper.setText(R.id.tv_recommend_time, DateFormatUtils.formatMonthDay(item.time))
        //公告事件标签
        helper.bindTags(item)
        helper.addOnClickListener(R.id.con_recommend)
    }
}
