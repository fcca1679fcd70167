/*
 * Callbacks the presenter uses: first page with more pending, an appended page, the final page,
 * empty and error.
 */
package com.soltetec.newstar.module.me.mycoupons

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean

interface CouponsView : BaseView {

   fun showFirstPage(list: MutableList<MyCouponsItemBean>)

   fun showMoreData(list: MutableList<MyCouponsItemBean>)

   fun showData(list: MutableList<MyCouponsItemBean>, isRefresh: Boolean)

   fun showEmpty()

   fun showError()
}
