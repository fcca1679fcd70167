/*
 * Starts the home screen's data requests and sends each response to a small observer that writes
 * it into HomeTabCache; nothing is returned to the caller. loadAll fires nine independent requests
 * at once, so responses can arrive in any order. Five requests use RxJava 2 and are bound through
 * AutoDispose to lifecycleOwner, so they end at ON_DESTROY. The other four use RxJava 1 and keep
 * their Subscription in a field, which lets unsubscribeAll cancel them. The HomeHelper companion
 * builds request parameters and provides tab and styling helpers.
 */
package com.soltetec.newstar.module.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.BannerPosition
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.base.enums.SortDirection
import com.soltetec.newstar.base.enums.SortOrder
import com.soltetec.newstar.base.repository.IconRepository
import com.soltetec.newstar.base.utils.DrawableUtils
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.home.menu.MenuRepository
import com.soltetec.newstar.module.main.MainModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.headline.TabBean
import com.sina.ggt.httpprovider.lifecycle.unSub
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.schedulers.Schedulers
import rx.Subscription

class HomePresenter(private val lifecycleOwner: LifecycleOwner) {

    /**
     * Each field stays null until its loader runs and then holds the Subscription from that
     * loader's latest call.
     */
    private var newStockRadioSub: Subscription? = null
    private var expertSub: Subscription? = null
    private var overviewSub: Subscription? = null
    private var liveSub: Subscription? = null

