/*
 * Six string fields, all defaulting to empty, so it can be built with no arguments.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class DirectorModel(
    val secuCode: String = "",
    val secuAbbr: String = "",
    val leaderName: String = "",
    val position: String = "",
    val positionName: String = "",
    val beginningDate: String = ""
)
