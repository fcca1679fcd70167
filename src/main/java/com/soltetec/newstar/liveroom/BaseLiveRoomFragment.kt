/*
 * Base class for live room fragments built on the framework's LazyFragment, giving subclasses one
 * shared way to open login, tagged with the source "other".
 */
package com.soltetec.newstar.liveroom

import com.nortevio.appframework.BasePresenter
import com.nortevio.appframework.LazyFragment
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper

open class BaseLiveRoomFragment<T : BasePresenter<*, *>> : LazyFragment<T>() {

    protected fun jumpToLogin() {
        FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
