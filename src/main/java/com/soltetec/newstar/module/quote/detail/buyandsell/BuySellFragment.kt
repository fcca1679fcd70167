/*
 * Shows the bid/ask depth levels and, for HK stocks, the broker queues of one stock, with a bar
 * that splits total volume between the buy and sell sides. Quote data arrives through EventBus
 * events on the main thread and is stored in mmpData or brokerData. A delayed Runnable then copies
 * the newest stored value into the adapters, so bursts of events cause at most one adapter refresh
 * per interval. onUserVisible opens the socket subscriptions and onUserInvisible cancels them, and
 * the subscriptions are reopened whenever a depth level is picked from a popup. Depth rows are
 * drawn only once a positive previous close is known, because that price is the adapters' base
 * price.
 */
package com.soltetec.newstar.module.quote.detail.buyandsell

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Broker
import com.lorneza.data.Mmp
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteHandle
import com.lorneza.socketprovider.QuoteSocketHelper
import com.google.common.base.Strings
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.event.BrokerRecord
import com.soltetec.newstar.event.MmpRecord
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.soltetec.newstar.provider.framework.NBLazyFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_buy_sell.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 买卖档fragment
 */
class BuySellFragment : NBLazyFragment<BasePresenter<*, *>>() {

    val buyAdapter = BuySellAdapter(this, true)
    val sellAdapter = BuySellAdapter(this, false)
    /**
     * Latest depth snapshot. onMmpEvent writes it, or onStockEvent builds it during US status
     * 12/13. mmpRunnable reads it later, so only the newest value within an interval reaches the
     * adapters.
     */
    private var mmpData: Mmp? = null

    val buyEconomicsAdapter = BrokerQueueAdapter(this)
    val sellEconomicsAdapter = BrokerQueueAdapter(this)
    /**
     * Latest broker snapshot from onBrokerEvent. brokerRunnable reads it, so it follows the same
     * newest-wins rule as mmpData.
     */
    private var brokerData: Broker? = null

    private var buySellPopView: View? = null
    private var economicsPopupView: View? = null

    /**
     * Each broker list keeps a vertical list manager and a grid manager, so the popup can swap
     * between them without building new ones. All four are created only for HK stocks and stay
     * null otherwise.
     */
    var buyEconomicsLinearLayoutManager: LinearLayoutManager? = null
        private set
    var sellEconomicsLinearLayoutManager: LinearLayoutManager? = null
        private set
    var buyEconomicsLayoutManager: GridLayoutManager? = null
        private set
    var sellEconomicsLayoutManager: GridLayoutManager? = null
        private set
    private var mmpQuoteHandle: QuoteHandle? = null
    private var brokerQuoteHandle: QuoteHandle? = null

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * both runnables run on that thread.
     */
    private val mHandler: Handler = Handler()

    /**
     * Pushes whatever brokerData holds when it runs, nulls included, to both queue adapters. It
     * then clears the flag so the next broker event can schedule again.
     */
    private val brokerRunnable = object : Runnable {
        override fun run() {
            buyEconomicsAdapter.setData(brokerData?.buyDatas)
            sellEconomicsAdapter.setData(brokerData?.sellDatas)
            isBrokerRunnableInQueue = false
        }

    }

    /**
     * Set by postBrokerRunnable and cleared by brokerRunnable, so at most one broker refresh is
     * pending at a time.
     */
    private var isBrokerRunnableInQueue: Boolean = false

    /**
     * Last stock status from onStockEvent, -1 until the first one arrives. onMmpEvent reads it to
     * drop socket depth while a US stock is in status 12 or 13.
     */
    private var status = -1
    /**
     * Example: broker events at 0, 200 and 600 ms give a single post at 0 ms. It runs at 1000 ms
     * and shows the data from the 600 ms event.
     */
    private fun postBrokerRunnable() {
        if (!isBrokerRunnableInQueue) {
            mHandler.postDelayed(brokerRunnable, BROKER_INTERVAL_MILLIS)
            isBrokerRunnableInQueue = true
        }
    }

