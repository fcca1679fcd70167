/*
 * Holds a question, its context and device details; os defaults to android, the other device
 * strings to empty.
 */
package com.sina.ggt.httpprovider.data.ai

import androidx.annotation.Keep

@Keep
data class AiQuestion(
        var question: String? = null,

        var context: String? = null,

        var platform_id: String? = "",

        var os: String = "android",

        var os_version: String = "",

        var device_id: String = ""
)
