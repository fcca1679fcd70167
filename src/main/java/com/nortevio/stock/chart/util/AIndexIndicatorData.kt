package com.nortevio.stock.chart.util

import androidx.annotation.Keep

@Keep
private data class AIndexIndicatorData(
    var hashMap: HashMap<String, String>
)
