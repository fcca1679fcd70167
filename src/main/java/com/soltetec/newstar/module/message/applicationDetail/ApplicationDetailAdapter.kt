/*
 * Binds application detail entries into a list with several row types. Each entry's numeric type
 * picks one of four registered layouts. convert shows or hides the shared date row, then hands off
 * to a binder for that type. The article, live and video binders fill a title, a summary that
 * falls back to the title, and a cover image, while the audio binder fills only the title and
 * cover. Every binder registers a click on its root container, and all images go through
 * loadImage.
 */
package com.soltetec.newstar.module.message.applicationDetail

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.ApplicationAndConcernInfo
import org.joda.time.DateTime

/**
 * @Description: 应用详情列表
 */
class ApplicationDetailAdapter : BaseMultiItemQuickAdapter<ApplicationDetailItem, BaseViewHolder>(listOf()) {

    /**
     * Each type id needs a layout registered here before items of that type can be shown; the ids
     * come from ApplicationDetailItem.
     */
    init {
        addItemType(ApplicationDetailItem.articleType, R.layout.item_application_detail_article_list)
        addItemType(ApplicationDetailItem.liveType, R.layout.item_application_detail_live_list)
        addItemType(ApplicationDetailItem.audioType, R.layout.item_application_detail_audio_list)
        addItemType(ApplicationDetailItem.videoType, R.layout.item_application_detail_video_list)
    }

    override fun convert(helper: BaseViewHolder, item: ApplicationDetailItem) {
        val info = item.applicationDetailInfo
        val context = helper.itemView.context
        // An entry without info skips all binding, so the row keeps whatever its view holder
        // showed before.
        if (info == null) return

        //更新时间
        val timeTv = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_date)
        // A showTime of 0 hides the date; any other value is treated as epoch milliseconds and
        // formatted through a Joda DateTime.
        if (info.showTime == 0L) {
            timeTv.visibility = View.GONE
        } else {
            timeTv.visibility = View.VISIBLE
            helper.setText(com.soltetec.uranus.R.id.tv_date, TimeFormatter.formatDateTime(DateTime(info.showTime)))
        }

        // Item types without their own binder fall back to the article binder.
        when (item.itemType) {
            ApplicationDetailItem.articleType -> {
                convertArticle(context, helper, info)
            }
            ApplicationDetailItem.liveType -> {
                convertLive(context, helper, info)
            }
            ApplicationDetailItem.audioType -> {
                convertAudio(context, helper, info)
            }
            ApplicationDetailItem.videoType -> {
                convertVideo(context, helper, info)
            }
            else -> {
                convertArticle(context, helper, info)
            }
        }
    }

    private fun convertArticle(context: Context, helper: BaseViewHolder, data: ApplicationAndConcernInfo) {
        // Registering the container as a child-click target lets the adapter's item-child-click
        // listener handle taps anywhere on the card.
        helper.addOnClickListener(R.id.ll_article_layout)
        helper.setText(R.id.tv_article_title, data.title)
        // An empty or null introduction makes the title appear twice, as heading and as summary.
        if (!TextUtils.isEmpty(data.introduction)) {
            helper.setText(R.id.tv_article_content, data.introduction)
        } else {
            helper.setText(R.id.tv_article_content, data.title)
        }
        val imageUrl = data.backImage
        loadImage(context, imageUrl, R.mipmap.placeholder_home_ad_banner_news, R.mipmap.placeholder_home_ad_banner_news, helper.getView(R.id.iv_article_cover))
    }

    private fun convertLive(context: Context, helper: BaseViewHolder, data: ApplicationAndConcernInfo) {
        helper.addOnClickListener(R.id.ll_live_layout)
        helper.setText(R.id.tv_live_title, data.title)
        if (!TextUtils.isEmpty(data.introduction)) {
            helper.setText(R.id.tv_live_content, data.introduction)
        } else {
            helper.setText(R.id.tv_live_content, data.title)
        }
        val imageUrl = data.backImage
        loadImage(context, imageUrl, R.mipmap.placeholder_home_ad_banner_news, R.mipmap.placeholder_home_ad_banner_news, helper.getView(R.id.iv_live_cover))
    }


    private fun convertVideo(context: Context, helper: BaseViewHolder, data: ApplicationAndConcernInfo) {
        helper.addOnClickListener(R.id.ll_video_layout)
        helper.setText(R.id.tv_video_title, data.title)
        if (!TextUtils.isEmpty(data.introduction)) {
            helper.setText(R.id.tv_video_content, data.introduction)
        } else {
            helper.setText(R.id.tv_video_content, data.title)
        }
        val imageUrl = data.backImage
        loadImage(context, imageUrl, R.mipmap.placeholder_video_cover, R.mipmap.placeholder_video_cover, helper.getView(R.id.iv_video_image))
    }

    private fun convertAudio(context: Context, helper: BaseViewHolder, data: ApplicationAndConcernInfo) {
        // Audio rows have no summary text, only a title and a cover.
        helper.addOnClickListener(R.id.rl_audio_area)
        helper.setText(R.id.tv_audio_title, data.title)
        val imageUrl = data.backImage
        loadImage(context, imageUrl, R.mipmap.placeholder_home_radio_130x130, R.mipmap.placeholder_home_radio_130x130, helper.getView(com.soltetec.uranus.R.id.iv_cover))
    }

    /**
     * Loads url centre-cropped into image; every caller passes the same drawable id for both
     * placeholder and error, so loading and failure look alike.
     */
    private fun loadImage(context: Context, url: String, error: Int, placeholder: Int, image: ImageView) {
        ImageLoader2.with(context)
                .load(url)
                .placeholder(error)
                .centerCrop()
                .error(placeholder)
                .into(image)
    }
}
