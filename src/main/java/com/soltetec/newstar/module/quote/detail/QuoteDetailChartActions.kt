/*
 * Routes chart interaction events from a ChartFragment to analytics tracking, stored switches,
 * login prompts and course-purchase pages; each event is a GuideStep tag plus a loosely typed data
 * payload. handleChartTag, handleLockClick and handleIntroductionClick each drop the call when the
 * fragment is null or its activity is gone, then branch on the tag. Logged-out users get a login
 * flow started after a 300 ms delay, in some branches after forcing portrait. Logged-in users
 * whose permission is inactive are sent to openCourseIntro. openCourseIntro keeps one shared
 * subscription in the object, so each new lookup cancels the previous one if it has not yet
 * finished.
 */
package com.soltetec.newstar.module.quote.detail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nortevio.domain.DomainUtil
import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.interaction.GuideStep
import com.nortevio.stock.chart.snapshot.KeyValuePair
import com.nortevio.stock.chart.snapshot.LineTypeInfo
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.newstar.finder.FinderPointManager
import com.soltetec.newstar.base.permission2.ChartPermissionChecker
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.permission2.VipCourseDispatcher
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType
import com.soltetec.newstar.module.quotation.optional.news.AmbitionIndexParameterDetailActivity
import com.soltetec.newstar.module.quotation.optional.news.AmbitionIndexWarningActivity
import com.soltetec.newstar.module.quote.QuoteIndexTracker
import com.soltetec.newstar.module.quote.ambition.explain.AmbitionIndexExplainActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.track
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 行情详情图表事件统一处理器：封装登录、跳转、埋点与权限计入路径。
 */
object QuoteDetailChartActions {

    /**
     * Holds the course lookup most recently started by openCourseIntro. Every caller shares it,
     * and it is replaced on each call after the old one is unsubscribed. Because it lives in an
     * object, it outlives any single fragment that triggered it.
     */
    private var subscription: Subscription? = null

