/*
 * Describes a stock's unusual-movement alert: its list of alarms, a summary text, its ranking and
 * an update time.
 */
package com.sina.ggt.httpprovider.data.diagnosis

/**
 * @description　　:异动模型
 */

data class QuoteChangeBean(
        //股票异动集合
         val alarmList: List<Alarm> = listOf(),

        //股票名称
         val secuAbbr: String = "",

        //股票代码
         val secuCode: String = "",

        //股票异动描述
         val stockAlarm: String = "",

        //异动排名
         val stockRanking: String = "",

        //股票异动更新时间
         val updateTime: Long = 0
) {
    /**
     * Multiplies updateTime by 1000, e.g. 1700 gives 1700000; the default 0 stays 0.
     */
    fun getUpTime(): Long {
        return this.updateTime * 1000
    }
}
