/*
 * Shows news items as ViewPager banner pages and advances the pager every five seconds while auto
 * play is on. setNewsList replaces the data and refreshes the pages. instantiateItem takes a
 * pooled view for the position and fills it from that item. Touching any page restarts the timer.
 * One Handler carries autoScrollTask, and startAutoPlay and stopAutoPlay set the autoPlay flag
 * that the task reads before posting itself again. setNewsList uses viewPager with !!, so it needs
 * a non-null pager.
 */
package com.soltetec.newstar.module.headline.vip

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.HeadlineNavigator
import com.sina.ggt.httpprovider.data.VipTopNewsInfo
import com.belromex.android.widget.GeneralNumberTextView
import java.util.LinkedList

class VipNewsBannerAdapter(private val context: Context, private var viewPager: SwipeLoopViewPager?) : PagerAdapter() {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, and
     * autoScrollTask runs on that thread.
     */
    private val handler = Handler()
    /**
     * view的缓存对象列表
     */
    private val viewCache = SparseArray<LinkedList<View>>()
    /**
     * 数据源
     */
    private val newsList: MutableList<VipTopNewsInfo> = mutableListOf()

    /**
     * The task advances one page only when there are two or more items. It posts itself again only
     * while autoPlay is still true. With zero or one item it stops without posting, but autoPlay
     * stays true. A later startAutoPlay then returns early, and only stopAutoPlay followed by
     * startAutoPlay posts it again, as ACTION_DOWN does.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            if (viewPager == null) return
            if (newsList.size > 1) {
                viewPager!!.currentItem = viewPager!!.currentItem + 1
                if (autoPlay) {
                    handler.postDelayed(this, 5000)
                }
            }
        }
    }

    /**
     * The colour is resolved once and applied to the source, time and count text of every page.
     */
    private val textColor = ContextCompat.getColor(context, R.color.white)

    /**
     * 是否开始自动轮播
     */
    var autoPlay: Boolean = false
        /**
         * Only startAutoPlay and stopAutoPlay change the flag.
         */
        private set

