/*
 * Builds the URL for the VIP detail intro page by filling a configured domain pattern with the
 * login token and product fields. It then opens that URL in a web view and passes the source value
 * along with it.
 */
@file:JvmName("VipDetailIntroLauncher")

package com.soltetec.newstar.module.vipnew

import android.app.Activity
import com.nortevio.domain.DomainUtil
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.domain.config.PageType

fun openVipDetailIntro(
    productId: String?, productType : String?,
    tabInfoId: String?,
    source: String?,
    activity: Activity?
) {
    val domain = DomainUtil.getPageDomain(PageType.VIP_DETAIL_INTRO)
    // The arguments fill the pattern's placeholders in this order: tab info id, token, product id,
    // product type, source.
    val vipUrl = String.format(
        domain, tabInfoId, FreeLoginManager.getInstance().token, productId, productType, source
    )
    val params = HashMap<String, Any>()
    params["source"] = source ?: ""
    activity?.startActivity(
        WebViewIntentHelper.webIntentWithSensorsData(
            activity, vipUrl,
            params
        )
    )
}
