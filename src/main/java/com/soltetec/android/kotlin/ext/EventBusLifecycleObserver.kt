/*
 * A lifecycle observer that, on ON_DESTROY, unregisters its subscriber from the default EventBus
 * and then removes itself from its owner's lifecycle.
 */
package com.soltetec.android.kotlin.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/**
 * 生命周期回调
 */
class EventBusLifecycleObserver : LifecycleEventObserver {
    /**
     * Set both fields before any event arrives, or reading them throws.
     */
    lateinit var subscriber: Any
    lateinit var lifecycleOwner: LifecycleOwner

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber)
            }
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
}
