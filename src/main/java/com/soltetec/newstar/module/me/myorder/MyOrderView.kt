/*
 * Callbacks the order presenter drives. Refresh and load-more each have a success method and a
 * failure method. showEmpty covers an empty refresh, and showList receives a page shorter than 20
 * with a flag naming the action.
 */
package com.soltetec.newstar.module.me.myorder

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.myorder.MyOrderItemBean

interface MyOrderView : BaseView {

    /**
     * 展示空数据
     */
    fun showEmpty()

    /**
     * 展示下拉刷新失败
     */
    fun showRefreshError()

    /**
     * 展示下拉刷新的数据
     */
    fun showRefreshList(list: List<MyOrderItemBean>)

    /**
     * 展示上拉加载数据
     */
    fun showMoreList(list: List<MyOrderItemBean>)

    /**
     *  展示普通的数据
     */
    fun showList(list: List<MyOrderItemBean>, isRefresh: Boolean)

    /**
     * 展示加载更多失败
     */
    fun showMoreError()
}
