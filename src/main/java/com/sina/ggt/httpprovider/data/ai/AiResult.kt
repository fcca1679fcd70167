/*
 * Carries an error message and integer code, and derives success from the code.
 */
package com.sina.ggt.httpprovider.data.ai

class AiResult(
        var errorMessage : String? = "",
        var code : Int = 0
){
    /**
     * True only when code equals 1, so the default code of 0 reads as failure.
     */
    val isSuccess: Boolean
        get() = code == 1
}
