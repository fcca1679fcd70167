/*
 * Models a plate introduction as four period sections that share one field shape.
 */
package com.sina.ggt.httpprovider.data.plate

/**
 * All parameters have defaults, so a no-argument instance holds four non-null sections.
 */
data class PlateIntroModel(
        var inoculationPeriod: InoculationPeriod? = InoculationPeriod(),
        var lowTidePeriod: LowTidePeriod? = LowTidePeriod(),
        var risingPeriod: RisingPeriod? = RisingPeriod(),
        var tuyerePeriod: TuyerePeriod? = TuyerePeriod()
) {
    /**
     * Strings default to empty and numbers to zero; the other three section types repeat this
     * shape exactly.
     */
    data class InoculationPeriod(var advice: String? = "", var count: Int? = 0, var introduce: String? = "", var plateTotal: Int? = 0)
    data class LowTidePeriod(var advice: String? = "", var count: Int? = 0, var introduce: String? = "", var plateTotal: Int? = 0)
    data class RisingPeriod(var advice: String? = "", var count: Int? = 0, var introduce: String? = "", var plateTotal: Int? = 0)
    data class TuyerePeriod(var advice: String? = "", var count: Int? = 0, var introduce: String? = "", var plateTotal: Int? = 0)
}
