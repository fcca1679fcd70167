/*
 * These are the callbacks PublisherPresenter2 drives. showTeacherRoom receives null info when the
 * room lookup fails or returns nothing.
 */
package com.soltetec.newstar.module.headline.publisher.view

import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.TeacherLiveRoomInfo

interface PublisherDetailView : PublisherView {

    fun showRoomInfo(info: TeacherLiveRoomInfo)

    fun showTeacherRoom(author: RecommendAuthor, info: TeacherLiveRoomInfo?)

    fun showAuthorDetail(flag: Boolean, data: RecommendAuthor?)

    fun hideLoading2()
}
