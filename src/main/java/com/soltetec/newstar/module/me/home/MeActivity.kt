/*
 * Hosts MeFragment in the shared container layout; beyond creating and adding the fragment, the
 * activity adds nothing of its own.
 */
package com.soltetec.newstar.module.me.home

import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter

class MeActivity : NBBaseActivity<NBPresenter<*, *>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_layout)
        val fragment = MeFragment()
        addFragmentWithFlag(fragment, false)
    }

}
