/*
 * Supplies the pages of the pager. Index 0 is a HeadlineUSHKFragment for "hkstock" and index 1 is
 * one for "usstock", both created on demand by FragmentStatePagerAdapter, with the page count
 * taken from the title array.
 */
package com.soltetec.newstar.module.headline.ushk

class USHKPagerAdapter(private val context: android.content.Context, fm: androidx.fragment.app.FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        // The count follows the title array, so each tab title has a page. Any index other than 0
        // or 1 gets an empty Fragment.
        return context.resources.getStringArray(com.soltetec.newstar.R.array.us_hk_titles).size
    }

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        if (position == HKSTOCK_INDEX)
            return com.soltetec.newstar.module.headline.ushk.HeadlineUSHKFragment.newInstance(false, "hkstock")
        else if (position == USSTOCK_INDEX) {
            return com.soltetec.newstar.module.headline.ushk.HeadlineUSHKFragment.newInstance(false, "usstock")
        }
        return androidx.fragment.app.Fragment()
    }

    companion object {
        private const val HKSTOCK_INDEX = 0
        private const val USSTOCK_INDEX = 1

        /**
         * These public getters let USHKFragment compare tab positions with the private index
         * constants.
         */
        val hkIndex: Int
            get() = HKSTOCK_INDEX

        val usIndex: Int
            get() = USSTOCK_INDEX
    }

}
