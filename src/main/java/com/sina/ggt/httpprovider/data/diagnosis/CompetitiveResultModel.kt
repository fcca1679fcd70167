/*
 * Records one competitor of a listed company with its publication date; every string defaults to
 * empty.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class CompetitiveResultModel(
        val secuCode: String = "",
        val secuAbbr: String = "",
        val companyName: String = "",
        val infoPublDate: String = "",
        val competeName: String = "",
        val competeCompanyName: String = ""
)
