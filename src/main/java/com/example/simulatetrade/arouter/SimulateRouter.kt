/*
 * Forwards trade, holdings, permission and sharing requests to a SimulateRouterService that
 * ARouter resolves by the path /simulateModule/service/simulateService. Each public method goes
 * through getService and a safe call, so when no service is returned the request is dropped and
 * getHoldStocks yields null.
 */
package com.example.simulatetrade.arouter

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorneza.data.Stock

object SimulateRouter {

    private val cachedService: SimulateRouterService? = null

    /**
     * Looks the provider up through ARouter while cachedService is null; ARouter hands back the
     * IProvider registered for that path.
     */
    fun getService(): SimulateRouterService? {
        if (cachedService == null) {
            return ARouter.getInstance().build("/simulateModule/service/simulateService").navigation() as SimulateRouterService
        }

        return cachedService
    }

    /**
     * 持仓
     */
    fun getHoldStocks(): List<Stock>? {
        return getService()?.getHoldStocks()
    }

    fun openStockTrade(context: Context?, stock: Stock?, source: String?) {
        // The nullable arguments are asserted with !!, so a null context, stock or source throws
        // once a service has been obtained.
        getService()?.openStockTrade(context!!, stock!!, source!!)
    }


    fun openTradePage(activity: Activity, stock: Stock, source: String, sourceMiniProgram: String) {
        getService()?.openTradePage(activity, stock, source, sourceMiniProgram)
    }

    fun openWithTitle(context: Context?, title: String?) {
        getService()?.openWithTitle(context!!, title!!)
    }

    fun requestPermissions(context: Context, permissions: Array<String>, showStorage: Boolean, showMessage: Boolean, showCamera: Boolean) {
        getService()?.requestPermissions(context, permissions, showStorage, showMessage, showCamera)
    }

    fun sharePicture(activity: FragmentActivity, imagePath: String) {
        getService()?.sharePicture(activity, imagePath)
    }
}
