/*
 * Shows a list of signed articles with a footer row after the last article, and each article can
 * carry its own horizontal row of stock tags. setNews or appendNews fills the article list and
 * redraws everything. updateStockInfo merges a quote into matching stocks and then rebinds only
 * the visible rows that have stocks. bindToRecyclerView must be called before updateStockInfo,
 * which reads the host list and casts its layout manager to LinearLayoutManager. Clicks are
 * reported to the MessageCenterListener, and tapping a stock tag opens its quotation detail.
 */
package com.soltetec.newstar.module.message.sign

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.headline.recommend.CommonStockAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.CommonArticleInfo
import kotlinx.android.extensions.LayoutContainer
import java.util.WeakHashMap

class SignArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var messageCenterListener: MessageCenterListener? = null
    private var articles = ArrayList<CommonArticleInfo>()
    private lateinit var tagAdapter: CommonStockAdapter
    /**
     * Keyed by each row's inner stock RecyclerView, so a recycled row reuses its own
     * CommonStockAdapter. Weak keys let entries go once the view is collected.
     */
    private var adapterMap = WeakHashMap<RecyclerView, CommonStockAdapter>()
    private lateinit var recyclerView: RecyclerView
    /**
     * Keyed by market plus symbol, as built in cacheStocks.
     */
    private var stockMap = hashMapOf<String, Stock>()

    /**
     * Hides the inner list for null or empty data. The first time a view is seen, it gets a
     * horizontal layout and a new adapter; after that, the cached adapter is reattached and given
     * the new data.
     */
    private fun bindStockList(byId: RecyclerView?, data: List<Stock>?) {
        if (byId == null) return
        if (data == null || data.isEmpty()) {
            byId.isGone = true
            return
        }
        byId.isVisible = true
        val cache = adapterMap[byId]
        if (cache == null) {
            byId.layoutManager = LinearLayoutManager(byId.context, LinearLayoutManager.HORIZONTAL, false)
            tagAdapter = CommonStockAdapter()
            tagAdapter.setNewData(data)
            byId.adapter = tagAdapter
            adapterMap[byId] = tagAdapter
            tagAdapter.onTagClickListener = { stock ->
                val context = byId.context
                openQuotationDetail(context, stock)
            }
        } else {
            byId.adapter = cache
            cache.setNewData(data)
        }
        cache?.onTagClickListener = { stock ->
            val context = byId.context
            openQuotationDetail(context, stock)
        }
    }

    fun cacheStocks(stocks: List<Stock>?) {
        if (stocks.isNullOrEmpty()) return
        stocks.forEach {
            // A later stock with the same market and symbol replaces the earlier one.
            stockMap[it.market + it.symbol] = it
        }
    }

    fun bindToRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.let {
            this.recyclerView = it
        }
    }

    private fun notifyArticleClicked(position: Int, data: CommonArticleInfo) {
        messageCenterListener?.onArticleClick(position, data)
    }

    private fun openQuotationDetail(context: Context, stock: Stock) {
        context.startActivity(QuotationDetailActivity.createParcelableIntent(context, IndexConverter.normalizeStockSymbol(stock),
                "headline_recommend"))
    }

    override fun getItemCount(): Int {
        // Adds one extra slot for the footer, but only when there are articles, so an empty list
        // shows no footer. For example, 3 articles give a count of 4.
        return if (articles.size > 0) articles.size + 1 else articles.size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is the slot just past the last article. With 3 articles, position 3 is the
        // footer.
        return if (articles.size > 0 && position == articles.size) TYPE_FOOTER else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArticleViewHolder) {
            // Positions outside the article list return null here, so the row is left unbound.
            val data = getArticle(position) ?: return
            holder.bindArticle(data)
            bindStockRecycler(holder,data)
            // The position is captured at bind time, so the row must be rebound whenever positions
            // shift for the reported position to stay correct.
            holder.itemView.setOnClickListener {
                notifyArticleClicked(position, data)
            }
        } else if (holder is FooterViewHolder) {
            val relativeLayout = holder.containerView.findViewById<ConstraintLayout>(R.id.cs_common_footer)
            relativeLayout.setBackgroundColor(NBApplication.from().resources.getColor(R.color.common_divider_gray))
            holder.containerView.findViewById<TextView>(R.id.tv_common_footer).text = "没有更多了"
            holder.containerView.findViewById<TextView>(R.id.tv_common_footer).setTextColor(NBApplication.from().resources.getColor(R.color.common_text_3))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_common_footer, parent, false)
            return FooterViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sign_article, parent, false)
        return ArticleViewHolder(view)
    }

    class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view), LayoutContainer {
        override val containerView: View
            get() = itemView

        fun bindArticle(info: CommonArticleInfo) {
            //标题
            containerView.findViewById<TextView>(R.id.tv_title).text = info.title
            setTitleColor(containerView.findViewById<TextView>(R.id.tv_title), info)

            //时间
            containerView.findViewById<TextView>(R.id.tv_month_day_time).text = TimeFormatter.formatTodayOrMonthTime(info.pushTime)

            //封面
            val imageView = containerView.findViewById<ImageView>(R.id.iv_cover)
            // The cover is shown only when a picture URL is present, and only then is an image
            // request made.
            imageView.isVisible = !info.newsPicture.isNullOrEmpty()

            if (!info.newsPicture.isNullOrEmpty()) {
                ImageLoader2.with(containerView.context)
                        .load(info.newsPicture)
                        .placeholder(R.mipmap.placeholder_home_ad_banner_news)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(1)))
                        .error(R.mipmap.placeholder_home_ad_banner_news)
                        .into(imageView)
            }
        }

        private fun setTitleColor(view: TextView, info: CommonArticleInfo) {
            // Articles marked with haveRead equal to 1 get the grey title colour. Every other
            // value gets the dark colour.
            view.setTextColor(view.context.resources.getColor(if (info.haveRead == 1) R.color.common_quote_title_grey
            else R.color.common_sub_text_dark))
        }

    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view), LayoutContainer {
        override val containerView: View
            get() = itemView
    }

    fun setNews(appendArticle: List<CommonArticleInfo>) {
        // The list is cleared before appending, so a refresh replaces the data instead of adding
        // to it.
        articles.clear()
        appendNews(appendArticle)
    }

    fun appendNews(appendArticle: List<CommonArticleInfo>) {
        articles.addAll(appendArticle)
        notifyDataSetChanged()
    }

    fun getArticle(position: Int): CommonArticleInfo? {
        if (position < 0 || position >= articles.size) return null
        return articles[position]
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun setMessageCenterListener(messageCenterListener: MessageCenterListener) {
        this.messageCenterListener = messageCenterListener
    }

    fun bindStockRecycler(holder: ArticleViewHolder,data: CommonArticleInfo){
        // Rows whose layout has no rv_stock_list are skipped.
        val rv = holder.containerView.findViewById<RecyclerView>(R.id.rv_stock_list) ?: return
        if (data.stocks.isNullOrEmpty()) {
            rv.isGone = true
        } else {
            rv.isVisible = true
            //个股列表
            bindStockList(rv,data.stocks)
        }
    }

    fun updateStockInfo(stock: Stock) {
        articles.forEach { article ->
            if (article.stocks.isNullOrEmpty()) return@forEach
            // Market plus symbol are compared without regard to case. Each matching stock in every
            // article is handed the incoming quote through copy.
            article.stocks?.forEach {
                //判断是否需要更新
                val codeA = stock.market + stock.symbol
                val codeB = it.market + it.symbol

                if (codeA.toUpperCase() == codeB.toUpperCase()) {
                    it.copy(stock)
                }
            }
        }
        // 更新可见区域
        val firstVisiblePos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisiblePos = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // 没有可见条目
        if (firstVisiblePos < 0) return
        // 末位不超过数据长度
        val size = articles.size
        // Clamps the end so that the footer slot is never used to index articles. For example,
        // with 10 articles and visible positions 8 to 10, lastSize is 10 and subList(8, 10) covers
        // only articles 8 and 9.
        val lastSize = if (lastVisiblePos >= size) size else lastVisiblePos + 1
        val visibleData = articles.subList(firstVisiblePos, lastSize)
        // 只刷新含个股的可见条目
        visibleData.forEachIndexed { index, commonArticleInfo ->
            if (commonArticleInfo.stocks.isNullOrEmpty()) return@forEachIndexed
            // The index within the sublist is shifted back to the adapter position. Only the
            // two-argument onBindViewHolder is overridden, so the payload 1 still causes a full
            // rebind of the row.
            notifyItemChanged(index + firstVisiblePos, 1)
        }
    }

    companion object {
        private const val TYPE_FOOTER = -1
        private const val TYPE_ITEM = 0
    }

    interface MessageCenterListener {
        fun onArticleClick(position: Int, data: CommonArticleInfo)
    }

}
