/*
 * Shows one stock's level-2 quote screen: a header with name, price, change and change percent,
 * plus a top detail fragment and an analysis fragment placed in two containers. The CategoryInfo
 * and its Stock come from intent extras read in onCreate, and they drive both the header and the
 * fragments' creation. The header is drawn once at creation and redrawn when an EventBus StockItem
 * for the same stock arrives. The quote socket subscription lives from onResume to onPause, and
 * EventBus registration from onCreate to onDestroy. Most filter and page callbacks only send
 * analytics events, and onFilterApplied turns the chosen filter into JSON arrays for one tracking
 * event.
 */
package com.soltetec.newstar.module.quote.level

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.domain.DomainUtil
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.nortevio.stock.chart.Lv2AnalyseFragment
import com.nortevio.stock.chart.fragment.LevelTwoDetailTopFragment
import com.nortevio.stock.chart.interaction.EntrustFilterListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.util.ChartFormatter
import com.lorneza.data.Stock
import com.lorneza.data.level2.entrustfilter.EntrustDetailBillType
import com.lorneza.data.level2.entrustfilter.EntrustDetailDirectionType
import com.lorneza.data.level2.entrustfilter.EntrustDetailFilterData
import com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType
import com.lorneza.data.level2.entrustfilter.EntrustDetailStatusType
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.quote.detail.individual.QuoteLevelUtil
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.vip.course.model.CourseTypeMarkerB
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.WebDataType
import com.soltetec.newstar.module.webview.data.WebViewData
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.activity_level_two.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Description: 个股二级行情
 */
@NBSInstrumented
class LevelTwoActivity : NBBaseActivity<LevelPresenter>(), LevelView, View.OnClickListener, EntrustFilterListener {


    /**
     * Read from the "isBuy" extra and used only as the "source" value of the enter event; a null
     * value is sent as an empty string.
     */
    private var isBuyFlag: String? = null
    /**
     * Parcelable from the "stock" extra; it is handed to both fragments' newInstance and supplies
     * stock.
     */
    private var categoryInfo: CategoryInfo? = null

    /**
     * Replaced by onStockEvent; while null, the header is not drawn and subscribeStock does
     * nothing.
     */
    private var stock: Stock? = null //上方的个股信息

    /**
     * Holds the current quote subscription; unsubscribeStock finishes it but leaves the reference
     * set, so the next subscribeStock finishes it again before replacing it.
     */
    private var quoteSubscription: SubscriberRegistry? = null

    /**
     * Assigned only when the activity is restored from saved state; on a fresh start the fragment
     * is created locally and this stays null.
     */
    private var topFragment: LevelTwoDetailTopFragment? = null
    /**
     * Same as topFragment: filled only on the restore path, where its callback is reattached.
     */
    private var analyseFragment: Lv2AnalyseFragment? = null


    /**
     * 订阅
     */
    private fun subscribeStock() {
        // Any previous subscription is finished before a new one is made, so repeated onResume
        // calls keep at most one live subscription from this field.
        stock?.run {
            quoteSubscription?.finishAll()
            quoteSubscription = QuoteSocketHelper.subscribeQuotation(this)
        }
    }

    /**
     * 取消订阅
     */
    private fun unsubscribeStock() {
        quoteSubscription?.finishAll()
    }

    /**
     * 刷新最上方股票信息
     */
    private fun refreshHeader() {
        if (stock == null) {
            return
        }
        // Missing statistics or quotation fall back to 0 for both prices, and those zeros are
        // still formatted into the views.
        val prevClose = stock?.statistics?.preClosePrice?.toFloat() ?: 0.0f
        val latestPrice = stock?.dynaQuotation?.lastPrice?.toFloat() ?: 0.0f
        // The market suffix is dropped only when both exchange and market are empty; e.g. name
        // "ABC" and symbol "600000" with both empty gives "ABC(600000)", otherwise
        // QuoteUtils.getMarketCode supplies the part after the dot.
        val stockTitle = if (stock!!.exchange.isNullOrEmpty() && stock!!.market.isNullOrEmpty()) {
            "${stock!!.name}(${stock!!.symbol})"
        } else {
            "${stock!!.name}(${stock!!.symbol}.${QuoteUtils.getMarketCode(stock!!.market, stock!!.exchange)})"
        }
        tv_stock_name.text = stockTitle
        // The three TextViews go in as the vararg so updatePriceViews can colour them together.
        updatePriceViews(latestPrice, prevClose, stock, tv_level_price, tv_level_increase, tv_level_present)
    }

