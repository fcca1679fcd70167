/*
 * Splits equities into ongoing and expired lists, either of which may be null instead of empty.
 */
package com.sina.ggt.httpprovider.data.mysubscription

data class EquitiesBean(
        val ongoing: List<EquityBean>? = null,
        val expired: List<EquityBean>? = null
)
