/*
 * Shows the crash trace carried by the launching intent and highlights lines of interest. onCreate
 * reads the trace through CrashInfoHelper and gives the helper the Application so that its
 * device-info builder can run. It then styles in bold italic and the accent color each line that
 * equals "exception" in any case, or that starts with the app's top-level package segment. The
 * other lifecycle overrides only wrap their super calls in NBS tracing calls.
 */
package com.soltetec.newstar.support.crash

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R

/**
 * App异常后的错误提示页面
 */
@NBSInstrumented
class CrashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(CrashActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash)

        val intent = this.intent
        // Throws if the intent lacks the trace extra, so this screen must be started with it.
        val logInfo = CrashInfoHelper.getCrashTrace(intent)
        // Must be set before buildDeviceInfo, which dereferences it with !!.
        CrashInfoHelper.application = application
        val deviceInfo = CrashInfoHelper.buildDeviceInfo()
        // 日志文本控件
        val contentTv = findViewById<TextView>(R.id.crash_log_tv)
        // All spans index into this string, which holds logInfo only; deviceInfo is not used for
        // offsets.
        val ssb = SpannableString(logInfo)
        //解析字符串
        val logArray = logInfo.split("\n")
        // The prefix is the package name up to its first dot, e.g. "com" for "com.soltetec.newstar";
        // stack lines starting with it are highlighted.
        val prefix = packageName.substring(0, packageName.indexOf("."))
        // With end below start, the end >= start check skips styling until a line matches.
        var start = 0
        var end = -1
        for (log in logArray) {
            // An "exception" line sets the range from the line's position in the log.
            if (log.equals("exception", ignoreCase = true)) {
                // indexOf finds the first occurrence, so a line repeated in the log is styled at
                // its first position. For example, in "a\nException\nb" the match gives start 2
                // and end 11.
                start = logInfo.indexOf(log)
                end = start + log.length
            }
            // For example, with package "com.example.app", the line
            // "com.example.app.Main.run(Main.kt)" matches the "com" prefix, while a line beginning
            // "\tat com..." does not.
            if (log.startsWith(prefix)) {
                start = logInfo.indexOf(log)
                end = start + log.length
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either
            // edge of the range.
            if (end >= start) {
                //设置粗斜体和颜色
                ssb.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.boxing_colorAccent)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        contentTv.text = ssb
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press before the default handling, whose result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, CrashActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CrashActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CrashActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CrashActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CrashActivity::class.java.getName())
        super.onStop()
    }
}
