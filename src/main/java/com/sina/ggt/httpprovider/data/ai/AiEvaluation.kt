/*
 * Untyped response holder with an integer code, error text and any payload object.
 */
package com.sina.ggt.httpprovider.data.ai

class AiEvaluation {
    var code = 0

    var errorMessage = ""

    var data: Any? = null
}
