/*
 * Configures the "TREND_HONGTU" indicator with one period and two colour/label pairs, and holds
 * the colours TrendHongtuIndexProvider uses for bars and labels. The provider reads labels and
 * colours at index 0 for the trend line and at index 1 for volume, so both arrays need at least
 * two entries.
 */
package com.nortevio.stock.chart.indicator.definition

import android.graphics.Color

class TrendHongtuConfig : AbstractIndicator("TREND_HONGTU", periods4, colors4, labels4) {

    companion object {

        private val periods4 = intArrayOf(12)
        private val colors4 = intArrayOf(Color.parseColor("#333333"), Color.parseColor("#333333"))
        private val labels4 = arrayOf("趋势线", "成交量")

        /**
         * These are the label colours TrendHongtuIndexProvider picks by value band: pinkRedColor
         * at or below 0.3, mintColor above 0.5, and blueColor in between.
         */
        private val pinkRedColor = Color.parseColor("#FF345F")
        private val mintColor = Color.parseColor("#01C781")
        private val blueColor = Color.parseColor("#50A1F1")

        private val darkColor = Color.parseColor("#333333")

        private val redColor = Color.parseColor("#FE2F32")
        private val greenColor = Color.parseColor("#00A622")

        /**
         * Parses the same string as blueColor; getBarStyle uses it for signal 3.
         */
        private val altBlueColor = Color.parseColor("#50A1F1")
        private val yellowColor = Color.parseColor("#FFCC0D")

        fun getAltBlueColor(): Int {
            return altBlueColor
        }

        fun getGreenColor(): Int {
            return greenColor
        }

        fun getRedColor(): Int {
            return redColor
        }

        fun getYellowColor(): Int {
            return yellowColor
        }

        fun getBlueColor(): Int {
            return blueColor
        }

        /**
         * Text color of the index label.
         */
        fun getColor(): Int {
            return darkColor
        }

        fun getDarkColor(): Int {
            return darkColor
        }

        fun getMintColor(): Int {
            return mintColor
        }

        fun getPinkRedColor(): Int {
            return pinkRedColor
        }
    }
}
