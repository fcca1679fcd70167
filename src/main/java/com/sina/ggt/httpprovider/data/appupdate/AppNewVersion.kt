/*
 * Describes an app version record whose integer force and enable flags are read as booleans.
 */
package com.sina.ggt.httpprovider.data.appupdate

data class AppNewVersion(
    var id: Int = 0,

    var channel: String? = "",

    var version: String? = "",

    var force: Int = 0, //(0 非强制 ; 1 强制 )

    var enable: Int = 0, //(0 关闭 ; 1 开启 )

    var osName: String? = "",

    var downloadUrl: String? = "",

    var description: String? = "",

    var createUser: String? = "",

    var updateUser: String? = "",

    var createTime: String? = "",

    var updateTime: String? = ""
) {

    /**
     * 是否生效
     */
    fun canEnable(): Boolean {
        // Only exactly 1 means enabled; the default 0 or any other value returns false.
        return enable == 1
    }

    /**
     * 是否强制更新
     */
    fun canForce(): Boolean {
        // Only exactly 1 forces the update; 0 or any other value returns false.
        return force == 1
    }
}
