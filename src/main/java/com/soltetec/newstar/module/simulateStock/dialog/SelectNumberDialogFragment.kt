/*
 * Shows a dialog where the user picks a lot count for a gold or silver T+D simulated trade, sees
 * the current price and the margin that count needs, and places the order on confirm. newInstance
 * packs prices, contract code, direction and lot options into arguments. onViewCreated registers
 * with EventBus, unpacks those arguments, then builds views and fills the adapter; initView reads
 * contractName, and setAdapterData needs the adapter that initView creates, so this order matters.
 * NamedValue price events update auPrice or agPrice and redraw the figures for selectedNumber.
 * Confirm tracks the click, submits the order and dismisses at once, so a subscriber that holds no
 * dialog state handles the reply.
 */
package com.soltetec.newstar.module.simulateStock.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelTwo
import com.soltetec.newstar.event.NamedValue
import com.soltetec.newstar.module.simulateStock.adapter.SelectNumberAdapter
import com.soltetec.newstar.module.simulateStock.fragment.TDChartFragment.ContractType as TDContractType
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.SelectNumber
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectNumberDialogFragment : DialogFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvConfirm: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvDeposit: TextView
    private lateinit var adapter: SelectNumberAdapter

    private var auPrice: Double = 0.0
    private var agPrice: Double = 0.0

    private lateinit var contractName: String
    private lateinit var contractOperate: String
    /**
     * Lot count used for tracking and for margin refreshes on price events; readArguments seeds it
     * from the first option, and each item click replaces it.
     */
    private var selectedNumber = 0

    private val tradeService: SimulateTradeApi2 by lazy { SimulateTradeApi2() }

    /**
     * Lot options passed in through the TD_DATA argument; each one carries a number and a selected
     * flag that the click listener rewrites.
     */
    private var numbers = arrayListOf<SelectNumber>()

    private fun trackTradingShoushu(tradeType: String, shoushu: Int) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_trading_shoushu")
            .withParam("trading_type", tradeType)
            .withParam("shoushu", shoushu)
            .track()
    }

    private fun trackTradingConfirm(tradeType: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_trading_confirm")
            .withParam("trading_type", tradeType)
            .track()
    }

    companion object {
        fun newInstance(
            auPrice: Double,
            agPrice: Double,
            contractCode: String,
            operate: Int,
            data: ArrayList<SelectNumber>
        ): SelectNumberDialogFragment {
            return SelectNumberDialogFragment().apply {
                val bundle = Bundle()
                bundle.putDouble("current_au_price", auPrice)
                bundle.putDouble("current_ag_price", agPrice)
                bundle.putString("td_contract_code", contractCode)
                // The direction is stored as its decimal string; it reaches placeOrder unchanged
                // through contractOperate.
                bundle.putString("TD_OPERATE", "$operate")
                bundle.putParcelableArrayList("TD_DATA", data)
                arguments = bundle
            }
        }
    }

    /**
     * Picks the price that matches the contract code; any code other than gold or silver yields
     * 0.00.
     */
    private fun getCurrentPrice(): Double {
        return when (contractName) {
            TDContractType.CONTRACT_AU.value -> {
                auPrice
            }
            TDContractType.CONTRACT_AG.value -> {
                agPrice
            }
            else -> {
                0.00
            }
        }
    }

    private fun initView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recycler_view_select_number)
        tvConfirm = rootView.findViewById(com.soltetec.uranus.R.id.tv_confirm)
        tvPrice = rootView.findViewById(com.soltetec.uranus.R.id.tv_current_price)
        tvDeposit = rootView.findViewById(R.id.tv_deposit)
        adapter = SelectNumberAdapter()
        recyclerView.adapter = adapter
        // Marks only the clicked position as selected and records its number, then redraws the
        // list and the margin for that count.
        adapter.setOnItemChildClickListener { adapter, _, position ->
            val itemData = adapter.data as List<SelectNumber>
            itemData.forEach {
                it.selected = itemData.indexOf(it) == position
                if (it.selected) {
                    selectedNumber = it.number
                }
            }
            adapter.notifyDataSetChanged()
            updateDeposit(selectedNumber)
        }
        // The opening margin uses a fixed count, 1 lot for gold and 100 for silver, rather than
        // selectedNumber.
        if (TDContractType.CONTRACT_AU.value == contractName) {
            updateDeposit(1)
        } else if (TDContractType.CONTRACT_AG.value == contractName) {
            updateDeposit(100)
        }
        tvConfirm.background = resources.getDrawable(R.drawable.bg_select_number_confirm_buy_selector)
        tvConfirm.setOnClickListener {
            if (TDContractType.CONTRACT_AU.value == contractName) {
                trackTradingShoushu("gold", selectedNumber)
                trackTradingConfirm("gold")
            } else if (TDContractType.CONTRACT_AG.value == contractName) {
                trackTradingShoushu("silver", selectedNumber)
                trackTradingConfirm("silver")
            }
            placeOrder()
            // The dialog closes before the order reply arrives, so PlaceOrderSubscriber must not
            // depend on this fragment.
            dismiss()
        }
    }

    /**
     * A missing key makes either price default to 0.0, which updateDeposit shows as "--".
     */
    private fun readArguments() {
        arguments?.let {
            contractName = it.getString("td_contract_code")
            contractOperate = it.getString("TD_OPERATE")
            numbers = it.getParcelableArrayList("TD_DATA")
            auPrice = it.getDouble("current_au_price", 0.0)
            agPrice = it.getDouble("current_ag_price", 0.0)
            if (numbers.isNotEmpty()) {
                selectedNumber = numbers[0].number
            }
        }
    }

    private fun setAdapterData() {
        adapter.setNewData(numbers)
    }

    private fun placeOrder() {
        val datas = adapter.data
        // The lot count sent comes from the adapter's selectedPosition, not from the
        // selectedNumber field.
        val selectNumber = datas[adapter.selectedPosition] as SelectNumber
        tradeService.placeOrder(
            contractName, if (TDContractType.CONTRACT_AU.value == contractName) auPrice.toString() else agPrice.toString(),
            "${selectNumber.number}",
            contractOperate
        ).subscribe(
            PlaceOrderSubscriber()
        )
    }

    /**
     * Declared without inner, so it keeps no reference to the dismissed dialog. A successful
     * result shows a success toast and posts EmptyModelTwo for other listeners; any other result
     * shows the server message in a failure toast.
     */
    private class PlaceOrderSubscriber : ResultSubscriber<Result<*>>() {
        override fun onNext(t: Result<*>) {
            if (t.isNewSuccess) {
                ToastUtils2.showToast("下单成功")
                EventBus.getDefault().post(EmptyModelTwo())
            } else {
                ToastUtils2.showToast("下单失败：${t.msg}")
            }
        }
    }

    /**
     * Contract codes other than gold or silver leave both labels untouched.
     */
    private fun updateDeposit(number: Int) {
        if (TDContractType.CONTRACT_AU.value == contractName) {
            //保证金 = 价格*1000*手数*8%
            tvDeposit.text = if (auPrice == 0.0) "--" else QuotationFormatUtil.format(getCurrentPrice() * 1000.0 * number.toDouble() * 0.08, true, 2)
            tvPrice.text = if (auPrice == 0.0) "--" else QuotationFormatUtil.format(getCurrentPrice(), true, 2)
        } else if (TDContractType.CONTRACT_AG.value == contractName) {
            //保证金 = 价格*1*手数*9%
            tvDeposit.text = if (agPrice == 0.0) "--" else QuotationFormatUtil.format(getCurrentPrice() * 1.0 * number.toDouble() * 0.09, true, 2)
            // The silver price label uses 0 decimal places, while gold uses 2.
            tvPrice.text = if (agPrice == 0.0) "--" else QuotationFormatUtil.format(getCurrentPrice(), true, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_select_number, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so price events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTDPriceEvent(tdPriceEvent: NamedValue) {
        // Names other than these two leave both prices unchanged, but the figures are still
        // redrawn.
        when (tdPriceEvent.name) {
            "Au(T+D)" -> {
                auPrice = tdPriceEvent.value
            }
            "Ag(T+D)" -> {
                agPrice = tdPriceEvent.value
            }
        }
        updateDeposit(selectedNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        readArguments()
        initView(view)
        setAdapterData()
    }
}
