package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.treemap

import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.CloudMapItem

/**
 * A node of the plate cloud: the root holds one child per tile and the colour range of the tiles;
 * each child holds the tile's item.
 */
class CloudMapData(val item: CloudMapItem? = null) {

    val children = ArrayList<CloudMapData>()

    /** Colour range as [top, bottom], kept for the legend. */
    var range: DoubleArray = doubleArrayOf(0.0, 0.0)

    fun addChild(child: CloudMapData) {
        children.add(child)
    }
}
