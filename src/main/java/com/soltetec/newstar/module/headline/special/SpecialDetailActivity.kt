/*
 * Hosts a SpecialFragment under a transparent status bar: start packs the special code, source and
 * title into an Intent, onCreate hands the code to the fragment and logs an entry event, and
 * onDestroy releases the full-screen player.
 */
package com.soltetec.newstar.module.headline.special

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager

class SpecialDetailActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common_with_fragment)
        StatusBarHelper.setTransparentStatusBar(this)
        val specialFragment = SpecialFragment()
        val args = Bundle()
        // The fragment gets the code under the same key that start writes; a missing extra is
        // passed on as null.
        args.putString("key_special_code", intent.getStringExtra("key_special_code"))
        specialFragment.arguments = args
        // Because replace runs on every onCreate, after a recreation a new fragment takes the
        // place of any restored one in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, specialFragment, "SpecialFragment").commit()

        // A missing source is logged as "other", while a missing title is passed as null.
        EventTracker.trackEvent("enter_subjectpage", "title" to intent.getStringExtra("title"), "source" to (intent
                .getStringExtra("source") ?: "other"))
    }

    override fun onDestroy() {
        super.onDestroy()
        FullScreenPlayerManager.getInstance().release()
    }

    companion object {
        fun start(context: Context, specialCode: String, source: String, title: String) {
            val intent = Intent()
            intent.putExtra("key_special_code", specialCode)
            intent.putExtra("source", source)
            intent.putExtra("title", title)
            intent.setClass(context, SpecialDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
