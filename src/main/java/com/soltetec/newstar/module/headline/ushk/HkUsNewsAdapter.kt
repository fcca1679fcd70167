/*
 * Binds each news row: the title, a short relative publish time, the source, an optional thumbnail
 * loaded with Glide, a click listener and the divider under the row. StockNewsAdapter decides the
 * row types and calls createNewsHolder and bindNewsHolder only for news rows; this class supplies
 * the row layout and fills it. The tag given at construction goes back with every click through
 * actionListener, so one listener shared by several lists can tell them apart.
 */
package com.soltetec.newstar.module.headline.ushk

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.common.base.Strings
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HkUsNewsAdapter(tag: String?) : StockNewsAdapter() {

    /**
     * Every view is nullable because findViewById returns null when the inflated layout lacks that
     * id. All binding uses safe calls, so a missing view is skipped rather than causing a crash.
     */
    class NewsItemHolder(itemView: View) : StockNewsAdapter.BaseNewsHolder(itemView) {
        val titleView: TextView?
        val thumbnailView: ImageView?
        val dateView: TextView?
        val sourceView: TextView?
        val bottomCutLine: View?

        init {
            titleView = itemView.findViewById(com.soltetec.uranus.R.id.tv_title)
            thumbnailView = itemView.findViewById(R.id.iv_thumbnail)
            dateView = itemView.findViewById(com.soltetec.uranus.R.id.tv_date)
            sourceView = itemView.findViewById(com.soltetec.uranus.R.id.tv_source)
            bottomCutLine = itemView.findViewById(R.id.v_bottom_cut_line)
        }
    }

    /**
     * A null tag becomes an empty string, so onNewsClick always receives a non-null String.
     */
    private val tag: String = tag ?: ""

    override fun bindNewsHolder(holder: StockNewsAdapter.BaseNewsHolder?, position: Int) {
        val news = getNewsAt(position)
        // getNewsAt returns null for positions outside newsList, such as the footer, and holders
        // of other types are ignored, so nothing is bound in either case.
        if (news != null && holder is NewsItemHolder) {
            holder.titleView?.text = news.title
            holder.dateView?.text = TimeFormatter.formatRelativeTimeShort(news.publishTime)
            holder.sourceView?.text = news.source
            // A null or empty image URL hides the thumbnail with GONE, which frees its space.
            // Because rows are recycled, the other branch must set VISIBLE again.
            if (Strings.isNullOrEmpty(news.attribute.imageUrl)) {
                holder.thumbnailView?.visibility = View.GONE
            } else {
                holder.thumbnailView?.let {
                    holder.thumbnailView!!.visibility = View.VISIBLE
                    // The image is sized to 100 by 75 dp converted to pixels with the
                    // application's display metrics; at a density of 2.0 that is 200 by 150 px. A
                    // preview at one tenth size shows first, and the same placeholder image covers
                    // both loading and failure.
                    Glide.with(holder.itemView.context).load(news.attribute.imageUrl)
                            .apply(RequestOptions()
                                    .override(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, NBApplication.from().resources.displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75.0f, NBApplication.from().resources.displayMetrics).toInt())
                                    .placeholder(R.mipmap.placeholder_home_ad_banner_news)
                                    .error(R.mipmap.placeholder_home_ad_banner_news))
                            .thumbnail(0.1f)
                            .into(holder.thumbnailView!!)
                }
            }

            // The listener is set on every bind because the holder may have shown a different item
            // before, and the captured news is the item bound now. The instrumentation calls
            // bracket the callback for click tracking.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    actionListener?.onNewsClick(news, getPageTag())
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
            // The last news row hides its divider with INVISIBLE, which keeps the row's height.
            // For example, with 20 items only position 19 hides it.
            if (position == newsList.size - 1) {
                holder.bottomCutLine?.visibility = View.INVISIBLE
            } else {
                holder.bottomCutLine?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inflating with attachToRoot false leaves attaching the row to RecyclerView.
     */
    override fun createNewsHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return NewsItemHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_home_hk_us_news, parent, false))
    }

    fun getPageTag(): String = this.tag

}
