/*
 * Groups three nullable FundFlowList values for region, industry and concept.
 */
package com.sina.ggt.httpprovider.data.ai

class AiFundFlowData {
    var regionList: FundFlowList? = null
    var industryList: FundFlowList? = null
    var conceptList: FundFlowList? = null
}
