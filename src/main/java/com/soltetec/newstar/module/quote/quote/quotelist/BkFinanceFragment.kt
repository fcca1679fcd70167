/*
 * Shows a horizontally paged strip of bar charts built from BKFinance lists, with a header title
 * and dot indicators that follow the visible page. After onViewCreated, initViews wires the views.
 * It seeds the adapter with one placeholder page, attaches a snap helper so scrolling lands on
 * whole pages, and builds three indicator dots. Callers use requestData to replace the placeholder
 * with server data on the main thread. The held subscription is cancelled before each new request
 * and when the delegate unbinds. Header and chart clicks both send the current page index to
 * headerClickListener and to analytics.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BKFinance
import com.sina.ggt.httpprovider.data.BKFinanceRequest
import com.sina.ggt.httpprovider.data.BKFinanceResult
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.jetbrains.anko.dip
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class BkFinanceFragment : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var headerView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var indicatorView: LinearLayout
    private lateinit var adapter: FinanceBarAdapter
    private var subscription: Subscription? = null
    /**
     * Page titles indexed by page position 0..2. The header shows the current page's entry, and
     * clicks pass on only its first two characters.
     */
    private val titles = arrayOf("行业主力净流入（亿）", "概念主力净流入（亿）", "地区主力净流入（亿）")

    /**
     * Must be assigned before the header or any chart is tapped, since both handlers invoke it and
     * an unset lateinit throws.
     */
    lateinit var headerClickListener: ((String, Int) -> Unit)

    override fun onViewCreated(rootView: View, viewState: Bundle?) {
        super.onViewCreated(rootView, viewState)
        initViews()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_quote_list_bk_finance, container, false)
    }

    /**
     * Maps a page index to an analytics title, for example position 1 gives "concept" and anything
     * outside 0..2 gives "other". source records which control was tapped.
     */
    private fun trackListClick(position: Int, source: String) {
        val positionStr = when (position) {
            0 -> "industry"
            1 -> "concept"
            2 -> "region"
            else -> "other"
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_zhulizijin_list")
            .withParam("source", source)
            .withParam("title", positionStr)
            .track()
    }

    /**
     * Runs once from onViewCreated, so contentView is already inflated when the lookups below run.
     */
    private fun initViews() {
        headerView = contentView.findViewById(com.soltetec.uranus.R.id.tv_rank_header)
        recyclerView = contentView.findViewById(com.soltetec.uranus.R.id.recycler_view)
        indicatorView = contentView.findViewById(R.id.ll_indicator_container)

        // Starts on the first title because the list opens at page 0.
        headerView.text = titles.first()
        headerView.setOnClickListener {
            // With the snap helper each page fills the width, so the first visible item is the
            // page currently shown.
            val position =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            headerClickListener.invoke(titles[position].take(2), position)
            trackListClick(position,"zhulizijin_more")

        }
        adapter = FinanceBarAdapter()
        // Placeholder page so a chart renders before requestData delivers real entries.
        adapter.setNewData(buildMockData())
        adapter.clickListener = {
            trackListClick(it,"zhulizijin_cylindrical_graph")
            headerClickListener.invoke(titles[it].take(2), it)
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Acts only once scrolling settles after the snap. The dot whose index equals the
                // page is enabled and the rest are disabled, and the header switches to that
                // page's title.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    for (index in 0 until indicatorView.childCount) {
                        val indicator = indicatorView.getChildAt(index)
                        indicator.isEnabled = index == position
                    }
                    headerView.text = titles[position]

                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("sliding_jingliuru_plate").track()
                }
            }
        })

        // Makes flings stop on exactly one page, which the position lookups above rely on.
        PagerSnapHelper().apply {
            this.attachToRecyclerView(recyclerView)
        }
        // One dot per title. Only the first starts enabled, and each later dot gets a 6dp left
        // margin to space it from the previous one.
        for (index in 0..2) {
            val indicator = ImageView(context!!)
            indicator.setImageResource(R.drawable.main_index_indicator)
            val itemParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (index != 0) {
                itemParams.leftMargin = context!!.dip(6)
                indicator.isEnabled = false
            }
            indicator.layoutParams = itemParams
            indicatorView.addView(indicator)
        }

    }

    /**
     * Cancels a pending request so its result does not reach the adapter after unbinding.
     */
    override fun onUnbinded() {
        unsubscribeRequest(subscription)
        super.onUnbinded()
    }

    /**
     * Skips null and already-finished subscriptions, so it can run before any request was made or
     * after one completed.
     */
    private fun unsubscribeRequest(vararg subscriptions: Subscription?) {
        for (subscription in subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed) {
                subscription.unsubscribe()
            }
        }
    }

    // A single page of six empty entries shown until the request returns
    private fun buildMockData(): List<List<BKFinance>> {
        val entityList = ArrayList<BKFinance>()
        for (i in 0..5) {
            val entity = BKFinance()
            entityList.add(entity)
        }
        return listOf(entityList)
    }

    fun requestData() {
        // Dropping the previous subscription leaves only the latest request able to update the
        // adapter.
        unsubscribeRequest(subscription)

        subscription = HttpApiFactory.getQuoteSectorApi().getPlateFinanceRank(BKFinanceRequest(PlateType = 0, RankKind = 0))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<BKFinanceResult>>() {
                override fun onNext(result: Result<BKFinanceResult>) {
                    // Replaces every page with the server list, and each inner list becomes one
                    // chart page.
                    adapter.setNewData(result.data.getList())
                }
            })

    }
}
