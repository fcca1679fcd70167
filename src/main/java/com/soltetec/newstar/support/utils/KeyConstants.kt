package com.soltetec.newstar.support.utils

/**
 * Values sent with requests.
 */
object KeyConstants {

    /** Server id of this app (callers pass it as serverId). */
    @JvmStatic
    val timeout: Long
        get() = AppInfoUtils.getTimeout()
}
