/*
 * Holds the contract code, instrument name and contract symbol for a T+D chart screen and fills
 * them from arguments once the view exists. Every field starts from the gold entries of the two
 * enums. Its layout comes from getLayoutResource.
 */
package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.view.View
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBLazyFragment

/**
 * T+D 图表
 */
class TDChartFragment : NBLazyFragment<BasePresenter<*, *>>() {
    /**
     * These defaults stay in place when there are no arguments or a key is missing.
     */
    private var contractCode: String = TDChartFragment.ContractType.CONTRACT_AU.value

    private var instrumentName: String = TDChartFragment.InstrumentName.INSTRUMENT_NAME_AU.value
    private var contractSymbol: String = TDChartFragment.ContractType.CONTRACT_AU.symbol

    companion object Factory {
        private var contractCodeKey = "contract_code"
        private var instrumentNameKey = "instrument_name"
        /**
         * This key carries the contract symbol, not the contract code.
         */
        private var contractIdKey = "contract_id"
    }

    //合约
    enum class ContractType(var symbol: String, var value: String) {
        /**
         * symbol is the display form with "T+D", and value is the code form with "TD".
         */
        CONTRACT_AU("Au(T+D)", "Au(TD)"),
        CONTRACT_AG("Ag(T+D)", "Ag(TD)");
    }

    //品种名称
    enum class InstrumentName(var value: String) {
        INSTRUMENT_NAME_AU("黄金延期"),
        INSTRUMENT_NAME_AG("白银延期");
    }

    private fun loadArguments() {
        // With null arguments nothing changes. Otherwise each key falls back on its own to the
        // gold value.
        arguments?.let {
            contractCode = it.getString(contractCodeKey, TDChartFragment.ContractType.CONTRACT_AU.value)
            instrumentName = it.getString(instrumentNameKey, TDChartFragment.InstrumentName.INSTRUMENT_NAME_AU.value)
            contractSymbol = it.getString(contractIdKey, TDChartFragment.ContractType.CONTRACT_AU.symbol)
        }
    }
    override fun getLayoutResource() = R.layout.fragment_td_chart


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
