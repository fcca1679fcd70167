/*
 * Screen listing purchased courses in tabbed pages. A ViewPager is filled by
 * PurchasedCoursePagerAdapter and bound to the tab strip, and the data lives in a
 * PurchasedCourseViewModel obtained through ViewModelProvider. On creation it marks the network
 * state as page loading, then asks the view model for cached equities. refresh() requests fresh
 * equities instead.
 */
package com.soltetec.newstar.module.me.mypurchasedcourse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.sina.ggt.httpprovider.lifecycle.NetworkState
import kotlinx.android.synthetic.main.activity_my_purchased_course.*

class MyPurchasedCourseActivity : NBBaseActivity<NBPresenter<*, *>>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            Intent().run {
                setClass(context, MyPurchasedCourseActivity::class.java)
                context.startActivity(this)

            }
        }
    }


    private val adapter by lazy {
        PurchasedCoursePagerAdapter(supportFragmentManager)
    }

    private val viewModel: PurchasedCourseViewModel by lazy {
        ViewModelProvider(this).get(PurchasedCourseViewModel::class.java)
    }

    fun refresh() {
        viewModel.requestEquities()
    }

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    fun loadData() {
        viewModel.loadCachedEquities()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_purchased_course)

        view_pager?.adapter = adapter
        // The limit equals the page count, so every tab's page stays retained and switching tabs
        // does not rebuild them.
        view_pager?.offscreenPageLimit = adapter.count
        tab_layout.setViewPager(view_pager)

        // Set before loadData so the loading state is in place before any cached data is
        // requested.
        viewModel.networkState.value = NetworkState.PAGE_LOADING

        loadData()
    }


}
