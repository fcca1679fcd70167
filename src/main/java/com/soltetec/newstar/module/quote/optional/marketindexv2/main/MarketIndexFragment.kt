/*
 * Hosts a pager of market index pages and, when opened with showDetailEntry, a strip showing the
 * latest market movement alarm. The factory stores the initial stock and mode in fields.
 * onViewCreated picks the starting page from that stock, wires the click listeners and registers
 * with EventBus, and onDestroyView undoes the registration. EventBus events switch pages, or pass
 * a MarketStock to the onUpdateView callback when it matches the page on screen. While the
 * fragment is visible in detail mode, requestAlarms fetches today's alarms and, after each success
 * or API error, runs again through refreshHandler after 8 seconds; becoming invisible cancels both
 * the request and the timer.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.main

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.event.IntHolder
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.hkus.alert.AlertType
import com.soltetec.newstar.module.quote.optional.marketindex.StockHolder
import com.soltetec.newstar.module.quote.optional.market.model.MarketStock
import com.soltetec.newstar.module.quote.optional.market.QuoteMarketType
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.adapter.MarketIndexPagerAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StringUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.fragment_market_index_v2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Description: 市场指数
 */
@NBSInstrumented
class MarketIndexFragment : NBLazyFragment<BasePresenter<*, *>>() {

  companion object {
    @JvmStatic
    fun newInstance(stock: Stock?, showDetailEntry: Boolean): MarketIndexFragment {
      // Values go into plain fields, not a Bundle, so they exist only on this instance as set here
      // before it is attached.
      return MarketIndexFragment().apply {
        this.showDetailEntry = showDetailEntry
        this.stock = stock
      }
    }
  }

  /**
   * Called from both close views; until setOnHideListener is called it is null and clicks on them
   * do nothing.
   */
  private var onHideListener: OnHideListener? = null
  private var showDetailEntry: Boolean = false
  private var stock: Stock? = null

  /**
   * Set by setOnUpdateView; it receives stocks from onMarketIndexSwitch only when their
   * marketIndex equals the page on screen.
   */
  private var onUpdateView: ((MarketStock) -> Unit)? = null

