/*
 * Holds one renewal option with its prices and a mutable selection flag, and renders its current
 * price as text.
 */
package com.sina.ggt.httpprovider.data.vip

import com.sina.ggt.httpprovider.utils.BigDecimalUtil

data class VipRenewalBeanItem(
    val goodsNo: String? = "",
    val introduction: String? = "",
    //商品名称
    val name: String? = "",
    //商品现在价格
    val originalPrice: Double? = 0.00,
    //商品月或年
    val timeUnit: String? = "年",
    val vipLevel: Int? = 0,
    //商品虚拟价格，划掉的
    val voidPrice: Double = 0.00,
    //是否是选中
    var isSelected: Boolean = false
) {
    /**
     * A zero returns the literal "0.00" only when canBeZero is false; every other value goes to
     * BigDecimalUtil.format with fix.
     */
    fun formatNumber(num: Double, canBeZero: Boolean, fix: Int): String {
        return if (!canBeZero && num == 0.0) "0.00" else BigDecimalUtil.format(num, fix)
    }

    /**
     * A null price counts as 0.0, and because canBeZero is true the shortcut is skipped and fix 2
     * is always passed.
     */
    fun getPrice() = formatNumber(originalPrice ?: 0.00, true, 2)
}
