/*
 * Holds nullable company profile text: name, address, introduction, listing date and industry.
 */
package com.sina.ggt.httpprovider.data.ai

class CompanyProfile {
    var compName: String? = null

    //公司地址
    var officeAddr: String? = null

    var compIntro: String? = null
    var listDate: String? = null
    var industry: String? = null
}
