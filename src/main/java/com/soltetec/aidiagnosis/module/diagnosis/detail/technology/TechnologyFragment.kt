/*
 * Shows a stock's technical-analysis tab by hosting four view delegates: classic indicators, chip
 * distribution, future trend (with its kline) and earnings trend. Each delegate is bound to its
 * own container in initViews, and the presenter fetches the data only when the tab is first shown
 * to the user. Results and failures come back through the TrendView callbacks, which hand each
 * payload or error to the matching delegate. Most error handlers pass a retry lambda that
 * re-issues the same load. The stock read from the arguments is shared by every load and by the
 * delegates that receive it at setup.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology

import android.os.Bundle
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution.ChipDistributionFragment
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution.ClassicIndexView
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution.TrendEarningsView
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution.TrendFutureView
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.trend.TrendModelImpl
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.trend.TrendPresenter
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.trend.TrendView
import com.soltetec.aidiagnosis.widget.base.ViewDelegateFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.diagnosis.TrendChipModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendEarningsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureKlineModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendIndicatorModel
import kotlinx.android.synthetic.main.fragment_technology.*
import org.jetbrains.anko.support.v4.withArguments

class TechnologyFragment : ViewDelegateFragment<TrendPresenter>(), TrendView {
    private lateinit var classicIndexDelegate: ClassicIndexView
    private lateinit var chipDistributionDelegate: ChipDistributionFragment
    private lateinit var futureTrendDelegate: TrendFutureView

    private lateinit var earningsTrendDelegate: TrendEarningsView

    /**
     * Starts as an empty Stock so the field is never null; onCreate replaces it with the argument.
     */
    private var stockBean = Stock()

    override fun getLayoutResource(): Int = R.layout.fragment_technology

    companion object {
        /**
         * The stock travels as a Parcelable argument under the key "stock", the same key onCreate
         * reads back, so it is restored when Android recreates the fragment.
         */
        fun newInstance(stockBean: Stock): TechnologyFragment = TechnologyFragment().withArguments("stock" to stockBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves an empty Stock, so the later loads run with that stock's
        // default symbol and market instead of crashing.
        stockBean = arguments?.getParcelable("stock") ?: Stock()
    }


    /**
     * All four delegates are lateinit and are dereferenced in the show callbacks. Setup must
     * finish before any presenter result arrives, or the callback throws
     * UninitializedPropertyAccessException.
     */
    override fun initViews() {
        setupClassicIndex()
        setupChipDistribution()
        setupFutureTrend()
        setupEarningsTrend()
    }


    /**
     * Deferring the loads to the first visible moment keeps tabs the user never opens from making
     * requests. Five independent calls go out, with the future data and its kline fetched
     * separately.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        presenter.loadTrendIndicator(stockBean.symbol)
        presenter.loadTrendChip(stockBean.symbol)
        presenter.loadTrendEarnings(stockBean.symbol)
        presenter.loadTrendFuture(stockBean.symbol, stockBean.market)

        presenter.loadTrendFutureKline(stockBean.symbol, stockBean.market)
        setupRefreshLayout()
    }

    private fun setupClassicIndex() {
        classicIndexDelegate = ClassicIndexView(this)
        classicIndexDelegate.bindFragmentView(this, fl_classic_index_container)

        addViewDelegate(classicIndexDelegate)
    }

    private fun setupChipDistribution() {
        chipDistributionDelegate = ChipDistributionFragment(this, stockBean)
        chipDistributionDelegate.bindFragmentView(this, fl_chip_distribution_container)
        // The retry registered here reloads only the chip data, not the other sections.
        chipDistributionDelegate.setRetryEvent { presenter.loadTrendChip(stockBean.symbol) }

        addViewDelegate(chipDistributionDelegate)
    }

    private fun setupFutureTrend() {
        futureTrendDelegate = TrendFutureView(this, stockBean)
        futureTrendDelegate.bindFragmentView(this, fl_future_trend_container)
        addViewDelegate(futureTrendDelegate)
    }

    private fun setupEarningsTrend() {
        earningsTrendDelegate = TrendEarningsView(this)
        earningsTrendDelegate.bindFragmentView(this, fl_earning_trend_container)
        addViewDelegate(earningsTrendDelegate)
    }

    // Pulling up at the bottom switches to the next tab of the detail activity
    private fun setupRefreshLayout() {
        refresh_layout?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setEnableOverScrollDrag(false)
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The pull-up is used purely as a gesture, so the footer is finished at once
                    // instead of waiting for data that never comes.
                    refresh_layout?.finishLoadMore()

                    // Only a DiagnosisDetailActivity host has tabs to advance; under any other
                    // host the gesture just closes the footer.
                    if (activity is DiagnosisDetailActivity) {
                        (activity as? DiagnosisDetailActivity)?.goToNextTab()
                    }
                }
            })
        }
    }

    override fun createPresenter(): TrendPresenter {
        // The presenter gets a model backed by the AI diagnosis HTTP API and this fragment as its
        // TrendView.
        return TrendPresenter(TrendModelImpl(HttpApiFactory.getAiDiagnosisApi()), this)
    }

    override fun showTrendIndicator(indicatorModel: TrendIndicatorModel?) {
        classicIndexDelegate.showIndicator(indicatorModel)
    }

    override fun showIndicatorError() {
        // The retry on the indicator error page repeats only the indicator request.
        classicIndexDelegate.showErrorPage { presenter.loadTrendIndicator(stockBean.symbol) }
    }

    override fun showTrendChip(chipModel: ArrayList<TrendChipModel>?) {
        chipDistributionDelegate.onChipDataReceived(chipModel)
    }

    override fun showChipError() {
        chipDistributionDelegate.onRetry {}
    }

    override fun showTrendFuture(futureModel: TrendFutureModel?) {
        futureTrendDelegate.bindModel(futureModel)
    }

    override fun showFutureError() {
        futureTrendDelegate.showError() {
            // Both requests are repeated because the future data and its kline feed the same
            // delegate, and one error view covers both.
            presenter.loadTrendFuture(stockBean.symbol, stockBean.market)
            presenter.loadTrendFutureKline(stockBean.symbol, stockBean.market)
        }
    }

    override fun showTrendFutureKline(futureModel: TrendFutureKlineModel) {
        futureTrendDelegate.bindKlineResult(futureModel)
    }

    override fun showKlineError() {
        futureTrendDelegate.showKline()
    }


    override fun showTrendEarnings(earningsModel: TrendEarningsModel?) {
        earningsTrendDelegate.bindData(earningsModel)
    }

    override fun showEarningsError() {
        // Retry repeats only the earnings request for the current symbol.
        earningsTrendDelegate.showError { presenter.loadTrendEarnings(stockBean.symbol) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
