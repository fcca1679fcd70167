/*
 * Runs a simulated stock order screen that works in buy mode when type is 0 and in sell mode for
 * any other value. A stock can come from the arguments, search results, the holdings popup, the
 * hot-stock list or a position click, and each of these goes through loadHoldData: it resets the
 * inputs, subscribes to quotes, and can also ask the presenter for holdings. Quotes arrive through
 * EventBus in onStockEvent, which stores the limit prices and last price, fills the five-level
 * view and sets a default price once per stock switch. updateCanBuyText and updateHoldText set
 * availableAmount, and that value caps the quantity buttons and submitOrder's check. A confirmed
 * order goes to the presenter, and the result comes back through the BuySellView callbacks.
 */
package com.example.simulatetrade.buysell

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.nortevio.appframework.LazyFragment
import com.nortevio.appframework.widget.ProgressContent
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.nortevio.stock.chart.util.BigDecimalUtil
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibility
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibilityListener
import com.example.simulatetrade.R
import com.example.simulatetrade.adapter.PositionAdapter
import com.example.simulatetrade.arouter.SimulateRouter
import com.example.simulatetrade.util.DecimalCalculator
import com.example.simulatetrade.util.SensorsTracker
import com.example.simulatetrade.buysell.custom.FiveOrderView
import com.example.simulatetrade.buysell.popup.ConfirmDialog
import com.example.simulatetrade.buysell.popup.DelegatePricePopup
import com.example.simulatetrade.buysell.popup.StockSelectPopup
import com.example.simulatetrade.buysell.search.SimSearchResultFragment
import com.example.simulatetrade.my.MySimulateHoldFragment
import com.example.simulatetrade.my.MySimulateHoldHeaderView
import com.example.simulatetrade.weight.StockSearchInput
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.ui.KeyboardUtils
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView
import com.soltetec.newstar.base.utils.StockMarketUtils
import com.soltetec.newstar.base.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.search.StockBean
import com.sina.ggt.httpprovider.data.simulatetrade.AllPosition
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * One instance serves as listener for the search input, clicks, the holdings popup, the five-level
 * order view, the price-type popup and keyboard visibility. It is also the BuySellView that the
 * presenter reports holdings and order results to.
 */
