/*
 * Fetches the menu icons for one position type. The request carries the app package name and the
 * current user's token, runs on the IO scheduler and delivers its result on the Android main
 * thread.
 */
package com.soltetec.newstar.base.repository

import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.router.UserManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.IconRequestBean
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IconRepository : BaseModel {
    companion object

    fun fetchMenus(positionType: String): Observable<Result<List<IconData>>> {
        return HttpApiFactory.getMenuApi()
            .getMenus(IconRequestBean().apply {
                this.appPlatform = UserManager.getAppPackageName()
                this.positionType = positionType
                // A null token is sent as an empty string.
                this.token = UserManager.getUser().token.orEmpty()
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
