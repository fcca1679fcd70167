/*
 * Keep-annotated holder of one mutable string-to-string map, protected from shrinker removal.
 */
package com.nortevio.stock.chart.util

import androidx.annotation.Keep

@Keep
internal data class AIndexIndicatorData(
    var hashMap: HashMap<String, String>
)
