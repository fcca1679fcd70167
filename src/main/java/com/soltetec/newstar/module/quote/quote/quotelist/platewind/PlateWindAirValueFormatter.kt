/*
 * Supplies a text label for each bubble in a bubble chart: the plate name whose list position
 * matches the bubble's position in its data set.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.platewind

import com.github.mikephil.charting.b.g_2
import com.github.mikephil.charting.d.b.c_2
import com.github.mikephil.charting.data.BubbleData
import com.github.mikephil.charting.data.BubbleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.g.k_2
import com.sina.ggt.httpprovider.data.plate.PlateWindAirItem

/**
 * 气泡图的值格式化，显示对应的板块名称
 * */
class PlateWindAirValueFormatter(
    private var bubbleData: BubbleData,
    private var plateWindAirItems: List<PlateWindAirItem>
) : g_2 {
    override fun b(
        value: Float,
        entry: Entry,
        dataSetIndex: Int,
        viewPortHandler: k_2?
    ): String {
        // The bubble's position within its own data set is used directly as an index into
        // plateWindAirItems, so that list must be in the same order as the entries of the data
        // set.
        val bubbleDataSet = bubbleData.getDataSetByIndex(dataSetIndex) as c_2
        val index = bubbleDataSet.getEntryIndex(entry as BubbleEntry)
        // If the item has no prodName, an empty label is returned.
        return plateWindAirItems[index].prodName ?: ""
    }
}
