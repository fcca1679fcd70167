/*
 * Lifecycle observer that, on the fragment's ON_DESTROY, removes the state layout from its parent
 * ViewGroup and then unregisters itself. Both lateinit properties must be assigned before that
 * event fires.
 */
package com.belromex.view.statelayout

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class StateLayoutObserver : LifecycleObserver {
    lateinit var fragment: Fragment
    lateinit var stateLayout: StateLayout

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeState() {
        stateLayout.parent.let {
            (it as ViewGroup).removeView(stateLayout)
            fragment.lifecycle.removeObserver(this)
        }
    }
}
