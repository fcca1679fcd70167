/*
 * Wraps two network requests as RxJava Observables: fetching banners and checking for a new app
 * version. Both subscribe on the IO scheduler and deliver on the Android main thread, so observers
 * such as a presenter can update views directly.
 */
package com.soltetec.newstar.module.main

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion
import com.soltetec.newstar.support.utils.appupdate.VersionCodeBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainModel : ModelHelper() {

    /**
     * 查询banner接口
     */
    fun getBanners(bannerParams: BannerParams): Observable<Result<List<BannerData>>> {
        // Nothing is sent until something subscribes; subscribeOn moves the call onto the IO pool
        // and observeOn delivers onNext and onError on the main thread.
        return HttpApiFactory.getMenuApi().getBannerList(bannerParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 检查app版本更新
     */
    fun checkAppVersion(deviceToken:String?): Observable<Result<AppNewVersion>> {
        return HttpApiFactory.getNewStockApiRxJava2()
                .getCheckAppVersion("android",VersionCodeBuilder.build(),deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
