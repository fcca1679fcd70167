/*
 * Shows gold and silver T+D chart tabs with buy and sell buttons, and checks each order before
 * opening the lot-size dialog. Available fund and trading status arrive as EventBus events between
 * onViewCreated and onDestroy, and are cached in fields that the order checks read later. A buy or
 * sell tap records analytics, then queries current holdings. The reply is checked in order for an
 * open trading session, an existing position in the same direction, and enough margin for the
 * smallest lot offered. Only when all three pass does the dialog open, with each lot choice
 * enabled by the same margin rule.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.soltetec.newstar.event.InstStatusHolder
import com.soltetec.newstar.event.ModelStubF
import com.soltetec.newstar.event.PointF2
import com.soltetec.newstar.module.simulateStock.adapter.GoldSilverChartPagerAdapter
import com.soltetec.newstar.module.simulateStock.dialog.SelectNumberDialogFragment
import com.soltetec.newstar.module.simulateStock.fragment.TDChartFragment
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.TabItem
import com.soltetec.newstar.support.widget.WrapContentViewpager
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.SelectNumber
import com.sina.ggt.httpprovider.data.simulateStock.TDHold
import com.sina.ggt.sensorsdata.SensorsDataHelper
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import quote.Inststatus

class SimulateChartFragment(private var fragmentManager: FragmentManager) : BaseTabPagerFragment(), View.OnClickListener {

    /**
     * Holds the pending holdings query, so a new tap or onDestroy can cancel it and at most one
     * query stays active.
     */
    private var holdSubscription: Subscription? = null
    /**
     * Null until the first InstStatusHolder event; any value other than TypeInst_Trade_Ing blocks
     * ordering.
     */
    private var tradeStatus: Inststatus.TypeInstStatus? = null
    private var viewPager2: WrapContentViewpager? = null
    /**
     * Created on the first order request, not when the fragment is constructed.
     */
    private val viewModel: SimulateTradeApi2 by lazy { SimulateTradeApi2() }
    override val viewPagerId2: Int
        get() = com.soltetec.newstar.R.id.view_pager_simulate_chart

    override val layoutId: Int
        get() = com.soltetec.newstar.R.layout.delegate_center_chart
    override val tabLayoutId2: Int
        get() = com.soltetec.newstar.R.id.ll_tab_container

    private var goldWeight = 0.0 //黄金每手数值
    private var silverWeight = 0.0 // 白银每手数值
    /**
     * Written from the event's x in onTDFoundEvent and compared against the computed margin in
     * isMarginEnough and showSelectNumberDialog.
     */
    private var availableFund: Float = 0f    //保证金
    private var fundLimit: Float = 0f        // 资金限制


    private fun onBuyClick() {
        if (getCurrentTab() == 0) {
            trackTradingClick("click_trading_maoduo", "gold")
        } else {
            trackTradingClick("click_trading_maoduo", "silver")
        }
        // 0 requests the long side; onSellClick passes 1 for the short side.
        requestOrder(0)
    }

    /**
     * 下单
     */
    private fun requestOrder(tradeWay: Int) {

        queryPositionsThenTrade(tradeWay)
    }

    /**
     * 当前余额是否足够
     */
    private fun isMarginEnough(): Boolean {
        // Margin for the smallest dialog choice, one gold hand or 100 silver hands. Example:
        // goldWeight 1.0 gives 1.0*1000*1*0.08 = 80.0, so availableFund must be at least 80;
        // silverWeight 15 gives 15*1*100*0.09 = 135.0. Any other tab yields 0.0, which passes
        // whenever availableFund is not negative.
        val margin = when (getCurrentTab()) {
            0 -> goldWeight * 1000 * 1 * 0.08
            1 -> silverWeight * 1 * 100 * 0.09
            else -> 0.0
        }
        return margin <= availableFund
    }

    private fun initViews(view: View) {
        view.findViewById<LinearLayout>(R.id.tv_buy).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.tv_sell).setOnClickListener(this)
        viewPager2 = view.findViewById(com.soltetec.newstar.R.id.view_pager_simulate_chart)
    }

    /**
     * 下单校验
     *
     * @param tradeWay 0买多，1买空
     */
    private fun queryPositionsThenTrade(tradeWay: Int) {
        // Drops any query still running from an earlier tap, so two replies cannot both open a
        // dialog.
        cancelSubscription(holdSubscription)
        holdSubscription = viewModel.getTradeHold2()
                .subscribe(object : ResultSubscriber<Result<List<TDHold>>>() {

                    // An error shows a retry toast and opens no dialog.
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        ToastUtils2.showToast("查询持仓信息失败，请重试")
                    }

                    override fun onNext(result: Result<List<TDHold>>) {
                        var hasPosition = false
                        // A failed or empty reply leaves hasPosition false, so the checks below
                        // continue as if nothing is held.
                        if (result.isNewSuccess() && !result.data.isNullOrEmpty()) {
                            result.data?.forEach {
                                when (getCurrentTab()) {
                                    0 -> {
                                        // A holding matches when its contractName equals either
                                        // the contract's value or its symbol and its direction
                                        // equals the requested one; a holding in the opposite
                                        // direction does not block the order.
                                        if ((it.contractName == TDChartFragment.ContractType.CONTRACT_AU.value || it.contractName == TDChartFragment.ContractType.CONTRACT_AU.symbol) && it.tradeWay == tradeWay) {
                                            hasPosition = true
                                        }
                                    }
                                    1 -> {
                                        if ((it.contractName == TDChartFragment.ContractType.CONTRACT_AG.value || it.contractName == TDChartFragment.ContractType.CONTRACT_AG.symbol) && it.tradeWay == tradeWay) {
                                            hasPosition = true
                                        }
                                    }
                                }
                            }
                        }

                        // Only the first failing check is shown, so outside trading hours the
                        // position and margin results are never reported.
                        if (tradeStatus != Inststatus.TypeInstStatus.TypeInst_Trade_Ing) {
                            ToastUtils2.showToast("当前为非交易时段")
                        } else if (hasPosition) {
                            ToastUtils2.showToast("此品种已有同方向持仓")
                        } else if (!isMarginEnough()){
                            ToastUtils2.showToast("保证金不足")
                        } else {
                            showSelectNumberDialog(tradeWay)
                        }
                    }
                })

    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Events posted before this registration are not received by this instance, so the fund
        // and status fields keep their defaults until new events arrive.
        EventBus.getDefault().register(this)
        initViews(rootView)
    }

    override fun onTabClick() {
        when (getCurrentTab()) {
            0 -> trackTabClick("click_trading_tab", "gold")
            1 -> trackTabClick("click_trading_tab", "silver")
        }
        // Posted on every tab click, after the analytics event for gold or silver.
        EventBus.getDefault().post(ModelStubF())
    }

    override fun onClick(v: View) {
        when (v.id) {
        R.id.tv_buy -> {
            onBuyClick()
        }
        R.id.tv_sell -> {
            onSellClick()
        }
    }}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTDFoundEvent(event: PointF2) {
        // x carries the available fund and y the fund limit; each event replaces the earlier
        // values.
        availableFund = event.x
        fundLimit = event.y
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTDTradeStatusEvent(event: InstStatusHolder) {
        tradeStatus = event.status
    }

    override fun createAdapter(fragmentManager: FragmentManager): PagerAdapter {
        // Uses the manager passed in by the base class; the constructor's fragmentManager is kept
        // for showing the dialog.
        return GoldSilverChartPagerAdapter(fragmentManager)
    }

    override fun getTabs(): ArrayList<com.flyco.tablayout.listener.CustomTabEntity> {
        // The order here fixes the indices that getCurrentTab checks rely on: 0 is gold and 1 is
        // silver.
        return arrayListOf(TabItem("黄金(T+D)", 0, 0), TabItem("白银(T+D)", 0, 0))
    }

    private fun onSellClick() {
        if (getCurrentTab() == 0) {
            trackTradingClick("click_trading_maikong", "gold")
        } else {
            trackTradingClick("click_trading_maikong", "silver")
        }
        requestOrder(1)
    }

    /**
     * 显示选择手数弹窗
     */
    private fun showSelectNumberDialog(tradeWay: Int) {
        // The contract's value, not its symbol, is passed on as the code.
        val code =
            (if (getCurrentTab() == 0) TDChartFragment.ContractType.CONTRACT_AU else TDChartFragment.ContractType.CONTRACT_AG).value

        val handNumberWeight = if (getCurrentTab() == 0) goldWeight else silverWeight

        val selectNumbers = if (getCurrentTab() == 0) {
            getGoldNumbers()
        } else {
            getSilverNumbers()
        }
        selectNumbers.forEach {
            // Enables each choice whose margin fits availableFund. Example: with goldWeight 1.0
            // and availableFund 500, 1, 3 and 6 hands need 80, 240 and 480 and are enabled, while
            // 10 and 15 hands need 800 and 1200 and are disabled. Silver has no factor of 1000, so
            // silverWeight 15 with 200 hands needs 15*200*0.09 = 270.
            it.selectable = when(getCurrentTab()) {
                0 -> {
                    1000.0 * handNumberWeight * it.number * 0.08 <= availableFund
                }
                else -> {
                    1.0 * handNumberWeight * it.number * 0.09 <= availableFund
                }
            }
        }

        // Both weights are passed regardless of tab; code and tradeWay identify the contract and
        // direction chosen here.
        SelectNumberDialogFragment.newInstance(
            goldWeight,
            silverWeight,
            code,
            tradeWay,
            selectNumbers
        ).show(fragmentManager, "SelectNumberDialogFragment")
    }

    private fun trackTradingClick(elementContent: String, tradingType: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(elementContent)
            .withParam("trading_type", tradingType).track()
    }

    private fun trackTabClick(elementContent: String, tabType: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(elementContent)
            .withParam("tab_type", tabType).track()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first keeps a pending holdings reply from opening a dialog after destruction;
        // unregistering then stops fund and status events.
        cancelSubscription(holdSubscription)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 初始化下单数字
     */
    fun getGoldNumbers(): ArrayList<SelectNumber> {
        // Builds a new list on each call, so setting selectable in showSelectNumberDialog never
        // changes a list from another call; the third constructor argument is true only for the
        // smallest entry.
        return arrayListOf(
            SelectNumber(1, false, true),
            SelectNumber(3, false, false),
            SelectNumber(6, false, false),
            SelectNumber(10, false, false),
            SelectNumber(15, false, false)
        )
    }

    /**
     * 初始化下单数字
     */
    fun getSilverNumbers(): ArrayList<SelectNumber> {
        // Silver sizes start at 100, which matches the factor of 100 in isMarginEnough's silver
        // branch.
        return arrayListOf(
            SelectNumber(100, false, true),
            SelectNumber(200, false, false),
            SelectNumber(500, false, false),
            SelectNumber(800, false, false),
            SelectNumber(1200, false, false)
        )
    }

    /**
     * Null or already-unsubscribed subscriptions are ignored, so this can be called before any
     * query exists and more than once.
     */
    private fun cancelSubscription(subscription: Subscription?) {
        subscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }
}
