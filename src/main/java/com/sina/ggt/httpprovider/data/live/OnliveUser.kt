package com.sina.ggt.httpprovider.data.live

/**
 * 在播用户数
 */
data class OnliveUser(
        var app: Long = 0,
        var web: Long = 0
)
