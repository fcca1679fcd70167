/*
 * Provides a shadowed header whose tab bar is kept in step with a ViewPager in both directions.
 * setupTabs turns each title string into a tab entry. It then makes a tab selection set the
 * pager's current item and a pager page change set the selected tab. Each onTabSelect callback
 * also sends a tracking event keyed by the tab's position. The header layout must be inflated in
 * init before setupTabs can find the tab bar by its id.
 */
package com.soltetec.aidiagnosis.widget.sticky

import android.content.Context
import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.soltetec.aidiagnosis.R
import com.soltetec.newstar.base.support.widget.ShadowLayout
import com.sina.ggt.sensorsdata.track

/**
 *功能描述 可实现吸顶的tablayout
 */
class StickyHeaderShadowLayout @JvmOverloads constructor(
    context: Context?
): ShadowLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.diagnosis_detail_sticky_header, this, true)
    }

    /**
     * 设置tab数据并与ViewPager联动
     */
    fun setupTabs(viewPager: ViewPager, itemList: ArrayList<String>){
        val tabs = ArrayList<CustomTabEntity>()
        // Tabs follow the list order, so tab position i is used directly as pager item i and as
        // tracking index i.
        itemList.forEach { item: String ->
            tabs.add(StickyHeaderTab(item))
        }
        findViewById<CommonTabLayout>(R.id.ai_detail_tab_layout).setTabData(tabs)
        findViewById<CommonTabLayout>(R.id.ai_detail_tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.currentItem = position
                //*********埋点******************//
                trackTabClick(position)
            }

            // Tapping the tab that is already selected neither moves the pager nor sends a
            // tracking event.
            override fun onTabReselect(position: Int) {
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.ai_detail_tab_layout).currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    private fun trackTabClick(index: Int) {
       track("click_zhengu_result_tab", "title" to getTabKey(index))
    }

    /**
     * Positions 1 to 4 each have their own key, while 0 and any other value fall back to jyjh; for
     * example, position 5 gives jyjh.
     */
    private fun getTabKey(index: Int) = when (index) {
        1 -> "jsqs"
        2 -> "zjlx"
        3 -> "yqfx"
        4 -> "jzpg"
        else -> "jyjh"
    }


    /**
     * getTabSelectedIcon() and getTabUnselectedIcon() return the same icon, and getTabTitle() supplies the tab text.
     */
    class StickyHeaderTab(val title: String) : CustomTabEntity {
        override fun getTabSelectedIcon(): Int {
            return R.mipmap.ic_black_back
        }

        override fun getTabTitle(): String {
            return title
        }

        override fun getTabUnselectedIcon(): Int {
            return R.mipmap.ic_black_back
        }

    }
}
