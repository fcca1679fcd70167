/*
 * A BaseModel for paged lists: loadPage returns one page as an Observable, and saveItem stores an
 * item.
 */
package com.soltetec.newstar.base.framework.ipage

import com.nortevio.mvp.framework.model.BaseModel
import io.reactivex.Observable

interface PageModel<R> : BaseModel {

    fun saveItem(v: R)

//    可以修改所有的参数 params一定要带分页参数
    fun loadPage(params: Map<String, @JvmSuppressWildcards Any>): Observable<List<R>>
}
