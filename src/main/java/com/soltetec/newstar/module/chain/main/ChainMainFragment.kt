/*
 * Shows a paged list of chain rows with a second title bar that fades in as the outer scroll view
 * moves. Data comes in through the view callbacks: showRefreshData replaces the list, showNewData
 * puts newer rows at the top, and showMoreData appends an older page. After new rows are added,
 * their increase values are copied onto current rows with the same themeCode. While the fragment
 * is user-visible, it is registered on EventBus and holds a quote subscription for the Shanghai
 * index. A ShowFlagEvent starts either a full refresh or a load of newer rows, depending on a
 * five-minute window.
 */
package com.soltetec.newstar.module.chain.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.support.core.utils.NetworkUtils
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.getScreenLocation
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView
import com.soltetec.newstar.base.support.widget.FixedRecycleView
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.data.chain.ChainListBean
import com.sina.ggt.httpprovider.data.chain.ChainMainBean
import com.belromex.android.widget.GeneralNumberAutofitTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

@NBSInstrumented
class ChainMainFragment : NBLazyFragment<ChainMainPresenter>(), ChainMainView {
   /**
    * Wall-clock millis of the last refresh or newer-rows load; the starting value 0 makes the
    * first ShowFlagEvent do a full refresh.
    */
   private var lastRefreshTime = 0L
   /**
    * The toast that offers a jump to newly added top rows; it is cleared when tapped, or removed
    * once the list is back at the top.
    */
   private var toast: NewDataToast? = null
   /**
    * Opacity of ctSecondTitle: 0 at the top of the scroll, 1 once the scroll has passed the
    * title's height.
    */
   private var titleAlpha = 0f
   /**
    * Cached title height; it stays 0 until layout gives a real height, and the alpha math waits
    * until then.
    */
   private var titleHeight = 0
   /**
    * Makes the scroll tracking event fire only on the first scroll of this fragment instance.
    */
   private var hasScrolled = false
   /**
    * Set from Shanghai index stock events; while true, ShowFlagEvent loads nothing.
    */
   private var suspended = false
   private var quoteSubscription: SubscriberRegistry? = null
   private var footerView: View? = null
   /**
    * Outer scroll offset saved by the adapter callback; -1 means nothing is saved for onResume to
    * restore.
    */
   private var savedScrollY = -1

   private val adapter: ChainMainAdapter by lazy {
      ChainMainAdapter(context) {
         savedScrollY = view?.findViewById<FixedNestedScrollView>(R.id.fixedNestedScrollView)?.scrollY ?: -1
      }
   }


   private fun subscribeQuotes() {
      // Cancels the previous subscription first, so repeated visibility changes do not stack
      // subscriptions.
      unsubscribeQuotes()
      quoteSubscription = QuoteSocketHelper.subscribe(StockConverter.toStocks(listOf(SimpleQuote(StockIndex.SH))))
   }

   private fun unsubscribeQuotes() {
      quoteSubscription?.finishAll()
   }


   private fun updateTitleAlpha() {
      view?.findViewById<ConstraintLayout>(R.id.ctSecondTitle)?.apply {
         alpha = titleAlpha
         // The status bar switches to dark mode once the title is at least half opaque.
         StatusBarHelper.setStatusBarDarkMode(titleAlpha >= 0.5f, activity)
      }
   }

