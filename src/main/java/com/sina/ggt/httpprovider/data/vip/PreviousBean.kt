/*
 * Holds one stock entry with nullable, defaulted fields and derives display text from them: a
 * shortened name, a SYMBOL.MARKET code, labels for the winArea and bullBear codes, a bear flag and
 * a two-decimal price. Only isOptional and isCheckMore can change, and none of the getters modify
 * state.
 */
package com.sina.ggt.httpprovider.data.vip

import com.sina.ggt.httpprovider.utils.BigDecimalUtil

data class PreviousBean(
        val accumulateRate: Double? = 0.0,
        val market: String? = "",
        val name: String? = "",
        val selectedPrice: Double? = 0.0,
        val bullBear: Int? = 0,
        val symbol: String? = "",
        val tradingDay: Int? = 0,
        val winArea: Int? = 0,
        val exchange: String? = "",
        var isOptional: Boolean = false,
        var isCheckMore: Boolean = false
) {
        /**
         * Names of up to six characters come back unchanged, while longer ones are cut to six plus
         * "...", so "abcdefgh" gives "abcdef...".
         */
        fun getNameText(): String {
                if (name == null) {
                        return ""
                }
                return if (name.length <= 6) {
                        name
                } else {
                        "${name.substring(0, 6)}..."
                }
        }

        /**
         * Both parts must be non-empty: symbol "600000" with market "sh" gives "600000.SH", and
         * anything else gives empty text.
         */
        fun getBeanStockCode(): String {
               return if (!symbol.isNullOrEmpty() && !market.isNullOrEmpty()) {
                       "$symbol.${market.uppercase()}"
               } else {
                       ""
               }
        }

        /**
         * Codes 1 to 4 map to fixed labels, and null or any other code yields "--".
         */
        fun getStockStatus(): String {
                return if (winArea == 1) {
                        "压力区"
                } else if (winArea == 2) {
                        "持仓区"
                } else if (winArea == 3) {
                        "观望区"
                } else if (winArea == 4) {
                        "支撑区"
                } else {
                        "--"
                }
        }

        fun getBullBearText(): String {
                return if (bullBear == 1) {
                        "牛"
                } else if (bullBear == -1) {
                        "熊"
                } else {
                        ""
                }
        }

        /**
         * True only when bullBear is -1; null and 0 give false, as does any other code.
         */
        fun isBearPoint(): Boolean {
                return if (bullBear == null || bullBear == 0) {
                        false
                } else {
                        bullBear == -1
                }
        }

        fun getSelectedPrice_2(): String {
                // A null price shows "--"; otherwise the value goes to BigDecimalUtil.format with
                // 2 as the second argument, and the result is returned as a string.
                if (selectedPrice == null) {
                        return "--"
                }
                return BigDecimalUtil.format(selectedPrice, 2).toString()
        }
}