    private fun openIntro() {
        track("click_explain_icon", "source" to "level")
        // Picks the high-quotation intro page when the user has level-2 high quotation, otherwise
        // the plain intro page, and opens it in a white-titled web view.
        val url = String.format(DomainUtil.getPageDomain(if (QuoteLevelUtil.hasLevel2HighQuotation()) PageType.QUOTE_HIGH_INTRO else PageType.QUOTE_INTRO))
        startActivity(WebViewIntentHelper.newWebViewIntent(this, WebViewData.Builder(WebDataType.LOAD_FROM_URL, url).title(getString(R.string.sz_level2_quote)).setWhiteTitle(true).hasTheme(true).build()))
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Enter and exit calls bracket the dispatch, and the Sensors call records the click after
        // both.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v) {
            img_question -> openIntro()
            img_back -> finish()
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LevelTwoActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The isRegistered check keeps a second register call on the same instance from reaching
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setContentView(R.layout.activity_level_two)
        // Extras must be read before initView, because refreshHeader needs stock, and before the
        // fragments, which need categoryInfo; setContentView must come first so the synthetic
        // views exist.
        readIntentExtras()
        initStatusBar()
        initView()
        initTopFragment(savedInstanceState)
        initAnalyseFragment(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }


    /**
     * 初始化分析组件
     */
    private fun initAnalyseFragment(savedInstanceState: Bundle?) {
        // Only a fresh start creates the fragment; after recreation the FragmentManager restores
        // it, so it is found by its class simple name as tag and the callback is set again on that
        // instance.
        if (savedInstanceState == null) {
            val fragment = Lv2AnalyseFragment.newInstance(categoryInfo, QuoteLevelUtil.hasLevel2HighQuotation())

            fragment?.let {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.level_container_detail, it, Lv2AnalyseFragment::class.java.simpleName)
                        .commit()
                // The callback is set on the instance right after commit, which does not run the
                // transaction immediately.
                it.setCallback(this)
            }
        } else {
            analyseFragment = supportFragmentManager.findFragmentByTag(Lv2AnalyseFragment::class.java.simpleName) as Lv2AnalyseFragment?
            analyseFragment?.setCallback(this)
        }
    }

    /**
     * 初始化状态栏颜色为白色
     */
    private fun initStatusBar() {
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
    }

    /**
     * 初始化view
     */
    private fun initView() {
        refreshHeader()
        img_question.setOnClickListener(this)
        img_back.setOnClickListener(this)
    }

