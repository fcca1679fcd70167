/*
 * Runs the AI diagnosis home screen, with four sections: a market wind list, a hot stock list, a
 * recommendation list and a search-hot marquee with an animated count. The presenter's show and
 * Empty callbacks fill a section's adapter or hide its container, and the network callbacks swap
 * the content for an error view. Every stock tap stores a TempStockBean in selectedStock and then
 * calls openDiagnosis. When the user is logged out, that stock stays pending until a Flag event
 * arrives on the event bus. Visibility changes pause or resume the marquee and radar animation and
 * reload the data.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.nortevio.domain.DomainUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.binding.bindResGif
import com.soltetec.aidiagnosis.module.diagnosis.home.adapter.AiHotStockAdapter
import com.soltetec.aidiagnosis.module.diagnosis.home.adapter.AiMarketWindAdapter
import com.soltetec.aidiagnosis.module.diagnosis.home.adapter.AiRecommendAdapter
import com.soltetec.aidiagnosis.module.diagnosis.home.model.TempStockBean
import com.soltetec.aidiagnosis.module.diagnosis.home.util.DiagnosisEntryHelper
import com.soltetec.aidiagnosis.module.diagnosis.home.util.DiagnosisStockUtils
import com.soltetec.aidiagnosis.module.diagnosis.home.util.DiagnosisStockUtils.ifStockValid
import com.soltetec.aidiagnosis.module.diagnosis.home.util.DiagnosisStockUtils.toStock
import com.soltetec.aidiagnosis.module.diagnosis.home.radar.RadarAnimator
import com.soltetec.aidiagnosis.module.search.AiSearchActivity
import com.soltetec.aidiagnosis.util.LoginGuard
import com.soltetec.aidiagnosis.util.NumberAnimator
import com.soltetec.aidiagnosis.widget.marqueen.SimpleMarqueeFactory
import com.soltetec.aidiagnosis.widget.marqueen.MarqueeFactory
import com.soltetec.aidiagnosis.widget.marqueen.SimpleMarqueeView
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.runOnUiThread
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.provider.framework.NBLazyFragment
import com.soltetec.newstar.base.utils.screen.ScreenUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem
import com.sina.ggt.httpprovider.data.diagnosis.AiRecommendItem
import com.sina.ggt.httpprovider.data.diagnosis.Data
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel
import kotlinx.android.synthetic.main.fragment_diagnosis.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * describe:首页
 */
