/*
 * Binds NewsInfo items as column cards for the main news list, with one row layout per adapter
 * chosen from columnType. Types 100 and 200 share bindImageCard and differ only in image source
 * and placeholder. Type 300 goes through bindClsCard, which fixes the card width, loads a rounded
 * image and fills up to two stock quotes via bindStockQuotes.
 */
package com.soltetec.newstar.module.headline.mainnews

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.screen.ScreenUtils2
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.NewsItemBinder
import com.sina.ggt.httpprovider.data.NewsInfo

/**
 * @Description:
 * <pre>
 *    用于主新闻列表中的专栏类型的新闻
 * </pre>
 */
class MainNewsColumnAdapter(private val columnType: Int, newsList: MutableList<NewsInfo>)
    : BaseQuickAdapter<NewsInfo, BaseViewHolder>(newsList) {

    /**
     * Runs once per adapter. An unknown columnType falls back to the vip layout, but convert then
     * binds nothing for it because its when has no else branch.
     */
    init {
        val layoutId = when (columnType) {
            200 -> {
                //视频
                R.layout.item_column_video
            }
            100 -> {
                //专栏
                R.layout.item_column_vip
            }
            300 -> {
                // T财
                R.layout.item_column_cls
            }
            else -> {
                R.layout.item_column_vip
            }
        }
        mLayoutResId = layoutId
    }

    override fun convert(helper: BaseViewHolder, item: NewsInfo) {
        // Every type first gets this source; the 300 path overwrites it with yaowen_ticai_card
        // inside bindClsCard.
        item.trackSource = "zixun_subject"

        item.trackTitle = item.newsTitle
        when (columnType) {
            // A missing cover image becomes the string "null" through toString before it reaches
            // the loader.
            100 -> {
                //专栏
                helper.bindImageCard(item.columnBeans?.getOrNull(0)?.coverImage.toString(), R.mipmap.img_news_default,
                        helper, item, NewsInfo.convertNewType(100, item))
            }
            200 -> {
                helper.bindImageCard(item.ext?.bgImageUrl.toString(), R.mipmap.img_news_video_default,
                        helper, item, NewsInfo.convertNewType(200, item))
            }
            300 -> {
                helper.bindClsCard(item)
            }
        }
    }

    /**
     * T财布局
     */
    private fun BaseViewHolder.bindClsCard(item: NewsInfo) {
        // Sets the width to cardWidth on every bind, so each 300 card has the same width whatever
        // the layout file declares.
        val rlClsTc = getView<View>(R.id.rl_cls_tc)
        val layoutParams = rlClsTc.layoutParams
        layoutParams.width = cardWidth
        rlClsTc.layoutParams = layoutParams

        // Center-crop, then 2dp rounded corners, with the default news image used both while
        // loading and on failure.
        val options = RequestOptions.centerCropTransform()
                .transform(RoundedCorners(2.dp2px()))
                .placeholder(R.mipmap.img_news_default)
                .error(R.mipmap.img_news_default)

        ImageLoader2.with(mContext).load(item.columnBeans?.getOrNull(0)?.image).apply(options)
                .into(getView<ImageView>(R.id.iv_img))

        item.trackSource = "yaowen_ticai_card"

        // The first column entry supplies the title; when there are no entries the text is set to
        // null, which clears it.
        this.getView<TextView>(com.soltetec.uranus.R.id.tv_title).text = item.columnBeans?.getOrNull(0)?.name
        this.getView<TextView>(com.soltetec.uranus.R.id.tv_sub_title).text = item.newsTitle

        //设置股票报价
        bindStockQuotes(item, this)

        // Registers these child views so that their clicks reach the adapter's child-click
        // listener separately from a click on the whole row.
        this.addOnClickListener(com.soltetec.uranus.R.id.tv_title, R.id.tv_stock_first, R.id.tv_stock_second)
    }

    /**
     * 绑定股票报价
     */
    @SuppressLint("SetTextI18n")
    private fun bindStockQuotes(news: NewsInfo, helper: BaseViewHolder) {
        //默认先进行隐藏
        helper.getView<TextView>(R.id.tv_stock_first).gone()
        // Both stock views start hidden because holders are recycled; without this, a row with
        // fewer stocks would keep a quote from an earlier row.
        helper.getView<TextView>(R.id.tv_stock_second).gone()
        //进行股票展示的展示
        news.stockList?.forEachIndexed { index, any ->
            val color: Int
            // The color follows the sign of changePercent: 1.5 gives red, -0.3 gives green, and
            // exactly 0 gives gray. Only indexes 0 and 1 are shown; later stocks are skipped.
            val rate = StockCalc.changePercent(any)
            val name = any.name
            //0代表视为涨跌为0
            color = when {
                rate > 0.0 -> R.color.common_quote_rate_red
                rate < 0.0 -> R.color.common_quote_rate_green
                else -> R.color.common_quote_gray
            }
            if (index == 0) {
                helper.getView<TextView>(R.id.tv_stock_first).apply {
                    setTextColor(ContextCompat.getColor(mContext, color))
                    visibility = View.VISIBLE
                    // A missing last price or previous close is passed to formatRatioPercent as
                    // 0f.
                    text = "$name ${StockFormatter.formatRatioPercent(any.dynaQuotation?.lastPrice?.toFloat() ?: 0f, any.statistics?.preClosePrice?.toFloat() ?: 0f, 2)}"
                }
            } else if (index == 1) {
                helper.getView<TextView>(R.id.tv_stock_second).apply {
                    setTextColor(ContextCompat.getColor(mContext, color))
                    visibility = View.VISIBLE
                    text = "$name ${StockFormatter.formatRatioPercent(any.dynaQuotation?.lastPrice?.toFloat() ?: 0f, any.statistics?.preClosePrice?.toFloat() ?: 0f, 2)}"
                }
            }
        }
    }

    /**
     * 绑定图片背景卡片
     * @param imgUrl 背景图url
     * @param defaultImage 默认背景图
     * @param newInfo 包装过后的NewInfo
     * @param item 原始NewsInfo
     */
    private fun BaseViewHolder.bindImageCard(imgUrl: String, defaultImage: Int, helper: BaseViewHolder, item: NewsInfo, newInfo: NewsInfo) {
        ImageLoader2.with(mContext).load(imgUrl).placeholder(defaultImage)
                .error(defaultImage).into(getView<ImageView>(R.id.iv_img))
        getView<TextView>(com.soltetec.uranus.R.id.tv_title).text = item.newsTitle
        // helper is the same holder as the receiver at both call sites; the title above comes from
        // the raw item, while the binder gets the converted newInfo.
        NewsItemBinder.bindNewsItem(mContext, helper, NewsItemEntity(newInfo))

        this.addOnClickListener(R.id.layout_bottom, R.id.ll_vip_layout)
    }

    companion object {
        /**
         * Computed once, when the companion is first used. On a 1080px screen where 26dp is 78px,
         * (1080 - 78) / 1.2 gives 835px, so 1.2 cards span the screen minus 26dp.
         */
        private val cardWidth = ((ScreenUtils2.getScreenWidth() - 26.dp2px()) / 1.2).toInt()
    }
}
