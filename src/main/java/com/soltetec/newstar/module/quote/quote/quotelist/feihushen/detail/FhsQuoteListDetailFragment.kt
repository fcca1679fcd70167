/*
 * Shows the stocks of one Industry in a pull-to-refresh list, with its sort order and its loading,
 * empty and error states driven by a DetailPresenter through the DetailView2 callbacks. The
 * Industry comes from saved state or the fragment arguments. It must be read before the views are
 * built, because the title, the sort tabs and the presenter all use it. The StockAdapter is
 * wrapped in a HeaderFooterAdapter so a clickable login footer can be added or removed, and an
 * observer registered at setup forwards the inner adapter's changes to the wrapper until
 * onDestroy. Presenter ticks go through the adapter's deferred refresh instead of redrawing
 * directly.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ngt.refreshlayout.RefreshHeader
import com.lorneza.data.Industry
import com.lorneza.data.Stock
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.soltetec.newstar.R
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.quote.SortOrder
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.listener.OptionalListener
import com.soltetec.newstar.module.quote.optional.view.OpticalStockListHeadWrap
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.ClickableFooterUtils
import com.soltetec.newstar.support.widget.HeaderFooterAdapter
import com.soltetec.newstar.support.widget.ProgressContent

class FhsQuoteListDetailFragment : NBLazyFragment<DetailPresenter>(), DetailView2 {

    private lateinit var adapter: StockAdapter
    private lateinit var industry: Industry
    /**
     * Inflated once in initFootView, then attached or removed by updateFootView.
     */
    private var footView: View? = null
    /**
     * Wraps adapter and is the adapter actually set on the RecyclerView; it stays null until
     * initFootView runs.
     */
    private var headerAdapter: HeaderFooterAdapter? = null

    override fun createPresenter() = DetailPresenter(IndustryStockModel(), this)

    override fun getLayoutResource() = R.layout.fragment_fhs_quote_list_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: initTitle and initTabs read the lateinit industry, which would throw if
        // it were still unset.
        readIndustryArguments(savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        initProgressWidget()
        initTitle()
        initTabs()
        val activity = requireActivity()
        val refreshHeader = RefreshHeader(activity)
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).apply {
            setHeaderView(refreshHeader)
            setEnableLoadmore(false)
            // Pull-to-refresh asks the presenter to reload; the spinner is stopped later by
            // showLoaded, showEmpty, showError or stopRefresh.
            setOnRefreshListener(RefreshListener(this@FhsQuoteListDetailFragment))
        }

        initRecyclerView()
    }

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rc)
        adapter = StockAdapter(recyclerView, this)
        adapter.setStockClickListener {
            startActivity(QuotationDetailActivity.createParcelableIntent(activity, it, "other"))
        }
        adapter.setStockClickListener {
            startActivity(QuotationDetailActivity.createParcelableIntent(activity, it, "other"))
        }
        // Must come after adapter is created, because the wrapper built there wraps adapter and
        // registers an observer on it; it also sets headerAdapter before the wrapper is attached
        // below.
        initFootView()


        recyclerView.adapter = headerAdapter

        recyclerView.layoutManager = LinearLayoutManager(requireActivity()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linManager = recyclerView.layoutManager as LinearLayoutManager
                // The position is 0 only while the top row is fully shown; -1 (no row fully
                // visible) and any larger position take the else branch, which shows the shadow
                // and hides the header cut line.
                val position = linManager.findFirstCompletelyVisibleItemPosition()
                if (position == 0) {
                    requireView().findViewById<View>(R.id.shadow_top).visibility = View.GONE
                    requireView().findViewById<OpticalStockListHeadWrap>(R.id.oshw).showCutLine()
                } else {
                    requireView().findViewById<View>(R.id.shadow_top).visibility = View.VISIBLE
                    requireView().findViewById<OpticalStockListHeadWrap>(R.id.oshw).hideCutLine()
                }
            }
        })

        // Removes the footer added in initFootView unless the user is a non-tourist and the
        // industry's exchange is HKEX.
        updateFootView()
    }

    private fun updateFootView() {
        val userHelper = UserHelper.getInstance()
        // Example: a tourist viewing an HKEX industry gets no footer, while a non-tourist on HKEX
        // keeps it; the footerCount check stops it from being added twice.
        if (userHelper.isTourist() || industry.getExchange() != "HKEX") {
            headerAdapter?.removeAllFooterViews()
        } else if (headerAdapter?.footerCount == 0) {
            headerAdapter?.addFooterView(footView)
        }
    }

    private fun initFootView() {
        val inflater = LayoutInflater.from(requireActivity())
        footView = inflater.inflate(R.layout.item_gg_tab_foot_view, null)

        footView?.findViewById<TextView>(R.id.item_gg_foot_tv)?.run {
            text = ClickableFooterUtils.createClickableFooter(activity, object : ClickableFooterUtils.ClickListener {
                override fun onClick() {
                    loginIfNotLoggedIn()
                }
            })
        }
        // LinkMovementMethod lets the clickable spans in the footer text receive taps instead of
        // only being displayed.
        footView?.findViewById<TextView>(R.id.item_gg_foot_tv)?.movementMethod = LinkMovementMethod.getInstance()
        headerAdapter = HeaderFooterAdapter(adapter).apply {
            addFooterView(footView)
        }

        // Whole-set changes on the inner adapter, such as those from setStocks and clear, are
        // passed on to the wrapper through notifyDataSetChanged.
        adapter.registerAdapterDataObserver(scrollListener)
    }

    /**
     * Only onChanged is overridden, so whole-set notifications are forwarded while item-range
     * notifications are not.
     */
    private val scrollListener = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            getHeaderAdapter()?.notifyDataSetChanged()
        }
    }

    private fun loginIfNotLoggedIn() {
        val userHelper = UserHelper.getInstance()
        // A tap on the footer opens the login flow only for users who are not logged in.
        if (!userHelper.isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
        }
    }

    private fun initTabs() {
        requireView().findViewById<OpticalStockListHeadWrap>(R.id.oshw).apply {
            clearPriceIcon()
            // upDown is parsed as an integer: "1" selects HighDown, any other number such as "0"
            // selects DownHigh, and non-numeric text throws NumberFormatException.
            setCurrentTitleBarRaiseAndDownState(if (Integer.parseInt(industry.upDown) == 1) SortOrder.HighDown else SortOrder.DownHigh)
            setTabClickListener(object : OptionalListener {
                override fun onRankDeselected(quoteSortType: SortOrder) {

                }

                override fun onRankSelected(quoteSortType: SortOrder) {
                    presenter.changeSortType(quoteSortType)
                }
            })
        }
    }

    private fun initTitle() {
        requireView().findViewById<UniteTitleBar>(R.id.title_bar).setTitle(industry.name)
    }

    private fun readIndustryArguments(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the arguments, so a recreated fragment keeps the
        // Industry written by onSaveInstanceState; if neither bundle holds it, the !! throws.
        industry = savedInstanceState?.getParcelable<Industry>(KEY_INDUSTRY)
                ?: requireArguments().getParcelable<Industry>(KEY_INDUSTRY)!!
        presenter.industry = industry
    }

    private fun initProgressWidget() {
        requireView().findViewById<ProgressContent>(R.id.progress_widget).setProgressItemClickListener(ProgressItemClickListener())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_INDUSTRY, industry)
    }

    override fun showLoading() {
        // Because of view?, nothing happens if the view is already gone when the presenter calls
        // back.
        view?.findViewById<ProgressContent>(R.id.progress_widget)?.showLoadingOverlay()
    }

    /**
     * Clears old rows, stops the refresh spinner, then shows the widget's empty state; showError
     * differs only in that final state.
     */
    override fun showEmpty() {
        adapter.clear()
        view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
        view?.findViewById<ProgressContent>(R.id.progress_widget)?.showEmpty()
    }

    override fun showError() {
        adapter.clear()
        view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
        view?.findViewById<ProgressContent>(R.id.progress_widget)?.showError()
    }

    /**
     * Only stops the spinner; rows and the content state arrive through showStocks.
     */
    override fun showLoaded() {
        view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
    }

    fun getHeaderAdapter(): HeaderFooterAdapter? {
        return headerAdapter
    }

    override fun showStocks(stocks: List<Stock>?) {
        adapter.setStocks(stocks)
        view?.findViewById<ProgressContent>(R.id.progress_widget)?.showContent()
    }

    override fun showSortType(quoteSortType: SortOrder) {
        requireView().findViewById<OpticalStockListHeadWrap>(R.id.oshw).setCurrentTitleBarRaiseAndDownState(quoteSortType)
    }

    override fun stopRefresh() {
        view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
    }

    override fun refreshTick() {
        // Redraws now or, while the list is scrolling or being touched, once it settles.
        this.adapter.refreshOrDefer()
    }

    override fun showPermissionDenied() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // headerAdapter is set only in initFootView after adapter exists, so this check also keeps
        // the lateinit adapter from being read when the views were never built.
        if (headerAdapter != null) {
            adapter.unregisterAdapterDataObserver(scrollListener)
        }
    }

    override fun showKickOut() {
        // Login state has changed, so whether the footer is shown is recomputed and the wrapper
        // redrawn.
        updateFootView()
        headerAdapter?.notifyDataSetChanged()
    }

    class ProgressItemClickListener : ProgressContent.ProgressItemClickListener2 {
        override fun onEmptyClick() {

        }

        override fun onErrorClick() {

        }
    }

    /**
     * Holds the fragment so the refresh layout's callback can reach its presenter.
     */
    class RefreshListener(val fragment: FhsQuoteListDetailFragment) : RefreshListenerAdapter() {
        override fun onRefresh(layout: TwinklingRefreshLayout?) {
            super.onRefresh(layout)
            fragment.presenter.reloadData()
        }
    }

}
