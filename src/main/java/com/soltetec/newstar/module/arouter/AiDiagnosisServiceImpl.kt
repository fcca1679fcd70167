/*
 * Implements the diagnosis module's router service, so that module can reach the main app's stock
 * lists, VIP status, screens and sharing without depending on it directly. ARouter locates the
 * class by its route path and calls init with a context. The stored context is used only by
 * openUrl and openUrlFilterTouch, while the other navigation methods use the context passed to
 * them. Most methods hand off straight to app singletons such as OptionalStockManager,
 * VipCourseDispatcher, PermissionHelper and the QuotationDetailActivity intent builders.
 */
package com.soltetec.newstar.module.arouter

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.nortevio.stock.chart.model.LocationType
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.arouter.IAiDiagnosisService
import com.soltetec.newstar.base.permission2.ChartPermissionChecker
import com.soltetec.newstar.base.permission2.VipCourseDispatcher
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.permission.PermissionHelper
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.utils.ScreenshotUtils
import com.soltetec.newstar.support.utils.StockConverter

/**
 * AI 诊断服务实现类
 * 
 * 该服务为 aidiagnosis 模块提供与主模块交互的能力
 */
@Route(path = "/aiDiagnosisModule/service/diagnosisService")
class AiDiagnosisServiceImpl : IAiDiagnosisService {
    
    /**
     * Null until init runs, and init may itself store null, in which case openUrl silently does
     * nothing.
     */
    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    /**
     * Returns only the HS-market entries of the optional stock list, whatever market the caller
     * works with.
     */
    override fun getStockList(): MutableList<Stock>? {
        return OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HS)
    }

    override fun isMarketSupported(marketCode: String): Boolean {
        return OptionalStockManager.isOptionalCode(marketCode)
    }

    /**
     * Each callback is wrapped and forwarded under the "aidiagnosis" key, and the dispatcher
     * decides which of the three runs.
     */
    override fun checkVip(haveVip: () -> Unit, expiredVip: () -> Unit, noVip: () -> Unit) {
        VipCourseDispatcher.dispatchVipStatus("aidiagnosis",
            {
                haveVip.invoke()
            },
            {
                expiredVip.invoke()
            },
            {
                noVip.invoke()
            })
    }

    /**
     * Checks the same "aidiagnosis" key as checkVip but synchronously, and tells only active from
     * not active, so expired and never-VIP look the same here.
     */
    override fun isVip(): Boolean {
        return ChartPermissionChecker.isPermissionActive("aidiagnosis")
    }

    override fun openDiagnosisPage(context: Context, stock: Stock, source: String) {
        // A missing target activity is swallowed, so the caller gets no error and nothing opens.
        try {
            context.startActivity(QuotationDetailActivity.createStockSourceIntent(context, stock, source))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Opens the same quotation detail screen as openDiagnosisPage, but positioned at the AI
     * section through LocationType.AI_SOURCE.
     */
    override fun openDiagnosisDialog(context: Context, stock: Stock, source: String) {
        try {
            context.startActivity(QuotationDetailActivity.createLocatedIntent(context, stock, source, LocationType.AI_SOURCE))
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun bindDiagnosisViews(
        activity: Activity,
        manager: FragmentManager,
        topView: View,
        headerContainer: ViewGroup,
        viewPagerContainer: ViewGroup,
        bottomView: View
    ) {
        // 如果动态权限没打开，没有存储权限，就不执行截屏分享功能
        if (PermissionHelper.of(activity).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The bitmaps are stacked in argument order, top view first and bottom view last, and
            // the ViewPager content goes through captureGroupBitmap rather than its drawing cache.
            ScreenshotUtils.mergeFourBitmapsVertically(activity,
                ScreenshotUtils.getViewDrawingCache(topView),
                ScreenshotUtils.getViewDrawingCache(headerContainer),
                ScreenshotUtils.captureGroupBitmap(viewPagerContainer),
                ScreenshotUtils.getViewDrawingCache(bottomView)
            ).subscribe(object : ResultSubscriber<String>() {
                override fun onNext(imagePath: String?) {
                    // An empty or null path means no merged image was produced, so no share sheet
                    // is shown.
                    if (!TextUtils.isEmpty(imagePath)) {
                        val shareBean = Share("", "")
                        shareBean.imagePath = imagePath
                        // Shares the screenshot as a plain image rather than as a mini program
                        // card.
                        shareBean.shareMiniProgram = false
                        ShareFragment.show(manager, shareBean)
                    }
                }
            })
        } else {
            // The grant result is ignored, so granting does not resume the capture and the caller
            // must invoke this method again.
            PermissionHelper.of(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { }
        }
    }

    override fun openUrl(url: String) {
        context?.let {
            it.startActivity(WebViewIntentHelper.simpleWebIntent(it, url))
        }
    }

    /**
     * Unlike openUrl, the intent is built even when the stored context is null, and only the start
     * is skipped; FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-activity context.
     */
    override fun openUrlFilterTouch(url: String, isFilterTouch: Boolean) {
        val intent = WebViewIntentHelper.touchFilterWebIntent(context, url, isFilterTouch)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    /**
     * The type argument is not used, so every call opens MainActivity with tab index 2 selected.
     */
    override fun openDiagnosisByType(context: Context, type: String) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(MainActivity.selectedTabKey, 2)
        context.startActivity(intent)
    }

    override fun trackSensor(stock: Stock, sensorSource: String, sensorMarketType: String) {
        OptionalStockManager.addStockAndTrack(stock, sensorSource, sensorMarketType)
    }

    /**
     * Rejects codes starting with "900" or "20", plus Hong Kong Connect stocks and HK indexes
     * checked on market + symbol. For example, code "900901" matches the first test, so the method
     * returns false.
     */
    override fun isStockSupported(stock: Stock): Boolean {
        return !(stock.code.startsWith("900")
                || stock.code.startsWith("20")
                || StockConverter.isHkConnectStock(stock.market + stock.symbol)
                || StockIndex.isHkIndex(stock.market + stock.symbol))
    }
}
