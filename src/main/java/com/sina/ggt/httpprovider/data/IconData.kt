/*
 * Holds one icon entry whose nullable fields default to null or zero; only the login flag gets
 * derived logic.
 */
package com.sina.ggt.httpprovider.data

/**
 * Describe : IconData
 */
data class IconData(
    val appPlatform: String? = null,
    val content: String? = null,
    val createTime: String? = null,
    val iconUrl: String? = null,
    val id: Int? = 0,
    val isNeedLogin: Int? = 0,
    val jumpType: String? = null,
    val name: String? = null,
    val permissionList: List<Int>? = null,
    val positionType: String? = null,
    val showState: Int? = 0,
    val sort: Int? = 0,
    val updateTime: String? = null

) {
    /**
     * True only when isNeedLogin is 1; null or any other value gives false.
     */
    fun isLoginRequired() = isNeedLogin != null && 1 == isNeedLogin
}
