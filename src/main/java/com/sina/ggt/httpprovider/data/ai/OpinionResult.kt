/*
 * Wraps an OpinionInfo result with a message and an integer code.
 */
package com.sina.ggt.httpprovider.data.ai

class OpinionResult {
    var msg: String? = null
    var result: OpinionInfo? = null
    var code: Int = 0
}
