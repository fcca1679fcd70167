package com.soltetec.newstar.module.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter as Presenter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hyphenate.chat.EMClient
import com.soltetec.newstar.R
import com.soltetec.newstar.module.message.event.IMMessageEvent
import com.soltetec.newstar.module.message.event.SystemMessageEvent
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.base.format.StatusBarUtils
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_quote_and_select_stock.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuoteAndSelectFragment : NBLazyFragment<Presenter<*, *>>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initViews()
        refreshHeaderState()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        RedDotManager.refreshRedDots()
        refreshHeaderState()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }

    private fun initViews() {
        iv_search.setOnClickListener {
            trackEvent("enter_search", "enter_home_search_source")
            context!!.startActivity(SearchActivity.createIntent(context))
        }
        iv_message.setOnClickListener {
            trackEvent("mine_message", "mine_message_source")
            (context as MainActivity).switchToTab(5)
        }

        val tabEntities: ArrayList<CustomTabEntity> = ArrayList()

        resources.getStringArray(R.array.quote_select_titles)
                .forEach { title ->
                    tabEntities.add(TabItem(title, 0, 0))
                }
        tab_layout.setTabData(tabEntities)
        tab_layout.dividerColor
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                view_page.currentItem = position
                var elementContent = ""
                when (position) {
                    0 -> {
                        elementContent = "click_switch_market"
                    }
                    1 -> {
                        elementContent = "click_switch_xuangu"
                    }
                }
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(elementContent).track()
            }
        })

        val adapter = QuoteSelectPagerAdapter(activity!!, childFragmentManager)
        view_page.adapter = adapter
        view_page.offscreenPageLimit = adapter.count
        view_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tab_layout.currentTab = position
            }
        })
    }

    private fun trackEvent(eventName: String, key: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(eventName)
                .withParam(key, "market")
                .track()
    }

    /**
     * 刷新header布局
     */
    private fun refreshHeaderState() {
        quote_status_bar.layoutParams = (quote_status_bar.layoutParams as LinearLayout.LayoutParams).apply {
            height = StatusBarUtils.getStatusBarHeight(context!!)
        }
        val count = EMClient.getInstance().chatManager().unreadMessageCount
        val readCount = RedDotManager.getRedDotCount()
        if (count > 0) {
            iv_message_dot.visibility = View.VISIBLE
            iv_message_dot.text = if (count > 99) "99+" else "$count"
        } else {
            if (readCount > 0) {
                iv_message_dot.visibility = View.VISIBLE
            } else {
                iv_message_dot.visibility = View.GONE
            }
            iv_message_dot.text = " "

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemMessageEvent(event: SystemMessageEvent) {
        refreshHeaderState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIMMessageEvent(event: IMMessageEvent) {
        refreshHeaderState()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_quote_and_select_stock

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class TabItem(private val title: String, private val selectedIcon: Int, private val unselectedIcon: Int) : CustomTabEntity {
        override fun getTabTitle() = title
        override fun getTabSelectedIcon() = selectedIcon
        override fun getTabUnselectedIcon() = unselectedIcon
    }
}
