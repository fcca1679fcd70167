/*
 * Shows a market limit-up summary as three grid cells plus a rise/fall bar, and opens the limit-up
 * detail screen when the container is tapped. initViews fills the grid with three placeholders and
 * draws the bar from zero counts. loadData then makes two independent requests: one for today's
 * limit-up view and one for the rise, fall and flat distribution. Each request is held in its own
 * subscription and cancelled in onUnbinded. loadData needs initViews to have run first, because
 * the distribution callback writes to lateinit views.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionActivity
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.OverviewDistribution
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpChartCommonData
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpResult
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpViewAdapterBean
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpViewResultBean
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.text.SimpleDateFormat
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class LimitUpWindFragment(val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    //涨停
    private var limitUpAdapter: LimitUpAdapter? = null
    private var recyclerView: RecyclerView? = null

    //底部rise:fall
    private lateinit var percentView: HorizontalPercentView
    private lateinit var riseView: TextView
    private lateinit var fallView: TextView
    private lateinit var containerView: LinearLayout

    private var overviewSubscription: Subscription? = null
    private var limitUpSubscription: Subscription? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_limit_up_wind_direction, null, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews(rootView)
    }

    override fun onUnbinded() {
        limitUpSubscription?.unsubscribe()
        overviewSubscription?.unsubscribe()
        super.onUnbinded()
    }


    /**
     * 构造limit up上升和下跌的占位数据。
     */
    private fun createPlaceholderData(): List<LimitUpViewAdapterBean> {
        // One placeholder per column of the three-column grid, so the layout has its final shape
        // before data arrives; each shows "--" and an empty chart.
        return arrayListOf(
                LimitUpViewAdapterBean("--", "--", "--", ArrayList<LimitUpChartCommonData>()),
                LimitUpViewAdapterBean("--", "--", "--", ArrayList<LimitUpChartCommonData>()),
                LimitUpViewAdapterBean("--", "--", "--", ArrayList<LimitUpChartCommonData>()))
    }

    fun loadData() {
        // Cancels the previous request, so an older response from repeated loads cannot arrive
        // last and overwrite a newer one.
        limitUpSubscription?.unsubscribe()
        // The date argument is the device's current date, formatted as yyyy-MM-dd in the default
        // time zone.
        limitUpSubscription = HttpApiFactory.getQuoteApiRx1()
                .getLimitUpDirectionViewResult(SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<LimitUpResult<LimitUpViewResultBean>>() {
                    override fun onNext(result: LimitUpResult<LimitUpViewResultBean>) {
                        // A null result returns without changes, keeping whatever the grid already
                        // shows.
                        val limitUpResult: LimitUpViewResultBean = result.getResult() ?: return
                        // When all three lists are null or empty, the grid keeps its current cells
                        // (placeholders or an earlier result) instead of being cleared.
                        if (((limitUpResult.zrztList?.size ?: 0) <= 0) && ((limitUpResult.openBoardProfitList?.size
                                        ?: 0) <= 0) && ((limitUpResult.zdfuList?.size ?: 0) <= 0)) {
                            return
                        }
                        // Cells are rebuilt in the fixed order 1, 2, 3; the adapter uses positions
                        // 0 and 1 to choose the heading layout and colour.
                        limitUpAdapter?.setNewData(arrayListOf(
                                limitUpResult.getCommonLimitUpResult1(),
                                limitUpResult.getCommonLimitUpResult2(),
                                limitUpResult.getCommonLimitUpResult3()))
                    }
                })
        overviewSubscription?.unsubscribe()
        overviewSubscription = HttpApiFactory.getQuoteListApi()
                .getOverviewDistribution()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<OverviewDistribution>>() {
                    override fun onNext(result: Result<OverviewDistribution>) {
                        val distribution = result.data
                        distribution.run {
                            // The order matters: bindCounts reads index 0 as rise, 1 as fall and 2
                            // as flat.
                            bindCounts(arrayOf(riseCount, fallCount, flatCount))
                        }
                    }
                })
    }


    private fun initViews(view: View) {
        //涨停
        limitUpAdapter = LimitUpAdapter()
        recyclerView = view.findViewById(R.id.limit_up_recycle_view)
        percentView = view.findViewById(com.soltetec.uranus.R.id.percent_view)
        riseView = view.findViewById(com.soltetec.uranus.R.id.tv_rise_count)
        fallView = view.findViewById(com.soltetec.uranus.R.id.tv_fall_count)
        containerView = view.findViewById(R.id.ll_limit_up_container)
        //涨停
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        limitUpAdapter?.setNewData(createPlaceholderData())
        recyclerView?.run {
            adapter = limitUpAdapter
        }
        containerView?.setOnClickListener {
            activity.startActivity(Intent(activity, LimitUpWindDirectionActivity::class.java))
            trackEnterClick()
        }
        // Zero counts draw an empty bar and show 0 until the distribution arrives.
        bindCounts(arrayOf(0, 0, 0))

    }

    /**
     * Needs at least three entries. Each count is divided by the largest, with a floor of 1 to
     * avoid dividing by zero. For example, [30, 10, 5] gives 1.0, 0.33 and 0.17, and [0, 0, 0]
     * gives all 0.
     */
    private fun bindCounts(integers: Array<Int>) {
        val maxCount = Math.max(1, integers.max()?: 1)
        val percents = mutableListOf<Float>()
        integers.forEach {
            percents.add(it * 1.0F / maxCount)
        }
        percentView.setLevelPercent(HorizontalPercentView.LevelPercent().apply {
            left = percents[0]
            right = percents[1]
            center = percents[2]
        })
        // Only rise and fall get text; the flat count appears only in the centre part of the bar.
        riseView.text = integers[0].toString()
        fallView.text = integers[1].toString()
    }

    /**
     * Records the container click as an entry into the limit-up screen from the market source.
     */
    private fun trackEnterClick() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_hushen_limitup")
                .withParam("source", "market_hushen").track()
    }
}
