/*
 * Binds each AttributesBean to a filter item, showing its name and mirroring its selected flag.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.AttributesBean

class AttributesFilterAdapter : BaseQuickAdapter<AttributesBean, BaseViewHolder>(R.layout.item_attributes_filter, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, data: AttributesBean) {
        val textAttributes = helper.getView<TextView>(R.id.text_attributes)
        textAttributes.text = data.attributesName
        // Setting isSelected lets the item layout's selector drawables style chosen filters; the
        // adapter does not change the flag itself.
        textAttributes.isSelected = data.selected
    }


}
