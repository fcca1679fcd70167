/*
 * Routes VIP course entries to a web detail page or to the main screen's VIP tab. isSpecialCourse
 * checks a course number against a fixed list. navigateToCourseDetail logs an analytics event for
 * certain courses, then builds a detail URL and opens it in a web view. openVipTab saves the
 * chosen tab position before launching MainActivity.
 */
package com.soltetec.newstar.module.vipcourse

import android.app.Activity
import com.nortevio.domain.DomainUtil
import com.soltetec.android.kotlin.ext.orDefault
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.vip.VipIndexCourseBean

object VipCourseNavigator {

/**
 * A null bean or null courseNo gives false, because null never equals any of these string
 * literals.
 */
fun isSpecialCourse(bean: VipIndexCourseBean?): Boolean{
    return (bean?.courseNo == "aidiagnosis" ||
            bean?.courseNo == "winddirection" ||
            bean?.courseNo == "technologyselection" ||
            bean?.courseNo == "trendstrength"||
            bean?.courseNo == "level2basequotation" ||
            bean?.courseNo == "level2highquotation"
            || bean?.courseNo == "jfdragon"
            || bean?.courseNo == "mulselection"
            || bean?.courseNo == "80205f97b1594404b7a028a410e58470"
            || bean?.courseNo == "bssignal"
            || bean?.courseNo == "be03ee1a70d24071917a591d534bc5d9"
            || bean?.courseNo == "39d8e8e19df34f0b95c1273be5f5a588"
            || bean?.courseNo == "4a8df001fa9443f4a267905d3d0a8535"
            || bean?.courseNo == "a5e5b31f085d4c1b9de0126ed18a4ba5"
            || bean?.courseNo == "e32f122b5e974ad5b951f12f7572f934"
            || bean?.courseNo == "e687cc6257934f1297388d1cd2b88fe1"
            || bean?.courseNo == "e6d2b5bf11334e96a172589a5f3f89ad"
            || bean?.courseNo == "e01f6b3c926443cc91fdf818aa1a5d12"
            || bean?.courseNo == "d4652273ba1348e28ba446ed75276d68"
            || bean?.courseNo == "ad1021703ea346d8babb7bf1cf7f1826")
}

/**
 * For courseNo values not listed in the when, no tracking event fires, but the detail page still
 * opens.
 */
fun navigateToCourseDetail(title: String?, courseNo: String?, activity: Activity, from: String?){
    when(courseNo) {
        "trendstrength"->{
            EventTracker.trackEvent("switch_qrqs_detail","status" to "0","source" to "down_daohang")
        }
        "a5e5b31f085d4c1b9de0126ed18a4ba5"->{
            EventTracker.trackEvent("switch_tjq_detail","status" to "0","source" to "down_daohang")
        }
        "4a8df001fa9443f4a267905d3d0a8535"->{
            EventTracker.trackEvent("switch_blch_detail","status" to "0","source" to "down_daohang")
        }
        "ad1021703ea346d8babb7bf1cf7f1826"->{
            // Unlike the other branches, this event carries no "status" property.
            EventTracker.trackEvent("switch_qsht_detail","source" to "down_daohang")
        }
        "e32f122b5e974ad5b951f12f7572f934"->{
            EventTracker.trackEvent("switch_zlnx_detail","status" to "0","source" to "down_daohang")
        }
        "e6d2b5bf11334e96a172589a5f3f89ad"->{
            EventTracker.trackEvent("switch_zlxc_detail","status" to "0","source" to "down_daohang")
        }
        "be03ee1a70d24071917a591d534bc5d9"->{
            EventTracker.trackEvent("switch_wslz_detail","status" to "0","source" to "down_daohang")
        }
    }
    // The page-domain template is filled in positional order: title, login token, courseNo, from,
    // then "market". A null title or from is rendered by String.format as the text "null".
    val courseInfo = String.format(DomainUtil.getPageDomain(PageType.VIP_DETAIL_INTRO), title, FreeLoginManager.getInstance().token, courseNo, from, "market")
    val properties: HashMap<String, Any> = HashMap()
    // This source property travels with the intent through webIntentWithSensorsData.
    properties["source"] = "market"
    activity.startActivity(WebViewIntentHelper.webIntentWithSensorsData(activity, courseInfo, properties))
}

fun openVipTab(positioon: String?, activity: Activity) {
    // The raw argument is stored, even if it is null, while the tab launch below uses the
    // orDefault fallback of "0".
    KvStore.putString("com.nortevio.silve", "vip_tab_position", positioon)
    MainActivity.startVipTab(activity, positioon.orDefault { "0" })
}
}
