package com.soltetec.newstar.module.multidimensional.strategydetail

/**
 * The defaults let callers pass only sid, giving no popup and an empty source.
 */
interface UserStrategyAdder {
    /**
     * @param sid 策略id
     * @param flag 是否展示加入弹窗
     */
    fun addUserStrategy(sid: String, flag: Boolean = false, source: String = "")
}