@NBSInstrumented
class BuyAndSellFragment : LazyFragment<BuySellPresenter>(), StockSearchInput.SearchInputListener,
    View.OnClickListener, StockSelectPopup.StockPickListener, FiveOrderView.BuyOrSellListener,
    DelegatePricePopup.PriceTypeListener, KeyboardVisibilityListener, BuySellView {

    /**
     * Only 0 counts as buy mode in isBuyMode. The value also sets the button text, the search
     * input type and every selected state.
     */
    private var type: Int? = 0 //0-买入

    private var stock: Stock? = null //当前股票

    /**
     * Taken from the quote statistics in onStockEvent, or 0 when they lack it, and passed to
     * FiveOrderView with each quote.
     */
    private var preClosePrice: Float? = 0.0f //昨收价

    /**
     * Rounded to two decimals in onStockEvent. It is the order price for market orders and the
     * fallback default price when no first price level exists.
     */
    private var lastPrice = 0.0 //现价

    /**
     * Both come from the quote statistics. They bound the limit price in submitOrder and clamp the
     * price steps in adjustPriceOrNum; until a quote arrives both stay 0.0.
     */
    private var lowerLimit: Double = 0.0 //跌停价
    private var upperLimit: Double = 0.0 //涨停价

    /**
     * orderType only ever holds one of these two values. Price type 0 from the popup maps to
     * limit, and any other value maps to market.
     */
    private val limitOrderType = 0 //限价委托
    private val marketOrderType = 1 //市价委托

    private var orderType = limitOrderType //买卖委托类型

    /**
     * The market code of the last quote that was applied. loadHoldData sets it to "" so that the
     * next quote counts as new and fills a default price.
     */
    private var marketCode: String? = null
    /**
     * Holds what QuoteSocketHelper.subscribeQuote returned, so cancelQuoteRequest can end it with
     * finishAll.
     */
    private var quoteSubscription: SubscriberRegistry? = null
    /**
     * The latest holdings, written by onHoldDataLoaded and by the hold panel's callback. It
     * supplies availAssert for the buy count and the positions for the held and sellable counts.
     */
    private var holderData: HolderData? = null

    /**
     * holdPresenter is built again by initHoldPanel on every non-empty holdings load.
     * hotStockPresenter is made once and rebound on each showHotStock call.
     */
    private var holdPresenter: MySimulateHoldFragment? = null
    private var hotStockPresenter: HotStockFragment2? = null

    private var stockListPopup: StockSelectPopup? = null
    private var orderTypePopup: DelegatePricePopup? = null
    private var inputMethodManager: InputMethodManager? = null
    private var searchResultFragment: SimSearchResultFragment? = null
    private var sourceTitle: String? = null
    override fun getLayoutResource(): Int = R.layout.buy_sell_fragment

    /**
     * The keys must match the ones written by create. A missing stock or source leaves stock and
     * sourceTitle null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            type = arguments?.getInt("type", 0)
            stock = arguments?.getParcelable("KEY_STOCK")
            sourceTitle = arguments?.getString("WHERE")
        }
    }

    /**
     * Each time the screen becomes visible, holdings are reloaded and the quote is subscribed
     * again; the typed price and quantity are kept because clear is false.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        loadHoldData(true,false)
    }

    /**
     * Leaving the screen stops the quote, collapses the search, redraws the stock row, removes
     * focus from the fields, closes the keyboard and unsubscribes the hold panel.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        cancelQuoteRequest()
        hideSearchResult()
        updateStockSearchView()
        resetInputFocus()
        hideSoftInputs()
        holdPresenter?.unsubscribeAll()
    }

    /**
     * The unregister pairs with the register in onViewCreated. Dropping orderTypePopup makes
     * showOrderTypeMenu build a new popup anchored in the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        orderTypePopup = null
        holdPresenter?.unsubscribeAll()
        hotStockPresenter?.releaseViews()
        EventBus.getDefault().unregister(this)
    }

    private fun isBuyMode() = type == 0

    /**
     * Runs only while the soft keyboard is open, and calls hideKeyboard on each of the three text
     * fields.
     */
    private fun hideSoftInputs() {
        if (KeyboardUtils.isSoftKeyboardOpen(activity)) {
            KeyboardUtils.hideKeyboard(view?.findViewById(R.id.et_input))
            KeyboardUtils.hideKeyboard(view?.findViewById(R.id.tv_sim_delegation_price))
            KeyboardUtils.hideKeyboard(view?.findViewById(R.id.tv_sim_delegation_num))
        }
    }

    /**
     * The fragment is only hidden, not removed, so showSearchResult can show it again.
     * executePendingTransactions applies the hide at once, and the GONE container is the state
     * showSearchResult checks before it reopens the results.
     */
    private fun hideSearchResult() {
        searchResultFragment?.let {
            if (!it.isHidden) {
                childFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
                childFragmentManager.executePendingTransactions()
                view?.findViewById<FrameLayout>(R.id.fragmentContainer)?.visibility = View.GONE
            }
        }
    }

    /**
     * Checks in this order: a stock is set; for a limit order, a price is present and inside the
     * limits; the quantity is present, positive, no larger than availableAmount and ends in "00".
     * Only then does the confirmation dialog open, and its right button sends the order.
     */
    private fun submitOrder() {
        stock?: run {
            ToastUtils2.showTextToast(activity, getString(R.string.please_input_name_code))
            return
        }
        // DecimalCalculator is an object, so this local name is just a shorter way to reach it.
        val decimalCalculator = DecimalCalculator
        val price = view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.text.toString()
        var inputPrice = price
        if ((orderType == limitOrderType) && TextUtils.isEmpty(price)) {
            ToastUtils2.showTextToast(
                activity,
                getString(R.string.please_input_delegate_price)
            )
            return
        }
        // A price below lowerLimit (compare result -1) or above upperLimit (compare result 1) is
        // rejected. A price equal to either limit passes.
        if (orderType == limitOrderType) {
            if (!decimalCalculator.isPositive(price) || (decimalCalculator.compareStringToDouble(
                    price,
                    lowerLimit
                ) == -1) || (decimalCalculator.compareStringToDouble(
                    price,
                    upperLimit
                ) == 1)
            ) {
                ToastUtils2.showTextToast(
                    activity,
                    getString(R.string.delegate_price_not_want)
                );
                return
            }
        }
        // A market order ignores the price box and uses the last quoted price, e.g. lastPrice 12.3
        // gives "12.3" before the two-decimal step below.
        if (orderType == marketOrderType) {
            inputPrice = lastPrice.toString()
        }
        // The price goes through addStrings with "0" at scale 2, the same call that writes every
        // default price into the price box.
        inputPrice = decimalCalculator.addStrings(inputPrice, "0", 2)
        val delegationNum = view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.text
            .toString()
        if (TextUtils.isEmpty(delegationNum)) {
            ToastUtils2.showTextToast(
                activity,
                getString(R.string.please_input_delegate_num)
            )
            return
        }
        // availableAmount is the buyable share count in buy mode and the sellable count in sell
        // mode. A quantity equal to it passes, because only a result of 1 rejects.
        if (delegationNum.isNotEmpty() && decimalCalculator.isPositive(delegationNum) && (decimalCalculator.compareStringToDecimal(
                delegationNum,
                availableAmount
            ) != 1)
        ) {
            // Orders must be whole lots of 100: "250" opens the notice dialog and stops, while
            // "300" goes on to confirmation.
            if (!delegationNum.endsWith("00")) {
                val dialog = SimpleDialog(requireActivity())
                dialog.setContent(getString(R.string.delegate_must_hundred))
                dialog.setRightColor(Color.parseColor("#0A1428"))
                dialog.setLeftText("")
                dialog.show()
                return
            }
            // stock was checked for null at the top of this method. The dialog receives the mode
            // and order type so that it can show what is being confirmed.
            val alertDialog = ConfirmDialog(
                requireActivity(),
                stock!!,
                delegationNum,
                inputPrice,
                isBuyMode(),
                orderType
            )
            //弹出确认框
            alertDialog.show()
            // inputPrice and delegationNum are captured now, but stock is read from the field when
            // the button is clicked.
            alertDialog.setRightClickListener(View.OnClickListener {
                placeOrder(stock, inputPrice, delegationNum)
            })
        } else {
            ToastUtils2.showTextToast(
                activity,
                getString(R.string.delegate_num_not_want)
            )
        }
    }

    private var availableAmount: BigDecimal = BigDecimal.ZERO

    /**
     * Shows the progress view, which onOrderFinished swaps back to content. The side is sent as 0
     * for buy and 1 for sell, and the price kind as 0 for limit and 1 for market. The user token
     * and session id come from FreeLoginManager.
     */
    private fun placeOrder(stock: Stock?, price: String?, num: String) {
        view?.findViewById<ProgressContent>(R.id.pc)?.showProgress()
        val style = if (isBuyMode()) 0 else 1
        val isLimit = if (orderType == limitOrderType) 0 else 1
        val user = FreeLoginManager.getInstance().token
        val activityId = FreeLoginManager.getInstance().sessionId
        presenter.submitOrder(stock?.symbol,stock?.name,stock?.market, style, price, isLimit, num,user,activityId)
    }

    /**
     * A limit order shows the price input row and hides the market price row; a market order does
     * the reverse. The label text is switched to match.
     */
    private fun switchOrderType(priceType: Int) {
        orderType = if (priceType == 0) limitOrderType else marketOrderType
        val tvSimDelegationPopo = view?.findViewById<TextView>(R.id.tv_sim_delegation)
        tvSimDelegationPopo?.text =
            if (priceType == 0) "限价委托" else "市价委托"
        val rlMarkingPrice = view?.findViewById<RelativeLayout>(R.id.rl_marking_price)
        rlMarkingPrice?.visibility = if (priceType == 0) View.GONE else View.VISIBLE
        val rlSimDelegationPrice = view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_price)
        rlSimDelegationPrice?.visibility = if (priceType == 0) View.VISIBLE else View.GONE
    }

    // 聚焦输入框并显示键盘
    private fun focusAndShowKeyboard(et: EditText?) {
        et?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            text?.length?.let { setSelection(it) }
        }
        inputMethodManager?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    // 从持仓弹框选中股票
    override fun onStockPicked(stock: Stock) {
        sourceTitle = getString(R.string.jump_optintal)
        this.stock = stock
        loadHoldData(
            false,true
        )
    }

    /**
     * A zero price, as when a limit is missing, is shown as "--"; any other value is formatted to
     * two decimals.
     */
    private fun formatPrice(price: Float) =
        if (price == 0.0f) "--" else BigDecimalUtil.format(price.toDouble(), 2)

    /**
     * Computes the height the navigation bar takes by subtracting the usable display height from
     * the real one, e.g. 2340 real and 2214 usable give 126. Any difference that is zero or
     * negative returns 0.
     */
    @TargetApi(17)
    private fun getNavigationBarHeight(): Int { // 虚拟键的高度
        val defaultDisplay = activity?.windowManager?.defaultDisplay
        val dmPre = DisplayMetrics()
        defaultDisplay?.getMetrics(dmPre)
        val heightPre = dmPre.heightPixels
        val dm = DisplayMetrics()
        defaultDisplay?.getRealMetrics(dm)
        val heightDiff = dm.heightPixels - heightPre
        return if (heightDiff > 0) heightDiff else 0
    }

    /**
     * Exactly which of the three bottom areas shows: the empty page, the hot-stock list, or the
     * holdings list.
     */
    @SuppressLint("SetTextI18n")
    private fun showEmptyState(showEmpty: Boolean, showHot: Boolean, showHolder: Boolean) {
        view?.findViewById<RelativeLayout>(R.id.rl_empty)?.visibility =
            if (showEmpty) View.VISIBLE else View.GONE
        view?.findViewById<FrameLayout>(R.id.fl_hot_stock)?.visibility =
            if (showHot) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(R.id.hold_buysell_layout)?.visibility =
            if (showHolder) View.VISIBLE else View.GONE
    }

    /**
     * With no holdings, buy mode shows hot stocks and sell mode shows the empty page, the same
     * split onHoldError uses.
     */
    private fun refreshEmptyState() {
        if (isBuyMode()) {
            showEmptyState(
                false,
                true,
                false
            ) //无持仓：买入页显示热门股票
            showHotStock()
        } else {
            showEmptyState(
                true,
                false,
                false
            ) //无持仓：卖出页显示空页面
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateHoldText(tvHold: TextView?) {
        //持仓股数
        if (stock != null) {
            // If several positions match the stock, the last one in the list is used.
            val holdNum = holderData?.allPosition?.lastOrNull {
                StockMarketUtils.isSameStock(it.stock, stock)
            }?.let {
                if (isBuyMode()) it.holdNum else it.availableNum
            }?.toInt() ?: 0
            tvHold?.text = if (isBuyMode()) {
                String.format(getString(com.example.simulatetrade.R.string.current_hold_stock), holdNum.toString())
            } else {
                String.format(getString(com.example.simulatetrade.R.string.can_sell_stock), holdNum)
            }
            //保存可卖股数，作为卖出的最大数量
            if (!isBuyMode()) availableAmount = BigDecimal(holdNum.toString())
        } else {
            tvHold?.text =
                if (isBuyMode()) String.format(
                    getString(com.example.simulatetrade.R.string.current_hold_default_stock)
                ) else String.format(getString(com.example.simulatetrade.R.string.can_sell_default_stock))
        }
    }

    // 根据买卖模式切换所有相关视图的选中状态
    private fun updateSelectedState() {
        // 股票搜索组
        view?.findViewById<RelativeLayout>(R.id.rl_search)?.isSelected = !isBuyMode()
        view?.findViewById<LinearLayout>(R.id.ll_show_one)?.isSelected = !isBuyMode()
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation)?.isSelected = !isBuyMode()
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_num)?.isSelected = !isBuyMode()
        view?.findViewById<LinearLayout>(R.id.ll_warehouse)?.isSelected = !isBuyMode()
        view?.findViewById<Button>(R.id.btn_buy_sell)?.isSelected = !isBuyMode()
        // 委托价格 / 数量的加减按钮
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_minus)?.isSelected = isBuyMode()
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_add)?.isSelected = isBuyMode()
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_num_minus)?.isSelected =
            isBuyMode()
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_num_add)?.isSelected = isBuyMode()
        // 仓位按钮
        view?.findViewById<Button>(R.id.tv_full_warehouse)?.isSelected = isBuyMode()
        view?.findViewById<Button>(R.id.tv_two_warehouse)?.isSelected = isBuyMode()
        view?.findViewById<Button>(R.id.tv_three_warehouse)?.isSelected = isBuyMode()
        view?.findViewById<Button>(R.id.tv_four_warehouse)?.isSelected = isBuyMode()
        // 装饰性分割线 / 底色块
        view?.findViewById<View>(R.id.view_delegation_price_minus)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_left)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_right)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_price_add_one)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_price_add_two)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_price_mum)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_num_left)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_num_right)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_num_one)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_delegation_num_two)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_two)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_three)?.isSelected = !isBuyMode()
        view?.findViewById<View>(R.id.view_four)?.isSelected = !isBuyMode()
    }

    // 键盘监听
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            resetInputFocus()
            val tvCancel = view?.findViewById<TextView>(R.id.tv_cancel)
            if (tvCancel?.visibility == View.VISIBLE) {
                tvCancel.visibility = View.GONE
            }
            if (isBuyMode()) {
                val rlSelect = view?.findViewById<RelativeLayout>(R.id.rl_select)
                if (rlSelect?.visibility == View.GONE) rlSelect.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The title callback and the sort listener are set on both headers, the one in the list and
     * the one pinned while scrolling, so they stay the same. The panel first loads from cache. Its
     * holdings callback replaces holderData and recounts the buy and sell numbers.
     */
    private fun initHoldPanel() {
        holdPresenter = MySimulateHoldFragment(activity!!, PositionAdapter.MODE_SELECT, {
            view?.findViewById<MySimulateHoldHeaderView>(R.id.my_simulate_header)?.setTitle(it)
            view?.findViewById<MySimulateHoldHeaderView>(R.id.ll_hold_header)?.setTitle(it)
        })
        holdPresenter?.bindFragmentView(this,view?.findViewById<FrameLayout>(R.id.hold_buysell))
        holdPresenter?.reloadFromCache()
        holdPresenter?.holderCallback = { holdData ->
            holdData?.let {
                holderData = it
                updateCanBuyText()
            }
        }
        view?.findViewById<MySimulateHoldHeaderView>(R.id.my_simulate_header)?.setListener { mode, state ->
            holdPresenter?.setSortConfig(mode, state)
        }
        view?.findViewById<MySimulateHoldHeaderView>(R.id.ll_hold_header)?.setListener { mode, state ->
            holdPresenter?.setSortConfig(mode, state)
        }
        // A position click loads that stock with cleared inputs and scrolls to the top.
        // PositionRunnable then recounts with the new holdings after the posted input reset has
        // run.
        holdPresenter?.positionClickCallback = { position ->
            position?.stock?.let {
                //获取当前点击的持仓，查询股价,更新数据
                this.stock = position.stock
                sourceTitle = getString(R.string.simulation_position)
                priceSource = getString(R.string.default_price)
                loadHoldData(
                    false,true
                )
                scrollToTop()
                view?.findViewById<FiveOrderView>(R.id.five_order_view)?.run {
                    // resetDelegationInputs uses a plain post on this view, so this 20 ms delayed
                    // runnable runs after that reset.
                    postDelayed(PositionRunnable(position), 20)
                }
            }
        }
    }

    //底部热门股票
    private fun showHotStock() {
        if (hotStockPresenter == null) {
            hotStockPresenter = HotStockFragment2()
        }
        hotStockPresenter?.bindFragmentView(this, view?.findViewById<FrameLayout>(R.id.fl_hot_stock))
        hotStockPresenter?.refresh()
        //底部热门股票回调
        hotStockPresenter?.setHotStockListener(object :
            HotStockFragment2.HotStockListener {
            override fun onStockClick(stock: Stock) {
                this@BuyAndSellFragment.stock = stock
                loadHoldData(
                    false,true
                )
            }

            override fun onLoadFailed() {
                showEmptyState(true, false, false)
            }

            override fun onClose() {
                showEmptyState(true, false, false)
            }
        })
    }

    // 搜索结果
    private fun showSearchResult(token: String?) {
        if (token.isNullOrEmpty()) return
        val token1 = token.trim()
        view?.findViewById<FrameLayout>(R.id.fragmentContainer)?.run {
            if (this.visibility == View.GONE) {
                this.visibility = View.VISIBLE
                childFragmentManager.beginTransaction().apply {
                    searchResultFragment?.let {
                        show(it)
                    } ?: run {
                        searchResultFragment =
                            SimSearchResultFragment.newInstance(token1, isBuyMode())
                        add(
                            R.id.fragmentContainer,
                            searchResultFragment!!,
                            SimSearchResultFragment::class.java.simpleName
                        )
                    }
                    commit()
                }
                searchResultFragment?.setOnStockSelectListener(object :
                    SimSearchResultFragment.OnStockSelectListener {
                    // A chosen result becomes the current stock, marked with the search source
                    // title. The keyboard closes, the inputs are cleared for the new stock, and
                    // the results are hidden.
                    override fun onStockSelect(stockBean: StockBean) {
                        sourceTitle = getString(R.string.jump_source)
                        stock = stockBean.toStock()
                        //隐藏键盘
                        inputMethodManager?.hideSoftInputFromWindow(
                            view?.findViewById<EditText>(R.id.et_input)?.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                        loadHoldData(false,true)
                        hideSearchResult()
                    }
                })
            }
        }
        searchResultFragment?.updateSearchWord(token1)
    }

    //请求股票行情
    private fun requestQuote(b: Stock?) {
        cancelQuoteRequest()
        b?.run {
            view?.findViewById<FiveOrderView>(R.id.five_order_view)?.postDelayed({
                quoteSubscription = QuoteSocketHelper.subscribeQuote(this)
            }, 50)
        }
    }

    // 取消行情订阅
    private fun cancelQuoteRequest() {
        quoteSubscription?.finishAll()
    }

    /**
     * When showQuote is false, meaning a last price of 0, both limit labels go back to "--".
     */
    private fun updateLimitPrices(limitUp: Float, limitDown: Float, showQuote: Boolean) {
        if (showQuote) {
            view?.findViewById<DinBoldTextView>(R.id.tv_stock_up)?.text = formatPrice(limitUp)
            view?.findViewById<DinBoldTextView>(R.id.tv_stock_Limit)?.text = formatPrice(limitDown)
        } else {
            resetQuoteDisplay()
        }
    }

    /**
     * 加减操作.
     * @param isPrice true-委托价格;false-委托数量
     * @param isAdd true-加;false-减
     */
    private fun adjustPriceOrNum(isPrice: Boolean, isAdd: Boolean) {
        stock ?: return
        if (isPrice) {
            if (isAdd) {
                view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                    DecimalCalculator.addAmount(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_price
                        )?.text, "0.01", 2
                    )
                )
                if (DecimalCalculator.compareEditableToDouble(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_price
                        )?.text, upperLimit
                    ) == 1
                ) {
                    view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                        DecimalCalculator.addStrings(
                            upperLimit.toString(),
                            "0.00",
                            2
                        )
                    )
                }
            } else {
                view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                    DecimalCalculator.subtractAmount(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_price
                        )?.text, "0.01", 2
                    )
                )
                if ((DecimalCalculator.compareEditableToDouble(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_price
                        )?.text, lowerLimit
                    ) == -1) || !DecimalCalculator.isPositiveEditable(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_price
                        )?.text
                    )
                ) {
                    view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                        DecimalCalculator.addStrings(
                            lowerLimit.toString(),
                            "0.00",
                            2
                        )
                    )
                }
            }
            // Only a price change recounts the buy amount here; quantity steps leave it alone.
            updateCanBuyText()
        } else {
            if (isAdd) {
                view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setText(
                    DecimalCalculator.addTruncated(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_num
                        )?.text, "100"
                    )
                )
                // An add that goes past availableAmount is set back to it, e.g. an add from 500
                // with a cap of 500 gives "500".
                if (DecimalCalculator.compareEditableToDecimal(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_num
                        )?.text, availableAmount
                    ) == 1
                ) {
                    view?.findViewById<EditText>(R.id.tv_sim_delegation_num)
                        ?.setText(availableAmount.toString())
                }
                view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.run {
                    setSelection(text.length)
                }
            } else {
                view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setText(
                    DecimalCalculator.subtractRoundedUp(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_num
                        )?.text, "100"
                    )
                )
                // The "0" written here is a lone zero, so the quantity watcher turns it into an
                // empty field.
                if (!DecimalCalculator.isPositiveEditable(
                        view?.findViewById<EditText>(
                            R.id.tv_sim_delegation_num
                        )?.text
                    )
                ) {
                    view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setText("0")
                }
                view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.run {
                    setSelection(text.length)
                }
            }
        }
    }

    // 按仓位比例填充委托数量
    private fun fillPositionNum(p: Int) {
        if (availableAmount > BigDecimal.ZERO) {
            val maxNum = availableAmount
            val num = DecimalCalculator.truncateToMultiple(maxNum, 100 * p).toString()
            view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setText(num)
        } else {
            view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setText("0")
        }
    }

    // 设置委托数量相关输入
    private fun setupNumListeners() {
        // 委托数量为0时置空
        view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    val substring = s.toString()
                    if (substring == "0") view?.findViewById<EditText>(R.id.tv_sim_delegation_num)
                        ?.setText("")
                }
            }
        })
        //处理键盘的下一步
        view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_NEXT)) {
                if (KeyboardUtils.isSoftKeyboardOpen(activity)) {
                    KeyboardUtils.hideKeyboard(view?.findViewById<EditText>(R.id.tv_sim_delegation_num))
                    resetInputFocus()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * 设置委托价格相关输入
     */
    private fun setupPriceListeners() {
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.keyListener = DigitsKeyListener(false, true)
        //委托价格小数后两位
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A lone "." or "0" is cleared. Only text with a dot after its first character goes on
            // from there. A third decimal is deleted: "12.345" has its dot at 2 and length 6, so 6
            // - 2 - 1 = 3 and index 5 goes, giving "12.34". That deletion runs the watcher again,
            // which then recounts the buy amount for a positive limit price.
            override fun afterTextChanged(s: Editable?) {
                val temp = s.toString().trim()
                var posDot = temp.indexOf(".")
                //如果输入框为1时并且为"."或者"0"的时候置为空
                if (s?.length == 1) {
                    val substring = s.toString()
                    if (substring == ".") view?.findViewById<EditText>(R.id.tv_sim_delegation_price)
                        ?.setText("")
                    if (substring == "0") view?.findViewById<EditText>(R.id.tv_sim_delegation_price)
                        ?.setText("")
                }
                if (posDot <= 0) return
                if (temp.length - posDot - 1 > 2) s?.delete(
                    posDot + 3,
                    posDot + 4
                ) else {
                    if (DecimalCalculator.isPositiveEditable(s)) {
                        // 计算限价委托可买
                        if (orderType == getLimitOrderType()) {
                            updateCanBuyText()
                        }
                    }
                }
            }
        })
    }

    /**
     * 更新可买股票数
     */
    @SuppressLint("SetTextI18n")
    private fun updateCanBuyText() {
        if (isBuyMode()) {
            var bd: BigDecimal?
            val price = (view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.text)
            bd = if (TextUtils.isEmpty(price) && (lowerLimit == 0.0)) {
                BigDecimal("0.00")
            } else if (TextUtils.isEmpty(price) || BigDecimal(price.toString()).compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal(lowerLimit)
            } else {
                BigDecimal(price.toString())
            }
            if (orderType == marketOrderType) bd = BigDecimal(lastPrice) //市价委托按照现价算
            val assert = holderData?.availAssert
            var show = false;
            //可买股数
            if (!TextUtils.isEmpty(assert) && stock != null && bd!!.compareTo(BigDecimal.ZERO) == 1) {
               val can = BigDecimal(assert)
                availableAmount =
                    DecimalCalculator.truncateToHundreds(can.divide(bd, 2, RoundingMode.DOWN))
                // A count of 100000 or more is shown in units of ten thousand with two decimals,
                // e.g. 123400 becomes 12.34. Smaller counts are shown in full.
                val amount = when {
                    DecimalCalculator.compareStringToDecimal("100000", availableAmount) != 1 -> {
                        String.format(
                            getString(com.example.simulatetrade.R.string.ten_thousand),
                            BigDecimalUtil.divideDecimal(
                                availableAmount.toDouble(),
                                10000.toDouble(),
                                2
                            )
                        )
                    }

                    else -> availableAmount.toString()
                }
                val canBuyText =
                    String.format(getString(com.example.simulatetrade.R.string.can_buy_stock), amount)
                // The buy text is written 10 ms later. The default text below is written at once,
                // and it leaves availableAmount at its previous value.
                view?.findViewById<TextView>(com.example.simulatetrade.R.id.tv_can_buy)
                    ?.postDelayed({
                        view?.findViewById<TextView>(com.example.simulatetrade.R.id.tv_can_buy)?.text =
                            canBuyText
                    }, 10)
                show = true
            }
            if (!show) {
                view?.findViewById<TextView>(com.example.simulatetrade.R.id.tv_can_buy)?.text =
                    String.format(getString(com.example.simulatetrade.R.string.can_buy_default_stock))
            }
            //更新持仓数
            view?.findViewById<TextView>(com.example.simulatetrade.R.id.tv_hold_stock)
                ?.run { updateHoldText(this) }
        } else {
            //更新可卖数
            view?.findViewById<TextView>(com.example.simulatetrade.R.id.tv_hold_stock)?.visibility = View.GONE
            view?.findViewById<TextView>(com.example.simulatetrade.R.id.tv_can_buy)
                ?.run { updateHoldText(this) }
        }
    }

    /**
     * Copies a limit price label into the price box. Empty text, or text with "-" such as the "--"
     * placeholder, is skipped.
     */
    private fun fillLimitPrice(tvPrice: TextView?) {
        val price = tvPrice?.text.toString()
        if (TextUtils.isEmpty(price) || price.contains("-")) {
            return
        }
        priceSource = getString(R.string.limit_price)
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(price)
        updateCanBuyText()
    }

    // 清空所有输入框焦点
    private fun resetInputFocus() {
        view?.findViewById<EditText>(R.id.et_input)?.isFocusable = false
        view?.findViewById<EditText>(R.id.et_input)?.isFocusableInTouchMode = false
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.isFocusable = false
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.isFocusableInTouchMode = false
        view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.isFocusable = false
        view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.isFocusableInTouchMode = false
    }

    @SuppressLint("SetTextI18n")
    private fun resetOrderPanel() {
        orderTypePopup = null
        orderType = limitOrderType
        view?.findViewById<TextView>(R.id.tv_sim_delegation)?.text = "限价委托"
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_price)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.rl_marking_price)?.visibility = View.GONE
    }

    /**
     * Called after submitOrder whatever the validation outcome, so a click is tracked even when
     * the order is refused. It sends the side, the order type, where the price and quantity came
     * from, and where the stock was chosen.
     */
    private fun trackOrderClick(source: String?, priceSource: String?, numSource: String?) {
        val isBuy = isBuyMode()
        if (isBuy) {
            // 买入
            SensorsTracker.trackEvent("click_buy_button")

            // 限价/市价委托方式
            if (orderType == limitOrderType) {
                SensorsTracker.trackEventWithParams("set_buy_way", "type", "limit_order")
            } else if (orderType == marketOrderType) {
                SensorsTracker.trackEventWithParams("set_buy_way", "type", "market_order")
            }

            // 委托价格来源
            if (!priceSource.isNullOrEmpty()) {
                SensorsTracker.trackEventWithParams("add_buy_price", "source", priceSource)
            }

            // 买入数量来源
            if (!numSource.isNullOrEmpty()) {
                SensorsTracker.trackEventWithParams("add_buy_number", "source", numSource)
            }

        } else {
            // 卖出
            SensorsTracker.trackEvent("click_sell_button")

            // 限价/市价委托方式
            if (orderType == limitOrderType) {
                SensorsTracker.trackEventWithParams("set_sell_way", "type", "limit_order")
            } else if (orderType == marketOrderType) {
                SensorsTracker.trackEventWithParams("set_sell_way", "type", "market_order")
            }

            // 委托价格来源
            if (!priceSource.isNullOrEmpty()) {
                SensorsTracker.trackEventWithParams("add_sell_price", "source", priceSource)
            }

            // 卖出数量来源
            if (!numSource.isNullOrEmpty()) {
                SensorsTracker.trackEventWithParams("add_sell_number", "source", numSource)
            }
        }

        // 买入/卖出标的
        if (!source.isNullOrEmpty()) {
            if (isBuyMode()) {
                SensorsTracker.trackEventWithParams("add_buy_title", "source", source)
            } else {
                SensorsTracker.trackEventWithParams("add_sell_title", "source", source)
            }
        }
    }

    /**
     * The popup anchored on the order-type row is reused if one exists. The listener is set again
     * on every call.
     */
    private fun showOrderTypeMenu() {
        orderTypePopup?.run {
            showPopup()
        } ?: run {
            //如果前面没创建popup则这里new一个并显示
            orderTypePopup = DelegatePricePopup(
                context, requireView().findViewById<RelativeLayout>(
                    R.id.rl_sim_delegation
                )
            )
            orderTypePopup?.showPopup()
        }
        orderTypePopup?.setListener(this)
    }

    // 切换选择股票
    private fun showStockSearch() {
        val positions = SimulateRouter.getHoldStocks()
        positions?.run {
            stockListPopup = StockSelectPopup(
                activity,
                stock, requireView().findViewById(R.id.rl_search),
                requireView().findViewById(R.id.ll_sim_left),
                positions
            )
            stockListPopup?.show()
            stockListPopup?.setListener(this@BuyAndSellFragment)
        }
    }

    /**
     * A price picked on the five-level view goes straight into the price box, which runs the price
     * watcher.
     */
    override fun onPercentSelected(percent: String) {
        priceSource = getString(R.string.five_gears)
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(percent)
    }

    override fun onPriceTypeSelected(priceType: Int) {
        switchOrderType(priceType)
    }

    /**
     * These are tracking labels read by trackOrderClick. priceSource starts as a literal and is
     * later set from string resources, by a tap on the input, a limit label, a five-level pick or
     * a position click. numSource is set by a tap on the input, the +/- buttons or the position
     * buttons.
     */
    private var priceSource: String? = "default_price";  //买入价格来源
    private var numSource = ""; //买入数量来源

    override fun createPresenter(): BuySellPresenter = BuySellPresenter(BuySellModel(), this)
    /**
     * The EventBus registration here pairs with the unregister in onDestroyView. Selected states
     * are set after initViews, once type is known.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        initViews()
        updateSelectedState() // 根据 type 更新所有 selected 状态
    }

    /**
     * Connects every control to onClick, sets up the price and quantity watchers, labels the
     * button for the mode, and registers the scroll and keyboard listeners. The search container
     * is passed to the scroll view's setZoneView.
     */
    private fun initViews() {
        type?.let { view?.findViewById<StockSearchInput>(R.id.stock_search_input)?.setType(it) }
        view?.findViewById<StockSearchInput>(R.id.stock_search_input)
            ?.setInputCancelClick(this@BuyAndSellFragment)
        updateStockSearchView()
        view?.findViewById<EditText>(R.id.et_input)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rl_stock_down)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rl_stock_up)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_hot_other)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.img_hot_stock_close)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setOnClickListener(this)
        view?.findViewById<FiveOrderView>(R.id.five_order_view)?.setBuyOrSellOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_minus)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_add)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_num_minus)
            ?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rl_sim_delegation_num_add)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.tv_full_warehouse)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.tv_two_warehouse)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.tv_three_warehouse)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.tv_four_warehouse)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.btn_buy_sell)?.setOnClickListener(this)
        view?.findViewById<FixedNestedScrollView>(R.id.fixed_sell_buy_scrollview)?.run {
            setZoneView(this@BuyAndSellFragment.view?.findViewById<FrameLayout>(R.id.fragmentContainer))
        }
        setupPriceListeners()
        setupNumListeners()
        view?.findViewById<Button>(R.id.btn_buy_sell)?.text = if (isBuyMode()) "买 入" else "卖 出"
        view?.findViewById<FixedNestedScrollView>(R.id.fixed_sell_buy_scrollview)
            ?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // The pinned holdings header shows once scrollY passes the order header's
                    // height, e.g. above 400 for a 400 px header. Scrolling while
                    // getKeyboardHeight is non-zero closes the keyboard and the search.
                    val headers = view?.findViewById<MySimulateHoldHeaderView>(R.id.ll_hold_header)
                    val show = (scrollY > view?.findViewById<LinearLayout>(R.id.ll_buy_sell_header)?.height ?: 0)
                    headers?.visibility = if (show) View.VISIBLE else View.GONE
                    if (getKeyboardHeight() != 0) {
                        hideSoftInputs()
                        updateStockSearchView()
                        hideSearchResult()
                    }
                }
            })
        //注册键盘开关监听
        KeyboardVisibility.registerListener(activity, this)
    }

    /**
     * Posted on the order view so that it runs before the 50 ms delayed subscription from
     * requestQuote. With clear false the price and quantity stay; the order type always goes back
     * to limit.
     */
    private fun resetDelegationInputs(clear: Boolean) {
        view?.findViewById<FiveOrderView>(R.id.five_order_view)?.post {
            updateStockSearchView()
            view?.findViewById<FiveOrderView>(R.id.five_order_view)?.clearQuotation()
            if (clear) {
                view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText("")
                view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setText("")
                resetQuoteDisplay()
            }
            resetOrderPanel()
        }
    }

    private fun resetQuoteDisplay() {
        view?.findViewById<DinBoldTextView>(R.id.tv_stock_Limit)?.text = "--"
        view?.findViewById<DinBoldTextView>(R.id.tv_stock_up)?.text = "--"
    }

    /**
     * Setting marketCode to "" makes the next quote, for any stock, fill a default price. Holdings
     * are fetched only when needUpdatePosition is true, which here means only from onUserVisible.
     */
    private fun loadHoldData(needUpdatePosition: Boolean, clear: Boolean) {
        marketCode = ""
        resetDelegationInputs(clear)
        requestQuote(stock);
        if(needUpdatePosition) {
            val token = FreeLoginManager.getInstance().user.token
            val activityId = FreeLoginManager.getInstance().sessionId
            presenter.loadHoldData(token, activityId)
        }
    }

    /**
     * Rotates about the image center for 300 ms; fillAfter keeps the end angle after the animation
     * finishes.
     */
    private fun rotateArrow(imgView: ImageView, start: Float, end: Float) {
        val rotate = RotateAnimation(
            start, end, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 300
        rotate.fillAfter = true
        imgView.startAnimation(rotate)
    }

    /**
     * Posted so that it runs after the current layout work. A zero-velocity fling is issued before
     * the smooth scroll to the top.
     */
    private fun scrollToTop() {
       view?.findViewById<FixedNestedScrollView>(R.id.fixed_sell_buy_scrollview)?.post {
           view?.findViewById<FixedNestedScrollView>(R.id.fixed_sell_buy_scrollview)?.fling(0)
           view?.findViewById<FixedNestedScrollView>(R.id.fixed_sell_buy_scrollview)?.smoothScrollTo(0, 0)
       }
   }

    /**
     * With a stock, the symbol and name row replaces the input field; without one, the input
     * shows. The input text and focus are cleared every time, and the select button shows only in
     * buy mode.
     */
    private fun updateStockSearchView() {
        view?.findViewById<EditText>(R.id.et_input)?.visibility =
            if (stock != null) View.GONE else View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.rl_search_stock_show)?.visibility =
            if (stock != null) View.VISIBLE else View.GONE
        view?.findViewById<EditText>(R.id.et_input)?.setText("")
        resetInputFocus()
        view?.findViewById<RelativeLayout>(R.id.rl_select)?.visibility =
            if (isBuyMode()) View.VISIBLE else View.GONE
        view?.findViewById<ImageView>(R.id.img_cancel)?.let { it.setGone() }
        view?.findViewById<TextView>(R.id.tv_cancel)?.let { it.setGone() }
        stock?.let {
            view?.findViewById<TextView>(R.id.tv_search_stock_symbol)?.text = it.symbol
            view?.findViewById<TextView>(R.id.tv_search_stock_name)?.text = it.name
        }
    }

    // 点击事件
    override fun onClick(v: View?) {
        if (v == null || context == null) return
        when (v.id) {
            // Opens the search: the keyboard shows, the select button hides and the cancel text
            // appears. onVisibilityChanged reverses this when the keyboard closes.
            R.id.et_input -> { //搜索输入框：聚焦并显示键盘
                focusAndShowKeyboard(view?.findViewById<EditText>(R.id.et_input)) //打开键盘
                if (view?.findViewById<RelativeLayout>(R.id.rl_select)?.visibility == View.VISIBLE)
                    view?.findViewById<RelativeLayout>(R.id.rl_select)
                        ?.let { it.setGone() } //隐藏选择按钮
                if (view?.findViewById<TextView>(R.id.tv_cancel)?.visibility == View.GONE) //显示取消按钮
                    view?.findViewById<TextView>(R.id.tv_cancel)?.let { it.setVisible() }
            }

            R.id.tv_sim_delegation_price -> { //委托价格：聚焦并显示键盘
                focusAndShowKeyboard(
                    view?.findViewById<EditText>(R.id.tv_sim_delegation_price)
                )
                priceSource = getString(R.string.input);
            }

            R.id.tv_sim_delegation_num -> { //委托数量：聚焦并显示键盘
                focusAndShowKeyboard(
                    view?.findViewById<EditText>(R.id.tv_sim_delegation_num)
                )
                numSource = getString(R.string.input);
            }

            R.id.rl_stock_down -> { //跌停价
                fillLimitPrice(view?.findViewById<DinBoldTextView>(R.id.tv_stock_Limit))
            }

            R.id.rl_stock_up -> { //涨停价
                fillLimitPrice(view?.findViewById<DinBoldTextView>(R.id.tv_stock_up))
            }

            //买卖委托 部分
            R.id.rl_sim_delegation_minus -> { //点击减号
                adjustPriceOrNum(true, false)
            }

            R.id.rl_sim_delegation_add -> { //点击了加号
                adjustPriceOrNum(true, true) //点击增加一个价格
            }

            R.id.rl_sim_delegation_num_minus -> { //点击了数量里的减号
                adjustPriceOrNum(false, false)
                numSource = getString(R.string.add_minus);
            }

            R.id.rl_sim_delegation_num_add -> {
                adjustPriceOrNum(false, true)
                numSource = getString(R.string.add_minus);
            }

            //仓位按钮
            R.id.tv_full_warehouse -> {
                fillPositionNum(1)
                numSource = getString(R.string.position_button);
            }

            R.id.tv_two_warehouse -> {
                fillPositionNum(2)
                numSource = getString(R.string.position_button);
            }

            R.id.tv_three_warehouse -> {
                fillPositionNum(3)
                numSource = getString(R.string.position_button);
            }

            R.id.tv_four_warehouse -> {
                fillPositionNum(4)
                numSource = getString(R.string.position_button);
            }

            // Opens the order-type menu and turns the arrow to 180 degrees; onDismissed turns it
            // back.
            R.id.rl_sim_delegation -> {
                showOrderTypeMenu()
                view?.findViewById<ImageView>(R.id.img_select_triangle)?.let {
                    rotateArrow(
                        it,
                        0f,
                        180f
                    )
                }
            }

            R.id.btn_buy_sell -> { //提交买入或者卖出
                submitOrder()
                trackOrderClick(sourceTitle, priceSource, numSource)
            }
        }
    }

    fun getLimitOrderType() = limitOrderType
    /**
     * Runs on the main thread. Only quotes matching the current stock are applied, and the event's
     * stock replaces the field. Limits come from the statistics. When no order-book data is
     * present the five levels are cleared; otherwise the last price, limit labels, five levels and
     * buy count are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockItem: StockItem) {
        if (StockMarketUtils.isSameMarketAsQuote(stockItem, stock)) {
            stockItem.stock?.let { //股票订阅成功 更新当前的股价
                stock = it
                val preClose = stock?.statistics?.preClosePrice
                preClosePrice = (preClose ?.toFloat() ?: 0.0f)
                stock?.run {
                    statistics?.run {
                        upperLimit = statistics.upperLimitPrice
                        lowerLimit = statistics.lowerLimitPrice
                    }
                }
                val dynaQuotation = stock?.dynaQuotation;
                //无盘口数据时清空五档
                if (dynaQuotation == null) {
                    view?.findViewById<FiveOrderView>(R.id.five_order_view)?.clearQuotation()
                } else {
                    dynaQuotation.run {
                        // Inside this run block, lastPrice is the quotation's own value, so the
                        // fragment field is named with its qualifier.
                        this@BuyAndSellFragment.lastPrice = BigDecimalUtil.format(lastPrice, 2).toDouble()
                        updateLimitPrices(upperLimit.toFloat(), lowerLimit.toFloat(), this@BuyAndSellFragment.lastPrice != 0.0)
                        val ratio =
                            QuotationFormatUtil.formatChangePercent(lastPrice.toFloat(), stock?.statistics?.preClosePrice!!.toFloat(), 2)
                        // clearQuotation and updateQuotation are posted together, so the view is
                        // redrawn in one pass after the current work.
                        view?.findViewById<FiveOrderView>(R.id.five_order_view)?.post(Runnable {
                            view?.findViewById<FiveOrderView>(R.id.five_order_view)?.clearQuotation()
                            view?.findViewById<FiveOrderView>(R.id.five_order_view)?.updateQuotation(this, preClosePrice!!, ratio)
                        })
                        updateCanBuyText() //更新可买可卖
                        // The default price is written only when the market code differs from the
                        // stored one. Because loadHoldData stores "", this happens once per stock
                        // switch, and later ticks leave the user's price alone.
                        val orderPriceMarketCode = this@BuyAndSellFragment.marketCode
                        // 行情代码变化时才填入默认委托价格
                        if (!orderPriceMarketCode.equals(stockItem.stock?.marketCode)) {
                            //价格的默认值 逻辑为： 买的时候按照卖出价格的第一档  卖的时候按照买入价格的第一档
                            if (isBuyMode()) {
                                // Buying defaults to the first sell level and selling to the first
                                // buy level, with lastPrice when that side is empty. sellPriceList
                                // and buyPriceList come from the quotation receiver.
                                if (sellPriceList?.size!! > 0) {
                                    view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                                        DecimalCalculator.addStrings(
                                            sellPriceList!![0].toString(),
                                            "0",
                                            2
                                        )
                                    )
                                } else {
                                    view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                                        DecimalCalculator.addStrings(
                                            this@BuyAndSellFragment.lastPrice.toString(),
                                            "0",
                                            2
                                        )
                                    )
                                }
                            } else {
                                //买入价格的第一档
                                if (buyPriceList?.size!! > 0) {
                                    view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                                        DecimalCalculator.addStrings(
                                            buyPriceList!![0].toString(),
                                            "0",
                                            2
                                        )
                                    )
                                } else {
                                    view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText(
                                        DecimalCalculator.addStrings(
                                            this@BuyAndSellFragment.lastPrice.toString(),
                                            "0",
                                            2
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // Stored after the checks above, so that the next tick for the same stock skips
                // the default price.
                marketCode = stockItem.stock?.marketCode
            }
        }
    }

    // 返回键盘的高度
    private fun getKeyboardHeight(): Int {
        val screenHeight =
            activity?.window?.decorView?.height
        val rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        return screenHeight?.minus(rect.bottom)?.minus(getNavigationBarHeight()) ?: 0
    }

    //选择准备买入或者卖出的股票
    override fun onStockChosen() {
        //打开软键盘
        inputMethodManager?.showSoftInput(
            view?.findViewById<EditText?>(R.id.et_input),
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    companion object {
        /**
         * The keys written here are the ones onCreate reads. A null stock or source is left out of
         * the bundle.
         */
        fun create(type: Int, stock: Stock?, where: String?): BuyAndSellFragment {
            val fragment = BuyAndSellFragment()
            val data = Bundle()
            data.putInt("type", type)
            stock?.let {
                data.putParcelable("KEY_STOCK", it)
            }
            where?.let {
                data.putString("WHERE", it)
            }
            fragment.arguments = data
            return fragment
        }
    }

    // 搜索输入变化
    override fun onInputChanged(text: String) {
        if (TextUtils.isEmpty(text)) {
            hideSearchResult()
        } else {
            showSearchResult(text)
        }
    }

    /**
     * Closes the keyboard first if it is open, then restores the stock row and hides the results.
     */
    override fun onCancelSearch() {
        //软键盘打开时先收起
        if (KeyboardUtils.isSoftKeyboardOpen(activity)) KeyboardUtils.hideKeyboard(view?.findViewById<EditText?>(R.id.et_input))
        updateStockSearchView()
        //隐藏搜索结果
        hideSearchResult()
    }

    /**
     * Stores the holdings and recounts. A non-empty position list shows the holdings area and
     * rebuilds the hold panel. A null result or an empty list falls back to hot stocks in buy mode
     * or the empty page in sell mode.
     */
    override fun onHoldDataLoaded(result: Result<HolderData>?) {
        val data = result?.data
        if (data != null) {
            holderData = data
            updateCanBuyText()
            if (data.allPosition?.isNotEmpty() == true) {
                showEmptyState(false,false,true)
                initHoldPanel()
            }else {
                refreshEmptyState()
            }
        } else {
            refreshEmptyState()
        }
    }

    /**
     * Same fallback as refreshEmptyState: hot stocks for buying, the empty page for selling.
     */
    override fun onHoldError() {
        if (isBuyMode()) {
            showEmptyState(false, true, false) //买入页显示热门股票
            showHotStock()
        } else {
            showEmptyState(true, false, false) //卖出页显示空页面
        }
    }

    /**
     * Pairs with showProgress in placeOrder, and swaps the progress view back to content.
     */
    override fun onOrderFinished() {
        view?.findViewById<ProgressContent>(R.id.pc)?.showContent()
    }

    /**
     * Only a result with isNewSuccess clears the panel and shows the committed message. Any other
     * result shows the server's msg, or the fallback string when msg is empty.
     */
    override fun onOrderSuccess(result: Result<*>?) {
        if (result?.isNewSuccess == true) {
            //委托成功 清空数据
            resetAfterOrder()
            ToastUtils2.showTextToast(
                activity,
                getString(R.string.delegate_have_commit)
            )
        } else {
            if (TextUtils.isEmpty(result?.msg)) {
                ToastUtils2.showTextToast(
                    activity,
                    getString(R.string.delegate_success)
                )
            } else {
                ToastUtils2.showTextToast(activity, result?.msg)
            }
        }
    }

    override fun onOrderError() {
        ToastUtils2.showTextToast(activity, getString(R.string.network_error))
    }

    override fun onSelectClicked() {
        showStockSearch()
    }

    /**
     * The two popup callbacks turn the arrow 0 to 180 degrees on show and back again on dismiss.
     * The image has to be in the view here.
     */
    override fun onShown() {
        val imgSelectTriangle =
            view?.findViewById<ImageView>(R.id.img_select_triangle)
        rotateArrow(
            imgSelectTriangle!!,
            0f,
            180f
        )
    }

    override fun onDismissed() {
        val imgSelectTriangle =
            view?.findViewById<ImageView>(R.id.img_select_triangle)
        rotateArrow(
            imgSelectTriangle!!,
            180f,
            0f
        )
    }
    /**
     * stock is set to null first so updateStockSearchView shows the empty search input. The
     * subscription is ended so that no later quote fills the panel again. availableAmount is left
     * as it was.
     */
    private fun resetAfterOrder() {
        stock = null
        updateStockSearchView()
        resetOrderPanel()
        view?.findViewById<EditText>(R.id.tv_sim_delegation_price)?.setText("")
        resetQuoteDisplay()
        view?.findViewById<TextView>(R.id.tv_can_buy)?.text = "可买 -- 股"
        view?.findViewById<TextView>(R.id.tv_hold_stock)?.text = "当前持股 -- 股"
        view?.findViewById<EditText>(R.id.tv_sim_delegation_num)?.setText("")
        cancelQuoteRequest()
        view?.findViewById<FiveOrderView>(R.id.five_order_view)?.clearQuotation()
    }

    /**
     * Posted from the position click, it writes the position's counts into the trade panel while
     * that position's stock is still the one on the panel; the price comes with the quote.
     */
    inner class PositionRunnable(private val position: AllPosition?) : Runnable {
        /**
         * Recounts only when isSameStock still matches, so a stock switched within the 20 ms delay
         * is skipped.
         */
        override fun run() {
            if (StockMarketUtils.isSameStock(position?.stock, stock)) updateCanBuyText()
        }
    }
}
