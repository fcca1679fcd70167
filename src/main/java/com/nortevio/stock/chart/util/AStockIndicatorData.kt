package com.nortevio.stock.chart.util

import androidx.annotation.Keep

@Keep
private data class AStockIndicatorData(
    var hashMap: HashMap<String, String>
)