    /**
     * Sets the base price from the current preClosePrice before loading rows, so rows are rendered
     * against the latest previous close. The percent bar is updated after the rows.
     */
    private val mmpRunnable = object : Runnable {
        override fun run() {
            if (stock.statistics != null) {
                buyAdapter.setBasePrice(stock.statistics.preClosePrice)
                sellAdapter.setBasePrice(stock.statistics.preClosePrice)
            }
            buyAdapter.setData(mmpData?.buyDatas)
            sellAdapter.setData(mmpData?.sellDatas)
            isMmpRunnableInQueue = false
            updateBuySellPercent(mmpData)
        }
    }

    /**
     * 刷新买卖盘占比
     */
    private fun updateBuySellPercent(data: Mmp?) {

        // percent_view and the two text views come from the fragment's view, so nothing is drawn
        // once the fragment is detached or its view is gone.
        if (activity == null || view == null) {
            return
        }
        // Both side lists must be non-null here, because the !! operators throw otherwise.
        // mmpRunnable is only posted after refreshMmpIfReady has seen a non-null mmpData.
        var totalBuy = 0f
        data?.buyDatas!!.forEach {
            totalBuy += it.volume
        }
        var totalSell = 0f
        data!!.sellDatas!!.forEach {
            totalSell += it.volume
        }
        val total = totalBuy + totalSell

        val levelPercent = HorizontalPercentView.LevelPercent()
        // Example: buy volume 300 and sell volume 100 give total 400, so the buy share is 0.75 and
        // the sell share 0.25, shown as "75.00%" and "25.00%". A zero total splits the bar 0.5/0.5
        // and shows "--" on both sides.
        val buyPercent = if (total == 0f) 0.5f else totalBuy / total
        val sellPercent = if (total == 0f) 0.5f else 1 - buyPercent
        levelPercent.left = buyPercent
        levelPercent.center = 0f
        levelPercent.right = sellPercent

        percent_view.setLevelPercent(levelPercent)
        if (total == 0f) {
            tv_buy_per.text = "--"
            tv_sell_per.text = "--"
        } else {
            tv_buy_per.text = "%.2f".format(levelPercent.left * 100f) + "%"
            tv_sell_per.text = "%.2f".format(100f - levelPercent.left * 100f) + "%"
        }
    }

    /**
     * Same one-pending-post guard as isBrokerRunnableInQueue, here for mmpRunnable.
     */
    private var isMmpRunnableInQueue: Boolean = false
    private fun postMmpRunnable() {
        if (!isMmpRunnableInQueue) {
            mHandler.postDelayed(mmpRunnable, MMP_INTERVAL_MILLIS)
            isMmpRunnableInQueue = true
        }
    }

    /**
     * Replaced from the fragment arguments in onViewCreated. onStockEvent later swaps in newer
     * statistics.
     */
    var stock: Stock = Stock()
        private set
    /**
     * Depth rows per side. Setup uses 1 for US and futures and 5 otherwise, and the popup allows
     * 1, 5 or 10. economicsLevel is 5, 10 or 40, or 41, which means the 40-cell grid mode.
     */
    var buySellLevel = 5
    var economicsLevel = 5

    /**
     * True only for HK stocks. refreshBrokerQuoteHandle checks it so that no broker subscription
     * is opened otherwise.
     */
    private var isEconomicsAvailable: Boolean = false


