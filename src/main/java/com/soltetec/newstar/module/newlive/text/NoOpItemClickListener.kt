/*
 * Item click listener that ignores every tap; SelectedFragment sets it so that tapping a row body
 * does nothing.
 */
package com.soltetec.newstar.module.newlive.text

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal object NoOpItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // no-op
    }
}
