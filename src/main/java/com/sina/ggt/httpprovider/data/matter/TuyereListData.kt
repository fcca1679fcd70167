/*
 * Mutable list item with image, code, name, column type and a follow flag.
 */
package com.sina.ggt.httpprovider.data.matter

data class TuyereListData(
    var image: String? = "",
    var code: String? = "",
    var columnType: Int? = -1,
    var name: String? = "",
    //是否关注 0 否 1 是
    var isConcern: Int? = 0
) {
    /**
     * Only the value 1 returns true; null or 0 returns false.
     */
    fun isConcern(): Boolean {
        return isConcern == 1
    }
}
