package com.sina.ggt.httpprovider.data.ai

import com.sina.ggt.httpprovider.data.QuoteSector

/**
 * 短线精灵
 */
data class ShortStock(var list: List<QuoteSector>? = null)
