package com.soltetec.newstar.provider.navigation

import android.app.Activity
import android.content.Context
import com.nortevio.domain.DomainUtil
import com.nortevio.notification.navigation.NavigationResult
import com.soltetec.newstar.base.login.LoginHelper
import com.soltetec.newstar.base.login.loginCallback
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.module.multidimensional.select.MultiDimenIntentData
import com.soltetec.newstar.module.multidimensional.select.MultidimensionalSelectActivity
import com.soltetec.newstar.module.permission.PermissionManager
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.PlateVaneActivity
import com.soltetec.newstar.module.techstockselect.TechStockSelectActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.isLoggedIn
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 课程权限检测与路由打开工具类，集中管理股票课程、选股、风向标等入口逻辑。
 */
class CourseNavigator {
    companion object CourseNavigatorHelper {
        /**
         * Each query kind has its own subscription, so a new goods query cancels only the earlier
         * one of the same kind.
         */
        private var stockSubscription: Subscription? = null

        private var courseSubscription: Subscription? = null

        private const val TECH_SELECT_MODULE_KEY = "technologyselection"

        /** 打开股票课程，已具备权限则直接拉课；否则跳到课程权益页。 */
        private fun openStockCoursePrivate(context: Context) {
            if (PermissionManager.getLazyInstance().hasPermission(
                    "80205f97b1594404b7a028a410e58470")
            ) {
                // 有权限，直接拉取课程并进入选股详情。
                queryCourseGoods("80205f97b1594404b7a028a410e58470", context)
            } else {
                // 无权限，跳课程权益落地页。
                queryCourseGoodsByType("80205f97b1594404b7a028a410e58470", context, "4", "other")
            }
        }

        /** 打开科技选股，根据权限决定直接进入或拉取课程。 */
        private fun openTechSelectPrivate(context: Context) {
            // With permission the page opens at once with no network call, unlike the stock
            // course, which first looks up its goods number.
            if (PermissionManager.getLazyInstance().hasPermission(TECH_SELECT_MODULE_KEY)) {
                TechStockSelectActivity.LAUNCHER.start(context, "other")
            } else {
                queryCourseGoodsByType(TECH_SELECT_MODULE_KEY, context, "4", "other")
            }
        }

        /** 打开风向标模块，执行权限检测后进入或提示开通。 */
        private fun openWindVanePrivate(context: Context) {
            if (PermissionManager.getLazyInstance().hasPermission("winddirection")) {
                PlateVaneActivity.Launcher.start(context, "")
            } else {
                queryCourseGoodsByType("winddirection", context, "4", "other")
            }
        }

        /**
         * 查询课程对应的商品编号，随后打开多维选股页。
         */
        private fun queryCourseGoods(courseNo: String, context: Context?) {
            // Cancels any earlier lookup still in flight, so only the latest response can open a
            // page.
            unsubscribeIfActive(courseSubscription)
            val newStockApi = HttpApiFactory.getNewStockApi()
            courseSubscription = newStockApi.queryGoodsNoByCourseNo(UserHelper.getInstance().token,
                    AppInfoUtils.getAppPackageName(), courseNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultSubscriber<Result<String>>() {
                        override fun onNext(result: Result<String>) {
                            val validity = result.data
                            // A null or empty goods number opens nothing and shows no message.
                            if (!validity.isNullOrEmpty()) {
                                val data = MultiDimenIntentData(validity, "80205f97b1594404b7a028a410e58470", "4", "other")
                                if (context != null) {
                                    MultidimensionalSelectActivity.launcher.start(context, data)
                                }
                            }
                        }
                    })
        }

        private fun checkStockCourseLogin(context: Context) {
            // The permission check runs only after fetchEquities calls back, so it uses the
            // equities fetched after login.
            PermissionManager.getLazyInstance().fetchEquities {
                openStockCoursePrivate(context)
            }
        }

        private fun checkTechSelectLogin(context: Context) {
            PermissionManager.getLazyInstance().fetchEquities {
                openTechSelectPrivate(context)
            }
        }

        private fun checkWindVaneLogin(context: Context) {
            PermissionManager.getLazyInstance().fetchEquities {
                openWindVanePrivate(context)
            }
        }

        private fun unsubscribeIfActive(subscription: Subscription?) {
            if (subscription != null && !subscription.isUnsubscribed) {
                subscription.unsubscribe()
            }
        }

        /**
         * 根据课程码查询课程商品信息，用于打开课程详情或活动页面。
         *
         * @param courseNo 课程编码
         * @param context 上下文
         * @param courseType 课程类型
         * @param source 来源页面标识
         */
        fun queryCourseGoodsByType(courseNo: String, context: Context?, courseType: String, source: String) {
            unsubscribeIfActive(stockSubscription)
            val newStockApi = HttpApiFactory.getNewStockApi()
            stockSubscription = newStockApi.queryGoodsNoByCourseNo(UserHelper.getInstance().token,
                    AppInfoUtils.getAppPackageName(), courseNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultSubscriber<Result<String>>() {
                        override fun onNext(result: Result<String>) {
                            val validity = result.data
                            if (!validity.isNullOrEmpty()) {

                                // The template fills its placeholders in this order: goods number,
                                // token, course number, course type, source. The order must match
                                // PageType.VIP_DETAIL_INTRO.
                                val url = String.format(DomainUtil.cutTail(PageType.VIP_DETAIL_INTRO), result.data, FreeLoginManager.getInstance().token, courseNo, courseType, source)
                                val extras = HashMap<String, Any>()
                                extras["source"] = ""
                                if (context != null) {
                                    val intent = WebViewIntentHelper.webIntentWithSensorsData(context, url, extras)
                                    context.startActivity(intent)
                                } else {
                                    // With no context to open the page, the subscription is
                                    // released here.
                                    unsubscribeIfActive(stockSubscription)
                                }
                            }
                        }
                    })
        }

        /**
         * 外部入口：检测登录后打开股票课程。
         */
        fun openStockCourseEntry(context: Context): NavigationResult {
            if (isLoggedIn()) {
                //已登录
                openStockCoursePrivate(context)
            } else {
                //未登录
                //去登录
                val act = context as Activity
                LoginHelper.login(act, "other", loginCallback {
                    setOnLoginOk {
                        checkStockCourseLogin(context)
                    }
                })
            }
            // Returns before any page opens. The page itself is opened later by the network and
            // login callbacks.
            return NavigationResult("", null)
        }

        /**
         * 外部入口：登录后打开科技选股。
         */
        fun openTechSelectEntry(context: Context): NavigationResult {
            if (isLoggedIn()) {
                //已登录
                openTechSelectPrivate(context)
            } else {
                //未登录
                //去登录
                val act = context as Activity
                LoginHelper.login(act, "other", loginCallback {
                    setOnLoginOk {
                        checkTechSelectLogin(context)
                    }
                })
            }
            return NavigationResult("", null)
        }

        /**
         * 外部入口：登录后打开风向标。
         */
        fun openWindVaneEntry(context: Context): NavigationResult {
            if (isLoggedIn()) {
                //已登录
                openWindVanePrivate(context)
            } else {
                //未登录
                //去登录
                val act = context as Activity
                LoginHelper.login(act, "other", loginCallback {
                    setOnLoginOk {
                        checkWindVaneLogin(context)
                    }
                })
            }
            return NavigationResult("", null)
        }
    }


}
