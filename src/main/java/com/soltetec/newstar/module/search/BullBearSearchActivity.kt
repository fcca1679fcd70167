/*
 * Runs a two-page search screen: page 0 is a BullBearSearchFragment home page and page 1 is an
 * AiSearchResultFragment that runs keyword searches. Text from the search bar reaches
 * onSearchTextChanged, which waits 300 ms before switching to page 1 and searching, and goes back
 * to page 0 when the text is cleared. onCreate must call initViews before initFragments, because
 * the saved page index and pageType read there feed the fragment arguments and the first tab
 * selection. The visible page survives recreation through the saved state, and on destroy the
 * stocks in ChosenStockStore are formatted and posted over EventBus.
 */
package com.soltetec.newstar.module.search

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.stock.chart.model.LocationType
import com.nortevio.ytxemotionkeyboard.EmotionPair
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.aidiagnosis.module.search.result.AiSearchResultFragment
import com.soltetec.aidiagnosis.widget.titlebar.AiSearchBar
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.isActivityUnusable
import com.soltetec.newstar.R
import com.soltetec.newstar.base.provider.framework.FragmentTabSwitcher
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.search.home.BullBearSearchFragment
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class BullBearSearchActivity : NBBaseActivity<NBPresenter<*, *>>(),
    TouchLocationLinearLayout.TouchLocCallBack, AiSearchBar.SearchListener {

    companion object {

        /**
         * Bundle key under which pageIndex is saved in onSaveInstanceState and read back in
         * initViews.
         */
        private const val KEY_PAGE_INDEX = "key_page_index"
    }

    private var searchBar: AiSearchBar? = null
    private var touchContainer: TouchLocationLinearLayout? = null
    private var containerLayout: ConstraintLayout? = null
    private var globalLayoutListener: OnGlobalLayoutListener? = null
    private var searchEditText: EditText? = null
    /**
     * Visible tab position: 0 is the home page and 1 is the result page.
     */
    private var pageIndex = 0

    /**
     * Search still waiting out its 300 ms delay, kept so that a newer keystroke can cancel it
     * before it runs.
     */
    private var pendingSearch: Runnable? = null

    private var fragmentSwitcher: FragmentTabSwitcher? = null
    private var titleBar: UniteTitleBar? = null

    /**
     * 页面类型，1表示牛熊股，2表示强弱趋势指标
     */
    private var pageType = "1"


    /**
     * Switches to the result page and passes it the keyword. The cast relies on position 1 holding
     * the AiSearchResultFragment, which initFragments adds second.
     */
    private fun showSearchResult(keyword: String) {
        // 下标1为搜索结果页
        fragmentSwitcher!!.selectTab(1)
        pageIndex = 1
        val tab = fragmentSwitcher!!.getFragment(1)
        tab?.run {
            val fragmentTab: AiSearchResultFragment = tab as AiSearchResultFragment
            fragmentTab.search(keyword)
        }
    }

    /**
     * Hides the keyboard through both the system input service and the search bar, and drops
     * search focus. It needs searchEditText, which setupTitleAndInput sets.
     */
    private fun hideSoftInput() {
        val inputManager: InputMethodManager =
            this@BullBearSearchActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(searchEditText!!.windowToken, 0)
        searchBar!!.clearSearchFocus()
        searchBar!!.hideKeyboard()
    }

    private fun initViews(savedInstanceState: Bundle?) {
        searchBar = findViewById(com.soltetec.uranus.R.id.title_bar)
        touchContainer = findViewById(com.soltetec.uranus.R.id.touch_container)
        containerLayout = findViewById(R.id.cl_bull_bear_root)
        titleBar = findViewById(R.id.ut_title)

        // Only the index is restored here; onCreate selects it after initFragments has built the
        // tabs.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt(KEY_PAGE_INDEX)
        }

        intent?.let {
            // If the extra is missing, the page falls back to type "1".
            pageType = it.getStringExtra("page_type") ?: "1"
        }

        setupTitleAndInput()
    }

    private fun initFragments() {
        val bullBearSearchFragment = BullBearSearchFragment()
        val bull = AiSearchResultFragment()
        bullBearSearchFragment.arguments = Bundle().apply {
            putString("page_type", pageType)
        }
        bull.arguments = Bundle().apply {
            putInt("from_where", 2)
        }
        // A picked stock opens the quote detail page with a location type chosen by pageType; any
        // pageType other than "1" or "2" opens nothing.
        bull.setOnStockSelectedListener {
            if ("1" == pageType) {
                startActivity(QuotationDetailActivity.createLocatedIntent(this, it, "", LocationType.BULL_BEAR_INTRODUCTION_SOURCE))
            } else if ("2" == pageType) {
                startActivity(QuotationDetailActivity.createLocatedIntent(this, it, "", LocationType.WIN_INTRODUCTION_SOURCE))
            }
        }

        // Tabs are numbered in the order they are added, so the home page is 0 and the result page
        // is 1, which are the positions that selectTab and getFragment use elsewhere.
        fragmentSwitcher = FragmentTabSwitcher(supportFragmentManager, R.id.fl_container)
        fragmentSwitcher!!.addTab(bullBearSearchFragment, BullBearSearchFragment::class.java.simpleName)
        fragmentSwitcher!!.addTab(bull, AiSearchResultFragment::class.java.simpleName)
    }

    private fun setupTitleAndInput() {
        // Only type "2" sets a title here; for other types the title bar's title is left as it is.
        if (pageType == "2") {
            titleBar?.setTitle("强弱趋势指标")
        }
        titleBar?.let {
            it.setLeftIconAction(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    finish()
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }

        val inputManager: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The container reports touches to onTouchLocation, which hides the keyboard.
        touchContainer!!.setTouchLocCallBack(this)

        searchEditText = searchBar!!.editText
        val hint = resources.getString(R.string.search_bar_hint)
        searchBar!!.setHint(hint)
        searchBar!!.setAiSearchListener(this)
        inputManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED)
        searchEditText!!.requestFocus()
    }

    /**
     * Starts watching layout passes 500 ms after creation. On each pass the listener gives search
     * focus when the keyboard looks shown and clears it otherwise. It stores itself in
     * globalLayoutListener on its first call so that onDestroy can remove it.
     */
    private fun scheduleLayoutListener() {
        containerLayout!!.postDelayed({

            containerLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object :
                OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    globalLayoutListener = this
                    if (!checkKeyboardVisible()) {
                        searchBar!!.clearSearchFocus()
                    } else {
                        searchBar!!.requestSearchFocus()
                    }
                }
            })
        }, 500L)
    }

    // 根布局与内容布局高度差超过阈值时视为软键盘已弹出
    private fun checkKeyboardVisible(): Boolean {
        // Example: a root of 2000 px and a container of 1200 px differ by 800 px, which is more
        // than 150 dp (450 px at density 3), so the keyboard counts as shown.
        val rootView = containerLayout!!.rootView
        val rootHeight = rootView.height
        val heightDiff = rootHeight - containerLayout!!.height
        val threshold = 150.dp2px()
        return heightDiff > threshold
    }

    /**
     * The touch position is ignored; any reported touch hides the keyboard.
     */
    override fun onTouchLocation(x: Float, y: Float) {
        hideSoftInput()
    }

    /**
     * Each change first cancels the pending search, so only text left unchanged for 300 ms is
     * searched. For example, typing "6" and then "60" within 300 ms searches only "60". Empty text
     * returns to the home page at once, with no delay.
     */
    override fun onSearchTextChanged(content: String) {
        pendingSearch?.let { containerLayout!!.removeCallbacks(it) }
        pendingSearch = null
        if (TextUtils.isEmpty(content)) {
            fragmentSwitcher!!.selectTab(0)
            pageIndex = 0
            return
        }
        val task = Runnable {
            pendingSearch = null
            // The activity may have become unusable during the delay, in which case the result
            // page is not touched.
            if (!isActivityUnusable()) showSearchResult(content)
        }
        pendingSearch = task
        containerLayout!!.postDelayed(task, 300)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bull_bear_search)
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
        StatusBarHelper.setLegacyStatusBarDarkMode(true, false, this)
        // Order matters: initViews restores pageIndex and pageType, scheduleLayoutListener needs
        // containerLayout, and initFragments must create the switcher before selectTab is called.
        initViews(savedInstanceState)
        scheduleLayoutListener()
        initFragments()
        fragmentSwitcher!!.selectTab(pageIndex)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        //处理EmojiKeyboard传递选中股票的问题
        val chosenStocks = ChosenStockStore.getChosenStocks()
        if (chosenStocks.isNullOrEmpty()) {
            EventBus.getDefault().post(EmotionPair("", this.intent.getStringExtra("intent_comments_source")))
        } else {
            val stringBuffer = StringBuffer()
            // Each stock is written as $name(marketsymbol)$ followed by a space. For example, name
            // A, market M and symbol 1 give "$A(M1)$ ".
            val count = chosenStocks.size - 1
            for (index in 0..count) {
                val stock = chosenStocks[index]
                stringBuffer.append("$").append(stock.name).append("(")
                    .append(stock.market)
                    .append(stock.symbol).append(")").append("$ ")
            }
            EventBus.getDefault().post(EmotionPair(stringBuffer.toString(), this.intent.getStringExtra("intent_comments_source")))
            // The store is cleared only after posting, so the next screen starts with no picked
            // stocks.
            ChosenStockStore.clearChosenStocks()
        }
        // The listener is removed only if it has run at least once, because it registers itself on
        // its first layout pass.
        globalLayoutListener?.apply {
            searchBar!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            globalLayoutListener = null
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // Every resume, including the first, gives the search bar focus again and shows the
        // keyboard.
        searchBar!!.apply {
            requestSearchFocus()
            showKeyboard()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated activity reopen the same page; initViews reads this value back.
        outState.putInt(KEY_PAGE_INDEX, pageIndex)
    }

    fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}
