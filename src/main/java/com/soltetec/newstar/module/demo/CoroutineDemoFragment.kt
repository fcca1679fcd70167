/*
 * Runs a presenter-driven demo screen: the view binding is inflated from the fragment's layout
 * inflater, and as soon as the fragment is created it asks the presenter to start its two demos.
 */
package com.soltetec.newstar.module.demo

import android.os.Bundle
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentDragonHorizontalListItemBinding

class CoroutineDemoFragment : BaseMVPViewBindingFragment<CoroutineDemoPresenter, FragmentDragonHorizontalListItemBinding>() {

    override fun createViewBinding(): FragmentDragonHorizontalListItemBinding {
        return FragmentDragonHorizontalListItemBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe calls mean neither demo runs if no presenter exists yet at onCreate; runDemo1
        // is always invoked before runDemo2.
        presenter?.runDemo1()
        presenter?.runDemo2()
    }
}
