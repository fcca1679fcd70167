/*
 * Immutable holder of extra string fields, each defaulting to empty when not supplied.
 */
package com.sina.ggt.httpprovider.data

data class Ext(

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
    val vol: String = "") {

    /**
     * True only when recommend is exactly "0", so the empty default gives false.
     */
    fun recommend() = recommend == "0"
}
