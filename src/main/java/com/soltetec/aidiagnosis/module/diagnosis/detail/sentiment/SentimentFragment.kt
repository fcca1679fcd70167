/*
 * Runs the event analysis page for one stock. Three view delegates for categories, the company map
 * and forecasts are bound to their containers, and a reminder view and load-more bar are set up
 * after view creation. On first visibility the presenter fires five requests keyed by the stock
 * code, and each result or failure returns through an EventView callback to its own widget.
 * Pulling up past the end moves the host activity to its next tab.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment

import android.os.Bundle
import android.view.View
import com.nortevio.domain.DomainUtil
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.mvp.EventPresenter
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.mvp.EventRepositoryImpl
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.mvp.EventView
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.forecast.CompanyMapDelegate
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.forecast.EventCategoryView
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.forecast.ProfitForecastView
import com.soltetec.aidiagnosis.widget.base.ViewDelegateFragment
import com.soltetec.aidiagnosis.widget.dialog.SentimentEventDialog
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.diagnosis.EventCategoryModel
import com.sina.ggt.httpprovider.data.diagnosis.EventCompanyModel
import com.sina.ggt.httpprovider.data.diagnosis.EventPredictsModel
import com.sina.ggt.httpprovider.data.diagnosis.EventRatingModel
import com.sina.ggt.httpprovider.data.diagnosis.ReminderModel
import kotlinx.android.synthetic.main.fragment_sentiment.*
import org.jetbrains.anko.support.v4.withArguments

/**
 * 事件分析Fragment
 * **/
class SentimentFragment : ViewDelegateFragment<EventPresenter>(), EventView {

    /**
     *  事件分类
     * */
    private lateinit var mCategoryViewDelegate: EventCategoryView
    /**
     *  关联公司图谱
     * */
    private lateinit var mCompanyMapViewDelegate: CompanyMapDelegate
    /**
     * 研报预测
     * */
    private lateinit var mReportForecastViewDelegate: ProfitForecastView
    /**
     * Stock code
     * */
    private var stockCode: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves the code empty rather than null, and that value is still
        // sent with every request.
        stockCode = arguments?.getString("stockCode","") ?: ""
    }

    private fun initCategory() {
        // A clicked category item opens a dialog built from that item. The dialog is shown with
        // the child fragment manager so it belongs to this fragment.
        mCategoryViewDelegate = EventCategoryView(this).apply {
            bindFragmentView(this@SentimentFragment, rl_event_category_container)
            setOnCateItemClickListener {
                SentimentEventDialog.newInstance(it).showDialog(childFragmentManager)
            }
        }
        addViewDelegate(mCategoryViewDelegate)
    }
    private fun initCompanyMap() {
        mCompanyMapViewDelegate = CompanyMapDelegate(this).apply {
            bindFragmentView(this@SentimentFragment, rl_company_map_container)
            setXMindClickCallback {
                // The domain-config template is filled in order with the login token, the stock
                // code and the clicked value, which becomes empty when null. The trailing false is
                // passed to the router as is.
                AiDiagnosisRouter.openUrlFilterTouch(
                        String.format(DomainUtil.getPageDomain(PageType.COMPANY_XMIND),
                                FreeLoginManager.getInstance().getToken(), stockCode, it ?: ""),
                        false)
            }
        }
        addViewDelegate(mCompanyMapViewDelegate)
    }
    private fun initReportForecast() {
        mReportForecastViewDelegate = ProfitForecastView(this).apply {
            bindFragmentView(this@SentimentFragment, rl_report_forecast_container)
        }
        addViewDelegate(mReportForecastViewDelegate)
    }
    /**
     * 初始化提醒
     * */
    private fun initReminder() {
        // Retry returns the reminder to its placeholder before reloading, so a new failure can
        // switch it back to the failed state.
        reminder_view.setIReminderRetryListener {
            reminder_view.showPlaceholder()
            presenter?.loadReminder(stockCode)
        }
    }
    private fun initRefreshLayout() {
        refresh_layout?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setEnableOverScrollDrag(false)
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more is used only as a gesture. The indicator closes at once and,
                    // inside DiagnosisDetailActivity, the next tab opens instead of fetching data.
                    refresh_layout?.finishLoadMore()
                    if (activity is DiagnosisDetailActivity) {
                        (activity as? DiagnosisDetailActivity)?.goToNextTab()
                    }
                }
            })
        }
    }

    /**
     * The factory stores the code under the same "stockCode" key that onCreate reads, so the two
     * strings must match.
     */
    companion object Factory {
        fun newInstance(stockCode: String): SentimentFragment {
            return SentimentFragment().withArguments("stockCode" to stockCode)
        }
    }

    /**
     * These fill the lateinit delegate fields that every show callback uses. A callback arriving
     * before this runs would throw.
     */
    override fun initViews() {
        initCategory()
        initCompanyMap()
        initReportForecast()
    }

    /**
     * The reminder view and refresh layout are set up only after super.onViewCreated has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initReminder()
        initRefreshLayout()
    }

    /**
     * Loading waits for first visibility, so a tab that is never shown sends no requests. The five
     * requests are independent, and each one reports to its own pair of callbacks.
     */
    override fun onFirstUserVisible() {
        presenter.loadEventCategory(stockCode)
        presenter.loadEventCompany(stockCode)
        presenter.loadEventPredicts(stockCode)
        presenter.loadEventRating(stockCode)
        presenter?.loadReminder(stockCode)
    }

    override fun showEventCategory(model: EventCategoryModel?) {
        mCategoryViewDelegate.bindData(model)
    }

    /**
     * Each error state gets a retry that repeats only the request that failed.
     */
    override fun showEventCategoryError() {
        mCategoryViewDelegate.showErrorWithRetry { presenter.loadEventCategory(stockCode) }
    }

    override fun showEventCompany(model: EventCompanyModel?) {
        mCompanyMapViewDelegate.bindData(model)
    }

    override fun showEventCompanyError() {
        mCompanyMapViewDelegate.showErrorPage {  presenter.loadEventCompany(stockCode) }
    }

    override fun showReminder(model: ReminderModel?) {
        reminder_view.bindModel(model)
    }

    override fun showReminderError() {
        reminder_view.showFailedState()
    }

    /**
     * Predictions and ratings both go to the forecast delegate, through separate bind and error
     * methods.
     */
    override fun showEventPredicts(model: EventPredictsModel?) {
        mReportForecastViewDelegate.bindEventPredicts(model)
    }

    override fun showEventPredictsError() {
        mReportForecastViewDelegate.showChartError { presenter.loadEventPredicts(stockCode) }
    }

    override fun showEventRating(model: EventRatingModel?) {
        mReportForecastViewDelegate.bindEventRating(model)
    }

    override fun showEventRatingError() {
        mReportForecastViewDelegate.showReportError { presenter.loadEventRating(stockCode) }
    }

    /**
     * The presenter gets a repository built on the shared AI diagnosis API, and this fragment acts
     * as its EventView.
     */
    override fun createPresenter(): EventPresenter {
        return EventPresenter(EventRepositoryImpl(HttpApiFactory.getAiDiagnosisApi()), this)
    }

    override fun getLayoutResource()= R.layout.fragment_sentiment

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
