package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view

/**
 * One tile of the plate cloud: its share of the area, the value label, the background colour
 * ("#RRGGBB"), the plate name and the model handed back on a tap.
 */
class CloudMapItem(
    val proportion: Double,
    val label: String,
    val color: String,
    val name: String,
    val model: Any?
)
