/*
 * Shows a short list of individual-stock alerts and keeps it current by polling.
 * loadSavedParameter reads a stored filter and requests the list with direction "down" and alarm
 * time -1. The first non-empty response fills the adapter and starts a 5-second timer, and each
 * tick requests "up" using that response's first alarm time. stocksSubscription and
 * timerSubscription hold the live request and timer, and cancelRequests, refresh and onUnbinded
 * clear them. The views are assigned in onViewCreated, so requests must be made after it.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.support.widget.FixedRecycleView
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.IndividualStockActivity
import com.soltetec.newstar.module.quote.quote.quotelist.IndividualStockAdapter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult.IndividualStockBean
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IndividualStockFragment(val activity: FragmentActivity): PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var stockRv: FixedRecycleView
    private lateinit var emptyView: TextView
    private lateinit var stockAdapter: IndividualStockAdapter
    /**
     * Set on the first timer tick and never cleared in this class; once true, an empty response
     * leaves the current list on screen instead of switching to the empty view.
     */
    private  var timerFired = false

    /**
     * Non-null only while a polling timer exists. onNext starts a timer only when this is null, so
     * at most one runs, and cancelRequests nulls it so the next non-empty result starts a fresh
     * one.
     */
    private var timerSubscription: Subscription?=null
    private var stocksSubscription: Subscription?=null
    /**
     * Filter last read from KvStore, sent as the rulesubtype of the initial request.
     */
    private var changeParameter: String = ""

    private fun initViews(view: View){
        stockAdapter = IndividualStockAdapter(context)
        // A click on a row child opens quote detail for that row, passing the whole adapter list
        // converted to stocks; if the item or list cast fails, nothing is started.
        stockAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? IndividualStockBean
            activity.let{
                item?.let{item ->
                    (adapter.data as? List<IndividualStockBean>)?.let { originData ->
                        it.startActivity(QuotationDetailActivity.createQuoteIntent(it, item.stock, StockListConverter.getStocksFromIndividual(originData), "market_hushen_ggyd"))
                    }
                }

            }
        }
        val title: TextView = view.findViewById(R.id.tv_individual_title)
        stockRv = view.findViewById(R.id.stocks_rv)
        emptyView = view.findViewById(R.id.tv_empty_view)
        title.setOnClickListener {
            // The title opens the full list screen at index 0 and records a click event.
            IndividualStockActivity.startWithIndex(activity, 0)
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_hushen_ggydlist")
                .withParam("source", "market_hushen").track()

        }

        stockRv.adapter = stockAdapter
    }

    /**
     * Skips null or already finished subscriptions, so it can be called on either field at any
     * time.
     */
    private fun unsubscribe(subscription: Subscription?){
        if (subscription != null && !subscription.isUnsubscribed){
            subscription.unsubscribe()
        }
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_individual_stocks, null, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews(rootView)
    }

    override fun onUnbinded() {
        cancelRequests()
        super.onUnbinded()
    }

    fun refresh(){
        // Cancelling first also nulls the timer, so polling restarts from the next non-empty
        // result.
        cancelRequests()
        loadSavedParameter()
    }

    fun loadSavedParameter(){
        changeParameter = KvStore.getStringOrDefault("individual_stock_change_parameter", "individual_stock_change_parameter_key","")
        // Alarm time -1 is used only for this initial request; polling later sends "up" with an
        // alarm time taken from a response.
        requestStocks(changeParameter, "down", -1)
    }

    /**
     * direction 为 down 、up
     */
    fun requestStocks(rulesubtype: String, direction: String, alarmTime: Long){
        // Drops any pending response first, so an earlier request cannot overwrite a newer one; a
        // timer tick that arrives while a request is pending replaces that request.
        unsubscribe(stocksSubscription)
        stocksSubscription = HttpApiFactory.getQuoteListApi().getIndividualStocks(rulesubtype, direction, alarmTime, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IndividualStockSubscriber(rulesubtype))
    }

    fun cancelRequests(){
        unsubscribe(stocksSubscription)
        unsubscribe(timerSubscription)
        timerSubscription =null
    }


    inner class IndividualStockSubscriber(private val rulesubtype: String): ResultSubscriber<IndividualStockBeanResult>(){
        override fun onNext(result: IndividualStockBeanResult) {
            // True only when data is non-null and non-empty; null data takes the else branch, just
            // like an empty list.
            if (!(result.data?.isNullOrEmpty() ?:true)){
                stockRv.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                stockAdapter.setNewData(result.data)
                if (timerSubscription == null){
                    // interval(0, 5) emits at once and then every 5 seconds, so an "up" request
                    // follows immediately after the first non-empty batch. RefreshSubscriber keeps
                    // this result, so every tick reuses the Alarmtime of its first item.
                    timerSubscription = Observable.interval(0,5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RefreshSubscriber(result))
                }
            } else if (!timerFired){
                stockRv.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
        }

        inner class RefreshSubscriber(private val current: IndividualStockBeanResult): ResultSubscriber<Long>(){
            override fun onNext(tick: Long?) {
                timerFired = true
                // current.data is non-empty here, because the timer is only started from a
                // non-empty result.
                requestStocks(rulesubtype, "up", current.data[0].Alarmtime)
            }
        }
    }
}
