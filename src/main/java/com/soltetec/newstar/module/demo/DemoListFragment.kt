/*
 * Supplies the two parts a generic list fragment needs to show individual stock records: an
 * adapter that draws each row and a view model that loads the items.
 */
package com.soltetec.newstar.module.demo

import androidx.lifecycle.ViewModelProvider
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.base.framework.jetpack.list.BaseListFragment
import com.soltetec.newstar.base.framework.jetpack.list.BaseListVModel
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult

class DemoListFragment : BaseListFragment<IndividualStockBeanResult.IndividualStockBean, BasePresenter<*, *>>() {

    override fun createAdapter(): BaseQuickAdapter<IndividualStockBeanResult.IndividualStockBean, *> = DemoListAdapter(requireContext())
    /**
     * ViewModelProvider(this) scopes the fetcher to this fragment, so it survives configuration
     * changes and repeated calls return the same instance.
     */
    override fun createViewModel(): BaseListVModel<IndividualStockBeanResult.IndividualStockBean> = ViewModelProvider(this).get(IndividualStockListFetcher::class.java)
}
