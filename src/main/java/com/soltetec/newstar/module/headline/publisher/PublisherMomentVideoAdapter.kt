/*
 * Sets up a multi-type recommendation list for a video tab. It maps each RecommendItem type to a
 * row layout and reuses the parent's video binding. The publisherVideo flag is fixed at
 * construction and picks both the video row layout and the title colour, so the two always match.
 */
package com.soltetec.newstar.module.headline.publisher

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.RecommendInfo

/**
 * Description:视频tab adapter
 */
class PublisherMomentVideoAdapter(activity: Activity, showAuthor: Boolean = true, private var publisherVideo: Boolean = true) : PublisherMomentAdapter(activity, showAuthor, true, "headline_video_tab") {

  /**
   * Registers one layout per item type. Type 10 gets a loading-bar row, and typeTopic and typeNone
   * share the article layout.
   */
  init {
    addItemType(RecommendItem.typeTopic, R.layout.item_recommend_article)
    if (publisherVideo) {
      addItemType(RecommendItem.typeVideo, R.layout.item_publisher_video_list)
    } else {
      addItemType(RecommendItem.typeVideo, R.layout.item_recommend_video_list)
    }
    addItemType(RecommendItem.typeLive, R.layout.item_publisher_audio_list)
    addItemType(RecommendItem.typeOther, R.layout.item_recommend_advert)
    addItemType(RecommendItem.typeNone, R.layout.item_recommend_article)
    // 加载中条目
    addItemType(10, R.layout.loading_bar_home_video)
  }

  /**
   * Runs the parent binding first. It then replaces the date with a short relative time and fills
   * in the praise and play-count text.
   */
  override fun convertVideo(helper: BaseViewHolder, data: RecommendInfo) {
    val context = helper.itemView.context
    super.convertVideo(helper, data)
    helper.setText(com.soltetec.uranus.R.id.tv_date, TimeFormatter.formatRelativeTimeShort(data.showTime))
    // When praisesCount is zero or negative, the hit view is hidden and its text is blank. Any
    // positive count becomes the formatted count followed by 赞.
    val zanText = if (data.praisesCount > 0) NumberFormatter.formatCount(data.praisesCount) + "赞" else ""
    if (data.praisesCount > 0) {
      helper.setVisible(R.id.tv_video_hit, true)
    } else {
      helper.setVisible(R.id.tv_video_hit, false)
    }
    helper.setText(R.id.tv_video_hit, zanText).setText(R.id.tv_times, context.getString(R.string.video_play_times, NumberFormatter.formatCount(data.hitCount)))
    // Chooses the colour from the same flag that chose the layout in init, so the white title is
    // only used with the publisher video row.
    if (publisherVideo) {
      helper.setTextColor(R.id.tv_video_title, activity.resources.getColor(R.color.white))
    } else {
      helper.setTextColor(R.id.tv_video_title, activity.resources.getColor(R.color.common_text_1))
    }
  }
}
