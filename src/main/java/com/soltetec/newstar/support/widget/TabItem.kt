package com.soltetec.newstar.support.widget

import com.flyco.tablayout.listener.CustomTabEntity

/**
 *@Description: TabLayout的tab model类
 */
class TabItem(
    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int
) : CustomTabEntity {

    /**
     * title, selectedIcon and unselectedIcon are returned through getTabTitle(), getTabSelectedIcon() and getTabUnselectedIcon() respectively.
     */
    override fun getTabTitle(): String {
        return this.title
    }

    override fun getTabSelectedIcon(): Int {
        return this.selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return this.unselectedIcon
    }
}
