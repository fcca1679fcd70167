/*
 * Shows a pull-to-refresh list of stocks for the Stock passed in its arguments and opens a detail
 * screen when a row is tapped. StockListPresenter, built with a QuoteListModel, does the fetching
 * and reports back through the StockListView callbacks. Those callbacks fill ChoiceListAdapter and
 * switch the progress widget between content, empty and error. The selected stock reaches the
 * presenter before initViews wires the refresh and retry actions that call fetchStocks. While the
 * fragment is registered on EventBus, from onViewCreated to onDestroy, StockItem events patch
 * matching rows in place.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.ngt.refreshlayout.RefreshHeader
import com.lorneza.data.Stock
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.choice.adapter.ChoiceListAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.listener.OptionalListener
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter.QuoteListModel
import com.soltetec.newstar.module.quote.SortOrder
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.base.event.StockItem
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_quote_fu.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FuListFragment : NBLazyFragment<StockListPresenter>(), StockListView, OptionalListener {

    companion object {
        /**
         * newInstance writes this key and onViewCreated reads it back through getStockKey, so both
         * sides use the same key.
         */
        private val KEY_STOCK = "KEY_STOCK"

        fun newInstance(stock: Stock): FuListFragment {
            val fragment = FuListFragment()
            val bundle = Bundle()
            bundle.putParcelable(getStockKey(), stock)
            fragment.arguments = bundle
            return fragment
        }

        fun getStockKey(): String {
            return KEY_STOCK
        }
    }

    private lateinit var choiceListAdapter: ChoiceListAdapter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_fu
    }

    override fun createPresenter(): StockListPresenter {
        return StockListPresenter(QuoteListModel(), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments is null when the fragment is created without newInstance, and then no selected
        // stock is passed to the presenter.
        if (this.arguments != null) {
            this.presenter.setSelectedStock(this.arguments!!.getParcelable(getStockKey()))
        }
        // onViewCreated can run again for the same instance while unregistering waits until
        // onDestroy. EventBus throws on a second register, so the check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews()
    }

    private fun initViews() {
        setupRefresh()
        setupProgress()
        setupList()
    }

    private fun setupRefresh() {
        // activity!! throws if the fragment is detached at this point. Load more is switched off,
        // so pull-to-refresh is the only gesture that reloads.
        refreshLayout.setHeaderView(RefreshHeader(activity!!))
        refreshLayout.setEnableLoadmore(false)
        refreshLayout.setOnRefreshListener(object: RefreshListenerAdapter() {
            override fun onRefresh(layout: TwinklingRefreshLayout?) {
                super.onRefresh(layout)
                // Pull-to-refresh passes true, while the error retry below uses the default
                // argument.
                presenter.fetchStocks(true)
            }
        })

        oshw.visibility = View.VISIBLE
        oshw.clearPriceIcon()
        oshw.clearRaiseAndDownIcon()
    }

    private fun setupProgress() {
        progress_widget?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            // Only the error state retries; tapping the empty state does nothing.
            override fun onEmptyClick() {
            }

            override fun onErrorClick() {
                presenter.fetchStocks()
            }
        })
    }

    private fun setupList() {
        choiceListAdapter = ChoiceListAdapter(rc, this)
        val linearLayoutManager = LinearLayoutManager(activity!!)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rc.layoutManager = linearLayoutManager
        rc.adapter = choiceListAdapter
        choiceListAdapter.setOnItemClickListener {
                // A null item fails this assertion. Otherwise the click is tracked with its name
                // and symbol before the detail screen opens with source other.
                val stock = it!!
                trackClick(stock.name, stock.symbol)
                startActivity(QuotationDetailActivity.createParcelableIntent(activity, stock, "other"))
        }
    }

    private fun trackClick(content: String, code: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withTitle("行情列表页")
            .withElementContent(content)
            .withParam("symbol", code)
            .track()
    }

    override fun showError() {
        progress_widget?.showError()
        // Each of the three outcome callbacks ends the refresh animation. showError keeps the
        // adapter's old rows, while showEmpty clears them.
        refreshLayout?.finishRefreshing()
    }

    override fun showEmpty() {
        choiceListAdapter.clear()
        progress_widget?.showEmpty()
        refreshLayout?.finishRefreshing()
    }

    override fun hideLoading() {
        progress_widget?.showLoadingOverlay()
    }

    override fun showStocks(stocks: List<Stock>) {
        choiceListAdapter.setData(stocks)
        // The adapter receives the list even when it is empty. onStocksLoaded runs only for a
        // non-empty list, so loading zero stocks shows the empty state without notifying the
        // presenter.
        if(stocks.isNotEmpty()){
            progress_widget?.showContent()
            presenter.onStocksLoaded(stocks)
        }else{
            progress_widget?.showEmpty()
        }
        refreshLayout?.finishRefreshing()
    }

    override fun onRankSelected(quoteSortType: SortOrder?) {

    }

    override fun onRankDeselected(quoteSortType: SortOrder?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onStockEvent(stockEvent: StockItem) {
        val stocks = choiceListAdapter.data
        for (stock in stocks) {
            if (stock.marketCode == stockEvent.stock.marketCode) {
                stock.copy(stockEvent.stock)
                activity?.runOnUiThread {
                    choiceListAdapter.notifyItemChanged(stocks.indexOf(stock))
                }
                break
            }
        }
    }
}
