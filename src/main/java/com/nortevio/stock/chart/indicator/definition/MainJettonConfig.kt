package com.nortevio.stock.chart.indicator.definition

import android.graphics.Color

/**
 * Declares four colours against one label in labels2, so only colour index 0 has a matching label
 * here.
 */
class MainJettonConfig : AbstractIndicator("MAIN_JETTON", periods2, colors2, labels2) {

    companion object {
        private val periods2 = intArrayOf(12, 9, 26)
        private val colors2 = intArrayOf(
            Color.parseColor("#2ee6e6"),
            Color.parseColor("#FF345F"),
            Color.parseColor("#01C781"),
            Color.parseColor("#666666")
        )
        private val labels2 = arrayOf("低位吸筹")

        private val redColor = Color.parseColor("#FE2F32")
        private val darkColor = Color.parseColor("#333333")

        private val orangeColor = Color.parseColor("#FE9100")
        private val blueColor = Color.parseColor("#50A1F1")

        private val greenColor = Color.parseColor("#00A622")

        /**
         * These getters expose the private companion colours, so callers reuse one parsed value
         * instead of calling Color.parseColor again.
         */
        // Bar colors: a launch bar above zero is upColor, otherwise downColor; the reversed bar
        // uses reverseUpColor when its top is above zero, otherwise reverseDownColor.
        val upColor = colors2[1]
        val downColor = colors2[3]
        val reverseUpColor = colors2[2]
        val reverseDownColor = colors2[3]

        /**
         * Text color of the index label.
         */
        fun getColor(): Int {
            return darkColor
        }

        fun getDarkColor(): Int {
            return darkColor
        }

        fun getBlueColor(): Int {
            return blueColor
        }

        fun getGreenColor(): Int {
            return greenColor
        }

        fun getRedColor(): Int {
            return redColor
        }

        fun getOrangeColor(): Int {
            return orangeColor
        }
    }
}
