/*
 * Six punishment kinds, each with a display title and a numeric type code.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

/**
 * Declaration order puts TYPE4 before TYPE3, so match on type, not on ordinal.
 */
enum class PunishmentType(val title: String, val type: Int) {
    /**
     * 财务造假
     */
    TYPE1("财务造假", 1),

    /**
     * 公开谴责
     */
    TYPE2("公开谴责", 2),

    /**
     * 行政处罚
     */
    TYPE4("行政处罚", 4),

    /**
     * 刑事处罚
     */
    TYPE3("刑事处罚", 3),

    /**
     * 立案调查
     */
    TYPE5("立案调查", 5),

    /**
     * 诉讼仲裁
     */
    TYPE6("诉讼仲裁", 6)
}
