/*
 * Fetches the dragon distribution for one group and shows it three ways: a pie chart, a legend
 * list through probAdapter and a detail list through distributionAdapter. onViewCreated attaches
 * both adapters and starts loadDistribution. The request's map step sorts the rows and fills
 * maxSixlist. onNext then draws the pie, fills both lists, sets the more toggle and the tag title,
 * and calls mListener. Failure hides the chart and its tag. The click handlers on tvMore and
 * tvRank reorder or limit the detail list, and each view's isSelected flag stores its toggle state
 * between taps.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.soltetec.aidiagnosis.util.ActivityStateUtil.isActivityGone
import com.soltetec.android.kotlin.ext.applyScheduler
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.dragon.compose.view.CommonTagView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.support.utils.ChartStyler
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonDistribution
import com.sina.ggt.httpprovider.data.dragon.DragonDistributionList
import io.reactivex.disposables.CompositeDisposable

/**
 * activity may be null or already finishing, so every method that reads resources or updates views
 * checks isActivityGone first. mListener receives 1 once the detail list has been filled.
 */
class DistributionAnalysisFragment(
    val activity: FragmentActivity?,
    private val groupId: String,
    private val mListener: (Int) -> Unit
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Clearing this in onDestroy disposes the pending request, so its callbacks cannot touch views
     * after teardown.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Backs rcyPie with the same maxSixlist that drives the pie slices, so row i lines up with
     * slice i and its color.
     */
    private val probAdapter by lazy {
        DistributionProbAdapter(
            activity
        )
    }
    private val distributionAdapter by lazy {
        DragonDistributionAdapter()
    }

    /**
     * 折叠为6报数据:依次保留前5个 其他
     */
    private fun collapseToTopFive(result: List<DragonDistributionList>): List<DragonDistributionList> {
        // The caller only passes lists longer than six, already sorted by hyRatio descending, so
        // subList(0, 5) is always in range.
        val newList = mutableListOf<DragonDistributionList>()
        val five = result.subList(0, 5)
        newList.addAll(five)
        val totalFive =
            five.sumOf { it.hyRatio ?: 0.0 }
        val other = DragonDistributionList().apply {
            // The remainder is taken against 1.0, so hyRatio is read as a fraction of the whole
            // rather than a percentage.
            hyRatio = 1.0 - totalFive
            prodName = "其他"
        }
        newList.add(other)
        return newList
    }

    /**
     * Used on both failure paths and hides the pie container together with its title tag.
     */
    private fun hideCharts() {
        contentView?.let {
            it.findViewById<LinearLayout?>(R.id.vRoundChart)?.setGone()
            it.findViewById<CommonTagView?>(R.id.tagView)?.setGone()
        }
    }

    private fun updatePieChart(result: DragonDistribution?) {
        if (isActivityGone(activity)) {
            return
        }
        // When the data is null or empty, the chart keeps the empty placeholder drawn in
        // onViewCreated.
        val sixlist = result?.maxSixlist
        if (sixlist.isNullOrEmpty()) {
            return
        }
        val entries = arrayListOf<PieEntry>()
        // If every slice is zero the pie would have no area, so its container is hidden. onNext
        // later reads that visibility to choose the tag title.
        var isAllZero = true
        for (item in sixlist) {
            entries.add(PieEntry(item.hyRatio?.toFloat() ?: 0f))
            if (item.hyRatio != 0.0) {
                isAllZero = false
            }
        }
        if (isAllZero) {
            contentView?.findViewById<LinearLayout?>(R.id.vRoundChart)?.setGone()
            return
        } else {
            contentView?.findViewById<LinearLayout?>(R.id.vRoundChart)?.setVisible()
        }

        var tradeTime = ""
        val dataSet = PieDataSet(entries, "")
        val colors = mutableListOf<Int>()
        // Only as many colors are read as there are entries. All drawing happens inside this let,
        // so the chart stays untouched if the typed array cannot be obtained.
        activity?.resources?.obtainTypedArray(R.array.dragon_in_out_color)
            ?.let { typedArray ->
                var size = typedArray.length()
                if (entries.size < size) {
                    size = entries.size
                }
                for (i in 0 until size) {
                    colors.add(typedArray.getColor(i, 0))
                }
                // A TypedArray must be recycled once its values have been read.
                typedArray.recycle()
                ChartStyler.styleOutsidePieLabels(
                    dataSet, colors,
                    activity?.resources?.getColor(R.color.white)
                )
                // An eight-character trade day is split 4-2-2 and joined with dashes for the chart
                // center. Any other length leaves the center text empty.
                val tempDate = result?.tradeDay ?: ""
                if (tempDate.length == 8) {
                    tradeTime =
                        tempDate.subSequence(0, 4).toString() + "-" +
                                tempDate.subSequence(4, 6) + "-" +
                                tempDate.subSequence(6, 8)
                }
                contentView?.findViewById<PieChart?>(R.id.pieChart)?.apply {
                    description.isEnabled = false
                    centerText = tradeTime
                    data = PieData(dataSet)
                    invalidate()
                }
            }
    }

    /**
     * true selects the descending icon and false the ascending one.
     */
    private fun updateRankIcon(selected: Boolean) {
        if (isActivityGone(activity)) {
            return
        }
        val img = if (selected) {
            activity?.resources?.getDrawable(R.mipmap.ic_sort_descending)
        } else {
            activity?.resources?.getDrawable(R.mipmap.ic_sort_ascending)
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first, or the icon would not show.
        img?.let { item ->
            item.setBounds(
                0, 0, item.minimumWidth,
                item.minimumHeight
            )
            contentView?.findViewById<TextView?>(R.id.tvRank)
                ?.setCompoundDrawables(null, null, img, null)
        }
    }

    /**
     * Each call adds a new subscription to disposables. Earlier requests are not cancelled here.
     */
    fun loadDistribution(groupId: String) {
        disposables.add(
            HttpApiFactory.getPlateVaneApi()
                .getDragonDistribution(groupId)
                .applyScheduler()
                .map {
                    // Kotlin orders null as smaller than any value, so rows with a null hyRatio
                    // end up last in this descending order.
                    val result = it.data.list?.sortedByDescending { item ->
                        item.hyRatio
                    }

                    // Six or fewer rows are used unchanged. Seven or more are collapsed to five
                    // rows plus a remainder row.
                    if (result != null && result.size > 6) {
                        it.data.maxSixlist = collapseToTopFive(result)
                    } else {
                        it.data.maxSixlist = result
                    }
                    it
                }
                .subscribeWith(object : ResultSubscriber<Result<DragonDistribution>>() {
                    override fun onNext(result: Result<DragonDistribution>) {
                        if (result?.isNewSuccess() == true) {
                            updatePieChart(result.data)
                            probAdapter.setNewData(result.data?.maxSixlist)
                            result.data?.list?.let {
                                // With more than five rows the more toggle is shown in its
                                // selected state, so the next tap limits the list to five.
                                if (it.size > 5) {
                                    contentView?.findViewById<ImageView>(R.id.tvMore)?.apply {
                                        this.setVisible()
                                        isSelected = true
                                    }
                                } else {
                                    contentView?.findViewById<ImageView>(R.id.tvMore)?.setGone()
                                }
                                //列表降序排列
                                val sortedResults = it.sortedByDescending { item ->
                                    item.pxChangeRate
                                }
                                distributionAdapter.setNewData(sortedResults.toMutableList())
                                contentView?.findViewById<LinearLayout>(R.id.llListHead)?.setVisible()
                                contentView?.findViewById<RelativeLayout>(R.id.llListView)?.setVisible()
                                // The listener is only called when the response carried a list.
                                mListener(1)
                            }
                            if (result.data?.maxSixlist != null) {
                                contentView?.findViewById<CommonTagView?>(R.id.tagView)
                                    ?.setVisible()
                                // This relies on updatePieChart having run earlier in this
                                // handler, since that call decides whether vRoundChart is visible.
                                if (contentView?.findViewById<LinearLayout?>(R.id.vRoundChart)?.isGone == true) {
                                    contentView?.findViewById<CommonTagView?>(R.id.tagView)
                                        ?.let {
                                            it.tag = "行业分布"
                                        }
                                } else {
                                    contentView?.findViewById<CommonTagView?>(R.id.tagView)
                                        ?.let {
                                            it.tag = "行业分布图"
                                        }
                                }
                            } else {
                                contentView?.findViewById<CommonTagView?>(R.id.tagView)
                                    ?.setGone()
                            }
                            // The descending icon matches the initial pxChangeRate order of the
                            // detail list.
                            updateRankIcon(true)
                        } else {
                            hideCharts()
                            updateRankIcon(true)
                        }
                    }

                    // Errors take the same path as an unsuccessful result: chart and tag hidden,
                    // descending icon shown.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideCharts()
                        updateRankIcon(true)
                    }
                })
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are attached before the request starts, so results always have a list to
        // fill.
        contentView?.findViewById<RecyclerView>(R.id.rcyPie)?.adapter =
            probAdapter
        contentView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            distributionAdapter
        loadDistribution(groupId)
        // The placeholder chart remains if the response has no rows or stays zero-valued.
        ChartStyler.showEmptyPieChart(context, contentView?.findViewById(R.id.pieChart))

        contentView?.findViewById<ImageView?>(R.id.tvMore)
            ?.setOnClickListener {
                // Selected means the next tap limits the list to five; otherwise it calls
                // limitVisibleData with 6. The flag is flipped each time.
                if (contentView?.findViewById<ImageView?>(R.id.tvMore)?.isSelected == true) {
                    distributionAdapter.limitVisibleData(5)
                    contentView?.findViewById<ImageView?>(R.id.tvMore)
                        ?.isSelected = false
                } else {
                    distributionAdapter.limitVisibleData(6)
                    contentView?.findViewById<ImageView?>(R.id.tvMore)
                        ?.isSelected = true
                }
            }

        contentView?.findViewById<TextView?>(R.id.tvRank)
            ?.setOnClickListener {
                // The adapter's own list is sorted in place and then handed back through
                // setNewData.
                val result = distributionAdapter.data
                if (result.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                // The current selected flag picks both the icon and the direction. The flag is
                // flipped at the end, so taps alternate between descending and ascending.
                val selected = contentView?.findViewById<TextView?>(R.id.tvRank)?.isSelected ?: return@setOnClickListener
                updateRankIcon(selected)
                if (selected) {
                    // 选中：降序
                    if (result.size > 1) {
                        result.sortByDescending { it.pxChangeRate }
                    }
                } else {
                    // 未选中：升序
                    if (result.size > 1) {
                        result.sortBy { it.pxChangeRate }
                    }
                }
                // Checked after sorting but before the adapter and views are touched.
                if (isActivityGone(activity)) {
                    return@setOnClickListener
                }
                distributionAdapter.setNewData(result)
                 contentView?.findViewById<TextView?>(R.id.tvRank)
                     ?.apply {
                         isSelected = !isSelected
                     }
            }

    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_analysis_distribution, container, false)

    fun bindScrollView() {
        // Must run after the view is created, because the scroll view is looked up in contentView.
        // Before that, null is passed.
        distributionAdapter.bindScrollView(contentView?.findViewById<NewHorizontalScrollView?>(R.id.horizontalScrollView))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any request still in flight when the delegate is destroyed.
        disposables.clear()
    }
}
