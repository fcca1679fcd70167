/*
 * Lists the callbacks the presenter uses to drive the focus list fragment: paging results, empty
 * and error states, follow outcomes and push-switch results.
 */
package com.soltetec.newstar.module.me.focus

import android.widget.CheckBox
import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem

interface MyFocusView : BaseView {
    fun showFocusList(sections: List<MyFocusItemBeanItem>)

    fun appendData(sections: List<MyFocusItemBeanItem>)

    fun showEmpty()

    fun showError()

    fun showNoMore()

    /**
     * 首页的关注
     * @param sections List<MyFocusItemBeanItem>
     * @param isRefresh Boolean
     */
    fun showFocusPage(sections: List<MyFocusItemBeanItem>, isRefresh: Boolean)

    fun onFocusResult(isFocusSuc: Boolean, position: Int, authorBean: RecommendAuthor)

    /**
     * isSuccess defaults to true, so a caller that leaves it out reports success, and the fragment
     * acts only when it is false.
     */
    fun updatePushState(isPushMsg: Int, cb: CheckBox, position: Int, isSuccess: Boolean = true)
}
