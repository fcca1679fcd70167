/*
 * Generic BaseQuickAdapter base for rank lists; its convert binds nothing, so subclasses override
 * it to fill rows.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class BaseQuoteRankAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: T) {}
}
