/*
 * Shows one industry sector card on the stock-picking home page: the sector's name, description
 * and change badge, its first two constituent stocks, and an intraday chart in a child fragment.
 * The sector and a source tag come in through the arguments bundle that `Factory.newInstance`
 * builds, and `onViewCreated` reads them back. From those it fills `plateStock` and
 * `subscribedStocks`, then binds the views. Socket quote subscriptions and EventBus registration
 * run only while the card is user-visible. During that time, `onStockEvent` patches the badge, the
 * chart and the two stock rows in place.
 */
package com.soltetec.newstar.module.select

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nortevio.appframework.LazyFragment
import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock
import com.lorneza.socketprovider.SocketApi
import com.lorneza.socketprovider.SocketSubscription
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.support.widget.DinTextView
import com.soltetec.newstar.module.quote.quote.quotelist.helper.QuoteColorHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.setctor.SectorMainActivity
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.httpprovider.data.QuoteSector
import com.sina.ggt.httpprovider.data.SubStock
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选股-首页-今日关注-行业
 * */
class NewTodayFocusAdapterFragment : LazyFragment<com.nortevio.appframework.BasePresenter<*, *>>() {

    /**
     * Set once from the arguments in `onViewCreated`. `onStockEvent` writes new `upDown` and
     * `updown` values into it, so it always holds the latest shown values.
     */
    private lateinit var quoteSector:QuoteSector
    /**
     * Both handles are replaced in `subscribeQuotes` and cancelled in `unsubscribeQuotes`. They
     * stay null until the card first becomes visible.
     */
    private var stockSubscription: SocketSubscription? = null
    private var plateSubscription: SocketSubscription? = null
    private val logTag = "NewTodayFocusAdapterFragment"
    /**
     * Built by `updateSubscribedStocks`: one entry per constituent passed in, then the sector
     * itself, so two constituents give three entries.
     */
    private val subscribedStocks = ArrayList<Stock>()
    /**
     * Identifies the sector in quote events: `onStockEvent` compares incoming stocks against it
     * with `StockUtils.isSameStock`, and it is subscribed separately from `subscribedStocks`.
     */
    private val plateStock = Stock()
    /**
     * Created by `bindSectorViews` and later sent change updates from `onStockEvent`.
     */
    private lateinit var avgChartFragment:AvgChartFragment
    private lateinit var source :String

