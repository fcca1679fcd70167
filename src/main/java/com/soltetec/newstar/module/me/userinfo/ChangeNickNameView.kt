/*
 * These are the outcomes the presenter reports back to the nickname screen, one callback per
 * result.
 */
package com.soltetec.newstar.module.me.userinfo

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.User

interface ChangeNickNameView : BaseView {
    fun onNickNameTaken()
    fun onNetworkError()
    fun onError()
    fun onNickNameChanged(user: User)
}
