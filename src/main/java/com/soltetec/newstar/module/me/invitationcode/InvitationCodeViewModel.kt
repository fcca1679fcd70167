/*
 * Loads the user's invitation code and binds a new one, publishing results through two read-only
 * LiveData properties backed by private mutable ones. loadInvitationCode sets the shared state
 * LiveData to loading and then calls requestInvitationCode. That method sets the state to loaded
 * whether or not the server reports success, and sets it to failed only when the second block
 * passed to launchSafely runs. bindInvitationCode posts to bindResult on every path, so observers
 * tell outcomes apart by the fields of InvitationCodeData. Both requests send the token from
 * UserHelper and the app package name.
 */
package com.soltetec.newstar.module.me.invitationcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.mvvm.BaseViewModel
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.me.invitationcode.BindInvitationCodeRequestBody
import com.sina.ggt.httpprovider.data.me.invitationcode.InvitationCodeData
import okhttp3.MediaType
import okhttp3.RequestBody

class InvitationCodeViewModel : BaseViewModel() {
    private val _invitationCodeResult = MutableLiveData<InvitationCodeData>()
    val invitationCodeResult: LiveData<InvitationCodeData>
        get() = _invitationCodeResult


    private val _bindResult = MutableLiveData<InvitationCodeData>()
    val bindResult: LiveData<InvitationCodeData>
        get() = _bindResult

    /**
     * Private, and called only from loadInvitationCode, so the loading state is always set before
     * this request starts.
     */
    private fun requestInvitationCode() {
        launchSafely(
            {
                val result = HttpApiFactory.getInvitationCodeApi()
                    .getInvitationCode(UserHelper.getInstance().token, AppInfoUtils.getAppPackageName())
                if (result?.isNewSuccess == true) {
                    // A success with null data still posts an empty InvitationCodeData, never
                    // null.
                    _invitationCodeResult.value = result.data ?: InvitationCodeData()
                    // 0: loaded
                    getMutableStateLiveData().value = 0
                } else {
                    // A rejection or a null result still counts as loaded, with empty data; only
                    // the error block sets state 3.
                    _invitationCodeResult.value = InvitationCodeData()
                    getMutableStateLiveData().value = 0
                }
            },
            {
                // 3: request failed
                getMutableStateLiveData().value = 3
            }
        )
    }

    fun bindInvitationCode(invitationCode: String) {
        launchSafely(
            {
                // The second field is 2 for a user UserHelper marks as new, and 1 otherwise.
                val requestBody = BindInvitationCodeRequestBody(
                    AppInfoUtils.getAppPackageName(),
                    if (UserHelper.getInstance().isNewUser) 2 else 1,
                    invitationCode
                )

                // The request body is serialized with Gson and sent as JSON.
                val requestRequestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    Gson().toJson(requestBody)
                )

                val result = HttpApiFactory.getInvitationCodeApi()
                    .bindInvitationCode(UserHelper.getInstance().token, requestRequestBody)
                if (result?.isNewSuccess == true) {
                    // The response data is not read here, so the submitted code is echoed back as
                    // the result.
                    _bindResult.value = InvitationCodeData(
                        invitationCode = invitationCode
                    )
                } else {
                    // Code -3 means this user already bound a code. isRepeatBind separates it
                    // from other rejections, which post empty data.
                    if (result?.code == -3) {
                        _bindResult.value = InvitationCodeData(
                            msg = "您已完成邀请码绑定，请勿重复提交哦",
                            isRepeatBind = true
                        )
                    } else {
                        _bindResult.value = InvitationCodeData()
                    }
                }
            },
            {
                // Errors caught by launchSafely still post a value to bindResult, with isNetError
                // set and a fixed message.
                _bindResult.value = InvitationCodeData(
                    msg = "网络出小差了，请再试一次",
                    isNetError = true
                )
            }
        )
    }

    fun loadInvitationCode() {
        // 1: loading
        getMutableStateLiveData().value = 1
        requestInvitationCode()
    }
}
