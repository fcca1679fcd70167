/*
 * Data source contract for the column page: paged news loading from PageModel, plus fetching a
 * column's details and following or unfollowing it by column code.
 */
package com.soltetec.newstar.module.headline.column

import com.soltetec.newstar.base.framework.ipage.PageModel
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import io.reactivex.Observable

interface ClsNewsRepository: PageModel<VipNewsInfo> {

    fun fetchColumnDetail(code: String): Observable<ColumnInfo?>

    fun updateConcern(concern: Boolean, code: String): Observable<FocusBackInfo?>
}
