/*
 * Forwards diagnosis calls to an IAiDiagnosisService implementation that ARouter locates by route
 * path, so callers need no compile-time link to the providing module. Every member first calls
 * getService(). Most then use a safe call, so when no service resolves they do nothing and
 * stockList returns null. isStockSupported and isMarketSupported are the exceptions and throw
 * instead.
 */
package com.soltetec.aidiagnosis.arouter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lorneza.data.Stock

object AiDiagnosisRouter {

    private val cachedService: IAiDiagnosisService? = null

    /**
     * The service decides which of the three callbacks runs; if no service resolves, none of them
     * runs.
     */
    fun checkVip(haveVip: () -> Unit, expiredVip: () -> Unit, noVip: () -> Unit) {
        getService()?.checkVip(haveVip, expiredVip, noVip)
    }

    /**
     * The cast is a safe cast, so a null or wrong-typed navigation result yields null here
     * instead of throwing.
     */
    fun getService(): IAiDiagnosisService? {
        return cachedService
            ?: ARouter.getInstance().build("/aiDiagnosisModule/service/diagnosisService").navigation()
                    as? IAiDiagnosisService
    }

    val stockList: MutableList<Stock>?
        get() {
            return getService()?.getStockList()
        }

    /**
     * 打开个股诊断
     */
    fun openDiagnosisByType(context: Context, type: String) {
        getService()?.openDiagnosisByType(context, type)
    }

    /**
     * 是否支持个股诊断股票
     */
    fun isStockSupported(stock: Stock): Boolean {
        // The !! throws NullPointerException when no service resolves, unlike isVip, which falls
        // back to false.
        return getService()?.isStockSupported(stock)!!
    }

    /**
     * 是否支持个股诊断市场
     */
    fun isMarketSupported(marketCode: String): Boolean {
        // Like isStockSupported, this throws NullPointerException instead of returning a default
        // when no service resolves.
        return getService()?.isMarketSupported(marketCode)!!
    }

    val isVip: Boolean
        get() {
            // The elvis operator maps a missing service to false, so callers treat an unresolved
            // service as non-VIP.
            return getService()?.isVip() ?: false
        }


    fun openDiagnosisPage(context: Context, stock: Stock, source: String) {
        getService()?.openDiagnosisPage(context, stock, source)
    }

    fun openDiagnosisDialog(context: Context, stock: Stock, source: String) {
        getService()?.openDiagnosisDialog(context, stock, source)
    }

    fun openUrl(url: String) {
        getService()?.openUrl(url)
    }

    fun openUrlFilterTouch(url: String, isFilterTouch: Boolean) {
        getService()?.openUrlFilterTouch(url, isFilterTouch)
    }

    fun bindDiagnosisViews(
        activity: Activity,
        manager: FragmentManager,
        topView: View,
        headerContainer: ViewGroup,
        viewPagerContainer: ViewGroup,
        bottomView: View
    ) {
        getService()?.bindDiagnosisViews(
            activity, manager, topView,
            headerContainer, viewPagerContainer, bottomView
        )
    }

    fun trackSensor(stock: Stock, sensorSource: String, sensorMarketType: String) {
        getService()?.trackSensor(stock, sensorSource, sensorMarketType)
    }

}