    /**
     * Handles chart events that are not lock taps. The payload type depends on the tag:
     * LineTypeInfo for MAIN_INDEX_SELECT, Boolean for SET_BULL_BEAR_SWITCH, an optional String for
     * BULL_BEAR_SWITCH and KeyValuePair for INDEX_QUICK_VIEW. A payload of the wrong type makes
     * the cast-based branches return silently. Tags not listed reach the else branch and do
     * nothing.
     */
    @JvmStatic
    fun handleChartTag(
        fragment: ChartFragment?,
        view: View?,
        tag: GuideStep,
        data: Any?,
    ) {
        val chartFragment = fragment ?: return
        // Checked before any branch, so no tracking, storage or navigation happens once
        // ActivityStateUtil reports the host activity as gone.
        if (ActivityStateUtil.isActivityGone(chartFragment.activity)) {
            return
        }
        when (tag) {
            GuideStep.MAIN_INDEX_SELECT -> {
                // A payload that is not LineTypeInfo ends the call without tracking anything.
                val info = data as? LineTypeInfo ?: return
                val title = info.getTitle()
                // Only these four main-chart indicator titles are tracked; any other title returns
                // before the track call.
                val mainIndexKeys = arrayOf(
                    "RAINBOW",
                    "BULL_BEAR",
                    "MA",
                    "TJQ",
                )
                if (!mainIndexKeys.contains(title)) {
                    return
                }
                // MA and BULL_BEAR share the label "ma/bs". For example, title MA tracks
                // title=ma/bs, RAINBOW tracks blch and TJQ tracks tjq. The source comes from
                // QuoteIndexTracker using the line type and the raw title.
                track(
                    "switch_gg_index",
                    "title" to when (title) {
                        "RAINBOW" -> "blch"
                        "TJQ" -> "tjq"
                        else -> "ma/bs"
                    },
                    "source" to QuoteIndexTracker.getSourceName(info.getLineType(), title)
                )
            }
            GuideStep.SET_BULL_BEAR_SWITCH -> {
                // A non-Boolean payload is ignored. The value is written under the same store name
                // and key that the BULL_BEAR_SWITCH branch reads back, so both places must keep
                // these strings identical.
                val isOpen = data as? Boolean ?: return
                KvStore.putBoolean(
                    "AppQuotePermissionChecker",
                    "key_stock_bull_bear_switch",
                    isOpen
                )
            }
            GuideStep.BULL_BEAR_SWITCH -> {
                // The delayed login closure needs a non-null activity, so a detached fragment ends
                // the branch here.
                val activity = chartFragment.activity ?: return
                // Three-way split. A logged-out user gets a login prompt. A logged-in user without
                // the bssignal permission gets the course page. Otherwise the stored switch state
                // is reported.
                if (!UserHelper.getInstance().isLogin) {
                    // Portrait is requested before login starts. The login itself is posted 300 ms
                    // later, which leaves the activity time to apply the orientation change first.
                    if (activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    Handler().postDelayed({
                        // The delayed block runs after the user may have left, so a finishing
                        // activity skips the login.
                        if (!activity.isFinishing) {
                            FreeLoginHelper.getInstance().startLoginWithCallback(
                                activity, "other", LoginIdType.LOGIN_ID_INDEX_BULL_BEAR
                            )
                        }
                    }, 300)
                } else if (!ChartPermissionChecker.isPermissionActive("bssignal")) {
                    openCourseIntro(chartFragment, "bssignal")
                } else {
                    if (UserHelper.getInstance().isLogin && ChartPermissionChecker.isPermissionActive("bssignal")) {
                        // The default of true means a switch that was never saved counts as open.
                        val isOpen = KvStore.getBoolean(
                            "AppQuotePermissionChecker",
                            "key_stock_bull_bear_switch",
                            true
                        )
                        val map = HashMap<String, String>()
                        // The status is inverted relative to the switch: open records "0" and
                        // closed records "1".
                        map["status"] = if (isOpen) "0" else "1"
                        FinderPointManager.getInstance().trackEvent("switch_bs_permission", map)
                    }
                }
                // Runs after whichever of the three cases above was taken, whenever the payload is
                // a String, regardless of login or permission.
                if (data is String) {
                    track("switch_bs", "status" to data)
                }
            }
            GuideStep.INDEX_QUICK_VIEW -> {
                val activity = chartFragment.activity ?: return
                // Uses the same delayed portrait login as the bull-bear branch, but the login id
                // is chosen from the KeyValuePair key.
                if (!UserHelper.getInstance().isLogin) {
                    if (activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    Handler().postDelayed({
                        if (!activity.isFinishing) {
                            if (data is KeyValuePair) {
                                // A key not in this table yields null, and that null is passed to
                                // startLoginWithCallback. A payload that is not a KeyValuePair
                                // uses startLoginFrom without an id instead.
                                val indexCode = when (data.key) {
                                    "TJQ" -> LoginIdType.LOGIN_ID_TJQ
                                    "FIVE_COLOR" -> LoginIdType.LOGIN_ID_INDEX_FIVE_COLORS
                                    "WIN" -> LoginIdType.LOGIN_ID_INDEX_WIN
                                    "RIR" -> LoginIdType.LOGIN_ID_RIR
                                    "AMBITION" -> LoginIdType.LOGIN_ID_AMBITION
                                    "MAIN_JETTON" -> LoginIdType.LOGIN_ID_MAIN_JETTON
                                    "TREND_HONGTU" -> LoginIdType.LOGIN_ID_TREND_HONGTU
                                    "UPSPACE" -> LoginIdType.LOGIN_ID_UPSPACE
                                    "RAINBOW" -> LoginIdType.LOGIN_ID_RAINBOW
                                    "BULL_BEAR" -> LoginIdType.LOGIN_ID_INDEX_BULL_BEAR
                                    else -> null
                                }
                                FreeLoginHelper.getInstance().startLoginWithCallback(
                                    activity, "other", indexCode
                                )
                            } else {
                                FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                            }
                        }
                    }, 300)
                } else if (data is KeyValuePair && "BULL_BEAR" == data.key && "BULL_BEAR" == data.value && !ChartPermissionChecker.isPermissionActive("bssignal")) {
                    // For a logged-in user, each link in this chain fires only when key and value
                    // both equal the indicator name and that indicator's course permission is
                    // inactive. The first match opens that course page. For example, key=WIN and
                    // value=WIN with trendstrength inactive opens course trendstrength, while
                    // key=WIN and value=TJQ matches no link.
                    openCourseIntro(chartFragment, "bssignal")
                } else if (data is KeyValuePair && "WIN" == data.key && "WIN" == data.value && !ChartPermissionChecker.isPermissionActive("trendstrength")) {
                    openCourseIntro(chartFragment, "trendstrength")
                } else if (data is KeyValuePair && "FIVE_COLOR" == data.key && "FIVE_COLOR" == data.value && !ChartPermissionChecker.isPermissionActive("be03ee1a70d24071917a591d534bc5d9")) {
                    openCourseIntro(chartFragment, "be03ee1a70d24071917a591d534bc5d9")
                } else if (data is KeyValuePair && "RAINBOW" == data.key && "RAINBOW" == data.value && !ChartPermissionChecker.isPermissionActive("4a8df001fa9443f4a267905d3d0a8535")) {
                    openCourseIntro(chartFragment, "4a8df001fa9443f4a267905d3d0a8535")
                } else if (data is KeyValuePair && "TJQ" == data.key && "TJQ" == data.value && !ChartPermissionChecker.isPermissionActive("a5e5b31f085d4c1b9de0126ed18a4ba5")) {
                    openCourseIntro(chartFragment, "a5e5b31f085d4c1b9de0126ed18a4ba5")
                } else if (data is KeyValuePair && "AMBITION" == data.key && "AMBITION" == data.value && !ChartPermissionChecker.isPermissionActive("e32f122b5e974ad5b951f12f7572f934")) {
                    openCourseIntro(chartFragment, "e32f122b5e974ad5b951f12f7572f934")
                } else if (data is KeyValuePair && "MAIN_JETTON" == data.key && "MAIN_JETTON" == data.value && !ChartPermissionChecker
                        .isPermissionActive("e6d2b5bf11334e96a172589a5f3f89ad")
                ) {
                    openCourseIntro(chartFragment, "e6d2b5bf11334e96a172589a5f3f89ad")
                } else if (data is KeyValuePair && "RIR" == data.key && "RIR" == data.value && !ChartPermissionChecker.isPermissionActive("e01f6b3c926443cc91fdf818aa1a5d12")) {
                    openCourseIntro(chartFragment, "e01f6b3c926443cc91fdf818aa1a5d12")
                } else if (data is KeyValuePair && "TREND_HONGTU" == data.key && "TREND_HONGTU" == data.value && !ChartPermissionChecker
                        .isPermissionActive("ad1021703ea346d8babb7bf1cf7f1826")
                ) {
                    openCourseIntro(chartFragment, "ad1021703ea346d8babb7bf1cf7f1826")
                } else if (data is KeyValuePair && "UPSPACE" == data.key && "UPSPACE" == data.value && !ChartPermissionChecker
                        .isPermissionActive("d4652273ba1348e28ba446ed75276d68")) {
                    openCourseIntro(chartFragment, "d4652273ba1348e28ba446ed75276d68")
                }
                // Tracked for any KeyValuePair, whatever the login or permission outcome above. A
                // key outside the table sends an empty title.
                if (data is KeyValuePair) {
                    val titleId = when (data.key) {
                        "BULL_BEAR" -> "bs"
                        "RAINBOW" -> "blch"
                        "WIN" -> "qrqs"
                        "AMBITION" -> "zlnx"
                        "MAIN_JETTON" -> "zlxc"
                        "FIVE_COLOR" -> "wslz"
                        "RIR" -> "hzh"
                        "TREND_HONGTU" -> "qsht"
                        "TJQ" -> "tjq"
                        "UPSPACE" -> "sckj"
                        else -> ""
                    }
                    track("click_zb_shortcut", "title" to titleId)
                }
            }
            GuideStep.LAYOUT_AMBITION_PARAMETER -> {
                // After 200 ms, the parameter screen opens only if the view's context is a
                // FragmentActivity that is not destroyed. A null view, or a context wrapped rather
                // than the activity itself, skips navigation.
                Handler().postDelayed({
                    view?.context?.let {
                        if (it is FragmentActivity && !it.isDestroyed) {
                            AmbitionIndexParameterDetailActivity.start3(it)
                        }
                    }
                }, 200)
            }
            GuideStep.LAYOUT_AMBITION_WARNING -> {
                // Tracked immediately, even if the delayed launch below is later skipped.
                track("enter_zlnx_stock")
                Handler().postDelayed({
                    view?.context?.let {
                        if (it is FragmentActivity && !it.isDestroyed) {
                            AmbitionIndexWarningActivity.launch(it)
                        }
                    }
                }, 200)
            }
            GuideStep.GUIDE_FINISH -> {
                // Stores the trend-hongtu new-guide flag as false once the chart reports the guide
                // finished.
                KvStore.putBoolean(
                    "AppQuotePermissionChecker",
                    "key_trend_hongtu_new_guide",
                    false
                )
            }
            else -> return
        }
    }

    /**
     * Handles taps on locked indicator overlays. A logged-in user goes through VipCourseDispatcher
     * with the indicator's course number: haveVip sets status "1" and other sets "0" and opens the
     * course page. A logged-out user gets status "2" and a login 300 ms later. Most branches then
     * track status with an indicator-specific event; RIR_LOCK and UPSPACE_LOCK send no event.
     */
    @JvmStatic
    fun handleLockClick(
        fragment: ChartFragment?,
        view: View?,
        tag: GuideStep,
        data: Any?,
    ) {
        val chartFragment = fragment ?: return
        if (ActivityStateUtil.isActivityGone(chartFragment.activity)) {
            return
        }
        when (tag) {
            GuideStep.FIVE_COLORS_LOCK -> {
                // Needed here because this branch alone touches orientation and isFinishing on the
                // activity before logging in.
                val activity = chartFragment.activity ?: return
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "be03ee1a70d24071917a591d534bc5d9",
                        haveVip = {
                            if (!ActivityStateUtil.isActivityGone(chartFragment.activity)) {
                                status = "1"
                                chartFragment.refreshFiveColorsPermission()
                            }
                        },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "be03ee1a70d24071917a591d534bc5d9")
                        }
                    )
                } else {
                    status = "2"
                    // Only this lock branch forces portrait and checks isFinishing before login.
                    // The other lock branches start the login after the delay without either step.
                    if (activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    Handler().postDelayed({
                        if (!activity.isFinishing) {
                            FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                        }
                    }, 300)
                }
                track("click_wslz_jiesuo", "status" to status, "source" to "stock_detail_futu")
            }
            GuideStep.LAYOUT_WIN_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "trendstrength",
                        haveVip = {
                            if (!ActivityStateUtil.isActivityGone(chartFragment.activity)) {
                                status = "1"
                                // A VIP user gets the chart's index visibility updated in place
                                // instead of a course page.
                                chartFragment.updateIndexVisibility("")
                            }
                        },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "trendstrength")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        FreeLoginHelper.getInstance().startLoginFrom(chartFragment.activity, "other")
                    }, 300)
                }
                track("click_jiesuo", "status" to status, "source" to "stock_detail_futu")
            }
            GuideStep.TJQ_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "a5e5b31f085d4c1b9de0126ed18a4ba5",
                        haveVip = { status = "1" },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "a5e5b31f085d4c1b9de0126ed18a4ba5")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        // The TJQ and RAINBOW locks log in with a specific login id and track
                        // source stock_detail_zhutu. The remaining locks use a plain login and
                        // stock_detail_futu.
                        FreeLoginHelper.getInstance().startLoginWithCallback(chartFragment.activity, "other", LoginIdType.LOGIN_ID_TJQ)
                    }, 300)
                }
                track("click_tjq_jiesuo", "status" to status, "source" to "stock_detail_zhutu")
            }
            GuideStep.RIR_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "e01f6b3c926443cc91fdf818aa1a5d12",
                        haveVip = { status = "1" },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "e01f6b3c926443cc91fdf818aa1a5d12")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        FreeLoginHelper.getInstance().startLoginFrom(chartFragment.activity, "other")
                    }, 300)
                }
            }
            GuideStep.TREND_HONGTU_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "ad1021703ea346d8babb7bf1cf7f1826",
                        haveVip = { status = "1" },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "ad1021703ea346d8babb7bf1cf7f1826")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        FreeLoginHelper.getInstance().startLoginFrom(chartFragment.activity, "other")
                    }, 300)
                }
                track("click_qsht_jiesuo", "status" to status, "source" to "stock_detail_futu")
            }
            GuideStep.AMBITION_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "e32f122b5e974ad5b951f12f7572f934",
                        haveVip = {
                            status = "1"
                            if (ActivityStateUtil.isActivityGone(chartFragment.activity)) {
                            }
                        },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "e32f122b5e974ad5b951f12f7572f934")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        FreeLoginHelper.getInstance().startLoginFrom(chartFragment.activity, "other")
                    }, 300)
                }
                track("click_zlnx_jiesuo", "status" to status, "source" to "stock_detail_futu")
            }
            GuideStep.MAIN_JETTON_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "e6d2b5bf11334e96a172589a5f3f89ad",
                        haveVip = { status = "1" },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "e6d2b5bf11334e96a172589a5f3f89ad")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        // Reads the activity through the original nullable parameter, which at
                        // this point is the same object as chartFragment.
                        FreeLoginHelper.getInstance().startLoginFrom(fragment?.activity, "other")
                    }, 300)
                }
                track("click_zlxc_jiesuo", "status" to status, "source" to "stock_detail_futu")
            }
            GuideStep.UPSPACE_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "d4652273ba1348e28ba446ed75276d68",
                        haveVip = { status = "1" },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "d4652273ba1348e28ba446ed75276d68")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        FreeLoginHelper.getInstance().startLoginFrom(chartFragment.activity, "other")
                    }, 300)
                }
            }
            GuideStep.RAINBOW_LOCK -> {
                var status = ""
                if (UserHelper.getInstance().isLogin) {
                    VipCourseDispatcher.dispatchVipStatusWithOther(
                        "4a8df001fa9443f4a267905d3d0a8535",
                        haveVip = { status = "1" },
                        other = {
                            status = "0"
                            openCourseIntro(chartFragment, "4a8df001fa9443f4a267905d3d0a8535")
                        }
                    )
                } else {
                    status = "2"
                    Handler().postDelayed({
                        FreeLoginHelper.getInstance().startLoginWithCallback(chartFragment.activity, "other", LoginIdType.LOGIN_ID_RAINBOW)
                    }, 300)
                }
                track("click_blch_jiesuo", "status" to status, "source" to "stock_detail_zhutu")
            }
            else -> return
        }
    }

    /**
     * Maps each introduction tag to an explain page type and opens it through openIndexExplain.
     * Most tags track a click event with source ggxq_detail first, while RIR and UPSPACE open
     * without tracking. Only WIN also requires the payload to equal "WIN"; any other payload does
     * nothing.
     */
    @JvmStatic
    fun handleIntroductionClick(
        fragment: ChartFragment?,
        view: View?,
        tag: GuideStep,
        data: Any?,
    ) {
        val chartFragment = fragment ?: return
        if (ActivityStateUtil.isActivityGone(chartFragment.activity)) {
            return
        }
        when (tag) {
            GuideStep.WIN_INTRODUCTION -> {
                if ("WIN" == data) {
                    track("click_qrqs_detail", "source" to "ggxq_detail")
                    openIndexExplain(view, "WIN")
                }
            }
            GuideStep.TJQ_INTRODUCTION -> {
                track("click_tjq_detail", "source" to "ggxq_detail")
                openIndexExplain(view, "TJQ")
            }
            GuideStep.AMBITION_INTRODUCTION -> {
                track("click_zlnx_detail", "source" to "ggxq_detail")
                openIndexExplain(view, "AMBITION")
            }
            GuideStep.FIVE_COLORS_INTRODUCTION -> {
                track("click_wslz_detail", "source" to "ggxq_detail")
                // The tag spells FIVE_COLORS, but the page type is FIVE_COLOR, the same key
                // handleChartTag uses for this indicator.
                openIndexExplain(view, "FIVE_COLOR")
            }
            GuideStep.MAIN_JETTON_INTRODUCTION -> {
                track("click_zlxc_detail", "source" to "ggxq_detail")
                openIndexExplain(view, "MAIN_JETTON")
            }
            GuideStep.RIR_INTRODUCTION -> {
                openIndexExplain(view, "RIR")
            }
            GuideStep.TREND_HONGTU_INTRODUCTION -> {
                track("click_qsht_detail", "source" to "ggxq_detail")
                openIndexExplain(view, "TREND_HONGTU")
            }
            GuideStep.UPSPACE_INTRODUCTION -> {
                openIndexExplain(view, "UPSPACE")
            }
            GuideStep.RAINBOW_INTRODUCTION -> {
                track("click_blch_detail", "source" to "ggxq_detail")
                openIndexExplain(view, "RAINBOW")
            }
            else -> return
        }
    }

    /**
     * Looks up the goods number for a course and opens its intro page in a web view. The request
     * runs on the IO scheduler and delivers on the main thread. The result is dropped if the
     * activity is gone by then or if the returned data is null or empty. handleChartTag and
     * handleLockClick both route here whenever a permission is missing.
     */
    @JvmStatic
    fun openCourseIntro(fragment: ChartFragment?, courseNo: String) {
        val chartFragment = fragment ?: return
        if (ActivityStateUtil.isActivityGone(chartFragment.activity)) {
            return
        }
        // Cancels any earlier lookup so that two quick taps open only the page for the latest
        // course rather than two pages.
        unsubscribe(subscription)
        subscription = HttpApiFactory.getNewStockApi()
            .queryGoodsNoByCourseNo(UserHelper.getInstance().token, AppInfoUtils.getAppPackageName(), courseNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<String>>() {
                override fun onNext(stringResult: Result<String>) {
                    // The response can arrive after the user has left the screen, so the host is
                    // checked again before navigating.
                    if (ActivityStateUtil.isActivityGone(chartFragment.activity)) {
                        return
                    }
                    if (stringResult.data.isNullOrEmpty()) {
                        return
                    }
                    // The page domain acts as a format template. It is filled, in order, with the
                    // goods number, the free-login token, the course number, and the constants "4"
                    // and "market".
                    val url = String.format(
                        DomainUtil.getPageDomain(PageType.VIP_DETAIL_INTRO),
                        stringResult.data,
                        FreeLoginManager.getInstance().getToken(),
                        courseNo,
                        "4",
                        "market"
                    )
                    // These properties are attached to the web intent, and their source value
                    // matches the "market" argument placed in the URL.
                    val propertiesMap = HashMap<String, Any>()
                    propertiesMap["source"] = "market"
                    chartFragment.activity?.startActivity(
                        WebViewIntentHelper.webIntentWithSensorsData(
                            chartFragment.activity,
                            url,
                            propertiesMap
                        )
                    )
                }
            })
    }

    /**
     * After 200 ms, opens the explain screen from the view's context if it is a live
     * FragmentActivity. AMBITION has its own activity, and every other type goes to a web page
     * looked up by name. Nothing happens if the view or its context is null or is not a
     * FragmentActivity.
     */
    private fun openIndexExplain(view: View?, type: String) {
        Handler().postDelayed({
            view?.context?.let {
                if (it is FragmentActivity && !it.isDestroyed) {
                    if ("AMBITION" == type) {
                        it.startActivity(AmbitionIndexExplainActivity.createIntent(it))
                    } else {
                        it.startActivity(WebViewIntentHelper.pageIntentForName(it, type))
                    }
                }
            }
        }, 200)
    }

    /**
     * Accepts null and leaves an already-unsubscribed subscription alone, so openCourseIntro can
     * call it before its first request exists.
     */
    private fun unsubscribe(current: Subscription?) {
        current?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }
}
