/*
 * Holds a count and an optional category list with two code strings, and compares and hashes all
 * four fields by hand.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class EventCategoryModel(
    val secuCode: String = "",
    val secuAbbr: String = "",
    val count: Int = 0,
    val categoryResult: List<CategoryIteModel>? = null
) {
    // Equal only to objects of exactly the same runtime class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other fails here, before the cast below.
        if (javaClass != other?.javaClass) return false
        other as EventCategoryModel
        if (secuCode != other.secuCode) return false
        if (secuAbbr != other.secuAbbr) return false
        if (count != other.count) return false
        // Lists are compared element by element, so a null list and an empty list are unequal.
        if (categoryResult != other.categoryResult) return false
        return true
    }

    override fun hashCode(): Int {
        var result = secuCode.hashCode()
        result = 31 * result + secuAbbr.hashCode()
        result = 31 * result + count
        // A null list hashes to 0.
        result = 31 * result + (categoryResult?.hashCode() ?: 0)
        return result
    }
}
