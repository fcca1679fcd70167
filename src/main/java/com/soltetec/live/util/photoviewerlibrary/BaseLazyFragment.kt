/*
 * Defers loadData until the fragment is visible and past onActivityCreated, then runs it at most
 * once per instance. Both callbacks call tryLoadData because either one may come first.
 */
package com.soltetec.live.util.photoviewerlibrary

import android.os.Bundle

import androidx.fragment.app.Fragment

abstract class BaseLazyFragment : Fragment() {
    private var dataLoaded = false
    private var viewCreated = false

    private fun tryLoadData() {
        // Because dataLoaded stays true, hiding and showing the fragment again does not reload.
        if (userVisibleHint && viewCreated && !dataLoaded) {
            loadData()
            dataLoaded = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewCreated = true
        tryLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        tryLoadData()
    }

    abstract fun loadData()
}
