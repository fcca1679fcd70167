/*
 * Acts on a clicked banner; BannerTracker calls whichever implementation was installed.
 */
package com.soltetec.newstar.support.banner

import android.content.Context
import com.sina.ggt.httpprovider.data.BannerData

interface BannerSupport {
    fun onBannerClick(data: BannerData, context: Context, source: String?, secondSource: String?)
}
