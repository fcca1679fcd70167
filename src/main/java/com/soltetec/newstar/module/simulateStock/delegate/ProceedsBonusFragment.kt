/*
 * Shows a two-page ranking board from ProceedBonusBoardPagerAdapter with two text headers. Header
 * clicks and page swipes both write selectedIndex, and updateTabSelection marks exactly the
 * matching header. Views are looked up after the view is created, with the pager wired first and
 * then the headers.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.module.simulateStock.adapter.ProceedBonusBoardPagerAdapter

@NBSInstrumented
class ProceedsBonusFragment : PresenterDelegate<LifecyclePresenter<*, *>>(), View.OnClickListener {

    private lateinit var viewPage: ViewPager
    private lateinit var tvTabOne: TextView
    private lateinit var tvTabTwo: TextView
    /**
     * Index of the current page; only 0 and 1 mark a header as selected.
     */
    private var selectedIndex = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.delegate_proceeds_bonus, container, false)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

    }


    /**
     * 初始化Tab视图
     */
    private fun initTabViews() {

        tvTabOne = contentView.findViewById(R.id.tv_tab_name_1)
        tvTabTwo = contentView.findViewById(R.id.tv_tab_name_2)

        tvTabOne.text = "奖金榜"
        tvTabTwo.text = "收益榜"

        tvTabOne.setOnClickListener(this)
        tvTabTwo.setOnClickListener(this)

        // Matches the pager's initial page 0, which selectedIndex also starts at.
        tvTabOne.isSelected = true

    }

    private fun initViews() {
        // The pager is set up first; its listener reads the header fields only when a page is
        // selected, by which time initTabViews has assigned them.
        setupViewPager()
        initTabViews()
    }

    /**
     * 设置ViewPager
     */
    fun setupViewPager() {
        viewPage = contentView.findViewById(R.id.vp_proceed_bonus)
        // Throws ClassCastException if the host context is not a FragmentActivity.
        val activity = context as FragmentActivity
        val adapter = ProceedBonusBoardPagerAdapter(activity.supportFragmentManager)
        viewPage.adapter = adapter
        // Uses the adapter's page count as the limit so every page stays alive once created
        // instead of being rebuilt on swipes.
        viewPage.offscreenPageLimit = adapter.count

        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectedIndex = position
                updateTabSelection()

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    /**
     * 更新Tab选中状态
     */
    fun updateTabSelection() {
        tvTabOne.isSelected = selectedIndex == 0
        tvTabTwo.isSelected = selectedIndex == 1

    }

    /**
     * A view with any other id leaves selectedIndex unchanged, so the pager stays on its page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_tab_name_1 -> selectedIndex = 0
            R.id.tv_tab_name_2 -> selectedIndex = 1
        }
        // When the page actually changes, onPageSelected also runs and sets the same index, so the
        // selection ends up consistent either way.
        viewPage.setCurrentItem(selectedIndex)
        updateTabSelection()
    }

}
