/*
 * Wraps one sid string as a request body, empty by default.
 */
package com.sina.ggt.httpprovider.data.multidimensional

data class SidRequestBody(
        val sid: String = ""
)
