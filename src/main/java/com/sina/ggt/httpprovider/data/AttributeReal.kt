/*
 * Holds twelve string attributes as one immutable value, with the equality, copying and string
 * form that a data class generates.
 */
package com.sina.ggt.httpprovider.data

/**
 * Every parameter defaults to an empty string, so any subset of fields may be supplied.
 */
data class AttributeReal(
        val circleNewsId: String = "",
        val clsType: String = "",
        val dataType: String = "",
        val newsAESId: String = "",
        val newsSpeechUrl: String = "",
        val per: String = "",
        val pit: String = "",
        val recommend: String = "",
        val spd: String = "",
        val stockList: String = "",
        val uniqueId: String = "",
        val vol: String = ""
)
