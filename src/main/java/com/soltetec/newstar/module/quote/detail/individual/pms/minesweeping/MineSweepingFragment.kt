/*
 * Builds a stock's risk screen: a rose chart and five risk-category panels, each shown as a child
 * fragment. initView reads the Stock from the arguments and attaches each child to its container.
 * It passes the symbol to the category panels, and also the name to the violation panel. loadData
 * asks the view model for a summary and tells each panel to load its own list. observeViewModel
 * then sends riskLevels to the chart, the summary to the chart and every panel header, and
 * loadState to the progress view. Pull-to-refresh and the error tap both rerun loadData, and
 * load-more goes to the listener set through setCallback.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.nortevio.appframework.FragmentUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentMineSweepingBinding
import com.soltetec.newstar.module.adjust.AdjustListener
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.quote.detail.individual.pms.RiskCategory
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment.RiskAuditFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment.RiskDebtsFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment.RiskGoodwillFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment.RiskRestrictionFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment.RiskViolationFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment.RoseChartFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.support.widget.RefreshLottieHeader

/**
 * MineSweepingFragment 扫雷 fragment
 */
class MineSweepingFragment : BaseMVVMFragment<MineSweepingViewModel, FragmentMineSweepingBinding>() {

    /**
     * These stay null until initView creates them, and every later use goes through ?., so calls
     * made before initView silently do nothing.
     */
    private var roseChartFragment: RoseChartFragment? = null
    private var auditFragment: RiskAuditFragment? = null
    private var goodwillFragment: RiskGoodwillFragment? = null
    private var restrictionFragment: RiskRestrictionFragment? = null
    private var debtsFragment: RiskDebtsFragment? = null
    private var violationFragment: RiskViolationFragment? = null

    /**
     * Set only through setCallback and read only by the load-more listener; while it is null,
     * load-more notifies no one.
     */
    private var callback: AdjustListener? = null

    override fun initView() {
        // A missing argument or Stock gives null stockCode and stockName, and the children are
        // then created with nulls.
        val stock = arguments?.getParcelable<Stock>("key_stock")
        val stockCode = stock?.symbol
        val stockName = stock?.name
        roseChartFragment = RoseChartFragment.create()
        roseChartFragment?.let {
            FragmentUtils.addFragment(childFragmentManager, R.id.fl_rose_chart, it)
        }
        auditFragment = RiskAuditFragment.newInstance(stockCode)
        auditFragment?.let {
            FragmentUtils.addFragment(childFragmentManager, R.id.fl_risk_audit, it)
        }

        goodwillFragment = RiskGoodwillFragment.newInstance(stockCode)
        goodwillFragment?.let {
            FragmentUtils.addFragment(childFragmentManager, R.id.fl_risk_goodwill, it)
        }

        restrictionFragment = RiskRestrictionFragment.newInstance(stockCode)
        restrictionFragment?.let {
            FragmentUtils.addFragment(childFragmentManager, R.id.fl_risk_restriction, it)
        }

        debtsFragment = RiskDebtsFragment.newInstance(stockCode)
        debtsFragment?.let {
            FragmentUtils.addFragment(childFragmentManager, R.id.fl_risk_debts, it)
        }

        // Only the violation panel also receives the stock name.
        violationFragment = RiskViolationFragment.newInstance(stockCode, stockName)
        violationFragment?.let {
            FragmentUtils.addFragment(childFragmentManager, R.id.fl_risk_violation, it)
        }
    }

    override fun loadData() {
        // The summary is requested only when both the stock and its symbol are non-null, but the
        // category panels below still load either way.
        val stock = arguments?.getParcelable<Stock>("key_stock")
        stock?.symbol?.let { it ->
            withViewModel {
                this.loadSummary(it)
            }
        }

        // Each panel fetches its own data; the summary observer below fills only their headers.
        auditFragment?.loadData()
        goodwillFragment?.loadData()
        restrictionFragment?.loadData()
        debtsFragment?.loadData()
        violationFragment?.loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        withViewModel {
            // Without a lifecycle owner no observer is registered, so none of the three streams
            // will update this screen.
            val owner = getLifecycleOwner() ?: return@withViewModel
            riskLevels.observe(owner, Observer { datas ->
                datas?.let {
                    roseChartFragment?.showRoseChart(it)
                    roseChartFragment?.showLegend(it)
                }
            })

            // One summary feeds the chart and all five headers, pairing each RiskCategory title
            // with its matching field, e.g. AUDIT.title with riskAudit.
            summary.observe(owner, Observer { data ->
                data?.let {
                    roseChartFragment?.showRiskSummary(data)
                    auditFragment?.updateHeader(RiskCategory.AUDIT.title, data.riskAudit)
                    goodwillFragment?.updateHeader(RiskCategory.GOODWILL.title, data.riskGoodwill)
                    restrictionFragment?.updateHeader(RiskCategory.RESTRICTION.title, data.riskRestriction)
                    debtsFragment?.updateHeader(RiskCategory.DEBTS.title, data.riskDebts)
                    violationFragment?.updateHeader(RiskCategory.VIOLATION.title, data.riskViolation)
                    getViewBinding().let {
                        // 提示数目暂为固定值
                        it.tvHintRisk.text = "5"
                        it.tvHintIndicator.text = "12"
                    }
                }
            })

            loadState.observe(owner, Observer { state ->
                getViewBinding().run {
                    // Every state other than NORMAL and EMPTY shows the error view, so
                    // REFRESH_ERROR and the else branch behave alike.
                    when (state) {
                        ListState.NORMAL -> progressContent.showContent()
                        ListState.EMPTY -> progressContent.showEmpty()
                        ListState.REFRESH_ERROR -> progressContent.showError()
                        else -> progressContent.showError()
                    }
                }

            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewBinding().apply {
            refreshLayout.setRefreshHeader(RefreshLottieHeader(context))
            // finishRefresh runs as soon as loadData has been called, so the header closes without
            // waiting for results; the outcome is shown through loadState.
            refreshLayout.setOnRefreshListener {
                loadData()
                refreshLayout.finishRefresh()
            }
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.K(false)
            // Passes an empty Bundle and the code 100 to callback, then ends the load-more state
            // at once.
            refreshLayout.setOnLoadMoreListener {
                callback?.onAdjustAction(Bundle(), 100)
                refreshLayout.finishLoadMore()
            }

            // Opens the intro web page and records the entry event; if there is no context,
            // neither happens.
            llHint.setOnClickListener {
                context?.let {
                    startActivity(WebViewIntentHelper.sweepingIntroIntent(it))
                    DetailTracker.trackSlsmEnter()
                }
            }

            progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                override fun onErrorClick() {
                    // Retrying reruns the whole load, summary and all five panels.
                    loadData()
                }

                override fun onEmptyClick() {
                }
            })
        }
    }

    fun setCallback(listener: AdjustListener) {
        callback = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The stock is stored under "key_stock", which initView and loadData read back. A
         * null stock means no summary is requested.
         */
        fun newInstance(stock: Stock?): MineSweepingFragment {
            return MineSweepingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_stock", stock)
                }
            }
        }

    }
}
