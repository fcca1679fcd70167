/*
 * An event carrying the preview's rise/fall data, with one nullable slot per index, and an
 * optional stock.
 */
package com.soltetec.newstar.module.quote.optional.marketIndex.base.preview

import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.data.RFData

/**
 * Rise/fall counts of the preview's indexes, one RFData per index.
 */
class PreviewRFDataEvent(private val rfData: Data, val stock: Stock?) {

    fun rfData(): Data = rfData

    /**
     * Each slot stays null until it is filled.
     */
    class Data {
        var sh: RFData? = null
        var sz: RFData? = null
        var cyb: RFData? = null
        var dji: RFData? = null
        var ixic: RFData? = null
        var inx: RFData? = null
        var hsi: RFData? = null
        var hscci: RFData? = null
        var hscei: RFData? = null
    }
}
