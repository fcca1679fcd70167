/*
 * Shows the signed-in user's simulated account total and profit, and a detail button that is
 * enabled only inside an activity date window. bindDetailButton installs the click handler at view
 * creation but leaves the button grey and unclickable. Each time the fragment becomes visible,
 * refresh loads holdings for a logged-in user and loads the activity time for everyone; the
 * activity-time result calls setDetailEnabled to set clickability and colour. The activity-time
 * request lives in its own field rather than in the framework's subscription list, so it is
 * cancelled when the fragment is hidden and before each new request.
 */
package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.event.EmptyModelOne
import com.soltetec.newstar.module.simulateStock.SimulateStockDetailActivity
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.soltetec.newstar.support.widget.DigitalTextView
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.TDActivityTime
import com.sina.ggt.httpprovider.data.simulateStock.TDUserHold
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.text.SimpleDateFormat
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

class MyAccountFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private val service by lazy {
        SimulateTradeApi2()
    }
    /**
     * Holds only the activity-time request; removeAllSubscription does not cover it.
     */
    private var subscription: Subscription? = null

    companion object {
        fun newInstance(): MyAccountFragment = MyAccountFragment()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_my_account

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindDetailButton()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        refresh()
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        subscription?.unsubscribe()
        EventBus.getDefault().unregister(this)
    }

    private fun refresh() {
        // removeAllSubscription runs only in this branch, so a logged-out refresh leaves earlier
        // framework-tracked requests in place.
        if (UserHelper.getInstance().isLogin()) {
            removeAllSubscription()
            loadUserHold()
        }
        // Runs whether or not the user is logged in, because the detail button's state depends on
        // it.
        loadActivityTime()
    }

    private fun loadUserHold() {
        val subUserHold = service.getUserHold2().subscribe(
            object : ResultSubscriber<Result<TDUserHold>>() {
                override fun onNext(data: Result<TDUserHold>) {
                    if (data.isNewSuccess()) {
                        bindAccountSummary(data.data)
                    }
                }
            }
        )
        addSubscription(subUserHold)
    }

    private fun loadActivityTime() {
        // Cancels any earlier request so that only one activity-time request is pending at a time.
        subscription?.unsubscribe()
        subscription = service.getActivityTime().subscribe(object : ResultSubscriber<Result<TDActivityTime>>() {
            override fun onNext(data: Result<TDActivityTime>) {
                if (data.isNewSuccess()) {
                    data.data?.let {
                        val beginDate = it.beginDate
                        val endDate = data.data!!.endDate
                        // Both dates parse to midnight in the device's default time zone. The
                        // window opens at the start of beginDate and closes at the start of
                        // endDate, so the end day itself is outside it.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val ableToEnter = (System.currentTimeMillis() >= simpleDateFormat.parse(beginDate).time &&
                            System.currentTimeMillis() < simpleDateFormat.parse(endDate).time)
                        setDetailEnabled(ableToEnter)
                    }
                }
            }
        })
    }

    private fun bindDetailButton() {
        requireView().findViewById<TextView>(R.id.tv_my_account_detail).run {
            // Starts grey, matching the unclickable state set below, until the activity-time
            // result arrives.
            setTextColor(this@MyAccountFragment.resources.getColor(R.color.common_quote_gray))
            setOnClickListener {
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_gold_trading")
                    .withParam("enter_source", "homepage_my_account")
                    .track()
                SimulateStockDetailActivity.start(activity!!)
            }
            // After setOnClickListener, which makes the view clickable again.
            isClickable = false
        }
    }

    /**
     * The total is amount plus holding profit, with a null field or null data counting as 0. For
     * example, 1000 and -200 show "800.00", while a total of 0 or less shows "0.00".
     */
    private fun bindAccountSummary(data: TDUserHold?) {
        val totalAmount = data?.totalAmount ?: 0.0
        val holdProfit = data?.holdProfit ?: 0.0
        val totalFund = totalAmount + holdProfit
        requireView().findViewById<DigitalTextView>(R.id.tv_total_fund).text =
            String.format("%.2f", if (totalFund <= 0) 0.0 else totalFund)

        requireView().findViewById<DigitalTextView>(R.id.tv_total_rate).run {
            // Profit is shown unclamped, so it can be negative, and its sign picks the quote
            // colour.
            text = String.format("%.2f", holdProfit)
            textColor = QuoteColorUtils.getQuoteColor(activity, holdProfit.toDouble())
        }
    }

    /**
     * Uses the nullable view, so a call after the view is gone does nothing; the enabled state is
     * white and the disabled state is grey.
     */
    fun setDetailEnabled(status: Boolean) {
        if (!status) {
            view?.findViewById<TextView>(R.id.tv_my_account_detail)?.isClickable = false
            view?.findViewById<TextView>(R.id.tv_my_account_detail)?.textColor =
                resources.getColor(
                    R.color.common_quote_gray
                )
        } else {
            view?.findViewById<TextView>(R.id.tv_my_account_detail)?.isClickable = true
            view?.findViewById<TextView>(R.id.tv_my_account_detail)?.textColor =
                resources.getColor(
                    R.color.white
                )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EmptyModelOne) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginEvent(event: Flag) {
        if (event.enabled) {
            refresh()
        } else {
            // A logout resets the summary to zeros; the detail button keeps its current state.
            bindAccountSummary(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
