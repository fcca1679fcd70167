/*
 * Links a course detail screen's catalog list to an expandable adapter, and scrolls that list to
 * the course being played. bind must run first: it creates the adapter once and loads the
 * chapters. It then sets whether each course can be played from the view model's section status,
 * and marks and scrolls to the course that is playing. Scrolling expands the course's group and
 * checks the row 100 ms later. If the row lies past the fully visible ones, moveToPosition jumps
 * to it, and an idle scroll listener then aligns it to the top. Child clicks come back through
 * onValueChanged and open the course using the status captured in bind.
 */
package com.soltetec.newstar.module.course.detail.catalog

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.base.support.widget.expandablerecyclerview.ExpandableRecyclerView
import com.soltetec.newstar.module.course.detail.CourseDetailViewModel
import com.soltetec.newstar.module.course.detail.CourseStatusHelper
import com.soltetec.newstar.module.course.detail.CourseStatusHelper.CourseStatus
import com.soltetec.newstar.module.course.detail.event.CatalogSelectEvent
import com.soltetec.newstar.module.course.detail.introduce.CourseIntroUtils
import com.soltetec.newstar.module.valuechange.OnValueChangedListener
import com.sina.ggt.httpprovider.data.course.CatalogConfig
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.PositionBean

internal class CatalogController(private val activity: Activity, private val viewModel: CourseDetailViewModel?) : OnValueChangedListener {

    private var recyclerView: ExpandableRecyclerView? = null
    private var adapter: CourseCatalogAdapter? = null
    /**
     * Set on every bind call, even when the data has no contents. onValueChanged needs it, so
     * clicks do nothing while it is null.
     */
    private var courseStatus: CourseStatus? = null
    private var scrollPosition: Int = 0
    /**
     * Raised only by the branch of moveToPosition for rows below the last visible one. The idle
     * listener clears it, so it aligns the row once per jump.
     */
    private var scrollPending: Boolean = false
    /**
     * Holds the last registered listener so it can be removed before a new one is added. Without
     * this, repeated scrolls would stack listeners.
     */
    private var idleScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * updatePlayingCourse always returns a position, so the let always runs. If the course number
     * is empty or not found, the position is (0, 0) and the first group is expanded.
     */
    private fun expandGroupOf(courseNo: String?, playing: Boolean) {
        adapter?.updatePlayingCourse(courseNo, playing)?.let {
            adapter?.expandGroup(it.groupPosition, true)
        }
    }

    /**
     * True before bind has created the adapter, or when the chapters hold no groups.
     */
    fun isEmpty(): Boolean {
        return adapter == null || adapter?.getGroupCount() == 0

    }


    /**
     * Nothing scrolls unless the layout manager is a LinearLayoutManager. The visibility check is
     * posted 100 ms after the group is expanded.
     */
    private fun scrollToCourse(courseNo: String?, playing: Boolean) {
        adapter?.updatePlayingCourse(courseNo, playing)?.let {
            adapter?.expandGroup(it.groupPosition, true)
            val layoutManager = recyclerView?.layoutManager
            if (recyclerView != null && layoutManager is LinearLayoutManager) {
                adapter?.getFlatPosition(it.groupPosition, it.childPosition)?.let { flat ->
                    recyclerView!!.postDelayed(ScrollRunnable(recyclerView!!, flat, this, it), 100)
                }
            }
        }
    }

