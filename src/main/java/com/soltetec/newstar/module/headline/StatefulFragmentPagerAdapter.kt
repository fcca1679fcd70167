/*
 * Pages fragments through a ViewPager while keeping each fragment tied to a data key, so pages can
 * move or disappear when the data changes without losing saved state. Each live page is a
 * FragmentEntry that holds the fragment, the key getItemKey returned when it was created, and its
 * current position. The entries and the SavedState of destroyed pages sit in two lists indexed by
 * position. getItemPosition compares an entry's key with the key now at its slot and records a new
 * position, and rearrangeFragments later moves entries to those positions. Adds and removals
 * gather in one transaction that finishUpdate commits at once; saveState and restoreState carry
 * saved states and live fragments across recreation.
 */
package com.soltetec.newstar.module.headline

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import com.soltetec.newstar.support.pager.BaseTabPagerAdapter

abstract class StatefulFragmentPagerAdapter<T : Any>(fragmentManager: FragmentManager, context: Context) :
    BaseTabPagerAdapter(context, fragmentManager) {

    /**
     * position is rewritten by getItemPosition to a new index or to POSITION_NONE, and
     * rearrangeFragments then moves the entry or drops it according to that value.
     */
    class FragmentEntry<D>(val fragment: Fragment, val data: D?, var position: Int)

    private val fragmentManager2: FragmentManager
    private var curTransaction: FragmentTransaction? = null
    /**
     * Indexed by page position; null where a page was never destroyed or was not added when it was
     * destroyed.
     */
    private val savedStates = ArrayList<Fragment.SavedState?>()
    /**
     * Indexed by page position; null marks a slot with no live fragment.
     */
    private var fragments = ArrayList<FragmentEntry<out T>?>()
    private var currentPrimaryItem: Fragment? = null
    /**
     * Set by getItemPosition so that rearrangeFragments does its work only once after a round of
     * position checks.
     */
    private var dataChanged: Boolean = false
    private val TAG = "FragmentStatePagerAdapter"

    init {
        fragmentManager2 = fragmentManager
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragmentData = obj as FragmentEntry<out T>

        while (savedStates.size <= position) {
            savedStates.add(null)
        }
        // State is saved only for an added fragment, so that instantiateItem can restore it for
        // this position. The slot in fragments is cleared at once, while the removal waits for
        // finishUpdate.
        savedStates.set(position, if (fragmentData.fragment.isAdded) fragmentManager2.saveFragmentInstanceState(fragmentData.fragment) else null)
        fragments[position] = null

        if (curTransaction == null) {
            curTransaction = fragmentManager2.beginTransaction()
        }
        curTransaction?.remove(fragmentData.fragment)
    }

    override fun finishUpdate(container: ViewGroup) {
        if (curTransaction != null) {
            // Commits synchronously, so the pending adds and removes take effect before
            // finishUpdate returns; allowing state loss lets the commit run even after the manager
            // has saved its state.
            curTransaction?.commitNowAllowingStateLoss()
            curTransaction = null
        }
    }

    /**
     * Builds a list at least as long as the old one and puts each entry at its recorded position,
     * dropping entries whose position was set negative. For example, entries at 0, 1 and 2, where
     * entry 1 moved to 2 and entry 2 got POSITION_NONE, become [entry 0, null, entry 1].
     */
    private fun rearrangeFragments() {
        if (!dataChanged) {
            return
        }
        dataChanged = false
        val newFragments = ArrayList<FragmentEntry<out T>?>(fragments.size)
        for (idx in 0..(fragments.size - 1)) {
            newFragments.add(null)
        }
        for (fragment in fragments) {
            if (fragment != null && fragment.position >= 0) {
                while (newFragments.size <= fragment.position) {
                    newFragments.add(null)
                }
                newFragments[fragment.position] = fragment
            }
        }
        fragments = newFragments
    }

    override fun getItemPosition(obj: Any): Int {
        dataChanged = true
        val fragmentData = obj as FragmentEntry<out T>
        var itemPosition = PagerAdapter.POSITION_UNCHANGED
        // The key now at the entry's slot is compared with the key the entry was created with; if
        // they match, or the entry is no longer in the list, the result stays POSITION_UNCHANGED.
        if (fragments.indexOf(fragmentData) >= 0) {
            val newItem = fragmentData.data
            if (!isSameItem(newItem, getItemKey(fragments.indexOf(fragmentData)))) {
                val fragment = fragments[fragments.indexOf(fragmentData)]
                val newPosition = findItemPosition(newItem)
                // A key no longer found gives POSITION_NONE, so the pager destroys that page; a
                // found key gives its new index, so a key moved from slot 1 to slot 3 returns 3.
                itemPosition = if (newPosition >= 0) newPosition else PagerAdapter.POSITION_NONE
                fragment?.position = itemPosition
            }
        }
        return itemPosition
    }

    /**
     * Decides whether two keys name the same page; either key may be null.
     */
    abstract fun isSameItem(first: T?, second: T?): Boolean

    /**
     * Must return the key's current index, or a negative number when the key is gone.
     */
    abstract fun findItemPosition(item: T?): Int

    /**
     * Key for the page now at this position; it is stored in each new entry and compared in
     * getItemPosition.
     */
    abstract fun getItemKey(position: Int): T?

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (fragments.size > position) {
            val fragmentData = fragments[position]
            if (fragmentData != null) {
                // An entry is reused only when it sits at this slot and its recorded position
                // matches. A mismatch means getItemPosition moved it, so the list is rearranged
                // and a fresh fragment is created for this slot.
                if (fragmentData.position == position) {
                    return fragmentData
                } else {
                    rearrangeFragments()
                }
            }
        }
        var fragment: Fragment = getItem(position)

        if (savedStates.size > position) {
            val fss = savedStates[position]
            if (fss != null) {
                // Restores the state that destroyItem saved for this position; states are indexed
                // by position, not by key.
                fragment.setInitialSavedState(fss)
            }
        }
        while (fragments.size <= position) {
            fragments.add(null)
        }

        // Hidden until setPrimaryItem makes it the current page.
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        val fragmentData = FragmentEntry<T>(fragment, getItemKey(position), position)
        fragments.set(position, fragmentData)
        if (curTransaction == null) {
            curTransaction = fragmentManager2.beginTransaction()
        }
        // Added to the container's id, which startUpdate requires to be set; the add is committed
        // in finishUpdate.
        curTransaction!!.add(container.id, fragment)

        return fragmentData
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        val fragmentEntry = obj as FragmentEntry<out T>
        return fragmentEntry.fragment.view === view
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // super runs first, so the pager can call getItemPosition and set dataChanged before the
        // entries are moved.
        rearrangeFragments()
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        if (parcelable != null) {
            val bundle = parcelable as Bundle
            bundle.classLoader = loader
            val states = bundle.getParcelableArray("states")
            savedStates.clear()
            fragments.clear()
            if (states != null) {
                // empty slots are kept so that saved states stay at their positions
                for (i in 0..(states.size - 1)) {
                    // Elements that are not a SavedState become null.
                    savedStates.add(states[i] as? Fragment.SavedState)
                }
            }

            val keys = bundle.keySet()
            for (key in keys) {
                // Keys of the form f<index> hold the fragments that saveState put; the states key
                // does not start with f.
                if (key.startsWith("f")) {
                    val index = Integer.parseInt(key.substring(1))
                    val fragment = fragmentManager2.getFragment(bundle, key)
                    if (fragment != null) {
                        while (fragments.size <= index) {
                            fragments.add(null)
                        }
                        fragment.setMenuVisibility(false)
                        // The key is read from getItemKey at restore time, so it reflects the data
                        // present then rather than when the fragment was saved.
                        val fragmentData = FragmentEntry<T>(fragment, getItemKey(index), index)
                        fragments.set(index, fragmentData)

                    }
                }
            }
        }
    }

    override fun saveState(): Parcelable? {
        // Returns null when there is neither a saved state nor an added fragment.
        var state: Bundle? = null
        if (savedStates.size > 0) {
            state = Bundle()
            val fss = arrayOfNulls<Fragment.SavedState>(savedStates.size)
            savedStates.toArray(fss)
            state.putParcelableArray("states", fss)
        }

        for (i in 0..(fragments.size - 1)) {
            val fragmentData = fragments[i]
            val fragment = fragmentData?.fragment
            // Only added fragments are written, under the key f<index> that restoreState parses
            // back.
            if (fragment != null && fragment.isAdded) {
                if (state == null) {
                    state = Bundle()
                }
                val key = "f$i"
                fragmentManager2.putFragment(state, key, fragment)
            }
        }
        return state
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragmentData = obj as? FragmentEntry<out T?>
        val fragment = fragmentData?.fragment
        // Only a change of primary item toggles the visibility flags, so repeated calls for the
        // same page do nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem?.setMenuVisibility(false)
                currentPrimaryItem?.userVisibleHint = false
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true)
                fragment.userVisibleHint = true
            }
            currentPrimaryItem = fragment
        }
    }

    override fun startUpdate(container: ViewGroup) {
        // Fragments are added by container id, so a container without an id is rejected before any
        // transaction starts.
        if (container.id == View.NO_ID) {
            throw IllegalStateException("ViewPager with adapter " + this + " requires a view id")
        }
    }
}
