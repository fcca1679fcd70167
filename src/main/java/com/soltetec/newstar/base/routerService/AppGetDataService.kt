/*
 * ARouter provider contract that hands other modules a mutable list of Stock items.
 */
package com.soltetec.newstar.base.routerService

import com.alibaba.android.arouter.facade.template.IProvider
import com.lorneza.data.Stock

interface AppGetDataService : IProvider {
    fun getStocks(): MutableList<Stock>

}
