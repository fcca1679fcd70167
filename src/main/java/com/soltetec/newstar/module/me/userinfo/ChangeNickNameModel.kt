/*
 * Sends a nickname change together with the stored user token, and switches delivery to the
 * Android main thread so subscribers can update views directly.
 */
package com.soltetec.newstar.module.me.userinfo

import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.GGTLoginResult
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class ChangeNickNameModel : BaseModel {

    fun changeNickName(newName: String): Observable<GGTLoginResult> {
        return HttpApiFactory.getGGTUserInfoApi()
            .changeNickName(UserHelper.getInstance().token, newName)
            .observeOn(AndroidSchedulers.mainThread())
    }

}
