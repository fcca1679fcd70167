/*
 * Runs a callback once the observed owner reaches DESTROYED, then unregisters itself from the
 * lifecycle it was given and drops that reference.
 */
package com.soltetec.android.viewbinding.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserver(
    private var lifecycle: Lifecycle?,
    private var onDestroyCallback: () -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            onDestroyCallback()
            lifecycle?.removeObserver(this) // 释放引用
            lifecycle = null
        }
    }

}
