/*
 * Pairs a nullable count with a nullable list of DragonExclusiveBean entries.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonExclusiveWrapper(

        var count: Int? = null,
        var list: List<DragonExclusiveBean>? = null
)
