/*
 * Supplies one shared item-click listener whose handler does nothing, so a tap on a row has no
 * effect.
 */
package com.soltetec.newstar.module.newlive.text

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 空事件
 */
internal object EmptyItemClickListener : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
