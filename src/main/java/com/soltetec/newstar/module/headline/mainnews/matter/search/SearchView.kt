/*
 * Defines the screen callbacks the search presenter drives: a loading indicator, first-page
 * results, appended pages, and end-of-list, error and empty states.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.search

import com.soltetec.newstar.module.headline.mainnews.follow.FollowView2
import com.sina.ggt.httpprovider.data.matter.TuyereListData

interface SearchView : FollowView2 {

    fun showLoading()

    fun showResult(list: List<TuyereListData>?)

    fun hideLoading()

    fun showNoMore()

    fun showMoreData(data: List<TuyereListData>?)

    fun showError()

    fun showEmpty()

    fun showContent()

}
