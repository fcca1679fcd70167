/*
 * Holds an optional app code, result limit and subject code for a recommendation query.
 */
package com.sina.ggt.httpprovider.data.focus

data class HomeFlowRecommendColumnRequestWrapper(
    var appCode : String? = null,
    var limit : Int? = null,
    var subjectCode: String? = null
)
