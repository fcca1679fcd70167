/*
 * Lets a screen receive the outcome of a follow or unfollow request.
 */
package com.soltetec.newstar.module.headline.mainnews.follow

import com.nortevio.mvp.framework.presenter2.BaseView

interface FollowView2 : BaseView {

    fun updateFollowState(isFollow: Boolean, isSuccess: Boolean)
}
