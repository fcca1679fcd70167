/*
 * Builds a stock-picking page from a pull-to-refresh layout and a set of section delegates, each
 * attached to its own container view. onViewCreated sets up the refresh layout, creates every
 * delegate and then subscribes to EventBus. The first time the page becomes visible every section
 * loads with isManualRefresh false, while a pull or an EmptyModelThree event reloads with it true.
 * Visibility changes are forwarded to the delegates, and becoming visible also refreshes red dots.
 * Every delegate is lateinit, so loadData and the visibility callbacks depend on initDelegates
 * having already run.
 */
package com.soltetec.newstar.module.select

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.HomeBarDelegate
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import kotlinx.android.synthetic.main.fragment_new_select_stock.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewSelectStockFragment : NBLazyFragment<com.nortevio.appframework.BasePresenter<*, *>>() {

    /**
     * Unlike the other delegates, this one is bound with bindFragmentView and receives
     * onUserVisible but not onUserInvisible.
     */
    private lateinit var barDelegate: HomeBarDelegate

    //快捷入口
    private lateinit var fastIconDelegate: FastIconDelegate

    //AI选股
    private lateinit var aiSelectStockDelegate: AiSelectStockDelegate

    //最新今日对焦
    private lateinit var newTodayFocusDelegate: NewTodayFocusDelegate

    //智能选股
    private lateinit var strategyPickStockDelegate: StrategyPickStockDelegate

    //上帝之眼
    private lateinit var godEyeDelegate: GodEyeDelegate

    override fun getLayoutResource(): Int = R.layout.fragment_new_select_stock

    companion object {
        /**
         * Passed to RefreshLottieHeader when the refresh header is created.
         */
        private var TAG = "NewSelectStockFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initDelegates()
        // Registered only after the delegates exist, because a EmptyModelThree calls loadData,
        // which reads every lateinit delegate.
        EventBus.getDefault().register(this)
    }

    /**
     * Pairs with the register in onViewCreated, so each view lifetime holds exactly one
     * subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only the first visibility triggers a full load; later visits just forward onUserVisible to
     * the delegates.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadData(false)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        godEyeDelegate.onUserVisible()
        fastIconDelegate.onUserVisible()
        newTodayFocusDelegate.onUserVisible()
        aiSelectStockDelegate.onUserVisible()
        strategyPickStockDelegate.onUserVisible()
        barDelegate.onUserVisible()
        RedDotManager.refreshRedDots()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        godEyeDelegate.onUserInvisible()
        fastIconDelegate.onUserInvisible()
        newTodayFocusDelegate.onUserInvisible()
        aiSelectStockDelegate.onUserInvisible()
        strategyPickStockDelegate.onUserInvisible()
    }

    /**
     * Needs context and the synthetic refresh_layout view, so it can only run once the view
     * exists, as it does from onViewCreated. The pull listener passes true, so a manual refresh
     * can be told apart from the first load.
     */
    private fun initRefreshLayout() {
        refresh_layout?.setRefreshHeader(RefreshLottieHeader(context!!, TAG))
        refresh_layout?.b(false)
        refresh_layout.e(0.3f)
        refresh_layout.setOnRefreshListener { loadData(true) }
    }

    /**
     * activity!! throws if the fragment is detached. childFragmentManager is passed on, so
     * fragments those delegates add belong to this fragment.
     */
    private fun initDelegates() {
        barDelegate = HomeBarDelegate(activity!!, Color.WHITE, 255, false, "xuangu")
        barDelegate.bindFragmentView(this, ll_home_bar_container)

        fastIconDelegate = FastIconDelegate(activity!!).apply {
            attach(this@NewSelectStockFragment, ll_fast_icon_container)
        }

        strategyPickStockDelegate = StrategyPickStockDelegate(activity!!).apply {
            attach(this@NewSelectStockFragment, ll_strategy_pick_stock_container)
        }

        godEyeDelegate = GodEyeDelegate().apply {
            attach(this@NewSelectStockFragment, ll_god_eye_container)
        }

        newTodayFocusDelegate = NewTodayFocusDelegate(activity!!, childFragmentManager, "xuangu_dxfk").apply {
            attach(this@NewSelectStockFragment, ll_new_today_focus_container)
        }

        aiSelectStockDelegate = AiSelectStockDelegate(activity!!, childFragmentManager).apply {
            attach(this@NewSelectStockFragment, ll_ai_select_stock_container)
        }
    }

    /**
     * Every section reloads on each call, but only the AI section receives isManualRefresh; the
     * others load the same way every time.
     */
    private fun loadData(isManualRefresh: Boolean) {
        refresh_layout.b()
        aiSelectStockDelegate.loadData(isManualRefresh)

        // 最新今日对焦
        newTodayFocusDelegate.loadData()
        // 智能选股
        strategyPickStockDelegate.loadData()
        // 神之眼
        godEyeDelegate.loadData()
        // 快捷入口
        fastIconDelegate.loadData()
    }

    /**
     * 网络状态发生变化了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        // Handled as a manual refresh, so it reloads every section exactly as a pull does.
        loadData(true)
    }
}
