/*
 * Pairs a header TextView and a fixed RankKind with a rank type. cycleRankType rotates that type
 * DEFAULT → ASC → DES → DEFAULT, and resetRankType returns it to DEFAULT. The setter is private,
 * so only these two methods change it.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.sort

import android.widget.TextView

class RankKindToggle(val textView: TextView, rankType: RankType, val rankKind: RankKind) {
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
