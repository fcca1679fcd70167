/*
 * Shows a two-tab bar chart of concentration buckets and drives the list below it from the chosen
 * bar. onDataChanged splits incoming data into two lists by type code, refreshChart draws the
 * current tab's list, and updateSelectedConcentration turns that tab's stored bar index into the
 * title and a list load. Bar taps arrive through the ChipHeaderBarDelegate callback and tab
 * switches through the tab listener, and both end in updateSelectedConcentration. Each tab
 * remembers its own selected bar in selectedIndexes.
 */
package com.soltetec.newstar.module.chip.statistics

import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.data.BarEntry
import com.soltetec.android.kotlin.ext.inflate
import com.soltetec.newstar.R
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.support.widget.TabItem
import com.sina.ggt.httpprovider.data.chip.ChipConcentration

/**
 * 集中度
 */
class ChipConcentrationListFragment : MarketStatisticsListFragment<ChipConcentration>() {

    companion object {
        fun create(): ChipConcentrationListFragment {
            return ChipConcentrationListFragment()
        }
    }

    /**
     * Created in setupHeader; before that, the safe calls skip every chart update.
     */
    private var delegate: ChipHeaderBarDelegate? = null
    private var tabLayout: CommonTabLayout? = null
    /**
     * Holds entries with type code 2, shown under tab 0; secondaryConcentrations holds every other
     * code for tab 1.
     */
    private val primaryConcentrations = mutableListOf<ChipConcentration>()
    private val secondaryConcentrations = mutableListOf<ChipConcentration>()
    /**
     * Holds the selected bar for each tab, indexed by currentTab; both start at the first bar, and
     * switching tabs restores that tab's own choice.
     */
    private val selectedIndexes = arrayOf(0, 0)

    /**
     * Maps bar index 0 to 3 onto the labels 20, 50, 80 and 100, and sends an empty label for any
     * other index.
     */
    private fun trackPercentageSwitch(value: Int) {
        EventTracker.trackEvent(
            "switch_cmfb_rank_page_jzd_percentage",
            "title" to when (value) {
                0 -> "20"
                1 -> "50"
                2 -> "80"
                3 -> "100"
                else -> ""
            }
        )
    }

    /**
     * Each bar's x is its list position and its y is jzdNum, with a null count drawn as 0; for
     * example, a second item with jzdNum 12 becomes BarEntry(1f, 12f). Returns quietly if the
     * header is not set up yet.
     */
    private fun refreshChart() {
        val idx = tabLayout?.currentTab ?: return
        val items = (if (idx == 0) primaryConcentrations else secondaryConcentrations).mapIndexed { index, it ->
            BarEntry(index.toFloat(), it.jzdNum?.toFloat() ?: 0f)
        }
        delegate?.setChartData(items)
        val highlightIdx = selectedIndexes[idx]
        delegate?.highlightIndex(highlightIdx)
    }

    /**
     * getOrNull turns an index past the end of a shorter list into a null title and no load,
     * instead of a crash. With isByUser false only the title changes, so a data update does not
     * start a new list request.
     */
    private fun updateSelectedConcentration(isByUser: Boolean = true) {
        val idx = tabLayout?.currentTab ?: return
        val items = if (idx == 0) primaryConcentrations else secondaryConcentrations
        val concentration = items.getOrNull(selectedIndexes[idx])
        setTitle(concentration?.jzdRegion)
        if (concentration != null) {
            scrollTitleToStart()
            if (isByUser) {
                viewModel.loadListData(concentration)
            }
        }
    }

    override fun setupHeader(headerView: FrameLayout) {
        val view = headerView.inflate(R.layout.delegate_chip_header_vp)
        headerView.addView(view)

        tabLayout = view.findViewById(R.id.tab_layout_chip_top)
        val container: FrameLayout = view.findViewById(R.id.fl_top_tab_container)

        // The callback gets the tapped bar index, stores it for the visible tab, then retitles the
        // page and reloads the list.
        delegate = ChipHeaderBarDelegate {
            tabLayout?.run {
                selectedIndexes[currentTab] = it
                updateSelectedConcentration()
            }
            trackPercentageSwitch(it)
        }
        delegate?.bindFragmentView(this, container)

        val tabs = ArrayList<CustomTabEntity>()
        tabs.add(TabItem("90%筹码", 0, 0))
        tabs.add(TabItem("70%筹码", 0, 0))

        tabLayout?.setTabData(tabs)
        // The chart is refreshed before the selection so that the highlight and the title both
        // come from the newly shown tab's list.
        tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                refreshChart()
                updateSelectedConcentration()
                EventTracker.trackEvent(
                    "switch_cmfb_rank_page_jzd_tab",
                    "title" to if (position == 0) "90" else "70"
                )
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun createViewModel(): MarketStatisticsListViewModel<ChipConcentration> {
        return ViewModelProvider(this)[ChipConcentrationDataSource::class.java]
    }

    override fun onDataChanged(data: List<ChipConcentration>) {
        // The lists are cleared, then filled from the new data.
        primaryConcentrations.clear()
        secondaryConcentrations.clear()
        for (it in data) {
            if (it.getJzdTypeCode() == 2) {
                primaryConcentrations.add(it)
            } else {
                secondaryConcentrations.add(it)
            }
        }
        refreshChart()
        // Sets the title from the restored index without calling viewModel.loadListData.
        updateSelectedConcentration(isByUser = false)
    }
}
