/*
 * Declares what the simulated-trading module exposes as an ARouter IProvider; SimulateRouter looks
 * it up by path and forwards its calls here.
 */
package com.example.simulatetrade.arouter

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.lorneza.data.Stock

interface SimulateRouterService : IProvider {
    fun openWithTitle(context: Context, title: String)
    /**
     * 持仓
     */
    fun getHoldStocks(): List<Stock>?

    fun openStockTrade(context: Context, stock: Stock, source: String)

    /**
     * SimulateRouter has no forwarder for this method, so callers reach it through getService.
     */
    fun openTradeHome(context: FragmentActivity)

    fun openTradePage(activity: Activity, stock: Stock, source: String, sourceMiniProgram: String)

    fun requestPermissions(context: Context, permissions: Array<String>, showStorage: Boolean, showMessage: Boolean, showCamera: Boolean)

    fun sharePicture(activity: FragmentActivity, imagePath: String)
}
