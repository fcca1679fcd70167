/*
 * Copies whether a finger is down or moving on a view into the adapter's touchActive flag.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import android.view.MotionEvent
import android.view.View

/**
 *
 * 功能描述：行情列表Touch监听
 */
class ItemTouchListener(private val adapter: FHSQuoteListAdapter) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        adapter.touchActive = event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
        // Returning false leaves the event unconsumed, so the view's click listener still runs.
        return false
    }
}
