/*
 * Binds column news into a RecyclerView through BaseMultiItemQuickAdapter, picking one of two row
 * layouts from each ClsNewsItem's item type. convert fills the parts both rows share, such as
 * tracking fields, the divider, the view count and the time. It hands the type-specific parts to
 * bindSubjectNews or bindPostNews. Post rows also get up to two stock quote tags from
 * bindStockTags, which convertPayloads reruns on its own so quotes can refresh without rebinding
 * the row. The hasRead flag, set upstream on each VipNewsInfo, only switches text colours here.
 */
package com.soltetec.newstar.module.headline.column

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.NewsItemBinder
import com.sina.ggt.httpprovider.data.VipNewsInfo
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

class ClsNewsAdapter : BaseMultiItemQuickAdapter<ClsNewsItem, BaseViewHolder>(arrayListOf()) {

    /**
     * The two type constants from ClsNewsItem are the keys for the two row layouts, and
     * ClsNewsItem.getItemType decides which one a row uses.
     */
    init {
        addItemType(ClsNewsItem.TYPE_SUBJECT_NEWS, R.layout.item_cls_subject_news)
        addItemType(ClsNewsItem.TYPE_SUBJECT_POST_NEWS, R.layout.item_cls_subject_post_news)
    }

    private fun bindSubjectNews(helper: BaseViewHolder, item: VipNewsInfo) {
        // The cover image is loaded only when wenzhangpeitu is non-null; otherwise the image view
        // is hidden, so a recycled row never keeps the previous item's picture visible.
        item.attribute.wenzhangpeitu?.run {
            ImageLoader2.with(mContext)
                    .load(this)
                    .placeholder(R.mipmap.img_news_ad_default)
                    .error(R.mipmap.img_news_ad_default)
                    .into(helper.getView<ImageView>(R.id.iv_img))
            helper.getView<View>(R.id.iv_img).setVisible()
        } ?: helper.getView<View>(R.id.iv_img).setGone()
        helper.setVisible(R.id.iv_top_flag, item.isTop)
        // Title and description are both bound inside this block, so neither is bound when the
        // layout has no tv_description view; read items switch both to the grey read colour.
        helper.getView<TextView>(R.id.tv_description)?.run {
            textColorResource = if (item.hasRead) R.color.common_quote_title_grey else R.color.color_666666
            helper.getView<TextView>(R.id.tv_title).run {
                // 置顶时用空格为置顶标记留出位置
                text = if (item.isTop) {
                    "         " + item.title
                } else {
                    item.title
                }
                textColorResource = if (item.hasRead) R.color.common_quote_title_grey else R.color.common_text_1
            }
            // A null or empty introduction hides the description, e.g. an introduction of "" gives
            // GONE with empty text, while "abc" gives VISIBLE.
            val introduceContent = item.introduction.run {
                isNullOrEmpty().not()
            }
            visibility = if (introduceContent) View.VISIBLE else View.GONE
            text = item.introduction
        }
    }

