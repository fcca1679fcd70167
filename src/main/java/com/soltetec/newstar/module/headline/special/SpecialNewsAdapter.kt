/*
 * Outer list adapter for a special topic. Each ThemeNews row shows its column title and an expand
 * button, and gets its own nested MainNewsAdapter. That nested adapter receives the same video and
 * item-click listeners, so child clicks bubble up to whoever set them here. Each nested adapter is
 * kept by row position so collectNews can leave full screen on every one.
 */
package com.soltetec.newstar.module.headline.special

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.headline.HeadlineListHelper
import com.soltetec.newstar.module.headline.mainnews.MainNewsAdapter
import com.soltetec.newstar.module.headline.mainnews.NewsItemEntity
import com.soltetec.uranus.R as UranusR
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.ThemeNews
import com.sina.ggt.ytxplayer.player.YtxPlayerView

class SpecialNewsAdapter(resId: Int) : BaseQuickAdapter<ThemeNews, BaseViewHolder>(resId) {

    /**
     * Keyed by layoutPosition. Rebinding a row replaces its entry, so at most one nested adapter
     * is kept per position.
     */
    private val adapterMap: MutableMap<Int, MainNewsAdapter> = mutableMapOf()
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Both lateinit listeners must be assigned before the first bind, or convert throws when it
     * copies them.
     */
    lateinit var fetchVideoUrlListener: (YtxPlayerView, Int, NewsInfo) -> Unit
    lateinit var videoClickListener: (YtxPlayerView, Int, NewsInfo) -> Unit
    override fun convert(helper: BaseViewHolder, item: ThemeNews) {
        // Hides the divider on the first row only, so no line appears above the first topic.
        helper.getView<View>(R.id.divider)?.visibility = if (helper.layoutPosition == 0) View.GONE else View.VISIBLE

        if (TextUtils.isEmpty(item.columnTitle)) {
            helper.getView<TextView>(R.id.tv_special_name).setGone()
        } else {
            helper.getView<TextView>(R.id.tv_special_name).setVisible()
            helper.getView<TextView>(R.id.tv_special_name).text = item.columnTitle
        }

        helper.getView<TextView>(R.id.tv_expand).visibility = if (item.hasNext) View.VISIBLE else View.GONE
        val recyclerView = helper.getView<RecyclerView>(UranusR.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The column titled 直播 gets no item dividers; every other column gets them with the 0 and
        // 16 arguments.
        if ("直播" != item.columnTitle) {
            HeadlineListHelper.addDivider(mContext, recyclerView, 0, 16)
        }
        val adapter = MainNewsAdapter("zixun_subject")
        adapter.fetchVideoUrlListener = fetchVideoUrlListener
        adapter.videoClickListener = videoClickListener
        adapter.setOnItemClickListener(itemClickListener)
        adapterMap[helper.layoutPosition] = adapter
        recyclerView.adapter = adapter

        // While hasNext is true, only the first pageNumber*pageSize items are shown. With
        // pageNumber 1 and pageSize 4, 10 items are cut to 4. The dateType filter runs after the
        // cut, so fewer than 4 may appear. processThemeNews only sets hasNext when the list is
        // longer than that end index, so subList stays in range.
        adapter.setNewData(
            item.themeDetailList
            .map { NewsInfo(it) }
            .subList(0, if (item.hasNext) item.pageNumber * item.pageSize else item.themeDetailList.size)
            .filter { it.dateType != 0 }
            .map { NewsItemEntity(it) }
        )
        // Clicks on the expand button reach the outer adapter's child click listener.
        helper.addOnClickListener(R.id.tv_expand)
    }

    fun collectNews() {
        adapterMap.map { it.value.exitFullScreen() }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }
}
