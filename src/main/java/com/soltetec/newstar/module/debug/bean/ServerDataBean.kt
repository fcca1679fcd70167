/*
 * Serializable, read-only record of a name, a value and an active flag, handed to the debug view.
 */
package com.soltetec.newstar.module.debug.bean

import java.io.Serializable

class ServerDataBean:Serializable {
    private val name = ""
    private val value = ""
    private val active = false

    fun getName(): String {
        return name
    }

    fun getValue(): String {
        return value
    }

    fun isActive(): Boolean {
        return active
    }
}
