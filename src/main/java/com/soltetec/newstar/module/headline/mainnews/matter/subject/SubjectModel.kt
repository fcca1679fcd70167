/*
 * Declares the data source for the column list: a paged fetch by subject code, and a follow or
 * unfollow request for one column code, both returned as RxJava 2 observables.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.subject

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.FocusBackInfo
import io.reactivex.Observable

interface SubjectModel : BaseModel {

    fun pushConcern(isConcern: Boolean, code: String): Observable<FocusBackInfo>

    fun fetchSubjectList(subjectCode: String, pageNo: Int, pageSize: Int): Observable<List<ColumnInfo>>
}
