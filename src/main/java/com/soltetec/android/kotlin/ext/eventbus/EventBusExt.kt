/*
 * Registers and unregisters any object on the default EventBus, each guarded by isRegistered so
 * that repeated or unmatched calls do nothing.
 */
package com.soltetec.android.kotlin.ext.eventbus

import org.greenrobot.eventbus.EventBus

/** Registers this object on the default EventBus once. */
fun Any.register() {
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    }
}

fun Any.unregister() {
    if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this)
    }
}

fun Any.registerEventBus() = register()

fun Any.unregisterEventBus() = unregister()
