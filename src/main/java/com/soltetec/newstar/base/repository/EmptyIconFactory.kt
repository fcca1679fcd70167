/*
 * Builds a list of placeholder icons of the requested size, each an IconData with empty strings,
 * zeros and one null field.
 */
package com.soltetec.newstar.base.repository

import com.sina.ggt.httpprovider.data.IconData

object EmptyIconFactory {
@JvmStatic
fun createEmptyIcons(count: Int): List<IconData> {
    val menus: MutableList<IconData> = mutableListOf()
    // Zero or negative counts return the empty list right away.
    if (count < 1) {
        return menus
    }
    for (index in 1..count) {
        menus.add(IconData(
            "",
            "",
            "",
            "",
            0,
            0,
            "",
            "",
            null,
            "",
            0,
            0,
            ""
        ))
    }
    return menus
}
}
