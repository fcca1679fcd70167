/*
 * Holds one user's course permission record, with nullable fields defaulting to empty or zero.
 */
package com.sina.ggt.httpprovider.data.ai

data class VipPermissionBean(
    val courseNo: String? = "",
    val currentTime: Long? = 0,
    val username: String? = "",
    val permission: Int? = 0,
    val startTime: Long? = 0,
    val expireTime: Long? = 0
){
    companion object{
        /**
         * These codes are not read in this class; permission's default of 0 equals NO_PERMISSION.
         */
        const val DEFAULT_DATA = -1
        const val NO_PERMISSION = 0
        const val HAVE_PERMISSION = 1
        const val PERMISSION_EXPIRE = 2
    }
}
