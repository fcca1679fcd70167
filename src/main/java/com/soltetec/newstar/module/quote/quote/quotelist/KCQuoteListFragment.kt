/*
 * Sets up a star-market quote list screen lazily, the first time the user sees it: it wires
 * pull-to-refresh, may add a sector chart as a child fragment, and binds two KcConceptDelegate
 * instances to the concept and percent containers. A pull-down does not stop its own spinner; it
 * posts ShowFlagEvent(true) on the event bus, and this fragment's own subscriber finishes the
 * refresh. Event bus and delegate registration follow user visibility, on in onUserVisible and off
 * in onUserInvisible. Both delegates are lateinit, so they must be created in onFirstUserVisible
 * before either visibility callback touches them.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.appframework.BasePresenter
import com.nortevio.stock.chart.model.CategoryInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.event.ToggleEvent
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.KCPercentActivity
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.fragment.KcConceptDelegate
import com.soltetec.newstar.module.setctor.fragment.SectorChartFragment
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.OnlineConfigUtils
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.SectorDetail
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_quote_list_kc.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class KCQuoteListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private lateinit var kcConceptDelegate: KcConceptDelegate
    private lateinit var kcPercentDelegate: KcConceptDelegate

    /**
     * Maps the sector's market and code into a chart category with type 0, the average line
     * removed and the sector's name.
     */
    private fun buildSectorCategory(sector: SectorDetail): CategoryInfo {
        return CategoryInfo().apply {
            setMarketCode(sector.market, sector.code)
            type = 0
            isRemoveAvgLine = true
            name = sector.name
        }
    }

    private fun showSectorChart(sector: SectorDetail) {
        val fm = childFragmentManager
        // The tag lookup keeps a second chart from being stacked when a SectorChartFragment with
        // this tag is already attached.
        if (fm.findFragmentByTag(SectorChartFragment::class.java.simpleName) == null) {
            val chartFragment = SectorChartFragment.newInstance(buildSectorCategory(sector))
            fm.beginTransaction()
                .replace(R.id.ll_star_market_chart_container, chartFragment, SectorChartFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Each delegate's key string is passed to KCPercentActivity when its header is tapped, and
     * each tap also sends its own analytics event.
     */
    private fun setupStarMarketDelegates() {
        kcConceptDelegate = KcConceptDelegate("concept").apply {
            bindFragmentView(this@KCQuoteListFragment, ll_star_market_concept)
            headerClickListener = {
                startActivity(KCPercentActivity.createIntent(requireActivity(), "concept"))
                reportConceptMore()
            }
        }

        kcPercentDelegate = KcConceptDelegate("percent").apply {
            bindFragmentView(this@KCQuoteListFragment, ll_star_market_percent)
            headerClickListener = {
                startActivity(KCPercentActivity.createIntent(requireActivity(), "percent"))
                reportComponentMore()
            }
        }
    }

    private fun setupRefreshAndSector() {
        refresh_layout_kc.apply {
            setRefreshHeader(RefreshLottieHeader(requireContext(), "KCQuoteListFragment"))
            // Only pull-down refresh is offered; paging by load-more is turned off.
            setEnableLoadMore(false)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    reportRefreshDrop()
                    // The refresh ends only when onRefreshEvent receives this event, which
                    // requires the fragment to be registered on the default bus.
                    EventBus.getDefault().post(ShowFlagEvent(true))
                }
            })
        }

        // Fixed sector identity used for the index chart.
        val sector = SectorDetail().apply {
            market = "AHZSECTOR"
            name = "科创板成分股指数"
            code = "RH_GN575"
        }
        // An online config flag decides whether the chart is shown at all; when it is off, the
        // chart container is left untouched.
        val showQuoteKcIndex = OnlineConfigUtils.isShowQuoteKcIndex(activity)
        if (showQuoteKcIndex){
            showSectorChart(sector)
        }
    }

    private fun reportConceptMore() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_kechuangban_concept_more")
            .track()
    }

    private fun reportComponentMore() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_kechuangban_component_more")
            .track()
    }

    private fun reportRefreshDrop() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("refresh_market_homepage")
            .withParam("refresh_way", "drop_down_refresh")
            .track()
    }

    override fun onFirstUserVisible() {
        // Refresh and chart setup run before the delegates are created, and super is called only
        // after both.
        setupRefreshAndSector()
        setupStarMarketDelegates()
        super.onFirstUserVisible()
    }

    @Subscribe
    fun onKcConceptEvent(event: ToggleEvent) {
        // The synthetic view lookup can return null when no view exists, so the toggle is then
        // ignored.
        ll_star_market_concept?.let {
            it.visibility = if (event.enabled) View.VISIBLE else View.GONE
        }
    }

    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        // Any ShowFlagEvent ends the refresh, whatever its flag value.
        refresh_layout_kc.finishRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the root's XML layout params are not applied here.
        return inflater.inflate(R.layout.fragment_quote_list_kc, null, false)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Unregistering stops both the refresh-ending subscriber and the concept toggle from
        // reaching this fragment while it is hidden.
        EventBus.getDefault().unregister(this)
        kcConceptDelegate.unregister()
        kcPercentDelegate.unregister()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
        kcConceptDelegate.register()
        kcPercentDelegate.register()
    }

    companion object {}
}
