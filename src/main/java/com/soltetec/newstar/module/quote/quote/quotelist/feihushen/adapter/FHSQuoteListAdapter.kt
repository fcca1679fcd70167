/*
 * Binds a mixed list of industry groups, stock rows and top index cards, with convert choosing the
 * bind path by node type. Themed icons and colours come from the ThemeProvider given at
 * construction. Clicks go to helper listener objects that receive this adapter, and the public
 * callback fields are what those listeners invoke. touchActive is written by the touch listeners
 * attached here. The bottom divider of stock rows is set each time a row is attached to the
 * window.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorneza.StockFormatter
import com.lorneza.data.Industry
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.theme.ThemeProvider
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.data.FhsIndexData
import com.soltetec.newstar.module.quote.sector.IndexNode
import com.soltetec.newstar.module.quote.sector.IndustryNode
import com.soltetec.newstar.module.quote.sector.StockNode
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.widget.QuoteRectangleLayout

/**
 * The adapter starts with null data, and rows are supplied later through the base adapter.
 */
class FHSQuoteListAdapter protected constructor(private val themeHelper: ThemeProvider): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * ItemTouchListener sets this to true while a touch on an index card is down or moving, and to
     * false on any other action.
     */
    internal var touchActive: Boolean = false
    private fun setDividerVisibility(divider: View, isBottomView: Boolean) {
        // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change
        // when it is hidden.
        val flag = if (isBottomView) View.INVISIBLE else View.VISIBLE
        divider.visibility = flag
    }

    /**
     * IndexItemClickListener calls this with a converted Stock for SH and SZ index cards.
     */
    var stockClickListener: ((Stock) -> Unit)? = null
    //港股大盘指数点击
    var hkIndexClickListener: ((HKIndex) -> Unit)? = null
    //美股大盘
    var usIndexClickListener: ((USIndex) -> Unit)? = null
    //行业点击
    var industryClickListener: ((Industry) -> Unit)? = null


    /**
     * Checks US, then HK, then Shanghai, then Shenzhen, so the first match wins. When none
     * matches, or the stock is null, no drawable is set.
     */
    private fun setMarketIcon(iconImage: ImageView?, stock: Stock?) {
        stock ?: return
        when {
            stock.isUsExchange -> {
                iconImage?.setImageDrawable(themeHelper.getThemeMipmap(R.mipmap.ggt_item_label_us))
            }
            stock.isHkExchange -> {
                iconImage?.setImageDrawable(themeHelper.getThemeMipmap(R.mipmap.ggt_item_label_hk))
            }
            StockConverter.isShStock(stock) -> {
                iconImage?.setImageDrawable(themeHelper.getThemeMipmap(R.mipmap.ggt_item_label_sh))
            }
            StockConverter.isSzStock(stock) -> {
                iconImage?.setImageDrawable(themeHelper.getThemeMipmap(R.mipmap.ggt_item_label_sz))
            }
        }
    }

    private fun setLastPrice(currentPrice: TextView?, result: Stock?) {
        // A stock without dynaQuotation shows a price formatted from 0.0. The 3 goes in the slot
        // the index cards fill with their scale.
        val last = if (result?.dynaQuotation != null) result.dynaQuotation.lastPrice else 0.0
        val position =
            StockFormatter.formatPrice(last, false, 3)
        currentPrice?.text = position
    }

    private fun setChangePercent(changePercent: TextView?, result: Stock?) {
        // Last price and previous close are passed as floats, each falling back to 0F when
        // missing, and formatted with 2 as the last argument.
        val pricePercent = StockFormatter.formatRatioPercent(
            if (result?.dynaQuotation != null) result.dynaQuotation.lastPrice.toFloat() else 0F,
            result?.statistics?.preClosePrice?.toFloat() ?: 0F, 2)
        if (changePercent != null) {
            val context = changePercent.context
            // Text and colour are only set when the view and its context exist; otherwise the view
            // keeps its earlier content.
            if (context != null) {
                val color = themeHelper.getThemeColor(StockFormatter.getChangeColorDefault(context, result))
                changePercent.text = pricePercent
                changePercent.setTextColor(color)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (item) {
            is IndustryNode -> {
                //行业
                val groupName: TextView? = helper?.getView(R.id.tv_group_title)
                groupName?.text = item.industry.name
                val rightClick: View? = helper?.getView(R.id.view_right_click)
                rightClick?.let {
                    it.setOnClickListener(
                        IndustryClickListener(this, item)
                    )
                }
                val stateImage: ImageView? = helper?.getView(R.id.iv_state)
                stateImage?.let {
                    // The icon is chosen from the node's expanded state each time the row is
                    // bound.
                    val resId = if (item.isExpanded)
                        R.mipmap.ggt_quote_main_ic_group_state_open
                    else
                        R.mipmap.ggt_quote_main_ic_group_state_close
                    stateImage.setImageDrawable(themeHelper.getThemeMipmap(resId))
                }
                val leftClick: View? = helper?.getView(R.id.view_left_click)
                // The left area gets ExpandClickListener and the right area gets
                // IndustryClickListener, so each half of the header has its own handler.
                leftClick?.setOnClickListener(
                    ExpandClickListener(
                        this, helper,
                        item
                    )
                )
            }
            is StockNode -> {
                // These ids come from the com.soltetec.uranus resource package, not from this
                // module's R.
                val stockTitleName: TextView? = helper?.getView(com.soltetec.uranus.R.id.tv_stock_name)
                val stockCurrentPrice: TextView? = helper?.getView(com.soltetec.uranus.R.id.tv_lastest_quoted_price)
                val stockCode: TextView? = helper?.getView(com.soltetec.uranus.R.id.tv_stock_id)
                val stockPricePercent: TextView? = helper?.getView(com.soltetec.uranus.R.id.tv_quoted_price_change)
                val iconImage: ImageView? = helper?.getView(com.soltetec.uranus.R.id.iv)

                stockTitleName?.text = item.stock.name
                stockCode?.text = item.stock.symbol

                // 设置交易市场
                setMarketIcon(iconImage, item.stock)

                //设置最新价
                setLastPrice(stockCurrentPrice, item.stock)

                //设置涨跌幅
                setChangePercent(stockPricePercent, item.stock)

                helper?.itemView?.tag = item.stock.symbol
                helper?.itemView?.setOnClickListener(
                    StockClickListener(this, item)
                )
                helper?.itemView?.setOnTouchListener(
                    ListTouchListener(this)
                )
            }
            is IndexNode -> {
                //综合指数
                val topIndexLayout: LinearLayout? = helper?.getView(R.id.fhs_top_index)
                topIndexLayout?.let {
                    // Loops over the layout's children. item.indexes must hold at least childCount
                    // entries, each of them FhsIndexData, and each child must be a
                    // QuoteRectangleLayout, or the index or cast fails.
                    for (i in 0 until it.childCount) {
                        val indexData = item.indexes[i] as FhsIndexData
                        // One colour, chosen from the sign of upDrop, is applied to the price, the
                        // change and the percent alike.
                        val nowColor = StockFormatter.getPriceColor(NBApplication.getInstance(), indexData.upDrop.toFloat())
                        val color: Int = themeHelper.getThemeColor(nowColor)
                        /* 设置名称 */
                        val nameText: TextView =
                            (it.getChildAt(i) as QuoteRectangleLayout).stockNameText
                        nameText.text = indexData.name

                        // The market is matched ignoring case: sh or SZ gets scale 2, and any
                        // other market, for example HKINDEX, gets 3. The percent below always uses
                        // 2.
                        val scale: Int = if (indexData.market.equals("sh", true)
                            || indexData.market.equals("sz", true)
                        ) {
                            2
                        } else {
                            3
                        }

                        /* 设置最新价 */
                        val priceText: TextView =
                            (it.getChildAt(i) as QuoteRectangleLayout).currentPriceText
                        priceText.text = StockFormatter.formatPrice(
                            indexData.price,
                            false, scale
                        )
                        priceText.setTextColor(color)

                        /* 设置涨跌额 */
                        val upDownText: TextView =
                            (it.getChildAt(i) as QuoteRectangleLayout).upDownText
                        upDownText.text = StockFormatter.formatSignedNumber(
                            indexData.upDrop,
                            false, scale, true
                        )
                        upDownText.setTextColor(color)

                        /* 设置涨跌幅 */
                        val upDownPercentText: TextView =
                            (it.getChildAt(i) as QuoteRectangleLayout).upDownPercentText
                        upDownPercentText.text = StockFormatter.formatPercent(
                            indexData.upDropPercent,
                            false, 2
                        )
                        upDownPercentText.setTextColor(color)

                        (it.getChildAt(i) as QuoteRectangleLayout).setOnClickListener(
                            IndexItemClickListener(
                                this,
                                indexData
                            )
                        )
                        (it.getChildAt(i) as QuoteRectangleLayout).setOnTouchListener(
                            ItemTouchListener(
                                this
                            )
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The divider is set on attach rather than in convert, reading the node at the holder's
        // current position.
        val entity: MultiItemEntity = data[holder.adapterPosition]
        val bottomCutLine: View? = holder.getView(R.id.v_bottom_cut_line)
        // Only stock rows are updated here. A selected stock hides its bottom line, while other
        // row types keep whatever visibility they have.
        if (entity is StockNode) {
            bottomCutLine?.let { setDividerVisibility(it, entity.selected) }
        }
    }
}
