/*
 * Shows a list of stocks in a RecyclerView: setStocks replaces the list and redraws it, and each
 * row binds an exchange label, name, code, last price and change percent, or a delist note for
 * certain statuses. Row clicks look the stock up by position and pass it to onStockClickListener,
 * if one is set.
 */
package com.soltetec.newstar.module.quote.detail.plate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.theme.ThemeProvider
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.utils.StockConverter
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.plate_stock_rv_item.*

class PlateStockAdapter(private val themeResource: ThemeProvider) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Replaced wholesale by setStocks and never mutated here, so getItemCount and getStock always
    // read the same list.
    private var stocks: List<Stock> = listOf()
    var onStockClickListener: ((stock: Stock) -> Unit)? = null

    override fun getItemCount(): Int {
        return stocks.size
    }

    // A null list is ignored, so the previous rows stay shown.
    fun setStocks(newStocks: List<Stock>?) {
        newStocks?.apply {
            stocks = newStocks
            notifyDataSetChanged()
        }
    }

    // Returns null for any position outside the list, which lets callers skip binding or clicks
    // without checking bounds.
    fun getStock(position: Int): Stock? {
        return if (position < 0 || position >= stocks.size) null else stocks[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlateStockViewHolder(
            parent.context, LayoutInflater.from(parent.context)
                .inflate(R.layout.plate_stock_rv_item, parent, false), themeResource
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlateStockViewHolder) {
            // The listener captures the position of this bind and reads the stock only when the
            // click happens; if the list has since shrunk below that position, getStock yields
            // null and nothing is reported.
            holder.itemView.setOnClickListener {
                getStock(position)?.run {
                    onStockClickListener?.invoke(this)
                }
            }
            getStock(position)?.run {
                holder.bindExchangeIcon(this)
                holder.bindStockInfo(this)
                holder.bindQuotedPriceChange(this)
            }
        }
    }


    class PlateStockViewHolder(
        context: Context?,
        override val containerView: View,
        private val themeResource: ThemeProvider
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * 绑定股票交易所图标
         * */
        fun bindExchangeIcon(stock: Stock?) {
            // When none of the four exchanges match, iv is cleared so a recycled view shows no
            // label.
            if (stock?.isUsExchange == true) {
                iv.setImageResource(R.mipmap.ggt_item_label_us)
            } else if (stock?.isHkExchange == true) {
                iv.setImageResource(R.mipmap.ggt_item_label_hk)
            } else if (StockConverter.isShStock(stock)) {
                iv.setImageResource(R.mipmap.ggt_item_label_sh)
            } else if (StockConverter.isSzStock(stock)) {
                iv.setImageResource(R.mipmap.ggt_item_label_sz)
            } else {
                iv.setImageDrawable(null)
            }
        }

        /**
         * 绑定股票基础信息：股票名称、股票代码、股票现价
         * */
        fun bindStockInfo(stock: Stock?) {
            stock?.run {
                tv_stock_name.text = stock.name
                tv_stock_id.text = stock.symbol
                // A missing quotation or last price is formatted as 0.0 rather than leaving the
                // old text in place.
                tv_lastest_quoted_price.text =
                    StockFormatter.formatPrice(stock.dynaQuotation?.lastPrice ?: 0.0, false, 3)
            }
        }

        /**
         * 绑定涨跌幅；特殊状态下显示退市提示
         * */
        fun bindQuotedPriceChange(stock: Stock?) {
            stock?.run {
                // Any of these six status values replaces the change percent with the delist text,
                // in a gray taken from resources rather than from the theme.
                if (status == 17
                    || status == 16
                    || status == 20
                    || status == 18
                    || status == 21
                    || status == 6
                ) {
                    tv_quoted_price_change.run {
                        text = context?.resources?.getString(R.string.text_optional_stock_delist)
                        setTextColor(ContextCompat.getColor(context, R.color.op_s_list_item_gray_text_color))
                    }
                    // Leaving the run block here stops the themed colour and percent below from
                    // overwriting the delist text.
                    return@run
                }
                tv_quoted_price_change.run {
                    // StockFormatter picks a colour from the stock, and themeResource maps it to
                    // the current theme's colour.
                    setTextColor(
                        themeResource.getThemeColor(
                            StockFormatter.getChangeColorDefault(
                                NBApplication.getInstance(),
                                stock
                            )
                        )
                    )
                    // Last price and previous close are passed as floats, each defaulting to 0
                    // when missing, together with the argument 2.
                    text = StockFormatter.formatRatioPercent(
                        (stock?.dynaQuotation?.lastPrice ?: 0.0).toFloat(),
                        stock?.statistics?.preClosePrice?.toFloat() ?: 0.0f,
                        2
                    )
                }
            }
        }
    }
}
