/*
 * Shows a short list of hot sector plates. createAdapter fills the list with six empty placeholder
 * rows. createDataSource fetches `count` plates, sorts them by profit with the highest first and
 * keeps the top six. initViews adds a click handler. For a Hong Kong or US plate, the handler
 * opens QuoteRankActivity on that market's plate component page and logs a click event with the
 * row position.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankActivity
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.GMHotPlate
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.jetbrains.anko.startActivity
import rx.Observable

/**
 * 热门板块
 * */
class HotPlateListFragment(title: String, private val count: Int, val source: String) :
    PlateListDelegate<GMHotPlate>(title) {

    /**
     * The six empty GMHotPlate items let six rows render before the request returns. This matches
     * the take(6) limit in createDataSource.
     */
    override fun createAdapter(): BaseQuickAdapter<GMHotPlate, BaseViewHolder> {
        return GmPlateAdapter().apply {
            setNewData(
                listOf(
                    GMHotPlate(),
                    GMHotPlate(),
                    GMHotPlate(),
                    GMHotPlate(),
                    GMHotPlate(),
                    GMHotPlate()
                )
            )
        }
    }

    override fun createDataSource(): Observable<List<GMHotPlate>> {
        // If the response holds fewer than six plates, the list simply shows fewer rows. Ties in
        // profit keep their response order, because sortedByDescending is stable.
        return HttpApiFactory.getQuoteListApi().getGMHotPlate(count)
            .map { it.data.list.sortedByDescending { item -> item.profit }.take(6) }
    }

    override fun initViews() {
        // The listener is set after super.initViews(). The cast assumes the adapter is the
        // GmPlateAdapter built in createAdapter. A row with a null or empty code does nothing, and
        // so does a plate whose exchange is neither Hong Kong nor US.
        super.initViews()
        (adapter as GmPlateAdapter).clickListener = { item, pos ->
            if (!item.code.isNullOrEmpty()) {
                //港股热门
                if (QuoteUtils.isHongKong(item.exchange)) {
                    // Hong Kong branch. The plate code goes in "extra" for the GG_PLATE_COMPONENT
                    // page. location_ranking is pos + 1, so the first row logs 1.
                    context!!.startActivity<QuoteRankActivity>(
                        "title" to item.name,
                        "rankPage" to QuoteRankPage.GG_PLATE_COMPONENT,
                        "extra" to item.code,
                        "source" to source
                    )
                    //神策 热门、子板块
                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_specific_topplate_HKtab")
                        .withParam("location_ranking", pos + 1)
                        .track()
                } else if (QuoteUtils.isUs(item.exchange)) {
                    // US branch. It matches the Hong Kong branch except for MG_PLATE_COMPONENT and
                    // the tracked element content.
                    context!!.startActivity<QuoteRankActivity>(
                        "title" to item.name,
                        "rankPage" to QuoteRankPage.MG_PLATE_COMPONENT,
                        "extra" to item.code,
                        "source" to source
                    )
                    //神策 热门、子板块
                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("view_specific_topplate_UStab")
                        .withParam("location_ranking", pos + 1)
                        .track()
                }
            }
        }
    }

}
