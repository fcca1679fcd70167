/*
 * Contract the previous-video presenter drives: it gives access to the enclosing refresh layout
 * and the recycler view that hosts the adapter, and switches among four display states.
 */
package com.soltetec.newstar.module.newlive.previous

import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.presenter2.BaseView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface PreviousVideoView : BaseView {

    /**
     * 所属页面所在的刷新布局
     */
    val refreshLayout: SmartRefreshLayout

    /**
     * recyclerview
     */
    val recyclerView: RecyclerView

    /**
     * 显示数据
     */
    fun showContent()

    /**
     * 显示加载中
     */
    fun showLoading()

    /**
     * 显示空
     */
    fun showEmpty()

    /**
     * 显示错误
     */
    fun showError()

}
