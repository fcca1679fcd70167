package com.soltetec.newstar.module.chip.statistics

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.inflate
import com.soltetec.newstar.R
import com.soltetec.newstar.base.pager.ScalePageTransformer
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.chip.ChipShape

/**
 * 筹码形状
 */
class ChipShapeListFragment : MarketStatisticsListFragment<ChipShape>() {
    private var defaultShapeIdx: Int = 0
    private var pager: ViewPager2? = null
    private var pageListener: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set by the first onPageSelected and never reset; until then, idle scroll states do not
     * change the title or selection.
     */
    private var pageSelected: Boolean = false

    companion object {
        fun create(bundle: Bundle?): ChipShapeListFragment {
            return ChipShapeListFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun setTitleForShape(itemData: ChipShape?) {
        // tradeDate is converted to a Long for formatting; a missing item or date shows "- -".
        val date = itemData?.tradeDate?.toLong()?.let { TimeFormatter.formatDateOr(it, "- -") } ?: "- -"
        setTitle(date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shape name from the arguments becomes an index that is later handed to the view
        // model and used as the starting page.
        val defShape = arguments?.getString("def_shape_name", null)
        defShape?.let {
            defaultShapeIdx = ChipShape.getShapeIdx(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback holds the pager, so it is removed when the view is destroyed.
        pageListener?.let {
            pager?.unregisterOnPageChangeCallback(it)
        }
    }

    override fun setupHeader(headerView: FrameLayout) {
        val view = headerView.inflate(
            R.layout.layout_chip_header_shape
        )

        headerView.addView(view)

        pager = view.findViewById(R.id.vp2_shape)
        pager?.let { pager ->
            configurePager(pager)
            pager.offscreenPageLimit = 1
            // ViewPager2's first child is its RecyclerView; 75dp side padding with clipToPadding
            // off lets neighbouring cards show at both edges.
            pager.getChildAt(0).let {
                if (it is RecyclerView) {
                    it.setPadding(dp(75), 0, dp(75), 0)
                    it.clipToPadding = false
                }
            }
            pager.adapter = ChipShapeAdapter()
            pageListener = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            if (!pageSelected) {
                                return
                            }
                            val adapter = pager.adapter
                            if (adapter != null && adapter is ChipShapeAdapter) {
                                // Reads the settled current item rather than the position from
                                // onPageSelected, so the selection changes only once scrolling
                                // stops.
                                adapter.getShapeAt(this@ChipShapeListFragment.pager?.currentItem ?: 0).let {
                                    setTitleForShape(it)
                                    if (it != null) {
                                        scrollTitleToStart()
                                        viewModel.select(it)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pageSelected = true
                    // Positions repeat every six pages, so the remainder picks the tracked card
                    // name.
                    val shape = position % 6
                    EventTracker.trackEvent(
                        "switch_cmfb_rank_page_cmxt_card",
                        "title" to when (shape) {
                            0 -> "dwsd"
                            1 -> "dwmj"
                            2 -> "sfmj"
                            3 -> "gwmj"
                            4 -> "dwzd"
                            5 -> "gwzd"
                            else -> ""
                        }
                    )
                }
            }

            pageListener?.let {
                pager.registerOnPageChangeCallback(
                    it
                )
            }
        }
    }

    override fun createViewModel(): MarketStatisticsListViewModel<ChipShape> {
        return ViewModelProvider(this)[ChipShapeSource::class.java].also {
            // The default index must reach the view model here, when it is created.
            it.index = defaultShapeIdx
        }
    }

    override fun onDataChanged(data: List<ChipShape>) {
        (pager?.adapter as? ChipShapeAdapter)?.submitList(data)
        // Starts far from position 0 on the default shape; for example, six shapes and index 2
        // give 6002, which leaves room to swipe backwards.
        pager?.setCurrentItem(data.size * 1000 + defaultShapeIdx, false)
        setTitleForShape(data.firstOrNull())
    }

    private fun configurePager(pager: ViewPager2) {
        val pageTransformer = CompositePageTransformer()

        pageTransformer.addTransformer(MarginPageTransformer(dp(12)))
        pageTransformer.addTransformer(ScalePageTransformer(0.787f))
        pager.setPageTransformer(pageTransformer)
    }
}
