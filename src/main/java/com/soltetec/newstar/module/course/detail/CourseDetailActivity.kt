/*
 * Course detail screen. It reads a CourseBean, a permission flag, the current sub course and
 * preloaded page data from the launching intent, and shows them in a CourseDetailFragment placed
 * in fl_container. The Launcher companion writes the extras under the keys course_data,
 * has_permission, cur_course_bean and page_data, and parseIntent reads back those same keys, so
 * both sides must change together. parseIntent runs from onCreate and again from onNewIntent, and
 * showCourseDetail skips the fragment swap when the course number is unchanged. The back key, and
 * a restart while FloatWindowManager is requesting, are forwarded to the fragment's resumeOrExit.
 */
package com.soltetec.newstar.module.course.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.window.FloatWindowManager
import com.sina.ggt.httpprovider.data.course.CourseBean
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.CourseSubBean

/**
 * Description: 课程详情页面
 *
 */
@NBSInstrumented
class CourseDetailActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    // 当前显示的Fragment
    private var detailFragment: CourseDetailFragment? = null

    // 当前课程ID
    private var courseNo: String = ""

    // 当前课程数据
    private var courseBean: CourseBean? = null

    /**
     * Needs courseBean already set by parseIntent. courseNo starts empty and parseIntent rejects
     * empty numbers, so the first valid call always gets past the check. A later intent for the
     * same course, say A and then A again, keeps the current fragment and drops the new permission
     * flag and data.
     */
    private fun showCourseDetail(hasPermission: Boolean, curCourseBean: CourseSubBean?, data: CourseDetailData?) {

        if (courseNo == courseBean!!.courseNo) {
            return
        }
        courseNo = courseBean!!.courseNo

        // The new fragment is kept in detailFragment so back presses and restarts can reach it.
        // The tag lets the fragment manager find it by name.
        val fragment = CourseDetailFragment.newInstance(courseBean!!, hasPermission, curCourseBean, data)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment, "CourseDetailFragment")
                .commitAllowingStateLoss()
        detailFragment = fragment
    }

    /**
     * A null intent does nothing. Because let is inline, the return inside it leaves parseIntent
     * itself.
     */
    private fun parseIntent(intent: Intent?) {
        intent?.let {
            if (intent.hasExtra("course_data")) {
                var curCourseBean: CourseSubBean? = null
                var data: CourseDetailData? = null

                courseBean = intent.getParcelableExtra<Parcelable>("course_data") as CourseBean
                if (courseBean?.courseNo.isNullOrEmpty()) {
                    ToastUtils2.showToast("课程不存在")
                    return
                }

                // 是否有课程权限
                val hasPermission = if (intent.hasExtra("has_permission")) {
                    intent.getBooleanExtra("has_permission", false)
                } else {
                    false
                }

                // Unparcelling these extras may throw. The error is only printed, and the detail
                // still opens with a null sub course and null data. Intents built by createIntent
                // never carry these extras, so they come back null there too.
                try {
                    curCourseBean = intent.getParcelableExtra("cur_course_bean")
                    data = intent.getParcelableExtra("page_data")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showCourseDetail(hasPermission, curCourseBean, data)
            } else {
                ToastUtils2.showToast("课程不存在")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(CourseDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)
        parseIntent(intent)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseDetailActivity::class.java.name)
        // Back is always consumed. In landscape it first returns to portrait; otherwise the
        // fragment decides whether to resume or exit. If no fragment has been shown, the press has
        // no effect.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                detailFragment?.resumeOrExit()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent(intent)
    }

    /**
     * 从后台进入需要重新请求
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseDetailActivity::class.java.name)
        super.onRestart()
        // Acts only when FloatWindowManager reports a request in progress.
        if (FloatWindowManager.getInstance().isRequesting) {
            detailFragment?.resumeOrExit(true)
        }
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseDetailActivity::class.java.name)
        super.onStop()
    }

    companion object Launcher {

        fun createIntent(context: Context, courseData: CourseBean): Intent {
            return createIntentWithPermission(context, courseData, false)
        }

        @JvmStatic
        fun createIntentWithPermission(context: Context, courseData: CourseBean, hasPermission: Boolean): Intent {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra("course_data", courseData)
            intent.putExtra("has_permission", hasPermission)
            return intent
        }

        /**
         * Always marks the user as permitted and carries the preloaded sub course and page data,
         * which parseIntent passes straight to the fragment.
         */
        fun createIntentWithData(context: Context, courseData: CourseBean, curCourseBean: CourseSubBean, data: CourseDetailData): Intent {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra("course_data", courseData)
            intent.putExtra("cur_course_bean", curCourseBean)
            intent.putExtra("page_data", data)
            intent.putExtra("has_permission", true)
            return intent
        }

        /**
         * 课程详情页
         *
         * @param data 课程数据
         */
        fun startCourseDetail(context: Context?, data: CourseBean, hasPermission: Boolean) {
            // A null context launches nothing.
            context?.let {
                it.startActivity(createIntent(it, data))
            }
        }
    }
}
