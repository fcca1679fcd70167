/*
 * Lists a row's column names as tappable labels: convert sets the name and registers tv_column as
 * a child click, leaving the action to the listener that RealTimeAdapter.bindColumns attaches.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ColumnBeanReal

class RealTimeColumnAdapter(@LayoutRes resId: Int = R.layout.item_real_column) :
    BaseQuickAdapter<ColumnBeanReal, BaseViewHolder>(resId) {
    override fun convert(helper: BaseViewHolder, recommendInfo: ColumnBeanReal) {
        helper.setText(R.id.tv_column, recommendInfo.name)
        helper.addOnClickListener(R.id.tv_column)
    }
}