    private fun createItemView(container: ViewGroup, initList: LinkedList<View>): View {
        // The view is inflated without attaching, because instantiateItem adds it to the container
        // itself.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_vip_news_banner, container, false)
        initList.add(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The view leaves the container but stays in viewCache, so its parent becomes null and
        // obtainView can hand it out again.
        container.removeView(obj as View)
    }

    fun getNewsInfo(index: Int): VipTopNewsInfo? {
        // Any index at or past the end gives null. For example, with three items, index 3 returns
        // null.
        return if (newsList.size > index) {
            newsList[index]
        } else {
            null
        }
    }

    fun obtainView(container: ViewGroup, position: Int): View? {
        var view: View? = null
        // The first detached view in this position's pool is returned. Otherwise a new view is
        // inflated and appended. For example, if position 2 holds view A still attached and view B
        // detached, B is returned. If both are attached, a third view is created.
        if (viewCache.get(position) != null) {
            //如果index有对应的LinkedList
            var linkedList: LinkedList<View>? = viewCache.get(position)
            if (linkedList == null) {
                linkedList = LinkedList()
                viewCache.put(position, linkedList)
            }
            for (temp in linkedList) {
                if (temp.parent == null) {
                    //view是可以复用的
                    view = temp
                    break
                }
            }
            if (view == null) {
                //缓存里没有可用的View了，需要新new一个
                view = createItemView(container, linkedList)
            }
        } else {
            //index还没有View的缓存容器
            val linkedList = LinkedList<View>()
            viewCache.put(position, linkedList)
            view = createItemView(container, linkedList)
        }
        return view
    }

    override fun getCount(): Int {
        return newsList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so new data
        // is bound even when the count is unchanged.
        return POSITION_NONE
    }

    fun setNewsList(list: List<VipTopNewsInfo>?) {
        // The current page is read before the data changes. The pager is reset to page 0 only when
        // it was already there.
        val lastIndex = viewPager!!.currentItem
        newsList.clear()
        // A null or empty list leaves the adapter with no pages.
        if (list != null && !list.isEmpty()) {
            newsList.addAll(list)
        }
        notifyDataSetChanged()
        if (lastIndex == 0) {
            viewPager!!.currentItem = 0
        }
        // Swiping is enabled only with two or more items, matching autoScrollTask, which also
        // needs two.
        viewPager!!.setSwipeEnable(newsList.size > 1)
    }

    fun startAutoPlay() {
        // A repeated call while already playing posts nothing, so the task is never queued twice.
        // The first scroll happens 5000 ms after the call.
        if (autoPlay) {
            return
        } else {
            autoPlay = true
            // 每五秒滚动一次ViewPager
            handler.postDelayed(autoScrollTask, 5000)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = obtainView(container, position)
        if (view != null) {
            val info = getNewsInfo(position)
            if (info != null) {
                view.findViewById<MediumBoldTextView>(R.id.tv_title).text = info.title
                val tvSource = view.findViewById<TextView>(R.id.tv_source)
                tvSource.setTextColor(textColor)
                var temp = info.source
                // A null source leaves temp null and the visibility unchanged. An empty source
                // hides the view. Either way the text ends up null or empty.
                if (temp != null) {
                    temp = if (TextUtils.isEmpty(temp)) {
                        tvSource.visibility = View.GONE
                        ""
                    } else {
                        tvSource.visibility = View.VISIBLE
                        temp
                    }
                }
                tvSource.text = temp

                val tvTime = view.findViewById<GeneralNumberTextView>(R.id.tv_time)
                tvTime.setTextColor(textColor)
                tvTime.visibility = View.VISIBLE
                // The two leading spaces separate the time from the source only when source text
                // is shown. For example, an empty source gives just the relative time.
                tvTime.text = String.format(if (tvSource.text.isNullOrEmpty()) "%s" else "  %s", DateUtils2.formatRelativeTime(info.showTime))

                val tvCount = view.findViewById<GeneralNumberTextView>(R.id.tv_subject_count)
                tvCount.setTextColor(textColor)
                // A null hitCount makes let return null, so the text is cleared and visibility is
                // not touched. A zero count hides the view. Any other count shows the formatted
                // number followed by 浏览.
                tvCount.text = info.hitCount?.let {
                    when {
                        it == 0L -> {
                            tvCount.visibility = View.GONE
                            ""
                        }
                        else -> {
                            tvCount.visibility = View.VISIBLE
                            String.format("%s浏览", NumberFormatter.formatCount(it))
                        }
                    }
                }

                val iv = view.findViewById<ImageView>(R.id.iv_image)
                ImageLoader2.with(iv.context)
                    .load(info.attribute.imageUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(4)))
                    .error(R.mipmap.placeholder_home_ad_banner_2)
                    .placeholder(R.mipmap.placeholder_home_ad_banner_2)
                    .into(iv)
            }
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // On ACTION_DOWN, stopping first clears the flag so that startAutoPlay posts
                    // again, which restarts the five-second countdown. Returning false leaves the
                    // touch for the click listener and the pager.
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            stopAutoPlay()
                            startAutoPlay()
                        }
                        MotionEvent.ACTION_UP -> startAutoPlay()
                        MotionEvent.ACTION_CANCEL -> startAutoPlay()
                    }
                    return false
                }
            })
            view.setOnClickListener {
                // The click opens the item bound to this page, passing its position.
                HeadlineNavigator.openItem(view.context, info!!, position)
            }
            container.addView(view)
        }
        return view!!
    }

    fun stopAutoPlay() {
        autoPlay = false
        // Clearing the flag and removing the pending task both matter. A run already in progress
        // sees the flag false and does not post itself again.
        handler.removeCallbacks(autoScrollTask)
    }

    companion object
}
