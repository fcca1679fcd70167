/*
 * Adds to the refresh view the callbacks for delivered column pages and for the result of a follow
 * toggle, each carrying the row's position and item.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.subject

import com.soltetec.newstar.base.framework.ipage.RefreshView
import com.sina.ggt.httpprovider.data.ColumnInfo

interface SubjectView : RefreshView {
    fun onListLoaded(isRefresh: Boolean, list: MutableList<ColumnInfo>)

    fun onFocusChanged(isFocus: Boolean, position: Int, item: ColumnInfo)

    fun onFocusFailed(isFocus: Boolean, position: Int, item: ColumnInfo)
}
