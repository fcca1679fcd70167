/*
 * Declares what the diagnosis module offers the rest of the app: VIP status and checks, which
 * markets and stocks support diagnosis, opening diagnosis screens and URLs, binding invitation
 * views into a host layout, and tracking. Because it extends IProvider, ARouter can build an
 * implementation from a route path, which is how AiDiagnosisRouter obtains it.
 */
package com.soltetec.aidiagnosis.arouter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.lorneza.data.Stock

interface IAiDiagnosisService : IProvider {

    /**
     * The result may be null, and AiDiagnosisRouter.stockList passes it on unchanged.
     */
    fun getStockList(): MutableList<Stock>?

    /**
     * 是否是VIP
     */
    fun isVip(): Boolean

    /**
     * 市场是否支持个股诊断
     */
    fun isMarketSupported(marketCode: String): Boolean

    /**
     * 是否是支持诊断的股票（市场有可能支持，但是股票不支持）
     */
    fun isStockSupported(stock: Stock): Boolean

    /**
     * 打开个股诊断
     */
    fun openDiagnosisByType(context: Context, type: String)

    fun openDiagnosisPage(context: Context, stock: Stock, source: String)

    fun openDiagnosisDialog(context: Context, stock: Stock, source: String)

    fun openUrl(url: String)

    fun openUrlFilterTouch(url: String, isFilterTouch: Boolean)

    /**
     * 个股诊断邀约
     */
    fun bindDiagnosisViews(
        activity: Activity,
        manager: FragmentManager,
        topView: View,
        headerContainer: ViewGroup,
        viewPagerContainer: ViewGroup,
        bottomView: View
    )

    /**
     * 个股诊断用的sensor
     */
    fun trackSensor(stock: Stock, sensorSource: String, sensorMarketType: String)

    /**
     * 检查Vip
     */
    fun checkVip(
        haveVip: () -> Unit,
        expiredVip: () -> Unit,
        noVip: () -> Unit
    )

}
