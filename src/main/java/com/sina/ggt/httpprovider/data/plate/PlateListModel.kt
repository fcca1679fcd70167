package com.sina.ggt.httpprovider.data.plate

/**
 * One page of the plate list of the plate-vane page, split by the plate's period: tuyere
 * (风口), rising, low tide, inoculation. Only the list of the asked type is filled.
 */
data class PlateListModel(
        var tuyerePeriod: List<TuyerePeriod>? = null,
        var risingPeriod: List<RisingPeriod>? = null,
        var lowTidePeriod: List<LowTidePeriod>? = null,
        var inoculationPeriod: List<InoculationPeriod>? = null
) {
    /**
     * Fields every period shows. pxChangeRate is in percent; onTheTime in seconds.
     */
    open class BasePeriod {
        var prodName: String? = null
        var prodMarket: String? = null
        var code: String? = null
        var pxChangeRate: Double = 0.0
        var onTheTime: Long = 0L
    }

    class TuyerePeriod : BasePeriod() {
        var stockHardenNum: Int = 0
        var plateSealMoney: Double = 0.0
    }

    class RisingPeriod : BasePeriod() {
        var day5NetFlow: Double = 0.0
        var day5IndexGain: Double = 0.0
    }

    class LowTidePeriod : BasePeriod() {
        var day5NetFlow: Double = 0.0
        var day5IndexGain: Double = 0.0
    }

    class InoculationPeriod : BasePeriod() {
        var day5VolRatio: Double = 0.0
    }
}
