package com.soltetec.newstar.module.chip.statistics

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.data.BarEntry
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.headline.EventTracker
import com.sina.ggt.httpprovider.data.chip.ChipProfitRatio

/**
 * 获利比例
 */
class ChipProfitRatioListFragment : MarketStatisticsListFragment<ChipProfitRatio>() {

    companion object {
        fun create(): ChipProfitRatioListFragment {
            return ChipProfitRatioListFragment()
        }
    }

    private lateinit var mDelegate: ChipHeaderBarDelegate
    private var ratios: List<ChipProfitRatio>? = null
    private var guidePopup: PopupWindow? = null

    private fun trackPercentageSwitch(value: Int) {
        EventTracker.trackEvent(
            "switch_cmfb_rank_page_ylbl_percentage",
            "title" to when (value) {
                0 -> "20"
                1 -> "50"
                2 -> "80"
                3 -> "100"
                else -> ""
            }
        )
    }

    private fun showGuide() {
        // The flag is absent until the popup has been dismissed once, so the default of false
        // means the guide is still needed.
        val needGuide = !KvStore.getBooleanOrDefault(
            "com.nortevio.silve",
            "guide_chip_market_statistics",
            false,
        )
        if (!needGuide) {
            return
        }

        // A guide already on screen blocks a second popup when data arrives again.
        if (guidePopup != null) {
            return
        }

        val w = dp(147)
        val h = dp(35)
        val v = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(w, h)
            setBackgroundResource(R.drawable.bg_chip_guide)
            setOnClickListener {
                guidePopup?.dismiss()
            }
        }

        guidePopup = PopupWindow(v, w, h).apply {
            // Outside touches, focus and a non-null transparent background let a tap anywhere
            // dismiss the popup.
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Any dismissal, by tap or outside touch, stores the flag so the guide never shows
            // again; clearing the field lets the null check above reopen only if the flag was not
            // stored.
            setOnDismissListener {
                KvStore.putBoolean("com.nortevio.silve", "guide_chip_market_statistics", true)
                guidePopup = null
            }
        }
        guidePopup?.showAsDropDown(mViewBinding.spaceGuideLoc, 0, 0)
    }

    override fun setupHeader(headerView: FrameLayout) {
        mDelegate = ChipHeaderBarDelegate {
            // The bar index is used directly as a position in ratios; before data arrives or when
            // the index is out of range, only the tracking runs.
            ratios?.getOrNull(it)?.let { ratio ->
                setTitle(ratio.winRegion)
                scrollTitleToStart()
                viewModel.select(ratio)
            }
            trackPercentageSwitch(it)
        }
        mDelegate.attach(this, headerView)
    }

    override fun createViewModel(): MarketStatisticsListViewModel<ChipProfitRatio> {
        return ViewModelProvider(this)[ChipProfitRatioSource::class.java]
    }

    override fun onDataChanged(data: List<ChipProfitRatio>) {
        ratios = data
        val entries = data.mapIndexed { index, it ->
            BarEntry(index.toFloat(), it.stockNum?.toFloat() ?: 0f)
        }
        // On load the title shows the first entry's region, but nothing is selected in the view
        // model.
        val first = data.firstOrNull()
        setTitle(first?.winRegion)
        mDelegate.setChartData(entries)
        // Posted so the anchor view is laid out before showAsDropDown positions against it.
        mViewBinding.spaceGuideLoc.post {
            showGuide()
        }
    }
}
