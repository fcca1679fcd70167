package com.soltetec.aidiagnosis.util

/**
 * A trade day given in epoch seconds, as yyyy-MM-dd (DateUtils2.formatDate takes milliseconds).
 */
fun formatTradeDay(tradeDay: Long): String = DateUtils2.formatDate(tradeDay * 1000)
