/*
 * Feeds a ViewPager with banner pages built from item_home_banner. Each page loads its image with
 * Glide, using the placeholder resource as both placeholder and error image. setBanners replaces
 * the list, rebuilds all pages and returns to page 0. The auto-scroll Runnable posts itself every
 * 4000 ms on the adapter's Handler while autoPlaying is true, and touching a page stops it until
 * release. The source name and the tracker matter only at click time.
 */
package com.soltetec.newstar.module.home

import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager
import com.soltetec.newstar.support.banner.BannerTracker
import com.soltetec.newstar.support.banner.DefaultBannerSupport
import com.sina.ggt.httpprovider.data.BannerData
import java.util.LinkedList

/**
 * Pager of banner images for the home, me, VIP and news pages. Views are pooled per position; a
 * click goes to the tracker (which tracks and opens the banner) or, without one, straight to the
 * default banner handler. While auto play is on the pager moves one page every 4000 ms.
 * rounded: the images get rounded corners.
 */
class BannerAdapter @JvmOverloads constructor(
    private val viewPager: ViewPager?,
    private val rounded: Boolean = false
) : PagerAdapter() {

    private var banners: List<BannerData> = emptyList()
    /**
     * Pages are pooled by position, and a pooled view is reused only when it has no parent.
     */
    private val viewPool = SparseArray<LinkedList<View>>()
    /**
     * Handler() binds to the creating thread's Looper, so the adapter must be made on a thread
     * that has one, normally the main thread.
     */
    private val handler = Handler()
    private var tracker: BannerTracker? = null
    private var placeholderId = R.mipmap.placeholder_home_ad_banner_3
    private var source = ""
    private var autoPlaying = false

    private val autoScrollTask = object : Runnable {
        override fun run() {
            val pager = viewPager ?: return
            // A single banner never moves, but the task keeps rescheduling while auto play is on.
            if (banners.size > 1) {
                pager.currentItem = pager.currentItem + 1
            }
            if (autoPlaying) handler.postDelayed(this, 4000L)
        }
    }

    /**
     * These four setters write the same field, as do the two pairs below, so the last call wins.
     */
    fun setPageName(name: String) { source = name }
    fun setSource(name: String) { source = name }
    fun setTrackName(name: String) { source = name }
    fun setAdPosition(position: String) { source = position }

    fun setPlaceholder(resId: Int) { placeholderId = resId }
    fun setDefaultImage(resId: Int) { placeholderId = resId }

    fun setTracker(tracker: BannerTracker) { this.tracker = tracker }
    fun setBannerTracker(tracker: BannerTracker) { this.tracker = tracker }

    /**
     * Shows one placeholder page until the banners arrive.
     */
    fun initialize() = setBanners(listOf(BannerData()))

    fun setData(list: List<BannerData>?) = setBanners(list)

    /**
     * Jumps back to the first page; swiping is allowed only with more than one banner.
     */
    fun setBanners(list: List<BannerData>?) {
        // Null becomes an empty list, giving zero pages.
        banners = list ?: emptyList()
        notifyDataSetChanged()
        viewPager?.currentItem = 0
        (viewPager as? SwipeLoopViewPager)?.setSwipeEnable(banners.size > 1)
    }

    fun startAutoPlay() {
        // The flag keeps a second start from posting a second task, which would double the scroll
        // speed.
        if (!autoPlaying) {
            autoPlaying = true
            handler.postDelayed(autoScrollTask, 4000L)
        }
    }

    fun stopAutoPlay() {
        autoPlaying = false
        handler.removeCallbacks(autoScrollTask)
    }

    fun resumeAutoPlay() = startAutoPlay()
    fun pauseAutoPlay() = stopAutoPlay()

    override fun getCount(): Int = banners.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged, so
     * new data replaces the old pages.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun obtainView(container: ViewGroup, position: Int): View {
        val views = viewPool.get(position) ?: LinkedList<View>().also { viewPool.put(position, it) }
        // Example: if position 2's only view is still attached, a new one is inflated and added to
        // that position's list.
        views.firstOrNull { it.parent == null }?.let { return it }
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_home_banner, container, false)
        views.add(view)
        return view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = obtainView(container, position)
        val banner = banners.getOrNull(position)
        val ivImage = view.findViewById<ImageView>(R.id.iv_image)
        var request = Glide.with(ivImage.context).load(banner?.image).placeholder(placeholderId).error(placeholderId)
        if (rounded) {
            // The radius is 8 dp, for example 22 px at density 2.75 after truncation.
            val radius = (8 * ivImage.resources.displayMetrics.density).toInt()
            request = request.apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
        }
        request.into(ivImage)
        // Returning false leaves the event to the view, so clicks and pager swipes still work. A
        // cancel restarts auto play too.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> stopAutoPlay()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoPlay()
            }
            false
        }
        view.setOnClickListener {
            // Placeholder pages carry no link and do nothing.
            if (banner == null || banner.link.isNullOrEmpty()) return@setOnClickListener
            // The default handler runs only when no tracker is set.
            tracker?.onItemClick(position, banner)
                ?: DefaultBannerSupport.onBannerClick(banner, it.context, source, null)
        }
        container.addView(view)
        return view
    }
}
