/*
 * Routes taps on headline items to the matching screen. openItemWithType accepts several item
 * model types and converts most of them into a NewsInfo. It hands that NewsInfo to dispatchByType,
 * which picks a destination from a numeric type code. Article codes end in openNewsPage, which
 * derives the title label, source and data type from the track source before starting a web view
 * article intent. Some paths also increment the item's hitCount or send analytics events first,
 * and most return early on a null context or item.
 */
package com.soltetec.newstar.module.headline

import android.app.Activity
import android.content.Context
import com.soltetec.newstar.R
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.module.headline.column.ClsNewsItem
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity
import com.soltetec.newstar.module.headline.mainnews.NewsItemEntity
import com.soltetec.newstar.module.headline.mainnews.matter.main.MatterMainActivity
import com.soltetec.newstar.module.headline.special.SpecialDetailActivity
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.news.column.ColumnMenuActivity
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.banner.BannerTracker
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.ThemeNews
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.VipTopNewsInfo
import java.util.HashMap

object HeadlineNavigator {

/**
 * arguments are positional: 0 news id, 1 column code, 2 title, 3 author id, 4 author name, 5 track
 * source. Callers must pass all six in this order.
 */
private fun openNewsPage(context: Context, position: Int, vararg arguments: String?) {
    val key = arguments[5]
    var newsType = context.getString(R.string.label_article)
    var typeFrom: String? = arguments[1]
    var source: String? = arguments[5]
    // type starts at 1 and is overwritten per source key. For example, key yaowen_list sets
    // typeFrom to jfzt_yaowen, type to 0 and dataType to jf_yaowen. Unknown keys keep the
    // string-resource label, the column code as typeFrom and an empty dataType.
    var type = 1
    // 按来源决定标题、来源标识和文章类型
    val dataType: String = when (key) {
        "yaowen_ticai_card" -> {
            newsType = "示例资讯"
            type = 0
            ""
        }
        "vip_tab_main" -> {
            newsType = "文章"
            type = 1
            "vip_jingxuan"
        }
        "columnpage_cls" -> {
            newsType = "示例资讯"
            type = 0
            // Only this branch changes source, replacing the incoming track source with
            // columnpage.
            source = "columnpage"
            ""
        }
        "zixun_subject", "yaowen_list" -> {
            newsType = "示例资讯"
            typeFrom = "jfzt_yaowen"
            type = 0
            "jf_yaowen"
        }
        "yaowen_more" -> {
            newsType = "文章"
            type = 1
            ""
        }
        else -> {
            type = 1
            ""
        }

    }

    // The user token is read from UserHelper on every call, at the moment of the click.
    context.startActivity(
            WebViewIntentHelper.articleIntentWithColumn(
                    context, newsType, arguments[0], UserHelper.getInstance().token, 0, position,
                    typeFrom, "", 0, arguments[2], source, arguments[3], arguments[4], dataType, type))
}

@JvmStatic fun openNewsDetail(context: Context, info: NewsInfo?, position: Int) {
    if (info == null) {
        return
    }

    // Only the first column's code is used; a null or empty columnBeans list gives an empty code.
    val code = if (info.columnBeans != null) {
        if (info.columnBeans.size > 0)
            info.columnBeans[0].code
        else
            ""
    } else {
        ""
    }
    // A position of 1 is passed through as 1 and every other position becomes 0. A missing author
    // yields an empty id and name.
    openNewsPage(context, if (position == 1) 1 else 0, info.newsId, code, info.newsTitle, if (info.author != null) info.author.id else "", if (info.author != null) info.author.name else "", info.trackSource)
    // hitCount is incremented after navigation starts and stays null if it was null.
    info.hitCount = info.hitCount?.plus(1)
}

/**
 * 打开会员精选置顶新闻
 */
@JvmStatic fun openVipBannerNews(context: Context?, info: NewsInfo?, position: Int) {
    if (context == null || info == null) return
    // The column code is always empty and the source is fixed to vip_up_banner, which takes the
    // default branch in openNewsPage.
    openNewsPage(context, if (position == 1) 1 else 0, info.newsId, "", info.newsTitle,
            if (info.author != null) info.author.id else "", if (info.author != null) info.author.name else "", "vip_up_banner")
    info.hitCount = info.hitCount?.plus(1)
}

@JvmStatic fun openVideoDetail(context: Context, info: NewsInfo?) {
    if (info == null) return
    // Missing ext, url or author fields are reported as empty strings, so the event always carries
    // all six parameters.
    val url = info.ext?.url ?: ""
    val publisherId = info.author?.id ?: ""
    val publisherName = info.author?.name ?: ""
    EventTracker.trackEvent("enter_videopage",
            "video_id" to info.newsId,
            "title" to info.newsTitle,
            "url" to url,
            "source" to info.trackSource,
            "publisher_id" to publisherId,
            "publisher_name" to publisherName
    )
    VideoDetailActivity.startVideoDetail(context, info.newsId, true)
}

@JvmStatic fun openClsItem(context: Context?, item: ClsNewsItem, position: Int, subPosition: Int) {
    context ?: return
    // The ClsNewsItem payload is wrapped in a NewsInfo so both branches work on the same model.
    val info = NewsInfo(item.info)
    when (item.itemType) {
        -1 -> RealTimeDetailActivity.start(context as Activity, info.newsId, false, buildTrackParams(info.trackSource, info))
        0 -> dispatchByType(context, info, info.dateType, position, subPosition)
        else -> {
        }
    }
}


@JvmStatic fun openItem(context: Context?, item: Any, position: Int) {
    openItemWithType(context, item, position, 0)
}

/**
 * Unknown item classes fall through with no action. position is used as the list index or banner
 * slot, while subPosition is what openNewsDetail receives.
 */
@JvmStatic fun openItemWithType(context: Context?, item: Any, position: Int, subPosition: Int) {
    when (item) {
        is NewsItemEntity -> dispatchByType(context, item.info, item.info.dateType, position, subPosition)
        is ClsNewsItem -> openClsItem(context, item, position, subPosition)
        is NewsInfo -> {
            val newsInfo = item
            val type = newsInfo.dateType
            dispatchByType(context, newsInfo, type, position, subPosition)
        }
        is ThemeNews -> {
            // For ThemeNews, position indexes into themeDetailList, so it must be within that
            // list's bounds.
            val newsInfo = NewsInfo(item.themeDetailList[position])
            dispatchByType(context, newsInfo, newsInfo.dateType, position, subPosition)
        }
        is VipColumnInfo -> context?.startActivity(SpecialTopicActivity.INSTANCE_LAUNCHER.createIntent(context, item))
        is VipNewsInfo -> {
            // Vip items count the hit on the original item before conversion, and they route by
            // its dataType rather than the converted dateType.
            item.hitCount = item.hitCount?.plus(1)
            val info = NewsInfo(item)
            dispatchByType(context, info, item.dataType, position, subPosition)
        }
        is VipTopNewsInfo -> {
            item.hitCount = item.hitCount?.plus(1)
            val info = NewsInfo(item)
            // subPosition rather than position decides whether openVipBannerNews passes 1 or 0.
            openVipBannerNews(context, info, subPosition)
        }
        is ColumnInfo -> ClsSubjectActivity.start(context!!, item.code, item.trackTitle, item.trackSource)
    }
}

/**
 * Returns an empty map when info or its author is null. Otherwise it fills seven fixed keys, with
 * null or empty author fields stored as empty strings.
 */
@JvmStatic fun buildTrackParams(trackSource: String, info: NewsInfo?) = HashMap<String, String>().apply {
    if (info?.author == null) {
        return@apply
    }
    this["source"] = trackSource
    this["news_id"] = info.newsId
    this["title"] = info.newsTitle
    this["type"] = "zixun"
    this["url"] = ""
    this["publisher_id"] = if (info.author.id.isNullOrEmpty()) "" else info.author.id
    this["publisher_name"] = if (info.author.name.isNullOrEmpty()) "" else info.author.name
}

/**
 * Codes 3 and 5 both open the article page with subPosition, while 99 uses position as the banner
 * slot. Unlisted codes do nothing.
 */
private fun dispatchByType(context: Context?, info: NewsInfo, type: Int, position: Int, subPosition: Int) {
    context ?: return

    when (type) {
        3 -> openNewsDetail(context, info, subPosition)
        4 -> openVideoDetail(context, info)
        5 -> openNewsDetail(context, info, subPosition)
        6 -> {
            // A missing room number aborts navigation, while a missing period number is sent as an
            // empty string.
            val roomNo = info.roomNo ?: return
            context.startActivity(VideoRoomMainActivity.buildIntent(context, "yaowen", roomNo, info.periodNo ?: ""))
        }
        98 -> SpecialDetailActivity.start(context, info.newsId, info.trackSource, info.newsTitle)
        99 -> clickAdBanner(context, info, position)
        100 -> ColumnMenuActivity.startActivity(context)
        200 -> MainActivity.startWithChildTab(context, 4, "video", -1)
        // A null subjectCode returns before the screen is started.
        300 -> MatterMainActivity.start(context, info.subjectCode ?: return)
    }
}

@JvmStatic fun clickAdBanner(context: Context, info: NewsInfo, position: Int) {
    // The banner tracker fires only when the item carries an ad, but the recommend-ad event is
    // sent on every call.
    info.ext?.newsAD?.let { banner ->
        BannerTracker(context).apply {
            beginTrack("click_banner", "banner_headline")
            onItemClick(position, banner)
        }
    }
    EventTracker.trackEvent("click_tuijian_advertisement")
}
}
