package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.tools.DoubleUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.databinding.FragmentRiskRestrictionBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.dialog.RestrictionDialogFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel.RiskRestrictionViewModel
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter.RestrictionListAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.stockpms.RestrictionInfo
import com.sina.ggt.httpprovider.stockpms.RestrictionItem

/**
 * 限售解禁
 */
@NBSInstrumented
class RiskRestrictionFragment :
    AbstractRiskFragment<RiskRestrictionViewModel, FragmentRiskRestrictionBinding>() {

    /**
     * Kept between clicks so the same dialog instance is reused; cleared in onDestroyView so a new
     * view gets a new dialog.
     */
    private var dialogFragment: RestrictionDialogFragment? = null

    /**
     * Set only when the list has more than 3 items; holds the whole list as JSON under
     * "key_dialog_data" for the dialog.
     */
    private var dialogArgs: Bundle? = null

    /** 限售信息列表adapter */
    private val adapterLazy: Lazy<RestrictionListAdapter> = lazy {
        RestrictionListAdapter()
    }

    override fun loadSymbol(symbol: String?) {
        withViewModel {
            loadRestriction(symbol)
        }
    }

    override fun observeViewModel(owner: LifecycleOwner) {
        withViewModel {

            restrictionInfo.observe(owner, Observer {
                // A null info leaves the current description unchanged.
                it ?: return@Observer
                setDescription(it)
            })

            // A null list hides both the list block and the "check all" entry.
            restrictionList.observe(owner, Observer {
                it?.let { list ->
                    setRestrictionList(list)
                } ?: kotlin.run {
                    getViewBinding().llList.setGone()
                    getViewBinding().tvCheckAll.setGone()
                }
            })

        }
    }

    override fun onExpandedShown() {
        DetailTracker.trackExpandClick("xsjj")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = getViewBinding().rvRestriction
        val adapter = getAdapter()
        // Rows follow the header's horizontal scroll; only the X offset is forwarded to the
        // adapter.
        adapter.bindScrollView(getViewBinding().scrollView)
        getViewBinding().scrollView.setScrollListener(object :
            NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(
                currX: Int,
                currY: Int,
                lastX: Int,
                lastY: Int
            ) {
                adapter.syncScroll(currX)
            }

        })
        recyclerView.adapter = adapter

        getViewBinding().tvCheckAll.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Rapid repeat taps are ignored so the dialog is not toggled twice.
                if (!DoubleUtils.isFastDoubleClick()) {
                    showRestrictionDialog()
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Remove an attached dialog so it does not outlive this view.
        dialogFragment?.let {
            if (it.isAdded) {
                childFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
            }
        }
        dialogFragment = null

    }

    private fun setRestrictionList(list: List<RestrictionItem>) {

        getViewBinding().llList.setVisible()

        when {
            // More than 3 items: show the first 3 inline and put the full list in the dialog, e.g.
            // 7 items give 3 rows here and 7 in the dialog.
            list.size > 3 -> {
                getViewBinding().tvCheckAll.setVisible()
                getAdapter().setNewData(list.subList(0, 3))

                try {
                    val bundle = Bundle()
                    bundle.putString(
                        "key_dialog_data",
                        NBSGsonInstrumentation.toJson(
                            Gson(),
                            list,
                            object : TypeToken<List<RestrictionItem>>() {}.type
                        )
                    )
                    this.dialogArgs = bundle
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                getViewBinding().tvCheckAll.setGone()
                getAdapter().setNewData(list)
            }
        }
    }

    private fun setDescription(info: RestrictionInfo) {
        getViewBinding().tvDesc.text = info.content
    }

    private fun getAdapter() = adapterLazy.value

    /**
     * 展示限售解禁的弹窗
     */
    private fun showRestrictionDialog() {

        // activity is checked first because requireActivity throws when the fragment has no
        // activity.
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }

        if (dialogFragment == null) {
            dialogFragment = RestrictionDialogFragment.newInstance()
        }

        // A tap while the dialog is attached removes it, so the button toggles the dialog.
        dialogFragment?.let { fragment ->
            if (fragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()
            } else {
                // Arguments must be set before show; if none were built, the dialog keeps its
                // current arguments.
                this.dialogArgs?.let { args ->
                    fragment.arguments = args
                }
                fragment.show(
                    childFragmentManager,
                    RestrictionDialogFragment::class.java.simpleName
                )
                fragment.run {
                    val block = fragment.dismissCallback
                    block.invoke()
                }
            }
        }

    }

    companion object {
        /**
         * The symbol is stored under "key_symbol"; a null symbol is stored as null.
         */
        fun newInstance(symbol: String?): RiskRestrictionFragment {
            return RiskRestrictionFragment().apply {
                val bundle = Bundle()
                bundle.putString("key_symbol", symbol)
                arguments = bundle
            }
        }
    }
}
