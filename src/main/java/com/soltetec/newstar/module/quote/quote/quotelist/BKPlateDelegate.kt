/*
 * Shows a ranked grid of plates together with a tile map of cloud plate quotes, and each is fed by
 * its own request. The base class loads the list into a PlateAdapter that starts with placeholder
 * rows. loadData here also starts the cloud request, and showCloudMap turns its result into
 * colored tiles in cloudContainer. initViews must run before that result arrives, and onUnbinded
 * cancels both requests.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudColors
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.treemap.CloudMapData
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.CloudMapItem
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.MapLayoutView
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BKCloud
import com.sina.ggt.httpprovider.data.BKCloudRequest
import com.sina.ggt.httpprovider.data.BKCloudResult
import com.sina.ggt.httpprovider.data.BKPlate
import com.sina.ggt.httpprovider.data.BKPlateRequest
import com.sina.ggt.sensorsdata.SensorsDataHelper
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import kotlin.math.abs

/**
 * 行情-行业板块-代理
 */
class BKPlateDelegate(
        title: String,
        val request: BKPlateRequest,
        private val cloudReques: BKCloudRequest,
        val source: String
) : PlateListDelegate<BKPlate>(title) {

    /**
     * Tracks the cloud map request only; the list request is held in the base class, so each must
     * be cancelled on its own.
     */
    private var subscription2: Subscription? = null

    private lateinit var mapView: MapLayoutView
    private lateinit var cloudContainer: LinearLayout

    /**
     * Runs for a tap on any tile, whichever tile it is; being lateinit, a tap before it is
     * assigned throws.
     */
    lateinit var mapClickListener: () -> Unit

    /**
     * Six empty plates fill the three-column grid with two rows until the first response replaces
     * them.
     */
    private fun createPlaceholderPlates(): List<BKPlate> {
        return listOf(BKPlate(), BKPlate(), BKPlate(), BKPlate(), BKPlate(), BKPlate())
    }

    private fun showCloudMap(list: List<BKCloud>) {
        // Color range kept symmetric around zero: [max, -max]
        var range = doubleArrayOf(0.0, 0.0)
        // Tracks the largest gain and the deepest loss, then after each item widens the smaller
        // side to match the larger, so the range stays [m, -m]. Example: rates 3.0 then -5.0 give
        // [3, -3] after the first item and [5, -5] after the second; an empty list leaves [0, 0].
        for (index in list.indices) {
            val item = list[index]
            if (item.formatRate >= 0) {
                if (item.formatRate > range[0]) {
                    range[0] = item.formatRate
                }
            } else {
                if (item.formatRate < range[1]) {
                    range[1] = item.formatRate
                }
            }
            range = if (abs(range[0]) > abs(range[1])) {
                doubleArrayOf(range[0], -range[0])
            } else {
                doubleArrayOf(abs(range[1]), range[1])
            }
        }

        val data = CloudMapData()
        for (index in list.indices) {
            val item = list[index]
            // Every tile is colored against the same symmetric bounds, so gains and losses are
            // scaled alike.
            val bgColor = StockCloudColors.rateColor(item.formatRate, range[0], range[1])
            var plumb = QuoteUtils.formatNumber(item.formatRate, 2, "%%", true)
            // Only the first tile carries the label prefix, so the caption appears once on the
            // map.
            if (index == 0) {
                plumb = "涨跌幅: $plumb"
            }
            data.addChild(CloudMapData(CloudMapItem(item.proportion, plumb, bgColor, item.plateName, item)))
        }
        data.range = range

        cloudContainer.removeAllViews()
        mapView = MapLayoutView(context, data)
        mapView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mapView.setOnItemClickListener(object : MapLayoutView.OnTileClickListener<Any> {
            override fun onTileClick(`object`: Any?) {
                mapClickListener()
            }
        })

        cloudContainer.addView(mapView)
        cloudContainer.visibility = View.VISIBLE
    }

    override fun initViews() {
        // super.initViews assigns adapter from createAdapter, which here returns a PlateAdapter,
        // so the cast below depends on this call coming first.
        super.initViews()
        (adapter as PlateAdapter).clickListener = { plate, position ->
            if (!plate.plateCode.isNullOrEmpty()) {
                // Taps on plates without a code are ignored. plateType 1 maps to industry and 2 to
                // concept, and any other value falls back to region, both for the tracked event
                // and for the source passed on.
                var eventContent = "click_specific_region_platetab"
                val plateSource = when (request.plateType) {
                    1 -> {
                        eventContent = "click_specific_industry_platetab"
                        "industry"
                    }
                    2 -> {
                        eventContent = "click_specific_concept_platetab"
                        "concept"
                    }
                    else -> {
                        "region"
                    }
                }
                // The ranking position is reported 1-based, so the first grid cell is tracked as
                // 1.
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent(eventContent)
                    .withParam("location_ranking", position + 1)
                    .track()

                StockListConverter.openRankOrDetail(plate.market, context, plate.plateName,
                        QuoteRankPage.BK_PLATE_COMPONENT, plate.plateCode, source, bkSource = plateSource)
            }
        }
        cloudContainer = contentView.findViewById(R.id.ll_cloud_container)
    }

    override fun createAdapter(): BaseQuickAdapter<BKPlate, BaseViewHolder> {
        val result = PlateAdapter()
        result.setNewData(createPlaceholderPlates())
        return result
    }

    override fun createDataSource(): Observable<List<BKPlate>> {
        return HttpApiFactory.getQuoteSectorApi().getPlateRank(request)
                .map { it.data.datas }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // This layout replaces the base one, so it must also hold the ids that the base initViews
        // looks up.
        return inflater.inflate(R.layout.delegate_quote_list_bk_plate, container, false)
    }

    override fun onUnbinded() {
        unsubscribeSafely(subscription2)
        super.onUnbinded()
    }

    override fun loadData() {
        super.loadData()
        // Drops a cloud request that is still in flight, so a reload cannot draw an older map
        // after a newer one.
        unsubscribeSafely(subscription2)
        subscription2 = HttpApiFactory.getQuoteSectorApi().getCloudPlateQuoteList(cloudReques)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BKCloudResult>() {
                    override fun onNext(result: BKCloudResult) {
                        showCloudMap(result.datas)
                    }
                })
    }
}
