/*
 * Holds a comment list response, which counts as successful only when code is 1.
 */
package com.sina.ggt.httpprovider.data

class NewLiveCommentInfoResult {
    var code = 0
    var list: List<NewLiveComment>? = null
    var message: String? = null

    val isSuccess: Boolean
        get() = code == 1
}
