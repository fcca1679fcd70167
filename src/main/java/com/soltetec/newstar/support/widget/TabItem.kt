package com.soltetec.newstar.support.widget

import com.flyco.tablayout.a.a

/**
 *@Description: TabLayout的tab model类
 */
class TabItem(
    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int
) : a {

    /**
     * title, selectedIcon and unselectedIcon are returned through b(), a() and c() respectively.
     */
    override fun b(): String {
        return this.title
    }

    override fun a(): Int {
        return this.selectedIcon
    }

    override fun c(): Int {
        return this.unselectedIcon
    }
}