    /**
     * 顶部广告
     */
    @SuppressLint("CheckResult")
    private fun loadTopBanners() {
        // The token falls back to empty when absent. Because observeOn also uses io,
        // TopBannerObserver runs on a background thread rather than the main thread.
        MainModel().getBanners(
            HomeHelper.topBannerParams(
                UserHelper.getInstance().token ?: "",
                UserHelper.getInstance().userType
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        lifecycleOwner, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribeWith(TopBannerObserver())
    }

    /**
     * 底部广告
     */
    @SuppressLint("CheckResult")
    private fun loadBottomBanners() {
        // This chain matches loadTopBanners, except that its parameters select BANNER_HOME_3 and
        // results go to BottomBannerObserver.
        MainModel().getBanners(
            HomeHelper.bottomBannerParams(
                UserHelper.getInstance().token ?: "",
                UserHelper.getInstance().userType
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        lifecycleOwner, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribeWith(BottomBannerObserver())
    }

    /**
     * 查询命中专家推荐列表
     */
    private fun loadExpert() {
        // With both operators on io, their order makes no difference here. The Subscription is
        // kept in expertSub so that unsubscribeAll can cancel it.
        expertSub = HttpApiFactory.getNewStockApi().getExpertRecommendInfo(
            "com.soltetec.uranus", "zxg.syzl", UserHelper.getInstance().userType, 3
        )
            .observeOn(rx.schedulers.Schedulers.io())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(ExpertRecommendObserver())
    }

    /**
     * 查询热门直播间
     */
    @SuppressLint("CheckResult")
    private fun loadHotLive() {
        // Sends the application's channel name and the configured timeout, converted to a string.
        liveSub = LiveApiFactory.getNewLiveApi()
            .getHomeHotLive(NBApplication.getInstance().channelName, AppInfoUtils.getTimeout().toString())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.schedulers.Schedulers.io())
            .subscribe(HotLiveObserver())
    }

    /**
     * 查询菜单列表
     */
    @SuppressLint("CheckResult")
    private fun loadMenu() {
        // A new MenuRepository wraps the menu API on every call, so no repository state carries
        // over between loads.
        MenuRepository(HttpApiFactory.getMenuApi()).fetchMenus()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        lifecycleOwner, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribeWith(MenuObserver())
    }

    /**
     * 涨/跌/平数量 分布
     */
    private fun loadOverview() {
        // OverviewObserver saves every result it receives, so a failed response still reaches
        // HomeTabCache.
        overviewSub = HttpApiFactory.getQuoteListApi().getOverviewDistribution()
            .observeOn(rx.schedulers.Schedulers.io())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(OverviewObserver())
    }

    /**查询图标管理列表*/
    @SuppressLint("CheckResult")
    private fun loadIcons() {
        // The "hxgapp_sy_icon" key goes to IconRepository.fetchMenus, and the chain is disposed at
        // ON_DESTROY.
        IconRepository().fetchMenus(
            "hxgapp_sy_icon"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        lifecycleOwner, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribeWith(IconObserver())
    }

    /**查询会员数据*/
    @SuppressLint("CheckResult")
    private fun loadVipList() {
        HttpApiFactory.getVipApi().getVipList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        lifecycleOwner, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribeWith(VipObserver())
    }

    /**每日必听*/
    private fun loadNewStockRadio() {
        // The parameters come from radioParams with the current user type, which fixes limit at 5.
        newStockRadioSub = HttpApiFactory.getNewStockApi()
            .getNewStockRadio(HomeHelper.radioParams(UserHelper.getInstance().userType))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.schedulers.Schedulers.io())
            .subscribe(NewStockRadioObserver())
    }

    /**
     * Starts all nine requests without waiting for any of them. The call order only sets which
     * request is sent first, not which response arrives first.
     */
    fun loadAll() {
        loadVipList()
        loadTopBanners()
        loadBottomBanners()
        loadIcons()
        loadMenu()
        loadNewStockRadio()
        loadExpert()
        loadOverview()
        loadHotLive()
    }

    /**
     * Cancels only the four RxJava 1 requests and leaves the other five to AutoDispose. The
     * null-safe calls let this run before loadAll.
     */
    fun unsubscribeAll() {
        newStockRadioSub?.unSub()
        expertSub?.unSub()
        overviewSub?.unSub()
        liveSub?.unSub()
    }

    companion object HomeHelper {

        /**
         * BannerParams takes its arguments by position, and the five nulls leave those positions
         * unset. Only the BannerPosition differs from bottomBannerParams.
         */
        fun topBannerParams(token: String?, userType: Int): BannerParams = BannerParams(
            AppInfoUtils.getAppPackageName(),
            ActivityStatus.ACTIVITY_STATUS_NOW.type,
            token ?: "",
            ActivityType.ACTIVITY_TYPE.type,
            null, null, null, null, null,
            ShownStatus.SHOWN_STATUS.status,
            userType,
            BannerPosition.BANNER_HOME_2.position,
            SortDirection.ASC_DIRECTION.direction,
            SortOrder.SORT_ORDER.order
        )

        fun bottomBannerParams(token: String?, userType: Int): BannerParams = BannerParams(
            AppInfoUtils.getAppPackageName(),
            ActivityStatus.ACTIVITY_STATUS_NOW.type,
            token ?: "",
            ActivityType.ACTIVITY_TYPE.type,
            null, null, null, null, null,
            ShownStatus.SHOWN_STATUS.status,
            userType,
            BannerPosition.BANNER_HOME_3.position,
            SortDirection.ASC_DIRECTION.direction,
            SortOrder.SORT_ORDER.order
        )

        /**
         * Colour of the grey blocks shown in place of list content while it loads.
         */
        val placeholderColor: Int = Color.parseColor("#FFF4F4F4")

        /**
         * Builds a new drawable on each call, with the same colour as placeholderColor and a
         * corner radius of 4f.
         */
        fun tabBackground(): GradientDrawable =
            DrawableUtils.createRoundRectDrawable(Color.parseColor("#FFF4F4F4"), 4f)

        /**
         * Produces six TabBean objects in array order, each with an empty first argument and the
         * label second; for example, index 2 gets "7x24".
         */
        fun createTabs(): List<TabBean> = arrayOf(
            "推荐", "关注", "7x24", "自选", "电台", "视频"
        ).run {
            return@run mutableListOf<TabBean>().apply {
                // Here this@run is the label array, whereas a plain this inside apply would be the
                // list being filled.
                for (i in 0 until this@run.size) {
                    add(TabBean("", this@run[i]))
                }
            }
        }

        /**
         * Returns a new mutable map on every call and stores userType under showPermission.
         */
        fun radioParams(userType: Int): HashMap<String, Any> = hashMapOf<String, Any>(
            "subject" to "hxg.gsdt",
            "appCode" to "com.soltetec.uranus",
            "limit" to 5,
            "showPermission" to userType
        )

        /**
         * Each case matches a distinct value, so the order of the branches does not matter. For
         * example, typeToName(1) gives "follow", 3 and 4 both give "zixun", and 6 gives "".
         */
        fun typeToName(type: Int): String = when (type) {
            0 -> "recommend"
            2 -> "7*24"
            1 -> "follow"
            3, 4 -> "zixun"
            5 -> "video"
            else -> ""
        }
    }
}
