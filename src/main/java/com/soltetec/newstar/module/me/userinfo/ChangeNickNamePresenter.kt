/*
 * Runs the nickname update for the screen. It returns at once with onNetworkError if there is no
 * network. Otherwise it drops any earlier request, shows a "submitting" toast and subscribes to
 * the model's call. It then turns the result into exactly one view callback: taken, error or
 * changed.
 */
package com.soltetec.newstar.module.me.userinfo

import android.content.Context

import com.nortevio.support.core.utils.NetworkUtils
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.GGTLoginResult
import rx.Subscription

open class ChangeNickNamePresenter(
    private val model: ChangeNickNameModel,
    view: ChangeNickNameView
) : NBPresenter<ChangeNickNameModel, ChangeNickNameView>(model, view) {

    /**
     * This holds the latest request, so the next submit can remove it before starting another one.
     */
    private var subscription: Subscription? = null

    fun updateNickName(context: Context, newName: String) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNetworkError()
            return
        }
        // Removing the previous request first means a quick second tap does not leave two requests
        // whose results would both reach the view.
        removeSubscription(subscription)
        ToastUtils2.showToast("昵称提交中，请稍候")
        subscription = model.changeNickName(newName)
            .subscribe(object : ResultSubscriber<GGTLoginResult>() {
                override fun onApiError(e: NBApiException) {
                    super.onApiError(e)
                    view.onError()
                }

                override fun onNext(loginResult: GGTLoginResult) {
                    // A response counts as failed when isNewSuccess is false or data is null.
                    // Among failures, only code -4001 is reported as a taken name. For example, a
                    // success flag with null data goes to onError.
                    if (!loginResult.isNewSuccess() || loginResult.data == null) {
                        if (isNickNameOccupied(loginResult.code)) {
                            view.onNickNameTaken()
                        } else {
                            view.onError()
                        }
                    } else {
                        view.onNickNameChanged(loginResult.data)
                    }
                }
            })
        // The non-null assertion holds because subscription was assigned from subscribe just
        // above.
        addSubscription(subscription!!)
    }

    /**
     * 昵称已被占用时返回 -4001
     */
    private fun isNickNameOccupied(code: Int): Boolean {
        return code == -4001
    }

}
