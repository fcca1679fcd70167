/*
 * Binds fund-flow rows showing security name, code, main net inflow, inflow, outflow and a rank
 * out of a total. It also keeps every row's horizontal scroller at one shared x offset. Each bound
 * row registers its scroll view in a set; when any of them scrolls, the offset is stored, copied
 * to ScrollViewManager and applied to all registered views. Newly bound rows are moved to that
 * offset by a posted scrollTo. Row clicks go to the FundFlowListener with the adapter position,
 * and setTotalCount should run before binding so the rank suffix is right.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.ai.AiFundFlowInfo
import me.grantland.widget.AutofitTextView
import org.jetbrains.anko.textColor

class AiFundFlowAdapter : BaseQuickAdapter<AiFundFlowInfo, BaseViewHolder>(R.layout.ai_item_fund_flow) {
    /**
     * The last horizontal offset seen from any row; newly bound rows are restored to it.
     */
    private var scrollX: Int = 0
    /**
     * A set, so a recycled holder binding again does not add its scroll view twice.
     */
    private val scrollViews = HashSet<NewHorizontalScrollView>()

    private var fundFlowListener: FundFlowListener? = null

    private var totalCount = 0

    /**
     * 同步所有 scrollView 的滚动位置
     */
    private fun scrollAllViews(scrollX: Int, scrollY: Int = 0) {
        // Each scrollTo can fire the target view's own listener, which stores the same offset and
        // syncs again.
        for (scrollView in scrollViews) {
            scrollView.scrollTo(scrollX, scrollY)
        }
    }

    /**
     * 资金流向条目点击
     *
     */
    private fun notifyFundFlowClick(position: Int) {
        fundFlowListener?.onFundFlowClick(position)
    }

    override fun convert(helper: BaseViewHolder, item: AiFundFlowInfo) {
        val scrollView = helper.getView<NewHorizontalScrollView>(com.soltetec.uranus.R.id.scroll_view)
        bindScrollView(scrollView)
        val llFundFlow = helper.getView<LinearLayout>(com.soltetec.uranus.R.id.ll_fund_flow)
        val stockNameTV = helper.getView<AutofitTextView>(com.soltetec.uranus.R.id.stock_name_tv)
        val stockCodeTV = helper.getView<AutofitTextView>(com.soltetec.uranus.R.id.stock_code_tv)
        val stockFundFlow = helper.getView<AutofitTextView>(com.soltetec.uranus.R.id.stock_main_net_inflow_tv)
        val stockInFlow = helper.getView<AutofitTextView>(com.soltetec.uranus.R.id.stock_main_inflow_tv)
        val stockOutFlow = helper.getView<AutofitTextView>(com.soltetec.uranus.R.id.stock_main_outflow_tv)
        val tvRank = helper.getView<AutofitTextView>(R.id.stock_rank_net_tv)
        val tvRankSum = helper.getView<AutofitTextView>(R.id.stock_rank_sum)
        stockNameTV.text = item.securityName
        stockCodeTV.text = item.securityCode
        stockFundFlow.text = NumberFormatUtils.formatUnitWithDigits(item.netMainIn, 2)
        stockInFlow.text = NumberFormatUtils.formatUnitWithDigits(item.mainIn, 2)
        stockOutFlow.text = NumberFormatUtils.formatUnitWithDigits(item.mainOut, 2)
        // The rank comes from item.id, not from the position; for example, id 3 with totalCount 50
        // shows "3" and "/50".
        tvRank.text = item.id.toString()
        tvRankSum.text = "/$totalCount"

        // Net inflow and inflow are colored from their own values by QuoteColorUtils, while
        // outflow is always green.
        stockFundFlow.textColor = QuoteColorUtils.getQuoteColor(mContext, item.netMainIn)
        stockInFlow.textColor = QuoteColorUtils.getQuoteColor(mContext, item.mainIn)
        stockOutFlow.textColor = mContext.resources.getColor(R.color.common_quote_green)
        // The outer container and the inner layout both report clicks; adapterPosition is read
        // when the click happens, so it reflects the row's current place.
        helper.getView<RelativeLayout>(com.soltetec.uranus.R.id.rl_fund_flow_item).setOnClickListener {
            notifyFundFlowClick(helper.adapterPosition)
        }
        llFundFlow.setOnClickListener {
            notifyFundFlowClick(helper.adapterPosition)
        }
    }

    fun setFundFlowListener(baseFundFlowListener: FundFlowListener) {
        this.fundFlowListener = baseFundFlowListener
    }

    /**
     * A null size is stored as 0, which shows "/0" on every row.
     */
    fun setTotalCount(size: Int?) {
        totalCount = size ?: 0
    }

    /**
     * Called from convert for every bind. It restores the shared offset, replaces the view's
     * scroll listener and registers the view for syncing.
     */
    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        // 每个视图初始化都要恢复滚动位置
        if (scrollView.scrollX != scrollX) {
            // Posted so the scroll runs after the current binding and layout pass, not during it.
            val runnable = Runnable { scrollView.scrollTo(scrollX, 0) }
            scrollView.post(runnable)
        }
        //监听每一个新加入的 scrollView 滚动状态
        scrollView.setScrollListener(object : NewHorizontalScrollView.OnScrollChangedListener {
            // This parameter shadows the adapter field, so the adapter's field is set through the
            // qualified this.
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                //将 x 轴的滚动偏移存储起来
                this@AiFundFlowAdapter.scrollX = scrollX

                //同步当前滚动状态到 ScrollViewManager
                ScrollViewManager.getInstance().offset = this@AiFundFlowAdapter.scrollX

                // 同步其他的 scrollView 滚动组件，注意同步过程中其他的新加入的会被滚动回调监听
                scrollAllViews(scrollX)
            }
        })
        // Added after the listener is set, so this view is also moved by later scrollAllViews
        // calls.
        scrollViews.add(scrollView)
    }

    interface FundFlowListener {
        fun onFundFlowClick(position: Int)
    }
}
