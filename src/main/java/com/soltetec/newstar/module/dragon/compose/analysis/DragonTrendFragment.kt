/*
 * Fetches a group's dragon trend data, makes tabs only for the day ranges that came back
 * non-empty, and draws the chosen range as a chart sorted by trade day. requestTrendData collects
 * the tab labels in a map step, then onNext stores trendData, hands the labels to the adapter and
 * posts a draw of tab 0. Tab clicks go through updateChartForTag, which picks the list by the
 * clicked tab's text. The view stays hidden until a successful response, and the listener gets 1
 * when it is shown and -1 when it is hidden.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.dragon.compose.view.MainTrendView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonTrendData
import com.sina.ggt.httpprovider.data.dragon.ItemDragonTrend
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * Shows the dragon trend chart of a group, switchable between 20, 30 and 60 day tabs.
 */

class DragonTrendFragment(
    private val activity: FragmentActivity,
    private val groupId: String,
    private val mListener: ((Int) -> Unit)
) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Null until a successful response arrives; updateChartForTag returns at once while it is
     * null.
     */
    private var trendData: DragonTrendData? = null
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * updateChartForTag matches a tab's displayed text against these strings, so the labels in
     * selectedTags must be these exact values.
     */
    private val dayTags = listOf("20日", "30日", "60日")
    /**
     * Holds only labels whose list is non-empty, kept in 20, 30, 60 order, so tab 0 is the
     * shortest range that has data.
     */
    private val selectedTags = mutableListOf<String>()

    private val timeTagAdapter: TimeTagAdapter by lazy {
        TimeTagAdapter().apply {
            setOnItemClickListener { _, _, position ->
                updateChartForTag(position)
            }
        }
    }

    private fun updateChartForTag(position: Int) {
        if (trendData == null) return
        val tagAdapter =
            contentView?.findViewById<RecyclerView>(R.id.rcyTag)?.layoutManager as? LinearLayoutManager
        // The range comes from the tab view laid out at this position; if that view is not laid
        // out yet, the result is null and nothing changes.
        val textView = tagAdapter?.findViewByPosition(position)
        (textView as? TextView)?.let { tv ->
            val target = when (tv.text) {
                dayTags[0] -> trendData?.twenty.also {
                    SensorsBaseEvent.onEvent("switch_zlzjqs_tab", "rank", "twenty")
                }
                dayTags[1] -> {
                    SensorsBaseEvent.onEvent("switch_zlzjqs_tab", "rank", "thirty")
                    trendData?.thirty
                }
                dayTags[2] -> {
                    SensorsBaseEvent.onEvent("switch_zlzjqs_tab", "rank", "sixty")
                    trendData?.sixty
                }
                else -> emptyList<ItemDragonTrend>()
            }
            // A missing or empty list leaves both the chart and the selected tab unchanged.
            if (target.isNullOrEmpty()) return
            // Sorts a copy by ascending trade day, so items with days 3, 1 and 2 are drawn in the
            // order 1, 2, 3.
            val list = target.sortedWith(TradeDayComparator())
            contentView?.findViewById<MainTrendView>(R.id.barChart)?.updateChart(list)
            timeTagAdapter.selectTag(position)
        }
    }

    /**
     * Passing true shows the content and sends 1 to the listener; passing false hides it and sends
     * -1.
     */
    private fun setLoading(visible: Boolean) {
        if (visible) {
            contentView?.setVisible()
            mListener.invoke(1)
        } else {
            contentView?.setGone()
            mListener.invoke(-1)
        }
    }

    fun requestTrendData(groupId: String) {
        // Cleared first so that calling this again does not add the same labels twice.
        selectedTags.clear()
        disposables.add(
            HttpApiFactory.getPlateVaneApi().getDragonTrend(groupId)
                .map {
                    // Labels are collected only for successful responses, and they are ready
                    // before onNext runs.
                    if (it.isNewSuccess()) {
                        if (!it.data.twenty.isNullOrEmpty()) selectedTags.add(dayTags[0])
                        if (!it.data.thirty.isNullOrEmpty()) selectedTags.add(dayTags[1])
                        if (!it.data.sixty.isNullOrEmpty()) selectedTags.add(dayTags[2])
                    }
                    it
                }
                .applySchedulers()
                .subscribeWith(object : ResultSubscriber<Result<DragonTrendData>>() {
                    override fun onNext(result: Result<DragonTrendData>) {
                        if (result?.isNewSuccess() == true) {
                            setLoading(true)
                            trendData = result.data
                            timeTagAdapter.setTags(selectedTags)
                            // Posted so the tag views can be laid out before updateChartForTag
                            // looks up position 0.
                            contentView?.post {
                                updateChartForTag(0)
                            }
                        } else {
                            setLoading(false)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        setLoading(false)
                    }
                })
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept hidden until onNext gets a successful response.
        contentView?.setGone()
        requestTrendData(groupId)
        contentView?.findViewById<RecyclerView>(R.id.rcyTag)?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        contentView?.findViewById<RecyclerView>(R.id.rcyTag)?.adapter = timeTagAdapter
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.view_analysis_trend, container, false)
    }

    override fun onDestroy() {
        // Clearing disposes any request still pending, so its callbacks no longer reach this view.
        disposables.clear()
        super.onDestroy()
    }
}
