/*
 * Holds one page of TwoDragonsBasic entries, with a count and an end flag.
 */
package com.sina.ggt.httpprovider.data.agencytrack

data class PositionDetailsListData(
        var count: Int? = 0,
        var isEnd: Boolean? = false,
        var twoDragonsBasic: List<TwoDragonsBasic>? = emptyList()
)
