/*
 * Builds the icon request from the package name, the fixed home icon position type and the user
 * token. The call runs on the io scheduler and delivers on the main thread.
 */
package com.soltetec.newstar.module.home.menu

import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.MenuApi
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.IconRequestBean
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MenuRepository(private val api: MenuApi) : MenuModel {
    override fun fetchMenus(): Observable<Result<List<IconData>>> {
        val bean = IconRequestBean().apply {
            appPlatform = AppInfoUtils.getAppPackageName()
            positionType = "zh_hxgapp_sy_icon"
            // A null token is sent as an empty string.
            token = UserHelper.getInstance().token ?: ""
        }
        return api.getMenus(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
