package com.example.simulatetrade.hold

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.nortevio.appframework.LazyFragment
import com.example.simulatetrade.R
import com.example.simulatetrade.adapter.PositionAdapter
import com.example.simulatetrade.my.MySimulateHoldFragment
import com.example.simulatetrade.my.analytics.AssetUtils
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_hold.*
import java.math.BigDecimal

/**
 * Holdings tab: binds a MySimulateHoldFragment to this view and shows the account summary and
 * sortable positions.
 */
class HoldFragment : LazyFragment(), OnRefreshListener {
    private var presenter: MySimulateHoldFragment? = null

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.unsubscribeAll()
    }

    /**
     * Subscriptions are dropped while the tab is hidden, and onUserVisible repopulates from cache
     * when it shows again.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        presenter?.unsubscribeAll()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        presenter?.reloadFromCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        // The pinned header is shown once the scroll passes the original header's height
        fixed_hold_scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > ll_header.height) {
                my_hold_header_show.visibility = View.VISIBLE
            } else {
                my_hold_header_show.visibility = View.GONE
            }
        })
        refresh_layout?.setRefreshHeader(
            FreeLoginManager.getInstance()
                .createLoginView(activity, this::class.java.simpleName)
        )
        refresh_layout?.setEnableLoadMore(false)
        refresh_layout?.setOnRefreshListener(this)
        initPresenter()
        ll_user_layout.clickThrottledDefault {
            AssetUtils.showTipDialog(activity)
        }
    }

    private fun updateSummary(
        total: BigDecimal?,
        totalAssets: BigDecimal?,
        totalProfitLoss: BigDecimal?,
        availableFunds: BigDecimal?
    ) {
        tv_all_money.text = AssetUtils.formatAmount(total)
        tv_all_marking.text = AssetUtils.formatAmount(totalAssets)
        tv_user_money.text = AssetUtils.formatAmount(availableFunds)
        tv_all_yk.text = AssetUtils.formatAmount(totalProfitLoss)
        // compareTo yields -1, 0 or 1, so each sign gets one color; a null profit/loss leaves the
        // previous color in place.
        when (totalProfitLoss?.compareTo(BigDecimal.ZERO)) {
            0 -> tv_all_yk.setTextColor(resources.getColor(R.color.simulate_333333))
            1 -> tv_all_yk.setTextColor(resources.getColor(R.color.simulate_E635357))
            -1 -> tv_all_yk.setTextColor(resources.getColor(R.color.simulate_08AA5C))
        }
    }

    private fun initPresenter() {
        // activity!! throws if the fragment is detached; this runs from onViewCreated, where it is
        // attached.
        presenter = MySimulateHoldFragment(activity!!, PositionAdapter.MODE_NORMAL, { title ->
            my_hold_header.setTitle(title)
            my_hold_header_show.setTitle(title)
        }, { total, totalAssets, totalProfitLoss, availableFunds ->
            updateSummary(total, totalAssets, totalProfitLoss, availableFunds)
        }).apply {
            bindFragmentView(this@HoldFragment, view?.findViewById<FrameLayout>(R.id.hold_stock))
            reloadFromCache()
            // Runs on every holder update; refresh_layout is null-checked in case the callback
            // fires after the view is gone.
            setHolderCallback { _ ->
                refresh_layout?.finishRefresh()
            }
        }
        // The inline header and its pinned copy both forward to the same presenter sort config, so
        // either one can change the order.
        my_hold_header.setListener { sortIndex, sortRule ->
            presenter?.setSortConfig(sortIndex, sortRule)
        }
        my_hold_header_show.setListener { sortIndex, sortRule ->
            presenter?.setSortConfig(sortIndex, sortRule)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter?.requestData(true)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_hold
    }
}
