/*
 * Models a category with two image strings, an event count and CategoryContent entries; equals and
 * hashCode are spelled out over all five fields.
 */
package com.sina.ggt.httpprovider.data.diagnosis

import java.io.Serializable

data class CategoryIteModel(
        val name: String = "",
        val image: String = "",
        val noImage: String = "",
        val eventCount: Int = 0,
        val content: List<CategoryContent>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // only instances of exactly this class are equal
        if (javaClass != other?.javaClass) return false

        other as CategoryIteModel

        if (name != other.name) return false
        if (image != other.image) return false
        if (noImage != other.noImage) return false
        if (eventCount != other.eventCount) return false
        // Lists compare element by element in order, using CategoryContent's generated equals.
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, the same fields equals checks, so equal
        // models share a hash.
        var result = name.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + noImage.hashCode()
        result = 31 * result + eventCount
        result = 31 * result + content.hashCode()
        return result
    }
}
