/*
 * Shows news search results as rows whose title highlights the search word and turns grey once
 * read; tapping a row logs an analytics event, opens the article in a web view and marks it read.
 * Read state lives in KvStore under "read_news_id", keyed by news id. onItemClick writes it,
 * convert reads it on the next bind, and a delayed repaint greys the tapped row at once without
 * waiting for a rebind.
 */
package com.soltetec.newstar.module.search.result.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

class SearchResultNewsFragment : BaseSearchResultListFragment<RecommendInfo>() {

    override fun onCreateAdapter(): BaseQuickAdapter<RecommendInfo, BaseViewHolder> {
        return object : BaseQuickAdapter<RecommendInfo, BaseViewHolder>(R.layout.search_result_news_item) {
            override fun convert(helper: BaseViewHolder, item: RecommendInfo?) {
                // The title comes from the highlight fields rather than item.title, which is used
                // only as the fallback below.
                val title = item!!.hightlightFields.getHightLightTitleString()
                val word = searchingWord
                val id = item?.newsId
                val isRead = KvStore.getBooleanOrDefault("read_news_id", id, false)

                // Wraps every occurrence of the search word in a font tag coloured by read state;
                // e.g. title "Gold rises" with word "Gold", unread, becomes a brand-red "Gold"
                // followed by " rises".
                val content = title.replace(word, "<font color=${getTitleColor(isRead)}>$word</font>")
                // An empty highlighted string falls back to the plain item title.
                var contentHtml = if (TextUtils.isEmpty(content)) item.title else content
                val textView = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_title)
                textView.text = Html.fromHtml(contentHtml)
                // Rows are recycled, so the view's original colour list is stored in its tag on
                // first bind; restoring it from the tag lets a row that showed a read item return
                // to the default colour when it is bound to an unread one.
                if (textView.tag == null) textView.tag = textView.textColors
                if (isRead) {
                    textView.setTextColor(Color.parseColor("#999999"))
                } else {
                    textView.setTextColor(textView.tag as ColorStateList)
                }
                helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time).text = TimeFormatter.formatHourMinuteOnly(item.showTime)

                // The last row hides its divider but keeps its space, since it is INVISIBLE rather
                // than GONE.
                helper.getView<View>(R.id.divider)
                        .visibility = if (helper.adapterPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE

            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val info = adapter!!.getItem(position) as RecommendInfo

        val title = info.title
        val id = info.newsId
        val cms = "other"
        // A missing author sends empty id and name strings to the article page.
        val authorId = if (info.author != null) info.author.id else ""
        val authorName = if (info.author != null) info.author.name else ""
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_search_related_information")
                .withParam("title", info.title).track()

        startActivity(
            WebViewIntentHelper.searchArticleIntent(
                activity,
                "文章",
                id,
                if (UserHelper.getInstance().isLogin()) UserHelper.getInstance().token else "",
                0,
                0,
                "",
                0,
                title,
                cms,
                authorId,
                authorName,
                "search"
            )
        )

        // Saving the flag makes later binds of this id render in the read colour.
        KvStore.putBoolean("read_news_id", id, true)
        // Show the title in the read style once the article has been opened
        view?.postDelayed(
            {
            val textView = view.findViewById<TextView>(com.soltetec.uranus.R.id.tv_title)
            // The plain title replaces the highlighted HTML, so the search-word colouring is
            // dropped from the tapped row.
            textView.text = info.title
            textView.setTextColor(Color.parseColor("#999999"))
            },
            100
        )

    }

    override fun onSearchType(): SearchType = SearchType.NEWS

    /**
     * Returns a colour string for the font tag in convert, grey when read and the app brand red
     * when unread.
     */
    fun getTitleColor(isRead: Boolean): String {
        return if (isRead) "#999999" else NBApplication.getBrandRedHex()
    }

    companion object {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
