/*
 * Builds the text shown by CrashActivity. getCrashTrace pulls the crash trace from an intent
 * extra. buildDeviceInfo formats the current time, app and OS versions, maker, model and CPU ABIs
 * into lines. application must be assigned before buildDeviceInfo runs.
 */
package com.soltetec.newstar.support.crash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

/**
 * 精剪crash的日志工具类
 */
object CrashInfoHelper {

    private val TAG = "jfzt--->" + CrashInfoHelper::class.java.simpleName

    /**
     * buildDeviceInfo requires this to be non-null; CrashActivity sets it before the call.
     */
    var application: Application? = null

    private val activityRef = WeakReference<Activity>(null)

    /**
     * 获取APP信息
     */
    fun buildDeviceInfo(): String {
        val pm = application!!.packageManager
        val sb = StringBuilder()
        // Dates use Chinese (China) formatting with FULL date and time styles, whatever the device
        // locale is.
        val locale = Locale("zh", "CN")
        try {
            val packageInfo = pm.getPackageInfo(application!!.packageName, PackageManager.GET_ACTIVITIES)
            sb.append(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(Date()))
            sb.append("\n")
            // Each value pair is joined with an underscore; for example, versionName 2.1.0 and
            // versionCode 210 give "App Version: 2.1.0_210".
            sb.append("App Version: ").append(packageInfo!!.versionName).append("_").append(packageInfo.versionCode)
            sb.append("\n")
            sb.append("OS Version: ").append(Build.VERSION.RELEASE).append("_").append(Build.VERSION.SDK_INT)
            sb.append("\n")
            sb.append("Vendor: ").append(Build.MANUFACTURER)
            sb.append("\n")
            sb.append("Model: ").append(Build.MODEL)
            sb.append("\n")
            sb.append("CPU: ")
            // SUPPORTED_ABIS exists from Lollipop on and lists every ABI; older devices report the
            // single CPU_ABI. Both branches end the text with a blank line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sb.append(Arrays.toString(Build.SUPPORTED_ABIS))
                sb.append("\n\n")
            } else {
                sb.append(Build.CPU_ABI).append("\n\n")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    /**
     * 获取异常堆栈信息
     */
    fun getCrashTrace(intent: Intent): String {
        val logBogData = intent.getStringExtra("jfzt_debug_crash_trace")!!
        return logBogData
    }
}
