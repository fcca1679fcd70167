/*
 * Posted to a scroll view so that, when it runs, the view scrolls to the captured x offset with y
 * fixed at 0.
 */
package com.soltetec.newstar.module.chip.statistics

import com.soltetec.newstar.module.multidimensional.view.SubHorizontalScrollView

internal class ScrollRunnable(
    private val scrollView: SubHorizontalScrollView,
    private val scrollX: Int

) : Runnable {

    override fun run() = scrollView.scrollTo(scrollX, 0)
}