    /**
     * Post rows show the introduction as their title, with null turned into an empty string, and
     * add the same leading spaces as subject rows when pinned.
     */
    private fun bindPostNews(helper: BaseViewHolder, item: VipNewsInfo) {
        bindStockTags(item, helper)
        helper.setVisible(R.id.iv_top_flag, item.isTop)
        helper.getView<TextView>(R.id.tv_title).run {
            text = if (item.isTop) {
                "         " + (item.introduction ?: "")
            } else {
                item.introduction ?: ""
            }
            textColorResource = if (item.hasRead) R.color.common_quote_title_grey else R.color.common_text_1
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindStockTags(item: VipNewsInfo, helper: BaseViewHolder) {
        helper.getView<View>(R.id.tv_stock_first).setGone()
        helper.getView<View>(R.id.tv_stock_second).setGone()
        item.stockList?.forEachIndexed { index, stock ->
            val zdf = StockCalc.getChangePercent(stock)
            val stockName = stock.name
            // Text colour follows the sign of the change percent: above zero is red, below zero
            // green, and zero grey, with the matching light background chosen just below.
            val colorId = when {
                zdf > 0 -> {
                    R.color.common_quote_rate_red
                }
                zdf < 0 -> {
                    R.color.common_quote_rate_green
                }
                else -> {
                    R.color.common_quote_gray
                }
            }
            val bgColorId = when {
                zdf > 0 -> {
                    R.color.color_FDF5F5
                }
                zdf < 0 -> {
                    R.color.color_E4FFF3
                }
                else -> {
                    //zdf 为0或者无法获取涨跌幅的情况
                    R.color.color_F7F7F7
                }
            }
            if (index == 0) {
                helper.getView<TextView>(R.id.tv_stock_first).run {
                    backgroundColorResource = bgColorId
                    setTextColor(ContextCompat.getColor(context, colorId))
                    visibility = View.VISIBLE
                    // The label is the stock name followed by the change from preClosePrice to
                    // lastPrice to two decimals, with a missing price passed as 0f.
                    text = "$stockName ${StockFormatter.formatRatioPercent(stock.dynaQuotation?.lastPrice?.toFloat()
                            ?: 0f, stock.statistics?.preClosePrice?.toFloat() ?: 0f, 2)}"
                }
            } else if (index == 1) {
                helper.getView<TextView>(R.id.tv_stock_second).run {
                    backgroundColorResource = bgColorId
                    setTextColor(ContextCompat.getColor(context, colorId))
                    visibility = View.VISIBLE
                    text = "$stockName ${StockFormatter.formatRatioPercent(stock.dynaQuotation?.lastPrice?.toFloat()
                            ?: 0f, stock.statistics?.preClosePrice?.toFloat() ?: 0f, 2)}"
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, multipleItem: ClsNewsItem?) {
        // A row with no item or no context is left unbound.
        if (multipleItem == null) {
            return
        }
        if (mContext == null) {
            return
        }
        val item = multipleItem.info
        // The tracking fields are written onto the shared VipNewsInfo each time the row is bound,
        // so later readers see the column page source and the current title.
        item.trackSource = "columnpage_cls"
        item.trackTitle = item.title

        // The top divider is hidden only for the row at layout position 1 and shown on every other
        // row.
        helper.getView<View>(R.id.v_top_line).setVisibleIf(helper.layoutPosition != 1)
        when (multipleItem.itemType) {
            ClsNewsItem.TYPE_SUBJECT_NEWS -> {
                bindSubjectNews(helper, item)
            }
            ClsNewsItem.TYPE_SUBJECT_POST_NEWS -> {
                bindPostNews(helper, item)
            }
        }
        NewsItemBinder.hideMetaViews(helper)

        // The count view is moved 10 dp from its start and shown only for a non-zero hitCount,
        // e.g. 1200 goes through NumberFormatter.formatCount and gets the suffix, while 0 hides
        // the view with empty text.
        helper.getView<TextView>(R.id.tv_subject_count)?.run {
            (layoutParams as RelativeLayout.LayoutParams)
                    .also {
                        it.marginStart = 10.dp2px()
                        layoutParams = it
                    }
            visibility = View.VISIBLE
            text = item.hitCount?.toLong()?.let {
                if (it == 0L) {
                    visibility = View.GONE
                    ""
                } else {
                    visibility = View.VISIBLE
                    String.format("%s浏览", NumberFormatter.formatCount(it))
                }
            }
        }
        helper.getView<TextView>(R.id.tv_time)?.run {
            visibility = View.VISIBLE
            text = DateUtils2.formatRelativeTime(item.showTimeValue).run { String.format(this) }
        }

        // Taps on the two stock tags go to the adapter's child click listener, so the owner can
        // tell by view id which tag was tapped.
        helper.addOnClickListener(R.id.tv_stock_first, R.id.tv_stock_second)
    }

    /**
     * A payload refresh rebinds only the stock tags of post rows, whatever the payloads hold, and
     * leaves subject rows untouched.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: ClsNewsItem?, payloads: MutableList<Any>) {
        item?.run {
            if (itemType == ClsNewsItem.TYPE_SUBJECT_POST_NEWS) {
                bindStockTags(item.info, helper)
            }
        }
    }

}
