/*
 * Holds one title, value and text color for a grid cell; value-based equals and hashCode let
 * setItems detect an unchanged list.
 */
package com.soltetec.newstar.module.contact.detail.chart

/**
 * Description: 盘口额外数据的model
 */
class PankouData(
        val title: String,
        val value: String,
        val valueColor: Int) {
    /**
     * Value equality, so that an unchanged list of data can be detected.
     * */
    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        return other is PankouData &&
                this.title == other.title &&
                this.value == other.value &&
                this.valueColor == other.valueColor
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Each field is folded in with multiplier 31, so objects that compare equal always hash
        // equal.
        result = 31 * result + value.hashCode()
        result = 31 * result + valueColor
        return result
    }

    override fun toString(): String {
        return "PanKouData(title=$title, value=$value, valueColor=$valueColor)"
    }
}
