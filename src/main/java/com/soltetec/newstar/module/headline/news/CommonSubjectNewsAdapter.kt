/*
 * Binds subject news items into rows that show the title, relative time, view count and an
 * optional thumbnail. Read state is stored in KvStore under "read_news_id", keyed by news id.
 * Tapping a row marks it read, hands the item and subjectCode to the listener, then bumps the
 * local view count and rebinds the count and title color in place without notifying the adapter.
 * Holders of other types are left unbound by bindNewsHolder.
 */
package com.soltetec.newstar.module.headline.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.common.base.Strings
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.utils.DensityUtils
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.headline.ushk.StockNewsAdapter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.StockNews

class CommonSubjectNewsAdapter(val subjectCode: String) :
    StockNewsAdapter() {

    override fun createNewsHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return NewsViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_common_subject_news, parent, false)
        )
    }

    private fun bindHitCount(holder: NewsViewHolder, news: StockNews) {
        // The count view is visible for any nonzero count, but its text is written only for a
        // positive count.
        holder.readCountView?.setVisibleIf(news.hitCount != 0L)
        if (news.hitCount > 0) {
            holder.readCountView?.text =
                "${NumberFormatUtils.formatUnitOneDecimal(news.hitCount.toDouble())}浏览"
        }
    }


    private fun setTitleReadColor(view: TextView?, isRead: Boolean) {
        if (null == view) {
            return
        }
        // Read titles use color_999999 and unread ones use ggt_index_us_item_tv. Both branches set
        // a color, so a recycled row never keeps the previous item's color.
        if (isRead) {
            view.setTextColor(view.context.getColorCompat(R.color.color_999999))
        } else {
            view.setTextColor(view.context.getColorCompat(R.color.ggt_index_us_item_tv))
        }
    }

    override fun bindNewsHolder(holder: StockNewsAdapter.BaseNewsHolder?, position: Int) {
        // Positions without a news item are skipped.
        val item: StockNews = getNewsAt(position) ?: return
        if (holder is NewsViewHolder) {
            val isRead = KvStore.getBooleanOrDefault("read_news_id", item.id, false)
            holder.titleView?.text = item.title
            setTitleReadColor(holder.titleView, isRead)
            holder.dateView?.text =
                TimeFormatter.formatRelativeTimeShort(item.publishTime)
            bindHitCount(holder, item)
            // With no image URL, GONE hides the thumbnail and the row collapses. Otherwise the
            // thumbnail is made visible again, since a recycled holder may have hidden it.
            if (Strings.isNullOrEmpty(item.attribute.imageUrl)) {
                holder.thumbnailView?.visibility = View.GONE
            } else {
                holder.thumbnailView?.let {
                    it.visibility = View.VISIBLE
                    // The image is decoded at 104 x 72 dp, and the same placeholder covers both
                    // loading and failure. thumbnail(0.1f) first shows a copy at one tenth of that
                    // size.
                    val options = RequestOptions()
                        .override(DensityUtils.dp2px(104f), DensityUtils.dp2px(72f))
                        .placeholder(R.mipmap.placeholder_home_ad_banner_news)
                        .error(R.mipmap.placeholder_home_ad_banner_news)
                    Glide.with(holder.itemView.context)
                        .load(item.attribute.imageUrl)
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(it)
                }
            }
            holder.itemView.setOnClickListener {
                // The read flag is saved before the listener is called.
                KvStore.putBoolean("read_news_id", item.id, true)
                actionListener?.onNewsClick(item, subjectCode)
                // Only the in-memory count changes. For example, 41 becomes 42, and the row shows
                // the new value at once.
                item.hitCount = item.hitCount + 1L
                bindHitCount(holder, item)
                setTitleReadColor(holder.titleView, true)
            }

            when (position) {
                // The last row hides its divider with INVISIBLE, which keeps its space. Every
                // other row shows it, which resets rows that were recycled from the last position.
                newsList.size - 1 -> {
                    holder.bottomCutLine?.visibility = View.INVISIBLE
                }
                else -> holder.bottomCutLine?.visibility = View.VISIBLE
            }
        }
    }


    class NewsViewHolder(itemView: View) : StockNewsAdapter.BaseNewsHolder(itemView) {
        /**
         * Every view is nullable and looked up once per holder. The ids come from two resource
         * classes, and a missing id leaves the field null, so binding skips it through ?.
         */
        val titleView: TextView? = itemView.findViewById(com.soltetec.uranus.R.id.tv_title)
        val thumbnailView: ImageView? = itemView.findViewById(R.id.iv_thumbnail)
        val dateView: TextView? = itemView.findViewById(com.soltetec.uranus.R.id.tv_date)
        val readCountView: TextView? = itemView.findViewById(R.id.tv_read_count)
        val bottomCutLine: View? = itemView.findViewById(R.id.v_bottom_cut_line)
        private val sourceView: TextView? = itemView.findViewById(com.soltetec.uranus.R.id.tv_source)
    }
}
