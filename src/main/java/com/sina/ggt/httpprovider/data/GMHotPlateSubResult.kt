/*
 * Holds the list of GMHotPlateSubStock entries from one response.
 */
package com.sina.ggt.httpprovider.data

data class GMHotPlateSubResult(
        val list: List<GMHotPlateSubStock>
)
