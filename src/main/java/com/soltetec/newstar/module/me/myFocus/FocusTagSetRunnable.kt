/*
 * When run, sets the wrapped view's tag to true, the same marker that MyFocusListAdapter puts on
 * its icons.
 */
package com.soltetec.newstar.module.me.myFocus

import android.view.View

internal class FocusTagSetRunnable(private val view: View) : Runnable {
    override fun run() {
        view.tag = true
    }
}
