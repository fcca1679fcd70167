package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import android.view.MotionEvent
import android.view.View

/**
 * Marks the list as touched while the finger is down or moving; the event is not consumed.
 */
class ListTouchListener(private val adapter: FHSQuoteListAdapter) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Up, cancel or any other action clears the flag, so it stays true only during a gesture.
        adapter.touchActive = event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
        return false
    }
}
