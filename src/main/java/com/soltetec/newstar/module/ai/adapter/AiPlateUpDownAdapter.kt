/*
 * Shows two pages, each an AiPlateLeadAdapterFragment: position 0 gets the up list and any other
 * position gets the down list of the AiPlateUpDown given to setUpDownInfo. setUpDownInfo stores
 * the data and then notifies the pager that it changed.
 */
package com.soltetec.newstar.module.ai.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.ai.AiPlateLeadAdapterFragment
import com.sina.ggt.httpprovider.data.ai.AiPlateUpDown

class AiPlateUpDownAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var upDownInfo: AiPlateUpDown? = null

    override fun getCount(): Int {
        return 2
    }

    fun setUpDownInfo(aiPlateUpDownInfo: AiPlateUpDown) {
        upDownInfo = aiPlateUpDownInfo
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return when {
            position == 0 -> {
                // getItem needs setUpDownInfo to have been called first. If the info or the chosen
                // list is null, the !! throws a NullPointerException.
                AiPlateLeadAdapterFragment.newInstance(this.upDownInfo?.upList!!)
            }
            else -> {
                AiPlateLeadAdapterFragment.newInstance(this.upDownInfo?.downList!!)
            }
        }
    }
}
