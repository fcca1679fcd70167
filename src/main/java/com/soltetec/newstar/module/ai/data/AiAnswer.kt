/*
 * Gson-mapped AI answer that holds the question, type, element list, untyped context and a
 * timestamp. The real, title and sample answers are read from snake_case JSON keys.
 */
package com.soltetec.newstar.module.ai.data

import com.google.gson.annotations.SerializedName

class AiAnswer {
    var context: Any? = null
    var type: String? = ""
    var elements: List<AiAnswerData>? = null
    var question: String = ""

    /**
     * 真实回答
     */
    @SerializedName("answer_real")
    var answerReal: String? = null

    /**
     * 标题
     */
    @SerializedName("answer_title")
    var answerTitle: String = ""

    /**
     * 示例回答
     */
    @SerializedName("answer_sample")
    var answerSample: String? = null

    var timestamp = 0L
}
