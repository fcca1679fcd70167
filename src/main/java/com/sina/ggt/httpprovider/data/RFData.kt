package com.sina.ggt.httpprovider.data

/**
 * Rise/fall counts of one index's constituents: how many rose, fell and stayed flat.
 */
class RFData {
    var rizeCount: Int = 0
    var fallCount: Int = 0
    var flatCount: Int = 0
}
