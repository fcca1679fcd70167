/*
 * Shows a MatterMainFragment for one subject code taken from the launching intent, under a white
 * status bar and title bar.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter

class MatterMainActivity : NBBaseActivity<NBPresenter<*, *>>() {

    private lateinit var currentFragment: MatterMainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super<NBBaseActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common_with_fragment)
        setStatusBarColor(Color.WHITE)
        setTitleBarColor(Color.WHITE)
        // initFragment runs after setContentView, so the fragment_container view from the layout
        // exists when the fragment is added.
        initFragment()
    }

    private fun initFragment() {
        // start writes the code under "key_subject_code"; if an intent lacks that extra, the !!
        // throws a NullPointerException.
        currentFragment = MatterMainFragment.newInstance(intent.getStringExtra("key_subject_code")!!)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, currentFragment).commit()
    }

    companion object {
        fun start(context: Context, subjectCode: String) {
            val intent = Intent(context, MatterMainActivity::class.java)
            intent.putExtra("key_subject_code", subjectCode)
            context.startActivity(intent)
        }
    }
}
