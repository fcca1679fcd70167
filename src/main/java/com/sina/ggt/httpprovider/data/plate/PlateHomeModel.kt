/*
 * Holds plate heat data in four nullable period slots, each a BasePeriod of quote fields and an
 * intraday price series. A caller may tag a BasePeriod with its period kind through the chained
 * setter. Each series point formats its epoch-millisecond time as hours and minutes.
 */
package com.sina.ggt.httpprovider.data.plate

import java.text.SimpleDateFormat
import java.util.Date

// 板块热点
data class PlateHomeModel(
        val inoculationPeriod: BasePeriod?,//孕育期
        val lowTidePeriod: BasePeriod?,//退潮期
        val risingPeriod: BasePeriod?,//上升期
        val tuyerePeriod: BasePeriod?//风口期
) {

    data class BasePeriod(
            val hotValue: Double? = null,//热度值
            val prodCode: String? = null,
            val code: String? = null,
            val prodName: String? = null,
            val symbol: String? = null,
            val symName: String? = null,
            val symMarket: String? = null,
            val symPxChange: Double? = null,
            val prodPxChange: Double? = null,
            val preClosePx: Double? = null,
            val prodItems: List<ProdItemBean>? = null,//分时线
            val prodMarket: String? = null

    ) {
        data class ProdItemBean(
                val minTime: Long?,//时间
                val hqPx: Double?//价格
        ) {
            /**
             * Gives "--" for a null time; otherwise formats in the default time zone, so 0 ms
             * reads 00:00 only under UTC.
             */
            fun getTimeValue(): String {
                return if (minTime == null) "--"
                else {
                    val sdf = SimpleDateFormat("HH:mm")
                    sdf.format(Date(minTime))
                }
            }

        }

        /**
         * Declared in the body, so it is left out of equals, hashCode, copy and toString.
         */
        var basePeriodNameType: BasePeriodNameType? = null
            private set

        /**
         * Returns this, so tagging chains inline.
         */
        fun setBasePeriodNameType(basePeriodNameType: BasePeriodNameType?): BasePeriod {
            this.basePeriodNameType = basePeriodNameType
            return this
        }

        enum class BasePeriodNameType(val value: String) {
            INOCULATION_PERIOD("孕育期"),
            LOWTIDE_PERIOD("退潮期"),
            RISING_PERIOD("上升期"),
            TUYERE_PERIOD("风口期")
        }

    }

}
