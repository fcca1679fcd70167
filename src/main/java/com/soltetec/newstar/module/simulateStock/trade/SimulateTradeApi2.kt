/*
 * Wraps the simulated-trading, ranking, bonus and opinion-review endpoints of
 * HttpApiFactory.getNewStockApi() as RxJava 1 Observables whose results are delivered on the
 * Android main thread, so subscribers can update views directly. Most calls pass
 * AppInfoUtils.getTimeout() as a string, and the review calls plus getUnreceivedBonus and
 * getUserBonus also pass the user token from UserHelper. Two rank-list methods unwrap the server's
 * Result envelope through the private flattener objects, re-emitting each rank item and collecting
 * them into one list. The other methods hand the Result back untouched for the caller to inspect.
 */
package com.soltetec.newstar.module.simulateStock.trade

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.Bonus
import com.sina.ggt.httpprovider.data.simulateStock.ProceedData
import com.sina.ggt.httpprovider.data.simulateStock.TDActivityTime
import com.sina.ggt.httpprovider.data.simulateStock.TDBonusRank
import com.sina.ggt.httpprovider.data.simulateStock.TDHistory
import com.sina.ggt.httpprovider.data.simulateStock.TDHold
import com.sina.ggt.httpprovider.data.simulateStock.TDProceedRank
import com.sina.ggt.httpprovider.data.simulateStock.TDUserHold
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

class SimulateTradeApi2 : ModelHelper() {
    /**
     * The token and timeout are evaluated when this method is called, so an Observable built
     * before a login change keeps the token from that moment.
     */
    fun addViewPointReview(content: String): Observable<Result<MutableList<ViewPointReviewsInfo>>> {
        return HttpApiFactory.getNewStockApi().addOpinionReview(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), content)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The payload is typed as Result<*>, so callers read only the envelope fields unless they
     * cast.
     */
    fun operateBackhand(tradeId: String, currentPrice: String): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().tdOperateBackhand(AppInfoUtils.getTimeout().toString(), tradeId, currentPrice)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every parameter is a String passed positionally as contractName, currentPrice, lot,
     * tradeWay, so swapping two arguments still compiles and sends wrong values.
     */
    fun placeOrder(contractName: String, currentPrice: String, lot: String, tradeWay: String): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().tdPlaceOrder(AppInfoUtils.getTimeout().toString(), contractName, currentPrice, lot, tradeWay).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 平仓
     * @param tradeId 平仓合约id
     * @param currentPrice 平仓价格
     */
    fun operateClose(tradeId: String, currentPrice: String): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().tdOperateClose(AppInfoUtils.getTimeout().toString(), tradeId, currentPrice).observeOn(AndroidSchedulers.mainThread())
    }

    fun getActivityTime(): Observable<Result<TDActivityTime>> {
        // Queries the activity time under the fixed key "hxgSimulateTradeEndTime" and sends
        // neither timeout nor token.
        return HttpApiFactory.getNewStockApi().getTDActivityTime("hxgSimulateTradeEndTime").observeOn(AndroidSchedulers.mainThread())
    }

    fun getAvailableCard(): Observable<Result<Boolean>> {
        return HttpApiFactory.getNewStockApi().getAvailCard(AppInfoUtils.getTimeout().toString()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getOpinionReviews(pageNum: Int, pageSize: Int): Observable<Result<MutableList<ViewPointReviewsInfo>>> {
        // Reviews are requested sorted by "createTime"; pageNum and pageSize are passed through
        // unchanged with no bounds check.
        return HttpApiFactory.getNewStockApi().getOpinionReview(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), pageNum, pageSize, "createTime").observeOn(AndroidSchedulers.mainThread())
    }

    fun getProceedRankList(pageNum: Int, pageSize: Int): Observable<MutableList<TDProceedRank>> {
        // flatMap turns each Result into its rankDTOList items and toList gathers them, so the
        // list is emitted only after the source completes; one response holding 3 ranks reaches
        // the subscriber as one list of 3.
        return HttpApiFactory.getNewStockApi().getProceedRankLists(pageNum, pageSize).flatMap(ProceedRankFlattener).toList().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 历史成单
     * @param pageNum 页码
     * @param pageSize pageSize
     */
    fun getTradeHistory2(pageNum: Int, pageSize: Int): Observable<Result<MutableList<TDHistory>>> {
        return HttpApiFactory.getNewStockApi().getTradeHistory(AppInfoUtils.getTimeout().toString(), pageNum, pageSize).observeOn(AndroidSchedulers.mainThread())
    }

    fun getTradeHold2(): Observable<Result<List<TDHold>>> {
        return HttpApiFactory.getNewStockApi().getTradeHold(AppInfoUtils.getTimeout().toString()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getUnreceivedBonus(): Observable<Result<List<Bonus>>> {
        return HttpApiFactory.getNewStockApi().getUnreceivedBonus(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserHold2(): Observable<Result<TDUserHold>> {
        return HttpApiFactory.getNewStockApi().getUserHold(AppInfoUtils.getTimeout().toString()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserBonusRank2(): Observable<Result<TDBonusRank>> {
        return HttpApiFactory.getNewStockApi().getUserBonusRank(AppInfoUtils.getTimeout().toString()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserBonus(bonusId: String): Observable<Result<Bonus>> {
        return HttpApiFactory.getNewStockApi().getUserBonus(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), bonusId).observeOn(AndroidSchedulers.mainThread())
    }

    fun getBonusRankList2(pageNum: Int, pageSize: Int): Observable<MutableList<TDBonusRank>> {
        // Follows the same flatten-and-collect path as getProceedRankList; if the request errors,
        // toList emits no list and the error goes straight to the subscriber.
        return HttpApiFactory.getNewStockApi().getBonusRankList(pageNum, pageSize).flatMap(BonusRankFlattener).toList().observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserProceedRank2(): Observable<Result<TDProceedRank>> {
        return HttpApiFactory.getNewStockApi().getUserProceedRank(AppInfoUtils.getTimeout().toString()).observeOn(AndroidSchedulers.mainThread())
    }

    fun openSimulateAccount(): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().tdSimulateOpenAccount(AppInfoUtils.getTimeout().toString()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * supportReview and unSupportReview take identical arguments and differ only in the endpoint
     * they call.
     */
    fun supportReview(reviewId: String): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().supportReview(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), reviewId).observeOn(AndroidSchedulers.mainThread())
    }

    fun unSupportReview(reviewId: String): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().unSupportReview(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), reviewId).observeOn(AndroidSchedulers.mainThread())
    }

    // 将收益排行列表逐项发射
    private object ProceedRankFlattener : Func1<Result<ProceedData<TDProceedRank>>, Observable<out TDProceedRank>> {
        /**
         * Observable.from emits each element in list order and then completes, so an empty
         * rankDTOList yields no items and toList then emits an empty list.
         */
        override fun call(result: Result<ProceedData<TDProceedRank>>): Observable<out TDProceedRank> {
            return Observable.from(result.data.rankDTOList)
        }
    }

    // 将奖金排行列表逐项发射
    private object BonusRankFlattener : Func1<Result<ProceedData<TDBonusRank>>, Observable<out TDBonusRank>> {
        /**
         * Identical to ProceedRankFlattener apart from the TDBonusRank element type.
         */
        override fun call(result: Result<ProceedData<TDBonusRank>>): Observable<out TDBonusRank> {
            return Observable.from(result.data.rankDTOList)
        }
    }
}
