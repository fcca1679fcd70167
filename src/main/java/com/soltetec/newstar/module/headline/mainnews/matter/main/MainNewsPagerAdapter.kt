/*
 * Supplies one pager page per label item. setItems stores the list and triggers a rebuild, and
 * getItem and getPageTitle read the same position to build a SubjectFragment from the item's code
 * and a tab title from its name.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.headline.mainnews.matter.subject.SubjectFragment
import com.sina.ggt.httpprovider.data.ai.KeyValueItem

/**
 * 题材标签页适配器
 */
class MainNewsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var keyValueItems: MutableList<KeyValueItem>? = null

    fun setItems(list: List<KeyValueItem>?) {
        // A null list becomes an empty one, so getCount returns 0. A non-null list is cast, not
        // copied, so later changes to the caller's list show through here.
        keyValueItems = list as MutableList<KeyValueItem>? ?: arrayListOf()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return keyValueItems?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        keyValueItems?.let {
            it[position]?.code?.let { code ->
                SubjectFragment.newInstance(code)?.let { subjectFrgment ->
                    return subjectFrgment
                }
            }
        }
        // Falls back to a blank Fragment when there is no list, the item has no code, or
        // newInstance returns null, because getItem must return a page.
        return Fragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        keyValueItems?.let {
            it[position]?.name?.let { name ->
                return name
            }
        }
        // Gives an empty title when the item or its name is null.
        return ""
    }
}
