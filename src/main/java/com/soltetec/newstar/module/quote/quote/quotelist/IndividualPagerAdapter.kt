/*
 * Supplies the pages of a ViewPager: IndividualStockFragment first, then
 * MyIndividualOptionalFragment. Both are built from the same type and stringValue.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.R

/**
 * 个股分页
 */
class IndividualPagerAdapter(private val type: Int,
                             private val stringValue: String,
                             private val context: Context,
                             fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    companion object {}

    /**
     * The page count follows the individual_stocks_titles array, so any title past the second gets
     * a blank page.
     */
    override fun getCount() = context.resources.getStringArray(R.array.individual_stocks_titles).size

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                IndividualStockFragment.newInstance(type, stringValue)
            }
            1 -> {
                MyIndividualOptionalFragment.newInstance(type, stringValue)
            }
            else -> {
                // Positions after 1 get an empty Fragment.
                Fragment()
            }
        }
    }
}
