/*
 * Describes an opinion category by code, name, image, introduction and a risk count held as text.
 */
package com.sina.ggt.httpprovider.data.ai

class OpinionCategory {
    var code: String? = null
    var image: String? = null
    var introduction: String? = null
    var name: String? = null
    var riskCount: String? = null
}