 /**
  * The arguments must contain both "data" and "source", because the `!!` fails otherwise. The
  * subscription list is prepared here, but the socket subscriptions start later in
  * `onUserVisible`.
  */
 override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
     super.onViewCreated(view, savedInstanceState)
     val data = arguments?.getParcelable<QuoteSector>("data")
     quoteSector = data!!
     source  = arguments?.getString("source")!!
     // Unlike the sector entry in `subscribedStocks`, the market here keeps its original case.
     plateStock.name = quoteSector.name
     plateStock.symbol = quoteSector.code
     plateStock.market = quoteSector.market
     // A null or empty constituent list falls back to the first two placeholders, so
     // `subscribedStocks` is never left empty.
     if (quoteSector.elementStocks == null) {
         updateSubscribedStocks(createPlaceholderStocks().subList(0, 2))
     } else {
         if (quoteSector.elementStocks.isNotEmpty()) {
             updateSubscribedStocks(quoteSector.elementStocks.subList(0, 2))
         } else {
             updateSubscribedStocks(createPlaceholderStocks().subList(0, 2))
         }
     }
     // Runs after the fields above are set, because binding reads `quoteSector` and the chart is
     // created inside it.
     bindSectorViews()
 }

    /**
     * Three rows that show "--" in the third field. Callers take only the first two.
     */
    private fun createPlaceholderStocks(): List<SubStock> {
        return listOf(
            SubStock("", "", "--", "", "", ""), // 第一只股票占位符
            SubStock("", "", "--", "", "", ""), // 第二只股票占位符
            SubStock("", "", "--", "", "", "")  // 第三只股票占位符
        )
    }

    /**
     * Registration here and unregistration in `onUserInvisible` must stay paired, since EventBus
     * rejects a second register of the same subscriber.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
        subscribeQuotes()
    }

    /**
     * Stops both EventBus delivery and the socket feeds, so a hidden card receives no quote
     * updates.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
        unsubscribeQuotes()
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_select_home_today_focus
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fills every static view from `quoteSector`. Each constituent row is shown only if that index
     * exists and is set to GONE otherwise. It also wires the card click to the sector page and
     * attaches the chart.
     */
    private fun bindSectorViews() {
        // 绑定板块名称
        requireView().findViewById<TextView>(R.id.tv_plate_name).text = quoteSector.name
        // 绑定板块描述
        requireView().findViewById<TextView>(R.id.tv_desc).text = quoteSector.introduction

        // 绑定板块涨跌幅
        requireView().findViewById<DinTextView>(R.id.tv_plate_profit).let {
            it.text = QuoteColorHelper.formatPercent(quoteSector.upDown)
            it.background = QuoteColorHelper.getBackgroundDrawable(requireActivity(), quoteSector.upDown)
        }

        // 绑定成分股 - 只显示前两只
        quoteSector.elementStocks.let { stocks ->
            // 第一只成分股
            if (stocks.isNotEmpty()) {
                // Index 0 fills row 1 and index 1 fills row 2. `onStockEvent` uses the same
                // mapping when it rebinds rows.
                val stock1 = stocks[0]
                bindStockRow(
                    stock1,
                    requireView().findViewById(R.id.tv_stock_name_1),
                    requireView().findViewById(R.id.tv_stock_profit_1),
                    requireView().findViewById(R.id.ll_stock_container_1)
                )
                requireView().findViewById<LinearLayout>(R.id.ll_stock_container_1).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_stock_container_1).visibility = View.GONE
            }

            // 第二只成分股
            if (stocks.size > 1) {
                val stock2 = stocks[1]
                bindStockRow(
                    stock2,
                    requireView().findViewById(R.id.tv_stock_name_2),
                    requireView().findViewById(R.id.tv_stock_profit_2),
                    requireView().findViewById(R.id.ll_stock_container_2)
                )
                requireView().findViewById<LinearLayout>(R.id.ll_stock_container_2).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_stock_container_2).visibility = View.GONE
            }
        }

        // 设置整个item的点击事件 - 跳转到板块页
        requireView().findViewById<LinearLayout>(R.id.rl_item_container).setOnClickListener {
            // If the fragment is no longer attached, the click does nothing: no navigation and no
            // tracking event.
            context?.let {
                SectorMainActivity.start(it, quoteSector.id)
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_industrystock")
                    .withParam("title", quoteSector.name)
                    .withParam("source", source)
                    .track()
            }
        }



        // The chart receives the same sector id and the starting change value; later changes reach
        // it through `updateUpDown`.
        val categoryInfo = buildCategoryInfo(quoteSector)
         val id = quoteSector.id
         avgChartFragment = AvgChartFragment.newInstance(categoryInfo, id, quoteSector.upDown)
         // `replace` swaps out any chart already in `rl_chart`, so binding again does not stack
         // charts.
         childFragmentManager.beginTransaction().replace(R.id.rl_chart, avgChartFragment).commit()
     }

    /**
     * Shared by the first bind and by live updates, so a row always shows the stock's current
     * `formatProfit`.
     */
    private fun bindStockRow(
        stock: SubStock,
        nameTextView: TextView,
        profitTextView: TextView,
        containerLayout: LinearLayout
    ) {
        // Skips binding when the fragment is detached, since `requireActivity` below would throw.
        if (activity == null) return
        val color = QuoteColorHelper.getTextColor(requireActivity(), stock.formatProfit)

        // 绑定股票名称
        nameTextView.text = stock.name

        // 绑定涨跌幅
        profitTextView.text = QuoteColorHelper.formatPercent(stock.formatProfit)
        // The arrow icon follows the sign of `formatProfit`: above 0 shows the up icon, below 0
        // shows the down icon, and exactly 0 shows none.
        profitTextView.setTextColor(color)

        // 设置涨跌图标
        profitTextView.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (stock.formatProfit > 0) R.mipmap.ic_index_quote_up else if (stock.formatProfit < 0) R.mipmap.ic_index_quote_down else 0, 0
        )

        // 设置点击事件
        containerLayout.setOnClickListener {
            // Builds a fresh `Stock` from the row's data when clicked, and opens the detail page
            // with the fixed source tag.
            val stock2 = Stock().apply {
                exchange = stock.exchange
                name = stock.name
                symbol = stock.symbol
                market = stock.market
                ei = "-1"
            }
            startActivity(QuotationDetailActivity.createStockSourceIntent(activity, stock2, "xuangu_dxfkcard"))
        }
    }

    /**
     * Describes the sector to the chart as a plate, using fixed `type` and flag values and the
     * sector's market, code and name.
     */
    private fun buildCategoryInfo(sector: QuoteSector): CategoryInfo {
        return CategoryInfo().apply {
            setMarketCode(sector.market, sector.code)
            type = 0
            isPlate = true
            isHkUsHsgt = true
            name = sector.name
        }
    }

    /**
     * Turns each `SubStock` into a `Stock` that carries only market, exchange and symbol, then
     * appends the sector entry.
     */
    private fun updateSubscribedStocks(newStocks: List<SubStock>?) {
        // A null or empty input returns before `clear`, so the previous list stays in place.
        if (newStocks.isNullOrEmpty()) {
            return
        }

        val finalObservableFragment = this
        subscribedStocks.clear()
        for (subStock in newStocks) {
            val stock = Stock().apply {
                market = subStock.market
                exchange = subStock.exchange
                symbol = subStock.symbol
            }
            subscribedStocks.add(stock)
        }

        // 添加板块自身
        val sectorStock = Stock().apply {
            // The market is uppercased here, while `plateStock` keeps the raw case.
            market = finalObservableFragment.quoteSector.market.uppercase()
            symbol = finalObservableFragment.quoteSector.code
        }
        subscribedStocks.add(sectorStock)
    }

    /**
     * Does nothing when there is nothing to subscribe. Otherwise it cancels the current feeds
     * first, so calling it twice leaves only one pair of subscriptions.
     */
    private fun subscribeQuotes() {
        if (subscribedStocks.isEmpty()) {
            return
        }
        // 避免重复订阅
        unsubscribeQuotes()

        // Constituents plus the sector go in one batch; the sector is also subscribed on its own
        // through `plateStock`.
        stockSubscription = SocketApi.subscribeStocks(subscribedStocks)
        plateSubscription = SocketApi.subscribeStock(plateStock)
    }

    /**
     * The fields keep their old handles after this call; the next `subscribeQuotes` overwrites
     * them.
     */
    private fun unsubscribeQuotes() {
        stockSubscription?.unsubscribe()
        plateSubscription?.unsubscribe()
    }

    // 在EventBus订阅中处理行情数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Events arrive on the main thread and only while registered, between `onUserVisible` and
        // `onUserInvisible`.
        stockEvent.stock ?: return

        // 处理板块涨幅事件
        if (StockUtils.isSameStock(stockEvent, plateStock)) {
            // For a sector event, the badge is updated only when both statistics and the dynamic
            // quote are present. Otherwise the event falls through to the checks below.
            com.nortevio.logutil.LogUtil.log(logTag, "isStockEventSamePlate")
            val statistics = stockEvent.stock.statistics
            val dynaQuotation = stockEvent.stock.dynaQuotation
            if (statistics != null && dynaQuotation != null) {
                // Recomputes the sector change from the last price and the previous close, and
                // stores it in `quoteSector` so later reads see it.
                quoteSector.upDown = com.nortevio.ngt.quotation.utils.QuotationUtils.calculateUpDown(dynaQuotation.lastPrice.toFloat(), statistics.preClosePrice.toFloat()).toDouble()
                requireView().findViewById<DinTextView>(R.id.tv_plate_profit).let {
                    it.text = QuoteColorHelper.formatPercent(quoteSector.upDown * 100)
                    it.background = QuoteColorHelper.getBackgroundDrawable(requireActivity(), quoteSector.upDown)
                }
                avgChartFragment.updateUpDown(quoteSector.upDown)
                // A fully handled sector event stops here and does not reach the constituent
                // checks.
                return
            }
        }

        // 处理成分股股票或板块自身的行情更新
        if (quoteSector.elementStocks.isNotEmpty()) {
            // Matches by symbol against index 0 first, then index 1. The matched row gets a new
            // `updown` value and is rebound in place.
            if (stockEvent.stock.symbol == quoteSector.elementStocks[0].symbol) {
                val updown = com.lorneza.FdStockUtils.formatUpDropPercent(stockEvent.stock)
                quoteSector.elementStocks[0].updown = updown
                val stock = quoteSector.elementStocks[0]
                bindStockRow(
                    stock,
                    requireView().findViewById(R.id.tv_stock_name_1),
                    requireView().findViewById(R.id.tv_stock_profit_1),
                    requireView().findViewById(R.id.ll_stock_container_1)
                )
            } else if (stockEvent.stock.symbol == quoteSector.elementStocks[1].symbol) {
                val updown = com.lorneza.FdStockUtils.formatUpDropPercent(stockEvent.stock)
                quoteSector.elementStocks[1].updown = updown
                val stock = quoteSector.elementStocks[1]
                bindStockRow(
                    stock,
                    requireView().findViewById(R.id.tv_stock_name_2),
                    requireView().findViewById(R.id.tv_stock_profit_2),
                    requireView().findViewById(R.id.ll_stock_container_2)
                )
            } else if (stockEvent.stock.code == quoteSector.code) {
                // The last branch compares `code` rather than `symbol`, and writes the formatted
                // text straight into the badge without changing the background or the chart.
                val formatUpDown = com.lorneza.FdStockUtils.formatUpDropPercent(stockEvent.stock)
                requireView().findViewById<DinTextView>(R.id.tv_plate_profit).setText(formatUpDown)
            }
        }
    }

    companion object Factory {
        /**
         * The bundle keys "data" and "source" must match the keys `onViewCreated` reads.
         */
        fun newInstance(quoteSector: QuoteSector,source: String): NewTodayFocusAdapterFragment {
            val bundle = Bundle()
            bundle.putParcelable("data", quoteSector)
            bundle.putString("source", source)
            val fragment = NewTodayFocusAdapterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
