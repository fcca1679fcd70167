/*
 * Holds one home-feed VIP entry; every field defaults to null except info, which callers must
 * supply, and columnInfo stores nothing itself but reads and writes info.
 */
package com.sina.ggt.httpprovider.data.focus

import com.sina.ggt.httpprovider.data.ColumnInfo

data class HomeFlowVipResponse(
        val backImage: String? = null,
        val baseConcern: Int? = null,
        val category: String? = null,
        val code: String? = null,
        val concern: Int? = null,
        val coverImage: String? = null,
        val description: String? = null,
        val image: String? = null,
        val introduction: String? = null,
        val name: String? = null,
        val sortNum: Int? = null,
        val summary: String? = null,
        val newsTitle: String? = null,
        val newsId: String? = null,
        val showTime: Long? = null,
        var info: ColumnInfo
) {
        /**
         * No backing field, so assigning columnInfo replaces info, which equals, hashCode and copy
         * then reflect.
         */
        var columnInfo: ColumnInfo
                get() = info
                set(value) {
                        info = value
                }


}
