/*
 * Shows one stock's capital tab: on first visibility it asks the presenter for three independent
 * datasets, and each success or failure callback updates one widget in the layout. The stock code
 * comes from the fragment arguments in onCreate and must be set before onFirstUserVisible fires
 * the loads. Retry listeners re-request just the failed dataset. Pulling up past the end is turned
 * into a move to the host activity's next tab instead of loading data. The callbacks look up views
 * through requireView, so they expect the view to still exist when results arrive.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.capital

import android.os.Bundle
import android.view.View

import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity
import com.soltetec.aidiagnosis.module.diagnosis.detail.capital.funding.FundingDataSourceImpl
import com.soltetec.aidiagnosis.module.diagnosis.detail.capital.funding.FundingPresenter
import com.soltetec.aidiagnosis.module.diagnosis.detail.capital.funding.FundingView
import com.soltetec.aidiagnosis.widget.capitalview.announcement.DragonTigerListView
import com.soltetec.aidiagnosis.widget.capitalview.funding.MainFundingView
import com.soltetec.aidiagnosis.widget.capitalview.review.ReviewsView
import com.soltetec.newstar.base.provider.framework.NBLazyFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.WinnerModel

import org.jetbrains.anko.support.v4.withArguments

/**
 * 资金监控 Tab
 */
class CapitalFragment : NBLazyFragment<FundingPresenter>(), FundingView {

    companion object Factory {
        /**
         * The argument key "stockCode" must match the key read back in onCreate.
         */
        fun newInstance(stockCode: String): CapitalFragment {
            return CapitalFragment().withArguments("stockCode" to stockCode)
        }
    }

    private var stockCode: String = ""

    override fun getLayoutResource(): Int = R.layout.fragment_capital

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or missing arguments altogether, leaves the code as an empty string.
        stockCode = arguments?.getString("stockCode", "") ?: ""
    }

    override fun createPresenter(): FundingPresenter {
        // This fragment is passed as the FundingView, so presenter results come back through the
        // on*Loaded and on*Failed methods below.
        return FundingPresenter(FundingDataSourceImpl(HttpApiFactory.getAiDiagnosisApi()), this)
    }

    override fun onFirstUserVisible() {
        // The three loads are issued one after another and report separately, so one dataset
        // failing does not stop the other two from showing.
        presenter?.loadWinner(stockCode)
        presenter?.loadMainFunding(stockCode)
        presenter?.loadIndustryFunding(stockCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listener setup runs after super.onViewCreated, because it locates widgets through
        // requireView.
        setupRetryListeners()
        setupRefreshLayout()
    }

    private fun setupRetryListeners() {
        // 龙虎榜重试
        requireView().findViewById<com.soltetec.aidiagnosis.widget.capitalview.announcement.DragonTigerListView>(R.id.capital_dragon_tiger_view)
            .setDragonRetryListener(object : DragonTigerListView.RetryListener {
                override fun onRetry() {
                    // The dragon-tiger widget is reset to its initial state before the winner data
                    // is fetched again.
                    requireView().findViewById<DragonTigerListView>(R.id.capital_dragon_tiger_view).resetViews()
                    presenter?.loadWinner(stockCode)
                }
            })

        // 主力资金重试
        requireView().findViewById<MainFundingView>(R.id.capital_main_funding_view).setRetryListener(object : MainFundingView.RetryListener {
            override fun onRetry(type: Int) {
                // Type 0 retries the main-funding line; any other value retries the industry
                // funding section.
                if (type == 0) {
                    // 主力线重试
                    requireView().findViewById<MainFundingView>(R.id.capital_main_funding_view).showLoading()
                    presenter?.loadMainFunding(stockCode)
                } else {
                    // 行业资金重试
                    requireView().findViewById<MainFundingView>(R.id.capital_main_funding_view).showIndustryView()
                    presenter?.loadIndustryFunding(stockCode)
                }
            }
        })
    }

    private fun setupRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            // Refresh is switched off and load-more is kept on, so the load-more gesture serves
            // only to switch tabs.
            setEnableRefresh(false)
            setEnableLoadMore(true)
            K(false)
            setOnLoadMoreListener {
                // The load-more is finished at once, so the footer does not stay in its loading
                // state.
                this@CapitalFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                // The tab advances only when the host is a DiagnosisDetailActivity; in any other
                // host the gesture does nothing beyond finishing.
                if (activity is DiagnosisDetailActivity) {
                    (activity as? DiagnosisDetailActivity)?.goToNextTab()
                }
            }
        }
    }

    override fun onWinnerLoaded(winner: WinnerModel?) {
        // The winner model may be null and is passed to the widget unchanged.
        requireView().findViewById<DragonTigerListView>(R.id.capital_dragon_tiger_view).bindData(winner)
    }

    override fun onWinnerFailed() {
        requireView().findViewById<DragonTigerListView>(R.id.capital_dragon_tiger_view).showErrorView()
    }

    override fun onMainFundingLoaded(fundingData: MainFundingModel?) {
        requireView().findViewById<MainFundingView>(R.id.capital_main_funding_view).setFundingData(fundingData)
        // The same main-funding model feeds both the funding chart and the reviews view.
        requireView().findViewById<ReviewsView>(R.id.capital_reviews_view).updateWithModel(fundingData)
    }

    override fun onMainFundingFailed() {
        requireView().findViewById<MainFundingView>(R.id.capital_main_funding_view).showFundingError()
    }

    override fun onIndustryFundingLoaded(industryFunding: IndustryFundingModel?) {
        // Industry data goes to the same MainFundingView as the main-funding data, but through its
        // own setter.
        requireView().findViewById<MainFundingView>(R.id.capital_main_funding_view).setIndustryData(industryFunding)
    }

    override fun onIndustryFundingFailed() {
        // An industry failure shows only the industry error state, so main-funding content already
        // displayed is left alone.
        requireView().findViewById<MainFundingView>(R.id.capital_main_funding_view).showIndustryError()
    }
}
