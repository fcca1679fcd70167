/*
 * Shows or hides a view by animating its width between 0 and 77 dp over 200 ms. The file-level
 * fields keep the latest animators so that clearAnimation() can stop both.
 */
package com.soltetec.newstar.support.widget.media

import android.content.Context
import android.view.View

var hideAnim: ChangeWHAnim? = null

var showAnim: ChangeWHAnim? = null

/**
 * Each call replaces showAnim without cancelling the animator it held, so only the newest one can
 * still be stopped by clearAnimation().
 */
fun realTimeShow(context: Context, view: View) {
    showAnim = ChangeWHAnim(context, view)
    showAnim?.setChangeWidthAnim(0F, 77F, 200)?.start()
}

fun realTimeHide(context: Context, view: View) {
    hideAnim = ChangeWHAnim(context, view)
    hideAnim?.setChangeWidthAnim(77F, 0F, 200)?.start()
}

/**
 * Cancelling ends each animation at its target width, so the view snaps to fully shown or fully
 * hidden.
 */
fun clearAnimation() {
    hideAnim?.cancel()
    showAnim?.cancel()
}
