package com.soltetec.newstar.module.webview

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.WebSourceInfo
import rx.Observable

class WebViewLoadSourceModel : ModelHelper() {

    /**
     * The newest list of web source files that WebViewLoadSourceService downloads.
     */
    fun lastWebInfo(): Observable<WebSourceInfo> {
        return HttpApiFactory.getNewStockApi().getWebSource()
    }
}
