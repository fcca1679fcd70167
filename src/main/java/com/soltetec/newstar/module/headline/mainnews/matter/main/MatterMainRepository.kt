/*
 * Builds a single-entry parameter map for each call and passes it to HeadLineApi. The API stream
 * goes through ResultHelper.handleResult before it is returned to the presenter.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

import com.soltetec.newstar.base.framework.ResultHelper
import com.sina.ggt.httpprovider.HeadLineApi
import com.sina.ggt.httpprovider.data.ColumnInfo
import io.reactivex.Observable

class MatterMainRepository(private val api: HeadLineApi) : MatterMainModel {
    override fun loadHotColumns(subjectCode: String): Observable<List<ColumnInfo>> {
        val params = mutableMapOf(
                "subjectCode" to subjectCode
        )
        // The transformer turns the API's response stream into the list type this method declares.
        return api.fetchHotColumnList(params).compose(ResultHelper.handleResult())
    }

    override fun loadLabels(dataKey: String): Observable<String> {
        return api.fetchLabels(mutableMapOf("dataKey" to dataKey))
                .compose(ResultHelper.handleResult())
    }

}
