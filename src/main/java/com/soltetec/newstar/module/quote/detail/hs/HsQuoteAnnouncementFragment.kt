/*
 * Shows a paged list of announcements for one stock and opens a tapped item in a web view.
 * onCreate reads the arguments and creates HsQuoteViewModel. onViewCreated sets up the list and
 * observes the announcement data, and the first onResume triggers the first load, so the ViewModel
 * exists before anything observes or loads. renderList handles each page delivered, replacing or
 * appending adapter data and toggling load-more. Load-more and the error view both ask the
 * ViewModel again.
 */
package com.soltetec.newstar.module.quote.detail.hs

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.callback.onCallback
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentHsQuoteAnnouncementBinding
import com.soltetec.newstar.module.quote.detail.hs.adapter.HsQuoteAnAdapter
import com.soltetec.newstar.module.quote.detail.hs.convert.NewsBeanConverter
import com.soltetec.newstar.module.quote.detail.hs.viewmodel.HsQuoteViewModel
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.ggt.httpprovider.data.quote.HsQuoteAnItem

/**
 *沪深行情主页 - 公告
 */
class HsQuoteAnnouncementFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentHsQuoteAnnouncementBinding>(),
        ProgressContent.ProgressItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener {

    companion object {
        /**
         * These bundle keys must match the ones onCreate reads back. A null stock is stored as is.
         */
        fun newInstance(stock: Stock?, pos: Int): HsQuoteAnnouncementFragment {
            val fragment = HsQuoteAnnouncementFragment()
            val args = Bundle()
            args.putParcelable("stock_hs_quote_news", stock)
            args.putInt("hs_quote_news_pos", pos)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewBinding(): FragmentHsQuoteAnnouncementBinding {
        return FragmentHsQuoteAnnouncementBinding.inflate(layoutInflater)
    }

    private val adapter: HsQuoteAnAdapter by lazy { HsQuoteAnAdapter() }

    private var viewModel: HsQuoteViewModel? = null
    private var stock: Stock? = null
    private var pos = 0
    private var footerView: View? = null
    /**
     * Guards onResume so the automatic load runs once per fragment instance.
     */
    private var isFirstResume = true

    override fun onEmptyClick() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            stock = it.getParcelable("stock_hs_quote_news")
            pos = it.getInt("hs_quote_news_pos")
        }

        viewModel = ViewModelProvider(this).get(HsQuoteViewModel::class.java)
        viewModel?.requestStockInfo(stock?.market, stock?.symbol, pos)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        mViewBinding.smartLayout.run {
            if (activity != null && context != null) {
                // Refresh and load-more start disabled, and renderList turns load-more back on
                // only after a full page.
                setEnableRefresh(false)
                K(false)
                setEnableLoadMore(false)
                setRefreshFooter(BallRefreshFooter(context))
                setOnLoadMoreListener(this@HsQuoteAnnouncementFragment)
            }
        }
        mViewBinding.progressContent.setProgressItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
        // Inflated without a parent so it can be attached later as the adapter footer.
        footerView = layoutInflater.inflate(R.layout.hs_quote_news_footer_view, null, false)
    }

    private fun observeData() {
        viewModel?.getAnnouncementData()?.observe(viewLifecycleOwner) { resource ->
            resource.onCallback {
                // A success with null data shows the empty state instead of rendering a list, and
                // an error shows the error state.
                successCallback = {
                    if (resource.data != null) {
                        renderList(resource.data?.list)
                    } else {
                        mViewBinding.progressContent.showEmpty()
                    }
                }
                errorCallback = {
                    mViewBinding.progressContent.showError()
                }
                completeCallback = {
                }
            }
        }
    }

    private fun renderList(data: List<HsQuoteAnItem>?) {
        // The adapter is reassigned on each page. Load-more stays on only for exactly 30 items: 30
        // enables it, while 12 or null disables it.
        mViewBinding.hsNew.adapter = adapter
        //最后一页时直接加载完毕
        mViewBinding.smartLayout.setEnableLoadMore(data?.size == 30)
        // When hasMoreAnnouncement returns true, the page replaces the adapter data; otherwise it
        // is appended.
        if (viewModel?.hasMoreAnnouncement() == true) {//首页
            when {
                // A null or empty page shows the empty state and leaves the adapter as it was.
                data.isNullOrEmpty() -> {
                    mViewBinding.progressContent.showEmpty()
                }
                // A short page, such as 12 items, gets the footer view. The footerLayoutCount
                // check keeps the footer from being added twice.
                data.size < 30 -> {
                    mViewBinding.progressContent.showContent()
                    adapter.setNewData(data)
                    if (adapter.footerLayoutCount == 0) {
                        //footer只添加一次
                        adapter.addFooterView(footerView)
                    }
                }
                else -> {
                    mViewBinding.progressContent.showContent()
                    adapter.setNewData(data)
                }
            }
        } else {//非首页
            // A page of 30 or more is appended with no footer. A shorter non-null page is appended
            // and gets the footer once, and a null page appends nothing.
            if (!data.isNullOrEmpty() && data.size >= 30) {
                adapter.addData(data)
            } else if (data != null) {
                adapter.addData(data)
                if (adapter.footerLayoutCount == 0) {
                    //footer只添加一次
                    adapter.addFooterView(footerView)
                }
            }
            // Called for every appended page, null ones included, so the load-more indicator stops
            // either way.
            mViewBinding.smartLayout.finishLoadMore()
        }
    }

    private fun refreshData() {
        viewModel?.loadAnnouncement()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load-more calls retryAnnouncement, and its result arrives through the same observer in
        // observeData.
        viewModel?.retryAnnouncement()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        when (view?.id) {
            R.id.hs_new_item -> {
                // The tapped entry is read from the adapter data as an HsQuoteAnItem and converted
                // with NewsBeanConverter. The web view intent also carries this fragment's stock.
                val item = adapter?.data?.get(pos) as HsQuoteAnItem
                activity?.let {
                    it.startActivity(WebViewIntentHelper.hkUsReportIntent(it, NewsBeanConverter.fromAnItem(item), stock))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume loads on its own. Later loads come from load-more or the error
        // view's retry.
        if (isFirstResume) {
            //第一次自动加载，之后由用户控制
            refreshData()
            isFirstResume = false
        }
    }

    override fun onErrorClick() {
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
