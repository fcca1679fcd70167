/*
 * Shows system push messages in a RecyclerView, with one footer row after the last message
 * whenever the list is not empty. Messages are held in newsList, which only replaceNews and
 * appendNews fill; each change redraws the whole list. Positions below the list size bind a
 * NewsViewHolder and the position equal to the size binds the footer. Tapping a message row passes
 * its bean to the MessageCenterListener, if one has been set.
 */
package com.soltetec.newstar.module.message.system

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult.PushMessageBean
import kotlinx.android.extensions.LayoutContainer

/**
 * displayMode is passed to every NewsViewHolder; MODE_SHOW_TITLE shows the title row and any other
 * value hides it.
 */
class SystemMessageAdapter(private val displayMode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val MODE_SHOW_TITLE = 0
        val MODE_HIDE_TITLE = 1
    }

    /**
     * Backing list that getNewsItem and the view-type logic read; only replaceNews and appendNews
     * change it.
     */
    private val newsList = ArrayList<PushMessageBean>()

    private val footerItemType = -1
    private val normalItemType = 0

    /**
     * Adds one row for the footer only when there are messages, so 3 messages give 4 rows and an
     * empty list gives 0.
     */
    override fun getItemCount(): Int = if (newsList.size > 0) newsList.size + 1 else newsList.size

    /**
     * The extra last position is the footer: with 3 messages, position 3 gives footerItemType and
     * positions 0 to 2 give normalItemType.
     */
    override fun getItemViewType(position: Int): Int = if (newsList.size > 0 && position == newsList.size) {
        footerItemType
    } else {
        normalItemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsViewHolder) {
            // A position outside the list leaves the holder unbound.
            val newsItem = getNewsItem(position) ?: return

            holder.bindData(newsItem)
            // The listener is set again on every bind so that a reused view reports the bean now
            // at its position.
            holder.itemView.setOnClickListener {
                dispatchItemClick(newsItem)
            }
        } else if (holder is FooterViewHolder) {
            val footer = holder.containerView.findViewById<ConstraintLayout>(R.id.cs_common_footer)
            // Footer colours and text are set on each bind, not when the holder is created.
            footer.setBackgroundColor(NBApplication.from().resources.getColor(R.color.common_divider_gray))

            holder.containerView.findViewById<TextView>(R.id.tv_common_footer).text = "没有更多了"
            holder.containerView.findViewById<TextView>(R.id.tv_common_footer).setTextColor(NBApplication.from().resources.getColor(R.color.common_text_3))
        }
    }

    /**
     * Only footerItemType inflates the footer layout; any other view type gets a message row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == this.footerItemType) {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_common_footer, parent, false)
        FooterViewHolder(view)
    } else {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_system_message, parent, false)
        NewsViewHolder(view, displayMode)
    }

    class NewsViewHolder(override val containerView: View, private val displayMode: Int) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindData(newsItem: PushMessageBean) {
            //标题
            if (displayMode == MODE_SHOW_TITLE) {
                // Any displayMode other than MODE_SHOW_TITLE takes the else branch and hides the
                // title.
                findViewCached(R.id.tv_title)!!.visibility = View.VISIBLE
                // Fall back to the app name when the message has no title
                if (TextUtils.isEmpty(newsItem.messageTitle)) {
                    (findViewCached(R.id.tv_title) as TextView).text = findViewCached(R.id.tv_title)?.context?.getString(R.string.my_app_name)
                } else {
                    (findViewCached(R.id.tv_title) as TextView).text = newsItem.messageTitle
                }

            } else {
                findViewCached(R.id.tv_title)!!.visibility = View.GONE
            }

            // An empty or null content shows a fixed placeholder text instead.
            if (TextUtils.isEmpty(newsItem.messageContent)) {
                (findViewCached(R.id.tv_content) as TextView).text = "点击查看更多内容"
            } else {
                (findViewCached(R.id.tv_content) as TextView).text = newsItem.messageContent
            }

            val dateFormat = TimeFormatter.dateFormat

            (findViewCached(R.id.tv_month_day_time) as TextView).text = TimeFormatter.formatTodayOrMonthTime(newsItem.createTime)
        }

        /**
         * Created on the first lookup; maps a view id to the view found under containerView.
         */
        private var viewCache: HashMap<Int, View>? = null

        // Looks a view up by id once and caches it for later binds.
        fun findViewCached(id: Int) : View? {
            // An id that is not found returns null and is not cached, so it is looked up again
            // next time.
            if (viewCache == null)
                viewCache = HashMap()
            var view = viewCache?.get(id)
            if (view == null) {
                view = containerView?.findViewById<View>(id)
                        ?: return null
                viewCache?.put(id, view)
            }
            return view
        }
    }

    class FooterViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    fun getNewsItem(position: Int): PushMessageBean? {
        // With an empty list the range is 0..-1, so every position returns null.
        if (position in 0..(newsList.size - 1)) {
            return newsList[position]
        } else {
            return null
        }
    }

    /**
     * Clears and then appends, so the list is redrawn once with only the new items.
     */
    fun replaceNews(news: List<PushMessageBean>) {
        newsList.clear()
        appendNews(news)
    }

    /**
     * A full redraw also brings in the footer when the list goes from empty to non-empty.
     */
    fun appendNews(news: List<PushMessageBean>) {
        newsList.addAll(news)
        notifyDataSetChanged()
    }

    private fun dispatchItemClick(bean: PushMessageBean) {
        listener?.onMessageClick(bean)
    }

    /**
     * Redraws the current items without changing them.
     */
    fun refresh() {
        this.notifyDataSetChanged()
    }

    /**
     * Stays null until setMessageCenterListener is called; until then taps do nothing.
     */
    private var listener: MessageCenterListener? = null

    fun setMessageCenterListener(messageCenterListener: MessageCenterListener) {
        listener = messageCenterListener
    }

    interface MessageCenterListener {
        fun onMessageClick(bean: PushMessageBean)
    }
}
