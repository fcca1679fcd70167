/*
 * Binds each reset record to a row of item_query_reset, showing its one-based position, its
 * formatted creation time or a dash placeholder, and its reason. Items of any other type leave the
 * row as it is.
 */
package com.example.simulatetrade.queryorder.reset

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.simulatetrade.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.sina.ggt.httpprovider.data.simulatetrade.ResetRecord

class QueryResetAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_query_reset) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        helper.itemView.run {
            when (item) {
                is ResetRecord -> {
                    // The position is found by searching the adapter's list on every bind, so the
                    // record at index 0 shows 1.
                    findViewById<TextView>(R.id.tv_number).text = "${mData.indexOf(item) + 1}"
                    // A null createTime falls back to DASH.
                    findViewById<TextView>(R.id.tv_time).text =
                        item.createTime?.toLong()?.let { DateUtils2.formatDateTimeOrDash(it) }
                            ?: DASH
                    findViewById<TextView>(R.id.tv_desc).text = item.reason
                }
            }

        }
    }

    companion object {
        private const val DASH = "- -"
    }
}
