/*
 * Hosts a four-page ViewPager of plate fragments under a row of tab views, and keeps the two in
 * step in both directions. onCreate reads the start page and source from the intent, reports the
 * entry, wires the back button and the tabs, attaches the adapter, and then selects the start tab.
 * A tab click goes through selectTab, which highlights the tab and moves the pager. A swipe
 * reaches onPageSelected, which highlights the tab and reports the switch. The companion builds
 * the launch intent with the same extra keys that readIntentExtras reads.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.LayoutPlateWindActivityBinding
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.trackEnterBkfxbMain
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.trackSwitchBkfxbTab
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Description:板块风向标(主页面)
 */
@NBSInstrumented
class PlateVaneActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, LayoutPlateWindActivityBinding>() {

    /**
     * Created on the first read of pagerAdapter and bound to this activity's
     * supportFragmentManager, so there is one adapter per activity instance.
     */
    private val adapterLazy = lazy {
        PlateVanePagerAdapter(supportFragmentManager)
    }

    /**
     * The start page from the intent; onCreate falls back to 0 if it is null.
     */
    private var indexPage: Int? = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PlateVaneActivity::class.java.name)
        super.onCreate(savedInstanceState)

        // Extras must be read first so indexPage is set before selectTab. The adapter must be
        // attached before selectTab calls setCurrentItem.
        readIntentExtras()
        initView()
        initViewPager()
        selectTab(indexPage ?: 0)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun readIntentExtras() {
        // A missing extra gives page 0. An index outside the tabs is ignored by highlightTab.
        indexPage = intent.getIntExtra(KEY_INDEX_PAGE, 0)
        // A null intent or missing source is reported as an empty string.
        val source = intent?.getStringExtra(KEY_SOURCE) ?: ""
        trackEnterBkfxbMain(source)
    }

    private fun selectTab(index: Int) {
        // Highlighting here, not only in onPageSelected, matters when the pager is already on the
        // index (such as 0 at startup), because no page-change callback fires then.
        highlightTab(index)
        mViewBinding.viewPager.setCurrentItem(index)
    }

    private fun highlightTab(position: Int) {
        // Out-of-range positions leave every tab unchanged.
        if (position < 0 || position >= mViewBinding.tabLayout.childCount) return
        mViewBinding.tabLayout.getChildAt(position)?.isSelected = true
        // With four tabs and position 1, child 1 becomes bold and selected, and children 0, 2 and
        // 3 become normal and unselected. Only TextView children get a typeface change; other
        // children only have their selection state changed.
        for (i in 0..mViewBinding.tabLayout.childCount) {
            (mViewBinding.tabLayout.getChildAt(i) as? TextView)?.paint?.typeface =
                if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            if (i != position) {
                mViewBinding.tabLayout.getChildAt(i)?.isSelected = false
            }
        }
    }

    private fun initView() {
        StatusBarHelper.setTransparentStatusBar(this)

        // Places the title below the transparent status bar. The cast requires the title's parent
        // to give it LinearLayout params.
        mViewBinding.titleLayout?.layoutParams.let {
            (it as LinearLayout.LayoutParams).topMargin = StatusBarHelper.getStatusBarHeight(this)
        }

        mViewBinding.backButton?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        // Each listener captures its own j, so the order of tab children must match the adapter's
        // page order.
        for (j in 0..mViewBinding.tabLayout.childCount) {
            mViewBinding.tabLayout.getChildAt(j)?.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // Going through selectTab keeps the highlight and the pager page changing
                    // together.
                    selectTab(j)
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }
    }


    private fun initViewPager() {
        mViewBinding.viewPager.let {
            it.adapter = pagerAdapter
            // A limit of 4 with only four pages keeps every created page alive, so switching tabs
            // does not rebuild fragments.
            it.offscreenPageLimit = 4
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Runs for swipes and for setCurrentItem changes, so a tab click that changes the
                // page also reports the switch.
                override fun onPageSelected(position: Int) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this)
                    highlightTab(position)
                    trackSwitchBkfxbTab(position)
                    NBSActionInstrumentation.onPageSelectedExit()
                }

            })
        }

    }

    private val pagerAdapter: PlateVanePagerAdapter
        get() = adapterLazy.value

    override fun createViewBinding(): LayoutPlateWindActivityBinding = LayoutPlateWindActivityBinding.inflate(layoutInflater)

    /**
     * The lifecycle overrides only wrap the superclass calls with instrumentation begin and end
     * hooks.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PlateVaneActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PlateVaneActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PlateVaneActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PlateVaneActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PlateVaneActivity::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * These keys are shared between createIntent and readIntentExtras.
         */
        const val KEY_INDEX_PAGE: String = "index_page"
        const val KEY_SOURCE = "source"

        /**
         * Does nothing when createIntent returns null; the default opens the first page.
         */
        fun start(context: Context, source: String, indexPage: Int = 0) {
            val intent = createIntent(context, source, indexPage)
            if (intent != null) {
                context.startActivity(intent)
            }
        }

        /**
         * Puts the source and page index as extras. If ActivityNotFoundException is thrown while
         * building the intent, it returns null instead of propagating.
         */
        fun createIntent(context: Context, source: String, indexPage: Int): Intent? {
            return try {
                AnkoInternals.createIntent(context, PlateVaneActivity::class.java,
                        arrayOf(Pair(KEY_SOURCE, source), Pair(KEY_INDEX_PAGE, indexPage)))
            } catch (e: ActivityNotFoundException) {
                null
            }
        }
    }

}
