/*
 * Binds each ExchangeBadge into an icon view, a title and a description.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

class PankouICONDelegateAdapter1 protected constructor() :
    BaseQuickAdapter<ExchangeBadge, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, item: ExchangeBadge?) {
        // A null item throws NullPointerException at the first item!!, before any view is written.
        helper.getView<ImageView>(R.id.iv_icon).setImageResource(item!!.badgeRes)

        helper.getView<TextView>(com.soltetec.uranus.R.id.tv_title).text = item!!.title

        helper.getView<TextView>(R.id.tv_desp).text = item!!.desp
    }
}
