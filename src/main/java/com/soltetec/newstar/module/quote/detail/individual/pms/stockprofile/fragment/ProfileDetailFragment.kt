/*
 * Shows a list of profile entries for one stock symbol. loadData reads the symbol from the
 * arguments and asks the view model to load it. observeViewModel subscribes renderItems to the
 * view model's itemsLiveData, and renderItems rebuilds llContainer with one inflated row per item.
 * Each row's click opens a screen chosen by the item's ProfileType and reports a DetailTracker
 * click index. The callback set through setOnDataLoadedListener runs after every render, whether
 * or not any rows were added.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.orDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.base.permission2.ChartPermissionChecker
import com.soltetec.newstar.databinding.FragmentProfileDetailBinding
import com.soltetec.newstar.module.chip.statistics.MarketStatisticsActivity
import com.soltetec.newstar.module.multidimensional.select.MultiDimenIntentData
import com.soltetec.newstar.module.multidimensional.select.MultidimensionalSelectActivity
import com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal.SixDimensionalPortrayalActivity
import com.soltetec.newstar.module.quote.detail.individual.pms.ProfileData
import com.soltetec.newstar.module.quote.detail.individual.pms.ProfileType
import com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile.viewmodel.ProfileDetailViewModel
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.quote.quote.quotelist.IndividualStockActivity
import com.soltetec.newstar.module.quote.quote.quotelist.model.allRuleTypes
import com.soltetec.newstar.module.quote.quote.quotelist.model.getOtherRuleIds
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment

class ProfileDetailFragment : BaseMVVMFragment<ProfileDetailViewModel, FragmentProfileDetailBinding>() {

    /**
     * Starts as a no-op so renderItems can call it safely before any listener has been set.
     */
    private var onDataLoaded: () -> Unit = {}

    override fun observeViewModel() {
        withViewModel {
            // Guards the !! below: if there is no lifecycle owner, nothing is observed and
            // renderItems never runs.
            if (getLifecycleOwner() == null) return@withViewModel
            itemsLiveData.observe(getLifecycleOwner()!!, Observer(::renderItems))
        }
    }

    override fun loadData() {
        // A missing argument or a null symbol (which newInstance allows) skips loading entirely,
        // so no render or onDataLoaded call follows.
        val symbol = arguments?.getString("key_symbol") ?: return
        withViewModel {
            loadProfileDetail(symbol)
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnDataLoadedListener(onDataLoaded: () -> Unit) {
        this.onDataLoaded = onDataLoaded
    }

    /**
     * A null or empty list shows the empty state; otherwise the content state is shown and the
     * rows are rebuilt.
     */
    private fun renderItems(items: List<ProfileData>?) = getViewBinding().run {
        if (items != null && items.isNotEmpty()) {
            progressContent.showContent()
            // With no context, the content state is still shown but llContainer keeps the rows
            // from the previous render.
            context?.let { ctx ->
                llContainer.removeAllViews()
                // Rows are added in list order, so the on-screen order follows the view model's
                // list.
                for (item in items) {
                    // The view is inflated without a parent, so its layout params are set here:
                    // full width, wrap height, and a 14 dp bottom margin between rows.
                    val childView = View.inflate(ctx, R.layout.item_stock_profile_detail, null).apply {
                        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.setMargins(0, 0, 0, 14.dp2px())
                        this.layoutParams = layoutParams
                    }
                    childView.findViewById<TextView>(R.id.tv_tag).run {
                        this.text = item.type.title
                        this.background = ContextCompat.getDrawable(ctx, item.type.tagRes)
                    }
                    childView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_title).run {
                        this.text = item.title ?: "--"
                    }
                    childView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_content).run {
                        // The content is parsed as HTML markup; a null content, like a null title
                        // above, shows "--".
                        this.text = item.content?.run { Html.fromHtml(this) } ?: "--"
                    }
                    childView.setOnClickListener {
                        // The tap is ignored whenever DoubleUtils.isFastDoubleClick() returns
                        // true.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            when (item.type) {
                                ProfileType.YD -> {
                                    // Nothing happens for a row without ydEnum, or when its value
                                    // is not in allRuleTypes; no tracking is sent in either case.
                                    val ydType = item.ydEnum ?: return@setOnClickListener
                                    if (allRuleTypes.contains(ydType.value)) {
                                        val ruleIds = ydType.value.getOtherRuleIds().orDefault { "" }
                                        IndividualStockActivity.startWithRule(ctx, 0, 1, ruleIds)
                                        // Index 0 is also what ProfileIntroFragment's first button
                                        // reports.
                                        DetailTracker.trackGuDetailClick(0)
                                    }
                                }
                                ProfileType.XG -> {
                                    // Users with the selection permission open the selection page, others the portrayal page
                                    if (ChartPermissionChecker.isPermissionActive("80205f97b1594404b7a028a410e58470") || ChartPermissionChecker.isPermissionActive("mulselection")) {
                                        MultidimensionalSelectActivity.start(ctx, MultiDimenIntentData("", "80205f97b1594404b7a028a410e58470", "4", "hxsl_detail_page"))
                                    } else {
                                        SixDimensionalPortrayalActivity.start(ctx)
                                    }
                                    // Both tracking calls run whichever screen was opened above.
                                    DetailTracker.trackWfwgEnter()
                                    DetailTracker.trackGuDetailClick(1)
                                }
                                ProfileType.CM -> {
                                    // The item title is passed as the default shape name and may be null.
                                    MarketStatisticsActivity.launch(ctx, defShapeName = item.title)
                                    // Index 2 matches the third entry in ProfileIntroFragment.
                                    DetailTracker.trackGuDetailClick(2)
                                }
                                else -> Unit
                            }
                        }
                    }
                    llContainer.addView(childView)
                }

            }
        } else {
            progressContent.showEmpty()
        }
        // Runs on every render, including empty results and the no-context case.
        onDataLoaded()
    }

    companion object {

        /**
         * A null symbol is stored as given; loadData then returns early.
         */
        fun newInstance(symbol: String?): ProfileDetailFragment {
            return ProfileDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("key_symbol", symbol)
                }
            }
        }
    }

}
