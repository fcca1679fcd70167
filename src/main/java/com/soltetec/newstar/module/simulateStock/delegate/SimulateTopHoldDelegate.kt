/*
 * Shows the user's simulated-trading account header: nickname, rank, total fund, floating profit
 * and position ratio. Account data is loaded through getUserHold2 when the page becomes visible
 * and after each EmptyModelTwo operation event. Between loads, DoubleHolder events carry live
 * profit, which is added to the cached totalAmount. The operated flag decides which source owns
 * the total fund and profit text. It is set by an operation event and cleared by onUserInvisible.
 * EventBus registration in onViewCreated is paired with unregistration in onDestroy.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortevio.logutil.Logger
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.event.DoubleHolder
import com.soltetec.newstar.event.EmptyModelTwo
import com.soltetec.newstar.event.PointF2
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.TDUserHold
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription

/**
 * Description: 总资产浮动盈亏
 */
class SimulateTopHoldDelegate : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private val service by lazy { SimulateTradeApi2() }
    private var logTag = "SimulateTopHoldDelegate"

    private lateinit var nickNameView: TextView
    private lateinit var positionView: TextView
    private lateinit var totalFundView: TextView
    private lateinit var holdPositionView: TextView
    private lateinit var totalRateView: TextView

    private var holdSubscription: Subscription? = null
    private var totalAmount = 0.0
    /**
     * While true, a fetched account does not overwrite the total fund or profit text, and those
     * views keep following DoubleHolder events.
     */
    private var operated = false

    private fun Subscription?.unsubscribeQuietly() {
        if (this != null && !this.isUnsubscribed) {
            this.unsubscribe()
        }
    }

    /**
     * 更新持仓信息
     */
    private fun updateHoldView(userHold: TDUserHold?) {
        if (userHold != null) {
            Logger.debugWithTag(logTag, "updateHoldView")
            // Cached even when operated is true, because onTdHoldProfitEvent adds live profit to
            // it.
            totalAmount = userHold.totalAmount
            if (!operated) {
                totalFundView.text = NumberFormatUtils.formatRoundedWithZeros(userHold.totalAmount + userHold.holdProfit)
                totalRateView.text = NumberFormatUtils.formatRoundedWithZeros(userHold.holdProfit)
                totalRateView.setTextColor(QuoteColorUtils.getQuoteColor(context, userHold.holdProfit))
            }
            // holdRatio is a fraction, so 0.356 becomes 35.6 before formatting, and "%" is
            // appended.
            holdPositionView.text = QuotationFormatUtil.format((userHold.holdRatio * 100).toDouble(), true, 2) + "%"
            // A null rank shows "暂未上榜"; otherwise the rank number is shown.
            if (userHold.rank == null) {
                positionView.text = "暂未上榜"
            } else {
                positionView.text = userHold.rank.toString()
            }
            // Broadcasts available fund and total assets (amount plus profit) as floats to other
            // EventBus subscribers.
            EventBus.getDefault().post(PointF2(userHold.availableFund.toFloat(), (userHold.totalAmount + userHold.holdProfit).toFloat()))
        }
    }

    private fun fetchUserAccount() {
        // Cancels any request still running, so an older response cannot arrive after a newer one
        // and overwrite it.
        holdSubscription.unsubscribeQuietly()
        holdSubscription = service.getUserHold2().subscribe(object : ResultSubscriber<Result<TDUserHold>>() {
            override fun onNext(result: Result<TDUserHold>) {
                Logger.debugWithTag(logTag, "fetchUserAccount onNext")
                // Only results that pass isNewSuccess update the views; anything else leaves them
                // as they were.
                if (result.isNewSuccess) {
                    updateHoldView(result.data)
                }
            }
        })
    }

    private fun bindViews(root: View) {
        nickNameView = root.findViewById(R.id.tv_user_name)
        positionView = root.findViewById(com.soltetec.uranus.R.id.tv_my_position)
        totalFundView = root.findViewById(com.soltetec.uranus.R.id.tv_total_fund)
        holdPositionView = root.findViewById(R.id.tv_hold_position)
        totalRateView = root.findViewById(com.soltetec.uranus.R.id.tv_total_rate)
        // The nickname is read once when the views are bound and is not refreshed afterwards.
        nickNameView.text = UserHelper.getInstance().user.nickname
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        EventBus.getDefault().register(this)
        bindViews(rootView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTdHoldProfitEvent(holder: DoubleHolder) {
        Logger.debugWithTag(logTag, "onTdHoldProfitEvent")
        // Example: with totalAmount 100000 and a value of -2500, the fund shows 97500. A value of
        // -120000 gives a negative total, which is clamped to 0.
        totalRateView.text = NumberFormatUtils.formatRoundedWithZeros(holder.value)
        totalRateView.setTextColor(QuoteColorUtils.getQuoteColor(context, holder.value))
        var total = totalAmount + holder.value
        if (total <= 0) {
            total = 0.0
        }
        totalFundView.text = NumberFormatUtils.formatRoundedWithZeros(total)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTdOperateEvent(event: EmptyModelTwo) {
        Logger.debugWithTag(logTag, "onTdOperateEvent")
        // Set before the refetch so the response keeps the event-driven fund and profit values.
        operated = true
        fetchUserAccount()
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_top_hold, parent, false)
    }

    fun onUserInvisible() {
        Logger.debugWithTag(logTag, "onUserInVisible")
        // Clearing the flag lets the next visible load write the totals from the server again.
        operated = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending response before the delegate goes away, then stops event delivery.
        holdSubscription.unsubscribeQuietly()
        EventBus.getDefault().unregister(this)
    }

    fun onUserVisible() {
        Logger.debugWithTag(logTag, "onUserVisible")
        fetchUserAccount()
    }
}
