/*
 * Shows a stock's cost and valuation panels: safety-margin scores, profitability, operations, cash
 * flow, solvency, growth and valuation level. The stock code arrives as a fragment argument, and
 * the presenter is built over the AI diagnosis API. All seven loads start the first time the page
 * becomes visible to the user. Results come back through the CostView callbacks, and each callback
 * sets one panel's data, error or empty state. Later reloads are triggered from the panels
 * themselves, through the value-changed listener, the empty-listener lambdas or the score error
 * row's click.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost

import android.os.Bundle
import android.view.View
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.adapter.CostValueScoreAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value.ValueScoreUtils
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.view.GrowingView
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.view.SolvencyView
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.view.ValuationView
import com.soltetec.aidiagnosis.widget.evaluation.OnValueChangedListener
import com.soltetec.aidiagnosis.widget.evaluation.cash.CashFlowView
import com.soltetec.aidiagnosis.widget.evaluation.operation.OperateView
import com.soltetec.aidiagnosis.widget.evaluation.profitability.ProfitabilityView
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.base.provider.framework.NBLazyFragment
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem
import com.sina.ggt.httpprovider.data.diagnosis.ValueMarkBean
import kotlinx.android.synthetic.main.fragment_cost.*
import org.jetbrains.anko.support.v4.withArguments

class CostFragment : NBLazyFragment<CostPresenter>(), CostView, OnValueChangedListener, View.OnClickListener {
    /**
     * The value is overwritten in onCreate from the "stockCode" argument, and every presenter call
     * uses it. It stays at its initial value when the fragment has no arguments.
     */
    private var stockCode = ""

    /**
     * 估值评分适配器
     */
    private val adapterLazy by lazy {
        // The adapter is created on first access, and the scoreAdapter getter is its only reader.
        CostValueScoreAdapter()
    }

    companion object Factory {

        fun newInstance(stockCode: String): CostFragment {
            // The code is stored under the same "stockCode" key that onCreate reads back, so the
            // two keys must stay identical.
            return CostFragment().withArguments("stockCode" to stockCode)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_cost

    override fun createPresenter(): CostPresenter {
        // The data source wraps the shared AI diagnosis API, and the presenter gets this fragment
        // as its view.
        val costDataSource = CostDataSourceImpl(HttpApiFactory.getAiDiagnosisApi())
        return CostPresenter(costDataSource, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default returns that default when the key is missing, so stockCode
        // changes whenever arguments exist.
        arguments?.getString("stockCode", "")?.run {
            stockCode = this
        }
    }

    /**
     * The seven requests are deferred until the page is first shown and are sent one after another
     * without waiting. Their replies can therefore arrive in any order.
     */
    override fun onFirstUserVisible() {
        presenter.loadSolvency(stockCode)
        presenter.loadValueMark(stockCode)
        presenter.loadGrowth(stockCode)
        presenter.loadProfitability(stockCode)
        presenter.loadOperatingCapacity(stockCode)
        presenter.loadCashFlow(stockCode)
        presenter.loadValuationLevel(stockCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews reads the synthetic view properties, so it can only run once the view exists.
        // It also puts the default scores on screen before any reply.
        bindViews()
    }

    private fun bindViews() {
        ll_value_error_click.setOnClickListener(this)
        cost_profitability_view.setUpdateListener(this)
        cost_operation_view.setUpdateListener(this)
        cost_cash_flow_view.setUpdateListener(this)
        // Each lambda re-requests only its own panel's data whenever that panel invokes its empty
        // listener.
        solvency_view.onEmptyListener = {
            presenter.loadSolvency(stockCode)
        }
        growing_view.onEmptyListener = {
            presenter.loadGrowth(stockCode)
        }

        valuation_view.onEmptyListener = {
            presenter.loadValuationLevel(stockCode)
        }
        // This attaches the score adapter; showValueMark later only swaps the adapter's items.
        showDefaultScores()
    }

    /**
     * 获取安全边际
     */
    override fun showValueMark(valueMark: ValueMarkBean) {
        ll_value_error_click.gone()
        rv_score.visible()
        // The placeholder scores from showDefaultScores are replaced by items built from the bean,
        // and the error row is hidden again.
        scoreAdapter.setNewData(ValueScoreUtils.fromValueMarkBean(valueMark))
    }

    override fun showValueMarkError() {
        // On error the score list is hidden and the clickable error row is shown, and clicking
        // that row re-requests the scores.
        ll_value_error_click.visible()
        rv_score.gone()
    }

    /**
     * 获取盈利能力的值
     */
    override fun showProfitability(profitability: List<ProfitabilityItemBean>) {
        cost_profitability_view.showData(profitability)
    }

    override fun showProfitabilityError() {
        cost_profitability_view.showError()
    }

    override fun showEmptyPanel() {
        cost_profitability_view.showEmpty()
    }

    override fun showValuation(valuation: MutableList<ValuationLevelItem>) {
        valuation_view.initChart()
        // The list is bound reversed, so items reach the chart in the opposite order to the reply;
        // for example, [a, b, c] is bound as [c, b, a].
        valuation_view.bindData(valuation.reversed().toMutableList())
    }

    override fun showValuationError() {
        valuation_view.showError()
    }

    override fun showValuationEmpty() {
        // An empty result removes the whole panel with gone, while an error keeps the panel and
        // shows its error state.
        valuation_view.gone()
    }

    override fun showSolvency(profitability: MutableList<SolvencyItemBean>) {
        solvency_view.initChart()
        // The reversal works as it does for valuation, and an empty list removes the panel through
        // showSolvencyEmpty.
        solvency_view.bindData(profitability.reversed().toMutableList())
    }

    override fun showSolvencyError() {
        solvency_view.showError()
    }

    override fun showSolvencyEmpty() {
        solvency_view.gone()
    }

    override fun showCashFlow(cashList: MutableList<CashFlowModelItem>) {
        cost_cash_flow_view.showData(cashList)
    }

    override fun showCashFlowError() {
        cost_cash_flow_view.showError()
    }

    override fun showCashFlowEmpty() {
        cost_cash_flow_view.hide()
    }

    /**
     * 经营能力
     */
    override fun showOperatingCapacity(operating: List<OperatingCapacityBeanItem>) {
        cost_operation_view.showData(operating)
    }

    override fun showOperatingCapacityError() {
        cost_operation_view.showError()
    }

    /*默认显示默认的值 评分*/
    private fun showDefaultScores() {
        ll_value_error_click.gone()
        rv_score.visible()
        // The adapter is attached once, here, before any data arrives.
        rv_score.adapter = scoreAdapter
        scoreAdapter.setNewData(ValueScoreUtils.defaultValueScoreItems())
    }

    override fun onValueChanged(type: Int) {
        // The panels report a type code: 0 re-requests profitability, 1 operations and 2 cash
        // flow, and any other value is ignored. Each branch also puts that panel into its loading
        // state.
        if (0 == type) {
            presenter?.loadProfitability(stockCode)
            cost_profitability_view.showLoading()
        } else if (1 == type) {
            presenter?.loadOperatingCapacity(stockCode)
            cost_operation_view.showLoading()
        } else if (2 == type) {
            presenter?.loadCashFlow(stockCode)
            cost_cash_flow_view.showLoading()
        }
    }

    /**获取成长性的结果
     * */
    override fun showGrowth(growth: MutableList<GrowthBeanItem>) {
        growing_view.setupChart()
        // Growth is set up the same way as solvency and valuation, with the chart prepared first
        // and the data bound in reversed order.
        growing_view.setGrowthData(growth.reversed().toMutableList())
    }

    override fun showGrowthError() {
        growing_view.showError()
    }

    override fun showGrowthEmpty() {
        growing_view.gone()
    }

    /**
     * The getter returns the lazily created instance, so showDefaultScores and showValueMark work
     * on the same adapter.
     */
    private val scoreAdapter: CostValueScoreAdapter
        get() = adapterLazy

    override fun onClick(v: View) {
        // The click is matched by view identity, and only the value-mark error row is handled.
        when (v) {
            ll_value_error_click -> {
                presenter.loadValueMark(stockCode)
            }
        }
    }

}
