/*
 * Shows a single OptionalNewsAndNoticeFragment in a container and picks its NewsType from an int
 * extra on the launching Intent. onCreate sets the layout, reads the extra, and then either reuses
 * the fragment restored by the fragment manager after recreation or adds a new one. Either way,
 * currentFragment is assigned before onCreate returns. Lifecycle overrides wrap the base calls in
 * instrumentation that reports under this class's name.
 */
package com.soltetec.newstar.module.quote.optional.news

import android.os.Bundle
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment
import com.soltetec.newstar.module.quote.optional.news.fragment.NewsType
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter

@NBSInstrumented
class OptionalNewsSingleActivity : NBBaseActivity<NBPresenter<*, *>>() {

    private val sourceType= "ZIXUAN"
    /**
     * Starts at -1, the same fallback parseNewsType uses when the extra is absent.
     */
    private var newsType: Int = -1
    /**
     * Assigned during onCreate, by addNewsFragment or from the restored fragment; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentFragment:OptionalNewsAndNoticeFragment

    /**
     * ONLY_OPTIONAL_NOTICE's value gives that type. Any other value, including -1 from a missing
     * extra, gives OPTIONAL_NEWS_AND_NOTICE. In both cases sourceType is passed as the source.
     */
    private fun addNewsFragment() {
        currentFragment= when (newsType) {
            NewsType.OPTIONAL_NEWS_AND_NOTICE.newsType -> {
                OptionalNewsAndNoticeFragment.newInstance(NewsType.OPTIONAL_NEWS_AND_NOTICE, sourceType)
            }
            NewsType.ONLY_OPTIONAL_NOTICE.newsType -> {
                OptionalNewsAndNoticeFragment.newInstance(NewsType.ONLY_OPTIONAL_NOTICE, sourceType)
            }
            else -> {
                OptionalNewsAndNoticeFragment.newInstance(NewsType.OPTIONAL_NEWS_AND_NOTICE, sourceType)
            }
        }
        // commit only schedules the transaction, so the fragment may not be attached yet when
        // onCreate returns, although currentFragment already refers to it.
        supportFragmentManager.beginTransaction().add(R.id.fl_optional_news_and_notice, currentFragment).commit()
    }

    private fun parseNewsType() {
        newsType = intent.getIntExtra(EXTRA_TYPE_NAME, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(OptionalNewsSingleActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_optional_single_news)
        parseNewsType()
        // On recreation the fragment manager has already put the old fragment back in the
        // container, and adding another would stack a second copy. The as? cast yields null if the
        // container holds nothing or some other fragment, and in that case a new one is added.
        val restored = savedInstanceState?.let {
            supportFragmentManager.findFragmentById(R.id.fl_optional_news_and_notice) as? OptionalNewsAndNoticeFragment
        }
        if (restored != null) currentFragment = restored else addNewsFragment()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OptionalNewsSingleActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OptionalNewsSingleActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OptionalNewsSingleActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OptionalNewsSingleActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OptionalNewsSingleActivity::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * Key of the int extra that parseNewsType reads; -1 is used when the Intent lacks it.
         */
        private const val EXTRA_TYPE_NAME = "TYPE_NAME"
    }
}