@NBSInstrumented
class DiagnosisFragment : NBLazyFragment<DiagnosisHomePresenter>(), DiagnosisHomeView,
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Stays false until the first refreshOnVisible call. After that, every visible call reloads
     * all sections.
     */
    private var mLoaded = false
    /**
     * Last stock matched to the marquee's shown name. It keeps its old value when the marquee
     * shows nothing.
     */
    private var mMarqueeStock: Stock? = null
    /**
     * Stock waiting to be opened. openDiagnosis clears it on success, and the login event consumes
     * it when the user was logged out.
     */
    private var selectedStock: TempStockBean? = null
    /**
     * Entries are appended on each setupMarquee call, never replaced, so name lookups search every
     * list received so far.
     */
    private var mMarqueeData: MutableList<Data> = ArrayList()
    private val mRecommendAdapter by lazy { AiRecommendAdapter() }
    /**
     * The hot stock and market wind adapters share one fixed item width, computed once per
     * process.
     */
    private val mHotStockAdapter by lazy { AiHotStockAdapter(getItemWidth()) }
    private val mMarketWindAdapter by lazy { AiMarketWindAdapter(getItemWidth()) }
    companion object {
        /**
         * Integer division truncates the result. For example, on a 1080px-wide screen where 32dp
         * is 96px, (1080 - 96) / 3 gives 328px per item.
         */
        private val ITEM_WIDTH = (ScreenUtils2.getScreenWidth() - 32.dpToPx()) / 3

        fun getItemWidth(): Int {
            return ITEM_WIDTH
        }

    }

    /**
     * Registering here and unregistering in onDestroy ties the event bus subscription to the
     * fragment's whole life, not just its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(DiagnosisFragment::class.java.name);
        super.onCreate(savedInstanceState)
        register()
        NBSFragmentSession.fragmentOnCreateEnd(DiagnosisFragment::class.java.name);
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(DiagnosisFragment::class.java.name,"com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisFragment",container);
        // The view is inflated with attachToRoot set to false because the fragment framework
        // attaches it.
        val inflate = inflater.inflate(R.layout.fragment_diagnosis, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(DiagnosisFragment::class.java.name, "com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisFragment");
        return inflate

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Listeners and adapters' click handlers are set in initViews before the first network
        // check can deliver data.
        reloadContent()
    }

    private fun initViews() {
        StatusBarUtils.setTransparentStatusBar(activity)
        img_diagnosis_gif.bindResGif(R.mipmap.icon_ai_home_diagnosis)
        rl_search.setOnClickListener(this)
        tv_ai_details.setOnClickListener(this)
        img_ai_question.setOnClickListener(this)
        img_ai_question_empty.setOnClickListener(this)
        img_back.setOnClickListener(this)
        img_ai_empty_back.setOnClickListener(this)
        img_refresh.setOnClickListener(this)
        img_ai_empty_refresh.setOnClickListener(this)
        con_net_error.setOnClickListener(this)
        // All three adapters send child clicks to onItemChildClick, which tells them apart by view
        // id.
        mHotStockAdapter.onItemChildClickListener = this
        mMarketWindAdapter.onItemChildClickListener = this
        mRecommendAdapter.onItemChildClickListener = this
        setupScrollListener()
    }

    /**
     * 重新加载
     */
    private fun reloadContent() {
        // requireContext throws while detached, so the check returns early when no context is
        // present.
        if (context == null) {
            return
        }
        presenter.checkNetwork(requireContext())
    }

    /**
     * 滑动监听
     */
    private fun setupScrollListener() {
        nest_diagnosis.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (context == null) {
                    return
                }
                // Each scroll event resets the toolbar color and then sets only its alpha from the
                // scroll distance.
                toolbar.setBackgroundColor(getColor(requireContext(),R.color.color_03031B))
                // The alpha reaches full value at half of 417dp. For example, scrolling a quarter
                // of 417dp gives 0.5, which becomes 127. Scrolling the full 417dp gives 2, which
                // becomes 510 and is capped at 255.
                val alpha = Math.abs(scrollY * 1.0f / (417.dpToPx()) * 2)
                val c = Math.min(255f, alpha * 255).toInt()
                toolbar.background.alpha = c
            }
        })

    }

    /**
     * 加载所有的数据-市场风向标、解盘一网罗、正股诊断热搜、公告机会
     */
    private fun loadAllData() {
        // Four independent requests are started. Each one reports back on its own through its show
        // or Empty callback, in no fixed order.
        presenter.loadMarketWind()
        presenter.loadAiHotStock()
        presenter.loadSearchHot()
        presenter.loadRecommend()
        DiagnosisEntryHelper.registerCourseActions()
    }


    override fun showMarketWind(data: List<MarketWindItem>) {
        con_market_wind.setVisible()
        // The adapter is attached again on every delivery. setNewData replaces the previous rows
        // instead of adding to them.
        rv_market_wind.adapter = mMarketWindAdapter
        mMarketWindAdapter.setNewData(DiagnosisStockUtils.padMarketWindList(data.toMutableList()))
    }


    override fun showMarketWindEmpty() {
        // An empty result hides the whole section, header included.
        con_market_wind.setGone()
    }


    override fun showAiHotStock(data: List<AiHotStockItem>) {
        con_market_hot_stock.setVisible()
        rv_hot_stock.adapter = mHotStockAdapter
        val calculate =
            DiagnosisStockUtils.padAiHotStockList(data.toMutableList())
        mHotStockAdapter.setNewData(calculate)

    }

    override fun showAiHotStockEmpty() {
        con_market_hot_stock.setGone()
    }

    override fun showRecommend(data: List<AiRecommendItem>) {
        con_home_recommend.setVisible()
        rv_recommend.adapter = mRecommendAdapter
        mRecommendAdapter.setNewData(data)
    }

    override fun showRecommendEmpty() {
        con_home_recommend.setGone()
    }

    override fun showSearchHot(data: SearchHotModel) {
        // A successful response swaps the placeholder text for the marquee.
        tv_holder.setGone()
        marquee_view.setVisible()
        // The count animates up to nums from the label's current display.
        NumberAnimator.animateNumber(tv_person, data.nums.toDouble())
        setupMarquee(data.data)
    }

    private fun setupMarquee(list: List<Data>) {
        if (context == null) {
            return
        }
        mMarqueeData.addAll(list)
        val marqueeFactory: MarqueeFactory<TextView, String> = SimpleMarqueeFactory(requireContext())
        // The marquee shows only names, so a clicked item is mapped back to its stock by name. Two
        // stocks with the same name cannot be told apart.
        val data = DiagnosisStockUtils.extractNames(list)
        marqueeFactory.setData(data)
        (marquee_view as SimpleMarqueeView<String>).setMarqueeFactory(marqueeFactory)
        marquee_view.startFlipping()
        (marquee_view as SimpleMarqueeView<String>).setOnItemClickListener { v, name, position ->
            if (name == null || name.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            // The lookup uses the list from this call, not mMarqueeData. A null result does
            // nothing.
            val stock = DiagnosisStockUtils.findStocksByName(list, name)
            stock?.let {
                selectedStock = TempStockBean(it.symbol, it.name, it.market)
                openDiagnosis("zhengu_top")
            }
        }
    }

    override fun showSearchHotError() {
        tv_holder.setVisible()
        marquee_view.setGone()
    }

    private fun openSelectedStockDetail() {
        if (!marquee_view.showData.isNullOrEmpty()) {
            // The detail link resolves whichever name is currently flipped in. When showData is
            // empty, the stock matched earlier is used.
            mMarqueeStock = DiagnosisStockUtils.findStocksByName(mMarqueeData, marquee_view.showData!!)
        }
        mMarqueeStock.ifStockValid { stock ->
            // 保存为临时持股对象
            selectedStock = TempStockBean(stock.symbol, stock.name, stock.market)
            openDiagnosis("zhengu_top")
        }
    }

    private fun openDescriptionPage() {
        val pageDomain = DomainUtil.getPageDomain(PageType.AI_DIAGNOSIS_DESCRIPTION)
        val webViewUrl = String.format(pageDomain)
        AiDiagnosisRouter.openUrl(webViewUrl)
    }

    /**
     * 诊股接口（登录与否）
     */
    private fun openDiagnosis(source: String) {
        if (context == null) {
            return
        }
        // A logged-in user opens the page at once. Otherwise selectedStock is kept for the login
        // event handler to open later.
        if (LoginGuard.isLoggedIn()) {
            selectedStock?.let {
                // The field is cleared before opening, so a later login event cannot open the same
                // stock again.
                selectedStock = null
                DiagnosisEntryHelper.openDiagnosis(
                    requireActivity(),
                    it.toStock(),
                    false,
                    source
                )
            }
        } else {
            LoginGuard.startLogin(requireContext(), "")
        }
    }


    override fun createPresenter(): DiagnosisHomePresenter {
        val service = HttpApiFactory.getAiDiagnosisApi()
        // The presenter gets a model built on the diagnosis API service, with this fragment as its
        // view.
        return DiagnosisHomePresenter(DiagnosisHomeModelImpl(service), this)
    }

    override fun onNetworkAvailable() {
            // Content becomes visible before loading starts, so the sections fill in as each
            // response arrives.
            fl_content.setVisible()
            con_net_error.setGone()
            // 请求数据-市场解盘、解盘一网罗等
            loadAllData()

    }

    override fun onNetworkUnavailable() {
            // Only the error view is shown. Tapping it runs another network check.
            fl_content.setGone()
            con_net_error.setVisible()

    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Every exit path must call onClickEventExit and trackViewOnClick, including the early
        // return below, so that the enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v) {
            img_ai_question, img_ai_question_empty -> {
                openDescriptionPage()
            }
            rl_search -> {
                AiSearchActivity.launch(requireContext(), 0)
            }
            tv_ai_details -> {
                openSelectedStockDetail()
            }
            con_net_error -> {
                // Both tracking calls are repeated before this return because it skips the pair at
                // the end of the method.
                if (context == null) {
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                presenter.checkNetwork(requireContext())
            }
            img_refresh -> {
                // The header refresh reloads data directly, with no network check. The empty-state
                // refresh goes through reloadContent and checks the network first.
                loadAllData()
            }
            img_ai_empty_refresh -> {
                reloadContent()
            }
            img_back, img_ai_empty_back -> {
                requireActivity().onBackPressed()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 控件点击
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.ll_wind_hot -> {
                // Each cast assumes the child id exists only in the adapter whose items have that
                // type. A mismatch would throw ClassCastException.
                val item = adapter.data[position] as AiHotStockItem
                selectedStock = TempStockBean(item.secucode, item.name, item.market)
                openDiagnosis("zhengu_home_hot")
            }
            R.id.cl_market_wind -> {
                val item = adapter.data[position] as MarketWindItem
                selectedStock = TempStockBean(item.secucode, item.name, item.market)
                openDiagnosis("zhengu_home_market")
            }
            R.id.con_recommend -> {
                val item = adapter.data[position] as AiRecommendItem
                // Recommendation items use different field names for the same code, name and
                // market triple.
                selectedStock = TempStockBean(item.SecuCode, item.SecuAbbr, item.SecuMarket)
                openDiagnosis("zhenggu_home_gonggao")
            }
        }
    }

    /**
     * 登录成功后延时打开选中股票的诊股页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChangedEvent(event: Flag) {
        // Events with enabled set to false are ignored, so only an enabled Flag opens the pending
        // stock.
        if (!event.enabled) {
            return
        }
        // The open is delayed by 500ms. The safe call posts nothing when no view is present.
        fl_content?.postDelayed({
            // If the fragment has been detached by the time the delay runs, nothing is opened and
            // selectedStock stays set.
            val hostActivity = activity ?: return@postDelayed
            selectedStock?.let {
                selectedStock = null
                // After login, the stock goes through checkVipAndOpen with source "login", not
                // through openDiagnosis.
                DiagnosisEntryHelper.checkVipAndOpen(
                    hostActivity,
                    it.toStock(),
                    false,
                    "login"
                )
            }
        }, 500)


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with register() in onCreate, so no events are delivered after destruction.
        unregister()
    }

    /**
     * 刷新
     */
    private fun refreshOnVisible() {

        // The first visible call only sets the flag, because the initial load comes through
        // reloadContent's network check.
        if (mLoaded) {
            loadAllData()

        }
        mLoaded = true
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Animation stops are posted to the UI thread.
        runOnUiThread {
            marquee_view.stopFlipping()

            RadarAnimator.toggleRadar(img_circle, img_quarter_circle, img_radar, false)
        }

    }


    override fun onUserVisible() {
        super.onUserVisible()

        // The toolbar draws over a transparent status bar, so these settings are reapplied each
        // time the page becomes visible.
        setStatusBarColor(Color.TRANSPARENT)
        setStatusBarTextColor(false)


        marquee_view.startFlipping()

        // The radar restarts together with the marquee, matching onUserInvisible, which stops
        // both.
        RadarAnimator.toggleRadar(img_circle, img_quarter_circle, img_radar, true)
        refreshOnVisible()


    }

    override fun onPause() {
        // Each lifecycle override wraps its super call in the matching NBSFragmentSession start
        // and end calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(DiagnosisFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(DiagnosisFragment::class.java.name, "com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(DiagnosisFragment::class.java.name, "com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(DiagnosisFragment::class.java.name, "com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(DiagnosisFragment::class.java.name, "com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint is reported to the session before the base class acts on it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DiagnosisFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }


}
