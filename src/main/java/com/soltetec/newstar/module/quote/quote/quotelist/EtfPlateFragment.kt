/*
 * Shows a list of ETF plates from the quote list API on top of PlateListDelegate. createAdapter
 * fills an ETFPlateAdapter with six empty plates, and createDataSource maps the API response to
 * its list of plates. initViews then wires row clicks on that adapter. A click on a plate that has
 * a code opens QuoteRankActivity for it and records a click event.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankActivity
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ETFPlate
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.jetbrains.anko.startActivity

/**
 * 美股etf板块
 */
class EtfPlateFragment(title: String, val source: String) : PlateListDelegate<ETFPlate>(title, true) {

    // placeholder rows shown before the data arrives
    private fun placeholderPlates(): List<ETFPlate> {
        // Each call builds a new mutable list, so no two adapters hold the same list object.
        return mutableListOf(ETFPlate(), ETFPlate(), ETFPlate(), ETFPlate(), ETFPlate(), ETFPlate())
    }

    override fun initViews() {
        // The cast holds only while createAdapter returns an ETFPlateAdapter.
        super.initViews()
        (adapter as ETFPlateAdapter).clickListener = { plate, pos ->
            if (!plate.code.isNullOrEmpty()) {
                // context!! throws if the fragment is detached when a row is clicked; the plate
                // code goes in "extra" next to the MG_ETF_PLATE_COMPONENT rank page.
                context!!.startActivity<QuoteRankActivity>(
                        "title" to plate.name,
                        "rankPage" to QuoteRankPage.MG_ETF_PLATE_COMPONENT,
                        "extra" to plate.code,
                        "source" to source)
                // The event position is 1-based, so a click on row 0 logs location_ranking 1.
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_ETFplate_UStab")
                    .withParam("location_ranking", pos + 1)
                    .track()
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<ETFPlate, BaseViewHolder> {
        val adapter = ETFPlateAdapter()
        adapter.setNewData(placeholderPlates())
        return adapter
    }

    /**
     * Requests the ETF module and keeps only data.list from the response.
     */
    override fun createDataSource(): rx.Observable<List<ETFPlate>> {
        return HttpApiFactory.getQuoteListApi()
                .getMGETF("com.soltetec.uranus", "etf_module")
                .map { it.data.list }
    }
}
