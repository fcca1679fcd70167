/*
 * Configures the "UPSPACE" indicator and exposes its colours as @JvmField statics, readable from
 * Java as plain fields and used directly by UpSpaceIndexProvider.
 */
package com.nortevio.stock.chart.indicator.definition

import android.graphics.Color

class UpSpaceConfig : AbstractIndicator("UPSPACE", periods5, colors5, labels5) {

    companion object {

        @JvmField
        val redColor = Color.parseColor("#FE2F32")
        @JvmField
        val purpleColor = Color.parseColor("#E443FF")
        @JvmField
        val violetColor = Color.parseColor("#9F46F5")
        @JvmField
        val yellowColor = Color.parseColor("#FFCC0D")
        @JvmField
        val darkColor = Color.parseColor("#333333")

        private val periods5 = intArrayOf(12, 9, 26)
        private val labels5 = arrayOf("带宽", "上层空间", "速率差")
        /**
         * Built from the colour fields above, so it must stay below them: companion properties
         * initialise in order, and declared earlier it would capture zeros.
         */
        private val colors5 =
            intArrayOf(redColor, purpleColor, yellowColor)
    }
}
