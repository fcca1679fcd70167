/*
 * Pairs six nullable Int fields with six nullable Long hold fields by matching index one to six;
 * every field defaults to zero rather than null.
 */
package com.sina.ggt.httpprovider.data.agencytrack

data class MainDistribution(
    var type1: Int? = 0,
    var type2: Int? = 0,
    var type3: Int? = 0,
    var type4: Int? = 0,
    var type5: Int? = 0,
    var type6: Int? = 0,
    var holdType1: Long? = 0,
    var holdType2: Long? = 0,
    var holdType3: Long? = 0,
    var holdType4: Long? = 0,
    var holdType5: Long? = 0,
    var holdType6: Long? = 0
)
