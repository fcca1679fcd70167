/*
 * Event holding a nullable show flag, false by default; the fragment's handler ignores it.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.main

data class OnTitleShadow(
    var isShow: Boolean? = false
)
