/*
 * Shows the user's pending simulated-trade orders and lets each be cancelled after a confirmation
 * dialog. The presenter is built here over CancelOrderModelImpl, and it reports back through the
 * CancelOrderView callbacks. Those callbacks switch progress_content between content, empty and
 * error states and end the pull-to-refresh. Reloads come from the fragment becoming visible, a
 * pull-down, the error-state retry and each successful cancel. A Handler delays the loading
 * indicator during a cancel, and its pending posts are cleared on each cancel result and when the
 * view is destroyed.
 */
package com.example.simulatetrade.cancelorder

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.dialog.ConfirmDialogListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.simulatetrade.R
import com.example.simulatetrade.SimulateTradeActivity
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.utils.ToastUtils2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import kotlinx.android.synthetic.main.fragment_cancel_order.*

class CancelOrderFragment : NBLazyFragment<CancelOrderPresenter>(), CancelOrderView, OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, ProgressContent.ProgressItemClickListener {

    // Assigned in initViews, which onViewCreated calls, so presenter callbacks must not reach
    // showOrders before the view exists.
    private lateinit var mAdapter: CancelOrderAdapter

    private val handler = Handler()

    // Reloads every time the fragment becomes visible, so returning to the tab always shows a
    // fresh list.
    override fun onUserVisible() {
        //Loading
        presenter.loadOrders(true)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_cancel_order

    override fun createPresenter(): CancelOrderPresenter {
        return CancelOrderPresenter(AppSchedulers(), CancelOrderModelImpl(HttpApiFactory.getSimulateTradeApi()), this)
    }

    override fun showOrders(list: List<DelegateOrder>) {
        progress_content.showContent()
        mAdapter.setNewData(list)
    }

    override fun showEmpty() {
        progress_content.showEmpty()
        // Load-more is disabled in initViews, so this only marks the refresh as done, with the
        // empty state shown.
        refresh_layout.finishRefreshWithNoMoreData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
        recyclerView.layoutManager = activity?.let {
            LinearLayoutManager(it)
        }
        mAdapter = CancelOrderAdapter().apply {
            setOnItemChildClickListener(this@CancelOrderFragment)
        }
        recyclerView.adapter = mAdapter

        // Pull-to-refresh is the only way to page the data. Load-more stays off, and each refresh
        // calls onRefresh, which reloads the whole list.
        refresh_layout.setRefreshHeader(FreeLoginManager.getInstance().createLoginView(activity, CancelOrderFragment::class.java.simpleName))
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(this)

        progress_content.setProgressItemClickListener(this)
    }

    fun showError() {
        progress_content.showContent()
        // Showing content and then auto-refreshing triggers onRefresh, which routes back into
        // presenter.loadOrders.
        refresh_layout.autoRefresh()
    }

    override fun finishRefresh() {
        refresh_layout.finishRefresh()
    }

    // The empty state offers no action.
    override fun onEmptyClick() {
    }

    override fun onErrorClick() {
        //点击重试
        presenter.loadOrders(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadOrders(true)
    }

    // The presenter calls this when loading fails, so it shows the error state, whose retry tap
    // lands in onErrorClick.
    override fun showLoading2() {
        progress_content.showError()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val item = adapter.getItem(position)
        // getItem returns null for an out-of-range position, and the type check then skips the
        // click.
        if (item is DelegateOrder) {
            when (v.id) {
                R.id.btn_cancel -> confirmCancel(item.id)
            }
        }
    }

    private fun confirmCancel(orderId: String) {
        SensorsBaseEvent.onEvent("click_cancel")
        val dialog = createConfirmDialog()
        dialog.setMessage("确定要撤单么？")
        dialog.setCancelText("取消")
        dialog.setConfirmText("确认")
        dialog.setDialogListener(object : ConfirmDialogListener {
            override fun onConfirm() {
                // The loading indicator appears only if no cancel result has come back within 2000
                // ms. The result callbacks hide it if it already appeared.
                handler.postDelayed({
                    if (activity is SimulateTradeActivity) {
                        (activity as SimulateTradeActivity).showLoadingMessage(R.drawable.anim_loading)
                    }
                }, 2000)
                // The cancel request starts immediately, in parallel with the delayed indicator.
                presenter.cancelOrder(orderId)

                SensorsBaseEvent.onEvent("confirm_cancel")
            }
        })
        dialog.show()
    }

    override fun onCancelSuccess() {
        // drops the pending delayed loading indicator
        handler.removeMessages(0)
        if (activity is SimulateTradeActivity) {
            (activity as SimulateTradeActivity).hideLoading()
        }
        ToastUtils2.showTextToast(activity, "撤单成功")
        // Reloads so the cancelled order disappears from the list.
        presenter.loadOrders(true)
    }

    override fun onCancelFailed() {
        // drops the pending delayed loading indicator
        handler.removeMessages(0)
        if (activity is SimulateTradeActivity) {
            (activity as SimulateTradeActivity).hideLoading()
        }
        ToastUtils2.showTextToast(activity, "撤单失败")
    }

    override fun onDestroyView() {
        // Clears the delayed loading post so it cannot run against the activity after this view is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
