/*
 * Configuration lives in one shared singleton, so settings from an earlier use stay until changed.
 * The chained setters fill that state. start() reads it once and builds a full-screen Dialog
 * holding a ViewPager and a page-number TextView. setData resets the page, so setCurrentPage must
 * be called after it.
 */
package com.soltetec.live.util.photoviewerlibrary

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Full-screen viewer of a list of pictures: one page per picture, swiped sideways, with a "2/5"
 * page indicator. The caller says how a picture is loaded into its ImageView; a tap closes the
 * viewer and a long press goes to the long-click listener. Set up with the chained setters, then
 * start.
 */
object PhotoViewer {
    const val INDICATOR_TYPE_TEXT = "INDICATOR_TYPE_TEXT"

    private var urls: List<String> = emptyList()
    private var currentPage = 0
    private var indicatorType = INDICATOR_TYPE_TEXT
    private var container: View? = null
    private var longClickListener: OnLongClickListener? = null
    private var showImageView: ShowImageViewInterface? = null

    /**
     * Loads the picture at url into the given ImageView.
     */
    abstract class ShowImageViewInterface {
        abstract fun show(iv: ImageView, url: String)
    }

    fun setData(data: List<String>): PhotoViewer {
        // Copies the list, so later changes to the caller's list do not change the pages.
        urls = ArrayList(data)
        // Resets to the first page; a page set before setData is lost.
        currentPage = 0
        return this
    }

    /**
     * The view that shows the thumbnails the viewer is opened from.
     */
    fun setImgContainer(container: View): PhotoViewer {
        this.container = container
        return this
    }

    fun setOnLongClickListener(listener: OnLongClickListener?): PhotoViewer {
        longClickListener = listener
        return this
    }

    fun setCurrentPage(page: Int): PhotoViewer {
        currentPage = page
        return this
    }

    fun setIndicatorType(type: String): PhotoViewer {
        indicatorType = type
        return this
    }

    fun setShowImageViewInterface(showImageView: ShowImageViewInterface): PhotoViewer {
        this.showImageView = showImageView
        return this
    }

    fun start(activity: FragmentActivity) {
        // With no pictures nothing opens; this also keeps coerceIn below from getting a range of
        // 0..-1, which throws.
        if (urls.isEmpty()) return
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val root = FrameLayout(activity)
        val pager = ViewPager(activity)
        val indicator = TextView(activity).apply {
            setTextColor(Color.WHITE)
            // Shown only for the text type and only with two or more pictures.
            visibility = if (indicatorType == INDICATOR_TYPE_TEXT && urls.size > 1) View.VISIBLE else View.GONE
        }
        // Captured into locals so an open dialog keeps the list, loader and listener it started
        // with, even if the singleton's setters run again.
        val pages = urls
        val loader = showImageView
        val longClick = longClickListener
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(parent: ViewGroup, position: Int): Any {
                val imageView = ImageView(parent.context).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setOnClickListener { dialog.dismiss() }
                    setOnLongClickListener {
                        longClick?.onLongClick(it)
                        // Reports the long press as consumed only when a listener exists.
                        longClick != null
                    }
                }
                // Without a loader the page stays an empty ImageView.
                loader?.show(imageView, pages[position])
                parent.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(parent: ViewGroup, position: Int, item: Any) {
                parent.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator.text = "${position + 1}/${pages.size}"
            }
        })
        // Clamps an out-of-range page: setCurrentPage(7) with 5 pictures opens page 4, shown as
        // "5/5"; -1 opens page 0.
        val start = currentPage.coerceIn(0, pages.size - 1)
        pager.currentItem = start
        // Set directly, since the listener above runs only when a page becomes selected.
        indicator.text = "${start + 1}/${pages.size}"
        root.addView(pager, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        root.addView(indicator, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = 48 })
        dialog.setContentView(root)
        dialog.show()
    }
}
