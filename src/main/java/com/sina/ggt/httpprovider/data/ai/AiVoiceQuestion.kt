/*
 * Holds one voice question record; every property has a default, so the no-argument constructor
 * gives zeros, empty strings and an empty list.
 */
package com.sina.ggt.httpprovider.data.ai

data class AiVoiceQuestion(
    var id: Int = 0,
    var name: String = "",
    var isHot: Int = 0,
    var isKeyword: Int = 0,
    var isExample: Int = 0,
    var createUser: String = "",
    var updateUser: String = "",
    var createTime: Long = 0L,
    var updateTime: Long = 0L,
    var category: String = "",
    var applicationCodes: ArrayList<String> = arrayListOf(),
)
