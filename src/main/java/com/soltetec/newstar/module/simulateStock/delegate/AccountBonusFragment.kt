/*
 * Shows a two-tab screen whose tabs and ViewPager pages stay in step through the shared
 * selectedTab index, whether the change comes from a tab click or a swipe. Views are looked up and
 * wired in initViews before the login check runs. The login check hides the pager and disables the
 * second tab while logged out, and shows a prompt that starts login instead. The delegate
 * registers on the default EventBus in onViewCreated and unregisters in onDestroy, and it re-runs
 * the login check whenever a Flag event arrives.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.simulateStock.adapter.AccountBonusPagerAdapter
import com.soltetec.newstar.module.simulateStock.fragment.MyAccountFragment
import com.soltetec.newstar.module.user.UserHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class AccountBonusFragment : PresenterDelegate<LifecyclePresenter<*, *>>(), View.OnClickListener {
    private lateinit var tvTabOne: TextView
    private lateinit var tvTabTwo: TextView
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: AccountBonusPagerAdapter
    private lateinit var loginButton: TextView
    private lateinit var loginContainer: LinearLayout

    /**
     * Index of the current tab and page, 0 or 1; tab clicks and the page-change listener both
     * write it, and updateTabSelection reads it.
     */
    private var selectedTab = 0

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        EventBus.getDefault().register(this)
    }

    /**
     * A click on any view other than the two tabs leaves selectedTab as it was, so the pager is
     * just set back to its current page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_tab_name_1 -> {
                selectedTab = 0
            }
            R.id.tv_tab_name_2 -> {
                selectedTab = 1
            }
            else -> {
            }
        }
        // When the page changes, onPageSelected also fires and repeats the same update; the direct
        // call below keeps the tabs correct whether or not the listener fires.
        viewPager.currentItem = selectedTab
        updateTabSelection()
    }

    /**
     * Every Flag event re-checks the login state, on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: Flag) {
        updateLoginState()
    }

    /**
     * updateLoginState reads loginContainer, viewPager and tvTabTwo, so it must run after both
     * init steps have assigned them.
     */
    private fun initViews() {
        initViewPager()
        initTabs()
        updateLoginState()
    }

    fun initViewPager() {
        loginContainer = getContentView().findViewById(R.id.ll_not_login_container)
        loginButton = getContentView().findViewById(com.soltetec.uranus.R.id.tv_login)
        viewPager = getContentView().findViewById(R.id.view_pager_account_bonus)
        // Throws ClassCastException if the host context is not a FragmentActivity.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        pagerAdapter = AccountBonusPagerAdapter(fragmentManager)
        viewPager.adapter = pagerAdapter
        // Setting the limit to the page count keeps every page alive rather than destroying those
        // swiped away.
        viewPager.offscreenPageLimit = pagerAdapter.count
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // This is the swipe path; tab clicks reach the same state through onClick.
            override fun onPageSelected(position: Int) {
                selectedTab = position
                updateTabSelection()
            }

        })
    }

    /**
     * Forwards the flag only when the adapter's item at position 1 is a MyAccountFragment; any
     * other item is ignored.
     */
    fun refreshAccountFragment(isShowRankInfo: Boolean) {
        val item = pagerAdapter.getItem(1)
        if (item is MyAccountFragment) {
            item.setDetailEnabled(isShowRankInfo)
        }
    }

    private fun initTabs() {
        tvTabOne = getContentView().findViewById(R.id.tv_tab_name_1)
        tvTabTwo = getContentView().findViewById(R.id.tv_tab_name_2)
        tvTabOne.setOnClickListener(this)
        tvTabTwo.setOnClickListener(this)
        // Matches the initial selectedTab of 0.
        tvTabOne.isSelected = true
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_account_bonus, container, false)
    }

    /**
     * Each tab is selected only when the index matches it, so an index outside 0..1 would leave
     * both unselected.
     */
    fun updateTabSelection() {
        val isFirst = selectedTab == 0
        tvTabOne.isSelected = isFirst
        tvTabTwo.isSelected = selectedTab == 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated so the bus no longer delivers events to a
        // destroyed delegate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * When logged out, the pager is made INVISIBLE and keeps its layout space, and the second tab
     * cannot be clicked. The click listener is set again each time this branch runs.
     */
    fun updateLoginState() {
        val userInfo = UserHelper.getInstance()
        if (userInfo.isLogin) {
            loginContainer.visibility = View.GONE
            viewPager.visibility = View.VISIBLE
            tvTabTwo.isEnabled = true
        } else {
            loginContainer.visibility = View.VISIBLE
            viewPager.visibility = View.INVISIBLE
            tvTabTwo.isEnabled = false
            loginContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Passes "other" as the source argument of the login flow.
                    FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "other")
                }
            })
        }
    }
}
