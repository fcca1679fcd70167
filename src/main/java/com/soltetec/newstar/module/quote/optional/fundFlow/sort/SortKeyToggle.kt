/*
 * Uses the same three-step cycle as RankKindToggle, but pairs the TextView with an
 * OptionalFundFlowSortKey instead of a RankKind. rankType changes only through cycleRankType and
 * resetRankType.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.sort

import android.widget.TextView

class SortKeyToggle(val textView: TextView, rankType: RankType, val optionalFundFlowSortKey: OptionalFundFlowSortKey) {
    var rankType: RankType = rankType
        private set

    fun cycleRankType() {
        rankType = when (rankType) {
            RankType.DEFAULT -> {
                RankType.ASC
            }
            RankType.ASC -> {
                RankType.DES
            }
            RankType.DES -> {
                RankType.DEFAULT
            }
        }
    }

    fun resetRankType() {
        rankType = RankType.DEFAULT
    }
}
