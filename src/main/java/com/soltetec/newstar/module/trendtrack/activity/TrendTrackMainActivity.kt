/*
 * Hosts the trend-tracking screen. Callers build it through start or newIntent, which both pack
 * the same three string extras (title, source and courseNo), and initView reads them back by the
 * same keys. initView places a TrendTrackMainFragment for the course into fragment_container, sets
 * up the title bar and reports the entry event with the source. The lifecycle overrides only wrap
 * the base calls with NBS instrumentation and leave behaviour to the base activity.
 */
package com.soltetec.newstar.module.trendtrack.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.soltetec.newstar.support.utils.FragmentUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.ActivityTrendTrackMainBinding
import com.soltetec.newstar.module.course.analytics.CourseSensorsTracker
import com.soltetec.newstar.module.trendtrack.fragment.TrendTrackMainFragment
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel

/**
 * @ClassName TrendTrackMainActivity
 * @Description 看趋势主页
 * */
@NBSInstrumented
class TrendTrackMainActivity : BaseMVVMActivity<LifecycleViewModel, ActivityTrendTrackMainBinding>() {
    companion object {

        /**
         * Launches the screen from any Context. The extra keys must match the ones initView reads,
         * or title, source or courseNo silently arrive as null.
         */
        fun start(context: Context, title: String, source: String, courseNo: String) {
            val intent = Intent()
            intent.setClass(context, TrendTrackMainActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("source", source)
            intent.putExtra("courseNo", courseNo)
            context.startActivity(intent)
        }

        /**
         * Puts in the same extras as start but returns the Intent, so the caller decides how to
         * launch it. JvmStatic lets Java code call it on the class without going through
         * Companion.
         */
        @JvmStatic
        fun newIntent(context: Context?, title: String, source: String, courseNo: String) = Intent(context, TrendTrackMainActivity::class.java).also {
            it.putExtra("title", title)
            it.putExtra("source", source)
            it.putExtra("courseNo", courseNo)
        }
    }

    /**
     * Called from the base activity's setup. Any extra missing from the intent comes back as null
     * here, and the fragment gets courseNo unchanged, null included.
     */
    override fun initView() {
        setStatusBarColor(getCompatColor(R.color.white))
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_container, TrendTrackMainFragment.newInstance(intent.getStringExtra("courseNo")))

        getViewBinding().titleBar.apply {
            setTitle(intent.getStringExtra("title"))
            setDividerShow(false)
            // The left icon closes the screen. The right icon logs the explain click before it
            // starts the trend-track web page, so the event is recorded ahead of the navigation.
            setLeftIconAction { finish() }
            setRightIconAction {
                CourseSensorsTracker.onClickExplain()
                startActivity(WebViewIntentHelper.trendTrackIntent(this@TrendTrackMainActivity))
            }
        }

        //神策事件
        val source = intent.getStringExtra("source")
        // The entry event carries the source extra, possibly null, and is sent each time initView
        // runs.
        CourseSensorsTracker.onEnterZbgj(source)
    }

    override fun loadData() {

    }

    override fun observeViewModel() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base setup falls inside the measured span,
        // and the end marker is placed after it.
        NBSTraceEngine.startTracing(TrendTrackMainActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is recorded with the class name and then passed to the base handling
        // unchanged, so back-key behaviour is not altered.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TrendTrackMainActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TrendTrackMainActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TrendTrackMainActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // onStart and onStop tell the application state monitor about the activity before
        // delegating. Only onStart adds an end marker after super.
        NBSApplicationStateMonitor.getInstance().activityStarted(TrendTrackMainActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TrendTrackMainActivity::class.java.name)
        super.onStop()
    }
}
