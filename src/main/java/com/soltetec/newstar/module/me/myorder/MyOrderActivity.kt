/*
 * Hosts the order list screen: launch starts this activity, which inflates a container layout and
 * puts a new MyOrderFragment into it, leaving all loading and row handling to that fragment.
 */
package com.soltetec.newstar.module.me.myorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.FragmentUtils

class MyOrderActivity : NBBaseActivity<NBPresenter<*,*>>() {

    companion object {
        /**
         * Builds an explicit intent for this class from the given context and adds no extras, so
         * the screen takes no input.
         */
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyOrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)
        FragmentUtils.addFragment(supportFragmentManager, R.id.fl_container, MyOrderFragment.newInstance())
    }
}
