/*
 * Index record whose bullBear code drives the bull point and bear point getters.
 */
package com.sina.ggt.httpprovider.data.vip

data class Index(val bullBear: Int? = 0, val feedTimestamp: Long? = 0, val market: String? = "", val name: String? = "", val symbol: String? = "") {
    /**
     * Only 1 counts as a bull point; null, 0 or any other value gives false.
     */
    val isBullPoint: Boolean
        get() = !(bullBear == null) && bullBear == 1

    /**
     * Only -1 counts as a bear point, so a null or 0 code makes both getters false.
     */
    val isBearPoint: Boolean
        get() = !(bullBear == null) && bullBear == -1
}
