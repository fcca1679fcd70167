/*
 * Stateless helpers for news list adapters in two groups. The first group reads the first or last
 * item of a MainNewsAdapter, VipNewsAdapter or ClsNewsAdapter and returns a sortTimestamp cursor
 * for a refresh or a load-more request. The second group fills a BaseViewHolder: the meta row, the
 * thumbs-up and the image grid. Several binding paths call hideMetaViews first and then make
 * visible and fill only the views they use, because a holder can keep visibility and text from an
 * earlier item. bindNewsItem is bindNewsItemWithSource with an empty source.
 */
package com.soltetec.newstar.module.headline

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.column.ClsNewsAdapter
import com.soltetec.newstar.module.headline.mainnews.MainNewsAdapter
import com.soltetec.newstar.module.headline.mainnews.NewsItemEntity
import com.soltetec.newstar.module.headline.vip.VipNewsAdapter
import com.sina.ggt.httpprovider.data.VipNewsInfo

object NewsItemBinder {

/**
 * 资讯条目渲染帮助方法
 */

// ================= 套路类方法：时间戳计算器 =================
@JvmStatic fun getFirstSortTimestamp(isRefresh: Boolean, adapter: MainNewsAdapter): Long {
    // Only a refresh needs the newest timestamp, so load-more gets 0. If getItem(0) returns null,
    // for example when the list is empty, the current time is used instead.
    if (!isRefresh) return 0L
    return adapter.getItem(0)?.info?.sortTimestamp ?: System.currentTimeMillis()
}

@JvmStatic fun getLastMainSortTimestamp(isRefresh: Boolean, adapter: MainNewsAdapter): Long {
    if (isRefresh) return 0L
    // size is the distance back from the end. The loop walks backwards past trailing type-10
    // items. Example: with itemCount 5 and items 4 and 3 of type 10, it checks index 4, then 3,
    // then 2, and returns the sortTimestamp of item 2.
    var size = 1
    var item = adapter.getItem((adapter.itemCount - size))
    // 跳过列表末尾类型为 10 的条目
    while (item != null && item.itemType == 10) {
        size++
        if (adapter.itemCount - size >= 0) {
            item = adapter.getItem((adapter.itemCount - size))
        } else {
            item = null
        }
    }
    return item?.info?.sortTimestamp ?: System.currentTimeMillis()
}

@JvmStatic fun getLastVipSortTimestamp(isRefresh: Boolean, adapter: VipNewsAdapter): Long {
    if (isRefresh) return 0L
    // Unlike the main list, a missing last item gives 0 here, not the current time.
    return adapter.getItem(adapter.itemCount - 1)?.sortTimestamp ?: 0L
}

@JvmStatic fun getLastClsSortTimestamp(isRefresh: Boolean, adapter: ClsNewsAdapter): Long {
    if (isRefresh) return 0L
    // The last index comes from the size of data, not from itemCount.
    return adapter.getItem(adapter.data.size - 1)?.info?.sortTimestamp ?: 0L
}

// ================= 套路类方法：视图隐藏与绑定 =================
@JvmStatic fun hideMetaViews(helper: BaseViewHolder) {
    // Hides every meta view so the row starts blank. tv_like and image_share are reached with safe
    // calls, and the other views are used directly.
    helper.getView<ImageView>(R.id.iv_avatar).visibility = View.GONE
    helper.getView<TextView>(R.id.tv_type).visibility = View.GONE
    helper.getView<TextView>(com.soltetec.uranus.R.id.tv_source).visibility = View.GONE
    helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time).visibility = View.GONE
    helper.getView<TextView>(com.soltetec.uranus.R.id.tv_subject_count).visibility = View.GONE
    helper.getView<TextView>(R.id.tv_like)?.visibility = View.GONE
    helper.getView<TextView>(R.id.tv_comment).visibility = View.GONE
    helper.getView<ImageView>(R.id.image_share)?.visibility = View.GONE
}

