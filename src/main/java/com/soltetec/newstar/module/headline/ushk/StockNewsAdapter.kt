/*
 * Base RecyclerView adapter for a news list followed by one footer row. newsList holds the items.
 * getItemCount and getItemViewType place the footer at index newsList.size whenever the list is
 * non-empty. The footer is created and bound here, while news rows go to the abstract
 * createNewsHolder and bindNewsHolder. Item clicks and the footer's see-more text report to
 * actionListener. Every list change calls notifyDataSetChanged, so all visible rows are rebound.
 */
package com.soltetec.newstar.module.headline.ushk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.StockNews

abstract class StockNewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The tag passed to onNewsClick is whatever string the concrete adapter attaches to its
     * clicks.
     */
    interface NewsActionListener {
        fun onNewsClick(news: StockNews, tag: String)

        fun onSeeMoreClick()
    }

    /**
     * Holds the footer's views; an id missing from the layout gives null, and the binding uses
     * safe calls.
     */
    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val seeMoreText: TextView?
        private val loadingLayout: LinearLayout?

        init {
            seeMoreText = itemView.findViewById(R.id.tv_see_more)
            loadingLayout = itemView.findViewById(R.id.load_more_with_loading)
        }
    }

    abstract class BaseNewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Subclasses read this list to find the last row. Callers should change it through setNews or
     * appendNews so the view is notified.
     */
    val newsList = ArrayList<StockNews>()


    private val footerViewType = -1
    /**
     * When this is false, the footer row is still present, but binding leaves its see-more text as
     * inflated.
     */
    var showLoadMore = false
    var actionListener: NewsActionListener? = null

    // one extra row for the footer once there is any news
    override fun getItemCount(): Int {
        // For example, 5 items give 6 rows: positions 0 to 4 are news and position 5 is the
        // footer. An empty list gives 0 rows and no footer.
        return if (newsList.size > 0) newsList.size + 1 else newsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer type is -1, so it cannot clash with normalViewType 0, which createNewsHolder
        // receives.
        return if (newsList.size > 0 && position == newsList.size) {
            footerViewType
        } else normalViewType

    }

    /**
     * Clearing first and then appending replaces the contents with a single notifyDataSetChanged.
     */
    fun setNews(news: List<StockNews>) {
        newsList.clear()
        appendNews(news)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreHolder && showLoadMore) {
            // "see more" is offered only when a full page of 20 items is shown
            if (newsList.size == 20) {
                holder.seeMoreText?.visibility = View.VISIBLE
                holder.seeMoreText?.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)
                        if (actionListener != null) {
                            actionListener!!.onSeeMoreClick()
                        }
                        NBSActionInstrumentation.onClickEventExit()
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
            } else {
                holder.seeMoreText?.visibility = View.INVISIBLE
            }
        }

        if (holder is BaseNewsHolder) {
            bindNewsHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerViewType) {
            LoadMoreHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_common_footer, parent, false))
        } else {
            createNewsHolder(parent, viewType)
        }
    }

    fun appendNews(news: List<StockNews>) {
        newsList.addAll(news)
        notifyDataSetChanged()
    }

    fun getNewsAt(position: Int): StockNews? {
        // For an empty list the range 0..-1 is empty, so every position yields null; the footer
        // position also yields null.
        return if (position in 0..(newsList.size - 1)) newsList[position] else null
    }

    fun refreshItems() {
        notifyDataSetChanged()
    }

    abstract fun bindNewsHolder(holder: BaseNewsHolder?, position: Int)

    abstract fun createNewsHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder

    companion object {

        private const val normalViewType = 0
    }

}
