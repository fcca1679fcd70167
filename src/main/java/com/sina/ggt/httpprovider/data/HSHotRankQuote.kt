/*
 * Holds one ranked quote whose market figures all arrive as strings, with string sort keys in the
 * companion object. Helpers split the symbol into a two-character prefix and the rest, and turn
 * the volume into a number.
 */
package com.sina.ggt.httpprovider.data

data class HSHotRankQuote(
    val symbol: String,
    val name: String,
    val price: String,
    val highest: String,
    val lowest: String,
    val open: String,
    val prevClose: String,
    val priceLimit: String,
    val changeAmount: String,
    val volume: String,
    val amount: String
) {
    companion object {
        const val SORT_KEY_CHANGE = "change"
        const val SORT_KEY_PERCENT = "percent"
        const val SORT_KEY_TOTALAMOUNT = "totalAmount"
        const val SORT_KEY_TOTALVOLUME = "totalVolume"

        const val SORT_KEY_PRICE = "price"

        const val SORT_KEY_OPEN = "open"
        const val SORT_KEY_PREVCLOSE = "prevclose"
        const val SORT_KEY_HIGH = "high"
        const val SORT_KEY_LOW = "low"
    }

    fun getCode(): String {
        // Everything after the first two characters, so "XY600000" gives "600000"; a symbol
        // shorter than two characters throws.
        return symbol.substring(2)
    }

    fun getExchange(): String {
        return symbol.substring(0, 2)
    }

    fun getFormatVolume(): Double {
        // Throws NumberFormatException on non-numeric volume; "12345" gives 123.45.
        return volume.toDouble() / 100
    }
}
