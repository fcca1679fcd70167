/*
 * Carries page number, page size and code list for a menu query, and gives it value equality over
 * all three fields.
 */
package com.sina.ggt.httpprovider.data.focus

data class ColumnMenuRequestWrapper(var pageNo: Int, var pageSize: Int, var subCodeList: Array<String>) {

    // Compares the code list by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ColumnMenuRequestWrapper

        if (pageNo != other.pageNo) return false
        if (pageSize != other.pageSize) return false
        if (!subCodeList.contentEquals(other.subCodeList)) return false

        return true
    }

    /**
     * Mirrors equals by hashing the array's content, so equal requests give equal hashes and can
     * serve as map keys.
     */
    override fun hashCode(): Int {
        var result = pageNo
        result = 31 * result + pageSize
        // For pageNo 1 and pageSize 20, result is 31*1+20 = 51 here, then 51*31 plus the content
        // hash.
        result = 31 * result + subCodeList.contentHashCode()
        return result
    }
}
