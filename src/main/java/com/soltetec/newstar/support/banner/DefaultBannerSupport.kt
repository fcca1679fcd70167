/*
 * Handles a banner click by passing its arguments unchanged to BannerUtils.handleBanner. As a
 * BannerSupport, it can be given to BannerTracker.install.
 */
package com.soltetec.newstar.support.banner

import android.content.Context
import com.soltetec.newstar.support.utils.BannerUtils
import com.sina.ggt.httpprovider.data.BannerData

object DefaultBannerSupport : BannerSupport {
    override fun onBannerClick(data: BannerData, context: Context, source: String?, secondSource: String?) {
        BannerUtils.handleBanner(data, context, source, secondSource)
    }
}
