/*
 * Callbacks the column page screen receives from its presenter: paged news from PageView, plus
 * column info, follow-state changes and a count.
 */
package com.soltetec.newstar.module.headline.column

import com.soltetec.newstar.base.framework.ipage.PageView
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo

interface ClsNewsView : PageView<VipNewsInfo>{

    fun onConcernChanged(isConcern: Boolean, ci: ColumnInfo)

    fun showColumnInfo(ci: ColumnInfo)

    fun onFocusResult(isConcern: Boolean, ci: ColumnInfo)

    fun showCount(count: Int)
}
