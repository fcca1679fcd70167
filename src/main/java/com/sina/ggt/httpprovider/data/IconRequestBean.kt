/*
 * Carries mutable, nullable request fields: platform, position type and token.
 */
package com.sina.ggt.httpprovider.data

data class IconRequestBean(
    var appPlatform: String? = null,
    var positionType: String? = null,
    var token:String?=null
)