@JvmStatic fun bindNewsItem(context: Context, helper: BaseViewHolder, item: NewsItemEntity) {
    bindNewsItemWithSource(context, helper, item, "")
}

/**
 * source changes one thing only: "zixun_subject" blanks the time in the 3/29/31/32 branch. After
 * the when, type 3 rows also drop the view count when the label is long.
 */
@JvmStatic fun bindNewsItemWithSource(context: Context, helper: BaseViewHolder, item: NewsItemEntity, source: String) {
    val newsInfo = item.info
    val sourceTv = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_source)
    val timeTv = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time)
    val subjectTv = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_subject_count)

    when (item.itemType) {
        3, 29, 31, 32 -> {
            // dateType 98 shows only the relative time. Other values show the source, the time and
            // the view count.
            if (newsInfo.dateType != 98) {
                sourceTv.visibility = View.VISIBLE
                timeTv.visibility = View.VISIBLE
                subjectTv.visibility = View.VISIBLE
                var sourceText = newsInfo.source
                // Falls back to the first column's name only when source is null. An empty-string
                // source is kept as it is.
                if (sourceText == null) {
                    sourceText = newsInfo.columnBeans?.firstOrNull()?.name
                }
                sourceTv.text = (sourceText ?: "")
                // The " · " separator is added only when the label is non-empty. An empty label
                // gives the bare formatted time. A null showTime sets null text, which the
                // TextView shows as empty.
                timeTv.text = newsInfo.showTime?.let {
                    String.format(if (!sourceTv.text.isNullOrEmpty()) " · %s" else "%s",
                        DateUtils2.formatRelativeTime(it.toLong()))
                }
                // A hitCount of 0 hides the view and gives empty text. A non-zero count is shown
                // as formatCount output plus a fixed suffix. A null hitCount leaves the view
                // VISIBLE with null text.
                val browseStr = newsInfo.hitCount?.let {
                    if (it.toLong() == 0L) {
                        subjectTv.visibility = View.GONE
                        ""
                    } else {
                        subjectTv.visibility = View.VISIBLE
                        String.format("%s浏览", NumberFormatter.formatCount(it.toLong()))
                    }
                }
                subjectTv.text = browseStr
                if (source == "zixun_subject") {
                    helper.setText(com.soltetec.uranus.R.id.tv_time, "")
                }
                // The bottom layout is hidden only when all three texts are empty. Example: no
                // source, no column, no showTime and a hitCount of 0.
                if (sourceTv.text.isEmpty() && timeTv.text.isEmpty() && subjectTv.text.isEmpty()) {
                    helper.getView<RelativeLayout>(R.id.layout_bottom)?.setGone()
                } else {
                    helper.getView<RelativeLayout>(R.id.layout_bottom)?.visibility = View.VISIBLE
                }
            } else {
                // hideMetaViews runs first, so the time view is the only meta view shown again.
                hideMetaViews(helper)
                timeTv.visibility = View.VISIBLE
                newsInfo.showTime?.let {
                    timeTv.text = DateUtils2.formatRelativeTime(it.toLong())
                }
            }
        }
        10 -> {
            // Only dateType 100 and 200 are handled in this branch.
            val isInvestorQAA2 = newsInfo.dateType == 100
            val isUGC2 = newsInfo.dateType == 200
            if (isInvestorQAA2) {
                sourceTv.visibility = View.VISIBLE
                timeTv.visibility = View.VISIBLE
                // This path takes its label only from the first column and never reads source.
                var sourceText = newsInfo.columnBeans?.firstOrNull()?.name
                sourceTv.text = (sourceText ?: "")
                timeTv.text = newsInfo.showTime?.let {
                    String.format(if (!sourceTv.text.isNullOrEmpty()) " · %s" else "%s",
                        DateUtils2.formatRelativeTime(it.toLong()))
                }
            } else if (isUGC2) {
                helper.getView<ImageView>(R.id.iv_avatar).visibility = View.VISIBLE
                sourceTv.visibility = View.VISIBLE
                timeTv.visibility = View.VISIBLE
                // The author name is the label. The avatar uses the default image as both
                // placeholder and error image.
                sourceTv.text = newsInfo.author?.name ?: ""
                timeTv.text = newsInfo.showTime?.let {
                    String.format(if (!sourceTv.text.isNullOrEmpty()) " · %s" else "%s",
                        DateUtils2.formatRelativeTime(it.toLong()))
                }
                ImageLoader2.with(context)
                    .load(newsInfo.author?.logo)
                    .placeholder(R.mipmap.img_news_avatar_default)
                    .error(R.mipmap.img_news_avatar_default)
                    .into(helper.getView<ImageView>(R.id.iv_avatar))
            }
        }
        99 -> {
            // The type view gets a fixed label.
            helper.getView<TextView>(R.id.tv_type).visibility = View.VISIBLE
            sourceTv.visibility = View.VISIBLE
            timeTv.visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_type).text = "广告"
            sourceTv.text = newsInfo.source
            // The title is hidden only when titleHiddenStatus equals "HIDDEN". Otherwise it shows
            // the title from the same newsAD object.
            if ("HIDDEN" == newsInfo.ext?.newsAD?.titleHiddenStatus) {
                helper.getView<TextView>(R.id.title).setGone()
            } else {
                helper.getView<TextView>(R.id.title).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.title).text = newsInfo.ext?.newsAD?.title
            }
            // When StringUtils.isEmpty reports the tag empty, the bottom row is hidden. Otherwise
            // the tag replaces source as the label, and the time comes from updateTime.
            // toLongOrNull turns a missing or non-numeric updateTime into 0 before formatting.
            val tag = newsInfo.ext?.newsAD?.tag
            if (StringUtils.isEmpty(tag)) {
                helper.getView<RelativeLayout>(R.id.layout_bottom).setGone()
            } else {
                helper.getView<RelativeLayout>(R.id.layout_bottom).visibility = View.VISIBLE
                sourceTv.text = tag
                helper.setText(com.soltetec.uranus.R.id.tv_time, newsInfo.ext?.newsAD?.let {
                    String.format(if (!sourceTv.text.isNullOrEmpty()) " · %s" else "%s",
                        DateUtils2.formatRelativeTime(it.updateTime?.toLongOrNull() ?: 0L))
                } ?: "")
            }
        }
        else -> {
            hideMetaViews(helper)
        }
    }
    // This check runs after every branch. For type 3, a label longer than 5 characters (for
    // example 6) hides the view count, even if the branch showed it.
    if (item.itemType == 3) {
        if (sourceTv.text.length > 5) {
            subjectTv.visibility = View.GONE
        }
    }
}

