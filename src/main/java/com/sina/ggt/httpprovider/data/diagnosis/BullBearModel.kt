package com.sina.ggt.httpprovider.data.diagnosis

/**
 * The stock's latest rise or fall alert (涨跌叹号): type 1 bull, 2 bear, the alert text and the
 * date it triggered.
 */
data class BullBearModel(
    val type: Int? = null,
    val point: String? = null,
    val date: String? = null
) {
    fun isBull(): Boolean = type == 1

    fun isBear(): Boolean = type == 2

    fun showPoint(): String = point.orEmpty()

    fun showDate(): String = date.orEmpty()
}
