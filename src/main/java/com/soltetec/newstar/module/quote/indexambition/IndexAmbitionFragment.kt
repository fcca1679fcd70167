/*
 * Shows a short preview of index warning stocks in a delegate view and fetches page 1 of the list
 * each time the view resumes or refresh is called. loadStocks cancels any earlier request, reads
 * two integer settings from KvStore, and sends the result, or an empty list on error, to
 * showStocks. showStocks keeps the full list for the visibility rules and gives the adapter only
 * the first previewCount rows. Row taps on Shanghai or Shenzhen stocks either toggle the optional
 * status or open the quote detail screen, and the view-more area launches the full list screen.
 */
package com.soltetec.newstar.module.quote.indexambition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.databinding.DelegateAmbitionIndexWaringBinding
import com.soltetec.newstar.module.quotation.optional.news.AmbitionIndexStockMoreActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.index.ambition.warning.adapter.AmbitionIndexWarningStockAdapter
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.lifecycle.unSub
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStockResult
import io.reactivex.disposables.Disposable

class IndexAmbitionFragment : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var mViewBinding: DelegateAmbitionIndexWaringBinding
    /**
     * The maximum number of rows shown here. It also sets the threshold above which the view-more
     * area appears.
     */
    private val previewCount = 5
    private var disposable: Disposable? = null

    /**
     * Every request asks for page 1 with 20 items, so this screen never pages further.
     */
    private val pageNum = 1
    private val pageSize = 20
    private var adapter: AmbitionIndexWarningStockAdapter? = null
    private var stocks = ArrayList<IndexAmbitionWarningStock>()

    /**
     * The whole result is kept in stocks so that updateVisibility can see the full size, while the
     * adapter gets at most previewCount rows.
     */
    private fun showStocks(list: List<IndexAmbitionWarningStock>) {
        this.stocks.clear()
        this.stocks.addAll(list)
        updateVisibility()
        adapter?.setNewData(this.stocks.take(previewCount))
    }

    private fun loadStocks() {
        // Disposes of any request still running, so an older, slower response cannot replace the
        // newer one.
        disposable.unSub()
        // Two integer request parameters come from stored settings and fall back to 1 and 3 when
        // they are unset.
        val parameterOne = KvStore.getIntOrDefault("com.nortevio.silve",
                "chart_index_key_ambition_parameter_one", 1)
        val parameterTwo = KvStore.getIntOrDefault("com.nortevio.silve",
                "chart_index_key_ambition_parameter_two", 3)
        disposable = HttpApiFactory.getBaseEduApi().fetchIndexAmbitionStockWarning(parameterOne,
                parameterTwo, pageNum, pageSize).applySchedulers().subscribeWith(object : ResultSubscriber<IndexAmbitionWarningStockResult<List<IndexAmbitionWarningStock>>>() {

            override fun onNext(t: IndexAmbitionWarningStockResult<List<IndexAmbitionWarningStock>>) {
                // Null data is treated as an empty list, which shows the empty layout.
                val list = t.data ?: ArrayList<IndexAmbitionWarningStock>()
                showStocks(list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure the list is cleared as well, so stale rows do not stay on screen.
                showStocks(arrayListOf())
            }
        })
    }

    private fun setupViews() {
        adapter = AmbitionIndexWarningStockAdapter()
        mViewBinding.warningStockList.adapter = adapter
        mViewBinding.warningStockList.isNestedScrollingEnabled = false

        adapter?.onItemChildClickListener = object : com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                val stock = adapter!!.getItem(position) as IndexAmbitionWarningStock

                //过滤掉其他市场的股票
                if (StringUtils.isNotEmpty(stock.market) && arrayOf("SH", "SZ").contains(stock.market?.toUpperCase())) {
                    val stockData = Stock()
                    stockData.name = stock.stockName
                    stockData.market = stock.market
                    stockData.symbol = stock.stockCode
                    // Because of the filter above, anything other than "sh" here is SZ. For
                    // example, "sz" maps to "SZA" and "SH" maps to "SHA".
                    stockData.exchange = if (stock.market!!.equals("sh", ignoreCase = true)) "SHA" else "SZA"

                    when(view.id){
                        R.id.rl_optional -> {
                            // Toggles the optional status. Adding goes through addStockIfAllowed,
                            // so the add may not happen.
                            if (OptionalStockManager.isOptional(stockData)) {
                                OptionalStockManager.removeStock(stockData)
                            } else {
                                OptionalStockManager.addStockIfAllowed(stockData, "other", StockConverter.getStockKey(stockData))
                            }
                            // Rebinds every row after the optional set may have changed.
                            this@IndexAmbitionFragment.adapter?.notifyDataSetChanged()
                        }
                        R.id.rl_stock_name -> context.startActivity(QuotationDetailActivity.createParcelableIntent(context, stockData, "zlnx"))
                    }
                }

            }
        }

        mViewBinding.viewMoreContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AmbitionIndexStockMoreActivity.launch(context)
            }
        })
    }

    /**
     * Worked cases: 0 stocks hides the list and title and shows the empty layout; 5 stocks shows
     * the list but hides view-more; 12 stocks shows 5 rows plus view-more.
     */
    private fun updateVisibility() {
        mViewBinding.warningStockList.visibility = if (stocks.isEmpty()) View.GONE else View.VISIBLE
        mViewBinding.listTitleBinding.titleLayout.visibility = if (stocks.isEmpty()) View.GONE else View.VISIBLE
        mViewBinding.emptyBinding.emptyLayout.visibility = if (stocks.isEmpty()) View.VISIBLE else View.GONE
        // Uses the full stocks size rather than the adapter's count, which never exceeds
        // previewCount.
        mViewBinding.viewMoreContainer.visibility = if (stocks.size <= previewCount) View.GONE else View.VISIBLE
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        mViewBinding = DelegateAmbitionIndexWaringBinding.inflate(inflater)
        return mViewBinding.root
    }

    /**
     * The adapter is created here, before onResume triggers the first load. The adapter?. calls in
     * showStocks still tolerate a missing adapter.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Reloads on every resume, so returning from the detail or more screen fetches fresh data.
     */
    override fun onResume() {
        super.onResume()
        loadStocks()
    }

    /**
     * Disposing of the request here stops a late response from touching views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.unSub()
    }

    fun refresh() {
        loadStocks()
    }
}
