package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Analyst rating counts of a stock over the last calculateCycle days.
 */
data class ArbitrageSpaceModel(
    val calculateCycle: Int = 0,
    val buyReport: Int? = null,
    val overweightReport: Int? = null,
    val neutralReport: Int? = null,
    val underweightReport: Int? = null,
    val sellReport: Int? = null
) {
    /**
     * The period as the rating table's row label, e.g. "近30日".
     */
    fun showCycle(): String = "近${calculateCycle}日"
}