    companion object {
        /**
         * Delay before a posted runnable runs. Because of the queue flags, it is also the shortest
         * spacing between two adapter refreshes.
         */
        private const val BROKER_INTERVAL_MILLIS = 1000L
        private const val MMP_INTERVAL_MILLIS = 1000L
        const val STOCK_KEY = "stock"

        /**
         * Stores the Stock as a Parcelable under STOCK_KEY. onViewCreated reads it back with
         * requireArguments, so a fragment created without this bundle fails there.
         */
        fun newInstance(stock: Stock): BuySellFragment {
            return BuySellFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(STOCK_KEY, stock)
                this.arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_sell, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // stock must be set before the setup methods run, because both branch on its exchange
        // flags.
        stock = requireArguments().getParcelable(STOCK_KEY)
        setupBuySellViews()
        setupEconomicsViews()
    }

    private fun setupBuySellViews() {
        buySellPopView = ViewGroup.inflate(context, R.layout.item_buy_sell_pop, null)
        // US and futures stocks start at one level and use the one-level labels. HS stocks keep 5
        // levels but hide the switch.
        tv_buy.setText(if (stock.isUsExchange || stock.isFuExchange) R.string.trade_place_buy_mmp_1 else R.string.trade_place_buy_mmp_5)
        tv_sell.setText(if (stock.isUsExchange || stock.isFuExchange) R.string.trade_place_sell_mmp_1 else R.string.trade_place_sell_mmp_5)
        iv_buy_switch_sell.visibility = if (stock.isUsExchange || stock.isHsExchange || stock.isFuExchange) View.INVISIBLE else View.VISIBLE
        buySellLevel = if (stock.isUsExchange || stock.isFuExchange) 1 else 5
        // The chosen level number is also written to the switch's tag and to its drawable's level.
        iv_buy_switch_sell.tag = buySellLevel
        iv_buy_switch_sell.drawable.level = buySellLevel
        iv_buy_switch_sell.isSelected = true
        iv_buy_switch_sell.setOnClickListener {
            // The popup never opens for US or HS stocks. Futures are already excluded, because an
            // INVISIBLE view gets no clicks.
            if (!stock.isUsExchange && !stock.isHsExchange) {
                showBuySellPopup(iv_buy_switch_sell.width)
            }
        }
        // Both adapters get the same row count and decimal digits, so the two sides line up.
        val digits = stock.decimalDigits
        buyAdapter.setItemCount(buySellLevel)
        buyAdapter.setDecimals(digits)
        rc_buy.adapter = buyAdapter
        rc_buy.layoutManager = LinearLayoutManager(requireContext())
        sellAdapter.setItemCount(buySellLevel)
        sellAdapter.setDecimals(digits)
        rc_sell.adapter = sellAdapter
        rc_sell.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * The broker queue section exists only for HK stocks. For any other stock the container is
     * GONE and the layout managers and popup view stay null.
     */
    private fun setupEconomicsViews() {
        val show = stock.isHkExchange
        isEconomicsAvailable = show
        cl_economics_container.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            iv_buy_sell_switch_economics.visibility = if (stock.isUsExchange) View.INVISIBLE else View.VISIBLE
            iv_buy_sell_switch_economics.tag = economicsLevel
            iv_buy_sell_switch_economics.drawable.level = economicsLevel
            iv_buy_sell_switch_economics.isSelected = true
            iv_buy_sell_switch_economics.setOnClickListener {
                if (!stock.isUsExchange && !stock.isHsExchange) {
                    showEconomicsPopup(iv_buy_sell_switch_economics.width)
                }
            }
            buyEconomicsLinearLayoutManager = LinearLayoutManager(requireContext())
            sellEconomicsLinearLayoutManager = LinearLayoutManager(requireContext())
            // With HORIZONTAL orientation the span count of 10 is the number of rows. The 40 cells
            // set by the fourth popup option therefore fill 4 columns of 10.
            buyEconomicsLayoutManager = GridLayoutManager(context, 10, GridLayoutManager.HORIZONTAL, false)
            sellEconomicsLayoutManager = GridLayoutManager(context, 10, GridLayoutManager.HORIZONTAL, false)
            rc_buy_economics.layoutManager = buyEconomicsLinearLayoutManager
            rc_sell_economics.layoutManager = sellEconomicsLinearLayoutManager
            rc_buy_economics.adapter = buyEconomicsAdapter
            buyEconomicsAdapter.setItemCount(economicsLevel)
            rc_sell_economics.adapter = sellEconomicsAdapter
            sellEconomicsAdapter.setItemCount(economicsLevel)
            // Inflated once and reused by every PopupWindow that showEconomicsPopup creates.
            economicsPopupView = ViewGroup.inflate(context, R.layout.item_buy_sell_econimics_pop, null)
        }
    }

    /**
     * Builds a new focusable PopupWindow around the shared buySellPopView on each click, sized to
     * the switch icon's width. Each option sets the level, the labels and the adapter counts,
     * redraws both sides, and then cancels and reopens the depth subscription.
     */
    private fun showBuySellPopup(width: Int) {
        val iv1 = buySellPopView?.findViewById<ImageView>(R.id.iv_pop_tag_1)
        val iv5 = buySellPopView?.findViewById<ImageView>(R.id.iv_pop_tag_5)
        val iv10 = buySellPopView?.findViewById<ImageView>(R.id.iv_pop_tag_10)
        val buySellPopupWindow = PopupWindow(buySellPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A non-null background lets touches outside the popup dismiss it.
        buySellPopupWindow.setBackgroundDrawable(BitmapDrawable())
        buySellPopupWindow.width = width
        iv1?.setOnClickListener {
            buySellPopupWindow.dismiss()
            buySellLevel = 1
            tv_buy.setText(R.string.trade_place_buy_mmp_1)
            tv_sell.setText(R.string.trade_place_sell_mmp_1)
            iv_buy_switch_sell.drawable.level = buySellLevel
            buyAdapter.setItemCount(buySellLevel)
            sellAdapter.setItemCount(buySellLevel)
            buyAdapter.notifyDataSetChanged()
            sellAdapter.notifyDataSetChanged()
            refreshMmpQuoteHandle()
        }
        iv5?.setOnClickListener {
            buySellPopupWindow.dismiss()
            buySellLevel = 5
            tv_buy.setText(R.string.trade_place_buy_mmp_5)
            tv_sell.setText(R.string.trade_place_sell_mmp_5)
            iv_buy_switch_sell.drawable.level = buySellLevel
            buyAdapter.setItemCount(buySellLevel)
            sellAdapter.setItemCount(buySellLevel)
            buyAdapter.notifyDataSetChanged()
            sellAdapter.notifyDataSetChanged()
            refreshMmpQuoteHandle()
        }
        iv10?.setOnClickListener {
            buySellPopupWindow.dismiss()
            buySellLevel = 10
            tv_buy.setText(R.string.trade_place_buy_mmp_10)
            tv_sell.setText(R.string.trade_place_sell_mmp_10)
            iv_buy_switch_sell.drawable.level = buySellLevel
            buyAdapter.setItemCount(buySellLevel)
            sellAdapter.setItemCount(buySellLevel)
            buyAdapter.notifyDataSetChanged()
            sellAdapter.notifyDataSetChanged()
            refreshMmpQuoteHandle()
        }

        buySellPopupWindow.showAsDropDown(iv_buy_switch_sell, 0, 0)
    }

    /**
     * The 5, 10 and 40 options call setBuySide(false) and use the vertical lists with that many
     * rows. The option with id iv_pop_tag_41 calls setBuySide(true), switches both lists to the
     * 10-row horizontal grids, and shows 40 cells.
     */
    private fun showEconomicsPopup(width: Int) {
        val ivl5 = economicsPopupView?.findViewById<ImageView>(R.id.iv_pop_tag_5)
        val ivl10 = economicsPopupView?.findViewById<ImageView>(R.id.iv_pop_tag_10)
        val ivl40 = economicsPopupView?.findViewById<ImageView>(R.id.iv_pop_tag_40)
        val ivph = economicsPopupView?.findViewById<ImageView>(R.id.iv_pop_tag_41)
        val economicsPopupWindow = PopupWindow(economicsPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        economicsPopupWindow.setBackgroundDrawable(BitmapDrawable())
        economicsPopupWindow.width = width
        ivl5?.setOnClickListener {
            economicsPopupWindow.dismiss()
            economicsLevel = 5
            iv_buy_sell_switch_economics.drawable.level = economicsLevel
            buyEconomicsAdapter.setBuySide(false)
            sellEconomicsAdapter.setBuySide(false)
            rc_buy_economics.layoutManager = buyEconomicsLinearLayoutManager
            rc_sell_economics.layoutManager = sellEconomicsLinearLayoutManager
            buyEconomicsAdapter.setItemCount(economicsLevel)
            sellEconomicsAdapter.setItemCount(economicsLevel)
            buyEconomicsAdapter.notifyDataSetChanged()
            sellEconomicsAdapter.notifyDataSetChanged()
            refreshBrokerQuoteHandle()
        }
        ivl10?.setOnClickListener {
            economicsPopupWindow.dismiss()
            economicsLevel = 10
            iv_buy_sell_switch_economics.drawable.level = economicsLevel
            buyEconomicsAdapter.setBuySide(false)
            sellEconomicsAdapter.setBuySide(false)
            rc_buy_economics.layoutManager = buyEconomicsLinearLayoutManager
            rc_sell_economics.layoutManager = sellEconomicsLinearLayoutManager
            buyEconomicsAdapter.setItemCount(economicsLevel)
            sellEconomicsAdapter.setItemCount(economicsLevel)
            buyEconomicsAdapter.notifyDataSetChanged()
            sellEconomicsAdapter.notifyDataSetChanged()
            refreshBrokerQuoteHandle()
        }
        ivl40?.setOnClickListener {
            economicsPopupWindow.dismiss()
            economicsLevel = 40
            iv_buy_sell_switch_economics.drawable.level = economicsLevel
            buyEconomicsAdapter.setBuySide(false)
            sellEconomicsAdapter.setBuySide(false)
            rc_buy_economics.layoutManager = buyEconomicsLinearLayoutManager
            rc_sell_economics.layoutManager = sellEconomicsLinearLayoutManager
            buyEconomicsAdapter.setItemCount(economicsLevel)
            sellEconomicsAdapter.setItemCount(economicsLevel)
            buyEconomicsAdapter.notifyDataSetChanged()
            sellEconomicsAdapter.notifyDataSetChanged()
            refreshBrokerQuoteHandle()
        }
        ivph?.setOnClickListener {
            economicsPopupWindow.dismiss()
            // 41 is kept only as the level marker for grid mode. The actual item count set below
            // is 40.
            economicsLevel = 41
            iv_buy_sell_switch_economics.drawable.level = economicsLevel
            buyEconomicsAdapter.setBuySide(true)
            sellEconomicsAdapter.setBuySide(true)
            rc_buy_economics.layoutManager = buyEconomicsLayoutManager
            rc_sell_economics.layoutManager = sellEconomicsLayoutManager
            buyEconomicsAdapter.setItemCount(40)
            sellEconomicsAdapter.setItemCount(40)
            buyEconomicsAdapter.notifyDataSetChanged()
            sellEconomicsAdapter.notifyDataSetChanged()
            refreshBrokerQuoteHandle()
        }

        economicsPopupWindow.showAsDropDown(iv_buy_sell_switch_economics, 0, 0)
    }

    /**
     * EventBus throws if the same subscriber registers twice, so this call and onUserInvisible
     * must alternate. Both subscriptions are reopened each time the fragment becomes visible.
     */
    override fun onUserVisible() {
        EventBus.getDefault().register(this)
        refreshMmpQuoteHandle()
        refreshBrokerQuoteHandle()
    }

    /**
     * Both socket subscriptions are cancelled before unregistering from EventBus.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        brokerQuoteHandle?.cancel()
        mmpQuoteHandle?.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(it: StockItem) {
        // Events for other stocks are ignored. New statistics replace the stored ones only when
        // their preClosePrice is positive, so a later update without one does not remove the base
        // price.
        if (it.stock != null && TextUtils.equals(it.stock.marketCode, stock.marketCode)) {
            if (it.stock.statistics != null && it.stock.statistics.preClosePrice > 0) {
                stock.statistics = it.stock.statistics
            }
            status = it.stock.status
            if (stock.isUsExchange) {
                // 12: 盘前, 13: 盘后
                when (status) {
                    12 -> {
                        tv_buy.text = "盘前买盘"
                        tv_sell.text = "盘前卖盘"
                    }
                    13 -> {
                        tv_buy.text = "盘后买盘"
                        tv_sell.text = "盘后卖盘"
                    }
                    else -> {
                        tv_buy.text = "买盘"
                        tv_sell.text = "卖盘"
                    }
                }
                // In US status 12 or 13, a one-level Mmp is built from index 0 of the
                // dynaQuotation's pre-market (12) or post-market (13) arrays, with missing values
                // set to 0. It stands in for the socket depth, which onMmpEvent drops in these
                // states.
                if (status == 12 || status == 13) {
                    val mmp = Mmp()
                    val buyDatas = ArrayList<Mmp.Data>()
                    val sellDatas = ArrayList<Mmp.Data>()
                    val buyData = Mmp.Data()
                    val sellData = Mmp.Data()
                    // When dynaQuotation is null the block is skipped. The single buy and sell
                    // rows are still added with Mmp.Data's initial values.
                    it.stock.dynaQuotation?.apply {
                        if (status != 12) {
                            buyData.price = postData?.buyPrice?.getOrNull(0) ?: 0.0
                            buyData.volume = postData?.buyVolume?.getOrNull(0) ?: 0
                            sellData.price = postData?.sellPrice?.getOrNull(0) ?: 0.0
                            sellData.volume = postData?.sellVolume?.getOrNull(0) ?: 0
                        } else {
                            buyData.price = preData?.buyPrice?.getOrNull(0) ?: 0.0
                            buyData.volume = preData?.buyVolume?.getOrNull(0) ?: 0
                            sellData.price = preData?.sellPrice?.getOrNull(0) ?: 0.0
                            sellData.volume = preData?.sellVolume?.getOrNull(0) ?: 0
                        }
                    }
                    buyDatas.add(buyData)
                    sellDatas.add(sellData)
                    mmp.buyDatas = buyDatas
                    mmp.sellDatas = sellDatas

                    mmpData = mmp

                }
            }
            // Runs for every matching stock event, not only US ones. The first event carrying a
            // positive previous close therefore shows depth data that arrived earlier but could
            // not be drawn.
            refreshMmpIfReady()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrokerEvent(it: BrokerRecord) {
        // Takes a broker event only when its code is non-empty, its broker is non-null and the
        // code equals the stock's marketCode.
        if (!Strings.isNullOrEmpty(it.code) && it.broker != null
                && TextUtils.equals(it.code, stock.marketCode)) {
            brokerData = it.broker
            postBrokerRunnable()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMmpEvent(it: MmpRecord) {
        if (!Strings.isNullOrEmpty(it.key) && it.mmp != null
                && TextUtils.equals(it.key, stock.marketCode)) {
            // Socket depth is dropped while a US stock is in status 12/13, so it cannot overwrite
            // the one-level data built in onStockEvent.
            if (!(stock.isUsExchange && (status == 12 || status == 13))) {
                mmpData = it.mmp
                refreshMmpIfReady()
            }
        }
    }

    /**
     * Example: a depth event that arrives before any statistics is stored but not shown. A later
     * stock event with preClosePrice 10.5 passes this check and posts mmpRunnable.
     */
    private fun refreshMmpIfReady() {
        if (mmpData != null && stock.statistics != null && stock.statistics.preClosePrice > 0) {
            postMmpRunnable()
        }
    }

    /**
     * Cancels the previous handle first, so at most one depth subscription is open at a time.
     */
    private fun refreshMmpQuoteHandle() {
        mmpQuoteHandle?.cancel()
        mmpQuoteHandle = QuoteSocketHelper.subscribeMmp(stock, true, null)
    }

    /**
     * Non-HK stocks return here, so they never open a broker subscription and never receive broker
     * data.
     */
    private fun refreshBrokerQuoteHandle() {
        if (!isEconomicsAvailable) {
            return
        }
        brokerQuoteHandle?.cancel()
        brokerQuoteHandle = QuoteSocketHelper.subscribeBroker(stock, true, null)
    }
}
