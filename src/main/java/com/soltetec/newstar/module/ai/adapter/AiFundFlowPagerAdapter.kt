/*
 * Feeds a three-page pager with fund-flow fragments that all read from one shared AiFundFlowData.
 * updateData stores the data, the selected index and the question, then calls
 * notifyDataSetChanged. After that, getItem builds a fresh AiFundFlowFragment for each page from
 * the list that matches its position.
 */
package com.soltetec.newstar.module.ai.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.module.ai.AiFundFlowFragment
import com.sina.ggt.httpprovider.data.ai.AiFundFlowData

class AiFundFlowPagerAdapter(fm: FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

    private var fundFlowData: AiFundFlowData? = null
    private var selectedIndex = 0
    private var question: String = ""

    /**
     * Until this is first called, pages are built with null lists, index 0 and an empty question.
     * A null fundFlowData likewise gives null lists to every page.
     */
    fun updateData(fundFlowData: AiFundFlowData?, selectedIndex: Int, question: String) {
        this.fundFlowData = fundFlowData
        this.selectedIndex = selectedIndex
        this.question = question
        notifyDataSetChanged()
    }

    /**
     * Position 0 takes industryList, 1 takes conceptList and 2 takes regionList, each tagged with
     * its own label. Any other position falls back to the industry page with page index 0.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> AiFundFlowFragment.newInstance(
                this.fundFlowData?.industryList,
                selectedIndex,
                position,
                question,
                "industry"
            )

            1 -> AiFundFlowFragment.newInstance(
                this.fundFlowData?.conceptList,
                selectedIndex,
                position,
                question,
                "concept"
            )

            2 -> AiFundFlowFragment.newInstance(
                this.fundFlowData?.regionList,
                selectedIndex,
                position,
                question,
                "region"
            )

            else -> AiFundFlowFragment.newInstance(
                this.fundFlowData?.industryList,
                selectedIndex,
                0,
                question,
                "industry"
            )
        }
    }

    override fun getCount(): Int = 3

    /**
     * Pages are rebuilt after updateData so each one receives the latest lists, index and question.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

}
