/*
 * Shows a paged news list for one stock inside the stock detail screen. onCreate reads the stock
 * and newsPos from the arguments, creates a HsQuoteViewModel scoped to this fragment and calls
 * requestStockInfo; the first onResume then calls loadNews. Results reach renderNews through
 * ResourceObserver. renderNews either replaces or appends the adapter data, depending on
 * hasMoreNews, and treats 30 items as a full page. Pulling up calls retryNews, error taps reload,
 * and tapping an item opens a web view intent.
 */
package com.soltetec.newstar.module.quote.detail.hs

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.base.framework.callback.onCallback
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentHsQuoteNewsBinding
import com.soltetec.newstar.module.quote.detail.hs.adapter.HsQuoteNewsAdapter
import com.soltetec.newstar.module.quote.detail.hs.convert.NewsBeanConverter
import com.soltetec.newstar.module.quote.detail.hs.viewmodel.HsQuoteViewModel
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNewsItem
import com.sina.ggt.httpprovider.data.quote.HsQuoteNews

/**
 * 沪深个股详情 列表新闻
 */
class HsQuoteNewsFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentHsQuoteNewsBinding>(),
    ProgressContent.ProgressItemClickListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads; a null stock still creates the
         * fragment, and its market and symbol then reach requestStockInfo as null.
         */
        fun newInstance(
            stock: Stock?,
            newsPos: Int
        ): HsQuoteNewsFragment {
            val quoteNewsFragment = HsQuoteNewsFragment()
            val bundle = Bundle()
            bundle.putParcelable("stock_hs_quote_news", stock)
            bundle.putInt("hs_quote_news_pos", newsPos)
            quoteNewsFragment.arguments = bundle
            return quoteNewsFragment
        }
    }

    /**
     * Created with ViewModelProvider(this), so it is tied to the fragment rather than its view and
     * is kept when the view is rebuilt.
     */
    private var viewModel: HsQuoteViewModel? = null

    private var stock: Stock? = null

    /**
     * Inflated in initView and placed under the list at most once, when a page comes back shorter
     * than 30 items.
     */
    private var footerView: View? = null

    private var newsPos = 0

    /**
     * Cleared on the first onResume, so later resumes do not load the news again.
     */
    private var firstResume = true

    private val adapter by lazy { HsQuoteNewsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            stock = getParcelable("stock_hs_quote_news")
            newsPos = getInt("hs_quote_news_pos")
        }
        viewModel = ViewModelProvider(this).get(HsQuoteViewModel::class.java)
        // Runs before any view exists; the news request itself waits for the first onResume.
        viewModel?.requestStockInfo(stock?.market, stock?.symbol, newsPos)
    }

    private fun refreshData() {
        viewModel?.loadNews()
    }

    private fun addFooter() {
        if (adapter.footerLayoutCount == 0) {
            adapter.addFooterView(footerView)
        }
    }

    /**
     * When hasMoreNews is true, the list is replaced and empty data shows the empty placeholder;
     * otherwise the items are appended and the load-more state is closed. For example, a replace
     * with 12 items shows them and adds the footer, while 30 items show without a footer.
     */
    private fun renderNews(data: List<HkUsQuoteNewsItem>?) {
        mViewBinding.hsNew.adapter = adapter
        mViewBinding.smartLayout.run {
            // Load-more is enabled only for exactly 30 items: 30 enables it, while 12, 0 or null
            // disable it.
            setEnableLoadMore(data != null && data.size == 30)
        }
        if (viewModel?.hasMoreNews() == true) {
            //如果没有数据 就显示无数据占位图
            if (data.isNullOrEmpty()) {
                mViewBinding.progressContent.showEmpty()
            } else {
                if (data.size < 30) {
                    mViewBinding.progressContent.showContent()
                    adapter.setNewData(data)
                    addFooter()
                } else {
                    mViewBinding.progressContent.showContent()
                    adapter.setNewData(data)
                }
            }
        } else {
            // On the append path, an empty list still adds the footer, but null data adds nothing
            // and no footer.
            if (data.isNullOrEmpty() || data.size < 30) {
                data?.run {
                    adapter.addData(this)
                    addFooter()
                }
            } else {
                data.run {
                    adapter.addData(this)
                }
            }
            // Runs on every append path, ending the load-more state that onLoadMore started.
            mViewBinding.smartLayout.finishLoadMore()
        }
    }


    override fun onEmptyClick() {
    }

    /**
     * A tap on the error placeholder repeats the first load through loadNews.
     */
    override fun onErrorClick() {
        refreshData()
    }

    /**
     * The result comes back through the same LiveData into renderNews.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel?.retryNews()
    }

    private fun initView() {
        mViewBinding.smartLayout.run {
            // The refresh layout is set up only while the fragment is attached, since the footer
            // needs a context.
            if (activity != null && context != null) {
                setEnableRefresh(false)
                K(false)
                setEnableLoadMore(false)
                setRefreshFooter(BallRefreshFooter(context))
                setOnLoadMoreListener(this@HsQuoteNewsFragment)
            }
        }
        mViewBinding.progressContent.setProgressItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
        footerView = layoutInflater.inflate(R.layout.hs_quote_news_footer_view, null, false)
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner, so the observer is removed in onDestroyView and added again
        // on the next onViewCreated, where it receives the latest value again.
        viewModel?.getNewsData()?.observe(viewLifecycleOwner, ResourceObserver(this))
    }

    /**
     * Maps each Resource state onto progressContent. A success with null data shows the empty
     * placeholder instead of calling renderNews.
     */
    private class ResourceObserver(private val fragment: HsQuoteNewsFragment) : Observer<Resource<HsQuoteNews>> {
        override fun onChanged(resource: Resource<HsQuoteNews>) {
            resource.onCallback {
                successCallback = {
                    val newData = resource.data
                    if (newData != null) {
                        fragment.renderNews(newData.list)
                    } else {
                        fragment.mViewBinding.progressContent.showEmpty()
                    }
                }
                errorCallback = {
                    fragment.mViewBinding.progressContent.showError()
                }
                completeCallback = {
                    fragment.mViewBinding.progressContent.showProgress()
                }
            }
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        if (view?.id == R.id.hs_new_item) {
            // pos indexes the adapter's data. The item and the stock are converted into a web view
            // intent, and nothing opens while no activity is attached.
            val hkUsQuoteNewsItem = adapter?.data?.get(pos) as HkUsQuoteNewsItem
            activity?.let {
                val intent =
                    WebViewIntentHelper.hkUsNewsIntent(it, NewsBeanConverter.fromNewsItem(hkUsQuoteNewsItem), stock)
                it.startActivity(intent)
            }
        }
    }

    override fun createViewBinding(): FragmentHsQuoteNewsBinding {
        return FragmentHsQuoteNewsBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            refreshData()
            firstResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before observeData, so footerView and the listeners exist before any
        // value reaches renderNews.
        initView()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
