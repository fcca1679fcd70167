/*
 * A fragment for manually adjusting a stock pool: the user moves stocks between an "in" list and
 * an "out" list, seeded from the DragonAdjustBean in its arguments, and submits the result through
 * the presenter. On view creation it reads the arguments, fills both lists and a snapshot of each,
 * and subscribes socket quotes for every listed stock; each move rebuilds that subscription and
 * re-checks whether the reset icon is enabled. Quote pushes arrive as StockItem events on the main
 * thread and update the matching row, but only while visible is true. The adjust button opens a
 * confirmation dialog, and the presenter's callbacks then hide the progress view, show a toast
 * and, on success, post two events and close the activity.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentDragonManualStockPoolBinding
import com.soltetec.newstar.module.dragon.compose.detail.DragonDetailStub
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.dragon.AdjustStockList
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonSmartAdjustRequest
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.shape.ShapeBuilderFactory

class DragonManualStockPoolFragment : BaseMVPViewBindingFragment<DragonSmartAdjustPresenter, FragmentDragonManualStockPoolBinding>(),
    DragonSmartAdjustView {

    /**
     * Read from the arguments in setupViews and copied unchanged into the adjust request.
     */
    private var groupId: String? = null
    private var adjustBean: DragonAdjustBean? = null
    /**
     * Stays null until the first onUserVisible, so quote events that arrive before then are
     * ignored.
     */
    private var visible: Boolean? = null
    /**
     * Built on the first tap and reused afterwards, so it keeps the listeners from that first
     * build.
     */
    private var confirmDialog: SimpleDialog? = null

    /**
     * The two lists the user edits; the adapters are notified after each change to them.
     */
    private val inStocks = mutableListOf<AdjustStockList>()
    private val outStocks = mutableListOf<AdjustStockList>()
    /**
     * Snapshot of the starting lists, used by reset and by hasChanges.
     */
    private val initialInStocks = mutableListOf<AdjustStockList>()
    private val initialOutStocks = mutableListOf<AdjustStockList>()
    /**
     * Union of both lists, rebuilt before each resubscription.
     */
    private val allStocks = mutableListOf<AdjustStockList>()

    private val inAdapter = DragonManualAdjustAdapter(true)
    private val outAdapter = DragonManualAdjustAdapter(false)

    private var quoteSubscription: SubscriberRegistry? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view and unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        // Must run before populateLists, because it loads adjustBean from the arguments.
        setupViews()
        populateLists()
        bindListeners()
    }

    private fun setupViews() {
        mViewBinding.llTop.background = context?.let {
            ShapeBuilderFactory.create(it).cornerRadius(8f).solidColor(R.color.white).build()
        }

        mViewBinding.llAdjustOut.background = context?.let {
            ShapeBuilderFactory.create(it).cornerRadius(8f).solidColor(R.color.white).build()
        }

        mViewBinding.rvIn.layoutManager = LinearLayoutManager(mViewBinding.rvIn.context)
        mViewBinding.rvIn.adapter = inAdapter
        mViewBinding.rvOut.layoutManager = LinearLayoutManager(mViewBinding.rvOut.context)
        mViewBinding.rvOut.adapter = outAdapter

        // These keys must match the ones written in newInstance.
        groupId = arguments?.getString("key_group_id")
        adjustBean = arguments?.getParcelable("key_list_data")
        // Disabled at the start because the lists still equal the snapshot.
        mViewBinding.ivReset.isEnabled = false
    }

    private fun populateLists() {
        inStocks.clear()
        outStocks.clear()
        initialInStocks.clear()
        initialOutStocks.clear()
        // In stocks: holdStockList + inStockList
        adjustBean?.inStockList?.let {
            initialInStocks.addAll(it)
            inStocks.addAll(it)
        }
        adjustBean?.holdStockList?.let {
            initialInStocks.addAll(it)
            inStocks.addAll(it)
        }
        // Out stocks: outStockList
        adjustBean?.outStockList?.let {
            initialOutStocks.addAll(it)
            outStocks.addAll(it)
        }
        inAdapter.setNewData(inStocks)
        outAdapter.setNewData(outStocks)
        // Subscribe quotes
        allStocks.clear()
        allStocks.addAll(inStocks)
        allStocks.addAll(outStocks)
        // With no stocks at all, updateSocketQuotes returns without subscribing.
        updateSocketQuotes(allStocks)
    }

    private fun bindListeners() {
        // click row to open quotation detail
        inAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as AdjustStockList
            openQuotation(item)
        }
        // The action icon on an in row moves that stock to the out list.
        inAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as AdjustStockList
            when (view.id) {
                R.id.iv_adjust_action -> {
                    moveToOut(item)
                }
            }
        }
        outAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as AdjustStockList
            openQuotation(item)
        }
        outAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as AdjustStockList
            when (view.id) {
                R.id.iv_adjust_action -> {
                    moveToIn(item)
                }
            }
            // Runs on every child click in the out list, whatever view was tapped.
            outAdapter.notifyDataSetChanged()
        }

        mViewBinding.tvManualAdjust.setOnClickListener {
            context?.let {
                // The request is built only when the user confirms, so it reflects the lists at
                // that moment.
                showConfirmDialog(it) {
                    mViewBinding.content.showProgress()
                    presenter.smartAdjust(buildAdjustRequest())
                }
            }
            // Logged on every tap, even when there is no context and no dialog is shown.
            SensorsBaseEvent.onEvent("click_execute_adjustment")
        }
        mViewBinding.ivReset.setOnClickListener {
            // Restores both lists from the snapshot and disables reset, since the lists no longer
            // differ from it.
            inStocks.clear()
            inStocks.addAll(initialInStocks)
            outStocks.clear()
            outStocks.addAll(initialOutStocks)
            inAdapter.notifyDataSetChanged()
            outAdapter.notifyDataSetChanged()
            mViewBinding.ivReset.isEnabled = false
        }
    }

    private fun moveToOut(item: AdjustStockList) {
        // Matches on name, symbol and market instead of identity; with duplicate entries, the last
        // one is removed and the tapped item is appended to the out list.
        val index = inStocks.indexOfLast { it.name == item.name && it.symbol == item.symbol && it.market == item.market }
        if (index != -1) {
            inStocks.removeAt(index)
            outStocks.add(item)

            inAdapter.notifyDataSetChanged()
            outAdapter.notifyDataSetChanged()
            refreshResetButton()

            // Resubscribe quotes for the current lists
            allStocks.clear()
            allStocks.addAll(inStocks)
            allStocks.addAll(outStocks)
            updateSocketQuotes(allStocks)
        }
    }

    /**
     * Keeps the reset icon enabled exactly when the in list differs from its snapshot.
     */
    private fun refreshResetButton() {
        mViewBinding.ivReset.isEnabled = hasChanges()
    }

    private fun moveToIn(item: AdjustStockList) {
        val index = outStocks.indexOfLast { it.name == item.name && it.symbol == item.symbol && it.market == item.market }
        if (index != -1) {
            outStocks.removeAt(index)

            inStocks.add(item)
            inAdapter.notifyDataSetChanged()
            outAdapter.notifyDataSetChanged()
            refreshResetButton()

            allStocks.clear()
            allStocks.addAll(inStocks)
            allStocks.addAll(outStocks)
            updateSocketQuotes(allStocks)
        }
    }

    /**
     * Compares only the in list, because moves only shift stocks between the two lists. Moving A
     * out and back gives the same size and still contains A, so this returns false even though A
     * now sits at the end. contains relies on AdjustStockList's equals.
     */
    private fun hasChanges(): Boolean {
        if (initialInStocks.size != inStocks.size) return true
        for (old in initialInStocks) {
            if (inStocks.contains(old)) continue
            return true
        }
        return false
    }

    /**
     * The quote page receives a Stock that carries only name, symbol and market, along with a
     * fixed source string.
     */
    private fun openQuotation(item: AdjustStockList) {
        val stock = Stock()
        stock.name = item.name
        stock.symbol = item.symbol
        stock.market = item.market
        context?.let {
            it.startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    it,
                    stock,
                    "manual_adjustment"
                )
            )
        }
    }

    /**
     * Only the onConfirm from the first call is kept, because later calls reuse the cached dialog.
     * The context must be an Activity for the finishing check.
     */
    private fun showConfirmDialog(context: Context, onConfirm: (() -> Unit)?): SimpleDialog {
        if (confirmDialog == null) {
            confirmDialog = SimpleDialog(context).apply {
                setTitleText("执行调仓")
                setContent("每个报告期仅一次调仓机会，确认要调仓为当前股池吗？")
                setLeftText("取消")
                setRightText("确定")
                setLeftBold(false)
                setRightBold(false)
                setGravity(Gravity.CENTER_HORIZONTAL)
                setLeftClickListener {
                    confirmDialog?.dismiss()
                }
                setRightClickListener {
                    confirmDialog?.dismiss()
                    onConfirm?.invoke()
                }
            }
        }
        // Skips showing the dialog while the host activity is finishing.
        if (!(context as Activity).isFinishing) {
            confirmDialog?.show()
        }
        return confirmDialog!!
    }

    private fun buildAdjustRequest(): DragonSmartAdjustRequest {
        val request = DragonSmartAdjustRequest()
        request.groupId = groupId

        // Fresh copies, so the request does not share the fragment's editable lists.
        val adjustInList = ArrayList<AdjustStockList>()
        val adjustOutList = ArrayList<AdjustStockList>()
        adjustInList.addAll(inStocks)
        adjustOutList.addAll(outStocks)
        request.outStockList = adjustOutList
        request.inStockList = adjustInList
        return request
    }

    override fun onAdjustSuccess() {
        // Hides the progress view shown on confirm, then signals other screens and closes the host
        // activity.
        mViewBinding.content.showContent()
        ToastUtils2.showToast(getString(R.string.dragon_adjust_success))
        EventBus.getDefault().post(SmartAdjustFinishEvent())
        EventBus.getDefault().post(DragonDetailStub())
        activity?.finish()
    }

    /**
     * The detail callbacks are not needed on this screen.
     */
    override fun onAdjustDetailLoaded(data: DragonAdjustBean?) {}

    override fun onAdjustDetailFailed() {}

    override fun onAdjustFailed() {
        // The lists stay as they are, so the user can try again.
        mViewBinding.content.showContent()
        ToastUtils2.showToast(getString(R.string.dragon_adjust_failure))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun createPresenter(): DragonSmartAdjustPresenter {
        return DragonSmartAdjustPresenter(DragonSmartAdjustModel(), this)
    }

    override fun createViewBinding(): FragmentDragonManualStockPoolBinding {
        return FragmentDragonManualStockPoolBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockItem: StockItem) {
        if (visible != true) return
        val stock = stockItem.stock
        var index = 0
        for (item in inStocks) {
            if (item.market.equals(stockItem.stock.market, true) && item.symbol == stock.symbol && item.name == stock.name) {
                refreshQuote(item, stock, index, inAdapter)
                return
            }
            index++
        }
        index = 0
        for (item in outStocks) {
            if (item.market.equals(stockItem.stock.market, true) && item.symbol == stock.symbol && item.name == stock.name) {
                refreshQuote(item, stock, index, outAdapter)
                return
            }
            index++
        }
    }

    private fun refreshQuote(adjustStockList: AdjustStockList, stock: Stock, index: Int, adapter: DragonManualAdjustAdapter) {
        // lastPx is updated even when the function returns early on the next check.
        adjustStockList.lastPx = stock.lastPrice
        // A missing last price leaves the change figures as they were. A missing previous-close
        // price becomes 0 before the change and change percent are worked out.
        val lastPrice = stock.dynaQuotation?.lastPrice?.toFloat() ?: return
        val preClosePrice = stock.statistics?.preClosePrice?.toFloat() ?: 0f
        val increase = QuotationFormatUtil.computeChange(lastPrice.toDouble(), preClosePrice.toDouble())
        val changeRate = QuotationFormatUtil.calculatePxChangeRate(lastPrice.toDouble(), preClosePrice.toDouble())
        adjustStockList.increase = increase.toDouble()
        adjustStockList.pxChangeRate = changeRate
        adapter.notifyItemChanged(index)
    }

    /**
     * A null or empty list returns without touching the current subscription. Otherwise the old
     * subscription is finished before the new one is created, so only the current stocks stay
     * subscribed.
     */
    private fun updateSocketQuotes(fdStocks: List<AdjustStockList>?) {
        if (fdStocks.isNullOrEmpty()) return
        val socketTargets = fdStocks.map {
            Stock().apply {
                market = it.market
                symbol = it.symbol
                name = it.name
            }
        }
        quoteSubscription?.finishAll()
        quoteSubscription = QuoteSocketHelper.subscribe(socketTargets)
    }

    companion object {
        /**
         * Writes the two argument keys that setupViews reads.
         */
        fun newInstance(groupId: String?, listBean: DragonAdjustBean): DragonManualStockPoolFragment {
            val fragment = DragonManualStockPoolFragment()
            val args = Bundle()
            args.putString("key_group_id", groupId)
            args.putParcelable("key_list_data", listBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Resubscribes every current stock, because onUserInvisible ended the subscription.
        visible = true
        updateSocketQuotes(allStocks)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Once visible is false, quote events that still arrive are dropped.
        visible = false
        quoteSubscription?.finishAll()
    }
}
