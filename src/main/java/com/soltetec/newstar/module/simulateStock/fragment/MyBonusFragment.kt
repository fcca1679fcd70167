/*
 * Shows the signed-in user's contest bonus as available and total amounts, and on tap opens a
 * bonus detail page or a login flow. Amounts are reloaded through refreshBonus each time the
 * fragment becomes visible to the user, and when a login-state, EmptyModelOne or ModelStubV event
 * arrives on the EventBus. The fragment is registered with the EventBus only between onUserVisible
 * and onUserInvisible, so events posted while it is hidden are not delivered; the next visibility
 * change triggers a fresh load instead.
 */
package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.view.View
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ModelStubV
import com.soltetec.newstar.event.EmptyModelOne
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.TDBonusRank
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_my_bouns.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *  描述:我的奖金
 */
class MyBonusFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private val bonusService by lazy { SimulateTradeApi2() }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_bouns
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every tap is tracked as a NativeAppClick event before branching; signed-out users are
        // sent to the login flow with source "other" instead of the detail page.
        tv_my_bonus_detail.setOnClickListener {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_my_bonus")
                .withParam("enter_source", "homepage_my_bonus")
                .track()
            if (UserHelper.getInstance().isLogin) {
                activity?.startActivity(WebViewIntentHelper.myBonusIntent(activity))
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(activity,"other")
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 刷新竞赛奖金
     */
    private fun refreshBonus() {
        // Subscriptions added earlier through addSubscription are removed before a new request is
        // issued, so each refresh starts from an empty subscription list.
        removeAllSubscription()
        loadBonus()
    }

    /**
     * 加载竞赛奖金
     */
    private fun  loadBonus(){
        addSubscription(bonusService.getUserBonusRank2().subscribe(object : ResultSubscriber<Result<TDBonusRank>>(){
            override fun onNext(result: Result<TDBonusRank>) {
                // Results that are not a success leave the amounts already on screen unchanged.
                if (result.isNewSuccess()) {
                    showBonus(result.data)
                }
            }
        }))
    }


    /**
     * 显示竞赛奖金
     */
    private fun showBonus(data: TDBonusRank?) {
        //总奖金
        val totalMoney = data?.totalBonus
        //可用奖金
        val leftMoney = data?.currentBonus
        // A null amount shows as empty text; otherwise the value is shown with two decimals in the
        // default locale, e.g. 3.5 becomes "3.50".
        tv_available_money.text = leftMoney?.let { String.format("%.2f", it) } ?: ""
        tv_total_money.text = totalMoney?.let { String.format("%.2f", it) } ?: ""
    }

    override fun onUserVisible() {
        super.onUserVisible()
        refreshBonus()
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginEvent(flag: Flag) {
        // A logout clears both amounts by passing null instead of issuing a request.
        if (flag.enabled) {
            refreshBonus()
        } else {
            showBonus(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EmptyModelOne) {
        refreshBonus()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPacketEvent(event: ModelStubV) {
        refreshBonus()
    }


    companion object {

        fun create(): MyBonusFragment {
            return MyBonusFragment()
        }
    }
}
