/*
 * Shows the member stocks of an industry plate as a list, loaded through IndustryMemberViewModel
 * and kept live by a quote socket subscription. onCreate reads the industry code and asks the view
 * model for members. The first time the page becomes visible it requests data sorted by sortType,
 * and each result from the members LiveData goes to showMembers, which replaces or appends pages
 * of 30. After every page, rebuildStockIndex refills stockList and the marketCode-to-position map
 * and subscribes again, so StockItem events on the main thread can update the matching row in
 * place. onUserVisible registers on the event bus and subscribes, while onUserInvisible and
 * onDestroyView finish the subscription.
 */
package com.soltetec.newstar.module.quote.detail.plate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.nortevio.appframework.BasePresenter
import com.nortevio.support.core.utils.NetworkUtils
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.callback.onCallback
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentPlateComponentBinding
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.ggt.httpprovider.trendtrack.IndustryMemberInfoItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:  行情详情-板块-成分股
 *
 */
@NBSInstrumented
class PlateComponentFragment :
    BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentPlateComponentBinding>(),
    ProgressContent.ProgressItemClickListener, View.OnClickListener,
    OnLoadMoreListener {

  companion object {
    /**
     * Puts the code in the arguments under "industryCode", the key that onCreate reads back.
     */
    fun newInstance(
      industryCode: String
    ): PlateComponentFragment {
      val fragment = PlateComponentFragment()
      val bundle = Bundle()
      bundle.putString("industryCode", industryCode)
      fragment.arguments = bundle
      return fragment
    }
  }

  private var layoutManager: LinearLayoutManager? = null
  private var footerView: View? = null
  private var sortType = 0
  private var industryCode: String? = null
  private var quoteSubscription: SubscriberRegistry? = null
  private var viewModel: IndustryMemberViewModel? = null
  /**
   * Set in observeViewModel from isRequestRunning; true makes showMembers replace the list, and
   * anything else makes it append.
   */
  private var firstPage: Boolean? = true
  /**
   * Holds the Stock objects passed to QuoteSocketHelper.subscribeStocks; only rebuildStockIndex
   * fills it.
   */
  private var stockList: MutableList<Stock>? = ArrayList()
  private val adapter by lazy { PlateComponentAdapter() }
  /**
   * Keys are lowercased marketCode values and values are adapter positions; rebuildStockIndex
   * writes it and onStockEvent reads it.
   */
  private val stockIndexMap: HashMap<String, Int> =
    HashMap<String, Int>() // 市场+股票代码 -> 列表位置

  override fun createViewBinding(): FragmentPlateComponentBinding {
    return FragmentPlateComponentBinding.inflate(layoutInflater)
  }

  /**
   * 根据当前选中的排序方式排序
   */
  fun requestSortedData(sortType: Int) {
    // Without a network the content shows its error state, and onErrorClick retries with the
    // current sortType.
    if (NetworkUtils.isNetworkAvailable(context)) {
      viewModel?.selectIndustry(sortType)
    } else {
      mViewBinding.content.showError()
    }
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    viewModel?.cancelRequest()
  }

  override fun onClick(view: View?) {
    if (com.soltetec.uranus.R.id.tv_percent == view?.getId()) {
      //涨跌幅
      toggleSort()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    industryCode = arguments?.getString("industryCode")
    viewModel = ViewModelProvider(this).get(IndustryMemberViewModel::class.java)
    // A missing argument is sent as an empty code.
    viewModel?.requestMembers(industryCode ?: "")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    quoteSubscription?.finishAll()
  }

  override fun onFirstUserVisible() {
    super.onFirstUserVisible()
    requestSortedData(sortType)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onStockEvent(event: StockItem) {
    val stock = event.stock
    val recyclerView = mViewBinding.recyclerView
    // Ticks that arrive while the list is scrolling are dropped, so the row keeps its old values
    // until a later event arrives.
    if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
      return
    }
    val key = stock.marketCode.lowercase()
    //股票范围列表中，统计信息和价格都有的情况，进行分时更新item:
    if (!stockIndexMap.containsKey(key) || stock.dynaQuotation == null || stock.statistics == null) {
      return
    }
    val cachedIndex = stockIndexMap[stock.marketCode.lowercase()]
    cachedIndex?.let { index ->
      val lastPrice = stock.dynaQuotation.lastPrice
      val preClosePx = stock.statistics.preClosePrice
      // A zero last price or previous close counts as no data and leaves the row unchanged.
      if (lastPrice == 0.0 || preClosePx == 0.0) {
        return
      }
      // The index points into adapter.data, so it stays valid only while the data matches the last
      // rebuildStockIndex.
      val item = adapter.data[index]
      item.stock = stock
      item.lastPx = lastPrice
      item.preClosePx = preClosePx
      item.pxChangeRate =
        QuotationFormatUtil.computeChangeRate(lastPrice.toFloat(), preClosePx.toFloat())
      adapter.refreshItem(index)
    }
  }

  override fun onUserInvisible() {
    super.onUserInvisible()
    unregister()
    quoteSubscription?.finishAll()
  }

  override fun onUserVisible() {
    super.onUserVisible()
    register()
    subscribeQuotes()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (context == null) return
    mViewBinding.apply {
      smartLayout.K(false)
      smartLayout.setEnableLoadMore(false)
      smartLayout.setRefreshFooter(BallRefreshFooter(requireContext()))
      smartLayout.setOnLoadMoreListener(this@PlateComponentFragment)
      recyclerView.adapter = adapter
      content.setProgressItemClickListener(this@PlateComponentFragment)
    }
    setupItemClick()
    mViewBinding.tvPercent.setOnClickListener(this)
    // The cast needs the RecyclerView's layout manager to be a LinearLayoutManager.
    layoutManager = mViewBinding.recyclerView.getLayoutManager() as LinearLayoutManager
    // The footer is inflated once; addFooter attaches it only while no footer is present.
    footerView = layoutInflater.inflate(R.layout.hs_quote_news_footer_view, null, false)

    observeViewModel()
  }

  /**
   * 订阅
   */
  fun subscribeQuotes() {
    stockList?.let {
      quoteSubscription?.finishAll()
      // Finishing the old subscription first keeps a single subscription active.
      quoteSubscription = QuoteSocketHelper.subscribeStocks(it)
    }
  }

  override fun onErrorClick() {
    //重试
    requestSortedData(sortType)
  }

  override fun onEmptyClick() {
  }

  /**
   * 添加列表尾 加载更新
   */
  private fun addFooter() {
    if (adapter.footerLayoutCount == 0) {
      adapter.addFooterView(footerView)
    }
  }

  /**
   * 更新成分股
   */
  private fun showMembers(data: List<IndustryMemberInfoItem>?) {
    val refreshLayout = mViewBinding.smartLayout
    // 30 counts as a full page: 30 rows enable load more, and 12 rows mark the last page.
    refreshLayout.setEnableLoadMore(data != null && data.size == 30)
    // On a first page the footer is cleared, and then the code shows the empty state, a short page
    // with the footer, or a full page without it.
    if (firstPage == true) {
      removeFooter()
      if (data == null || data.isEmpty()) {
        mViewBinding.content.showEmpty()
      } else if (data.size < 30) {
        mViewBinding.content.showContent()
        adapter.setNewData(data)
        addFooter()
      } else {
        mViewBinding.content.showContent()
        adapter.setNewData(data)
      }
      scrollToTop()
    } else {
      // On later pages a short or empty page is appended with the footer; a null page adds nothing
      // and no footer.
      if (data == null || data.isEmpty() || data.size < 30) {
        data?.let {
          adapter.addData(it)
          addFooter()
        }
      } else {
        adapter.addData(data)
      }
      refreshLayout.finishLoadMore()
    }
    //重建索引,重订阅
    rebuildStockIndex()
  }

  /**
   * 点击跳详情
   */
  private fun setupItemClick() {
    adapter.clickListener = {
      Stock().apply {
        this.name = it.name
        this.symbol = it.symbol
        this.market = it.market
        this.exchange = it.exchange
      }.let {
        requireContext().startActivity(
          QuotationDetailActivity.createParcelableIntent(
            context,
            it,
            ""
          )
        )
      }
    }
  }

  /**
   * 移除footer
   */
  private fun removeFooter() {
    if (adapter.footerLayoutCount != 0) {
      adapter.removeAllFooterView()
    }
  }

  private fun scrollToTop() {
    val data = adapter.data;
    if (data.isEmpty()) return
    val manager = layoutManager
    // Runs only when the list is not already at the top; the offset scroll jumps at once, and the
    // posted smooth scroll runs after layout.
    if (manager == null || manager.findFirstVisibleItemPosition() != 0) {
      mViewBinding.recyclerView.post {
        mViewBinding.recyclerView.smoothScrollToPosition(0)
      }
      layoutManager?.scrollToPositionWithOffset(0, 0)
    }
  }

  /**
   * 切换排序
   */
  private fun toggleSort() {
    // Flips 0 to 1 and 1 to 0; any other value stays as it is.
    sortType = if (sortType == 0) {
      1
    } else if (sortType == 1) {
      0
    } else {
      sortType
    }
    setSortIcon(context, mViewBinding.tvPercent, sortType)
    requestSortedData(sortType)
  }

  /**
   * 重建订阅
   */
  private fun rebuildStockIndex() {
    stockList?.clear()
    stockIndexMap.clear()
    val data = adapter.data
    // Each row gets a new Stock from its symbol, market and exchange; if two rows share a
    // marketCode, the later position wins in the map.
    for (i in 0..data.size - 1) {
      data[i].apply {
        val stock = Stock()
        stock.symbol = this.symbol
        stock.market = this.market
        stock.exchange = this.exchange
        this.stock = stock
        this.stock?.let {
          stockList?.add(it)
          stockIndexMap[it.marketCode.lowercase()] = i
        }
      }
    }
    subscribeQuotes()
  }

  private fun observeViewModel() {
    viewModel?.members?.observe(viewLifecycleOwner) {
      it.onCallback {
        // Without a view model firstPage defaults to true.
        firstPage = (viewModel?.isRequestRunning() ?: true)
        successCallback = {
          if (it.data == null && firstPage == true) {
            mViewBinding.content.showEmpty()
          } else {
            showMembers(it.data?.stocks)
          }
        }
        errorCallback = {
          mViewBinding.content.showError()
        }
        completeCallback = {
          mViewBinding.content.showProgress()
        }
      }
    }
  }
}
