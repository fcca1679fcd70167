/*
 * Runnable that, when run, marks the given view by setting its tag to true.
 */
package com.soltetec.newstar.module.me.myFocus

import android.view.View

internal class FocusTagRunnable(private val view: View) : Runnable {
    override fun run() {
        view.tag =true
    }
}