  /*异动提醒订阅的*/
  private var alarmSubscription: Subscription? = null
  private val refreshWhat = 1
  private val refreshDelayMillis = 8000L
  /**
   * Handler() binds to the looper of the thread that builds the fragment; a message with
   * refreshWhat starts the next alarm fetch, which closes the polling loop begun in
   * startRefreshTimer.
   */
  private val refreshHandler: Handler = object : Handler() {
    override fun handleMessage(msg: Message) {
      if (msg.what == refreshWhat) {
        requestAlarms()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_market_index_v2, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with register in onViewCreated, so each created view registers once and the bus lets
    // go of this fragment when the view is gone.
    EventBus.getDefault().unregister(this)
  }

  @Subscribe
  fun onMarketIndexSwitch(marketIndexSwitchEvent: StockHolder) {
    val stock = marketIndexSwitchEvent.stock
    if (stock != null) {
      val currentItem = view_pager_market_index?.currentItem
      // currentItem is null when the pager view is absent, so the comparison fails and nothing is
      // passed on.
      if (stock.marketIndex == currentItem) {
        onUpdateView?.invoke(stock)
      }
    }
  }

  @Subscribe
  fun onSwitchViewPage(event: IntHolder) {
    view_pager_market_index?.currentItem = event.value
    // Only the tracked name falls back to a default; an out-of-range value has already been handed
    // to the pager.
    val name = when (event.value) {
      0 -> "shangzheng"
      1 -> "shenzheng"
      2 -> "chuangyeban"
      else -> "shangzheng"
    }
    track("click_zhishu", "name" to name)
  }

  @Subscribe
  fun onTitleShadowVisible(onTitleShadow: OnTitleShadow) {
  }

  override fun onUserVisible() {
    super.onUserVisible()
    // Each time the fragment becomes visible, a fresh request starts the polling loop.
    if (showDetailEntry) {
      requestAlarms()
    }
  }

  override fun onUserInvisible() {
    super.onUserInvisible()
    if (showDetailEntry) {
      // Both must stop: a late response would otherwise restart the timer through
      // startRefreshTimer.
      unsubscribeQuietly(alarmSubscription)
      cancelRefreshTimer()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViewPager()
    bindClickListeners()
    EventBus.getDefault().register(this)
    if (showDetailEntry) {
      // Detail mode swaps the close view, hiding viewShape and showing market_index_view_hide;
      // either one calls onHide when clicked.
      viewShape?.gone()
      market_index_view_hide?.visible()
      if (ActivityStateUtil.isActivityGone(activity)) {
      } else {
        rl_change_a_index?.visible()
        rl_change_a_index.setOnClickListener {
          SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
              .withElementContent("enter_hushen_dpyd")
              .withParam("source", "optional_index")
              .track()
          //切换到沪深指数
          val marketType = QuoteMarketType.findByMarket(QuoteMarketType.HS_MARKET_TYPE.market)
          val stock = marketType!!.marketIndexArray[0].convert() as Stock
          startActivity(QuotationDetailActivity.createStockSourceIntent(requireActivity(), stock, "optional_index"))
        }
      }

    } else {
      viewShape?.visible()
      market_index_view_hide?.gone()
    }

  }

  private fun initViewPager() {
    view_pager_market_index.adapter = MarketIndexPagerAdapter(childFragmentManager)
    view_pager_market_index.offscreenPageLimit = 3
    // Runs after the adapter is set, so the index from getMarketPosition has a page to select.
    view_pager_market_index?.currentItem = getMarketPosition(stock)
  }

  private fun requestAlarms() {
    // Dropping the previous request keeps at most one subscription alive, so responses cannot
    // stack extra timers.
    unsubscribeQuietly(alarmSubscription)
    val quoteListApi = HttpApiFactory.getQuoteListApi()
    val currentTimeMillis: Long = System.currentTimeMillis()
    // Divisor that turns milliseconds into seconds, e.g. 5_500 ms gives 5; both times sent to the
    // API are in seconds.
    val timeMillis: Long = 1000
    alarmSubscription = quoteListApi.getQuoteAlarms(
        currentTimeMillis / timeMillis,
        TimeFormatter.startOfDay(System.currentTimeMillis()) / timeMillis,
        1,
        3
    )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ResultSubscriber<Result<List<QuoteAlarm>>>() {
          override fun onApiError(e: NBApiException?) {
            super.onApiError(e)
            setMoveText("--", "--")
            startRefreshTimer()
          }

          override fun onNext(t: Result<List<QuoteAlarm>>?) {
            if (t?.data?.size ?: 0 > 0) {
              val first = t!!.data[0]
              // AlarmTime is in seconds, so it is multiplied back to milliseconds before being
              // formatted as hours and minutes.
              val time: String = TimeUtils.longToDate(first.AlarmTime * 1000, "HH:mm")
              // A null instrument name shows "--" in front of the alert type text.
              val describeContent = StringUtils.checkStr(("${first.InstrumentName ?: "--"}${AlertType.getValueByType(first.RuleSubType)}"))
              setMoveText(time, describeContent)

            } else {
              setMoveText("暂无数据", "")
            }
            // Rescheduled after every response, empty results included, so polling goes on every
            // refreshDelayMillis.
            startRefreshTimer()
          }
        })
  }

  private fun setMoveText(time: String, describeContent: String) {
    market_move_time?.text = time
    market_move_describe?.text = describeContent
  }

  private fun startRefreshTimer() {
    refreshHandler?.let {
      // Removing any pending message first keeps only one refresh queued.
      cancelRefreshTimer()
      refreshHandler.sendEmptyMessageDelayed(refreshWhat, refreshDelayMillis)
    }
  }

  private fun cancelRefreshTimer() {
    refreshHandler.removeMessages(refreshWhat)
  }

  private fun unsubscribeQuietly(subscribe: Subscription?) {
    if (subscribe != null && !subscribe.isUnsubscribed) {
      subscribe.unsubscribe()
    }
  }

  private fun getMarketPosition(stock: Stock?): Int {
    return when {
      // Checked first. A symbol starting with "300" selects page 2, whatever its market. A
      // null stock falls through to page 0.
      stock?.symbol?.startsWith("300") == true -> {
        2
      }
      // A null market becomes an empty string before the Shanghai and Shenzhen checks.
      QuoteUtils.isShanghai(stock?.market ?: "") -> {
        0
      }
      QuoteUtils.isShenzhen(stock?.market ?: "") -> {
        1
      }
      else -> {
        0
      }
    }
  }

  private fun bindClickListeners() {
    viewShape?.setOnClickListener { onHideListener?.onHide() }
    market_index_view_hide?.setOnClickListener {
      onHideListener?.onHide()
    }
  }

  fun setOnHideListener(onHideFragmentListener: OnHideListener) {
    this.onHideListener = onHideFragmentListener
  }

  fun setOnUpdateView(onUpdateView: (MarketStock) -> Unit) {
    this.onUpdateView = onUpdateView
  }

  interface OnHideListener {
    /**
     * 关闭弹窗
     */
    fun onHide()
  }
}
