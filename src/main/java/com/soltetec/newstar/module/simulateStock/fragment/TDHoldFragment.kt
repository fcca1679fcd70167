/*
 * Shows the user's simulated gold and silver deferred positions in a list, keeps their profit
 * current from live quotes, and lets the user close or reverse a position. onViewCreated builds
 * the two instruments, subscribes to their quotes and registers with EventBus and QuoteManager,
 * and onDestroyView undoes all of it. Quote pushes are re-posted as NamedValue events, and
 * onTDPriceEvent stores them in currentAuPrice and currentAgPrice before recomputing per-hold and
 * total profit. Holds reload when the fragment becomes visible and on every EmptyModelTwo event,
 * which a successful order posts before unreceived bonuses are fetched.
 */
package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.nortevio.logutil.Logger
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil as QuoteFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quarinex.Contract.model.Instrument
import com.quarinex.Contract.model.StaticData
import com.soltetec.newstar.R
import com.soltetec.newstar.event.DoubleHolder
import com.soltetec.newstar.event.EmptyModelTwo
import com.soltetec.newstar.event.ModelStubH
import com.soltetec.newstar.event.NamedValue
import com.soltetec.newstar.module.contact.detail.chart.ChartDetailActivity
import com.soltetec.newstar.module.contact.quotation.QuoteFacade
import com.soltetec.newstar.module.contact.util.ContractConverter
import com.soltetec.newstar.module.simulateStock.adapter.TdHoldAdapter
import com.soltetec.newstar.module.simulateStock.dialog.RedPacketDialog
import com.soltetec.newstar.module.simulateStock.dialog.TDOperateConfirmDialogFragment
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.Bonus
import com.sina.ggt.httpprovider.data.simulateStock.TDHold
import com.sina.ggt.sensorsdata.SensorsDataHelper
import app.quote.data.DataType
import app.quote.data.InstrumentKey
import app.quote.data.QuoteCache
import app.quote.data.QuoteManager
import app.quote.data.QuoteRequestWrapper
import app.quote.data.QuoteStatistics
import rx.Observable
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import quote.Service

/**
 * 黄金延期--持仓Fragment
 */
class TDHoldFragment : NBLazyFragment<BasePresenter<*, *>>(), QuoteManager.QuoteListener {
    private lateinit var adapter: TdHoldAdapter
    private lateinit var progressContent: ProgressContent

    /**
     * Operation codes passed to TDOperateConfirmDialogFragment and compared in showOperateDialog,
     * so the two values must stay distinct.
     */
    private var closeHoldType = 0//平仓
    private var backhandType = 1//反手

    /**
     * Latest prices taken from NamedValue events; 0.0 means no quote yet, so updateHoldProfits
     * skips that metal and calculateTotalProfit posts nothing while both are 0.0.
     */
    private var currentAuPrice = 0.0
    private var currentAgPrice = 0.0

    /**
     * Kept so the next request of the same kind can cancel this one through removeSubscription
     * before it is replaced.
     */
    private var bonusSubscription: Subscription? = null
    private var holdSubscription: Subscription? = null
    /**
     * The API object is only created the first time tradeService is read.
     */
    private val tradeServiceLazy = lazy { SimulateTradeApi2() }
    private val tradeService: SimulateTradeApi2 by tradeServiceLazy

    /**
     * Last non-empty hold list from the server; onTDPriceEvent feeds it to calculateTotalProfit,
     * and it is cleared when the server returns no holds.
     */
    private var holds = ArrayList<TDHold>()