   private fun bindScrollListeners() {
      view?.findViewById<FixedNestedScrollView>(R.id.fixedNestedScrollView)?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
         if (!hasScrolled) {
            hasScrolled = true
            EventTracker.trackEvent("rool_Course_Cyl")
         }

         if (view?.findViewById<ConstraintLayout>(R.id.ctSecondTitle) == null) {
            return@setOnScrollChangeListener
         }
         // The height is read on the first scroll after layout; while it is still 0, the division
         // below would be meaningless, so the listener returns.
         if (titleHeight <= 0) {
            val title = view?.findViewById<ConstraintLayout>(R.id.ctSecondTitle)!!
            if (title.height <= 0) {
               return@setOnScrollChangeListener
            }
            titleHeight = title.height
         }
         // Example: with titleHeight 200, scrollY 50 gives alpha 0.25, and scrollY 300 is clamped
         // to 200 and gives 1. The second condition lets a fast fling past the title still finish
         // at full opacity.
         if (scrollY <= titleHeight || titleAlpha < 1) {
            titleAlpha = min(scrollY, titleHeight) * 1.0f / titleHeight
            updateTitleAlpha()
         }
      }

      view?.findViewById<FixedRecycleView>(R.id.recycleView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
         override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // When the list cannot scroll further up, it is already at the top, so the new-data
            // toast is removed.
            if (!view?.findViewById<FixedRecycleView>(R.id.recycleView)!!.canScrollVertically(-1)) {
               toast?.removeSelf()
            }
         }
      })
   }

   /**
    * Returns the currentTime of the last row, which is the paging cursor. On an empty list it
    * calls finishLoadMore() and returns null, so no page is requested.
    */
   private fun findLastCurrentTime(): Long? {
      val chain = adapter.data
      if (!chain.isNullOrEmpty()) {
         return chain.lastOrNull()?.currentTime
      } else {
         view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
      }
      return null
   }

   private fun addFooterView() {
      // Inflated with no parent and hidden at first; it is shown only after a short page marks the
      // end of the data.
      footerView = LayoutInflater.from(requireActivity()).inflate(R.layout.foot_common_list, null, false)
      footerView?.findViewById<TextView>(R.id.tvNoMore)?.text = "没有更多了"
      setFooterVisible(false)
   }


   private fun isActivityGone(): Boolean {
      // Context and activity are checked before requireActivity, so requireActivity cannot throw
      // here.
      return context == null || activity == null || requireActivity().isDestroyed || requireActivity().isFinishing
   }

   private fun finishPage() {
      activity?.finish()
      EventTracker.trackEvent("click_Course_Cyl_back")
   }

   private fun openSearch() {
      context?.startActivity(SearchActivity.createIntentWithUsage(
          context,
          SearchUsage.INDUSTRY_CHAIN))
      EventTracker.trackEvent("cick_Course_Cyl_Search")
   }

   /**
    * 处理行情涨跌因子的数据了
    */
   private fun applyIncreaseUpdates(newList: List<ChainListBean>) {
      // For each incoming row, every current row with the same themeCode, duplicates included,
      // gets the new increase and is rebound with payload 1.
      val currentList = adapter.data
      for (chainBean in newList) {
         currentList.forEachIndexed { index, bean ->
            if (bean.themeCode == chainBean.themeCode) {
               bean.increase = chainBean.increase
               adapter.notifyItemChanged(index, 1) // 局部刷新
            }
         }
      }
   }


   private fun setFooterVisible(isShow: Boolean) {
      // INVISIBLE keeps the footer's space, so the list height does not jump when it appears.
      footerView?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
   }

   private fun showUpdateTime(lastUpdateTime: Long?) {
      lastUpdateTime?.let {
         // lastUpdateTime is in seconds and is multiplied by 1000 before formatting; a null value
         // leaves the label unchanged.
         view?.findViewById<GeneralNumberAutofitTextView?>(R.id.tvTime)?.text = "更新时间:" + TimeFormatter.formatMonthTime(it * 1000)
      }
   }

   override fun showRefreshData(chainMainBean: ChainMainBean?) {
      // A null bean or null list shows the error state, and an empty list shows the empty state. A
      // non-empty list re-enables load-more, hides the footer, replaces the rows and stamps
      // lastRefreshTime.
      if (chainMainBean?.list == null) {
         adapter.setNewData(null)
         view?.findViewById<ProgressContent?>(R.id.progressContent)?.showError()
      } else if (chainMainBean.list?.isEmpty() == true) {
         adapter.setNewData(null)
         view?.findViewById<ProgressContent?>(R.id.progressContent)?.showEmpty()
      } else if (chainMainBean.list?.isNotEmpty() == true) {
         view?.findViewById<ProgressContent?>(R.id.progressContent)?.showContent()
         view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
         setFooterVisible(false)
         adapter.setNewData(chainMainBean.list)
         lastRefreshTime = System.currentTimeMillis()
         showUpdateTime(chainMainBean.lastUpdateTime)
      }
   }

   override fun showNewData(chainMainBean: ChainMainBean?, currentTime: Long?) {
      if (isActivityGone()) return
      showUpdateTime(chainMainBean?.lastUpdateTime)
      currentTime?.let {
         // The refresh time is stamped only when the caller passed a currentTime, even if no rows
         // came back.
         lastRefreshTime = System.currentTimeMillis()
      }
      if (chainMainBean == null || chainMainBean.list.isNullOrEmpty()) return

      view?.findViewById<FixedRecycleView>(R.id.recycleView)?.let {
         (it.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
            val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
            adapter.addData(0, chainMainBean.list!!)
            // Posted so the increase values are copied after the insert has been handed to the
            // RecyclerView.
            view?.findViewById<FixedRecycleView>(R.id.recycleView)?.post {
               applyIncreaseUpdates(chainMainBean.list!!)
            }
            // A user who has scrolled down gets a toast whose tap scrolls to the top, instead of a
            // jump. At the top, the list scrolls to 0 so the new rows are visible.
            if (firstVisibleItem > 0) {
               // Any earlier toast is removed before the new one replaces it.
               var toast = toast
               if (toast != null) {
                  toast.removeSelf()
               }
               toast = NewDataToast(requireActivity())
               this.toast = toast
               toast.show(
                   "热点更新啦", 237.dpToPx()
               ) {
                  this.toast = null
                  linearLayoutManager.scrollToPosition(0)
               }
            } else {
               linearLayoutManager.scrollToPosition(0)
            }
         }
      }
   }

   override fun finishRefresh() {
      // Shows the progress state of the content container.
      view?.findViewById<ProgressContent?>(R.id.progressContent)?.showProgress()
   }


   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      return LayoutInflater.from(context)
          .inflate(R.layout.fragment_chain_main, container, false)
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onRefreshEvent(flag: ShowFlagEvent) {
      if (suspended) return
      if (!NetworkUtils.isNetworkAvailable(context)) return
      // Example: a last refresh 6 minutes ago gives 360000 ms, which is at least 300000, so a full
      // refresh runs. After 2 minutes with rows present, only rows newer than the first row's
      // currentTime are requested. An empty list always gets a full refresh.
      if (System.currentTimeMillis() - lastRefreshTime >= 5 * 60 * 1000) {
         presenter?.refresh(false)
      } else {
         if (adapter.data.isNullOrEmpty()) {
            presenter?.refresh(false)
         } else {
            adapter.data.firstOrNull()?.currentTime?.let {
               presenter?.loadNewer(it)
            }
         }
      }
   }

   override fun onResume() {
      super.onResume()
      // Restore the scroll position saved by the adapter callback
      if (savedScrollY != -1) {
         // The 100 ms delay lets layout settle before the saved offset is applied; the offset is
         // checked again when the delayed action runs.
         view?.findViewById<FixedNestedScrollView>(R.id.fixedNestedScrollView)?.postDelayed({
            if (savedScrollY != -1) {
               view?.findViewById<FixedNestedScrollView>(R.id.fixedNestedScrollView)?.scrollTo(0, savedScrollY)
            }
         }, 100)
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onStockEvent(stockItem: StockItem) {
      if (!StockIndex.isShanghaiIndex(stockItem.stock?.marketCode)) return
      // Only Shanghai index events get here; suspended becomes true for status 14, 5 or 4, and
      // false for any other status.
      suspended = stockItem.stock.status in listOf(14, 5, 4)
   }

   override fun onUserInvisible() {
      super.onUserInvisible()
      // While hidden, no refresh or stock events are handled and no quotes stream; onUserVisible
      // restores both.
      EventBus.getDefault().unregister(this)
      unsubscribeQuotes()
   }

   override fun onUserVisible() {
      super.onUserVisible()
      EventBus.getDefault().register(this)
      subscribeQuotes()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      requireView().findViewById<FixedNestedScrollView>(R.id.fixedNestedScrollView)?.let { scrollView ->
         scrollView.post {
            val titleHeight = this.view?.findViewById<ConstraintLayout>(R.id.ctSecondTitle)?.height
                ?: 74.dpToPx()
            val columnHeight = this.view?.findViewById<View>(R.id.vColumnTitle)?.height
                ?: 29.dpToPx()
            val contentHeight = titleHeight + columnHeight
            val progressHeight = scrollView.height - contentHeight
            this.view?.findViewById<ProgressContent?>(R.id.progressContent)?.apply {
               val lp = layoutParams
               lp.height = progressHeight
               layoutParams = lp
            }
            // The last value from getScreenLocation is the start of the zone range, and adding the
            // header heights gives its end.
            val paddingTop = getScreenLocation(scrollView).last()
            scrollView.setZoneRange(paddingTop.toFloat(), (paddingTop + contentHeight).toFloat())
            scrollView.setZoneOffset(0)
         }
      }
      // The adapter is attached before the footer is created and handed to it.
      requireView().findViewById<FixedRecycleView>(R.id.recycleView)?.adapter = adapter
      addFooterView()
      adapter.setFooterView(footerView)
      requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { finishPage() }
      requireView().findViewById<ImageView>(R.id.ivBack2)?.setOnClickListener { finishPage() }
      requireView().findViewById<ImageView>(R.id.ivSearch)?.setOnClickListener { openSearch() }
      requireView().findViewById<ImageView>(R.id.ivSearch2)?.setOnClickListener { openSearch() }
      // The empty listener makes the title bar take taps, so they do not reach the views beneath
      // it.
      requireView().findViewById<ConstraintLayout?>(R.id.ctSecondTitle)?.setOnClickListener {
         /* ignore */
      }
      // Pull-to-refresh is off; only load-more pages are fetched, using the last row's currentTime
      // as the cursor.
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
          ?.setEnableRefresh(false)
          ?.setEnableLoadMore(true)
          ?.setRefreshFooter(FreeLoginManager.getInstance().createLoginDialog(activity, javaClass.simpleName))
          ?.setOnLoadMoreListener {
             findLastCurrentTime()?.let { presenter?.loadMore(it) }
          }
      requireView().findViewById<ProgressContent?>(R.id.progressContent)
          ?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
             override fun onEmptyClick() {
                // Nothing
             }

             override fun onErrorClick() {
                // Tapping the error state retries the full refresh.
                presenter?.refresh(true)
             }
          })
      // The first load runs as soon as the views and listeners are set up.
      presenter?.refresh(true)
      bindScrollListeners()
   }

   override fun createPresenter(): ChainMainPresenter {
      return ChainMainPresenter(ChainMainModel(), this)
   }

   override fun showMoreData(list: List<ChainListBean>?) {
      if (!list.isNullOrEmpty()) {
         adapter.addData(list)
         // A page of fewer than 30 rows is treated as the last one: 12 rows disables load-more and
         // shows the footer, while exactly 30 keeps load-more on.
         if (list.size < 30) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
            view?.post {
               setFooterVisible(true)
            }
         }
         view?.findViewById<FixedRecycleView>(R.id.recycleView)?.post {
            applyIncreaseUpdates(list)
         }
      }
      // Runs whatever the list held, including null or empty.
      view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.b(10)
   }
}