@JvmStatic fun bindVipNewsInfo(helper: BaseViewHolder, newsInfo: VipNewsInfo?) {
    // Everything is hidden before the null check, so a null newsInfo leaves an empty meta row. The
    // rest shows the view count, comment count, thumbs-up and share again.
    hideMetaViews(helper)
    newsInfo ?: return
    
    val subjectTv = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_subject_count)
    subjectTv.visibility = View.VISIBLE
    val commentTv = helper.getView<TextView>(R.id.tv_comment)
    commentTv.visibility = View.VISIBLE
    // A reviewCount of 0 gives empty text, but the comment view stays visible.
    helper.getView<TextView>(R.id.tv_comment).text = if (newsInfo.reviewCount == 0L) "" else NumberFormatter.formatCount(newsInfo.reviewCount)


    // Same rule as the main list: 0 hides the view, non-zero shows the formatted count with a
    // suffix, and null leaves the text null.
    val browseStr = newsInfo.hitCount?.let {
        if (it.toLong() == 0L) {
            subjectTv.visibility = View.GONE
            ""
        } else {
            subjectTv.visibility = View.VISIBLE
            String.format("%s浏览", NumberFormatter.formatCount(it.toLong()))
        }
    }
    subjectTv.text = browseStr

    val thumb = helper.getView<ThumbUpView>(R.id.thumpUpView)
    thumb.visibility = View.VISIBLE
    // The checked state comes straight from support, so each rebind replaces what the recycled
    // view showed.
    thumb.setCheckedState(newsInfo.support)
    // A null or zero praisesCount gives an empty total instead of "0".
    val praisesCount = newsInfo.praisesCount?.let {
        if (newsInfo.praisesCount != 0L) NumberFormatter.formatCount(it.toLong()) else ""
    } ?: ""
    thumb.setTotal(praisesCount)

    helper.getView<ImageView>(R.id.image_share).visibility = View.VISIBLE
}

