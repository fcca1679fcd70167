package com.sina.ggt.httpprovider.data

//直播间信息列表
data class ExpertInfoList(
        val lives: List<ExpertInfo> = listOf(),
        val videos: List<ExpertInfo> = listOf(),
        val articles: List<ExpertInfo> = listOf()
)
