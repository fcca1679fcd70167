/*
 * Shows a fixed panel of three buttons, each opening a different screen and reporting
 * DetailTracker click index 0, 1 or 2. There is nothing to observe or load, so observeViewModel
 * and loadData are empty. The Stock passed to newInstance is stored in the arguments and is read
 * only when the third button is tapped.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile.fragment

import android.os.Bundle
import android.view.View
import com.lorneza.data.Stock
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.newstar.base.permission2.ChartPermissionChecker
import com.soltetec.newstar.databinding.FragmentProfileIntroBinding
import com.soltetec.newstar.module.multidimensional.select.MultiDimenIntentData
import com.soltetec.newstar.module.multidimensional.select.MultidimensionalSelectActivity
import com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal.SixDimensionalPortrayalActivity
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.quote.quote.quotelist.IndividualStockActivity
import com.soltetec.newstar.module.vipnew.chip.ChipDistributeDetailActivity
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel

class ProfileIntroFragment : BaseMVVMFragment<LifecycleViewModel, FragmentProfileIntroBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewBinding().run {
            // Listeners are attached only if a context exists when the view is created, and that
            // context is captured for later taps.
            context?.let { context ->
                this.tvEnter0.setOnClickListener {
                    // Each button ignores the tap when DoubleUtils.isFastDoubleClick() returns
                    // true.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        IndividualStockActivity.startWithIndex(context, 0)
                        DetailTracker.trackGuDetailClick(0)
                    }
                }
                this.tvEnter1.setOnClickListener {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // Users with the selection permission open the selection page, others the portrayal page
                        if (ChartPermissionChecker.isPermissionActive("80205f97b1594404b7a028a410e58470") || ChartPermissionChecker.isPermissionActive("mulselection")) {
                            // Uses the same permission check, destination and intent data as the
                            // XG row click in ProfileDetailFragment.
                            MultidimensionalSelectActivity.start(context, MultiDimenIntentData("", "80205f97b1594404b7a028a410e58470", "4", "hxsl_detail_page"))
                        } else {
                            SixDimensionalPortrayalActivity.start(context)
                        }
                        // Both tracking calls run whichever screen was opened.
                        DetailTracker.trackWfwgEnter()
                        DetailTracker.trackGuDetailClick(1)
                    }
                }
                this.tvEnter2.setOnClickListener {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // If no stock was stored, the tap does nothing and no tracking is sent.
                        val stock = arguments?.getParcelable<Stock>("key_stock") ?: return@setOnClickListener
                        ChipDistributeDetailActivity.start(context, stock)
                        DetailTracker.trackGuDetailClick(2)
                    }
                }
            }
        }
    }

    override fun observeViewModel() {
    }

    override fun loadData() {
    }

    companion object {

        /**
         * A null stock is accepted, but it leaves the third button inert.
         */
        fun newInstance(stock: Stock?): ProfileIntroFragment {
            return ProfileIntroFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_stock", stock)
                }
            }
        }
    }

}
