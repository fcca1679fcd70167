/*
 * Holds an AI reply: answers, suggested keywords, a result flag, a useful value and an answer id.
 */
package com.sina.ggt.httpprovider.data.ai

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AiResultInfo {
    var answer: List<AiAnswer>? = null

    /**
     * Gson fills this from the JSON key recommend_keyword.
     */
    @SerializedName("recommend_keyword")
    var recommendKeyword: ArrayList<QuestionListData.QuestionList>? = null

    var result = false

    var useful = 0

    var answerId = ""

    fun isResult() = result

}
