/*
 * Lists industry boards from the view model and keeps their prices live from quote events.
 * initView wires the adapter, list and progress view; loadData asks the view model for industries,
 * and the observer in observeViewModel refills industryList and subscribes quotes for every board
 * that has a code. onStockEvent, active only between onVisible and onInvisible, finds rows whose
 * market and code match the event and refreshes just those rows. A tap opens the quotation detail
 * for that board, and an error tap reloads through ProgressListener.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.callback.onCallback
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentIndustryPreferredBinding
import com.soltetec.newstar.module.course.analytics.CourseSensorsTracker
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.trendtrack.adapter.IndustryPreferredAdapter
import com.soltetec.newstar.module.trendtrack.viewmodel.IndustryPreferredViewModel
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.trendtrack.IndustryPreferInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("MemberVisibilityCanBePrivate")
class IndustryPreferredFragment :
    BaseMVVMFragment<IndustryPreferredViewModel, FragmentIndustryPreferredBinding>() {

    private val adapter: IndustryPreferredAdapter by lazy { IndustryPreferredAdapter() }

    /**
     * Shared by the observer, which replaces its contents, and onStockEvent, which matches against
     * it by index; the index only matches the adapter row because the adapter is handed this list.
     */
    private val industryList: MutableList<IndustryPreferInfo> = mutableListOf()

    override fun initView() {
        super.initView()
        getViewBinding().run {
            adapter.setLoadMoreView(LoadMoreFooterView())
            // The whole industry list comes in one response, so paging is switched off even though
            // a footer view is set.
            adapter.setEnableLoadMore(false)
            // A tap also requests the industry list again before navigating away.
            adapter.itemClickListener = {
                withViewModel { requestIndustry() }
                val stock = Stock().apply {
                    name = it.industryName
                    symbol = it.industryCode
                    market = it.market
                    exchange = it.exchange
                }
                it.industryCode?.let {
                    CourseSensorsTracker.onClickBk(it)
                }
                requireContext().startActivity(
                    QuotationDetailActivity.createParcelableIntent(
                        context,
                        stock,
                        "market_hushen"
                    )
                )
            }
            recyclerView.run {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = this@IndustryPreferredFragment.adapter

            }

            // Starts in the loading state; the observer later switches it to content, empty or
            // error.
            progressContent.showProgress()
            progressContent.setProgressItemClickListener(ProgressListener(getViewBinding(), this@IndustryPreferredFragment))

        }
    }

    override fun loadData() {
        super.loadData()
        // Also called by ProgressListener on retry, so one request path serves both the first load
        // and reloads.
        withViewModel { requestIndustry() }
    }

    override fun onInvisible(firstInvisible: Boolean) {
        super.onInvisible(firstInvisible)
        // Outside visibility no quote events reach onStockEvent, so prices freeze until the
        // fragment is shown again.
        unregister()

    }

    override fun onVisible(firstVisible: Boolean) {
        super.onVisible(firstVisible)
        register()
    }

    override fun observeViewModel() {
        withViewModel {
            industryResult.observe(this@IndustryPreferredFragment, Observer { resource ->
                resource.onCallback {
                    successCallback = {

                        if (industryList.isNotEmpty()) {
                            // The list is cleared before refilling, so a repeated success replaces
                            // the rows instead of appending to them.
                            industryList.clear()
                        }
                        industryList.addAll(resource.data)
                        if (industryList.isEmpty()) {
                            getViewBinding().progressContent.showEmpty()
                        }else{
                            getViewBinding().progressContent.showContent()
                            adapter.setNewData(industryList)
                            resource.data.forEach {
                                // Rows whose code is null or empty get no quote subscription,
                                // because onStockEvent could never match them.
                                if (it.industryCode.isNullOrEmpty()) {
                                    return@forEach
                                }
                                // stocks may be null, in which case nothing is collected but
                                // subscribeQuotes is still called.
                                stocks?.apply {
                                    val stock = Stock().apply {
                                        symbol = it.industryCode
                                        market = it.market
                                        exchange = it.exchange
                                    }
                                    add(stock)
                                }
                            }
                            // Called only after the list has been filled, so the subscription
                            // covers every collected code from this response.
                            subscribeQuotes()
                        }

                    }
                    errorCallback = {
                        getViewBinding().progressContent.showError()
                    }
                }
            })

        }
    }

    /**
     * Kept as a separate class holding the binding and the fragment, so a retry can reset the view
     * and rerun loadData.
     */
    private class ProgressListener(
        private val binding: FragmentIndustryPreferredBinding,
        private val fragment: IndustryPreferredFragment
    ) : ProgressContent.ProgressItemClickListener {
        override fun onErrorClick() {
            binding.progressContent.showProgress()
            fragment.loadData()
        }

        /**
         * The empty state deliberately offers no retry.
         */
        override fun onEmptyClick() = Unit
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val stock = event.stock
        // Every row with the same market and code is updated, not just the first, and each refresh
        // redraws only that row's price.
        industryList.forEachIndexed { index, industryPreferInfo ->
            if (industryPreferInfo.market == stock.market && industryPreferInfo.industryCode == stock.symbol) {
                industryPreferInfo.stock = stock
                adapter.refreshPrice(index)
            }
        }
    }

    companion object {

        fun newInstance() = IndustryPreferredFragment()

    }
}
