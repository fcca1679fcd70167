/*
 * Answer model where Gson SerializedName maps the snake_case keys answer_sample, answer_real and
 * answer_title to camelCase fields; answerTitle and question default to empty strings rather than
 * null.
 */
package com.sina.ggt.httpprovider.data.ai

import com.google.gson.annotations.SerializedName

class AiAnswer {
    var elements: List<AiAnswerData>? = null

    @SerializedName("answer_sample")
    var answerSample: String? = null

    @SerializedName("answer_real")
    var answerReal: String? = null

    @SerializedName("answer_title")
    var answerTitle: String = ""

    var question: String = ""

    var type: String? = ""

    var timestamp: Long = 0

    var context: Any? = null

}