    /**
     * Rebuilt from contractList on every subscribeContracts call; contractList is filled once in
     * initContracts.
     */
    private val originData = ArrayList<Instrument>()
    private val contractList = ArrayList<Instrument>()
    //订阅contract
    private var contractVOs: MutableList<InstrumentKey> = ArrayList()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_td_hold
    }

    /**
     * initContracts must run before subscribeContracts, which iterates contractList, and initView
     * must run before any loadHolds, because adapter and progressContent are lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContracts()
        initView(view)
        EventBus.getDefault().register(this)
        subscribeContracts()
        //行情注册
        QuoteManager.getInstance().register(this)
    }

    /**
     * 初始化标的
     */
    private fun initContracts() {
        val au = Instrument()
        val ag = Instrument()
        // These IDs must match the names compared in onTDPriceEvent, or pushed prices for them
        // never reach currentAuPrice or currentAgPrice.
        au.instrumentID = "Au(T+D)"
        ag.instrumentID = "Ag(T+D)"
        au.desc = "黄金延期"
        ag.desc = "白银延期"
        contractList.add(au)
        contractList.add(ag)
    }

    /**
     * 初始化控件
     */
    private fun initView(rootView: View) {
        val rv = rootView.findViewById<RecyclerView>(R.id.recycle_view_td_hold)
        progressContent = rootView.findViewById(com.soltetec.uranus.R.id.progress_content);
        adapter = TdHoldAdapter()
        // Child clicks are routed by view id: the row container toggles expansion, the two buttons
        // open the confirm dialog with their operation code, and the quotation view opens the
        // chart.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val tdHold = adapter.data[position] as TDHold
            when (view.id) {
                com.soltetec.uranus.R.id.ll_content_container -> {
                    //展开收起
                    toggleExpand(position)
                }
                R.id.tv_backhand -> {
                    showOperateDialog(tdHold.contractName, backhandType, tdHold)
                }
                R.id.tv_close_hold -> {
                    showOperateDialog(tdHold.contractName, closeHoldType, tdHold)
                }
                R.id.tv_quotation -> {
                    gotoMarket(tdHold.contractName)
                }
                else -> {
                }
            }
        }
        // Tapping the error view retries loadHolds; tapping the empty view does nothing.
        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                loadHolds()
            }

            override fun onEmptyClick() {

            }

        })
        rv.adapter = adapter
    }

    /**
     * 加载红包数据
     */
    private fun loadBonuses() {
        // Cancels any bonus request still running, so overlapping responses cannot both open
        // dialogs.
        removeSubscription(bonusSubscription)
        bonusSubscription = tradeService.getUnreceivedBonus()
                .subscribe(object : ResultSubscriber<Result<List<Bonus>>>() {
                    override fun onNext(result: Result<List<Bonus>>) {
                        if (!result.isNewSuccess) return
                        result.data?.let {
                            if (it.isEmpty()) return
                            // Only bonusType 1 or 2 is shown, and each gets its own dialog, so
                            // three matching bonuses open three dialogs.
                            val items = it.filter { it.bonusType == 1 || it.bonusType == 2 }
                            items.forEach {
                                RedPacketDialog(activity!!, it).show()
                            }
                        }
                    }
                })
        addSubscription(bonusSubscription!!)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Holds are fetched every time the fragment becomes visible, not only on first display.
        loadHolds()
    }

    /**
     * 加载持仓数据
     */
    private fun loadHolds() {
        // Moves the expanded row back to the first one before the new list arrives.
        adapter.setSelectedPosition(0);
        progressContent.showLoadingOverlay()
        removeSubscription(holdSubscription)
        holdSubscription = tradeService.getTradeHold2()
                .subscribe(object : ResultSubscriber<Result<List<TDHold>>>() {
                    override fun onNext(result: Result<List<TDHold>>) {
                        Logger.debugWithTag("TDHoldFragment", "loadData()")
                        if (result.isNewSuccess) {
                            val holds = result.data
                            if (holds != null && !holds.isEmpty()) {
                                holds.forEach {
                                    // Profits are first computed from whatever prices are cached
                                    // at load time; later quote events recompute them.
                                    if (it.contractName == TDChartFragment.ContractType.CONTRACT_AU.value) {
                                        calculateProfit(currentAuPrice, it)
                                    }
                                    if (it.contractName == TDChartFragment.ContractType.CONTRACT_AG.value) {
                                        calculateProfit(currentAgPrice, it)
                                    }
                                }
                                adapter.setNewData(holds)
                                progressContent.showContent()
                                // The same list object is given to the adapter and kept here, so
                                // later in-place profit updates show in both.
                                this@TDHoldFragment.holds = holds as ArrayList<TDHold>
                                calculateTotalProfit(this@TDHoldFragment.holds)
                            } else {
                                this@TDHoldFragment.holds.clear()
                                // Posts a total of 0.0 so listeners reset their display when no
                                // holds remain.
                                EventBus.getDefault().post(DoubleHolder(0.0))
                                progressContent.showEmpty()
                            }
                        } else {
                            // A non-success result and an API error both show the error view,
                            // whose tap retries.
                            progressContent.showError()
                        }
                    }

                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        progressContent.showError()
                    }
                })
        addSubscription(holdSubscription!!)

    }

    /**
     * 平仓
     */
    private fun closeOrder(contractId: String, tdHold: TDHold) {
        // Any contractId without "Au" uses the silver price, so only "Au" needs to appear for the
        // gold price to be chosen.
        val currentPrice = if (contractId.contains("Au")) {
            this.currentAuPrice
        } else {
            this.currentAgPrice
        }
        // The price is sent as the Double's text form, e.g. 385.5 becomes "385.5".
        val subscription = tradeService.operateClose(tdHold.tradeId, currentPrice.toString())
        addSubscription(handleOrderResult(subscription))
    }

    /**
     * 反手
     */
    private fun backhandOrder(contractId: String, tdHold: TDHold) {
        val currentPrice = if (contractId.contains("Au")) {
            this.currentAuPrice
        } else {
            this.currentAgPrice
        }
        val subscription = tradeService.operateBackhand(tdHold.tradeId, currentPrice.toString())
        addSubscription(handleOrderResult(subscription))
    }

    /**
     * 统一Order结果返回
     */
    private fun handleOrderResult(observable: Observable<Result<*>>): Subscription {
        // On success it posts EmptyModelTwo, which onTdOperateEvent in this fragment receives to
        // reload holds, then fetches bonuses; on failure it shows msg, or message when msg is
        // empty.
        return observable.subscribe(object : ResultSubscriber<Result<*>>() {
            override fun onNext(result: Result<*>) {
                if (result.isNewSuccess) {
                    ToastUtils2.showToast("下单成功")
                    //刷新持仓
                    EventBus.getDefault().post(EmptyModelTwo())
                    //加载红包
                    loadBonuses()
                } else {
                    if (!TextUtils.isEmpty(result.msg)) {
                        ToastUtils2.showToast(result.msg)
                    } else {
                        ToastUtils2.showToast(result.message)
                    }
                }
            }
        })
    }

    /**
     * 计算收益和收益率
     */
    private fun calculateProfit(latestPrice: Double, item: TDHold) {
        // Example: latest 400.0 and openPrice 380 give profit 20, and profitRate is 100 * 20 / 380
        // ≈ 5.263, formatted to 2 decimals; this is per unit, ignoring tradeNum and tradeWay.
        val price = latestPrice.toFloat() - item.openPrice
        item.profit = price
        item.profitRate = QuoteFormatUtil.format(100 * (price / item.openPrice).toDouble(), true, 2)
    }

    /**
     * 通知刷新profit
     */
    private fun updateHoldProfits() {
        // Updates the adapter's hold objects in place, then hands both prices to the adapter and
        // redraws the whole list.
        adapter.data.forEach {
            if (it.contractName == TDChartFragment.ContractType.CONTRACT_AU.value) {
                if (currentAuPrice != 0.0) {
                    calculateProfit(currentAuPrice, it)
                }
            }
            if (it.contractName == TDChartFragment.ContractType.CONTRACT_AG.value) {
                if (currentAgPrice != 0.0) {
                    calculateProfit(currentAgPrice, it)
                }
            }
        }
        adapter.setPrices(currentAuPrice, currentAgPrice)
        adapter.notifyDataSetChanged()
    }

    /**
     * 到行情小节
     */
    private fun gotoMarket(contractId: String) {
        // Contract names containing neither "Au" nor "Ag" open nothing, and trackTradeEvent
        // ignores them as well.
        if (contractId.contains("Au")) {
            activity!!.startActivity(ChartDetailActivity.createIntent(activity, "Au(T+D)"))
        } else if (contractId.contains("Ag")) {
            activity!!.startActivity(ChartDetailActivity.createIntent(activity, "Ag(T+D)"))
        }
        trackTradeEvent(contractId, "click_trading_goto_market")
    }

    /**
     * 埋点
     */
    private fun trackTradeEvent(contractId: String, event: String) {
        // Sends no event for contract names matching neither substring.
        if (contractId.contains("Au")) {
            trackClick(event, "gold")
        } else if (contractId.contains("Ag")) {
            trackClick(event, "silver")
        }
    }

    /**
     * 点击事件的埋点
     */
    private fun trackClick(element_content: String, trading_type: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(element_content)
                .withParam("trading_type", trading_type)
                .track()
    }

    /**
     * 展开/收起
     */
    private fun toggleExpand(position: Int) {
        adapter.setSelectedPosition(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * 弹出操作Dialog
     */
    private fun showOperateDialog(contractId: String, operateType: Int, tdHold: TDHold) {
        // Without an attached context neither tracking nor the dialog happens.
        if (context == null) {
            return
        }
        // Operation codes other than the two known ones are tracked as a close event.
        trackTradeEvent(contractId,
                if (operateType == closeHoldType) {
                    "click_trading_pingcang"
                } else if (operateType == backhandType) {
                    "click_trading_fanshou"
                } else {
                    "click_trading_pingcang"
                })
        val dialog = TDOperateConfirmDialogFragment.newInstance(operateType)
        dialog.show(fragmentManager!!, "TDOperateConfirmDialogFragment")
        // The listener captures tdHold from the tap, but closeOrder and backhandOrder read the
        // price current at confirm time.
        dialog.onConfirmClickListener = {
            trackTradeEvent(contractId, "trading_confirm")
            if (operateType == closeHoldType) {
                closeOrder(contractId, tdHold)
            } else if (operateType == backhandType) {
                backhandOrder(contractId, tdHold)
            }
        }
        dialog.onCancelClickListener = {
            trackTradeEvent(contractId, "trading_cancel")
        }
    }

    /**
     * 计算总盈亏
     */
    private fun calculateTotalProfit(holdList: MutableList<TDHold>) {
        // Long positions (tradeWay 0) earn current minus open, any other tradeWay earns open minus
        // current, and gold is scaled by 1000. Example: long gold opened at 380, now 390, 2 lots
        // gives 1000 * 10 * 2 = 20000; short silver opened at 5000, now 4900, 3 lots gives 100 * 3
        // = 300; the total is 20300.
        var totalProfit = 0.0
        holdList.forEach {
            //是否为白银合约
            val longbul = it.contractName.contains("Ag")
            var bulOne: Double//多方公式
            var bulTwo: Double//空方公式
            var profit: Double//某一笔交易品种的盈亏值
            if (longbul) {
                bulOne = currentAgPrice - it.openPrice.toDouble()
                bulTwo = it.openPrice.toDouble() - currentAgPrice
            } else {
                bulOne = currentAuPrice - it.openPrice.toDouble()
                bulTwo = it.openPrice.toDouble() - currentAuPrice
            }
            //白银按1倍、黄金按1000倍计算
            profit = if (it.tradeWay == 0) {
                //多方
                if (longbul) {
                    bulOne
                } else {
                    1000 * bulOne
                }
            } else {
                //空方
                if (longbul) {
                    bulTwo
                } else {
                    1000 * bulTwo
                }
            }
            totalProfit += (profit * it.tradeNum)
        }
        // Nothing is posted until at least one price has arrived.
        if (currentAgPrice != 0.0 || currentAuPrice != 0.0) {
            EventBus.getDefault().post(DoubleHolder(totalProfit))
        }
    }

    override fun onDynaPush(params: QuoteRequestWrapper.RequestParams) {
        // Only dynamic-data pushes forward the cached last price; posting it on EventBus makes
        // onTDPriceEvent handle it on the main thread.
        if (params.dataType === DataType.DYNA_DATA) {
            val dyna = QuoteCache.getDyna(params.code, params.name)
            dyna?.let { EventBus.getDefault().post(NamedValue(params.name, it.lastPrice)) }
        }
    }

    /**
     * Statistics pushes also forward the cached last price under the instrument name.
     */
    override fun onStatisticsPush(market: String, instrument: String, statistics: QuoteStatistics) {
        val dyna = QuoteCache.getDyna(market, instrument)
        dyna?.let { EventBus.getDefault().post(NamedValue(instrument, it.lastPrice)) }
    }

    /**
     * Reverses each registration made in onViewCreated, and cancels every request added through
     * addSubscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        removeAllSubscription()
        //行情注销
        unsubscribeContracts()
        QuoteManager.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTDPriceEvent(event: NamedValue) {
        // Names other than the two IDs leave both prices unchanged, but the profit recalculation
        // below still runs.
        when (event.name) {
            "Au(T+D)" -> {
                currentAuPrice = event.value.toDouble()
            }
            "Ag(T+D)" -> {
                currentAgPrice = event.value.toDouble()
            }
        }
        Logger.debugWithTag("TDHoldFragment", "currentAuPrice = $currentAuPrice \n currentAgPrice=$currentAgPrice")
        updateHoldProfits()
        calculateTotalProfit(holds)
    }

    /**
     * 操作改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTdOperateEvent(event: EmptyModelTwo) {
        // Reloads holds on every EmptyModelTwo, including the one handleOrderResult posts after a
        // successful order.
        Logger.debugWithTag("TDHoldFragment", "onTdOperateEvent")
        loadHolds()
    }

    /**
     * 订阅黄金
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTdSubscribeEvent(event: ModelStubH) {
        Logger.debugWithTag("TDHoldFragment", "onTdSubscribeEvent")
        // Lets other screens ask for the quote subscriptions to be sent again.
        subscribeContracts()
    }

    ////////////////////////////订阅行情///////////////////////////////
    /**
     * 订阅品种，注册行情
     */
    private fun subscribeContracts() {
        // Cleared because ModelStubH can call this again. Without it, instruments would pile
        // up in originData.
        originData.clear()
        // Each instrument gets the same exchange and market ID of "SSGE" plus its own ID and
        // description.
        for (contract in contractList) {
            val contractData = Instrument()
            val sd = StaticData().apply {
                exchangeID = "SSGE"
                exchangeName = "上海黄金交易所"
            }
            sd.instrumentID = contract.instrumentID
            contractData.apply {
                staticData = sd
                instrumentID = contract.instrumentID
                marketId = "SSGE"
                desc = contract.desc
            }
            originData.add(contractData)
        }
        // contractVOs is replaced here, so unsubscribeContracts later turns off exactly this set;
        // an empty conversion leaves nothing subscribed.
        contractVOs = ContractConverter.toInstrumentList(originData)
        if (contractVOs.isEmpty()) return
        // Dynamic data is subscribed first; statistics are then requested once with SubNone over
        // the active list and afterwards turned on with SubOn.
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOn, contractVOs, null, 0L, 0L)
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubNone, ContractConverter.toActiveInstrumentList(originData), null, 0L, java.lang.Long.MAX_VALUE)
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOn, contractVOs, null, 0L, 0L)
    }

    /**
     * 取消订阅品种，注销行情
     */
    private fun unsubscribeContracts() {
        // Returns early when nothing is subscribed; clearing the list afterwards makes a second
        // call do nothing.
        if (contractVOs.isEmpty()) return
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOff, contractVOs, null, 0L, 0L)
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOff, contractVOs, null, 0L, 0L)
        contractVOs.clear()
    }

    companion object Factory {
        /**
         * Returns a new fragment with no arguments set.
         */
        fun create(): TDHoldFragment {
            return TDHoldFragment()
        }
    }
}
