/*
 * Feeds a ViewPager2 with one DragonCardItemFragment page per DragonExclusiveBean, backed by the
 * list the caller passes in. appendItems and replaceItems both go through createFragments, which
 * appends the beans to that list, and then report the inserted range. The fragments
 * createFragments builds are used only for their count; createFragment builds the page the pager
 * actually shows.
 */
package com.soltetec.newstar.module.dragon.list.horizontal

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveBean

class DragonHorizontalAdapter(fragment: Fragment, dataList: MutableList<DragonExclusiveBean>) :
    FragmentStateAdapter(fragment) {

    // Holds the caller's list itself, so appended items also show up there
    private val items: MutableList<DragonExclusiveBean> = dataList

    /**
     * Appends every bean of list to items in order and returns one fragment per bean, so the
     * returned size equals the number of items just added.
     */
    private fun createFragments(list: List<DragonExclusiveBean>): List<DragonCardItemFragment> {
        val fragments = mutableListOf<DragonCardItemFragment>()
        val dataList = mutableListOf<DragonExclusiveBean>()
        list.forEach {
            fragments.add(DragonCardItemFragment.newInstance(it.groupId, it.groupName))
            dataList.add(it)
        }
        items.addAll(dataList)
        return fragments
    }

    fun appendItems(list: List<DragonExclusiveBean>?) {
        if (list == null || list.isEmpty()) return
        val fragments = createFragments(list)
        // The start index is worked out after the append: with 3 items and 2 new beans, items
        // grows to 5 and positions 3 and 4 are reported as inserted.
        notifyItemRangeInserted(items.size - fragments.size, fragments.size)
    }

    /**
     * A null list leaves the pager as it is, while an empty list clears it.
     */
    fun replaceItems(list: List<DragonExclusiveBean>?) {
        list ?: return
        val removed = items.size
        items.clear()
        notifyItemRangeRemoved(0, removed)
        val fragments = createFragments(list)
        // items was just cleared, so the inserted range always starts at 0.
        notifyItemRangeInserted(items.size - fragments.size, fragments.size)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        val item = items[position]
        // The page id comes from the bean's hashCode, so it depends on how DragonExclusiveBean
        // defines hashCode.
        return item.hashCode().toLong()
    }

    override fun createFragment(position: Int): Fragment {
        return DragonCardItemFragment.newInstance(items[position].groupId, items[position].groupName)
    }
}
