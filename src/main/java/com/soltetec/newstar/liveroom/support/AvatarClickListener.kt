/*
 * Callback fired when the avatar on the live room home page is clicked.
 */
package com.soltetec.newstar.liveroom.support

/**
 * 直播间主页头像点击事件回调
 */
interface AvatarClickListener {

    fun onAvatarClick()
}
