/*
 * Supplies the pages of the stock radio tab. Position 0 is RadioStationFragment and position 1 is
 * StockColumnFragment, each created with an empty arguments bundle. The page count follows the
 * length of the stock_radio_titles array. Any position past 1 gets a blank Fragment.
 */
package com.soltetec.newstar.module.home.list.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.list.stockradio.column.StockColumnFragment
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioStationFragment
import org.jetbrains.anko.bundleOf

class StockRadioPagerAdapter(private val context: Context,
                             fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    companion object {
        private const val RADIO_PAGE_INDEX = 0
        private const val COLUMN_PAGE_INDEX = 1
    }

    override fun getCount(): Int {
        // The adapter gets its page count from the title array, not from the two index constants.
        return context.resources.getStringArray(R.array.stock_radio_titles).size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            RADIO_PAGE_INDEX -> {
                // Class.newInstance needs a public no-argument constructor on the fragment class.
                RadioStationFragment::class.java.newInstance().apply {
                    arguments = bundleOf()
                }
            }
            COLUMN_PAGE_INDEX -> {
                StockColumnFragment::class.java.newInstance().apply {
                    arguments = bundleOf()
                }
            }
            else -> Fragment()
        }
    }

}
