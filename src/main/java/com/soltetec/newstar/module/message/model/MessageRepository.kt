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
import l.e_2

/**
 * Each call reads the user token and AppInfoUtils.getTimeout() afresh, so a token change applies
 * from the next request.
 */
class MessageRepository : ModelHelper() {

    /**
     * 未读推送消息列表
     */
    fun getNotReadList(): e_2<PushMessageNotReadResult> {
        return HttpApiFactory.getNewStockApi().fetchPushMessageNotReadList(1, UserHelper.getInstance().token, AppInfoUtils.getTimeout())
                .E(rx.android.b.a.b())
    }

    /**
     * 自动消息
     */
    fun getAutoMessages(page: Int): e_2<PushMessageResult> {
        // The page size is fixed at 10, and IntelligentPresenter treats a shorter page as the last
        // one.
        return HttpApiFactory.getQuoteApiRx1().getAutoMessage(UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), page, 10)
                .E(rx.android.b.a.b())
    }

    /**
     * 获取消息推送设置
     */
    fun getMessageSettings(): e_2<Result<MessageSettingInfo>> {
        return HttpApiFactory.getQuoteApiRx1().getMessageSettings(
                UserHelper.getInstance().token,
                AppInfoUtils.getTimeout().toString(),
                AppInfoUtils.getAppPackageName()
        ).E(rx.android.b.a.b())
    }

    /**
     * 获取最新收益活动
     */
    fun getRecentBenefitArticles(): e_2<Result<CommonArticleInfo>> {
        // This endpoint takes a built parameter map, and its app code is a fixed string rather
        // than the runtime package name.
        val builder = ParamsCreator.Builder()
        val params = builder
                .withToken(UserHelper.getInstance().token)
                .withAppCode("com.soltetec.uranus")
                .withServiceId(com.soltetec.newstar.support.utils.AppInfoUtils.getTimeout().toString())
                .build()
        return HttpApiFactory.getSignApi().getRecentBenefitArticleMsg(params.createParams())
                .E(rx.android.b.a.b())
    }


    /**
     * @Desc     : 更新推送开关状态
     */
    fun updatePushStatus(type: Int, second: Int, value: Int): e_2<Result<Any>> {
        // type, second and value are passed through unchanged after the token, timeout and package
        // name.
        return HttpApiFactory.getQuoteApiRx1().updatePushStatus(
                UserHelper.getInstance().token,
                AppInfoUtils.getTimeout().toString(),
                AppInfoUtils.getAppPackageName(),
                type,
                second,
                value
        ).E(rx.android.b.a.b())
    }

}
