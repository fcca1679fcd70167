/*
 * Holds the nullable text fields of one blacklist entry; updateTime is kept as a String.
 */
package com.sina.ggt.httpprovider.data.ai

class OpinionBlackList {

    var categoryCode: String? = null
    var content: String? = null
    var listImage: String? = null
    var listTitle: String? = null
    var updateTime: String? = null

}
