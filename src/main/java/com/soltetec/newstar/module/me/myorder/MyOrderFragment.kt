package com.soltetec.newstar.module.me.myorder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.appframework.LazyFragment
import com.nortevio.domain.DomainUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelEight
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.format.FastClickGuard
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.RightAction
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.module.webview.data.WebDataType
import com.soltetec.newstar.module.webview.data.WebViewData
import com.soltetec.newstar.support.utils.BrowserUtils
import com.soltetec.newstar.support.utils.SensorsTracker
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.myorder.MyOrderItemBean
import kotlinx.android.synthetic.main.fragment_my_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOrderFragment : LazyFragment<MyOrderPresenter>(), MyOrderView {

    private val adapter: MyOrderAdapter by lazy { MyOrderAdapter() }
    private var footerView: View? = null

    private fun bindListeners() {
        // Load-more is switched off and the footer removed before reloading, so neither carries
        // over from an earlier page.
        refresh_layout?.setOnRefreshListener {
            adapter.setEnableLoadMore(false)
            footerView?.let { adapter.removeFooterView(it) }
            presenter?.loadOrders(true)
        }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            presenter?.loadOrders(false)
        }, rv_my_order)
        pc?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                pc?.showLoadingOverlay()
                presenter?.loadOrders(true)
            }

            override fun onEmptyClick() {

            }
        })
        adapter.onItemChildClickListener =
                (BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                    val item = adapter?.data?.get(position) as MyOrderItemBean
                    if (FastClickGuard.isFastClick()) return@OnItemChildClickListener
                    when (view?.id) {
                        R.id.cl_item_top -> {
                            openOrderDetail(item.orderNo, item.goodsNo)
                            SensorsTracker.trackEventWithParam("enter_orderpage","status",item.status?.toString())
                        }
                        R.id.tv_go_pay, R.id.rl_item_bottom -> {
                            // Status 1: order not yet paid
                            if (item.status == 1) {
                                val orderConfirmUrl = String.format(DomainUtil.getPageDomain(PageType.COURSE_ORDER_CONFIRM), FreeLoginManager.getInstance().token, item.orderNo, item.goodsNo)
                                openUrl(orderConfirmUrl)
                            }else{
                                openOrderDetail(item.orderNo,item.goodsNo)
                            }
                        }
                    }
                })
    }

    private fun initViews() {
        refresh_layout?.setRefreshHeader(HeaderRefreshView(activity))
        footerView = layoutInflater.inflate(R.layout.focus_footer_view_no_line, null, false)
        context?.let {
            val color = ContextCompat.getColor(it, R.color.ggt_broker_layout_bg_buy)
            footerView?.findViewById<View>(R.id.ll_root)?.setBackgroundColor(color)
        }
        rv_my_order?.adapter = adapter
    }

    override fun getLayoutResource() = R.layout.fragment_my_order

    override fun createPresenter() = MyOrderPresenter(MyOrderModel(), this)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here but only unregistered in onDestroy.
        EventBus.getDefault().register(this)
        initViews()
        bindListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list reflects changes made on the pages opened from it.
        loadOrders(true)
    }

    override fun showEmpty() {
        adapter.setNewData(null)
        refresh_layout?.finishRefresh()
        pc?.showEmpty()
        pc?.emptyView?.findViewById<TextView>(com.soltetec.uranus.R.id.tv_text)?.text = "暂无订单"
    }

    override fun showRefreshError() {
        refresh_layout?.finishRefresh()
        pc?.showError()
    }

    override fun showRefreshList(list: MutableList<MyOrderItemBean>) {
        adapter.notifyDataSetChanged()
        adapter.loadMoreEnd()
        adapter.setNewData(list)
        pc?.showContent()
        refresh_layout?.finishRefresh()
    }

    override fun showList(list: MutableList<MyOrderItemBean>, isRefresh: Boolean) {
        adapter.notifyDataSetChanged()
        adapter.loadMoreComplete()
        // This path never turns load-more back on. Only appends (isRefresh false) add the footer.
        adapter.setEnableLoadMore(false)
        if (isRefresh) adapter.setNewData(list) else adapter.addData(list)
        if (!isRefresh) adapter.addFooterView(footerView)
        pc?.showContent()
        refresh_layout?.finishRefresh()
    }

    override fun showMoreError() {
        refresh_layout?.finishRefresh()
        adapter.loadMoreEnd()
    }

    override fun showMoreList(list: MutableList<MyOrderItemBean>) {
        refresh_layout?.finishRefresh()
        adapter.loadMoreComplete()
        adapter.addData(list)
    }

    private fun loadOrders(isRefresh: Boolean) {
        // A null presenter makes this a no-op.
        presenter?.loadOrders(isRefresh)
    }

    private fun openUrl(orderConfirmUrl: String) {
        activity?.let {
            BrowserUtils.openInBrowser(it, orderConfirmUrl)
        }
    }

    private fun openOrderDetail(orderNo: String?, goodsNo: String?) {
        val urlFormat = DomainUtil.getPageDomain(PageType.COURSE_ORDER_DETAIL)
        val token = FreeLoginManager.getInstance().token
        val order = FreeLoginManager.getInstance()?.user?.username
        // The detail pattern takes four arguments in this order: token, username, orderNo,
        // goodsNo. A null username is passed through to the format.
        val detailUrl = String.format(urlFormat, token, order, orderNo, goodsNo)
        val otherData = HashMap<String, Any?>().apply {
            // titleBarStyle is passed to the web view through withOtherData.
            this["titleBarStyle"] = "white"
        }
        val data = WebViewData.Builder(WebDataType.LOAD_FROM_URL, detailUrl)
                .share(Share("",""))
                .rightAction(RightAction.CONTACT_CUSTOMER_SERVICE.value)
                .withOtherData(otherData)
                .build()
        startActivity(WebViewIntentHelper.newWebViewIntent(activity, data))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun invokeOrderConfirm(event: OrderTextHolder?) {
        val url = event?.value ?: ""
        openUrl(url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOrderList(event: EmptyModelEight?) {
        loadOrders(true)
    }

    companion object {
        fun newInstance(): MyOrderFragment {
            return MyOrderFragment()
        }
    }
}
