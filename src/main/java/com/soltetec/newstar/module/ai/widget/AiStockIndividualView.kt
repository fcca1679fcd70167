/*
 * Displays one stock's market chart, switching through a four-tab strip between an intraday trend
 * chart and day, week and month K-line charts. updateCategory drives setup: initWithCategory
 * rebuilds the tabs, data provider and gesture handlers, then reloadChartData resubscribes the
 * quote socket and requests NORMAL data. The provider answers through onDataLoaded, onDataFailed
 * and onQuoteUpdate. These lazily inflate the matching chart from its ViewStub via switchChart and
 * push the list into TrendChart or ChartDataBuilder. Shared state (lineType, fqType, indicator,
 * categoryInfo, timerAxis) decides which chart and which data apply, and updateCategory must run
 * before any callback because the lateinit provider and gesture handler are created there.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.logutil.Logger
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.QuoteUpdateCallback
import com.nortevio.stock.chart.interaction.ChartGestureHandler
import com.nortevio.stock.chart.interaction.ChartHelper
import com.nortevio.stock.chart.interaction.ChartLifecycleListener
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.model.TimerAxis
import com.nortevio.stock.chart.util.QuoteDataUtil
import com.nortevio.stock.chart.view.AvgChartView
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.nortevio.stock.chart.view.chartdata.TrendChart
import com.nortevio.stock.chart.widget.AvgMarkView
import com.nortevio.stock.chart.widget.KlineMarkView
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.charts.BarLineChartBase
import com.soltetec.newstar.R
import com.soltetec.newstar.support.widget.TabItem
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.jetbrains.anko.runOnUiThread

class AiStockIndividualView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int=0
  ) : ConstraintLayout(context, attrs, defStyleAttr), ChartView2,
  QuoteUpdateCallback,
  ChartTouchHandler.ScrollListener, PopupListener, ChartLifecycleListener{


  companion object {

    /**
     * Maps each chart type to the indicator name given to the K-line adapter; onTabSelect reads it
     * with !!, so every LineType a tab can select needs an entry here.
     */
    private val lineTypeLabels = mapOf(
      LineType.avg to "VOLUME",
      LineType.k1d to "MA",
      LineType.k1w to "MA",
      LineType.k1M to "MA"
    )
    fun getLabels() = lineTypeLabels
  }

  /**
   * Latest pushed quote, handed to klineChartAdapter as its previous quote.
   */
  private var quoteData: QuoteData? = null

  /**
   * Set by initWithCategory; its id filters onDataLoaded results and its bondCategory builds
   * timerAxis.
   */
  private var categoryInfo: CategoryInfo? = null

  // 行情数据实例
  private lateinit var chartQuoteDataProvider: CategoryChart
  /**
   * Created in init and replaced in initWithCategory when isUpdate is false.
   */
  private lateinit var avgChartAdapter: TrendChart
  private lateinit var klineChartAdapter: ChartDataBuilder

  // 时间轴
  private var timerAxis: TimerAxis? = null

  // 视图
  private var avgChartView: AvgChartView<TrendChart>? = null
  /**
   * Null until showKlineChart first inflates its stub; afterwards it stays set and is only shown
   * or hidden.
   */
  private var klineChartView: KlineChartView<ChartDataBuilder>? = null
  /**
   * Holds the K-line scroll window (count, startIndex, endIndex) that refreshKlineChart copies
   * into the adapter.
   */
  private lateinit var gestureListener: ChartTouchHandler
  private lateinit var avgChartGestureListener: ChartGestureHandler

  /**
   * Registry from the latest subscription, finished before each resubscribe.
   */
  private var quoteSocket: SubscriberRegistry? = null

  /**
   * Order matches onTabSelect: position 0 is avg, 1 is k1d, 2 is k1w, anything else k1M.
   */
  private val tabNames: Array<String> = arrayOf( "分时", "日K", "周K", "月K")
  /**
   * Cleared by updateCategory before initWithCategory refills it, so repeated updates do not stack
   * duplicate tabs.
   */
  var tabEntitys: ArrayList<CustomTabEntity> = ArrayList()

  /**
   * Defaults to the intraday chart with the VOLUME indicator and QFQ adjustment.
   */
  private var lineType = LineType.avg
  private var indicator = "VOLUME"
  private var fqType = FQType.QFQ

  /**
   * Inflating with this as root attaches the layout to the view itself, so later findViewById
   * calls find its children.
   */
  init {
    val view = LayoutInflater.from(context).inflate(
      R.layout.fragment_ai_stock_market,
      this
    )

    // 初始化适配器
    initChartAdapters(view)
  }



  /**
   * Reads categoryInfo, so it must run after initWithCategory assigns it; registers this view as
   * data listener so results arrive in onDataLoaded.
   */
  private fun initChartQuoteDataProvider() {
    chartQuoteDataProvider = CategoryChart.getInstance(categoryInfo)
    chartQuoteDataProvider.setLineType(lineType)
    chartQuoteDataProvider.addDataListener(this)
    chartQuoteDataProvider.addQuoteListener(object : QuoteUpdateCallback {
      override fun onQuoteUpdate(quoteData: QuoteData?) {

      }
    })
    chartQuoteDataProvider.setLineType(lineType)
    chartQuoteDataProvider.pauseQuotePush()
  }

  /**
   * 初始化数据适配器
   *
   */
  private fun initChartAdapters(view: View) {
    avgChartAdapter = TrendChart(context)
    klineChartAdapter = ChartDataBuilder(context)
  }
  /**
   * 数据为空时，K线图显示空界面，分时图隐藏空界面
   */
  private fun updateEmptyView() {
    // Safe call leaves nothing changed when the layout has no empty image.
    findViewById<ImageView>(R.id.iv_empty)?.let {
      if (lineType == LineType.avg) {
        it.visibility = View.GONE
      } else {
        it.visibility = View.VISIBLE
      }
    }

  }



  /**
   * 初始化交易时间点数据
   */
  private fun initTimerAxis() {
    // Built lazily on the first data load or failure; showAvgChart and showKlineChart copy it into
    // the adapters.
    timerAxis = TimerAxis.buildFromBondCategory(categoryInfo?.bondCategory, true)
  }



  /**
   * 重新订阅行情
   */
  private fun resubscribeQuote() {
    // Finishes the old subscription at once but subscribes again only 200 ms later on this view's
    // handler, so quoteSocket still holds the finished registry during that gap.
    quoteSocket?.finishAll()
    postDelayed({
      quoteSocket = QuoteSocketHelper.subscribeQuote(categoryInfo?.stock)
    }, 200)
  }

  /**
   * 刷新分时图数据
   */
  private fun refreshAvgChart() {
    if (lineType == LineType.avg) {
      // A null list leaves the intraday chart unchanged.
      chartQuoteDataProvider.getQuoteList(LineType.avg, fqType)?.let {
        avgChartAdapter.setData(it, categoryInfo, LineType.avg)
      }
    }
  }

  private fun onKlineRefreshed() {

  }

  /**
   * Example: on the first load count is 0, so even a FUTURE result is treated as NORMAL: maxCount
   * becomes visibleCount and the window resets to the list length. FUTURE then only updates count
   * and appends via updateData, while HISTORY calls onCountChanged so the window stays on the same
   * bars after older ones are prepended.
   */
  private fun refreshKlineChart(queryType: QueryType) {
    // Local copy lets the query type be downgraded to NORMAL below.
    var queryType = queryType
    val list = chartQuoteDataProvider.getQuoteList(lineType, fqType)
    if (list != null) {
      val length = list.size
      if (gestureListener.count == 0) {
        queryType = QueryType.NORMAL
      }
      if (queryType == QueryType.NORMAL) {
        klineChartAdapter.maxCount = gestureListener.visibleCount
        gestureListener.reset(length)
      } else if (queryType == QueryType.FUTURE) {
        gestureListener.count = length
      } else if (queryType == QueryType.HISTORY) {
        gestureListener.onCountChanged(length)
      }
      // The range must be set before the data so the adapter draws the new window.
      klineChartAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
      if (queryType == QueryType.FUTURE) {
        klineChartAdapter.updateData(list, categoryInfo, lineType, indicator, fqType)
      } else {
        klineChartAdapter.setQuoteData(list, categoryInfo, lineType, indicator, fqType)
      }
      onKlineRefreshed()
    }
  }

  /**
   * 加载图表时绑定分时标记事件
   */
  private fun updateAvgMark() {
    // Binding needs the inflated chart, so it waits until showAvgChart has created it.
    if (lineType == LineType.avg && avgChartView != null) {
      val avgMarkView = findViewById<AvgMarkView>(R.id.avg_mark_view)
      avgMarkView.bindChart(avgChartView!!, true)
    }
  }

  /**
   * 加载图表时绑定K线标记事件
   */
  private fun updateKlineMark() {
    if (lineType != LineType.avg && klineChartView != null) {
      findViewById<KlineMarkView>(R.id.kline_mark_view).setChartView(klineChartView!!)
    }
  }

  /**
   * 查询正常数据
   */
  private fun queryNormalData() {
    chartQuoteDataProvider.loadData(lineType, QueryType.NORMAL, fqType)
  }

  /**
   * 显示分时图
   */
  private fun showAvgChart() {
    // First call inflates the stub and configures the adapter before attaching it; later calls
    // only refresh timerAxis and make the chart visible.
    if (avgChartView == null) {
      findViewById<ViewStub>(R.id.vstub_avg).inflate()
      avgChartAdapter.categoryInfo = categoryInfo
      avgChartAdapter.timerAxis = timerAxis
      // 绑定事件
      avgChartView = findViewById(R.id.avg_chart)
      avgChartView!!.run {
        setOnChartGestureListener(avgChartGestureListener)
        setChartAdapter(avgChartAdapter)
      }
    } else {
      avgChartAdapter.timerAxis = timerAxis
      avgChartView!!.visibility = View.VISIBLE
    }
    updateAvgMark()
  }
  private fun initWithCategory(ctg: CategoryInfo?, isUpdate: Boolean) {
    // Assigned first because initChartQuoteDataProvider and the chart setup read it.
    categoryInfo = ctg
    //添加标签
    for (i in tabNames.indices) {
      tabEntitys.add(
        TabItem(
          tabNames[i],
          0,
          0
        )
      )
    }
    findViewById<CommonTabLayout>(R.id.tab_layout).setTabData(tabEntitys)
    findViewById<CommonTabLayout>(R.id.tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
      override fun onTabSelect(position: Int) {
        lineType = when (position) {
          0 -> LineType.avg
          1 -> LineType.k1d
          2 -> LineType.k1w
          else -> LineType.k1M
        }
        // Throws if lineType has no entry in lineTypeLabels.
        indicator = getLabels()[lineType]!!
        // Provider type, visible chart and then the request are updated in this order so the
        // result passes the lineType check in onDataLoaded.
        chartQuoteDataProvider.setLineType(lineType)
        switchChart()
        queryNormalData()
        // Sends the same event with button_name "fenshi" for every tab.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
          .withElementContent("click_kechuangban_index_button")
          .withParam("button_name", "fenshi")
          .track()
      }

      override fun onTabReselect(position: Int) {
      }
    })

    initChartQuoteDataProvider()

    // When isUpdate is false, fresh adapter instances replace the current ones.
    if (!isUpdate) {
      avgChartAdapter = TrendChart(context)
      klineChartAdapter = ChartDataBuilder(context)
    }

    this.gestureListener = ChartTouchHandler()
    gestureListener.setScrollCallback(this)
    this.gestureListener.setDataListener(this)
    this.gestureListener.setScrollListener(this)
    // 计算Kline可见项
    val dm = context.resources.displayMetrics
    val width = dm.widthPixels.toFloat()
    // Bars that fit on screen, one per 7 dp: a 1080 px wide screen at density 3 is 360 dp, giving
    // 51 bars.
    this.gestureListener.visibleCount = (width / dm.density / 7).toInt()
    // Rebinds an already inflated K-line chart to the new handler; before inflation showKlineChart
    // binds it instead.
    klineChartView?.setOnChartGestureListener(gestureListener)
    // 创建手势监听器
    this.avgChartGestureListener = ChartGestureHandler()
    avgChartGestureListener.setChartListener(this)
    avgChartGestureListener.setClearOnRelease(false)
    // lineType survives updateCategory, so the previously chosen tab's chart type is shown again.
    switchChart()
  }
  private fun switchChart() {
    // Touches views, so the body runs on the UI thread.
    context.runOnUiThread {
      if (lineType == LineType.avg) {
        showAvgChart()
        klineChartView?.visibility = View.GONE
      } else {
        showKlineChart()
        avgChartView?.visibility = View.GONE
      }
    }
  }
  /**
   * Mirrors showAvgChart: the first call inflates the stub and wires the handler and adapter,
   * later calls refresh timerAxis and show the chart.
   */
  private fun showKlineChart() {
    if (klineChartView == null) {
      findViewById<ViewStub>(R.id.vstub_kline).inflate()
      klineChartView = findViewById(R.id.kline_chart)
      if (klineChartView != null) {
        klineChartView!!.setOnChartGestureListener(gestureListener)
      }
      // 绑定事件
      klineChartAdapter.timerAxis = timerAxis
      klineChartAdapter.categoryInfo = categoryInfo
      klineChartView?.setChartAdapter(klineChartAdapter)
      klineChartView?.setDrawLineLabel(true)
    } else {
      klineChartAdapter.timerAxis = timerAxis
      klineChartView!!.visibility = View.VISIBLE
    }
    updateKlineMark()
  }

  /**
   * Resubscribes the quote socket, registers this view for data and quote callbacks, turns
   * realtime off on the provider and asks for NORMAL data.
   */
  fun reloadChartData() {
    resubscribeQuote()
    if (chartQuoteDataProvider != null) {
      chartQuoteDataProvider.addDataListener(this)
      chartQuoteDataProvider.addQuoteListener(this)
      chartQuoteDataProvider.setRealtimeEnabled(false)
    } else {
      initChartQuoteDataProvider()
    }
    queryNormalData()
  }

  override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
    if (lineType == this.lineType && fqType == fqType) {
      this.chartQuoteDataProvider.loadData(this.lineType, QueryType.NORMAL, fqType)
    }
  }

  override fun onDataLoaded(
    list: MutableList<QuoteData>?,
    categoryId: String?,
    lineType: LineType?,
    queryType: QueryType?,
    fqType: FQType?
  ) {
    // Drops results for another category or line type, such as a late reply after the tab changed.
    if (categoryInfo?.id == categoryId && this.lineType == lineType ) {
      context.runOnUiThread {

        if (list != null) {
          // An empty FUTURE result means no new bars and changes nothing; an empty NORMAL or
          // HISTORY result shows the empty state.
          if (queryType == QueryType.FUTURE && list.isEmpty()) return@runOnUiThread
          if (queryType != QueryType.FUTURE && list.isEmpty()) {
            updateEmptyView()
          } else {
            findViewById<ImageView>(R.id.iv_empty)?.let {
              it.visibility = View.GONE
            }
            if (timerAxis == null) {
              initTimerAxis()
            }
            switchChart()
            if (this@AiStockIndividualView.lineType == LineType.avg) {
              refreshAvgChart()
            } else {
              // Relies on the provider always passing a query type here.
              refreshKlineChart(queryType!!)
            }
          }
        }

      }
    }
  }

  /**
   * While a chart gesture runs, the parent layout is kept from intercepting touches.
   */
  override fun onCancel() {
    findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
  }
  fun updateCategory(ctg: CategoryInfo?, isUpdate: Boolean) {
    tabEntitys.clear()
    initWithCategory(ctg, isUpdate)
    reloadChartData()
  }

  /**
   * The first failure only builds the time axis; later failures show the empty state for the
   * current line type.
   */
  override fun onDataFailed(
    categoryId: String,
    lineType: LineType,
    queryType: QueryType,
    fqType: FQType
  ) {
    if (timerAxis == null) {
      initTimerAxis()
    } else {
      updateEmptyView()
    }
  }


  override fun onRefresh() {
    // Gives touch handling back to the parent when the gesture ends.
    findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
  }

  override fun onFinish(isGestureStart: Boolean) {
    findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
  }

  /**
   * Intraday types refresh the trend chart; other types append the quote through a FUTURE refresh
   * and, for k1d or minute types, also request FUTURE data with QFQ.
   */
  override fun onQuoteUpdate(quoteData: QuoteData?) {
    Logger.debugWithTag("AiStockIndividualFragment", "onQuotePriceChanged")

    this.quoteData = quoteData
    klineChartAdapter.setPreviousQuote(this.quoteData)
    if (QuoteDataUtil.isAvgType(lineType)) {
      if (lineType == LineType.avg) refreshAvgChart()
    } else {
      refreshKlineChart(QueryType.FUTURE)
      if (lineType == LineType.k1d) {
        this.chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
      }
      if (QuoteDataUtil.isMinuteType(lineType)) {
        this.chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
      }
    }

  }

  override fun onReset() {
    findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
  }

  override fun onNearStart() {
    // Pages in older bars only for day-type lines on categories of type 0 that are not yet fully
    // loaded; categoryInfo must already be set.
    if (QuoteDataUtil.isDayType(lineType) && categoryInfo!!.type == 0 && !chartQuoteDataProvider.isLoaded(lineType, fqType)) {
      chartQuoteDataProvider.loadData(lineType, QueryType.HISTORY, fqType)
    }
  }

  override fun onReachEnd() {

  }

  /**
   * Hands each attached chart to ChartHelper with this view as owner, undone in onChartDetached.
   */
  override fun onChartAttached(base: BarLineChartBase<*>) {
    ChartHelper.bindChart(this, base)
  }

  override fun isActive(): Boolean {
    return false
  }

  override fun onChartDetached(base: BarLineChartBase<*>) {
    ChartHelper.unbindChart(this, base)

  }

}
