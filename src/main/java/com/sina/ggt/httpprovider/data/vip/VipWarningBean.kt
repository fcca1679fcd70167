/*
 * Wraps one nullable, read-only warning string that defaults to null.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipWarningBean(
        val warning: String? = null
)
