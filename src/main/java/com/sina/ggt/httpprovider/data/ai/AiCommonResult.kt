/*
 * Generic response wrapper with a code, two message fields and a payload of type T held in either
 * data or result.
 */
package com.sina.ggt.httpprovider.data.ai

import androidx.annotation.Keep

@Keep
data class AiCommonResult<T>(
    var code: String? = "",
    var errorMessage: String? = "",
    var data: T? = null,
    var result: T? = null,
    var msg: String? = ""
)