@JvmStatic fun bindImageGrid(context: Context, helper: BaseViewHolder, item: NewsItemEntity) {
    // The size of the URL list picks the branch. Lists of 1 or 2 fill img1, lists of 3 to 6 fill
    // img1 to img3 with the first three URLs, and an empty list hides img1. A null list, or one
    // with more than 6 URLs, hides all three.
    val imageUrls: List<String>? = item.info.appImageUrlList
    when (imageUrls?.size) {
        0 -> {
            helper.getView<ImageView>(R.id.img1)?.visibility = View.GONE
        }
        1 -> {
            helper.getView<ImageView>(R.id.img1)?.let {
                it.visibility = View.VISIBLE
                // The default news image is the placeholder and also the error image, so a bad URL
                // still shows something.
                ImageLoader2.with(context)
                    .load(imageUrls?.get(0))
                    .placeholder(R.mipmap.img_news_default)
                    .error(R.mipmap.img_news_default)
                    .into(it)
            }
        }
        2 -> {
            helper.getView<ImageView>(R.id.img1)?.let {
                it.visibility = View.VISIBLE
                ImageLoader2.with(context)
                    .load(imageUrls?.get(0))
                    .placeholder(R.mipmap.img_news_default)
                    .error(R.mipmap.img_news_default)
                    .into(helper.getView<ImageView>(R.id.img1))
            }
        }
        3, 4, 5, 6 -> {
            helper.getView<ImageView>(R.id.img1)?.let {
                it.visibility = View.VISIBLE
                ImageLoader2.with(context)
                    .load(imageUrls?.get(0))
                    .placeholder(R.mipmap.img_news_default)
                    .error(R.mipmap.img_news_default)
                    .into(helper.getView<ImageView>(R.id.img1))
            }
            // In the 3 to 6 branch, index 1 is always within range, since the list has at least
            // three entries.
            helper.getView<ImageView>(R.id.img2)?.let {
                it.visibility = View.VISIBLE
                ImageLoader2.with(context)
                    .load(imageUrls?.get(1))
                    .placeholder(R.mipmap.img_news_default)
                    .error(R.mipmap.img_news_default)
                    .into(helper.getView<ImageView>(R.id.img2))
            }
            // Index 2 is the last URL used. Any extra URLs in lists of 4 to 6 are not shown.
            helper.getView<ImageView>(R.id.img3)?.let {
                it.visibility = View.VISIBLE
                ImageLoader2.with(context)
                    .load(imageUrls?.get(2))
                    .placeholder(R.mipmap.img_news_default)
                    .error(R.mipmap.img_news_default)
                    .into(helper.getView<ImageView>(R.id.img3))
            }
        }
        else -> {
            // A null list reaches this branch too, because when(null) matches none of the listed
            // sizes.
            helper.getView<ImageView>(R.id.img1)?.visibility = View.GONE
            helper.getView<ImageView>(R.id.img2)?.visibility = View.GONE
            helper.getView<ImageView>(R.id.img3)?.visibility = View.GONE
        }
    }
}
}
