/*
 * Shows a stock's violation records as per-category counts, a total count text and a detail list
 * capped at five rows. loadSymbol hands the symbol to the view model, and observeViewModel binds
 * its three LiveData streams to the two adapters and the description text. The "check all" text
 * navigates through ARouter to a detail route and logs an entry event. It passes along the symbol
 * and name that newInstance stored in the arguments.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.tools.DoubleUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.databinding.FragmentRiskViolationBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel.RiskViolationViewModel
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter.ViolationListAdapter
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter.ViolationSummaryAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.stockpms.ViolationItem

/**
 * 违法违规面板
 */
class RiskViolationFragment : AbstractRiskFragment<RiskViolationViewModel, FragmentRiskViolationBinding>() {

    //列表
    private val listAdapterLazy: Lazy<ViolationListAdapter> = lazy {
        // Built on first access, in onViewCreated or when list data arrives.
        ViolationListAdapter()
    }

    //概览
    private val summaryAdapterLazy: Lazy<ViolationSummaryAdapter> = lazy {
        // Built on first access, in onViewCreated or when count data arrives.
        ViolationSummaryAdapter()
    }

    private fun getListAdapter() = listAdapterLazy.value

    private fun getSummaryAdapter() = summaryAdapterLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewBinding().rvDetail.adapter = getListAdapter()
        getViewBinding().rvSummary.adapter = getSummaryAdapter()

        getViewBinding().tvCheckAll.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Fast repeated taps are ignored, so navigation and the tracking event happen once
                // per burst.
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Both values come from the Bundle built in newInstance and are null if that
                    // Bundle lacks them.
                    val symbol = arguments?.getString("key_symbol")
                    val symbolName = arguments?.getString("key_symbol_name")
                    ARouter.getInstance().build("/stock/pms/risk/violation/detail")
                        .withString("key_symbol", symbol)
                        .withString("key_symbol_name", symbolName)
                        .navigation()
                    DetailTracker.trackWfwgEnter()
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadSymbol(symbol: String?) {
        withViewModel {
            setSymbol(symbol)
        }
    }

    override fun observeViewModel(owner: LifecycleOwner) {
        withViewModel {
            // Null handling for the detail list happens in setViolationList.
            listLiveData.observe(owner, Observer {setViolationList(it)})
            countListLiveData.observe(owner, Observer {
                // Unlike the detail list, this value is passed to the adapter without a null
                // check.
                getSummaryAdapter().setNewData(it)
            })
            countLiveData.observe(owner, Observer {
                // A null count shows "--"; otherwise the number's toString is shown, so 7 becomes
                // "7".
                getViewBinding().tvDesc.text = it?.toString() ?: "--"
            })
        }
    }

    override fun onExpandedShown() {
        DetailTracker.trackExpandClick("wfwg")
    }

    /**
     * A null list hides both the detail list and "check all"; an empty list keeps the list visible
     * with no rows.
     */
    private fun setViolationList(list: List<ViolationItem>?) {
        list.let {
            if (it != null) {
                getViewBinding().rvDetail.setVisible()
                when {
                    // Example: with 8 items, the first 5 are shown and "check all" appears; with
                    // exactly 5 items, all of them are shown and the button stays hidden.
                    it.size > 5 -> {
                        getViewBinding().tvCheckAll.setVisible()
                        getListAdapter().setNewData(it.subList(0, 5))
                    }
                    else -> {
                        getViewBinding().tvCheckAll.setGone()
                        getListAdapter().setNewData(it)
                    }
                }
            } else {
                getViewBinding().rvDetail.setGone()
                getViewBinding().tvCheckAll.setGone()
            }
        }
    }

    companion object {
        /**
         * Either value may be null; both are stored under the keys that the "check all" handler
         * reads back.
         */
        fun newInstance(symbol: String?,symbolName:String?): RiskViolationFragment {
            return RiskViolationFragment().apply {
                val bundle = Bundle()
                bundle.putString("key_symbol", symbol)
                bundle.putString("key_symbol_name", symbolName)
                arguments = bundle
            }
        }
    }
}
