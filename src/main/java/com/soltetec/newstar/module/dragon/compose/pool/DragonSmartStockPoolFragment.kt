/*
 * Shows one group's stock-pool rebalance with three lists (stocks moving in, held, moving out),
 * keeps their prices live, and submits a one-tap adjustment. onViewCreated registers with
 * EventBus, reads the group id and asks the presenter for detail. The result arrives in
 * onAdjustDetailLoaded, which fills the three adapters and merges all rows into allAdjustStocks
 * for quote subscription. Quotes come back as StockItem events that are applied only while
 * visibleToUser is true. The visibility callbacks end and restart the socket subscription. A
 * confirmed submit ends in onSmartAdjustSuccess, which posts DragonDetailStub and finishes the
 * host activity.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentDragonSmartStockPoolBinding
import com.soltetec.newstar.module.dragon.compose.detail.DragonDetailStub
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.dragon.AdjustStockList
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonSmartAdjustRequest
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.soltetec.newstar.R
import ui.shape.ShapeBuilderFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class DragonSmartStockPoolFragment : BaseMVPViewBindingFragment<DragonSmartAdjustPresenter, FragmentDragonSmartStockPoolBinding>(),
    DragonSmartAdjustView {

    companion object {
        /**
         * Stores the group id, which may be null, under "key_group_id"; initViews reads it back
         * under the same key.
         */
        fun newInstance(groupId: String?): DragonSmartStockPoolFragment {
            return DragonSmartStockPoolFragment().apply {
                arguments = Bundle().apply {
                    putString("key_group_id", groupId)
                }
            }
        }
    }

    private val inAdapter = DragonSmartAdjustAdapter()
    private val holdAdapter = DragonSmartAdjustAdapter()
    private val outAdapter = DragonSmartAdjustAdapter()
    /**
     * These three stay null until a non-empty list of that kind is loaded; onStockEvent and the
     * merge into allAdjustStocks read them.
     */
    private var adjustInList: List<AdjustStockList>? = null
    private var adjustHoldList: List<AdjustStockList>? = null
    private var adjustOutList: List<AdjustStockList>? = null
    private lateinit var dragonAdjustBean: DragonAdjustBean
    /**
     * Cleared and rebuilt on each detail load, it feeds subscribeQuotes and lets onUserVisible
     * resubscribe.
     */
    private val allAdjustStocks = mutableListOf<AdjustStockList>()
    private var groupId: String? = null
    private var dialog: SimpleDialog? = null
    private var stockSubscription: SubscriberRegistry? = null
    /**
     * Starts as null, so quote events are dropped until onUserVisible sets it to true.
     */
    private var visibleToUser: Boolean? = null


    override fun createPresenter(): DragonSmartAdjustPresenter {
        return DragonSmartAdjustPresenter(DragonSmartAdjustModel(), this)
    }

    override fun createViewBinding(): FragmentDragonSmartStockPoolBinding {
        return FragmentDragonSmartStockPoolBinding.inflate(layoutInflater)
    }

    /**
     * Restores the content view and posts a DragonDetailStub on EventBus. If the fragment is
     * detached, activity is null and the method returns without finishing anything.
     */
    override fun onSmartAdjustSuccess() {
        mViewBinding.progressContent.showContent()
        ToastUtils2.showToast(getString(R.string.dragon_adjust_success))
        EventBus.getDefault().post(DragonDetailStub())
        val activity = activity ?: return
        activity.finish()
    }

    override fun onSmartAdjustFailed() {
        mViewBinding.progressContent.showContent()
        ToastUtils2.showToast(getString(R.string.dragon_adjust_failure))
    }

    override fun onAdjustDetailLoaded(data: DragonAdjustBean?) {
        mViewBinding.progressContent.showContent()
        // A null result disables manual adjust, because that button's listener reads
        // dragonAdjustBean, which is assigned only below.
        if (data == null) {
            mViewBinding.tvManualAdjust.isEnabled = false
            return
        }
        dragonAdjustBean = data
        mViewBinding.tvManualAdjust.isEnabled = true
        // tradingDay is multiplied by 1000 before formatting. For example, 1700000000 becomes
        // 1700000000000, so the value is treated as seconds and turned into milliseconds; a
        // missing day formats 0.
        mViewBinding.tvCurrentDate.text =
            TimeFormatter.formatWithPattern(
                data.tradingDay?.let { it.toLong() * 1000 } ?: 0L,
                TimeFormatter.getDateFormat()
            )

        // The view with id array_hold is shown only when the incoming list is empty and hidden
        // otherwise.
        val view = view?.findViewById<View>(R.id.array_hold)
        val inList = data.inStockList
        if (inList.isNullOrEmpty()) {
            mViewBinding.llAdjustIn.visibility = View.GONE
            view?.visibility = View.VISIBLE
        } else {
            adjustInList = inList
            view?.visibility = View.GONE
            mViewBinding.llAdjustIn.visibility = View.VISIBLE
            // In rows are flagged true and out rows false. Hold rows keep whatever flag the server
            // sent.
            inList.forEach { it.isAdjustIn = true }
            inAdapter.setNewData(adjustInList)
        }
        val holdList = data.holdStockList
        if (holdList.isNullOrEmpty()) {
            mViewBinding.llAdjustHold.visibility = View.GONE
        } else {
            adjustHoldList = holdList
            mViewBinding.llAdjustHold.visibility = View.VISIBLE
            holdAdapter.setNewData(adjustHoldList)
        }
        val outList = data.outStockList
        if (outList.isNullOrEmpty()) {
            mViewBinding.llAdjustOut.visibility = View.GONE
        } else {
            adjustOutList = outList
            mViewBinding.llAdjustOut.visibility = View.VISIBLE
            outList.forEach { it.isAdjustIn = false }
            outAdapter.setNewData(adjustOutList)
        }
        // Merged in the order in, hold, out from the fields, not from data.
        allAdjustStocks.clear()
        adjustInList?.let {
            allAdjustStocks.addAll(it)
        }
        adjustHoldList?.let {
            allAdjustStocks.addAll(it)
        }
        adjustOutList?.let {
            allAdjustStocks.addAll(it)
        }
        subscribeQuotes(allAdjustStocks)
    }

    override fun onAdjustDetailFailed() {
        mViewBinding.progressContent.showError()
        mViewBinding.tvManualAdjust.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this@DragonSmartStockPoolFragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        // A null flag counts as not visible.
        if (visibleToUser != true) {
            return
        }
        val stock = event.stock
        // A row matches when the market matches ignoring case and symbol and name match exactly.
        // Lists are searched in the order in, hold, out. Because forEachIndexed is inline, the
        // return leaves onStockEvent, so only the first matching row is updated.
        adjustInList?.forEachIndexed { index, adjustStockList ->
            if (adjustStockList.market.equals(event.stock.market, true)
                && adjustStockList.symbol == stock.symbol
                && adjustStockList.name == stock.name
            ) {
                updateStockQuote(adjustStockList, stock, index, inAdapter)
                return
            }
        }
        adjustHoldList?.forEachIndexed { index, adjustStockList ->
            if (adjustStockList.market.equals(event.stock.market, true)
                && adjustStockList.symbol == stock.symbol
                && adjustStockList.name == stock.name
            ) {
                updateStockQuote(adjustStockList, stock, index, holdAdapter)
                return
            }
        }
        adjustOutList?.forEachIndexed { index, adjustStockList ->
            if (adjustStockList.market.equals(event.stock.market, true)
                && adjustStockList.symbol == stock.symbol
                && adjustStockList.name == stock.name
            ) {
                updateStockQuote(adjustStockList, stock, index, outAdapter)
                return
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so each created view registers once;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this@DragonSmartStockPoolFragment)
        initViews()
        initListeners()
        // initViews must run first, because it sets groupId from the arguments.
        loadAdjustData(groupId)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        visibleToUser = false
        // Stops quote pushes while the page is hidden; onUserVisible subscribes again.
        stockSubscription?.finishAll()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        visibleToUser = true
        // Before the first load there is nothing to subscribe; onAdjustDetailLoaded then
        // subscribes itself.
        if (allAdjustStocks.size > 0) {
            subscribeQuotes(allAdjustStocks)
        }
    }

    private fun subscribeQuotes(fdStocks: List<AdjustStockList>?) {
        // An empty or null input keeps the current subscription.
        if (!fdStocks.isNullOrEmpty()) {
            val qStocks = ArrayList(fdStocks.map { stock ->
                Stock().apply {
                    market = stock.market
                    symbol = stock.symbol
                    name = stock.name
                }
            })
            // The previous registry is ended before it is replaced, so at most one subscription
            // stays active.
            stockSubscription?.finishAll()
            stockSubscription = QuoteSocketHelper.subscribeStocks(qStocks)
        }
    }

    private fun initViews() {
        groupId = arguments?.getString("key_group_id")

        with(mViewBinding) {
            // 初始化RecyclerView
            rvIn.layoutManager = LinearLayoutManager(context)
            rvIn.adapter = inAdapter

            rvHold.layoutManager = LinearLayoutManager(context)
            rvHold.adapter = holdAdapter

            rvOut.layoutManager = LinearLayoutManager(context)
            rvOut.adapter = outAdapter

            // Without a context, both panels get no background.
            llTop.background = context?.let { context ->
                ShapeBuilderFactory.createShapeBuilder(context)
                    .solidColor(R.color.white)
                    .cornerRadius(8f)
                    .build()
            }

            llAdjustOut.background = context?.let { context ->
                ShapeBuilderFactory.createShapeBuilder(context)
                    .solidColor(R.color.white)
                    .cornerRadius(8f)
                    .build()
            }
        }
    }

    private fun initListeners() {
        mViewBinding.tvFastAdjust.setOnClickListener { view ->
            context?.let { context ->
                showConfirmDialog(context) {
                    // Returns without submitting if the detail has not loaded yet.
                    if (!::dragonAdjustBean.isInitialized) return@showConfirmDialog
                    mViewBinding.progressContent.showProgress()
                    // 执行一键调仓
                    presenter.submitSmartAdjust(buildAdjustRequest())
                }
            }
            // Logged on every click, whether or not the user later confirms.
            SensorsBaseEvent.onEvent("click_onekey_adjustment")
        }

        mViewBinding.tvManualAdjust.setOnClickListener { view ->
            when (val activity = activity) {
                is DragonSmartAdjustActivity -> {
                    activity.openManualAdjust(dragonAdjustBean)
                }
            }

        }

        // The three adapters all open the quote detail page for the tapped row.
        inAdapter.setOnItemClickListener { adapter, view, position ->
            val stock = adapter.data[position] as AdjustStockList
            openStockDetail(stock)
        }

        holdAdapter.setOnItemClickListener { adapter, view, position ->
            val stock = adapter.data[position] as AdjustStockList
            openStockDetail(stock)
        }

        outAdapter.setOnItemClickListener { adapter, view, position ->
            val stock = adapter.data[position] as AdjustStockList
            openStockDetail(stock)
        }
    }

    private fun openStockDetail(data: AdjustStockList) {
        val stock = Stock().apply {
            name = data.name
            symbol = data.symbol
            market = data.market
        }

        context?.let {
            // The source tag "smart_adjustment" is passed along with the stock built from the
            // row's name, symbol and market.
            it.startActivity(QuotationDetailActivity.createStockSourceIntent(context, stock, "smart_adjustment"))
        }
    }

    private fun updateStockQuote(
        adjustStockList: AdjustStockList,
        stock: Stock,
        index: Int,
        adapter: DragonSmartAdjustAdapter
    ) {
        // The last price is copied even when the dynamic quote below is missing.
        adjustStockList.lastPx = stock.lastPrice
        // A missing quote leaves the change and rate as they were. A missing pre-close price
        // becomes 0f before the change and rate are worked out.
        val dynaLastPrice = stock.dynaQuotation?.lastPrice?.toFloat() ?: return
        val dynaPreClose = stock.statistics?.preClosePrice?.toFloat() ?: 0f
        // Both prices are narrowed to Float and then widened back to Double, so the change and
        // rate are computed at float precision.
        val displayChange = QuotationFormatUtil.computeChange(dynaLastPrice.toDouble(), dynaPreClose.toDouble())
        val rate = QuotationFormatUtil.calculatePxChangeRate(dynaLastPrice.toDouble(), dynaPreClose.toDouble())
        adjustStockList.increase = displayChange.toDouble()
        adjustStockList.pxChangeRate = rate

        // index is the row's position in the field list that was handed to setNewData, so it is
        // used as the adapter row.
        adapter.notifyItemChanged(index)
    }

    private fun buildAdjustRequest(): DragonSmartAdjustRequest {
        val adjustRequest = DragonSmartAdjustRequest()
        adjustRequest.groupId = groupId
        val inStockList: MutableList<AdjustStockList> = ArrayList()
        val outStockList: MutableList<AdjustStockList> = ArrayList()
        // Reads from dragonAdjustBean rather than the fields. Hold stocks are appended to the in
        // list, so the request's in list is the whole target pool. For example, 2 in, 3 hold and 1
        // out give inStockList of 5 and outStockList of 1.
        val inList = dragonAdjustBean.inStockList
        inList?.let {
            inStockList.addAll(it)
        }
        val holdList = dragonAdjustBean.holdStockList
        holdList?.let {
            inStockList.addAll(it)
        }
        val outList = dragonAdjustBean.outStockList
        outList?.let {
            outStockList.addAll(outList)
        }
        adjustRequest.inStockList = inStockList
        adjustRequest.outStockList = outStockList
        return adjustRequest
    }

    private fun loadAdjustData(groupId: String?) {
        // The result comes back through onAdjustDetailLoaded or onAdjustDetailFailed, and each of
        // them replaces the progress view.
        mViewBinding.progressContent.showProgress()
        presenter.loadAdjustDetail(groupId)
    }

    private fun showConfirmDialog(context: Context, b: (() -> Unit)?): SimpleDialog? {
        // The dialog is built once and reused. Its confirm button keeps the callback b from the
        // first call, and later calls only show it again.
        if (dialog == null) {
            dialog = SimpleDialog(context).apply {
                setTitleText("一键调仓")
                // The prompt says the adjustment can be made only once per report period.
                setContent("每个报告期仅一次调仓机会，确认要调仓为本期股池吗？")
                setLeftText("取消")
                setRightText("确定")
                setLeftBold(false)
                setRightBold(false)
                setGravity(Gravity.CENTER_HORIZONTAL)
                setLeftClickListener {
                    dialog?.dismiss()
                }
                setRightClickListener {
                    dialog?.dismiss()
                    b?.invoke()
                }
            }
        }
        // The context must be an Activity, or this cast throws. Showing is skipped while the
        // activity is finishing.
        val activity = context as Activity
        if (!activity.isFinishing) {
            dialog?.show()
        }
        return dialog
    }
}
