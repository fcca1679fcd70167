/*
 * Reports user activation events to the server once per type, and each public entry point passes
 * its own type string to sendUserActive. Completion is kept as boolean flags in KvStore under the
 * package name; either the global IS_ACTIVE flag or the per-type IS_ACTIVE_<type> flag stops the
 * request. JvmName exposes these top-level functions to Java as static methods of
 * UserActiveReporter.
 */
@file:JvmName("UserActiveReporter")

package com.soltetec.newstar.module.useractive

import android.content.Context
import android.os.Build
import com.nortevio.logutil.Logger
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.DeviceIdUtils
import com.soltetec.newstar.support.utils.QuotationUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result

private fun isFlagSet(context: Context, flag: String) =
    KvStore.getBooleanOrDefault(context.packageName, flag, false)

// Reported once overall, or once for this type
private fun isActiveReported(context: Context, type: String): Boolean =
    KvStore.getBooleanOrDefault(context.packageName, "IS_ACTIVE", false) ||
            isFlagSet(context, "IS_ACTIVE_$type")

private fun saveFlag(context: Context, flag: String) {
    KvStore.putBoolean(context.packageName, flag, true)
}

private fun saveActiveFlag(context: Context, type: String) {
    saveFlag(context, "IS_ACTIVE_$type")
}

private fun sendUserActive(context: Context, type: String) {
    // The check only sees flags saved after an earlier response, so every call made before the
    // first reply arrives sends its own request.
    if (isActiveReported(context, type)) return
    val deviceId = DeviceIdUtils.getDeviceId(context)
    HttpApiFactory.getUserActiveApi()
        .doUserActive(
            QuotationUtils.getDeviceIp(context),
            deviceId,
            Build.BRAND,
            Build.DEVICE,
            "Android " + android.os.Build.VERSION.RELEASE,
            NBApplication.from().oaid, type
        )
        .subscribe(object : ResultSubscriber<Result<*>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
            }

            // The per-type flag is saved only when isNewSuccess holds; an API error or any other
            // result saves nothing, so the next call sends again.
            override fun onNext(result: Result<*>) {
                Logger.info("doUserActive success")
                if (result.isNewSuccess()) {
                    saveActiveFlag(context, type)
                }
            }
        })
}

fun reportMarketingClick(context: Context) = sendUserActive(context, "CLICK_MARKETING")
fun reportHome(context: Context) = sendUserActive(context, "HOME")
fun reportLaunch(context: Context) = sendUserActive(context, "LAUNCH")
