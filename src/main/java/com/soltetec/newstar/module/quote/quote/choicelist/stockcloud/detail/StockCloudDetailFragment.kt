/*
 * Shows one plate's stocks as a tree map. onViewCreated sets up the title bar, shows the loading
 * state and asks the presenter for the plate's rank list, using the plate id and query time from
 * the arguments. The presenter answers through the view callbacks hideProgress and showRankList.
 * showRankList trims the list, turns each row into a child of a fresh CloudMapData root and puts a
 * new MapLayoutView into the container in place of the old one. A tile tap hands its row back to
 * openQuote, which rebuilds a Stock from the row and starts the quote page.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.detail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.lorneza.data.Stock
import com.nortevio.appframework.widget.TitleBar
import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudColors
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.treemap.CloudMapData
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.CloudMapItem
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.MapLayoutView
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.StockCloudNumberFormatter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.data.StockCloudPlateDetailRankModel

/**
 * The cloud of one plate's stocks: one tile per stock, sized by its share of the plate and
 * coloured by its change; a tap opens the stock's quote. Arguments come from createFragment.
 */
class StockCloudDetailFragment : NBBaseFragment<StockCloudDetailPresenter>(), StockCloudDetailView {

    /**
     * Both views are lateinit and assigned in onViewCreated, so the view callbacks must not run
     * before it.
     */
    private lateinit var progressContent: ProgressContent
    private lateinit var treeMapContainer: FrameLayout

    override fun createPresenter(): StockCloudDetailPresenter = StockCloudDetailPresenter(ModelHelper(), this)

    override fun getLayoutResource(): Int = R.layout.fragment_stock_cloud_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressContent = view.findViewById(R.id.cloud_stock_pc)
        treeMapContainer = view.findViewById(R.id.treemap_container)
        view.findViewById<TitleBar>(R.id.title_bar).apply {
            // A missing title argument shows an empty title instead of failing.
            setTitle(arguments?.getString("key_title") ?: "")
            setLeftIconAction { activity?.finish() }
        }
        // The loading state stays until hideProgress switches to the content.
        progressContent.showLoading()
        // A missing plate id becomes "" and a missing query time becomes 0, because getInt
        // defaults to 0.
        presenter.loadPlateDetailRank(arguments?.getString("key_plat_ei") ?: "", arguments?.getInt("key_qry_tm") ?: 0)
    }

    override fun hideProgress() {
        progressContent.showContent()
    }

    /** Draws the first key_lmt stocks, coloured by change in percent within a range symmetric around zero. */
    override fun showRankList(list: List<StockCloudPlateDetailRankModel>) {
        // A missing or zero key_lmt means no limit, since 0 fails the limit > 0 test below.
        val limit = arguments?.getInt("key_lmt") ?: 0
        // With a limit of 20 and 35 rows, only the first 20 are drawn; a list no longer than the
        // limit is used whole.
        val shown = if (limit > 0 && list.size > limit) list.subList(0, limit) else list
        // top is the largest absolute change in percent: rates 0.031 and -0.052 give 3.1 and 5.2,
        // so top is 5.2. An empty list gives 0.0.
        val top = shown.maxOfOrNull { Math.abs(it.rate * 100) } ?: 0.0
        val mapData = CloudMapData()
        shown.forEach {
            // rate is a fraction, so 0.0345 becomes 3.45 and the tile label reads "3.45%".
            val percent = it.rate * 100
            val label = StockCloudNumberFormatter.formatPercent(percent) + "%"
            mapData.addChild(CloudMapData(CloudMapItem(it.proportion, label, StockCloudColors.rateColor(percent, top, -top), it.label, it)))
        }
        // Stored as [top, bottom], the same bounds the tile colours were picked with, for the
        // legend.
        mapData.range = doubleArrayOf(top, -top)
        // Clears the previous map so repeated results replace it rather than stack.
        treeMapContainer.removeAllViews()
        treeMapContainer.addView(MapLayoutView(requireActivity(), mapData).apply {
            setOnItemClickListener(object : MapLayoutView.OnTileClickListener<StockCloudPlateDetailRankModel> {
                override fun onTileClick(`object`: StockCloudPlateDetailRankModel?) {
                    // A tile without a model does nothing.
                    `object`?.let { openQuote(it) }
                }
            })
        })
    }

    private fun openQuote(model: StockCloudPlateDetailRankModel) {
        val stock = Stock().apply {
            name = model.SecurityName
            // The first two characters of SecurityCode are taken as the market and the rest as the
            // symbol, so the code needs at least two characters.
            market = model.SecurityCode.substring(0, 2)
            symbol = model.SecurityCode.substring(2)
            ei = model.Ei
        }
        startActivity(QuotationDetailActivity.createParcelableIntent(activity, stock, "cloudchart"))
    }
}
