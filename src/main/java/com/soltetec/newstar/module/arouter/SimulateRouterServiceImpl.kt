/*
 * Gives the simulated trading module access to main-app screens, data and sharing. Each method
 * hands off to one helper: web view intents, the quotation detail screen, the diagnosis navigator,
 * the share sheet or the WeChat message dialog. getHoldStocks reaches the stock list through the
 * ARouter route of AppGetDataService rather than a direct call, so it returns that service's
 * filtered HS list. init and requestPermissions do nothing.
 */
package com.soltetec.newstar.module.arouter

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.simulatetrade.arouter.SimulateRouterService
import com.lorneza.data.Stock
import com.soltetec.newstar.base.routerService.AppGetDataService
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.home.WechatOnceMessageDialogFragment
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.splash.SplashActivity
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.module.webview.data.ShareTrackData
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator

@Route(path = "/simulateModule/service/simulateService")
class SimulateRouterServiceImpl: SimulateRouterService {

    override fun init(context: Context?) {
    }

    override fun openWithTitle(context: Context, title: String) {
        context.startActivity(WebViewIntentHelper.simulateRuleIntent(context, title))
    }

    /**
     * Opens no page itself; it shows only the one-time WeChat message dialog, and only when push
     * is enabled and the host is not the splash screen.
     */
    override fun openTradeHome(context: FragmentActivity) {
        if (NBApplication.from().isPushEnabled && context !is SplashActivity) {
            WechatOnceMessageDialogFragment.newInstance()
                .show(context.supportFragmentManager, "WechatOnceMessageDialogFragment")
        }
    }

    override fun getHoldStocks(): List<Stock>? {
        // The navigation call returns the provider registered at this path, which is
        // AppDataServiceImpl; the cast throws if something else is registered there.
        val service = ARouter.getInstance().build("/appModule/service/appGetDataService").navigation() as AppGetDataService
        return service.getStocks()
    }

    /**
     * Leads into the diagnosis flow through AiDiagnosisNavigator, not into a trade screen.
     */
    override fun openTradePage(activity: Activity, stock: Stock, source: String, sourceMiniProgram: String) {
        AiDiagnosisNavigator.diagnoseStockFromPage(activity, stock, source, sourceMiniProgram)
    }

    override fun requestPermissions(
        context: Context, permissions: Array<String>, showStorage: Boolean,
        showMessage: Boolean, showCamera: Boolean
    ) {

    }

    override fun sharePicture(activity: FragmentActivity, imagePath: String) {
        val shareBean = Share("", "")
        shareBean.imagePath = imagePath
        shareBean.shareToFriendType = 1
        // Records the share under "mysimulation" and leaves the other two tracking fields empty.
        ShareFragment.showWithTrack(
            activity.supportFragmentManager, shareBean, ShareTrackData(
                "", "mysimulation", ""
            )
        )
    }

    override fun openStockTrade(context: Context, stock: Stock, source: String) {
        // Builds the same intent as AiDiagnosisServiceImpl.openDiagnosisPage, but an
        // ActivityNotFoundException is not caught here.
        context.startActivity(QuotationDetailActivity.createStockSourceIntent(context, stock, source))
    }

}
