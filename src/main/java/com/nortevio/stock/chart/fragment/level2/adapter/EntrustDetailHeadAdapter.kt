/*
 * Binds each EntrustDetailHeadData item into the title and content TextViews found by id in a row.
 * The row layout comes from the resource passed to the base adapter.
 */
package com.nortevio.stock.chart.fragment.level2.adapter

import android.widget.TextView
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.fragment.entrust.BaseEntrustAdapter
import com.nortevio.stock.chart.fragment.entrust.EntrustViewHolder
import com.nortevio.stock.chart.model.EntrustDetailHeadData

class EntrustDetailHeadAdapter(layoutRes: Int) : BaseEntrustAdapter<EntrustViewHolder, EntrustDetailHeadData>(layoutRes) {
    override fun bindItem(helper: EntrustViewHolder?, item: EntrustDetailHeadData?) {
        val tvTitle = helper?.getView<TextView>(R.id.tv_title)
        val tvContent = helper?.getView<TextView>(R.id.tv_content)

        // A null item or title leaves the title blank.
        tvTitle?.let { it.text = item?.title ?: "" }
        // Missing content shows "--" as a placeholder instead of an empty field.
        tvContent?.let { it.text = item?.content ?: "--" }
    }


}
