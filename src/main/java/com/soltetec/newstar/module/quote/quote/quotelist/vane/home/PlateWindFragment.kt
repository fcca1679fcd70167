/*
 * Hosts a header view and a two-column RecyclerView fed by PlateWindAdapter. onViewCreated builds
 * the views and shows four placeholder cells. loadData then fetches the plate-wind model, turns
 * its four optional periods into a list tagged with their period type, and replaces the adapter's
 * data. loadData and onDestroy share one disposable, so only one request is live and it is dropped
 * with the fragment.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.plate.PlateHomeModel
import com.sina.ggt.httpprovider.lifecycle.unSub
import io.reactivex.disposables.Disposable

/**
 * 首页风口期tab 风口轮动
 */
class PlateWindFragment(private val activity: FragmentActivity) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Holds the in-flight request and is replaced on each loadData.
     */
    private var disposable: Disposable? = null
    /**
     * Null until initViews runs, so a response that arrives earlier is dropped by the safe call.
     */
    private var adapter: PlateWindAdapter? = null

    private var recyclerView: RecyclerView? = null
    private lateinit var headView: TextView

    /**
     * Must be assigned before any tap, or reading it throws UninitializedPropertyAccessException.
     * It receives 0 from the header and 0–3 from the adapter's theme area.
     */
    lateinit var headerClickListener: (Int) -> Unit

    /**
     * Four default items, one per period slot, so the grid shows two rows of "--" cells until data
     * arrives.
     */
    private fun createPlaceholderPeriods(): List<PlateHomeModel.BasePeriod> {
        return listOf(
            PlateHomeModel.BasePeriod(),
            PlateHomeModel.BasePeriod(),
            PlateHomeModel.BasePeriod(),
            PlateHomeModel.BasePeriod()
        )
    }

    private fun initViews(rootView: View) {
        // The lambda reads headerClickListener only at click time, so the listener can be assigned
        // after the adapter is built.
        adapter = PlateWindAdapter(activity) { headerClickListener.invoke(it) }
        recyclerView = rootView.findViewById(R.id.plate_wind_recycle_view)
        headView = rootView.findViewById(R.id.plate_wind_header)
        headView.setOnClickListener { headerClickListener.invoke(0) }
        // Two columns, so four periods form a 2x2 grid.
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        adapter?.setNewData(createPlaceholderPeriods())
        recyclerView?.adapter = adapter
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews(rootView)
    }

    fun loadData() {
        // Cancels the previous request first, so an older, slower response cannot overwrite newer
        // data.
        disposable?.unSub()
        disposable =
            HttpApiFactory.getBaseEduApi().fetchQuotePlateWindData().applySchedulers()
                .subscribeWith(object : ResultSubscriber<Result<PlateHomeModel>>() {
                    override fun onNext(result: Result<PlateHomeModel>) {
                        val plateHomeModelList: ArrayList<PlateHomeModel.BasePeriod> =
                            ArrayList<PlateHomeModel.BasePeriod>()
                        // Periods are added in the fixed order tuyere, rising, low tide,
                        // inoculation, each tagged through setBasePeriodNameType. Missing periods
                        // are skipped, so the list holds 0–4 items.
                        result.data?.let { plateHomeModel ->
                            plateHomeModel.tuyerePeriod?.let {
                                plateHomeModelList.add(it.setBasePeriodNameType(PlateHomeModel.BasePeriod.BasePeriodNameType.TUYERE_PERIOD))
                            }

                            plateHomeModel.risingPeriod?.let {
                                plateHomeModelList.add(it.setBasePeriodNameType(PlateHomeModel.BasePeriod.BasePeriodNameType.RISING_PERIOD))
                            }

                            plateHomeModel.lowTidePeriod?.let {
                                plateHomeModelList.add(it.setBasePeriodNameType(PlateHomeModel.BasePeriod.BasePeriodNameType.LOWTIDE_PERIOD))
                            }

                            plateHomeModel.inoculationPeriod?.let {
                                plateHomeModelList.add(it.setBasePeriodNameType(PlateHomeModel.BasePeriod.BasePeriodNameType.INOCULATION_PERIOD))
                            }
                        }

                        // Always replaces the list, so a response with null data turns the
                        // placeholders into an empty grid.
                        adapter?.setNewData(plateHomeModelList)
                    }
                })
    }

    override fun onDestroy() {
        // Disposes the pending request so its result is not delivered after the fragment is
        // destroyed.
        disposable?.unSub()
        super.onDestroy()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so layout parameters declared on the XML root are not applied
        // here.
        return inflater.inflate(R.layout.delegate_quote_plate_wind, null, false)
    }
}
