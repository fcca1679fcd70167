package com.soltetec.aidiagnosis.util

/**
 * Date labels of the diagnosis and market pages, taken from DateUtils2. Timestamps are in seconds.
 */
object TimeFormatterUtils {

    @JvmStatic
    fun formatMonthDay(timestamp: Long): String = DateUtils2.formatMonthDay(timestamp)

    @JvmStatic
    fun timeToMonthDay(timestamp: Long): String = DateUtils2.formatMonthDay(timestamp)

    @JvmStatic
    fun timeToHHmm(timestamp: Long): String = DateUtils2.formatHourMinute(timestamp)

    @JvmStatic
    fun formatTimestampFull(timestamp: Long): String = DateUtils2.formatTimestampFull(timestamp)

    @JvmStatic
    fun formatTimestampPattern(timestamp: Long, toDay: Boolean): String = DateUtils2.formatTimestampPattern(timestamp, toDay)

    @JvmStatic
    fun formatStringDate(date: String?, format: String): String = DateUtils2.formatStringDate(date, format)

    /**
     * The report period of a "yyyy-MM-dd" date, as "2024年中期报告".
     */
    @JvmStatic
    fun getQuarter(date: String?): String = DateUtils2.getReportPeriodName(date)
}
