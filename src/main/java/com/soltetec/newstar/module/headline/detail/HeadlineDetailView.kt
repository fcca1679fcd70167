/*
 * Callbacks the presenter uses to deliver column and author details, a filtered news list with an
 * error flag and request time, and like or unlike outcomes tied to the tapped ThumbUpView.
 */
package com.soltetec.newstar.module.headline.detail

import com.nortevio.mvp.framework.presenter2.BaseView
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendInfo

interface HeadlineDetailView : BaseView {

    fun showColumnDetail(author: RecommendAuthor?)

    fun showCourseNews(list: List<RecommendInfo>?, hasError: Boolean, time: Long?)

    fun showAuthorProfile(colCode: String, author: RecommendAuthor)

    fun showColumnAuthor(colCode: String, author: RecommendAuthor)

    fun onLikeSuccess(data: RecommendInfo, thumbUpView: ThumbUpView)

    fun onUnlikeSuccess(data: RecommendInfo, thumbUpView: ThumbUpView)
}
