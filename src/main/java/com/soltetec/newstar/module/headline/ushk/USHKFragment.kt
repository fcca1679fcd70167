/*
 * Hosts a tab strip and a ViewPager whose pages come from USHKPagerAdapter, with tab titles taken
 * from the us_hk_titles string array. initTabsAndPager runs from onViewCreated, after the layout
 * exists, and links the two widgets both ways. Tapping a tab moves the pager and sends an
 * analytics click event, and swiping the pager moves the tab selection. The other lifecycle
 * overrides wrap the framework calls with NBS session and trace calls, placing begin calls before
 * super and end calls after it.
 */
package com.soltetec.newstar.module.headline.ushk

import android.os.Bundle
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class USHKFragment : com.soltetec.newstar.provider.framework.NBLazyFragment<com.nortevio.appframework.BasePresenter<*, *>>() {
    /**
     * This must run after onCreateView, because requireView throws when there is no view yet. It
     * looks up the widgets by id each time instead of keeping references.
     */
    private fun initTabsAndPager() {
        val tabEntries = java.util.ArrayList<com.flyco.tablayout.listener.CustomTabEntity>()
        val stringArray = resources.getStringArray(com.soltetec.newstar.R.array.us_hk_titles)
        // Each string in the array becomes one tab with icon values of 0. The tab count therefore
        // follows the same array that USHKPagerAdapter.getCount uses.
        for (string in stringArray) {
            tabEntries.add(TabEntry(string, 0, 0))
        }
        requireView().findViewById<com.flyco.tablayout.CommonTabLayout>(com.soltetec.newstar.R.id.tab_layout).setTabData(tabEntries)
        val tabLayout = requireView().findViewById<com.flyco.tablayout.CommonTabLayout>(com.soltetec.newstar.R.id.tab_layout)
        @Suppress("UNUSED_VARIABLE")
        val suppressedUnused = tabLayout.getDividerColor()
        requireView().findViewById<com.flyco.tablayout.CommonTabLayout>(com.soltetec.newstar.R.id.tab_layout)
                .setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.soltetec.newstar.R.id.view_page)
                                .currentItem = position
                        // The analytics label defaults to "recommend" and is replaced only for the
                        // two pager indexes from USHKPagerAdapter; any other position keeps the
                        // default.
                        var elementContent = "recommend"
                        if (position == com.soltetec.newstar.module.headline.ushk.USHKPagerAdapter.hkIndex) {
                            elementContent = "click_ganggu_tab"
                        } else if (position == com.soltetec.newstar.module.headline.ushk.USHKPagerAdapter.usIndex) {
                            elementContent = "click_meigu_tab"
                        }
                        // One NativeAppClick event carrying the chosen label is sent per
                        // onTabSelect call, after the pager has been moved.
                        com.sina.ggt.sensorsdata.SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                                .withElementContent(elementContent)
                                .track()
                    }

                    override fun onTabReselect(position: Int) {

                    }
                })

        // Using childFragmentManager makes the page fragments belong to this fragment rather than
        // to the activity.
        val adapter = com.soltetec.newstar.module.headline.ushk.USHKPagerAdapter(
                requireActivity(),
                childFragmentManager
        )
        requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.soltetec.newstar.R.id.view_page).adapter = adapter
        // Setting the limit to the page count keeps every page alive while off screen; with two
        // pages, switching never destroys the other page.
        requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.soltetec.newstar.R.id.view_page).offscreenPageLimit = adapter.count
        requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.soltetec.newstar.R.id.view_page)
                .addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                            position: Int, positionOffset: Float,
                            positionOffsetPixels: Int) {
                    }

                    // This keeps the tab selection in step when the user swipes instead of
                    // tapping.
                    override fun onPageSelected(position: Int) {
                        NBSActionInstrumentation.onPageSelectedEnter(position, this)
                        requireView().findViewById<com.flyco.tablayout.CommonTabLayout>(com.soltetec.newstar.R.id.tab_layout)
                                .currentTab = position
                        NBSActionInstrumentation.onPageSelectedExit()
                    }
                })
    }

    /**
     * Inflates fragment_us_hk_tab without attaching it to the container. The NBS calls mark the
     * start and end of view creation around the inflate.
     */
    override fun onCreateView(
            inflater: android.view.LayoutInflater,
            container: android.view.ViewGroup?,
            savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(USHKFragment::class.java.name, "com.soltetec.newstar.module.headline.ushk.USHKFragment", container);
        return inflater.inflate(com.soltetec.newstar.R.layout.fragment_us_hk_tab, container, false).also {
            NBSFragmentSession.fragmentOnCreateViewEnd(USHKFragment::class.java.name, "com.soltetec.newstar.module.headline.ushk.USHKFragment");
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabsAndPager()
    }

    /**
     * A plain holder that CommonTabLayout reads for each tab's title and icon resources.
     */
    class TabEntry(
            private var title: String,
            private var selectedIcon: Int,
            private var unselectedIcon: Int) : com.flyco.tablayout.listener.CustomTabEntity {

        override fun getTabSelectedIcon(): Int {
            return selectedIcon
        }

        override fun getTabTitle(): String {
            return title
        }

        override fun getTabUnselectedIcon(): Int {
            return unselectedIcon
        }
    }

    /**
     * StartTracing
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's creation falls inside the
        // trace, and fragmentOnCreateEnd follows it.
        NBSTraceEngine.startTracingInFragment(USHKFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(USHKFragment::class.java.name);
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onPause() {
        // Reports whether the fragment was visible at pause time, before the framework pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(USHKFragment::class.java.name, this.isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(USHKFragment::class.java.name, "com.soltetec.newstar.module.headline.ushk.USHKFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(USHKFragment::class.java.name, "com.soltetec.newstar.module.headline.ushk.USHKFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(USHKFragment::class.java.name, "com.soltetec.newstar.module.headline.ushk.USHKFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(USHKFragment::class.java.name, "com.soltetec.newstar.module.headline.ushk.USHKFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility changes are reported to the session before the base class handles them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, USHKFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
