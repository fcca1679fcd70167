package com.soltetec.newstar.module.course.detail

import com.soltetec.newstar.module.user.UserHelper

/**
 * What the course pages need of the logged-in user: the uid that keys the per-user course
 * history. Null or empty while nobody is logged in.
 */
object CourseBridge {

    @JvmStatic
    fun getUserUid(): String? = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user?.uid else null
}
