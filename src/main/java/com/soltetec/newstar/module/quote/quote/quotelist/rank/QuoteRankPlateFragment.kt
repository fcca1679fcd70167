/*
 * Shows one ranking list of plate rows and decides what tapping a row opens. initView lets the
 * base class set up first, then reads the hq_bk flag, hides the top divider and installs the row
 * click listener on the QuoteRankPlateAdapter. For Hong Kong and US rows, the whole current list
 * is converted to rank-list data and SwipQuoteRankActivity opens on the tapped row. Other rows go
 * to openRankOrDetail, which also gets a bkSource tag and a category label when hqBk is set.
 * initAdapter and createRankModel supply the row adapter and the presenter that the generic base
 * class uses.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.module.quote.detail.StockListConverter.openRankOrDetail
import com.soltetec.newstar.module.quote.detail.StockListConverter.toRankListData
import com.soltetec.newstar.module.quote.quote.quotelist.model.PlateQuote
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankCategory
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils

class QuoteRankPlateFragment : BaseQuoteRankFragment<RankCategory, PlateQuote>() {

    /**
     * Stays false unless the arguments carry hq_bk, and only this class can change it.
     */
    var hqBk: Boolean = false
        private set

    override fun initView() {
        super.initView()
        // Checking containsKey keeps the default false when no flag was passed.
        if (requireArguments().containsKey("hq_bk")) {
            hqBk = requireArguments().getBoolean("hq_bk")
        }
        setTopDividerVisible(false)
        (adapter as QuoteRankPlateAdapter).clickListener = { quote, pos ->
            when (QuoteUtils.isHongKong(quote.exchange)) {
                true -> {
                    // If the cast gives null, the tap does nothing.
                    val data = adapter.data as? List<PlateQuote>
                    if (data != null) {
                        val list = toRankListData(data, source, QuoteRankPage.GG_PLATE_COMPONENT)
                        context?.let {
                            // pos indexes the same list that was converted, so the swipe screen
                            // opens on the tapped plate.
                            SwipQuoteRankActivity.start(it, pos, list)
                        }
                    }
                }
                else -> {
                    when (QuoteUtils.isUs(quote.exchange)) {
                        true -> {
                            val data = adapter.data as? List<PlateQuote>
                            if (data != null) {
                                val list = toRankListData(data, source, QuoteRankPage.MG_PLATE_COMPONENT)
                                context?.let {
                                    SwipQuoteRankActivity.start(it, pos, list)
                                }
                            }
                        }
                        else -> {
                            if (!hqBk) {
                                // Without hqBk, the existing bkType value is passed unchanged and
                                // no bkSource is given.
                                openRankOrDetail(quote.market, context, quote.name, QuoteRankPage.BK_PLATE_COMPONENT, quote.code, source, bkType = bkType)
                            } else {
                                // Maps the page's category to a label: for example BK_GN gives
                                // "concept", and any other category gives "other".
                                val logBkType = when (rankPage) {
                                    RankCategory.BK_HY -> "industry"
                                    RankCategory.BK_GN -> "concept"
                                    RankCategory.BK_DQ -> "region"
                                    else -> "other"
                                }
                                // The label is written into the bkType field, so it is still there
                                // after this tap.
                                bkType = logBkType
                                openRankOrDetail(quote.market, context, quote.name, QuoteRankPage.BK_PLATE_COMPONENT, quote.code, source, bkSource = "platetab_list", bkType = bkType)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These two factories bind the generic base class to plate rows and to QuoteRankListPresenter.
     */
    override fun initAdapter(): BaseQuickAdapter<PlateQuote, BaseViewHolder> = QuoteRankPlateAdapter()
    override fun createRankModel(): QuoteRankPresenter<RankCategory, PlateQuote> = QuoteRankListPresenter()

}
