/*
 * Shows a detail screen of plate hot lists for one tab and one period, both read from the launch
 * intent. On creation it clears its cache, reads the arguments, sets the title, binds the list
 * view's listeners and loads position 0. Each selection goes through loadByPosition, which either
 * shows a model from models or asks the presenter to fetch one. The presenter answers through
 * showHotData, showRateData or showError, and the first two store the model before rendering it.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.detail

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.databinding.LayoutPlateHotDetailActivityBinding
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.trackEnterBkrdDetailPage
import com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.model.PlateHotDataRepository
import com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.model.PlateHotPresenter
import com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.model.PlateHotView2
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.plate.PlateHotModel

import org.jetbrains.anko.internals.AnkoInternals

/**
 * FileName:PlateHotDetailActivity
 * Description:行情板块热点详情
 */
@NBSInstrumented
class PlateHotDetailActivity :
    BaseMVPViewBindingActivity<PlateHotPresenter, LayoutPlateHotDetailActivityBinding>(),
    PlateHotView2 {

    /**
     * Tab chosen through the "index" extra; 0 to 3 pick a title in initTitle, any other value sets
     * no title there, and the value is also passed to the list view.
     */
    private var tabIndex: Int = 0

    /**
     * Period sent with every request and to the list view; "1" when the extra is missing.
     */
    private var period: String = "1"

    /**
     * Loaded models keyed by slot: 0 holds the hot list and 1 the rate list. A stored null reads
     * back as null, so that slot is fetched again on its next selection.
     */
    private val models = SparseArray<PlateHotModel>()

    private fun initArgs() {
        period = intent?.getStringExtra("period") ?: "1"
        tabIndex = intent?.getIntExtra("index", 0) ?: 0
    }

    /**
     * Sets up 20 rows in detail mode; a retry always reloads slot 0, while a click passes its
     * position on.
     */
    private fun initListView() {
        mViewBinding.plateHotView.bindPlateInfo(
            limitCount = 20, isShow = false, period = period, type = "detail", index = tabIndex
        )
        mViewBinding.plateHotView.mRetryListener = {
            loadByPosition(0)
        }
        mViewBinding.plateHotView.mClickListener = {
            loadByPosition(it)
        }
    }

    private fun initTitle() {
        when (tabIndex) {
            2 -> mViewBinding.titleBar.setTitle(R.string.plate_hot_lowtid)
            3 -> mViewBinding.titleBar.setTitle(R.string.plate_hot_inoculation)
            0 -> mViewBinding.titleBar.setTitle(R.string.plate_hot_tuyere)
            1 -> mViewBinding.titleBar.setTitle(R.string.plate_hot_rising)
        }
    }

    /**
     * Position 0 means the hot list and any other position the rate list. For example, the first
     * click on 1 requests page "1" of "20" rows with type "rate", and showRateData caches it under
     * 1, so a later click on 1 renders with no request.
     */
    private fun loadByPosition(clickPosition: Int) {
        models.get(clickPosition)?.let { hotList ->
            // 已经加载过数据
            if (clickPosition == 0) {
                showHotData(hotList)
            } else {
                showRateData(hotList)
            }
        } ?: let {
            // 没有加载过数据
            if (clickPosition == 0) {
                presenter?.loadPlateHot("1", "20", period, "hot", clickPosition)
            } else {
                presenter?.loadPlateHot("1", "20", period, "rate", clickPosition)
            }
        }
    }

    /**
     * Clearing the cache first makes each creation fetch fresh data.
     */
    private fun initConfig() {
        models.clear()
        trackEnterBkrdDetailPage()
    }

    override fun createPresenter(): PlateHotPresenter {
        return PlateHotPresenter(PlateHotDataRepository(HttpApiFactory.getPlateVaneApi()), this)
    }

    override fun createViewBinding(): LayoutPlateHotDetailActivityBinding {
        return LayoutPlateHotDetailActivityBinding.inflate(layoutInflater)
    }

    /**
     * Cached under slot 0 before rendering so loadByPosition(0) can reuse it.
     */
    override fun showHotData(model: PlateHotModel?) {
        models.put(0, model)
        mViewBinding.plateHotView.showHomeData(model)
    }

    override fun showError() {
        mViewBinding.plateHotView.showError()
    }

    /**
     * Arguments are read before initTitle and initListView use them, and the first load runs only
     * after the listeners are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PlateHotDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        initConfig()
        initArgs()
        initTitle()
        initListView()
        loadByPosition(0)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewBinding.plateHotView.removeLayoutListener()
    }

    override fun showRateData(model: PlateHotModel?) {
        models.put(1, model)
        mViewBinding.plateHotView.showRateData(model)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PlateHotDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PlateHotDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PlateHotDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance()
            .activityStarted(PlateHotDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance()
            .activityStopped(PlateHotDetailActivity::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * Sends period and index as the extras initArgs reads; if no activity handles the intent,
         * the launch is skipped silently.
         */
        fun start(context: Context, period: String, index: Int) {
            try {
                context.startActivity(
                    AnkoInternals.createIntent(
                        context, PlateHotDetailActivity::class.java,
                        arrayOf("period" to period, "index" to index)
                    )
                )
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
