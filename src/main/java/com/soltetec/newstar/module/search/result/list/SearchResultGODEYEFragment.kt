/*
 * Shows stock search results whose rows can be added to the optional-stock list or opened on a
 * detail page. The adapter highlights the search word in brand red within the name and symbol and
 * hides the divider on the last row. Each row shows either an add icon or an added label,
 * according to OptionalStockManager. Tapping either state view adds a stock that is not yet
 * optional, or hands a stock that already is to onItemClick, which opens it through
 * StockNavigator.openGodEyeDetail.
 */
package com.soltetec.newstar.module.search.result.list

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.helper.StockNavigator
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.StockUiUtils

/**
 * GODEYE搜索结果
 */
class SearchResultGODEYEFragment : SearchResultStockFragment() {

    override fun onCreateAdapter(): BaseQuickAdapter<Stock, BaseViewHolder> {
        return object : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.search_result_stock_item) {
            override fun convert(holder: BaseViewHolder, item: Stock) {
                // Rows missing a name or symbol skip the stock binding. Their views are cleared.
                if (!item.name.isNullOrEmpty() && !item.symbol.isNullOrEmpty()) {
                    //股票名称
                    var stockName =
                        item.name.replace(
                            searchingWord,
                            "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>"
                        )
                    //股票代码
                    var stockCode = item.symbol.replace(
                        searchingWord,
                        "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>"
                    )
                    // Example: word 60 in symbol 600519 becomes <font color=…>60</font>0519 before
                    // the dot and market code are appended. The match is case-sensitive and covers
                    // every occurrence.
                    val marketCode = QuoteUtils.getMarketCode(item.market, item.exchange)
                    stockCode = "$stockCode.$marketCode"

                    //股票名称
                    holder.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name).text = Html.fromHtml(stockName)
                    //股票代码
                    holder.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_code).text = Html.fromHtml(stockCode)
                    //股票图标
                    holder.getView<ImageView>(com.soltetec.uranus.R.id.iv).setImageResource(StockUiUtils.getMarketLabelIcon(item))
                    // 分割线
                    holder.getView<View>(R.id.divider)
                        .setVisibility(if (holder.layoutPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE)

                    // The divider is hidden only on the last row, for example position 9 of 10. An
                    // added stock shows a selected tv_state reading 已添加 and hides iv_state. Any
                    // other stock hides tv_state and shows iv_state, so one of the two is visible.
                    val added = OptionalStockManager.isOptional(item)
                    holder.getView<TextView>(R.id.tv_state).setSelected(added)
                    holder.getView<ImageView>(R.id.iv_state).setVisibility(if (added) View.GONE else View.VISIBLE)
                    holder.setText(R.id.tv_state, if (added) "已添加" else "")
                    holder.setVisible(R.id.tv_state, added)

                    // Both state views report taps to the child click listener set below; the
                    // branch for rows without a name or symbol registers neither.
                    holder.addOnClickListener(R.id.tv_state)
                    holder.addOnClickListener(R.id.iv_state)
                } else {
                    holder.setText(com.soltetec.uranus.R.id.tv_stock_name, "")
                    holder.setText(com.soltetec.uranus.R.id.tv_stock_code, "")
                    holder.getView<ImageView>(com.soltetec.uranus.R.id.iv).setImageDrawable(null)
                    holder.getView<TextView>(R.id.tv_state).setSelected(false)
                    holder.setText(R.id.tv_state, "")
                    holder.setVisible(R.id.tv_state, false)
                    holder.getView<ImageView>(R.id.iv_state).setVisibility(View.GONE)
                }
            }
        }.apply {
            // Handles taps on tv_state and iv_state. A stock that is not optional is added only
            // when canAddStock allows it, tracked with source searchpage and its StockConverter
            // key. notifyDataSetChanged then rebinds every row, so the row shows 已添加. When
            // canAddStock refuses, the failure toast shows and nothing changes. A stock that is
            // already optional goes to onItemClick instead.
            setOnItemChildClickListener { adapter, view, i ->
               when (view.id) {
                   R.id.tv_state , R.id.iv_state -> {
                       val stock = adapter!!.getItem(i) as Stock
                       if (!OptionalStockManager.isOptional(stock)) {
                           if (!OptionalStockManager.canAddStock()) {
                               ToastUtils2.showTextToast(context, resources.getString(R.string.add_stock_failed))

                           } else {
                               OptionalStockManager.addStockAndTrack(stock, "searchpage", StockConverter.getStockKey(stock))
                               ToastUtils2.showResourceToast(context, R.string.text_added)
                               adapter.notifyDataSetChanged()
                           }
                       } else {
                           this@SearchResultGODEYEFragment.onItemClick(adapter, view, i);
                       }
                   }
               }
            }

        }
    }

    /**
     * Opens the detail page for the stock at position, and does nothing while the fragment has no
     * activity.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val stock = adapter!!.getItem(position) as Stock
        activity?.let { StockNavigator.openGodEyeDetail(stock, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
