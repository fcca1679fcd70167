/*
 * Builds the hot-plates section: inflates its layout, sets up a three-column grid and fills it
 * with three blank plates in the loading state. It then waits for loadPlateRank to replace them
 * with real data. loadPlateRank cancels any request in flight, asks for the first page of three
 * plates and applies the result on the main thread. Calling setNewData also clears the adapter's
 * loading flag. The views and the adapter exist only after onViewCreated, and every use of them
 * goes through safe calls, so a response that arrives earlier changes nothing. onUnbinded cancels
 * the pending request.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate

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
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.rank.BKPlateRankActivity
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BKPlate
import com.sina.ggt.httpprovider.data.BKPlateRequest
import com.sina.ggt.httpprovider.data.BKPlateResult
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.jetbrains.anko.startActivity
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 热门板块
 */
class HotBkPlateDelegate(private val activity: FragmentActivity, val source: String) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private var recyclerView: RecyclerView? = null
    private var bkPlateContainer: LinearLayout? = null
    private var titleView: TextView? = null
    private var subscription: Subscription? = null
    private var adapter: HotBkPlateAdapter? = null

    /**
     * Three blank plates match the three grid columns and the size of the rank request, so the
     * layout does not jump when real data arrives.
     */
    private fun buildPlaceholderPlates(): List<BKPlate> {
        //组装数据，显示加载效果
        return listOf(BKPlate(), BKPlate(), BKPlate())
    }

    private fun initViews(view: View) {

        adapter = HotBkPlateAdapter()
        recyclerView = view.findViewById(R.id.hot_bk_plate_recycler_view)
        bkPlateContainer = view.findViewById(R.id.ll_hot_bk_plate)
        titleView = view.findViewById(R.id.tv_hot_bk_title)

        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.adapter = adapter
        adapter?.setNewDataWithLoading(buildPlaceholderPlates(), true)
        // A cell with an empty plateCode ignores the tap. For a tap that is handled, the listener
        // opens the rank or detail screen and records a tracking event carrying the plate's name
        // and code.
        adapter?.clickListener = { bkPlate, position ->
            if (bkPlate.plateCode.isNotEmpty()) {
                //板块详情
                StockListConverter.openRankOrDetail(bkPlate.market, context, bkPlate.plateName, QuoteRankPage.BK_PLATE_COMPONENT, bkPlate.plateCode, source)
                //神策
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_specific_platetab")
                    .withParam("source", "hot_platetab")
                    .withParam("title", bkPlate.plateName)
                    .withParam("code", bkPlate.plateCode)
                    .track()
            }
        }
        // The title opens the full plate ranking with position 0, passing along this section's
        // source.
        titleView?.setOnClickListener {
            context?.startActivity<BKPlateRankActivity>(
                "position" to 0,
                "source" to source
            )
        }

    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews(rootView)
    }

    override fun onUnbinded() {
        subscription?.unsubscribe()
        super.onUnbinded()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_hot_bk_plate, null, false)
    }


    fun loadPlateRank() {
        //请求排序板块
        subscription?.unsubscribe()
        subscription = HttpApiFactory.getQuoteSectorApi()
            .getPlateRank(BKPlateRequest(1, size = 3))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<BKPlateResult>>() {
                override fun onNext(result: Result<BKPlateResult>) {
                    // A null result, null data or an empty list leaves the current items alone.
                    // Before the first success this keeps the placeholders in the loading state.
                    if ((result.data?.datas?.size ?: 0) > 0) {
                        // At most three plates are shown even if the server returns more. For
                        // example, five plates are cut to the first three.
                        adapter?.setNewData(result.data!!.datas!!.take(3))
                    }
                }
            })
    }
}
