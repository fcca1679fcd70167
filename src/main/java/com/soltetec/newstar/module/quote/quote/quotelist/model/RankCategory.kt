/*
 * Ranking category constants with no attached data or behavior.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

enum class RankCategory {
    BK_HY,
    BK_GN,
    BK_DQ,
    GG_HOT,
    MG_HOT
}
