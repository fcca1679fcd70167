/*
 * Holds one row of the change-detail table: its item and its net, increase and decrease values.
 * These default to 0.0, and the secondary constructor sets all three, possibly to null.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter.data

/**
 * 变动详情的每一行的数据
 */
class ChangeBean(
        var changeItemEnum: ChangeItemEnum
) {
    var netIncreaseOrDecrease: Double? = 0.0//净增减持
    var increase: Double? = 0.0//增持
    var decrease: Double? = 0.0//减持

    constructor(
            changeItemEnum: ChangeItemEnum,
            netIncreaseOrDecrease: Double?,
            increase: Double?,
            decrease: Double?
    ) : this(changeItemEnum) {
        this.netIncreaseOrDecrease = netIncreaseOrDecrease
        this.increase = increase
        this.decrease = decrease
    }
}
