/*
 * Shows the trading-signal panels of the AI diagnosis screen for one stock. onCreate reads the
 * stock from the arguments. Each time the fragment becomes visible, loadData requests the
 * bull/bear point and the weak trend once and starts three pollings; when it is hidden, the
 * presenter is told to stop polling. The presenter reports back through the TradingView methods,
 * which fill, empty or show errors on the panels. Each panel's empty-state listener re-runs the
 * request that feeds it, and pulling up at the bottom moves the host activity to its next tab.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading

import android.os.Bundle
import android.view.View
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.provider.framework.NBLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.diagnosis.BullBearModel
import com.sina.ggt.httpprovider.data.diagnosis.QuoteChangeBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeActivityBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import com.sina.ggt.httpprovider.data.diagnosis.WeakTrendModel
import kotlinx.android.synthetic.main.fragment_trading.*
import org.jetbrains.anko.support.v4.withArguments

/**
 * description：AI诊断-交易信号
 */
class TradingFragment : NBLazyFragment<DiagnosisTradePresenter>(), TradingView {

    /**
     * Taken from stock in onCreate and passed to every presenter request; it stays empty when
     * there are no arguments or the stock has no symbol.
     */
    private var symbol: String = ""
    private var stock: Stock = Stock()

    override fun getLayoutResource() = R.layout.fragment_trading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one newInstance writes; a missing parcel falls back to a
            // blank Stock.
            stock = it.getParcelable("stockCode") ?: Stock()
            symbol = stock.symbol ?: ""
        }
    }

    /**
     * Pairs with onUserVisible, so each visible period starts polling again and each hidden period
     * stops it.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        presenter.stopPolling()
    }

    /**
     * Runs on every return to view, so the one-shot data is fetched again and all three pollings
     * restart.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so the synthetic view properties used in bindListeners can
        // resolve.
        bindListeners()
    }

    /**
     * The presenter gets a model around the AI diagnosis API, and this fragment as the view it
     * reports to.
     */
    override fun createPresenter() = DiagnosisTradePresenter(TradingModelImpl(HttpApiFactory.getAiDiagnosisApi()), this)

    /**
     * 加载数据
     */
    private fun loadData() {
        // These two are single requests; the next three are started as pollings.
        presenter.loadBullBearPoint(symbol)
        presenter.loadWeakTrend(symbol)
        //行情异动轮询
        presenter.startQuoteChangePolling(symbol)
        presenter.startTradeSignalPolling(symbol)
        presenter.startTradeActivePolling(symbol)
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners() {
        // featureTarget shows both one-shot results, so its empty-state retry repeats both
        // requests.
        featureTarget?.onEmptyListener = {
            presenter.loadBullBearPoint(symbol)
            presenter.loadWeakTrend(symbol)
        }
        // Both the bull/bear and win taps open the same diagnosis dialog with the current stock;
        // the null check skips it while detached.
        featureTarget?.onBullBearListener = {
            if (activity != null) {
                AiDiagnosisRouter.openDiagnosisDialog(activity!!, stock, "")
            }
        }
        featureTarget?.onWinListener = {
            if (activity != null) {
                AiDiagnosisRouter.openDiagnosisDialog(activity!!, stock, "")
            }
        }
        // Each retry restarts only the polling that feeds that panel.
        tech_buy_sell_point?.onEmptyListener = {
            presenter.startTradeSignalPolling(symbol)
        }
        quote_change?.onEmptyListener = {
            presenter.startQuoteChangePolling(symbol)
        }
        // Both trade panels are filled from one trade-activity response, so either panel's retry
        // restarts the same polling.
        individual_trade_dynamic?.onEmptyListener = {
            presenter.startTradeActivePolling(symbol)
        }
        plate_trade_behave?.onEmptyListener = {
            presenter.startTradeActivePolling(symbol)
        }
        setupRefresh()
    }

    /**
     * 设置刷新
     */
    private fun setupRefresh() {
        // Pull-to-refresh is off and load-more is on, so pulling up at the bottom acts as a tab
        // switch instead of fetching data.
        refresh_layout?.apply {
            this.setEnableRefresh(false)
            this.setEnableLoadMore(true)
            this.setEnableOverScrollDrag(false)
            this.setOnLoadMoreListener(object : OnLoadMoreListener {
                // After finishLoadMore(), this moves on to the next tab only when the host is
                // DiagnosisDetailActivity. Any other host gets no tab change.
                override fun onLoadMore(it: RefreshLayout) {
                    refresh_layout?.finishLoadMore()
                    if (activity is DiagnosisDetailActivity) {
                        (activity as? DiagnosisDetailActivity)?.goToNextTab()
                    }
                }
            })
        }
    }

    override fun showBullBearPoint(bean: BullBearModel) {
        featureTarget.setFeatureTargetData(bean)
    }

    override fun showWeakTrend(bean: WeakTrendModel) {
        featureTarget.setWeakTrendData(bean)
    }

    override fun showTradeSignals(trade: List<TradeSignalItem>) {
        // The panel is made visible before its list is set.
        tech_buy_sell_point?.setVisible()
        tech_buy_sell_point?.setData(trade)
    }

    override fun showTechPointsData() {
        tech_buy_sell_point?.setDataEmpty(false)
    }

    override fun showTechPointsEmpty() {
        tech_buy_sell_point?.setDataEmpty(true)
    }

    override fun showQuoteChange(quote: QuoteChangeBean) {
        quote_change?.setData(quote)
        // The divider is hidden only when all three lists are empty; alarmList may be null, while
        // the other two are read as non-null.
        plate_trade_behave?.setBottomDividerGone(quote.alarmList.isNullOrEmpty() && quote.stockAlarm.isEmpty() && quote.stockRanking.isEmpty())
    }

    override fun clearQuoteChange() {
        // A cleared quote change shows the empty state, not a blank panel.
        quote_change?.showEmptyState()
    }

    override fun showTradeActivity(data: TradeActivityBean) {
        // Results that arrive after the fragment is no longer added are dropped.
        if (isAdded) {
            individual_trade_dynamic.setData(data.stockResult)
            plate_trade_behave.setData(data.plateResult)
        }
    }

    override fun refreshTradeViews() {
        if (isAdded) {
            // When the request fails, both panels show their error states.
            individual_trade_dynamic.showError()
            plate_trade_behave.showErrorState()
        }
    }

    companion object Factory {

        fun newInstance(stock: Stock?): TradingFragment {
            // A null stock becomes a blank Stock, so onCreate always finds a parcel under
            // "stockCode".
            return TradingFragment().withArguments("stockCode" to (stock ?: Stock()))
        }
    }
}
