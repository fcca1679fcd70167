/*
 * Holds a pay token together with its status string.
 */
package com.sina.ggt.httpprovider.data

data class WxInterBean(
        val payToken: String,
        val status: String
) {
    /**
     * Any status other than the exact string "0" counts as success.
     */
    fun isSuccess() = status != "0"
}
