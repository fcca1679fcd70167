/*
 * Holds a key domain, whether it is valid, and the first valid domain.
 */
package com.soltetec.dynamicdomain.data

import androidx.annotation.Keep

@Keep
data class DomainData(
    var keyDomain: String? = null,
    var isKeyDomainValid: Boolean? = true,
    var firstValidDomain: String? = null
)
