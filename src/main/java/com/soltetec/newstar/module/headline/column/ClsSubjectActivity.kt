/*
 * Hosts the column page. start packs the column code, title and source into an intent. onCreate
 * puts a ClsSubjectFragment into the shared container and records an entry tracking event.
 */
package com.soltetec.newstar.module.headline.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.sensorsdata.track

class ClsSubjectActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    companion object {

        fun start(context: Context, code: String, title: String, source: String) {
            val intent = Intent()
            intent.putExtra("column_code", code)
            intent.putExtra("title", title)
            intent.putExtra("source", source)
            intent.setClass(context, ClsSubjectActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common_with_fragment)
        StatusBarHelper.initStatusBar(this)
        val fragment = ClsSubjectFragment()
        // Only the column code reaches the fragment, and the title and source are used only for
        // the tracking event.
        fragment.arguments = Bundle().apply {
            putString("column_code", intent.getStringExtra("column_code"))
        }
        // replace runs on every onCreate, so a recreated activity swaps a fresh fragment in for
        // the one the fragment manager restored.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, "ClsSubjectFragment").commit()

        // A missing source is tracked as "other".
        track("enter_columnpage", "title" to intent.getStringExtra("title"), "source" to (intent.getStringExtra("source") ?: "other"))
    }

}
