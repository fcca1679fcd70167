package com.sina.ggt.httpprovider.data

//直播间信息
data class ExpertInfo(
    var companyId: Int = 0,
    var type: ContentType = ContentType.UNKNOWN,
    val image: String = "",
    val roomNo: String = "",
    val roomName: String = "",
    val introduction: String = "",
    val periodBean: ExpertPeriodBean? = null,
    val roomVideoBean: ExpertRoomVideoBean? = null
) : RecommendInfo()
