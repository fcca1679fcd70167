/*
 * Defines the "RIR" indicator with three periods, three colours and three labels, and keeps three
 * more colours, parsed once in the companion, for callers to read through getters.
 */
package com.nortevio.stock.chart.indicator.definition

import android.graphics.Color

class MacdConfig : AbstractIndicator("RIR", periods3, colors3, labels3) {

    companion object {

        private val periods3 = intArrayOf(12, 9, 26)
        private val colors3 =
            intArrayOf(Color.parseColor("#2ee6e6"), Color.parseColor("#d880ff"), Color.parseColor("#f5c749"))
        private val labels3 = arrayOf("DIF", "DEA", "MACD")

        /**
         * getRedColor also styles the bar that TrendHongtuIndexProvider.getBarStyle returns for a
         * null item.
         */
        private val redColor = Color.parseColor("#FE2F32")

        private val greenColor = Color.parseColor("#00A622")

        private val purpleColor = Color.parseColor("#E443FF")
        fun getGreenColor(): Int {
            return greenColor
        }

        fun getPurpleColor(): Int {
            return purpleColor
        }

        fun getRedColor(): Int {
            return redColor
        }
    }
}
