/*
 * Pairs a last-update timestamp with a nullable list of ChainListBean theme rows.
 */
package com.sina.ggt.httpprovider.data.chain

data class ChainMainBean(
    val lastUpdateTime: Long? = null,
    val list: List<ChainListBean>? = null
)
