/*
 * Supplies the four plate pages. Each page is a PlateMainFragment built from its own index and a
 * type string.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
/**
 * Description: 板块风向标Adapter
 */
class PlateVanePagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

    /**
     * Positions 0 to 3 each get their own index and string. Any other position falls back to page
     * 0's arguments, although getCount never asks for one.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PlateMainFragment.newInstance(0, "3")
            1 -> PlateMainFragment.newInstance(1, "2")
            2 -> PlateMainFragment.newInstance(2, "4")
            3 -> PlateMainFragment.newInstance(3, "1")
            else -> PlateMainFragment.newInstance(0, "3")
        }
    }

    /**
     * This must match the number of tab children that the activity wires to pages.
     */
    override fun getCount(): Int = 4
}
