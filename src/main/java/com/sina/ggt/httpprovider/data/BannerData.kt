package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One banner or ad slot of the activity-manage service (splash ad, home pager, pop-up, float ad).
 * link, image, title, skipTime and updateTime are read as fields from Java. createAt and
 * whetherShow are set by the app itself when a pop-up banner is cached.
 */
@Parcelize
data class BannerData(
    @JvmField var id: String? = null,
    @JvmField var title: String? = null,
    @JvmField var link: String? = null,
    @JvmField var image: String? = null,
    /** Seconds of the splash countdown; 0 shows the skip tip only. */
    @JvmField var skipTime: Int = 0,
    @JvmField var updateTime: String? = null,
    @JvmField var guideContent: String? = null,
    @SerializedName("isNeedLogin")
    @JvmField var needLogin: Int = 0,
    @JvmField var popupFrequency: Int = 0,
    @JvmField var createAt: String = "0",
    @JvmField var whetherShow: Boolean = true,
    var activityAlias: String? = null,
    var activityCode: String? = null,
    var activityId: Long = 0L,
    var ad: Long = 0L,
    var adArea: String? = null,
    var adFlag: String? = null,
    var adPosition: String? = null,
    var adScope: String? = null,
    var adTitle: String? = null,
    var adType: String? = null,
    var h5Addr: String? = null,
    var headImg: String? = null,
    var imgAddr: String? = null,
    var imgAddrEnd: String? = null,
    var custIds: List<String>? = null,
    var conditionList: List<String>? = null,
    var extraBusinessFlag: Int = 0,
    var position: String? = null,
    var openAppUrl: String? = null,
    var tagType: List<String>? = null,
    var priority: List<String>? = null,
    var enCryParam: Int = 0,
    var startDate: Long = 0L,
    var appLogo: String? = null,
    var appMp3: String? = null,
    var targetAppUrl: String? = null,
    var isOnclick: Int = 0,
    var groupSize: Int = 0,
    var num: Int = 0,
    var appLogoMin: String? = null,
    var appTagName: String? = null,
    var appTime: String? = null,
    var appTitle: String? = null,
    /** "HIDDEN" hides the title of a feed ad. */
    var titleHiddenStatus: String? = null,
    /** Label shown in place of the source of a feed ad. */
    var tag: String? = null
) : Parcelable {
    /** Only 1 requires login. */
    val isNeedLogin: Boolean
        get() = needLogin == 1
}
