/*
 * Network reads for one subject: its hot columns, and a label payload fetched by key as a raw
 * string, both as RxJava Observables.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.ColumnInfo
import io.reactivex.Observable

interface MatterMainModel:BaseModel {
    fun loadHotColumns(subjectCode: String): Observable<List<ColumnInfo>>

    fun loadLabels(dataKey: String): Observable<String>
}
