/*
 * Implements the contract used by MySimulatePresenter. Each method builds an HttpApiFactory
 * request from the current credentials and moves observation onto the scheduler from
 * AppSchedulers. Neither method subscribes, so no request is sent until a caller subscribes to the
 * returned Observable.
 */
package com.example.simulatetrade.my

import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.BannerPosition
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.base.enums.SortDirection
import com.soltetec.newstar.base.enums.SortOrder
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.base.router.UserManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

class SimulateRepositoryImpl : MySimulateContract {

    /**
     * Created on first use and then shared by both request methods.
     */
    private val scheduler by lazy {
        AppSchedulers()
    }

    /**
     * Despite its name, this sends the resetTrade request with the free-login token, the session
     * id and a fixed literal third argument, then emits the server's Boolean result.
     */
    override fun getAccountStatus(): Observable<Result<Boolean>> {
        val userInfoManager = FreeLoginManager.getInstance()
        return HttpApiFactory.getSimulateTradeApi()
            .resetTrade(
                userInfoManager.token,
                userInfoManager.sessionId,
                "个人操作"
            )
            .observeOn(scheduler.getScheduler())
    }

    override fun getBanners(): Observable<Result<List<BannerData>>> {
        // Inside with(UserManager), getAppPackageName and getUser resolve against UserManager.
        with(UserManager) {
            // The arguments are positional and must follow the BannerParams constructor order; a
            // null user token is sent as an empty string, and five parameters are passed as null.
            return HttpApiFactory.getMenuApi().getBannerList(
                BannerParams(
                    getAppPackageName(), ActivityStatus.ACTIVITY_STATUS_NOW.type,
                    getUser().token ?: "", ActivityType.ACTIVITY_TYPE.type,
                    null, null, null, null, null,
                    ShownStatus.SHOWN_STATUS.status,
                    getUser().userType,
                    BannerPosition.BANNER_SIMULATE.position,
                    SortDirection.ASC_DIRECTION.direction,
                    SortOrder.SORT_ORDER.order
                )
            ).observeOn(scheduler.getScheduler())
        }
    }
}
