/*
 * Immutable holder for a live room's images, number, name, introduction, company id and two
 * optional attached beans.
 */
package com.sina.ggt.httpprovider.data

data class LiveRoomInfo(
        val image: String = "",
        val headImage: String = "",
        val roomNo: String = "",
        val companyId: Int = 0,
        val roomName: String = "",
        val introduction: String = "",
        val periodBean: ExpertPeriodBean? = null,
        val roomVideoBean :ExpertRoomVideoBean?= null
)