    /**
     * Scrolls only when the target lies past the last fully visible row. For example, if the last
     * fully visible row is 7, flat 10 scrolls but flat 5 does not.
     */
    private class ScrollRunnable(private val recyclerView: ExpandableRecyclerView, private val flat: Int, private val catalogController: CatalogController, private val it: PositionBean) : Runnable {
        override fun run() {
            val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < flat) {
                catalogController.scrollToChildWhenIdle(recyclerView, flat)
            }
        }
    }

    private fun scrollToChildWhenIdle(recyclerView: RecyclerView?, position: Int) {
        if (recyclerView == null) return
        moveToPosition(recyclerView, position)
        //点击后 如果需要滑动,这里注册监听，用于：滑动结束变停止时，再次滑动到指定位置
        idleScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The listener stays registered after it fires. It reacts only while a jump from
                // moveToPosition is pending.
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false
                    //目标项不在当前可见范围内时不滑动
                    val firstChildPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Turns the adapter position into an index among attached children. For
                    // example, position 12 with first visible 9 gives child 3, and smoothScrollBy
                    // its top offset brings that child to the top.
                    val n = position - firstChildPosition
                    if (n < 0 || n >= recyclerView.childCount) {
                        return
                    }
                    val top = recyclerView.getChildAt(n).top
                    //使用smoothScrollBy代替smoothScrollToPosition
                    recyclerView.smoothScrollBy(0, top)

                }
            }
        }
        idleScrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    /**
     * Returns early, leaving every canPlay flag as it was, when there is no view model or its
     * section value is null.
     */
    private fun refreshCanPlay() {
        //计算面板权限状态
        val sectionStatus = viewModel?.sectionLiveData?.value ?: return
        adapter?.updateCanPlay(sectionStatus)
    }

    /**
     * A missing courseSub becomes an empty number. That only expands the first group and marks
     * nothing as playing.
     */
    fun onCatalogSelect(event: CatalogSelectEvent) {
        adapter?.let {
            expandGroupOf(event.courseSub?.courseNo ?: "", event.playing)
        }
    }

    /**
     * Three cases. A row above the first visible one is jumped to directly. A visible row is
     * scrolled by its top offset; for example, with first visible 4, n 6 uses child 2, and a top
     * of 180px scrolls 180px. A row below the last visible one is jumped to, and the pending flag
     * asks the idle listener to finish aligning it.
     */
    private fun moveToPosition(recyclerView: RecyclerView, n: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        //先从RecyclerView获取第一个可见位置，最后一个可见位置
        val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        when {
            n < firstItemPosition -> {
                recyclerView.scrollToPosition(n)
            }
            n <= lastItemPosition -> {
                val top = recyclerView.getChildAt(n - firstItemPosition)
                if (top == null) {
                    return
                } else {
                    recyclerView.scrollBy(0, top.top)
                }
            }
            else -> {
                //当前项不在最后一页，但选中项已经划过了最后一项的问题
                //做一个标记，等待滑动停止后 再次滑动
                scrollPending = true
                //点击 移动到指定位置
                recyclerView.scrollToPosition(n)
                //这里这个变量是用来存储 要滑动到的位置
                scrollPosition = n
            }
        }

    }

    /**
     * Called by the adapter when a child row is clicked. Nothing happens if the positions are out
     * of range or bind has not stored a status.
     */
    override fun onValueChanged(groupPosition: Int, childPosition: Int) {
        adapter?.findCourse(groupPosition, childPosition)?.let {
            courseStatus?.let { status ->
                CourseIntroUtils.handleCourseClick(it, activity, status)
            }
        }
    }

    /**
     * The adapter and its list are attached only on the first bind with contents; later calls
     * reuse them and ignore a different recyclerView. Chapters load before canPlay is refreshed
     * and before the scroll, so both work on the new data.
     */
    fun bind(courseNo: String?, recyclerView: ExpandableRecyclerView, data: CourseDetailData?, config: CatalogConfig?) {
        this.courseStatus = CourseStatusHelper.getCourseStatus(data)
        data?.attributes?.contents?.let {
            if (adapter == null) {
                adapter = CourseCatalogAdapter(activity).apply {
                    this@CatalogController.recyclerView = recyclerView
                    recyclerView.adapter = this
                    setValueChangedListener(this@CatalogController)
                }
            }
            adapter?.setChapters(it, config)
            refreshCanPlay()
            scrollToCourse(courseNo, true)
        }

    }
}
