package com.soltetec.newstar.module.arouter

import android.annotation.SuppressLint
import android.os.Bundle

import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.BannerUtils
import com.sina.ggt.httpprovider.data.BannerData

/**
 * @description:路由中转页面
 */


class LiveRoomRouteActivity : NBBaseActivity<NBPresenter<*, *>>() {
    /**
     * Both fields are filled from the launching intent in onCreate.
     */
    private var source: String? = ""
    private var bannerData: BannerData? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bannerData = intent?.getParcelableExtra("bannerData")
        source = intent?.getStringExtra("source")
        // The banner is handled only when both extras are present; otherwise the activity simply
        // stays open.
        source?.let { bannerSource ->
            bannerData?.let {
                BannerUtils.handleBanner(it, this, bannerSource, "")
            }
        }
    }

    /**
     * When the user comes back from whatever the banner opened, the activity closes itself, so it
     * never shows as a page of its own.
     */
    override fun onRestart() {
        super.onRestart()
        finish()
    }

}
