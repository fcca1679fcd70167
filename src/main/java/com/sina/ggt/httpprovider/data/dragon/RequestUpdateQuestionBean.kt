/*
 * Pairs a group id with its question entries; neither may be null.
 */
package com.sina.ggt.httpprovider.data.dragon

data class RequestUpdateQuestionBean(
        var groupId: String,
        var questionList: List<RequestQuestionBean>
)
