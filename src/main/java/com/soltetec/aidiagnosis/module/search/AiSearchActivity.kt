/*
 * Search screen that switches between a search home fragment (tab 0) and a result fragment (tab 1)
 * as the user types. Text changes are debounced through handler. Empty text shows tab 0 at once;
 * other text shows tab 1 and runs the search 300 ms after the last change. pageIndex tracks the
 * visible tab and survives recreation through the saved-state bundle. A delayed global-layout
 * listener compares view heights to detect the keyboard and moves search bar focus to match.
 */
package com.soltetec.aidiagnosis.module.search

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.nortevio.mvp.framework.presenter.ActivityPresenter
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.search.home.AiSearchFragment
import com.soltetec.aidiagnosis.module.search.result.AiSearchResultFragment
import com.soltetec.aidiagnosis.widget.titlebar.AiSearchBar
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.provider.framework.CommonBaseActivity
import com.soltetec.newstar.base.provider.framework.FragmentTabSwitcher
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout
import kotlinx.android.synthetic.main.layout_ai_search_activity.*
import org.jetbrains.anko.intentFor

class AiSearchActivity : CommonBaseActivity<ActivityPresenter<*, *>>(), TouchLocationLinearLayout.TouchLocCallBack,
    AiSearchBar.SearchListener {

    private var pageIndex = 0
    private var handler = Handler()
    private lateinit var mFragmentSwitcher: FragmentTabSwitcher

    // 软键盘监听
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    //来源
    private var sourceType = 1


    override fun getLayoutId(): Int {
        return R.layout.layout_ai_search_activity
    }

    override fun handleIntent(intent: Intent?) {
        // A missing intent or a missing extra both fall back to 1.
        sourceType = intent?.getIntExtra("source", 1) ?: 1
    }

    override fun initData() {
        touch_container.setTouchLocCallBack(this)
        search_title_bar.setOnClickListener {
            finish()
        }
        search_bar.setAiSearchListener(this)
        initFragments()
    }

    private fun initStatusBar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        StatusBarUtils.setDarkIconsIfSupported(true, false, this)
    }

    /**
     * 恢复页面Index状态
     */
    private fun restorePageIndex(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Without a saved state, pageIndex stays 0, so the home tab is shown.
            pageIndex = savedInstanceState.getInt("key_page_index")
        }
    }

    /**
     * 初始化fragment
     */
    private fun initFragments() {
        val searchHomeFragment = AiSearchFragment()
        //搜索结果
        val searchResultFragment =
            AiSearchResultFragment()

        val bundle = Bundle()
        // The result fragment receives from_where = 1 as its argument.
        bundle.putInt("from_where", 1)
        searchResultFragment.arguments = bundle

        // Tab order matters. Index 0 must be the home fragment and index 1 the result fragment,
        // because onSearchTextChanged and showSearchResult select tabs by index.
        mFragmentSwitcher =
            FragmentTabSwitcher(supportFragmentManager, R.id.fl_container)
        mFragmentSwitcher.addTab(searchHomeFragment, AiSearchFragment::class.java.simpleName)
        mFragmentSwitcher.addTab(
            searchResultFragment,
            AiSearchResultFragment::class.java.simpleName
        )
    }

    /**
     * 软键盘监听
     */
    private fun setupKeyboardListener() {
        // Registration waits 500 ms. The listener stores itself in layoutListener only on its
        // first callback, so onDestroy can remove it only after at least one layout pass.
        ai_search_root.postDelayed({
            ai_search_root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutListener = this
                    if (isKeyboardShown()) {
                        //弹起时拿焦点
                        search_bar.requestSearchFocus()
                    } else {
                        //隐藏时清除焦点
                        search_bar.clearSearchFocus()
                    }
                }
            })
        }, 500)

    }

    /**
     * 检测键盘是否弹起
     */
    private fun isKeyboardShown(): Boolean {
        // Height taken by the keyboard: the root view height minus this layout's height. A
        // difference above 150f.dp counts as shown, and a difference of 0 counts as hidden.
        val heightDiff: Int =
            ai_search_root.rootView.height - ai_search_root.height
        return heightDiff > 150f.dp
    }

    /**
     * Any touch reported by touch_container drops focus and closes the keyboard.
     */
    override fun onTouchLocation(x: Float, y: Float) {
        search_bar.clearSearchFocus()
        search_bar.hideKeyboard()
    }


    override fun onSearchTextChanged(content: String) {
        // Cancels every pending callback, so typing within 300 ms of the last change restarts the
        // wait and only the latest text is searched.
        handler.removeCallbacksAndMessages(null)
        //输入框为空, 直接显示搜索首页
        if (content.isEmpty()) {
            mFragmentSwitcher.selectTab(0)
            pageIndex = 0
        } else {
            handler.postDelayed({
                showSearchResult(content)
            }, 300)
        }
    }

    private fun showSearchResult(content: String) {
        mFragmentSwitcher.selectTab(1)
        pageIndex = 1
        // The cast relies on tab 1 being the AiSearchResultFragment added in initFragments.
        val showSearchResult = mFragmentSwitcher.getFragment(1)
        (showSearchResult as AiSearchResultFragment).search(content)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setupKeyboardListener()
        restorePageIndex(savedInstanceState)
        // mFragmentSwitcher is lateinit, so this call needs initFragments to have already run; in
        // this class, that happens only through initData.
        mFragmentSwitcher.selectTab(pageIndex)
    }


    companion object {

        fun launch(context: Context, source: Int) {
            try {
                // If no activity can handle the intent, the exception is caught and launch does
                // nothing.
                context.startActivity(context.intentFor<AiSearchActivity>("source" to source))
            } catch (e: ActivityNotFoundException) {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending delayed search so it cannot touch fragments after destruction.
        handler.removeCallbacksAndMessages(null)
        // 清除软键盘监听
        layoutListener?.run {
            ai_search_root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            layoutListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume focuses the search bar and opens the keyboard.
        search_bar.requestSearchFocus()
        search_bar.showKeyboard()
    }



    /**
     * The saved pageIndex is read back by restorePageIndex during onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //记录页面
        outState.putInt("key_page_index", pageIndex)
    }
}
