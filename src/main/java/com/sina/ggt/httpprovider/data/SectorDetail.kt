package com.sina.ggt.httpprovider.data

/**
 * One sector (plate) with its quote, its rise / flat / fall counts, texts and its member stocks
 * (element stocks) and industry stocks.
 */
class SectorDetail {
    var name: String? = null
    var market: String? = null
    var code: String? = null
    var symbol: String? = null
    var up_down: Double = 0.0
    var rise: Int = 0
    var fall: Int = 0
    var flat: Int = 0
    var introduction: String? = null
    var description: String? = null
    var elementStocks: List<ElementStock>? = null
    var industryStocks: List<ElementStock>? = null

    /**
     * The distinct tags of the member stocks, in the order they first appear, each cut to the
     * first four characters that the stock filter compares.
     */
    fun findAllTags(): Array<String> {
        return elementStocks.orEmpty()
            .flatMap { it.tags.orEmpty() }
            .mapNotNull { it.name?.take(4) }
            .distinct()
            .toTypedArray()
    }
}
