/*
 * Contract for the menu source: one call that returns an observable of the icon list result.
 */
package com.soltetec.newstar.module.home.menu

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

interface MenuModel : BaseModel {
    fun fetchMenus(): Observable<Result<List<IconData>>>
}
