package com.sina.ggt.httpprovider.data

/**
 * Only PlateType and RankKind must be supplied; other fields have defaults.
 */
data class BKFinanceRequest (
    val PlateType: Int,//0:行业板块 1:概念板块 2:地域板块
    val PlateRankEi: Int = 1000001,//沪A
    val RankKind: Int,//0:主力净流入，1:主力净流出, 2涨幅
    val RankType: Int = 0,//主力排名根据子类型从大到小排序
    val Start: Int = 0,//逆序返回时请求行情截止点
    val Lmt: Int = 15//请求股票数量
)