    /**
     * 初始化fragment
     */
    private fun initTopFragment(savedInstanceState: Bundle?) {
        // Same create-or-restore pattern as the analysis fragment, but this fragment gets no
        // callback.
        if (savedInstanceState == null) {
            val fragment = LevelTwoDetailTopFragment.newInstance(categoryInfo)
            fragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.level_container_top, it, LevelTwoDetailTopFragment::class.java.simpleName)
                    .commit()
            }
        } else {
            topFragment = supportFragmentManager.findFragmentByTag(LevelTwoDetailTopFragment::class.java.simpleName) as LevelTwoDetailTopFragment?
        }
    }

    override fun onLoading() {
        // Posted sticky so a subscriber that registers later still receives the marker, and it is
        // posted before MainActivity is started with 2.
        EventBus.getDefault().postSticky(CourseTypeMarkerB())
        MainActivity.start(this, 2)
    }

    /**
     * 接收外部参数
     */
    private fun readIntentExtras() {
        // These keys must match the ones written by start.
        categoryInfo = intent.getParcelableExtra("stock")
        isBuyFlag = intent.getStringExtra("isBuy")
        stock = categoryInfo?.stock
        trackEnterEvent()
    }

    private fun trackEnterEvent() {
        // Missing values become empty strings; stock_type and market_type are fixed values for
        // every entry.
        val map = hashMapOf(
            "source" to (isBuyFlag ?: ""),
            "stock_no" to stock?.symbol?.takeIf { it.isNotEmpty() }.orEmpty(),
            "stock_name" to categoryInfo?.name.orEmpty(),
            "stock_type" to "gegu",
            "market_type" to "hushen"
        )
        SensorsBaseEvent.onEvent("enter_level_detail", map)
    }

    /**
     * The price views are written through the fields whatever tv holds; tv is used only for
     * colouring, and with a null stock the text is set but the colours are left unchanged.
     */
    private fun updatePriceViews(last: Float, preClose: Float, stock: Stock?, vararg tv: TextView) {
        tv_level_price.text = QuotationFormatUtil.formatPrice(last.toDouble(), false, 2)
        tv_level_increase.text = QuotationFormatUtil.formatChange(last, preClose)
        tv_level_present.text = QuotationFormatUtil.formatChangePercent(last.toDouble(), preClose.toDouble(), 2)
        stock?.let {
            // The colour is computed once from the sign of the change, e.g. last 10.5 and preClose
            // 10 give a change of 0.5, and it is reused for every view.
            val themeColor = this.getThemeColor(QuotationFormatUtil.getQuoteColor(NBApplication.getInstance2(), QuotationFormatUtil.computeChange(last.toDouble(), preClose.toDouble())))
            tv.forEach {
                // A status of 1 overrides the change colour with the gray text colour.
                if (stock.status == 1) {
                    it.setTextColor(ContextCompat.getColor(this, R.color.ggt_stock_gray_text_color))
                } else {
                    it.setTextColor(themeColor)
                }
            }
        }
    }


    override fun createPresenter(): LevelPresenter {
        return LevelPresenter(this)
    }

    override fun onFilterChanged(title: String) {
        track("switch_level_tab", "title" to title)
    }

    /**
     * Builds six JSON arrays from the applied filter and sends them all in one event; arrays with
     * no selection are sent empty, and a null filter sends six empty arrays.
     */
    override fun onFilterApplied(entrustDetailFilterData: EntrustDetailFilterData?) {
        //委托排名
        val rankJson = JSONArray()
        //委托价格
        val priceJson = JSONArray()
        //委托手数
        val handsJson = JSONArray()
        //委托单大小
        val buySellTypeJson = JSONArray()
        //委托状态
        val tradeStatusJson = JSONArray()
        //买卖方向
        val orderStatusJson = JSONArray()

        //委托排名
        val priceTypeREs = entrustDetailFilterData?.priceTypeList
        // The numeric price range is reported only when no preset price types are chosen; e.g. a
        // lowPriceNum of 12340 becomes 12.34 and is formatted as "12.34".
        if (priceTypeREs.isNullOrEmpty()) {
            //委托价格
            entrustDetailFilterData?.lowPriceNum?.let {
                priceJson.put(ChartFormatter.formatWithPattern(it / 1000f, "0.00"))
            }
            entrustDetailFilterData?.highPriceNum?.let {
                priceJson.put(ChartFormatter.formatWithPattern(it / 1000f, "0.00"))
            }
        } else {
            // Entries follow this fixed check order, not the order in which the user picked them.
            with(priceTypeREs) {
                if (contains(EntrustDetailPriceType.BUY1)) {
                    rankJson.put("buy1")
                }
                if (contains(EntrustDetailPriceType.BUY2)) {
                    rankJson.put("buy2")
                }
                if (contains(EntrustDetailPriceType.UP)) {
                    rankJson.put("trading_limit")
                }
                if (contains(EntrustDetailPriceType.SELL1)) {
                    rankJson.put("sell1")
                }
                if (contains(EntrustDetailPriceType.SELL2)) {
                    rankJson.put("sell2")
                }
                if (contains(EntrustDetailPriceType.DOWN)) {
                    rankJson.put("drop_limit")
                }
            }
        }
        //委托手数
        if (entrustDetailFilterData?.billTypeList.isNullOrEmpty()) {
            entrustDetailFilterData?.lowBillNum?.let {
                // Lot bounds are divided by 100 before being turned into strings.
                handsJson.put((it / 100).toString())
            }
            entrustDetailFilterData?.highBillNum?.let {
                handsJson.put((it / 100).toString())
            }
        } else {
            //委托单大小
            with(entrustDetailFilterData!!.billTypeList!!) {
                if (contains(EntrustDetailBillType.SUPER)) {
                    buySellTypeJson.put("super_large_order")
                }
                if (contains(EntrustDetailBillType.BIG)) {
                    buySellTypeJson.put("big_order")
                }
                if (contains(EntrustDetailBillType.MIDDLE)) {
                    buySellTypeJson.put("middle_order")
                }
                if (contains(EntrustDetailBillType.SMALL)) {
                    buySellTypeJson.put("small_order")
                }
            }
        }
        // With no direction chosen nothing is added and the direction array stays empty.
        if ((entrustDetailFilterData?.directionTypeList.isNullOrEmpty())) {
        } else {
            //方向
            with(entrustDetailFilterData!!.directionTypeList!!) {
                if (contains(EntrustDetailDirectionType.BUY)) {
                    orderStatusJson.put("buy")
                }
                if (contains(EntrustDetailDirectionType.SELL)) {
                    orderStatusJson.put("sell")
                }
            }
        }
        // Same pattern for status: an empty or null list leaves the status array empty.
        if ((entrustDetailFilterData?.statusTypeList.isNullOrEmpty())) {
        } else {
            //委托状态
            with(entrustDetailFilterData!!.statusTypeList!!) {
                if (contains(EntrustDetailStatusType.ALL_DEAL)) {
                    tradeStatusJson.put("all_deal")
                }
                if (contains(EntrustDetailStatusType.PART_DEAL)) {
                    tradeStatusJson.put("partial_deal")
                }
                if (contains(EntrustDetailStatusType.ALL_CANCEL)) {
                    tradeStatusJson.put("all_cancel")
                }
                if (contains(EntrustDetailStatusType.PART_CANCEL)) {
                    tradeStatusJson.put("partial_cancel")
                }
                if (contains(EntrustDetailStatusType.QUEUE_BILL)) {
                    tradeStatusJson.put("queue_guangdan")
                }
            }
        }
        // The key names differ from the local names: bill size goes under "tag", lots under
        // "lots", direction under "type" and trade status under "status".
        SensorsDataHelper.SensorsDataBuilder("click_screening_confirm")
            .withParam("rank", rankJson)
            .withParam("price", priceJson)
            .withParam("tag", buySellTypeJson)
            .withParam("lots", handsJson)
            .withParam("type", orderStatusJson)
            .withParam("status", tradeStatusJson)
            .track()
    }

    override fun onEmpty() {
        track("click_screening_button")
    }

    override fun onDataLoaded() {
        track("click_screening_update")
    }


    /**
     * Delivered on the main thread because the handler schedules view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Events that StockConverter.isSameMarketNotType7 rejects against the current stock are
        // ignored.
        if (!StockConverter.isSameMarketNotType7(stockEvent, this.stock)) {
            return
        }
        // An incoming stock with an empty name keeps the current name, so the header title does
        // not lose it.
        if (stockEvent.stock.name.isEmpty()) {
            stockEvent.stock.name = this.stock?.name
        }
        this.stock = stockEvent.stock
        // The refresh runs 50 ms later and reads stock at that moment, so a newer event arriving
        // in between is what gets drawn; nothing is scheduled if rl_level_top is null.
        rl_level_top?.postDelayed({ refreshHeader() }, 50)
    }

    override fun onPageChanged(type: Int, rank: Int, isBuy: Boolean) {
        // Type 0 is reported as full_file_market and any other value as panoramic_queue; rank is
        // sent as a string.
        track("click_file",
            "type" to if (type == 0) "full_file_market" else "panoramic_queue",
            "rank" to rank.toString(),
            "status" to if (isBuy) "buy" else "sell")
    }

    override fun onSwitchChanged(isBuy: Boolean) {
        SensorsDataHelper.SensorsDataBuilder("click_zbhy")
            .withParam("type", if (isBuy) "buy" else "sell")
            .track()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LevelTwoActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if registered, mirroring the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // The quote subscription is dropped whenever the screen leaves the foreground and rebuilt
        // in onResume.
        unsubscribeStock()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LevelTwoActivity::class.java.name)
        super.onResume()
        subscribeStock()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LevelTwoActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LevelTwoActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LevelTwoActivity::class.java.name)
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, categoryInfo: CategoryInfo?, isBuy: String?) {
            val intent = Intent()
            intent.setClass(context, LevelTwoActivity::class.java)
            intent.putExtra("stock", categoryInfo)
            intent.putExtra("isBuy", isBuy)
            context.startActivity(intent)
        }

    }

}
