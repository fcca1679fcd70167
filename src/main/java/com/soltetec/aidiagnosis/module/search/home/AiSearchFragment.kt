/*
 * Shows a grid of hot stocks and a list of the user's optional stocks, and opens a diagnosis for a
 * tapped stock. onViewCreated makes this fragment the click listener of both adapters and asks the
 * presenter for the hot list. onUserVisible rebuilds the optional list each time the page is
 * shown. The presenter answers through showHotStocks, showResults or the two hide methods. A tap
 * records selectedStock and then either opens diagnosis or, when logged out, sets loginPending and
 * starts login. A later enabled Flag event opens diagnosis for that same recorded stock.
 */
package com.soltetec.aidiagnosis.module.search.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.nortevio.stock.chart.widget.FixedRecycleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.home.util.DiagnosisEntryHelper
import com.soltetec.aidiagnosis.module.search.GridSpaceItemDecoration
import com.soltetec.aidiagnosis.module.search.SearchHotView
import com.soltetec.aidiagnosis.module.search.home.presenter.AiSearchModel
import com.soltetec.aidiagnosis.module.search.home.presenter.AiSearchPresenter
import com.soltetec.aidiagnosis.module.search.home.adapter.AiSearchHotStockAdapter
import com.soltetec.aidiagnosis.module.search.home.adapter.AiSearchOptionalAdapter
import com.soltetec.aidiagnosis.util.LoginGuard
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.provider.framework.NBLazyFragment
import com.sina.ggt.httpprovider.HttpApiFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//搜索
internal class AiSearchFragment : NBLazyFragment<AiSearchPresenter>(), SearchHotView, BaseQuickAdapter.OnItemChildClickListener {

    private val hotAdapter by lazy { AiSearchHotStockAdapter() }

    private val optionalAdapter by lazy { AiSearchOptionalAdapter() }

    /**
     * Set on every tap before the login check and read by openDiagnosis, including the delayed
     * call after login, so the stock opened is the last one tapped before that call runs.
     */
    private var selectedStock: Stock? = null

    /**
     * True while a login started by a click here has not yet been reported back.
     */
    private var loginPending = false

    override fun createPresenter(): AiSearchPresenter {
        return AiSearchPresenter(AiSearchModel(HttpApiFactory.getAiDiagnosisApi()), this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.layout_search_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the login event handler stays subscribed for the
        // fragment's whole life and not only while its view exists.
        register()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister()
    }

    /**
     * Optional stocks are rebuilt on every visit, while the hot list is requested only once per
     * view creation.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        presenter?.loadOptionalStocks()
        DiagnosisEntryHelper.registerCourseActions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAdapterListeners()
        loadHotList()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Both adapters hold Stock items, so the cast works for either list. The stock is recorded
        // even when the clicked child matches neither id below.
        val stock = adapter.data[position] as Stock
        selectedStock = stock
        when (view?.id) {
            R.id.item_hot_root -> {
                val context = requireContext()
                if (LoginGuard.isLoggedIn()) {
                    openDiagnosis("search_hot")
                } else {
                    // Must be set before login starts, or onLoginStatusChangedEvent would drop the
                    // enabled event that reports the result.
                    loginPending = true
                    LoginGuard.startLogin(context, "search_hot")
                }
            }
            R.id.search_optional_item -> {
                val context = requireContext()
                if (LoginGuard.isLoggedIn()) {
                    openDiagnosis("search_optional")
                } else {
                    loginPending = true
                    LoginGuard.startLogin(context, "search_optional")
                }
            }
        }
    }

    override fun showHotStocks(list: List<Stock>) {
        val root = requireView().findViewById<LinearLayout>(R.id.search_hot_stock_root)
        // Made visible again on each result, because showEmptyView may have hidden this section
        // earlier.
        root.setVisible()
        val recyclerView = requireView().findViewById<FixedRecycleView>(R.id.search_hot_stock)
        recyclerView.adapter = hotAdapter
        recyclerView.addItemDecoration(GridSpaceItemDecoration(3, 14f.dpToPx(), false))
        hotAdapter.setNewData(list)
    }

    override fun showResults(list: MutableList<Stock>) {
        val root = requireView().findViewById<LinearLayout>(R.id.search_optional_stock_root)
        root.setVisible()
        val recyclerView = requireView().findViewById<FixedRecycleView>(R.id.search_optional_stock)
        recyclerView.adapter = optionalAdapter
        optionalAdapter.setNewData(list)
    }

    /**
     * Hides the hot section. The presenter calls this for a failed request, an unsuccessful result
     * or an empty list.
     */
    override fun showEmptyView() {
        val root = requireView().findViewById<LinearLayout>(R.id.search_hot_stock_root)
        root.setGone()
    }

    /**
     * Hides the optional section when the presenter finds no supported optional stocks.
     */
    override fun showLoadingError() {
        val root = requireView().findViewById<LinearLayout>(R.id.search_optional_stock_root)
        root.setGone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChangedEvent(event: Flag) {
        // Only an enabled flag after a login started here opens diagnosis; others are ignored.
        if (!event.enabled || !loginPending) {
            return
        }
        // Cleared before posting, so a repeated enabled event cannot open diagnosis a second time.
        loginPending = false
        // Opens diagnosis 500 ms after the event, posted on the scroll view's message queue rather
        // than run at once.
        requireView().findViewById<NestedScrollView>(R.id.layout_ai_search).postDelayed({
            openDiagnosis("search_login")
        }, 500)
    }

    private fun loadHotList() {
        presenter?.loadSearchHot()
    }

    private fun bindAdapterListeners() {
        hotAdapter.onItemChildClickListener = this
        optionalAdapter.onItemChildClickListener = this
    }

    private fun openDiagnosis(source: String) {
        val activity = requireActivity()
        DiagnosisEntryHelper.checkVipAndOpen(activity, selectedStock, true, source)
    }
}
