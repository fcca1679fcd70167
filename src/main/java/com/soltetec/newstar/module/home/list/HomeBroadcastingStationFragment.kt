/*
 * Shows the home radio list inside a pull-to-refresh layout and a ProgressContent state view, and
 * hands loading and list rendering to a HomeStockRadioFragment helper bound to llStation. Reloads
 * triggered by pull-to-refresh, the home-flow refresh event and network reconnect run only while
 * both visibleToUser and resumed are true. The pager visibility hooks and onResume/onPause keep
 * those two flags up to date. EventBus is registered once the view exists and unregistered in
 * onDestroyView, and every load outcome reaches the UI through the callback set in bindListeners.
 */
package com.soltetec.newstar.module.home.list

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagHolder
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentHomeBroadcastingStationBinding
import com.soltetec.newstar.module.home.HomeStockRadioFragment
import com.soltetec.newstar.support.widget.MovingToast
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description: 首页电台fragment
 *
 */
class HomeBroadcastingStationFragment :
    BaseMVPViewBindingFragment<NBBasePresenter<*, *>, FragmentHomeBroadcastingStationBinding>() {

    /**
     * Every call on this helper is a safe call, so while it is null, loading, scrolling and the
     * visibility hooks all do nothing.
     */
    private var radioPresenter: HomeStockRadioFragment? = null
    private var visibleToUser = false
    /**
     * Set by FlagHolder events; it decides whether a successful reload shows the latest-content
     * toast.
     */
    private var atTop = false
    private var resumed = false

    companion object {
        fun newInstance(): HomeBroadcastingStationFragment {
            val fragment = HomeBroadcastingStationFragment()
            return fragment
        }
    }

    override fun createViewBinding(): FragmentHomeBroadcastingStationBinding {
        return FragmentHomeBroadcastingStationBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Must run before bindListeners. That method attaches the callback through `radioPresenter`,
        // which stays null when no activity is attached, and then no callback is set.
        initPresenter()
        bindListeners()
    }

    private fun bindListeners() {
        mViewBinding.run {
            smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    if (visibleToUser && resumed) {
                        reloadData()
                    }
                }
            })
            // Unlike the other reload paths, tapping the empty or error state does not check
            // visibleToUser or resumed, and it switches the view to loading first.
            pcStation.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                override fun onEmptyClick() {
                    pcStation.showLoading()
                    reloadData()
                }

                override fun onErrorClick() {
                    pcStation.showLoading()
                    reloadData()
                }
            })
        }
        radioPresenter?.setCallback(object : HomeStockRadioFragment.StockRadioCallback {
            // Every outcome posts an EmptyFlagModel and ends the refresh animation. On error or
            // failure, the error view replaces the content only when hasContent is true.
            override fun onErrorResult(hasContent: Boolean) {
                EventBus.getDefault().post(EmptyFlagModel())
                mViewBinding.smartRefreshLayout.finishRefresh()
                if (hasContent) {
                    mViewBinding.pcStation.showError()
                }
            }

            override fun onFailure(hasContent: Boolean) {
                EventBus.getDefault().post(EmptyFlagModel())

                mViewBinding.smartRefreshLayout.finishRefresh()
                if (hasContent) {
                    mViewBinding.pcStation.showError()
                }
            }

            override fun onSuccess() {
                EventBus.getDefault().post(EmptyFlagModel())


                mViewBinding.smartRefreshLayout.finishRefresh()

                mViewBinding.pcStation.showContent()

                // The toast needs an Activity, so it is skipped when the context is not one. It
                // appears only when the page is visible and the last FlagHolder event reported the
                // feed at the top.
                if (visibleToUser && atTop && context is Activity) {
                    MovingToast(context as Activity).show("已经是最新内容", 80.dp)
                }
            }
        })
    }

    private fun initPresenter() {
        activity?.let {
            radioPresenter = HomeStockRadioFragment(it).apply {
                bindFragmentView(this@HomeBroadcastingStationFragment, mViewBinding.llStation)
            }
        }

        mViewBinding.smartRefreshLayout.setRefreshHeader(
            RefreshLottieHeader(context)
        )
    }

    private fun reloadData() {
        radioPresenter?.loadRadioData()
    }

    @Subscribe
    fun homeFlowToTopEvent(event: FlagHolder?) {
        // A null event, or a null or false enabled value, counts as not at top.
        atTop = event?.enabled == true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        // This first load does not check visibleToUser or resumed, unlike the event-driven
        // reloads.
        radioPresenter?.refreshPlaceholders()

        reloadData()
    }

    @Subscribe
    fun onHomeFlowRefreshEvent(model: FlagValue?) {
        if (visibleToUser && resumed) {
            radioPresenter?.scrollToTop()
            // When enabled is true, the refresh goes through autoRefresh, which shows the header
            // and fires the OnRefreshListener above, so the reload still passes that listener's
            // flag check. Otherwise the data reloads directly with no header animation.
            if (model?.enabled == true) {
                mViewBinding.smartRefreshLayout.autoRefresh()
            } else {
                reloadData()
            }
        }
    }

    @Subscribe
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        if (visibleToUser && resumed) {
            reloadData()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        visibleToUser = false
        // While the page is hidden, the helper is flagged through markNeedsReload, and
        // onResumeHook is called when the page is shown again.
        radioPresenter?.markNeedsReload()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        visibleToUser = true
        radioPresenter?.onResumeHook()
    }
}
