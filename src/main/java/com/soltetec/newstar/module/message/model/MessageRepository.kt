/*
 * Builds the message-related network requests. Each one uses the current user's token and the
 * value from AppInfoUtils.getTimeout, both read when the call is made. Each is returned as an
 * RxJava 1 observable already switched to the Android main thread. Callers subscribe and own the
 * resulting Subscription, and nothing is cached between calls.
 */
package com.soltetec.newstar.module.message.model

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.CommonArticleInfo
import com.sina.ggt.httpprovider.data.MessageSettingInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.me.message.PushMessageNotReadResult
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult
import com.sina.ggt.httpprovider.utils.ParamsCreator
import rx.Observable

class MessageRepository : ModelHelper() {

    /**
     * 未读推送消息列表
     */
    fun getNotReadList(): Observable<PushMessageNotReadResult> {
        // Requests unread push messages, always with 1 as the first argument.
        return HttpApiFactory.getNewStockApi().fetchPushMessageNotReadList(1, UserHelper.getInstance().token, AppInfoUtils.getTimeout())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * 自动消息
     */
    fun getAutoMessages(page: Int): Observable<PushMessageResult> {
        // The page size is fixed at 10, which the presenter's end-of-list check relies on.
        return HttpApiFactory.getQuoteApiRx1().getAutoMessage(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), page, 10)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * 获取消息推送设置
     */
    fun getMessageSettings(): Observable<Result<MessageSettingInfo>> {
        // Adds the app package name to the token and timeout value.
        return HttpApiFactory.getQuoteApiRx1().getMessageSettings(
                UserHelper.getInstance().token,
                AppInfoUtils.getTimeout().toString(),
                AppInfoUtils.getAppPackageName()
        ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * 获取最新收益活动
     */
    fun getRecentBenefitArticles(): Observable<Result<CommonArticleInfo>> {
        // This endpoint takes a parameter map built here instead of separate arguments, with a
        // fixed app code and the timeout value as the service id.
        val builder = ParamsCreator.Builder()
        val params = builder
                .withToken(UserHelper.getInstance().token)
                .withAppCode("com.soltetec.uranus")
                .withServiceId(com.soltetec.newstar.support.utils.AppInfoUtils.getTimeout().toString())
                .build()
        return HttpApiFactory.getSignApi().getRecentBenefitArticleMsg(params.createParams())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }


    /**
     * @Desc     : 更新推送开关状态
     */
    fun updatePushStatus(type: Int, second: Int, value: Int): Observable<Result<Any>> {
        // type, second and value are passed through unchanged after the token, timeout value and
        // package name.
        return HttpApiFactory.getQuoteApiRx1().updatePushStatus(
                UserHelper.getInstance().token,
                AppInfoUtils.getTimeout().toString(),
                AppInfoUtils.getAppPackageName(),
                type,
                second,
                value
        ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

}
