/*
 * Shows news and announcements for a watchlist of stocks in a RecyclerView, with one footer row
 * after the items whenever the list is not empty. Items arrive through replaceNews or appendNews.
 * Live quotes arrive through updateStockCache into a map that each bind reads to fill the change
 * percent and the company name. While isLoading is true, rows show skeleton placeholders from one
 * shared Broccoli instance and skip item binding. Taps are passed to the listener with a JumpType
 * that tells the item body apart from the stock area.
 */
package com.soltetec.newstar.module.quote.optional.news.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.RoundedImageView
import com.soltetec.newstar.module.home.HomePresenter
import com.soltetec.newstar.module.quote.optional.news.fragment.JumpType
import com.soltetec.newstar.module.quote.optional.news.fragment.NewsType
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean
import com.belromex.android.widget.GeneralNumberTextView
import kotlinx.android.extensions.LayoutContainer
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter
import java.util.ArrayList
import java.util.HashMap

/**
 * newsType is compared with NewsType.ONLY_OPTIONAL_NOTICE to decide whether the first row shows
 * tv_note.
 */
class OptionalNewsAdapter(private var newsType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OptionalNewsAndNoticeListener {
        fun onNewsClick(bean: OptionalNewsReponseListBean, type: JumpType)
    }

    private var listener: OptionalNewsAndNoticeListener? = null

    /**
     * All holders share this instance: placeholders are added per bound row while loading and
     * removed all at once when loading ends or stopLoadingAnimation runs.
     */
    private val loadingManager = Broccoli()

    /**
     * The setter only stores the value and triggers no rebind, so rows change only after a later
     * notify, for example through refresh().
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
        }

    private val normalViewType = 0
    /**
     * -1 keeps the footer type distinct from the normal type 0 returned by getItemViewType.
     */
    private val footerViewType = -1

    /**
     * Keys are market plus symbol, each trimmed, then lowercased, for example " HK" and "00700 "
     * become "hk00700"; entries are only added or overwritten, never removed.
     */
    private val cacheStockMap = HashMap<String, Stock>()

    private var newsList: ArrayList<OptionalNewsReponseListBean> = ArrayList()

    class NewsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun a(): View = containerView

        private var viewCache: HashMap<Int, View?>? = null

        /**
         * 按 id 查找子 view，并缓存查找结果
         */
        fun findCachedView(idRes: Int): View? {
            // The map is created on the first lookup and kept for the holder's life.
            val _viewCache = viewCache ?: HashMap<Int, View?>()
                .also {
                    viewCache = it
                }

            var cacheView = _viewCache[idRes]
            // A stored null counts as a miss, so an id absent from the layout is searched again on
            // every call.
            if (cacheView == null) {
                cacheView = a().findViewById(idRes)
                _viewCache[idRes] = cacheView
            }
            return cacheView
        }

        // Holders are recycled, so every branch sets the logo's visibility again: US gets the US
        // tag, Hong Kong gets the HK tag, and anything else, including a null stock, hides it.
        fun bindMarketLogo(newsItem: OptionalNewsReponseListBean) {
            if (QuoteUtils.isUs(newsItem.stock?.market)) {
                val logoView = findCachedView(R.id.iv_item_market_logo) as ImageView
                logoView.setVisible()
                (findCachedView(R.id.iv_item_market_logo) as ImageView)
                    .setImageResource(R.mipmap.ic_stock_tag_us)
            } else if (QuoteUtils.isHongKong(newsItem.stock?.market)) {
                val logoView = findCachedView(R.id.iv_item_market_logo) as ImageView
                logoView.setVisible()
                (findCachedView(R.id.iv_item_market_logo) as ImageView)
                    .setImageResource(R.mipmap.ic_stock_tag_hk)
            } else {
                val logoView = findCachedView(R.id.iv_item_market_logo) as ImageView
                logoView.setGone()
            }
        }

        fun bindContent(newsItem: OptionalNewsReponseListBean) {
            // A null or empty priceLimit shows "--", otherwise the value with "%" appended;
            // onBindViewHolder calls bindStockQuote afterwards, which sets this view again.
            if (TextUtils.isEmpty(newsItem.stock?.priceLimit)){
                val percentView = findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView
                percentView.setText("--")
            }else{
                val percentView = findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView
                percentView.setText(newsItem.stock?.priceLimit + "%")
            }
            val itemType = newsItem.type
            // Type "2" is shown as an announcement using eventName and eventDate; a null or any
            // other type is shown as news using media, title and ctime_str.
            if (itemType != null && Integer.parseInt(itemType) == 2){
                val type = findCachedView(R.id.tv_optional_type) as TextView
                type.setText("公告")
                val title = findCachedView(R.id.tv_title) as TextView
                title.setText(newsItem.eventName)
                val time = findCachedView(R.id.tv_time) as GeneralNumberTextView
                time.setText(TimeFormatter.formatPublishTime(newsItem.eventDate,false))
            }else{
                val type = findCachedView(R.id.tv_optional_type) as TextView
                type.setText(newsItem.media)
                val title = findCachedView(R.id.tv_title) as TextView
                title.setText(newsItem.title)
                val time = findCachedView(R.id.tv_time) as GeneralNumberTextView
                time.setText(TimeFormatter.formatPublishTime(newsItem.ctime_str,true))
            }
        }

        fun bindStockQuote(newsItem: OptionalNewsReponseListBean, cacheStockMap: HashMap<String, Stock>) {
            try {
                // Kotlin turns a null side into the text "null" when concatenating, so a missing
                // market or symbol still yields a key; " SH" and "600000 " give "SH600000", looked
                // up as "sh600000".
                val key = newsItem.stock?.market?.trim() + newsItem.stock?.symbol?.trim()
                val cacheStock = cacheStockMap[key.toLowerCase()]
                // On a hit, the color comes from the change rate and the text from lastPrice
                // against preClosePrice with 2 decimals, with missing prices read as 0.
                if (cacheStock != null) {
                    (findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView).setTextColor(
                        StockUiUtils.getPriceColor(
                            StockCalc.getChangeRate(cacheStock)
                        )
                    )
                    (findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView).setText(
                        StockFormatter.formatRatioPercent(
                            cacheStock.dynaQuotation?.lastPrice?.toFloat() ?: 0f,
                            cacheStock.statistics?.preClosePrice?.toFloat() ?: 0f, 2
                        )
                    )
                    (findCachedView(R.id.tv_company_name) as TextView).setText(cacheStock.name)
                } else {
                    (findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView).setText(
                        "--"
                    )
                    (findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView).setTextColor(
                        StockUiUtils.getPriceColor(
                            0.0
                        )
                    )
                    (findCachedView(R.id.tv_company_name) as TextView).setText("--")
                }
            } catch (e: Exception) {
                (findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView).setText("--")
                (findCachedView(R.id.tv_company_name) as TextView).setText("--")
                (findCachedView(R.id.tv_up_down_percent) as GeneralNumberTextView).setTextColor(
                    StockUiUtils.getPriceColor(
                        0.0
                    )
                )
            }
        }

    }

    override fun getItemCount(): Int {
        // An empty list yields 0 rows, so no footer appears; 3 items yield 4 rows.
        return if (newsList.size > 0) newsList.size + 1 else newsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0 to 2 are news rows and position 3 is the footer.
        return if (newsList.size > 0 && position == newsList.size) footerViewType else normalViewType
    }

    /**
     * Switches one news row between its skeleton and its content; hiding also clears the
     * placeholders of every row, because loadingManager is shared.
     */
    private fun updateLoadingState(newsViewHolder: NewsViewHolder) {
        if (isLoading) {
            val holder = newsViewHolder.findCachedView(R.id.loading_place_holder)
            holder?.setVisibility(View.VISIBLE)
            // The three skeleton views are registered with the shared manager and then shown
            // together.
            for (loadingView in arrayOf(
                    newsViewHolder.findCachedView(R.id.loading_v1) as RoundedImageView?,
                    newsViewHolder.findCachedView(R.id.loading_v2),
                    newsViewHolder.findCachedView(R.id.loading_v3)
                ).toList()) {
                loadingManager.addPlaceholder(
                    PlaceholderParameter.Builder()
                        .setView(loadingView)
                        .setColor(HomePresenter.placeholderColor)
                        .build()
                )
            }
            loadingManager.show()
        } else {
            // Hides the skeleton layout so the real content beneath becomes visible.
            val holder = newsViewHolder.findCachedView(R.id.loading_place_holder)
            holder?.setVisibility(View.GONE)
            loadingManager.removeAllPlaceholders()
        }
    }

    /**
     * The footer holder is not a NewsViewHolder and gets no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsViewHolder) {
            // The loading state is set before the early return, so rows rebound after loading ends
            // drop their skeletons.
            updateLoadingState(holder)
            if (isLoading) {
                return
            }

            // getNewsItem returns null for positions outside the list, and such rows are left
            // unbound.
            getNewsItem(position)?.let { newsItem ->
                holder.bindMarketLogo(newsItem)
                holder.bindContent(newsItem)
                // The note shows only on the first row in the notice-only mode; other cases hide
                // it explicitly, because recycled views keep their old visibility.
                if (0 == position) {
                    if (NewsType.ONLY_OPTIONAL_NOTICE.newsType == newsType) {
                        val viewById = holder.a().findViewById<TextView>(R.id.tv_note)
                        viewById?.visibility = View.VISIBLE
                    } else {
                        val viewById = holder.a().findViewById<TextView>(R.id.tv_note)
                        viewById?.visibility = View.GONE
                    }
                } else {
                    val viewById = holder.a().findViewById<TextView>(R.id.tv_note)
                    viewById?.visibility = View.GONE
                }
                // This runs after bindContent, so its percent text and color replace the ones
                // bindContent set.
                holder.bindStockQuote(newsItem, cacheStockMap)
                // Listeners are set again on each bind so they capture this row's item: the body
                // opens the news or notice detail, and the stock area opens the stock detail.
                holder.a().findViewById<RelativeLayout>(R.id.optional_news_and_notice_item).setOnClickListener {
                    notifyListenerClick(newsItem, JumpType.NEW_OR_NOTICE_DETAIL)
                }
                holder.a().findViewById<RelativeLayout>(R.id.optional_news_and_notice_stock_item)
                    .setOnClickListener {
                        notifyListenerClick(newsItem, JumpType.STOCK_DETAIL_ACTIVITY)
                    }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than the footer inflates the news item layout.
        return if (viewType != footerViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_optional_notice, parent, false)
            NewsViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_common_footer, parent, false)
            CommonViewHolder(parent.context, itemView)
        }
    }

    /**
     * 替换新闻列表数据
     */
    fun replaceNews(news: List<OptionalNewsReponseListBean>) {
        // Clearing first and then appending gives a single notifyDataSetChanged for the whole
        // replacement.
        newsList.clear()
        appendNews(news)
    }

    /**
     * 增加新闻列表数据
     */
    fun appendNews(news: List<OptionalNewsReponseListBean>) {
        // New items go after the existing ones and before the footer, and the whole list is
        // rebound.
        newsList.addAll(news)
        notifyDataSetChanged()
    }

    /**
     * isLoading is left unchanged, so the next bind while it is true adds placeholders again.
     */
    fun stopLoadingAnimation() {
        loadingManager.removeAllPlaceholders()
    }

    fun getNewsItem(position: Int): OptionalNewsReponseListBean? {
        // Valid positions are 0 to size - 1; the footer position and negative positions return
        // null.
        if (position in 0 until newsList.size) return newsList.get(position)
        return null
    }

    fun refresh(){
        notifyDataSetChanged()
    }

    fun setListener(optionalNewsAndNoticeListener: OptionalNewsAndNoticeListener) {
        this.listener = optionalNewsAndNoticeListener
    }

    private fun notifyListenerClick(bean: OptionalNewsReponseListBean, type: JumpType) {
        // With no listener set, taps are ignored.
        listener?.onNewsClick(bean, type)
    }
    fun updateStockCache(stockList: List<Stock>?) {
        // A null or empty list returns early without a rebind, so existing cache entries stay as
        // they are.
        if (stockList == null || stockList.isEmpty()) {
            return
        }
        try {
            for (index in stockList.indices) {
                val stock: Stock? = stockList[index]
                // A later stock with the same key overwrites an earlier one; a null element throws
                // at stock!!, and the catch below then skips the rebind while keeping the entries
                // already stored.
                cacheStockMap["${stock!!.market.trim()}${stock.symbol.trim()}".toLowerCase()] =
                    stock
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
