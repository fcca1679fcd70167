/*
 * Wraps a list of sectors and defines two numeric type codes.
 */
package com.sina.ggt.httpprovider.data

data class GMHotPlateResult(
    val list: List<GMHotPlate>
) {
    companion object {
        const val TYPE_GG = 2
        const val TYPE_MG = 4
    }
}
