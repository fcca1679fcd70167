/*
 * Shows a list of ranking pages in a ViewPager2 that cannot be swiped. The title bar's left and
 * right buttons are the only way to move between pages, and they wrap around at both ends. start
 * puts the list and the opening position into the intent. onCreate reads them back and finishes at
 * once if the list is missing. The page-change callback keeps currentPosition and the title in
 * step with the pager.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.IntentRankListData
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import kotlinx.android.synthetic.main.activity_quote_rank_swip.*
import org.jetbrains.anko.startActivity

class SwipQuoteRankActivity: NBBaseActivity<NBPresenter<*, *>>() {


    companion object {
        /**
         * With a null context this does nothing. A null list starts the activity, which then
         * finishes itself in onCreate.
         */
        fun start(context: Context?, position: Int, list: ArrayList<IntentRankListData>?) {
            context?.startActivity<SwipQuoteRankActivity>("intentData" to list, "position" to position)
        }
    }

    private var rankList: List<IntentRankListData>? = null
    private var currentPosition: Int = 0
    /**
     * Lazy so the adapter is built only after onCreate has set rankList. Reading it while rankList
     * is still null throws on the !!.
     */
    private val pagerAdapter: QuoteRankPagerAdapter2 by lazy { QuoteRankPagerAdapter2(this, rankList!!) }

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quote_rank_swip)
        rankList = intent.getParcelableArrayListExtra<IntentRankListData>("intentData")
        if (rankList == null) {
            finish()
            return
        }
        currentPosition = intent.getIntExtra("position", 0)
        vp2?.apply {
            // Swiping is turned off, so the title bar buttons below are the only way to change
            // pages.
            isUserInputEnabled = false
            adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    updateTitle(position)
                }
            })
        }?.setCurrentItem(currentPosition, false)

        //翻页控件
        if (rankList?.size ?: 0 > 1) {
            // The buttons appear only when there is more than one page. For example, with three
            // pages, pressing left on page 0 jumps to page 2, and pressing right on page 2 jumps
            // to page 0.
            title_bar?.switchLeft?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    if (currentPosition == 0) {
                        vp2?.setCurrentItem(pagerAdapter.itemCount - 1, false)
                    } else {
                        switchPage(false)
                    }
                }
            }
            title_bar?.switchRight?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Using >= rather than == also catches a start position past the last page.
                    if (currentPosition >= pagerAdapter.itemCount -1) {
                        vp2?.setCurrentItem(0, false)
                    } else {
                        switchPage(true)
                    }
                }
            }
        }

    }

    private fun updateTitle(position: Int) {
        // Positions beyond the list are ignored, so the index below stays in range.
        if (position >= rankList?.size ?: 0) return
        // Posting defers the title change until after the current page-change callback has
        // returned.
        title_bar?.post {
            title_bar?.setTitle(rankList!![position].title)
        }
    }

    private fun switchPage(isNext: Boolean) {
        if (isNext) {
            val nextPosition = currentPosition + 1 // 下一页的positon
            if (pagerAdapter.itemCount > nextPosition) {
                vp2?.setCurrentItem(nextPosition, false)
            }
        } else {
            val prePosition = currentPosition - 1
            // This runs only when currentPosition is above 0, because the left button handles page
            // 0 itself, so prePosition is never negative.
            if (pagerAdapter.itemCount > prePosition) {
                vp2?.setCurrentItem(prePosition, false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops all saved state, so a recreated activity starts again from
        // the intent extras.
        outState.clear()
    }

}
