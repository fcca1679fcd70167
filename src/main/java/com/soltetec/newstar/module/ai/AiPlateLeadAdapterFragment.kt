/*
 * Shows the AiPlateUpDownInfo rows passed in through the fragment arguments and sends taps on a
 * row's plate or stock area to the matching quote screen. newInstance packs the list under the
 * "data" key. onViewCreated unpacks it, fills an AiPlateLeadUpDownAdapter, and attaches that
 * adapter to the RecyclerView with a custom vertical divider.
 */
package com.soltetec.newstar.module.ai

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.nortevio.appframework.LazyFragment
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiPlateLeadUpDownAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.support.widget.recyclerview.DividerItemDecoration as RecyclerDivider
import com.sina.ggt.httpprovider.data.ai.AiPlateUpDownInfo

class AiPlateLeadAdapterFragment : LazyFragment<BasePresenter<*, *>>() {

    private var dataList = ArrayList<AiPlateUpDownInfo>()

    private lateinit var adapter: AiPlateLeadUpDownAdapter

    override fun getLayoutResource(): Int {
        return R.layout.item_ai_plate_lead_view_adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both assertions throw if the arguments hold no "data" list, so the fragment must be
        // created through newInstance.
        dataList = arguments!!.getParcelableArrayList("data")!!
        adapter = AiPlateLeadUpDownAdapter()
        // The lambda's adapter parameter is the clicked adapter and shadows the field. The Stock
        // is built on every tap but only the stock branch uses it.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as AiPlateUpDownInfo
            val stock = Stock()
            stock.name = data.name
            stock.symbol = data.symbol
            stock.market = data.market
            when (view.id) {
               R.id.ll_plate -> {
                    // A plate tap calls openRankOrDetail with the row's plate name and code, the
                    // AHZSECTOR source and the BK_PLATE_COMPONENT page.
                    StockListConverter.openRankOrDetail("AHZSECTOR", activity, data.plateName, QuoteRankPage.BK_PLATE_COMPONENT,data.plateCode, "", "", "")
                }
                // This id comes from the com.soltetec.uranus resources, not this module's R.
                com.soltetec.uranus.R.id.ll_stock -> {
                    // Skipped when the fragment is no longer attached to an activity.
                    activity?.let {
                        it.startActivity(QuotationDetailActivity.createParcelableIntent(activity, stock, "other"))
                    }
                }
                else -> {
                }
            }
        }
        adapter.setNewData(dataList)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).apply {
            // Qualified with the fragment label because inside apply a bare adapter would refer to
            // the RecyclerView's own property.
            adapter = this@AiPlateLeadAdapterFragment.adapter
            // Nested scrolling is turned off, so this list does not take part in nested scrolling
            // with an enclosing scrolling parent.
            isNestedScrollingEnabled = false
            val decoration = RecyclerDivider(this@AiPlateLeadAdapterFragment.context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(this@AiPlateLeadAdapterFragment.resources.getDrawable(R.drawable.list_ai_divider))
            addItemDecoration(decoration)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the list under "data", the key that onViewCreated reads back.
         */
        fun newInstance(data: ArrayList<AiPlateUpDownInfo>):AiPlateLeadAdapterFragment{
            return AiPlateLeadAdapterFragment().also {
                val bundle = Bundle()
                bundle.putParcelableArrayList("data", data)
                it.arguments = bundle
            }
        }
    }
}
