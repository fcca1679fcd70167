/*
 * DES and DEFAULT both carry 0, so their integer codes alone cannot tell them apart.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.sort

/**
 * 排序类型
 * 1：正序排序 0：倒序排序
 */
enum class RankType(var rankType: Int) {
    ASC(1),
    DES(0),
    DEFAULT(0)
}
