/*
 * Pairs a question number with a mutable list of numbers, empty by default.
 */
package com.sina.ggt.httpprovider.data.dragon

data class RequestQuestionBean(
        var number: Number,
        val content: MutableList<Number> = arrayListOf()
)
